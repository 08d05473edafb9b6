/*
 * Represents one controller function block as a framework component and keeps it in step with a
 * control manager, which it reaches through its lazily created NanoExtension. Its value slots are
 * the frozen properties whose flags contain every bit of NANO_FB_MASK: read-only ones are outputs
 * and the rest are inputs. Index-based getters and setters write incoming data into these slots
 * with a status picked from the context passed. Property, link, flag and removal callbacks forward
 * changes to the manager only while the station is started; checkRemove hands a flag to removed,
 * and checkSetFlags hands recorded summary-flag changes to flagsChanged. Client data packs
 * annotation, display names, summary-flag differences, parameter encodings, config data and
 * composite data into one string, and decodeAndSetCompositeData caches decoded composite relations
 * that createCompositeFromFBToFolderOnLearn turns into composite slots and links in the parent
 * folders.
 */
package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.composite.BLinkDirection;
import com.honeywell.irmnano.composite.IRMFunctionBlockVirtualData;
import com.honeywell.irmnano.composite.IRMVirtualRelationNodeData;
import com.honeywell.irmnano.composite.NanoFBCompositeDataDecoder;
import com.honeywell.irmnano.composite.NanoFBCompositeDataEncoder;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BEditModeEnum;
import com.honeywell.irmnano.manager.BIOFunctionBlockDetails;
import com.honeywell.irmnano.manager.BIrmBreadcrumb;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BMeasurementTypeEnum;
import com.honeywell.irmnano.manager.BPendingActionEnum;
import com.honeywell.irmnano.manager.FunctionBlockAndSlotFromLink;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;
import com.honeywell.irmnano.manager.HwCompatibilityConfiguration;
import com.honeywell.irmnano.manager.IIrmFolder;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoExtension;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.protocol.NanoCompressor;
import com.honeywell.irmnano.util.BIrmStatusNumeric;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.LinkHelper;
import com.honeywell.irmnano.util.PropertyHelper;
import com.honeywell.versionmanager.BHonVersion;
import com.tridium.sys.schema.NProperty;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BFolder;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;
import javax.baja.util.BWsAnnotation;

/**
 * The annotations declare nine properties and three actions. The static Property and Action fields
 * below, with their getters, setters and invoke wrappers, define the same slots and flags, so both
 * sides must be kept in step.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name ="wsAnnotation",
     type = "baja:WsAnnotation",
     defaultValue = "BWsAnnotation.DEFAULT",
     flags = Flags.HIDDEN | Flags.READONLY
  ),
  @NiagaraProperty(
    name ="breadcrumb",
    type = "baja:IrmBreadcrumb",
    defaultValue = "BIrmBreadcrumb.make(0)",
    flags = Flags.HIDDEN | Flags.READONLY
  ),
  @NiagaraProperty(
    name ="crc",
    type = "baja:Long",
    defaultValue = "BLong.make(0)",
    flags = Flags.HIDDEN | Flags.READONLY
  ),
  @NiagaraProperty(
    name ="execution",
    type = "baja:Integer",
    defaultValue = "BInteger.make(0)",
    flags = Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY
  ),
  @NiagaraProperty(
    name ="clientDataMemoryUsage",
    type = "long",
    defaultValue = "BLong.make(0)",
    facets = {
      @Facet("BFacets.make(BFacets.UNITS, BUnit.getUnit(\"byte\"))"),
      @Facet(name="BFacets.MIN",value = "0"),
      @Facet(name="BFacets.MAX",value = "900")},
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name ="managerOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    flags = Flags.HIDDEN | Flags.READONLY
  ),
  @NiagaraProperty(
    name ="pendingAction",
    type = "BPendingActionEnum",
    defaultValue = "BPendingActionEnum.DEFAULT",
    flags = Flags.HIDDEN | Flags.READONLY
  ),
  @NiagaraProperty(
    name ="toolVersion",
    type = "BHonVersion",
    defaultValue = "BHonVersion.NULL", 
    flags = Flags.HIDDEN | Flags.READONLY
  ),
  @NiagaraProperty(
    name ="deletedFrom",
    type ="BOrd",
    defaultValue = "BOrd.NULL",
    flags = Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT
  )
})


@NiagaraActions({
  @NiagaraAction(
    name = "showBreadcrumb",
    flags = Flags.HIDDEN
  ),
  @NiagaraAction(
    name = "annotation",
    parameterType = "baja:String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraAction(
    name = "checkLinkStatus",
    flags = Flags.HIDDEN,
    returnType = "baja:String"
  )
})
public class BNanoFunctionBlock extends BComponent implements BINanoControl, BIIRMSupportedComponent {

  public static final Property wsAnnotation = newProperty(Flags.HIDDEN | Flags.READONLY, BWsAnnotation.DEFAULT, null);

  @Override
  public BWsAnnotation getWsAnnotation() {
    return (BWsAnnotation)get(wsAnnotation);
  }

  @Override
  public void setWsAnnotation(BWsAnnotation v) {
    set(wsAnnotation, v, null);
  }

  //-------------------------------------------------------------------------
  // Property "breadcrumb"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code breadcrumb} property.
   *
   * @see com.honeywell.irmnano.fbfactory.BNanoFunctionBlock#getBreadcrumb
   * @see com.honeywell.irmnano.fbfactory.BNanoFunctionBlock#setBreadcrumb
   */
  public static final Property breadcrumb = newProperty(Flags.HIDDEN | Flags.READONLY, BIrmBreadcrumb.make(0), null);

  @Override
  public BIrmBreadcrumb getBreadcrumb() {
    return (BIrmBreadcrumb)get(breadcrumb);
  }

  @Override
  public void setBreadcrumb(BIrmBreadcrumb v) {
    set(breadcrumb, v, null);
  }

  //-------------------------------------------------------------------------
  // Property "crc"
  //-------------------------------------------------------------------------

  public static final Property crc = newProperty(Flags.HIDDEN | Flags.READONLY, BLong.make(0L).getLong(), null);

  @Override
  public long getCrc() {
    return getLong(crc);
  }

  @Override
  public void setCrc(long v) {
    setLong(crc, v, null);
  }

  // Execution number that started() takes from the parent folder's running count. Being transient,
  // it is not saved and is assigned again on each start; getExecutionOrder adds a sub folder
  // offset when reading it.
  public static final Property execution = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, BInteger.make(0).getInt(), null);

  public int getExecution() {
    return getInt(execution);
  }

  public void setExecution(int v) {
    setInt(execution, v, null);
  }
  // The nested BFacets.make calls merge three facets into one set: byte units, min 0 and max 900.
  public static final Property clientDataMemoryUsage = newProperty(Flags.READONLY, BLong.make(0L), BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("byte")),BFacets.make("min",0)),BFacets.make("max",900)));

  public long getClientDataMemoryUsage() {
    return getLong(clientDataMemoryUsage);
  }

  public void setClientDataMemoryUsage(long v) {
    setLong(clientDataMemoryUsage, v, null);
  }

  public static final Property managerOrd = newProperty(Flags.HIDDEN | Flags.READONLY, BOrd.NULL, null);

  public BOrd getManagerOrd() {
    return (BOrd)get(managerOrd);
  }

  public void setManagerOrd(BOrd v) {
    set(managerOrd, v, null);
  }

  //-------------------------------------------------------------------------
  // Property "pendingAction"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code pendingAction} property.
   *
   * @see com.honeywell.irmnano.fbfactory.BNanoFunctionBlock#getPendingAction
   * @see com.honeywell.irmnano.fbfactory.BNanoFunctionBlock#setPendingAction
   */
  public static final Property pendingAction = newProperty(Flags.HIDDEN | Flags.READONLY, BPendingActionEnum.DEFAULT, null);

  public BPendingActionEnum getPendingAction() {
    return (BPendingActionEnum)get(pendingAction);
  }

  public void setPendingAction(BPendingActionEnum v) {
    set(pendingAction, v, null);
  }

  //-------------------------------------------------------------------------
  // Property "toolVersion"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code toolVersion} property.
   *
   * @see com.honeywell.irmnano.fbfactory.BNanoFunctionBlock#getToolVersion
   * @see com.honeywell.irmnano.fbfactory.BNanoFunctionBlock#setToolVersion
   */
  public static final Property toolVersion = newProperty(Flags.HIDDEN | Flags.READONLY, BHonVersion.NULL, null);

  public BHonVersion getToolVersion() {
    return (BHonVersion)get(toolVersion);
  }

  public void setToolVersion(BHonVersion v) {
    set(toolVersion, v, null);
  }

  // Transient, so the value is not saved with the station and is lost on restart.
  public static final Property deletedFrom = newProperty(Flags.HIDDEN | Flags.READONLY | Flags.TRANSIENT, BOrd.NULL, null);

  @Override
  public BOrd getDeletedFrom() { return (BOrd) get(deletedFrom); }

  @Override
  public void setDeletedFrom(BOrd v) { set(deletedFrom, v, null); }

  //-------------------------------------------------------------------------
  // Action "showBreadcrumb"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code showBreadcrumb} action.
   *
   * @see com.honeywell.irmnano.fbfactory.BNanoFunctionBlock#showBreadcrumb()
   */
  public static final Action showBreadcrumb = newAction(Flags.HIDDEN, null);

  // Invoking the action makes the framework call doShowBreadcrumb, which asks the extension to
  // show the breadcrumb. descendantsStarted hides this action unless breadcrumb testing is enabled
  // on the manager.
  public void showBreadcrumb() {
    invoke(showBreadcrumb, null, null);
  }

  //-------------------------------------------------------------------------
  // Action "annotation"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code annotation} action.
   *
   * @see com.honeywell.irmnano.fbfactory.BNanoFunctionBlock#annotation(BString)
   */
  public static final Action annotation = newAction(0, BString.DEFAULT, null);

  public void annotation(BString parameter) {
    invoke(annotation, parameter, null);
  }

  /**
   * Slot for the {@code checkLinkStatus} action.
   *
   * @see com.honeywell.irmnano.fbfactory.BNanoFunctionBlock#doCheckLinkStatus()
   */
  public static final Action checkLinkStatus = newAction(Flags.HIDDEN, null);

  // Returns the text built by doCheckLinkStatus, which is either TERMINAL_LINK_ALLOWED or
  // TERMINAL_USED_IN_FB.
  public BString checkLinkStatus() {
    return (BString)invoke(checkLinkStatus, null, null);
  }

///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BNanoFunctionBlock.class);

  private final static Logger LOG = Logger.getLogger("honIrmConfig.manager");

  // Prefix that setNegationFlagAndName adds to or strips from a slot display name; e.g. "In1"
  // becomes "(not) In1" when negated.
  private final static String NEGATE_PREFIX = "(not) ";
  // The icon off the component in the wiresheet
  private BIcon icon = null;
  // The modified or non-modified icon off the component in the wiresheet
  private BIcon defaultIcon = null;
  // Cached attention icon for performance
  private BIcon modifiedIcon = BIcon.make("module://honIrmConfig/res/attention.png");
  // Cached nano extension for performance
  private NanoExtension nanoExtension = null;
  // Cached negate control for performance
  private BNanoNegateControl negateControl = null;
  // Cached max count for max connected input reporting to parent folder
  private int currMaxLinkedInput = 0;
  // Send total parameters and used memory to parent folder
  private boolean sendUsedMemInfosToFolder = false;
  private Map popupFilter = IrmProgramException.createFilter();
  // Reply texts returned by doCheckLinkStatus.
  private final static String TERMINAL_LINK_ALLOWED = "Link Allowed";
  private final static String TERMINAL_USED_IN_FB = "Terminal already used in other function blocks";
  // getNanoValueSlotDirection treats a frozen slot as an input or output only when all bits of
  // this mask are set in its flags.
  private final static int NANO_FB_MASK = 0x10000002;
  // Marker contexts compared by reference. setNanoSlotValue derives the new status from them and
  // changed() returns early for fbStartedContext, so each must stay a distinct instance.
  public final static  Context inputSlotChangedContext = new BasicContext();
  public final static Context outputSlotChangeContext = new BasicContext();
  public final static Context overrideSlotChangedContext = new BasicContext();
  public final static Context setStaleContext = new BasicContext();
  public final static Context resetOverrideContext = new BasicContext();
  public final static Context setWmModelTypeDefault = new BasicContext();
  public final static Context fbStartedContext = new BasicContext();
  public final static Context fbAddedContext = new BasicContext();
  // Set by checkRemove just before a property is removed and read by removed() for the same
  // property. It is true when the removed link's source block has an unassigned terminal.
  private boolean isKnobRemoveForUnassigned = false;

  // The letter B followed by the type name; each handler appends its method name and the current
  // thread name to build its log prefix.
  private static final String LOG_CLASS_PREFIX = "B"+ TYPE.getTypeName();
  // Base name passed to add for every composite link that addCompositeSlot creates.
  public static final String LINK = "link?";
  private IRMFunctionBlockVirtualData irmFunctionBlockVirtualData;
  // Name of the parameter that checkConfBOCharPropForBOTerminals drops from BO terminal blocks
  // when the controller lacks the matching model feature.
  private static final String BO_TERMINAL_SLOT = "Characteristic";


  // Summary-flag changes recorded by checkSetFlags, keyed by slot name: true when SUMMARY is being
  // added and false when it is being cleared. flagsChanged reports an entry and removes it, so
  // each recorded change is reported once.
  private Map<String, Boolean> summaryFlagDetails = new HashMap<>();
  // Flag values that getSummaryFlagData places at bit 7 of a one-byte summary entry and that
  // updateSummaryFlagWithByte reads back.
  private static final int SUMMARY_FLAG_SET = 1;
  private static final int SUMMARY_FLAG_NOT_SET = 0;

  /** Character 'Y' marking a set summary flag */
  private static final char SUMMARY_FLAG_CHAR_SET = 'Y';
  /** Character 'N' marking a cleared summary flag */
  private static final char SUMMARY_FLAG_CHAR_NOT_SET = 'N';
  private HwCompatibilityConfiguration hwCompatibilityConfigObj = new HwCompatibilityConfiguration();

  // Mask and shift of the one-byte summary format: the low seven bits carry the slot index and the
  // bits from bit 7 up carry the flag.
  private final static int ONE_TWENTY_SEVEN = 127;
  private final static int SEVEN = 7;
  private final static int ZERO = 0;
  private final static int TWO = 2;

  public static final String PIN_SLOT = "pin";
  private static final String TERMINAL_UPDATE_SUP_VER = "4.10.0.2.2.3.4";


  // A new helper bound to this block is created on every call; nothing is cached, and
  // getErrorBackupComponentUpdateUtil behaves the same way.
  public IOComponentsUpdateUtil getIoComponentUpdateUtil() {
    return  new IOComponentsUpdateUtil(this);
  }

  public ErrorBackupComponentUpdateUtil getErrorBackupComponentUpdateUtil(){
   return  new ErrorBackupComponentUpdateUtil(this);

  }

  public HwCompatibilityConfiguration getHwCompatibilityConfig() {
    return hwCompatibilityConfigObj;
  }

  //--------------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------------

  public static BNanoFunctionBlock makeRootElement() {
    // Builds a block through the int constructor, so its extension gets breadcrumb 65535 and
    // predecessor 0.
    return new BNanoFunctionBlock(65535);
  }

  /**
   * Constructor
   */
  public BNanoFunctionBlock() {
  }

  /**
   * Constructor
   *
   * @param bc nano fb breadcrumb
   */
  public BNanoFunctionBlock(int bc) {
    // Stores the breadcrumb in the extension rather than in the breadcrumb property.
    setBreadcrumAndPredecessor(bc);
  }

  //--------------------------------------------------------------------------
  // Private helpers
  //--------------------------------------------------------------------------

  private void setBreadcrumAndPredecessor(int bc) {
    // The first nx() call creates and caches the extension. The predecessor is always reset to 0
    // here.
    nx().setNanoBreadcrumb(bc);
    nx().setNanoPredecessor(0);
  }

  public enum SlotDirection {
    OUTPUTS, INPUTS
  }

  /**
   * Called after the entire object graph has been decoded.
   * A good place to do component initialization that requires
   * interaction with beans referenced in other slots.
   */
  @Override
  public void descendantsStarted() throws Exception {
    // Runs once the whole subtree has been decoded. Afterwards the caches are cleared, action
    // visibility follows the manager's breadcrumb testing setting, and pending memory figures go
    // to the parent folder.
    super.descendantsStarted();

    BHonVersion moduleVersion = BHonVersion.getModuleVersion(this.getType(), RuntimeProfile.rt);
    try {
      // When no tool version was stored, the finally block still records the module version. The
      // return, however, skips everything after the try, including the cache reset, the action
      // visibility and the folder update.
      if(BHonVersion.isNull(this.getToolVersion()))
        return;

      if(this.getToolVersion().compareToolVersion(moduleVersion) < 0) {
      }
    }
    finally {
      this.setToolVersion(moduleVersion);
    }

    // The cached extension and negate control are dropped so that they are looked up again against
    // the decoded children.
    this.nanoExtension = null;
    this.negateControl = null;

    BIrmControlManager manager = controlManager();
    if (manager != null) {
      // Apply action visibility based on Breadcrumb testing enablement
      nx().getProgram().changeHiddenFlag(this, BNanoFunctionBlock.showBreadcrumb, !manager.getBreadcrumbTesting());
    }
    BComplex parent = getParent();
    if (parent instanceof BIrmFolder) {
      BIrmFolder folder = (BIrmFolder) parent;
      // This flag is set by sendUsedMemInfos(). The folder receives the parameter count and the
      // 1-based position of the highest linked input, and the flag is cleared below so the figures
      // are sent only once per request.
      if (this.sendUsedMemInfosToFolder) {
        folder.setUsedMemInfos(getParameterValues().size(), this.examineCurrMaxLinkedInput());
      }
      folder.getSubsystemExtension();
    }
    this.sendUsedMemInfosToFolder = false;
  }

  // Returns true only when all of these hold: the link's source is a folder or sub folder, both
  // this block's link slot and the folder's source slot carry COMPOSITE, and the folder's child
  // blocks do not include this block. Any other link returns false.
  public boolean isCompositedBlockCopiedOutsideOfItsFolder(BLink link) {
    BComponent currentFolder = link.getSourceComponent();
    int flagOnTargetLink = getFlags(getSlot(link.getName()));
    if((currentFolder instanceof BIrmFolder || currentFolder instanceof BIrmSubFolder) && (flagOnTargetLink & Flags.COMPOSITE) == Flags.COMPOSITE) {
      Slot sourceSlot = link.getSourceSlot();
      int flagOnSourceSlot = currentFolder.getFlags(sourceSlot);
      if((flagOnSourceSlot & Flags.COMPOSITE) == Flags.COMPOSITE) {
        boolean isFBPresentInsideSourceFolder = isComponentChildOfFolder(currentFolder);
        if (!isFBPresentInsideSourceFolder) {
          return true;
        }
      }
    }
    return false;
  }

  // Asks the program for the folder's direct child blocks and looks for one with this block's slot
  // path ord. Callers pass only a folder or a sub folder.
  private boolean isComponentChildOfFolder(BComponent currentFolder) {
    List<BNanoFunctionBlock> nanoFunctionBlocks = null;
    if (currentFolder instanceof BIrmFolder) {
      nanoFunctionBlocks = this.nx().getProgram().getChildNanoFunctionBlocksOfIrmFolder((BIrmFolder) currentFolder);
    } else if (currentFolder instanceof BIrmSubFolder) {
      nanoFunctionBlocks = this.nx().getProgram().getChildNanoControlsFromSubFolder((BIrmSubFolder) currentFolder);
    }
    boolean isFBPresentInsideSourceFolder = false;
    for (BNanoFunctionBlock nanoFb : nanoFunctionBlocks) {
      if (nanoFb.getSlotPathOrd().equals(this.getSlotPathOrd())) {
        isFBPresentInsideSourceFolder = true;
        break;
      }
    }
    return isFBPresentInsideSourceFolder;
  }

  // Knob variant of the check above: the knob's target must be a folder or sub folder whose target
  // slot carries COMPOSITE, and this block must not be among that folder's children.
  public boolean isCompositedBlockCopiedOutsideOfItsFolder1(Knob knob) {
    Slot targetSlot = knob.getTargetSlot();
    BComponent currentFolder = knob.getTargetComponent();
    int flagOnTargetLink = knob.getTargetComponent().getFlags(targetSlot);
    if((currentFolder instanceof BIrmFolder || currentFolder instanceof BIrmSubFolder) && (flagOnTargetLink & Flags.COMPOSITE) == Flags.COMPOSITE ) {
      boolean isFBPresentInsideSourceFolder = isComponentChildOfFolder(currentFolder);
      if (!isFBPresentInsideSourceFolder) {
        return true;
      }
    }
    return false;
  }
  // Outside a station any parent passes. Inside a station, a parent other than a folder or sub
  // folder throws IrmProgramException instead of returning false.
  public boolean isParentLegal(BComponent parent)
  {
    if (!Sys.isStation()) return true;
    if ( (parent instanceof BIrmFolder) || (parent instanceof BIrmSubFolder) )
    {
      return true;
    }
    throw new IrmProgramException(NanoError.WRONG_PARENT_FOR_FB);
  }

  // FAN_IN is refused on every slot, learned flags included. Flags applied with
  // learnFromControllerContext skip the base check and the summary bookkeeping, so they are never
  // reported back. Otherwise the slot's entry is replaced: a slot that is summary now and whose
  // new flags lack SUMMARY is recorded as false, and a change that leaves SUMMARY as it was leaves
  // no entry.
  @Override
  public void checkSetFlags(Slot slot, int flags, Context context)
  {
    // Fan-in is not allowed on function block slots
    if((flags & Flags.FAN_IN) == Flags.FAN_IN)
      throw new IrmProgramException(NanoError.INVALID_FLAG_FANIN);
    if(context == BIrmControlManager.learnFromControllerContext)
      return;
    super.checkSetFlags(slot, flags, context);
    // Check if summary flag to be set
    if( summaryFlagDetails.containsKey(slot.getName()))
      summaryFlagDetails.remove(slot.getName());
    if(Flags.isSummary(this, slot) && (flags & Flags.SUMMARY) == 0)
      summaryFlagDetails.put(slot.getName(), false);
    else if(!Flags.isSummary(this, slot) && (flags & Flags.SUMMARY) == Flags.SUMMARY) {
      summaryFlagDetails.put(slot.getName(), true);
    }

  }

  // Tells the manager about this block once, on the first knob whose target lies outside the
  // manager's program, and only when the parent folder is an export folder.
  public void subscribed()
  {
    BIrmControlManager manager = controlManager();
    if (manager != null) {
      for(Knob knob : getKnobs()){
        if(this.getParentFolder().isExportFolder() && !manager.getProgram().isMember(knob.getTargetComponent())){
          manager.subscribed(this);
          return;
        }
      }
    }
  }

  /**
   * Verifies whether the specified link can be created.
   *
   * @param source the source component
   * @param sourceSlot the slot being linked out
   * @param targetSlot the slot being linked into
   * @param ctx the context passed, if any
   * @return the LinkCheck
   */
  public LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context ctx) {
    // Link checks ignore the context and are delegated entirely to LinkHelper.
    return LinkHelper.activateAndValidateLinkCreation(source, sourceSlot, targetSlot);
  }

  // Runs when a link leaving this block is added; offline, or without a link, it only logs.
  // Internal links go to manager.linkAdded first. Then an IO target that is a physical point but
  // not an onboard sensor has its connection details updated. Finally, unless either end resolves
  // to an unassigned terminal, a target slot flagged COMPOSITE leads to handleKnobAdded when the
  // link slot is composite too, and the block and slot behind the composite chain are reported as
  // changed.
  public void knobAdded(Knob knob, Context context) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".knobAdded:{" + Thread.currentThread().getName() + "}'";
    BIrmControlManager.printLinkData2(controlManager(), true, this, knob.getLink());
    BIrmControlManager manager = controlManager();
    if (null == manager) { //if offline
      return;
    }
    BLink link = knob.getLink();
    if (null == link) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning when the link is not present  ",LOG_MSG_PREFIX));
      return;
    }

    if (manager.isInternalLink(link, true)) {
      manager.linkAdded(link, context);
    } else {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning when the link is not the internal link  ",LOG_MSG_PREFIX, this.getSlotPath()));
    }

    Slot targetSlot = knob.getTargetSlot();
    Slot sourceSlot = knob.getSourceSlot();

    BComponent targetComponent = link.getTargetComponent();
    if (targetComponent instanceof BNanoFunctionBlock) {
      if (BIrmControlManager.isPhysicalPoint((BNanoFunctionBlock) targetComponent) && !((BNanoFunctionBlock) targetComponent).isOnboardSensorType())
        getIoComponentUpdateUtil().updateIsInTypeAndIsInCharacteristicConnectedInIOFunctionBlockDetails(link,true);
    }

    // checkAndUpdateFlagsIfLinkFromUnAssignedTerminal also sets or clears the marker flag on the
    // link property when the context is updateUD3FlagsForUnassignedTerminalLink, so this test has
    // that side effect.
    if (null != targetSlot && null != sourceSlot && !checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(link, context,true)) {
      FunctionBlockAndSlotFromLink fbAndLink= null;
      if ( (knob.getTargetComponent().getFlags(targetSlot) & Flags.COMPOSITE) == Flags.COMPOSITE ) {
         Slot slot = knob.getTargetComponent().getSlot(knob.getLink().getName());
         if(( knob.getTargetComponent().getFlags(slot) & Flags.COMPOSITE ) == Flags.COMPOSITE) {
          manager.handleKnobAdded(knob, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
        } else {
          BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Target link is not composite ",LOG_MSG_PREFIX, this.getSlotPath()));
        }
        // Notify the manager about the composited target NanoBlock slot
        fbAndLink = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(knob.getLink());
        if(null != fbAndLink && fbAndLink.getFb()!=null && fbAndLink.getSlot()!=null )
          manager.changed((BINanoControl)fbAndLink.getFb(), fbAndLink.getSlot().asProperty(), new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
        else{
          BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Target link is not composited NanoBlock  ",LOG_MSG_PREFIX, this.getSlotPath()));
        }
      }
    } else {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning when the Target and source slot are null   ",LOG_MSG_PREFIX, this.getSlotPath()));
    }
  }

  // Counterpart of knobAdded for a removed outgoing link. linkRemoved is sent only when both ends
  // are supported components, and IO details are updated with false. A composite link is reported
  // as a change of this block's source slot only while the manager allows online processing. No
  // unassigned-terminal check is made here.
  public void knobRemoved(Knob knob, Context context)  {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".knobRemoved:{" + Thread.currentThread().getName() + "}'";
    BIrmControlManager.printLinkData2(controlManager(), false, this, knob.getLink());
    BIrmControlManager manager = controlManager();
    BLink link = knob.getLink();
    if ( (manager != null) && (link != null) && (manager.isLinkImmEndsAreIRMSuppComp(link)) ) {
      manager.linkRemoved(link);
    }else{
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} isLinkImmEndsAreIRMSuppComp false  ",LOG_MSG_PREFIX, this.getSlotPath()));
    }

    if(null != link ){
      BComponent targetComponent = link.getTargetComponent();
      if (targetComponent instanceof BNanoFunctionBlock) {
        if (BIrmControlManager.isPhysicalPoint((BNanoFunctionBlock) targetComponent) && !((BNanoFunctionBlock) targetComponent).isOnboardSensorType())
            getIoComponentUpdateUtil().updateIsInTypeAndIsInCharacteristicConnectedInIOFunctionBlockDetails(link,false);
      }
    } else{
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning from the link is not preented ",LOG_MSG_PREFIX, this.getSlotPath()));
    }

    Slot targetSlot = knob.getTargetSlot();
    Slot sourceSlot = knob.getSourceSlot();
    if (null != targetSlot && null != sourceSlot) {
      FunctionBlockAndSlotFromLink fbAndLink = null;
      if ((manager != null) && manager.canPassForOnlineProcessing() && ( (knob.getTargetComponent().getFlags(targetSlot) & Flags.COMPOSITE) == Flags.COMPOSITE )) {
            Slot slot = knob.getTargetComponent().getSlot(knob.getLink().getName());
            if(( knob.getTargetComponent().getFlags(slot) & Flags.COMPOSITE ) == Flags.COMPOSITE) {
              // Only for write down composite links
              manager.changed(this, sourceSlot.asProperty(), new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
            }
      } else{
         BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Composite link changes not written ",LOG_MSG_PREFIX, this.getSlotPath()));
      }
    } else{
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning from the target slot or source slot is not present  ",LOG_MSG_PREFIX, this.getSlotPath()));
    }
  }

  // Each start takes the next number from the parent folder's counter, so blocks get execution
  // numbers in start order; e.g. the third block started in a folder gets 3. The parent must
  // implement IIrmFolder or the cast throws. Everything after the counter waits until the station
  // has started.
  @Override
  public void started() throws Exception {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".started:{" + Thread.currentThread().getName() + "}";
    IIrmFolder folder = (IIrmFolder) getParent();
    folder.setExecuteNo(folder.getExecuteNo() + 1);
    this.setExecution(folder.getExecuteNo());
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.log(Level.FINEST, MessageFormat.format("{0} name:{1} parent:{2} NO={3} EO={4} B={5} P={6} MOD={7} JA={8}", LOG_MSG_PREFIX, getName(), getParentFolder().getName(), nx().getNanoOrd(), this.getExecution(), Integer.toString(nx().getNanoBreadcrumb()), Integer.toString(nx().getNanoPredecessor()), nx().getModifications(), getParentFolder().isJustAdded()));
    }

    if (!Sys.isStationStarted())
      return;

    int oldBOID = -1;
    int newBOID = -1;
    // In a folder that was just added, a positive object id from getBOID is set to 0 and passed to
    // handleBacnetObjId, unless the manager is in immediate teaching mode. newBOID is read back
    // only for the log.
    if (folder.isJustAdded()) {
      BIrmControlManager manager = controlManager();
      if (manager != null && manager.getBOID(this) != null) {
        oldBOID = manager.getBOID(this);
        if ((oldBOID > 0) && (manager.getTeachingMode() != BEditModeEnum.immediate)) {
          manager.setBOID(this, 0);
          manager.handleBacnetObjId(this, null);
        }
        newBOID = manager.getBOID(this);
      }
    }
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.log(Level.FINEST, MessageFormat.format("{0} name:{1} Pend={2} OldBOID={3} BOID={4} JA={5}", LOG_MSG_PREFIX, getName(), getPendingAction(), oldBOID, newBOID, getParentFolder().isJustAdded()));
    }

    // Clears any copy or cut marker once the block has started.
    setPendingAction(BPendingActionEnum.actionNone);

    // Without a negate control child there is nothing to copy. Otherwise each value slot holding a
    // status value passes its negation bit to the negate control, with the last argument saying
    // whether the slot is writable. getNegationFlag returns null, and nothing is set, for slots
    // that are not status booleans.
    if(this.getNegateControl() == null) return;

    SlotCursor<Property> properties = this.getProperties();
    while(properties.next(BStatusValue.class)) {
      Property prop = properties.property();
      if(getNanoValueSlotDirection(prop) != null) {
        Boolean negationFlag = getNegationFlag(prop);
        if(negationFlag != null) {
          getNegateControl().setNegateFlag(prop.getName(), negationFlag, (getFlags(prop) & Flags.READONLY) == 0);
        }
      }
    }
    properties.close();
  }

  /**
   * Called when a property is added to this component.
   * Passes up the tree to the control manager if one exists.
   *
   * @param prop Property - the property added
   * @param context  Context - the context in which the property was added
   */
  @Override
  public void added(Property prop, Context context) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".added:{" + Thread.currentThread().getName() +"}'";
    // Property additions during decoding are ignored. A copy marks the block with actionCopy
    // before the offline check, so offline copies carry the marker too. With an unassigned
    // terminal nothing is reported. Otherwise name maps and links are reported to the manager, a
    // link only when neither end resolves to an unassigned terminal.
    if (context == Context.decoding) {
      return;
    }
    if (context == Context.copying) {
      this.setPendingAction(BPendingActionEnum.actionCopy);
    }
    BIrmControlManager manager = controlManager();
    if (null == manager) { //if offline
      return;
    }
    if(isTerminalUnassigned()){
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning from the Terminal is unassigned ",LOG_MSG_PREFIX, prop.getName()));
      return;
    }
    if (prop.getType() == BNameMap.TYPE) {
      manager.changed(this, prop, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
    }
    if( ((NProperty)prop).value instanceof BLink){
      BLink link = (BLink)((NProperty)prop).value;
      if(null!= link && !checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(link, context,true)) {
        manager.changed(this, prop, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      }else{
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Link from Unassigned terminal ",LOG_MSG_PREFIX, prop.getName()));
      }
    }
  }

  // A link counts as coming from an unassigned terminal when either end, followed through
  // composite slots, is a block whose pin is unassigned; the target is checked only when the
  // source passed. For an active link each checked end also updates the marker flag on the link
  // property. For an inactive link the ends are not resolved, and the user-defined-3 flag already
  // on the link property decides.
  public static boolean checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(BLink link, Context cx,
                                                                        boolean isLinkAdded) {
    boolean isUnAssigned = false;
    if (link.isActive()) {
      FunctionBlockAndSlotFromLink sourceFbDetails = ComponentHelper.getSourceFBAndSlotFromLinkForComposite(link, isLinkAdded);
      FunctionBlockAndSlotFromLink targetFbDetails = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(link);
      if ((null != sourceFbDetails) && (null != targetFbDetails)) {
        if (sourceFbDetails.getFb() instanceof BNanoFunctionBlock) {
          isUnAssigned |= checkandUpdateFlagsIfTerminalIsUnassigned(link, cx, sourceFbDetails);
        }
        if (!isUnAssigned && (targetFbDetails.getFb() instanceof BNanoFunctionBlock)) {
          isUnAssigned |= checkandUpdateFlagsIfTerminalIsUnassigned(link, cx, targetFbDetails);
        }
      }
    } else {
      isUnAssigned |= isUserDefinedFlagSetOnProperty(link);
    }
    return isUnAssigned;
  }

  // Sets the marker flag when the block's terminal is unassigned and clears it otherwise, then
  // returns the same answer. The flag only changes under the context that updateTheFlagsOnProperty
  // checks.
  public static boolean checkandUpdateFlagsIfTerminalIsUnassigned(BLink link, Context cx,
                                                                  FunctionBlockAndSlotFromLink fbDetails) {
    BNanoFunctionBlock fb = (BNanoFunctionBlock) fbDetails.getFb();
    if (fb.isTerminalUnassigned()) {
      updateTheFlagsOnProperty(link, cx, true);
      return true;
    }else {
      updateTheFlagsOnProperty(link,cx, false);
      return false;
    }
  }

  // A block is invalid here only when it has a program, is a physical point and its terminal id
  // property holds 0. A missing terminal id, or any other block, counts as valid.
  public boolean isTerminalIndexValid() {
    if (null != this.getProgram())  {
      getProgram().getControlManager();
      if (BIrmControlManager.isPhysicalPoint(this)){
        BInteger index = (BInteger) this.get(SlotPath.escape(AutomaticProperties.TERMINAL_ID.getText()));
        if (null != index) {
          return index.getInt() != 0;
        }
      }
    }
    return true;
  }

  // The link's parent component holds the link as a slot under the link's own name, and that
  // slot's flags are read.
  private static boolean isUserDefinedFlagSetOnProperty(BLink link) {
    BComponent comp = (BComponent) link.getParent();
    Slot prop = comp.getSlot(link.getName());
    return Flags.isUserDefined3(comp, prop);
  }

  // Only the updateUD3FlagsForUnassignedTerminalLink context changes anything; with any other
  // context, or a null one, the link property keeps its flags.
  private static void updateTheFlagsOnProperty(BLink link, Context cx, boolean setFlag){
    if( null!= cx && cx == BIrmControlManager.updateUD3FlagsForUnassignedTerminalLink ){
      BComponent comp = (BComponent) link.getParent();
      Property prop = comp.getProperty(link.getName());
      ComponentHelper.changeFlagOfProp(comp, prop,setFlag, 1073741824);
    }
  }

  /**
   * Called when a property is about to be removed from this component.
   *
   * @param prop Property - the property removed
   * @param context  Context - the context in which the property was removed
   */
  public void checkRemove(Property prop, Context context) {
    // Runs before each property removal and recomputes isKnobRemoveForUnassigned for removed().
    // The flag is true only when the property is a link whose source, found by ComponentHelper, is
    // a block with an unassigned terminal. Offline it returns before the reset, but removed() also
    // returns offline.
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkRemove:{" + Thread.currentThread().getName() +"}'";
    BIrmControlManager manager = controlManager();
    if (null == manager) { //if offline
      return;
    }
    BValue value = ((NProperty) prop).value;
    isKnobRemoveForUnassigned = false;
    if (value instanceof BLink) {
      BLink link = (BLink)value;
      BComponent cmp = ComponentHelper.getSourceComponentFromLink(link,this);
      if (cmp instanceof BNanoFunctionBlock) {
        BNanoFunctionBlock fb = (BNanoFunctionBlock)cmp;
        if (fb.isTerminalUnassigned()) {
          isKnobRemoveForUnassigned = true;
        }
      }
    }
  }

  // Skips reporting entirely when this block's own terminal is unassigned. A name map removal is
  // reported, and so is a removed link unless checkRemove found an unassigned source terminal.
  public void removed(Property prop, BValue value, Context context) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".removed:{" + Thread.currentThread().getName() +"}'";
    BIrmControlManager manager = controlManager();
    if (null == manager) { //if offline
      return;
    }
    if(isTerminalUnassigned()){
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning when the pin is unassigned --",LOG_MSG_PREFIX, prop.getName()));
      return;
    }
    if (prop.getType() == BNameMap.TYPE) {
      manager.changed(this, prop, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
    }
    // The flag is recomputed in checkRemove for each removal on this block.
    if (value instanceof BLink && !isKnobRemoveForUnassigned) {
      manager.changed(this, prop,new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
    }else{
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning isKnobRemoveForUnassigned true --",LOG_MSG_PREFIX, prop.getName()));
    }
  }

  /**
   * Called when a property is modified in this component.
   * Passes up the tree to the control manager if one exists.
   *
   * @param property Property - the property that was modified
   * @param context Context - the context in which the property was modified
   */
  @Override
  public void changed(Property property, Context context) {
    // Ignores changes while decoding, during start-up or temporary mounting, when the block is not
    // running, and when offline. The branches below either sync negation from the negate control,
    // switch the context to FACETS_ANNOTATION_DISPLAYNAMES for annotation and name map changes,
    // log a pending action change, or refresh IO details after a wire sheet annotation change.
    // checkChangedProperty may then replace the context before the manager is told.
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed:{" + Thread.currentThread().getName() +"}'";
    if (context == Context.decoding || context == fbStartedContext || context == BIrmControlManager.tempMountContext || !isRunning()) {
      return;
    }
    BIrmControlManager manager = controlManager();
    if (manager == null) {
      return;
    }

    // For an XNEGATE change, the stored negate flag of this slot decides the "(not) " prefix and
    // the flag bit. The context is passed on unchanged.
    if(context instanceof NanoModifiedContext && (((NanoModifiedContext)context).getModifiedFlag() == NanoModifiedFlags.XNEGATE)) {
      if(this.getNegateControl() != null)
        this.setNegationFlagAndName(property, this.getNegateControl().getNegateFlag(property.getName()));
    } else if (property.getName().equals(SlotPath.escape(AutomaticProperties.ANNOTATION.getText()))) {
      // This is an annotation change
      context = new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES);
    } else
      if ( property.getType() == BNameMap.TYPE ) {
        context =  new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES);
      } else if ( property.equals(pendingAction) ) {
        if ( LOG.isLoggable(Level.FINEST) ) {
          LOG.log(Level.FINEST, MessageFormat.format("{0}.changed {1} Fo<{2}> PendingAction={3}",getType().getTypeName(),this,getParentFolder().getName(),getPendingAction().getTag()));
        }
      }else if (property.equals(BNanoFunctionBlock.wsAnnotation)) {
        // Wsannotation only needs to be updated in case of non onboard sensor types
        if ( BIrmControlManager.isPhysicalPoint(this) && !this.isOnboardSensorType()) {
          getIoComponentUpdateUtil().updateWsAnnotationInIOFunctionBlockDetails();
        }
      }
    ChangedContext changedContext = this.checkChangedProperty(property, context);
    if ( changedContext.isValid() ) {
      context = changedContext.getContext();
    }
    // An input enum with a non-null status whose tag lies outside its own range is reset to the
    // slot default with null status through set(). That set() fires changed again, and the null
    // status skips this check. The exception is shown and thrown only when the slot has no links;
    // in that case the manager is not told about the rejected value.
    if ( this.getNanoValueSlotDirection(property) == SlotDirection.INPUTS ) {
      BValue propValue = this.get(property);

      if ( propValue instanceof BStatusEnum &&
          ((BStatusEnum)propValue).getStatus() != BStatus.nullStatus &&  !isEnumTagValid(propValue)) {
        // setting invalid enum tags is not allowed
        IrmProgramException exc = null;
        if ( getLinks(property).length == 0 ) {
          exc = new IrmProgramException(NanoError.INVALID_INPUT_SLOT_VALUE,
              ""
              ,
              new Object[] {((BStatusEnum)propValue).valueToString(null), property.getDefaultDisplayName(null), this.getDisplayName(null)});
        }
        // Change the slot value to its default
        BStatusValue value = (BStatusValue)property.getDefaultValue();
        value.setStatus(BStatus.nullStatus);
        this.set(property, value, new BasicContext());
        if ( exc != null ) {
          nx().getProgram().messageBox(exc);
          throw exc;
        }

      }
    }
    manager.changed(this, property, context);
  }

  // Casts without checking, so the value must be a BStatusEnum. The value is valid when its tag is
  // a tag of the range carried by its own value.
  public boolean isEnumTagValid(BValue propValue) {
    BEnumRange bEnumRange = ((BStatusEnum)propValue).getValue().getRange();
    String tag = ((BStatusEnum)propValue).getEnum().getTag();

    boolean contains  = bEnumRange.isTag(tag);
    return contains ;
  }

  // Marking a move tags the block as cut; clearing the pending move leaves pendingAction as it is.
  @Override
  public void setPendingMove(boolean v) {
    super.setPendingMove(v);
    if ( v ) {
      this.setPendingAction(BPendingActionEnum.actionCut);
    }
  }

  // Hides the wire sheet and category sheet views of this component, matching on the agent type
  // name case-insensitively.
  @Override
  public AgentList getAgents(Context cx) {
    AgentList agents = super.getAgents(cx);
    for (AgentInfo agentInfo : agents) {
      String agentName = agentInfo.getAgentType().getTypeName();
      if ("wiresheet".equalsIgnoreCase(agentName) ||
           "categorysheet".equalsIgnoreCase(agentName)) {
        agents.remove(agentInfo);
      }
    }
    return agents;
  }

  // Appends the breadcrumb's modification flags in text form only when the breadcrumb is nonzero
  // and has modifications.
  @Override
  public String toString(Context context) {
    String s = super.toString(context);
    BIrmBreadcrumb bc = getBreadcrumb();
    if ((bc != null) && (bc.getValue() != 0)) {
      if ( bc.hasModifications() ) {
        s += (" " + NanoModifiedFlags.toString(bc.getModifications()));
      }
    }
    return s;
  }

  // Created once per instance on first use. descendantsStarted drops it, so the next call builds a
  // new one.
  @Override
  public NanoExtension nx() {
    if (this.nanoExtension == null) {
      this.nanoExtension = new NanoExtension(this);
    }
    return this.nanoExtension;
  }

  /**
   * Returns the parameter values ordered by parameter index; gaps are filled with null.
   */
  public List<BValue> getParameterValues()
  {
    // Each parameter that is not excluded lands at its own index, and gaps are filled with null; a
    // parameter whose index is below the next free position is logged and skipped. Example:
    // indices 0, 2, 3, 1 give [v0, null, v2, v3], with cnt going 1, 3, 4; index 1 is then below 4
    // and dropped. Excluded parameters take no position.
    ArrayList<BValue> values = new ArrayList<>();
    int cnt = 0;
    for ( BIrmParameter p : getChildren(BIrmParameter.class) )
    {
      int parIndex = p.getIndex();
      if (!checkFailDetectPropForBacnetValObjects(p) && !checkConfBOCharPropForBOTerminals(p) && !isIoOffsetParameterNotSupported(p) && !isModbusWritePointFeaturesNotSupported(p))
      {
        // A parameter whose index is below the current position is not processed
        if (parIndex >= cnt)
        {
          while (cnt < parIndex)
          {
            values.add( null );
            cnt++;
          }

          values.add(getIrmParameterValue(p));
          cnt++;
        }
        else
        {
          if(LOG.isLoggable(Level.SEVERE))
            LOG.log(Level.SEVERE, MessageFormat.format("Parameter index not in proper order for par: {0}", p.getName()));
        }
      }
    }
    return values;
  }

  // The first parameter child with a matching index wins, and an empty string means none matched.
  // Excluded parameters are searched too.
  public String getIrmParameterNameAsPerIndex(int index)
  {
    for ( BIrmParameter p : getChildren(BIrmParameter.class) )
    {
      int parIndex = p.getIndex();
      if (index == parIndex) {
          return p.getName();
      }
    }
    return "";
  }
  // The single point where getParameterValues reads a parameter's value, so overriding it changes
  // what that list holds.
  public BValue getIrmParameterValue(BIrmParameter p)
  {
    return p.getValue();
  }

  // Returns true, meaning the parameter is left out, for a fail-detect parameter of a BACnet value
  // object when the program reports model feature 7 as unsupported for the manager's model name
  // and controller version.
  private boolean checkFailDetectPropForBacnetValObjects(BIrmParameter p) {
    return (isFailDetectPropertyForBacnetValueObjects(p)) && (!getProgram().isFeatureSupported(DeviceModelEnum.make(getProgram().getControlManager().getModelName()), getProgram().getControlManager().getControllerVersion(), BModelFeaturesEnum.make(7)));
  }

  // The parameter is left out when the block's hardware type is the BO terminal, the parameter is
  // named Characteristic, and model feature 15 is unsupported.
  private boolean checkConfBOCharPropForBOTerminals(BIrmParameter p) {
    int typeId = nx().getNanoFBType().getTypeId();
    HardwareFunctionBlock hwFunBlk= HardwareFunctionBlock.fromFunctionBlockId(typeId);

    return (!getProgram().isFeatureSupported(DeviceModelEnum.make(getProgram().getControlManager().getModelName()), getProgram().getControlManager().getControllerVersion(), BModelFeaturesEnum.make(15))) && (hwFunBlk == HardwareFunctionBlock.ID_TERMINAL_BO) && (p.getName().equals(BO_TERMINAL_SLOT));
  }

  /**
   * Called on sync of parameter values to component values.
   */
  public void setParameterValues(List<BValue> values)
  {
    // Values are taken in order and given to parameter children in child order. A fail-detect
    // parameter is skipped unless feature 7 is supported, and once all values are used the
    // remaining parameters keep their values. Null or empty input changes nothing. Any exception
    // stops the pass and is only logged at finest level, so earlier parameters stay set.
    try
    {
      if (values == null || values.isEmpty())
      {
        return;
      }
      int n = values.size();
      int i = 0;
      for ( BIrmParameter p : getChildren(BIrmParameter.class) )
      {
        if (((!isFailDetectPropertyForBacnetValueObjects(p))
            || (getProgram().isFeatureSupported(DeviceModelEnum.make(getProgram().getControlManager().getModelName()),
              getProgram().getControlManager().getControllerVersion(), BModelFeaturesEnum.make(7)))) && (i < n))
        {
          setValueToIrmParameter(values, i, p);
          i++;
        }
      }
    } catch (Exception e)
    {
      BIrmProgram.LOG_CLIENT.finest( e.getMessage() );
    }
  }

  // There is no bounds check, so i must be a valid index into values.
  public void setValueToIrmParameter(List<BValue> values, int i, BIrmParameter p)
  {
    p.setValue(values.get(i));
  }

  // Walks properties in slot order and collects one entry per slot of the requested direction, so
  // array position i matches index i of getNanoValueSlot(int, SlotDirection). Numeric In and Out
  // values may be wrapped by convertStatusValue, and enum-like values become BStatusEnum with ok
  // status. An illegal slot type throws inside the loop; the catch only logs, so the slots
  // collected before it are returned.
  public BStatusValue[] getNanoValueSlots(SlotDirection seekMode) {
    List<BStatusValue> slotValues = new ArrayList<>();
    try {
      SlotCursor<Property> properties = this.getProperties();
      while (properties.next()) {
        BValue value = properties.get();
        Property slot = properties.slot();
        if (getNanoValueSlotDirection(slot) == seekMode) {
          checkLegalTypeForInOutSlot(slot, value, this.getFlags(slot));
          if(value instanceof BStatusValue) {
            slotValues.add(convertStatusValue(slot.getName(), (BStatusValue)value));
          } else if(value instanceof BDynamicEnum) {
            slotValues.add(new BStatusEnum((BDynamicEnum)value, BStatus.ok));
          }else if(value instanceof BBacnetEngineeringUnits) {
            slotValues.add(new BStatusEnum((BBacnetEngineeringUnits)value, BStatus.ok));
          }
          else {
            slotValues.add(null);
          }
        }
      }
      properties.close();

    } catch (Exception e) {
      LOG.log(Level.FINEST, e, () -> TYPE.getTypeName() + ".getNanoValueSlots");
    }
    return slotValues.toArray(new BStatusValue[slotValues.size()]);
  }


  // Returns the index-th slot of the given direction, counting from 0 in slot order, or null when
  // there are fewer slots. Errors are logged and give null.
  public Property getNanoValueSlot(int index, SlotDirection seekMode) {
    Property slotProperty =null;
    try {
      SlotCursor<Property> properties = this.getProperties();
      int i = 0;
      while (properties.next()) {
        Property slot = properties.slot();
        if (getNanoValueSlotDirection(slot) == seekMode) {
          if (i == index) {
            slotProperty =  slot; break;
          }
          i++;
        }
      }
      properties.close();
      return slotProperty;
    } catch (Exception e) {
      LOG.log(Level.FINEST, e, () -> TYPE.getTypeName() + ".getNanoValueSlot");

    }
    return slotProperty;
  }


  // Reverse of the method above: returns the 0-based position of the named slot among slots of
  // that direction, or -1 when it is absent.
  public int getNanoValueSlot(String slotName, SlotDirection seekMode) {
    int index = -1;
    try {
      SlotCursor<Property> properties = this.getProperties();
      int i = 0;
      while (properties.next()) {
        Property slot = properties.slot();
        if (getNanoValueSlotDirection(slot) == seekMode) {
          if (slot.getName().equals(slotName)) {
            index = i;
            break;
          }
          i++;
        }
      }
      properties.close();
      return index;
    } catch (Exception e) {
      LOG.log(Level.FINEST, e, () -> TYPE.getTypeName() + ".getNanoValueSlot");
    }
    return index;
  }

  // Positions count every input slot, overridden or not, using the same numbering as
  // getNanoValueSlot; e.g. inputs A ok, B overridden and C overridden give [1, 2].
  public Integer[] getOverriddenSlotIndicies() {
    List<Integer> slotValues = new ArrayList<>();
    int idx = 0;
    try {
      SlotCursor<Property> properties = this.getProperties();
      while (properties.next()) {
        BValue value = properties.get();
        Property slot = properties.slot();
        if (getNanoValueSlotDirection(slot) == SlotDirection.INPUTS) {
          if (value instanceof BStatusValue && ((BStatusValue) value).getStatus().isOverridden()) {
            slotValues.add(idx);
          }
          idx++;
        }
      }
      properties.close();
    } catch (Exception e) {
      LOG.log(Level.FINEST, e, () -> TYPE.getTypeName() + ".getOverriddenSlotIndicies");
    }
    return slotValues.toArray(new Integer[slotValues.size()]);
  }

  // Negative or out-of-range indices do nothing. A status input that is currently overridden is
  // left alone, so an incoming value does not replace the override.
  public void setNanoInputSlotValue(int index, BValue value) {
    if (index < 0) {
      return;
    }
    Property valueSlot = getNanoValueSlot(index, SlotDirection.INPUTS);
    if (valueSlot == null) {
      return;
    }
    if (!(get(valueSlot) instanceof BStatusValue) || !((BStatusValue) get(valueSlot)).getStatus().isOverridden()) {
      setNanoSlotValue(valueSlot, value, inputSlotChangedContext);
    }
  }

  // Outputs are written whatever their override status.
  public void setNanoOutputSlotValue(int index, BValue value) {
    if (index < 0) {
      return;
    }
    Property valueSlot = getNanoValueSlot(index, SlotDirection.OUTPUTS);
    if (valueSlot == null) {
      return;
    }
    setNanoSlotValue(valueSlot, value, outputSlotChangeContext);
  }

  // Writes to an input with overrideSlotChangedContext, which gives the new value overridden
  // status.
  public void setNanoOverrideSlotValue(int index, BValue value) {
    if (index < 0) {
      return;
    }
    Property valueSlot = getNanoValueSlot(index, SlotDirection.INPUTS);
    if (valueSlot == null) {
      return;
    }
    setNanoSlotValue(valueSlot, value, overrideSlotChangedContext);
  }

  // Only frozen slots qualify, so dynamic slots are never value slots. A qualifying slot must also
  // carry every NANO_FB_MASK bit and hold a legal type, or checkLegalTypeForInOutSlot throws.
  // READONLY makes the slot an output, and null means it is not a value slot.
  public SlotDirection getNanoValueSlotDirection(Property prop) {
    if (prop == null || !prop.isFrozen()) {
      return null;
    }
    int flags = this.getFlags(prop);
    if ((flags & NANO_FB_MASK) != NANO_FB_MASK) {
      return null;
    }
    BValue value = ((NProperty) prop).value;
    checkLegalTypeForInOutSlot(prop, value, flags);
    return (flags & Flags.READONLY) == Flags.READONLY ? SlotDirection.OUTPUTS : SlotDirection.INPUTS;
  }

  // Returns null rather than an empty list when the block has no negate control child.
  public List<Boolean> getOutputNegateFlags() {
    return getNegateControl() != null ? getNegateControl().getOutputFlags() : null;
  }

  public List<Boolean> getInputNegateFlags() {
    return getNegateControl() != null ? getNegateControl().getInputFlags() : null;
  }

  // Outputs come first in the parameter list. Without a negate control the call does nothing.
  public void setNegateFlags(List<Boolean> outputNegateFlags, List<Boolean> inputNegateFlags) {
    if (getNegateControl() != null) {
      getNegateControl().setOutputFlags(outputNegateFlags);
      getNegateControl().setInputFlags(inputNegateFlags);
    }
  }

  // Walks up the parents until a BIrmFolder is found, and returns null when none is found before
  // the root.
  public BIrmFolder getParentFolder() {
    BComponent parent = (BComponent) this.getParent();
    while (null != parent) {
      if (parent instanceof BIrmFolder)
        break;
      else
        parent = (BComponent) parent.getParent();
    }
    return (BIrmFolder) parent;
  }

  // Copies this block's settings to a target of exactly the same type, in this order: name,
  // position, annotation, negate flags, parameters and groups, output-save config, UI parameter
  // config, description, and finally every slot's flags. A count mismatch in parameters, groups or
  // output-save children, or a missing UI parameter, throws UNSUPPORTED_FUNCTION_BLOCK, and the
  // earlier steps stay applied on the target.
  @Override
  public void synchronizeToTarget(BINanoControl target, Map<BIIRMSupportedComponent, BIIRMSupportedComponent> irmSupportedCmpRenameMap) {
    if ((target == null) || (target.getType() != getType())) {
      throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
    }
    BNanoFunctionBlock targetFb = (BNanoFunctionBlock) target;
    ComponentHelper.syncIRMSupportedComponentName(this, targetFb, irmSupportedCmpRenameMap);
    ComponentHelper.syncNanoControlPosition(this, targetFb);
    String annotationProp = this.getAnnotation();
    if ((null != annotationProp) && (!annotationProp.equals(targetFb.getAnnotation()))) {
      targetFb.setAnnotation(annotationProp);
    }
    List<Boolean> inFlags = this.getInputNegateFlags();
    List<Boolean> outFlags = this.getOutputNegateFlags();
    // Negate flags are copied only when this block has a negate control and either list differs
    // from the target's.
    if ((null != inFlags) && (null != outFlags)) {
      if (!inFlags.equals(targetFb.getInputNegateFlags()) || !outFlags.equals(targetFb.getOutputNegateFlags())) {
        targetFb.setNegateFlags(outFlags, inFlags);
      }
    }

    synchronizeIrmParameterConfiguration(targetFb);
    BOutSaveFields[] sourceOutSaveConfig = this.getChildren(BOutSaveFields.class);
    BOutSaveFields[] targetOutSaveConfig = targetFb.getChildren(BOutSaveFields.class);
    // Output-save children are paired by position, and each pair is synced only when both sides
    // enable master sync.
    if (sourceOutSaveConfig.length != targetOutSaveConfig.length) {
      throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
    }
    for (int i = 0; i < sourceOutSaveConfig.length; i++) {
      BOutSaveFields sourcePar = sourceOutSaveConfig[i];
      BOutSaveFields targetPar = targetOutSaveConfig[i];
      if (sourcePar.getMasterSyncEnabled() && targetPar.getMasterSyncEnabled()) {
        sourcePar.synchronizeToTarget(targetPar);
      }
    }

    BUiParameter sourceUiParamObj = null;
    BUiParameter[] sourceUiParam = this.getChildren(BUiParameter.class);
    // When config data exists, both blocks must have a UI parameter child, and only the first
    // child is used. A failing sync is logged and shown in a message box instead of aborting.
    if (isConfigDataAvailable()) {
      if ((null == sourceUiParam) || (sourceUiParam.length == 0)) {
        throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
      } else {
        // Get the first child only as there would be only one
        sourceUiParamObj = sourceUiParam[0];
      }
      BUiParameter[] targetUiParam = targetFb.getChildren(BUiParameter.class);
      BUiParameter targetUiParamObj = null;
      if ((null == targetUiParam) || (targetUiParam.length == 0)) {
        throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
      } else {
        // Get the first child only as there would be only one
        targetUiParamObj = targetUiParam[0];
      }

      // Synchronize master sync enabled parameters
      if (sourceUiParamObj.getMasterSyncEnabled() && targetUiParamObj.getMasterSyncEnabled()) {
        try {
          sourceUiParamObj.synchronizeToTarget(targetUiParamObj);
        } catch (Exception e) {
          LOG.log(Level.SEVERE, e.getMessage(), e);
          String localizedMsg = LexiconUtil.getLexicon().getText("BNanoFuncionBlock.MASTER_SYNC_ISSUE");
          BIrmProgram.messageBox("", localizedMsg);
        }
      }

    }

    // Description update
    if(null != this.getBacnetObjectInstance()) {
      if(!targetFb.getDescription().equals(this.getDescription()))
        targetFb.setDescription(this.getDescription());
    }
    synchronizeFlags(targetFb);

  }

  // Pairs properties by name ignoring case, e.g. source In1 with target in1, and copies the whole
  // flag word, so the target's flags are replaced rather than merged. Properties without a partner
  // are left alone.
  private void synchronizeFlags(BNanoFunctionBlock targetFb) {
    Map<String, Property> targetPropertiesMap = new HashMap<>();
    // add all the properties contained in target into the map
    Property[] targetPropertiesArray = targetFb.getPropertiesArray();
    for (Property targetProp: targetPropertiesArray)
      targetPropertiesMap.put(targetProp.getName().toLowerCase(), targetProp);
    // get properties of source for each property, check and set flag to the same property in target
    Property[] sourcePropertiesArray = this.getPropertiesArray();
    for (Property sourceProp: sourcePropertiesArray) {
      Property targetProperty = targetPropertiesMap.get(sourceProp.getName().toLowerCase());
      if (null != targetProperty) {
        targetFb.setFlags(targetFb.getSlot(targetProperty.getName()), this.getFlags(this.getSlot(sourceProp.getName())));
      }
    }
  }

  // Splits each block's properties into groups and parameters in slot order and pairs them by
  // position, so both blocks must list them in the same order. Differing counts throw before
  // anything is copied.
  private void synchronizeIrmParameterConfiguration(BNanoFunctionBlock targetFb) {
    List<BIrmParameterGroup> sourceGroupList = new ArrayList();
    List<BIrmParameterGroup> targetGroupList = new ArrayList();
    List<BIrmParameter> sourceParList = new ArrayList();
    List<BIrmParameter> targetParList = new ArrayList();
    Property[] sourceProps = this.getPropertiesArray();
    for ( Property sourceProp : sourceProps ) {
      if ( this.get(sourceProp) instanceof BIrmParameterGroup ) {
        sourceGroupList.add((BIrmParameterGroup)this.get(sourceProp));
      } else if ( this.get(sourceProp) instanceof BIrmParameter ) {
        sourceParList.add((BIrmParameter)this.get(sourceProp));
      }
    }
    Property[] targetProps = targetFb.getPropertiesArray();
    for ( Property targetProp : targetProps ) {
      if ( targetFb.get(targetProp) instanceof BIrmParameterGroup ) {
        targetGroupList.add((BIrmParameterGroup)targetFb.get(targetProp));
      } else if ( targetFb.get(targetProp) instanceof BIrmParameter ) {
        targetParList.add((BIrmParameter)targetFb.get(targetProp));
      }
    }
    if ( (sourceParList.size() != targetParList.size()) || (sourceGroupList.size() != targetGroupList.size() )  ) {
      throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
    }
    // Copy master sync enabled parameters value(index wise) from source to target
    this.synchronizeToIrmParameter(sourceParList, targetParList);
    // Copy master sync enabled parameters group(index wise) from source to target
    synchronizeToIrmParameterGroup(targetFb, sourceGroupList, targetGroupList);
  }

  // Besides the group contents, the group's own slot flags are copied, and only for pairs where
  // both sides enable master sync.
  private void synchronizeToIrmParameterGroup(BNanoFunctionBlock targetFb, List<BIrmParameterGroup> sourceGroupList, List<BIrmParameterGroup> targetGroupList ) {
    for(int i = 0; i < sourceGroupList.size(); i++) {
      BIrmParameterGroup sourceGroup = sourceGroupList.get(i);
      BIrmParameterGroup targetGroup = targetGroupList.get(i);
      if (sourceGroup.getMasterSyncEnabled() && targetGroup.getMasterSyncEnabled()) {
        targetFb.setFlags(targetFb.getSlot(targetGroup.getName()), this.getFlags(this.getSlot(sourceGroup.getName())));
        sourceGroup.synchronizeToTarget(targetGroup);
      }
    }
  }

  private void synchronizeToIrmParameter(List<BIrmParameter> sourceParList, List<BIrmParameter> targetParList ) {
    for( int i = 0; i < sourceParList.size(); i++) {
      BIrmParameter sourcePar = sourceParList.get(i);
      BIrmParameter targetPar = targetParList.get(i);
      if (sourcePar.getMasterSyncEnabled() && targetPar.getMasterSyncEnabled()) {
        sourcePar.synchronizeToTarget(targetPar);
      }
    }

  }

  /**
   * Resets overridden input slots in the wiresheet and/or the controller and,
   * if requested, clears the input and output slot values of this FB.
   */
  public void workResetOverridesAndResetInOutSlotsAsRequired(BJob job,
                                                             boolean resetInOutSlots,
                                                             boolean resetOverrideInController,
                                                             boolean resetOverrideInWiresheet,
                                                             boolean setStaleStatus) throws Exception {
    // Sorts the value slots into overridden inputs, other inputs and outputs, putting each slot
    // into at most one list. It then resets overrides before clearing values, both by writing null
    // values through setNanoSlotValue, so statuses become null or stale. Offline it does nothing.
    BIrmControlManager manager = controlManager();
    if (manager == null) return;

    List<Property> overriddenProps = new ArrayList<>();
    List<Property> inputProps = new ArrayList<>();
    List<Property> outputProps = new ArrayList<>();

    SlotCursor<Property> properties = this.getProperties();
    while (properties.next()) {
      BValue value = properties.get();
      Property slot = properties.slot();
      if (getNanoValueSlotDirection(slot) == SlotDirection.INPUTS && value instanceof BStatusValue &&
          ((BStatusValue) value).getStatus().isOverridden()) {
        overriddenProps.add(slot);
      } else if (getNanoValueSlotDirection(slot) == SlotDirection.INPUTS) {
        inputProps.add(slot);
      } else if (getNanoValueSlotDirection(slot) == SlotDirection.OUTPUTS) {
        outputProps.add(slot);
      }
    }
    properties.close();

    handleOverrideResetInWiresheetAndController(job, resetOverrideInController,
        resetOverrideInWiresheet, manager, overriddenProps);
    handleClearOfInOutSlots(job, resetInOutSlots, setStaleStatus, inputProps, outputProps);
  }

  // Clearing happens only when resetInOutSlots is true, and inputs are cleared before outputs.
  private void handleClearOfInOutSlots(BJob job, boolean resetInOutSlots, boolean setStaleStatus,
                                       List<Property> inputProps, List<Property> outputProps) {
    if (resetInOutSlots) {
      updateInputSlotsStatus(job, setStaleStatus, inputProps);
      updateOutputSlotsStatus(job, setStaleStatus, outputProps);
    }
  }

  // Each output gets a null value, with stale status when setStaleStatus is set and null status
  // otherwise, plus a line in the job log.
  private void updateOutputSlotsStatus(BJob job, boolean setStaleStatus, List<Property> outputProps) {
    if (!outputProps.isEmpty()) {
      for (Property prop : outputProps) {
        addALogMessage(prop, job, "resetting.the.input.output.value.for.FB");
        setNanoSlotValue(prop, null,setStaleStatus? setStaleContext: outputSlotChangeContext);
      }
    }
  }

  private void updateInputSlotsStatus(BJob job, boolean setStaleStatus, List<Property> inputProps) {
    if (!inputProps.isEmpty()) {
      for (Property prop : inputProps) {
        addALogMessage(prop, job, "resetting.the.input.output.value.for.FB");
        // An input becomes stale only when setStaleStatus is set, the slot has a link and the
        // first link's source resolves to a block. An unlinked input gets null status.
        setNanoSlotValue(prop, null,setStaleStatus && this.getLinks(prop).length > 0 && null != ComponentHelper.getSourceFBAndSlotFromLinkForComposite(this.getLinks(prop)[0], false).getFb()? setStaleContext : inputSlotChangedContext);
      }
    }
  }

  // Local override values are cleared when overrides are not persisted in the wire sheet, the
  // device is swapping or stopped, or resetOverrideInWiresheet is set. The controller is asked to
  // reset overrides only when requested and the device is online. Nothing happens when no input is
  // overridden.
  private void handleOverrideResetInWiresheetAndController(BJob job, boolean resetOverrideInController,
                                                          boolean resetOverrideInWiresheet, BIrmControlManager manager,
                                                          List<Property> overriddenProps) throws Exception {
    if (!overriddenProps.isEmpty()) {
      if ((!manager.isDebugModeStopping() || (manager.isDebugModeStopping())) &&
          (!manager.getPersistOverridesInWiresheet() || manager.getIrmBacnetDevice().isSwapActive() ||
              manager.getIrmBacnetDevice().isStopped() || resetOverrideInWiresheet)) {
        for (Property prop : overriddenProps) {
          addALogMessage(prop, job, "resetting.the.overriden.value.for.FB");
          setNanoSlotValue(prop, null, resetOverrideContext);
        }
      }
      if (!manager.getIrmBacnetDevice().isDeviceOffline()) {
        if (resetOverrideInController) {
          manager.resetOverrides(this);
        }
      }
    }
  }

  // Logs to the job only when one is given. The path is shortened by the manager when one is
  // available; otherwise the full ord text is used.
  private void addALogMessage(Property prop, BJob job, String lexString) {
    BIrmControlManager manager = this.nx().getControlManager();
    BOrd fbOrd = this.getSlotPathOrd();
    String ordShortPath = fbOrd.toString();
    if ( null != manager ) {
      ordShortPath = manager.getCompShortPath(fbOrd);
    }
    String message = LexiconUtil.getLexicon().getText(lexString, new Object[]{SlotPath.escape(prop.getName()), ordShortPath});
    if (null != job)
      job.log().message(message);
  }

  // This setter and the next two each write only when the matching parameter exists.
  public void setDevId(Integer val) {
    BIrmParameter bip = this.getDeviceInstance();
    if (bip != null) {
      bip.setValue(BInteger.make(val));
    }
  }

  public void setObjType(Integer val) {
    BIrmParameter bip = this.getObjectType();
    if (bip != null) {
      bip.setValue(BInteger.make(val));
    }
  }

  public void setObjInst(Integer val) {
    BIrmParameter bip = this.getObjectInstance();
    if (bip != null) {
      bip.setValue(BInteger.make(val));
    }
  }

  // Recomputes the 1-based position of the highest input that has links, reports the old and new
  // positions to the parent folder, then caches the new one. On removal the target slot is
  // skipped, since its link is going away. Example: in1 linked, in2 unlinked, in3 linked; removing
  // the in3 link gives 1, while adding any link gives 3. A stopped manager, or a parent that is
  // not a BIrmFolder, makes it return without reporting.
  public void changedMemoryUseLink(Slot targetSlot, boolean linkAdded) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changedMemoryUseLink:{" + Thread.currentThread().getName() +"}'";
    BIrmControlManager manager = controlManager();
    if (manager != null && manager.isStopped()) {
      return;
    }
    BComplex parent = getParent();
    if (parent instanceof BIrmFolder) {
      if ( LOG.isLoggable(Level.FINEST) ) {
        LOG.log(Level.FINEST, MessageFormat.format("{0} folder[{1}] item[{2}] linkAdded[{3}]",LOG_MSG_PREFIX,parent.getDisplayName(null),this.getDisplayName(null),linkAdded));
      }
      int maxLinkedInput = 0;
      int countInputs = 0;
      for(Property prop : this.getPropertiesArray()) {
        if (this.getNanoValueSlotDirection(prop) == SlotDirection.INPUTS) {
          ++countInputs;
          if ( !linkAdded && LOG.isLoggable(Level.FINEST) ) {
            LOG.log(Level.FINEST, MessageFormat.format("{0} folder[{1}] item[{2}] remove targetSlot[{3}] prop[{4}] equal[{5}]",LOG_MSG_PREFIX,parent.getDisplayName(null),this.getDisplayName(null),targetSlot.getName(),prop.getName(),prop.equals(targetSlot)));
          }
          if ( linkAdded || !prop.equals(targetSlot) ) {
            BLink[] links = this.getLinks(prop);
            if ( links.length > 0 ) {
              if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.log(Level.FINEST, MessageFormat.format("{0} folder[{1}] item[{2}] input[{3,number,0}][{4}] links[{5,number,0}]",LOG_MSG_PREFIX,parent.getDisplayName(null),this.getDisplayName(null),countInputs,prop.getName(),links.length));
              }
              maxLinkedInput = countInputs;
            }
          }
        }
      }
      ((BIrmFolder)parent).changedMemoryUseLink(this, currMaxLinkedInput, maxLinkedInput);
      currMaxLinkedInput = maxLinkedInput;
    }
    else {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("---{0} Returning when the parent is not belongs to the irm folder or sub folder -----",LOG_MSG_PREFIX));
    }
  }

  // Same count without skipping any slot. It resets and overwrites the cached value, giving 0 when
  // no input has links.
  public int examineCurrMaxLinkedInput() {
    currMaxLinkedInput = 0;
    int countInputs = 0;
    for(Property prop : this.getPropertiesArray()) {
      if (this.getNanoValueSlotDirection(prop) == SlotDirection.INPUTS) {
        ++countInputs;
        BLink[] links = this.getLinks(prop);
        if ( links.length > 0 ) {
          if ( LOG.isLoggable(Level.FINEST) ) {
            LOG.log(Level.FINEST, MessageFormat.format("{0}.examineCurrMaxLinkedInput item[{1}] input[{2,number,0}][{3}] links[{4,number,0}]",this.getType().getTypeName(),this.getDisplayName(null),countInputs,prop.getName(),links.length));
          }
          currMaxLinkedInput = countInputs;
        }
      }
    }
    return getCurrMaxLinkedInput();
  }

  public int getCurrMaxLinkedInput() {
    return this.currMaxLinkedInput;
  }

  // Counts positions including null gaps, so the result can exceed the number of parameters
  // actually included.
  public int getParameterCount() {
    return this.getParameterValues().size();
  }

  // Deferred: the folder receives the figures in the next descendantsStarted.
  public void sendUsedMemInfos() {
    this.sendUsedMemInfosToFolder = true;
  }

  // Returns true on the first input whose status value is overridden. The cursor is closed by
  // try-with-resources.
  public boolean hasOverrides() {
    try (SlotCursor<Property> properties = this.getProperties()) {
      while (properties.next()) {
        BValue value = properties.get();
        Property slot = properties.slot();
        if (getNanoValueSlotDirection(slot) == SlotDirection.INPUTS && value instanceof BStatusValue
            && ((BStatusValue) value).getStatus().isOverridden()) return true;
      }
      return false;
    }
  }

  // Text of the hardware block type, looked up from the extension's block type id.
  public String getTerminalTypeOfFunctionBlock() {
    int typeId = nx().getNanoFBType().getTypeId();
    HardwareFunctionBlock fbType = HardwareFunctionBlock.fromFunctionBlockId(typeId);
    return fbType.getText();
  }

  public boolean hasPinProperty() {
    return null != this.get(PIN_SLOT);
  }

  // Returns zero when offline. Otherwise it returns the hardware configuration's count for this
  // terminal type and the unescaped device model name.
  public int getTerminalTypeCount() {
    String terminalType = getTerminalTypeOfFunctionBlock();
    int terminalCount = 0;
    if (null != terminalType) {
      BIrmControlManager manager = nx().getControlManager();
      if (null == manager) {
        return terminalCount;
      }
      String deviceModelName = SlotPath.unescape(manager.getDeviceModelName().getTag());
      if (null == hwCompatibilityConfigObj){
        hwCompatibilityConfigObj = new HwCompatibilityConfiguration();
      }
      terminalCount = hwCompatibilityConfigObj.getTerminalCount(terminalType,deviceModelName);
    }

    return terminalCount;
  }
  // Does nothing when the block has no terminal id slot.
  protected void hideAndRemoveSummaryFlagOfIndexProperty() {
    Slot indexSlot = this.getSlot(SlotPath.escape(AutomaticProperties.TERMINAL_ID.getText()));
    if(null == indexSlot)
      return;
    ComponentHelper.changeFlagOfProp(this, indexSlot.asProperty(),false, Flags.SUMMARY);
    ComponentHelper.changeFlagOfProp(this, indexSlot.asProperty(),true, Flags.HIDDEN);
  }

  // Onboard sensor means one of nine terminal type texts; the link and change handlers skip IO
  // detail updates for these blocks.
  public boolean isOnboardSensorType() {
    String currentTerminalType = this.getTerminalTypeOfFunctionBlock();
    if (null != currentTerminalType && ((currentTerminalType.equals("Flow Sensor")) || (currentTerminalType.equals("Service Pin"))
        || (currentTerminalType.equals("Temperature Sensor")) || (currentTerminalType.equals("Humidity Sensor")) || (currentTerminalType.equals("Proximity Sensor"))
        || (currentTerminalType.equals("Light Sensor")) || (currentTerminalType.equals("VOC Sensor")) || (currentTerminalType.equals("CO2 Sensor"))
        || (currentTerminalType.equals("ActuatorPositionFeedback")))) {
      return true;
    }
    return false;
  }

  /**
   * Return false if there is no manager or the terminal type is unknown, or
   * if the Characteristic is invalid for the terminal type
   */
  public boolean isTerminalConfiguredValidForCharacteristic() {
    // Only UIO, UI, AO and BO consult the validator. The other listed types are always valid, and
    // an unlisted type gives false.
    String terminalType = this.getTerminalTypeOfFunctionBlock();
    if (null != terminalType) {
      HwCompatibilityValidator hwCompatibilityValidator = new HwCompatibilityValidator(this.getProgram());
      BIrmControlManager manager = nx().getControlManager();
      if (null == manager) {
        return false;
      }
      String deviceModelName = SlotPath.unescape(manager.getDeviceModelName().getTag());
      switch (terminalType) {
        case "UIO":
          return !hwCompatibilityValidator.isCharcteristicInvalidForUIOTerminal(deviceModelName, this);
        case "UI":
          return !hwCompatibilityValidator.isCharacteristicInvalidForUITerminal(deviceModelName, this);
        case "AO":
          return !HwCompatibilityValidator.isCharacteristicInvalidForAOTerminal(deviceModelName, this);
        case "BO":
          return !HwCompatibilityValidator.isCharacteristicInvalidForBOTerminal(deviceModelName, this);
        case "CO":
          return true;
        case "BI":
          return true;
        case "Flow Sensor":
          return true;
        case "Service Pin":
          return true;
        case "Temperature Sensor":
          return true;
        case "Humidity Sensor":
          return true;
        case "Proximity Sensor":
          return true;
        case "Light Sensor":
          return true;
        case "VOC Sensor":
          return true;
        case "CO2 Sensor":
          return true;
        case "ActuatorPositionFeedback":
          return true;
      }
    }
    return false;
  }

  // Returns null when the pin slot is absent. A value that is not a BEnum also gives null, because
  // the failed cast is caught.
  public BEnum getPinProperty(){

    BEnum result;
    try {
      result = (BEnum)this.get(PIN_SLOT);
    } catch (Exception e) {
      result = null;
    }
    return result;

  }

  // Checks whether the pin property holds the default (unassigned) value.
  // This function is intended for use with PIN only.
  public boolean isTerminalUnassigned(){
    // Blocks without a pin slot count as assigned, so every unassigned-terminal check passes for
    // them.
    BEnum pin = getPinProperty();
    if(null != pin)
      return (pin.getOrdinal() == BDynamicEnum.DEFAULT.getOrdinal());
    else
      return false;

  }

  // The base answer for every parameter.
  public String getHwTerminalType(BIrmParameter param) {
    return "Unused";
  }

  // Falls back to the enum default when no manager is available.
  protected BMeasurementTypeEnum getMeasurementType() {
    BIrmControlManager manager = controlManager();
    if (manager == null) {
      return BMeasurementTypeEnum.DEFAULT;
    } else {
      return manager.getMeasurementType();
    }
  }

  // Result type of checkChangedProperty. changed() replaces its context only when the result is
  // valid, that is, when it was built with the one-argument constructor.
  public static class ChangedContext {
    private boolean valid;
    private Context context;

    public ChangedContext() {
      valid = false;
      context = null;
    }

    public ChangedContext(Context context) {
      valid = true;
      this.context = context;
    }

    public boolean isValid() {
      return valid;
    }

    public Context getContext() {
      return context;
    }
  }


  // The base hook keeps the incoming context by returning an invalid result.
  protected ChangedContext checkChangedProperty(Property property, Context context) {
    return new ChangedContext();
  }

  // Before the station has started every handler sees null here and behaves as offline.
  private BIrmControlManager controlManager() {
    return Sys.isStationStarted() ? nx().getControlManager() : null;
  }

  // Builds the new value in the slot's current type and writes it only if it is not equivalent to
  // the old one, so an unchanged value fires no change. A value that is not a BNumber counts as
  // none: booleans become false, and numbers and ordinals become 0, with null or stale status. A
  // present value gets overridden, stale or ok status from the context.
  private void setNanoSlotValue(Property property, BValue value, Context context) {
    BValue actualValue = this.get(property);
    BStatus targetStatus = context == overrideSlotChangedContext ? BStatus.overridden : this.getStatusValueBasedOnContext(context);
    BNumber numberValue = value instanceof BNumber? (BNumber) value : null;
    if (actualValue instanceof BStatusBoolean) {
      // Any nonzero integer is true, e.g. 2 gives true and 0 gives false.
      boolean bVal = numberValue != null && ((BNumber)numberValue).getInt() != 0;
      BStatusBoolean newValue = new BStatusBoolean(bVal,
                                                   numberValue != null
                                                   ? targetStatus : getStatusForNullValueBasedOnContext(context));
      if (!(newValue.equivalent(actualValue))) {
        this.set(property, newValue, context);
      }
    } else if (actualValue instanceof BStatusNumeric) {
      double dVal = numberValue != null ? ((BNumber) numberValue).getNumeric() : 0;
      BStatusNumeric newValue = new BStatusNumeric(dVal,
                                                   numberValue != null
                                                   ? targetStatus : getStatusForNullValueBasedOnContext(context));
      if (!(newValue.equivalent(actualValue))) {
        this.set(property, newValue, context);
      }
    }else if (actualValue instanceof BStatusEnum) {
      int iVal = (numberValue != null ? ((BNumber) numberValue).getInt() : 0);
      BEnumRange range =  ((BStatusEnum) actualValue).getValue().getRange();
      // When the current enum carries no ordinals, the slot's range facet is used instead, so that
      // facet must then exist.
      if(null == range || range.getOrdinals().length == 0)
          range = (BEnumRange) this.getSlotFacets(property).getFacet("range"); // fall back to the range facet of the slot
      // An ordinal outside the range keeps its number but gets null or stale status; e.g. ordinal
      // 5 against range 0..2 is stored as 5 with null status.
      if(!range.isOrdinal(iVal))
        numberValue = null; // an ordinal outside the range is treated as no value
      BStatusEnum newValue = new BStatusEnum(
          BDynamicEnum.make(iVal, range),
          (numberValue != null ? targetStatus : getStatusForNullValueBasedOnContext(context)));
      if (!(newValue.equivalent(actualValue))) {
        this.set(property, newValue, context);
      }
    } else if (actualValue instanceof BDynamicEnum) {
      // Plain enums and engineering units carry no status, so only the ordinal is compared and
      // written.
      int iVal = numberValue != null ? ((BNumber) numberValue).getInt() : 0;
      if(((BDynamicEnum)actualValue).getOrdinal() != iVal) {
        this.set(property, BDynamicEnum.make(iVal, ((BDynamicEnum)actualValue).getRange()), context);
      }
    } else if(actualValue instanceof BBacnetEngineeringUnits) {
      int iVal = numberValue != null ? ((BNumber) numberValue).getInt() : 0;
      if(((BBacnetEngineeringUnits)actualValue).getOrdinal() != iVal) {
        this.set(property, BBacnetEngineeringUnits.make(iVal), context);
      }
    }
  }

  // Only setStaleContext makes a missing value stale; every other context gives null status.
  private BStatus getStatusForNullValueBasedOnContext(Context context) {
    return context == setStaleContext? BStatus.stale : BStatus.nullStatus;
  }

  private BStatus getStatusValueBasedOnContext(Context context) {
    return context == setStaleContext? BStatus.stale : BStatus.ok;
  }

  // Returns null for dynamic slots and for slots not holding a status boolean. Otherwise it
  // returns whether flag bit 0x20000000 is set, the same bit that setNegationFlagAndName writes.
  private Boolean getNegationFlag(Property slot) {
    if ( ! slot.isFrozen()) {
      return null;
    }
    Object value = ((NProperty)slot).value;
    if (value instanceof BStatusBoolean) {
      int flags = getFlags(slot);
      return (flags & 0x20000000) != 0;
    } else {
      return null;
    }
  }

  // Keeps the display name and the flag bit in step with negate: e.g. negate on "In1" gives "(not)
  // In1", and negate off strips the prefix. A name already in the right form, and an unchanged
  // flag word, are not written again.
  private void setNegationFlagAndName(Property slot, boolean negate) {
    String displayName = getDisplayName(slot, null);
    if ( displayName.startsWith(NEGATE_PREFIX) ) {
      if ( ! negate ) {
        displayName = displayName.substring(
            NEGATE_PREFIX.length());
        setDisplayName(slot, BFormat.make(displayName), null);
      }
    } else {
      if ( negate ) {
        displayName = NEGATE_PREFIX + displayName;
        setDisplayName(slot, BFormat.make(displayName), null);
      }
    }
    // Set negate flag if present
    int flags = getFlags(slot);
    int newFlags = flags;
    if ( negate ) {
      newFlags |= 0x20000000;
    } else {
      newFlags &= ~0x20000000;
    }
    if ( newFlags != flags ) {
      setFlags(slot, newFlags);
    }
  }

  // The first negate control child is cached. While none exists, each call searches again.
  private BNanoNegateControl getNegateControl() {
    if ( this.negateControl == null ) {
      BNanoNegateControl[] negateControls = this.getChildren(BNanoNegateControl.class);
      if ( negateControls.length > 0 ) {
        this.negateControl = negateControls[0];
      }
    }
    return this.negateControl;
  }

//==================================Output Save Fields Logic====================================================
  private BOutSaveFields getOutSaveControl() {
    // Only the first output-save child is used by the list accessors below.
    BOutSaveFields[] outSaveField = this.getChildren(BOutSaveFields.class);
    if ( outSaveField.length > 0 ) {
      return outSaveField[0];
    }
    return null;
  }

  // Returns an empty list rather than null when the block has no output-save child.
  public List<Integer> getOutSaveFieldList() {
    BOutSaveFields outSaveFields = this.getOutSaveControl();
    return (null != outSaveFields)
        ? outSaveFields.getOutSaveSlotIndexList()
        : new ArrayList<>();
  }

  // Does nothing without an output-save child.
  public void setOutSaveFieldList(List<Integer> outSaveFieldList) {
    BOutSaveFields outSaveFields = this.getOutSaveControl();
    if ( outSaveFields != null )
    {
      outSaveFields.setOutSaveValues(outSaveFieldList);
    }
  }
//==================================Output Save Fields Logic====================================================
  private void setAnnotation(String comment) {
    ComponentHelper.setAnnotation(this, comment, null);
  }

  private String getAnnotation() {
    return ComponentHelper.getAnnotation(this);
  }

  // If the current icon is not the attention icon, it is taken as the default. Otherwise a fresh
  // block of the same type is created and its icon is used, falling back to the attention icon if
  // the factory result is not a BObject.
  private BIcon getDefaultIcon() {
    BIcon currentIcon = this.getIcon();
    if (!currentIcon.equals(modifiedIcon)) {
      return currentIcon;
    }
    // ----------------------------------------------------
    // Let's guess the default icon here.
    // Try to create the same type and ask for the icon again
    BINanoControl fb = NanoFbFactory.createNanoFunctionBlock(nx().getNanoFBType());
    return fb instanceof BObject ? ((BObject) fb).getIcon() : modifiedIcon;
  }

  // Status values, dynamic enums and engineering units pass. Anything else throws, with READONLY
  // choosing between the output and input error.
  private void checkLegalTypeForInOutSlot(Property prop, BValue value, int flags) {
    if (value instanceof BStatusValue || value instanceof BDynamicEnum || value instanceof BBacnetEngineeringUnits) {
      return;
    }
    final NanoError nanoError = ((flags & Flags.READONLY) == Flags.READONLY) ? NanoError.ILLEGAL_OUTPUT_SLOT_TYPE :
                                NanoError.ILLEGAL_INPUT_SLOT_TYPE;
    throw new IrmProgramException(nanoError, null,
                                  new Object[]{this.getClass().getSimpleName(), value.getClass().getSimpleName(), prop.getName()});
  }

  // Only numeric slots named Out or In on block types 83 and 84 are wrapped, and only when the
  // DataFormat parameter holds a dynamic enum; that ordinal is stored in the BIrmStatusNumeric.
  // Every other value is returned as is.
  private BStatusValue convertStatusValue(String slotName, BStatusValue statusValue) {
    if ((statusValue instanceof BStatusNumeric) && ("Out".equals(slotName) || "In".equals(slotName))) {
      int typeId = nx().getNanoFBType().getTypeId();
      if (typeId == 83 || typeId == 84) {
        BValue valueDataFormat = this.get("DataFormat");
        if ((valueDataFormat instanceof BIrmParameter)) {
          BValue dataFormat = ((BIrmParameter)valueDataFormat).getValue();
          if (dataFormat instanceof BDynamicEnum) {
            BIrmStatusNumeric irmStatusNumeric = new BIrmStatusNumeric((BStatusNumeric) statusValue);
            irmStatusNumeric.setDataFormat(((BDynamicEnum) dataFormat).getOrdinal());
            return irmStatusNumeric;
          }
        }
      }
    }
    return statusValue;
  }

  // The default icon is captured on the first call and kept. When that default equals
  // getFaultIcon(), the icon is never switched.
  @Override
  public void setModified(boolean isModified) {
    if (this.defaultIcon == null) {
      this.defaultIcon = getDefaultIcon();
    }
    if(this.defaultIcon.equals(getFaultIcon())) {
      return;
    }
    BIcon newIcon = isModified ? modifiedIcon : defaultIcon;
    if ( ! newIcon.equals(this.icon)) {
      this.icon = newIcon;
      this.setIcon(this.icon);
    }
  }

  @Override
  public BComponent comp() {
    return this;
  }

  // Fields are filled in a fixed order, and each optional one is set only when it has content.
  // Parameter encodings follow property order, which decodeAndSetClientData relies on when it
  // applies them by position. Encoding also rebuilds the cached virtual composite data from this
  // block as a side effect.
  @Override
  public String encodeClientData() {
    NanoFbClientData clientData = new NanoFbClientData();
    clientData.setAnnotation(getAnnotation());
    clientData.setDisplayNames(PropertyHelper.getDisplayNames(this));
    String summaryFlagClientData = createSummaryFlagClientData();
    if (!summaryFlagClientData.isEmpty())
    clientData.setSummaryFlagDetails(summaryFlagClientData);

    handleOutSaveMasterSyncEncoding(clientData);
    List<String> parameterEncodings = new ArrayList<>();
    SlotCursor c = getProperties();
    while (c.next(BIrmParameter.class)) {
      BIrmParameter bNanoParameter = (BIrmParameter) c.get();
      parameterEncodings.add(bNanoParameter.encodeValueFacets());
    }
    c.close();
    if (!parameterEncodings.isEmpty()) {
      clientData.setParameterEncodings(parameterEncodings);
    }
    if (isConfigDataAvailable()) {
      BUiParameter[] uiParam = getChildren(BUiParameter.class);
      if (uiParam != null && uiParam.length > 0) {
        try {

          String configData = uiParam[0].encodeConfigData(this);
          clientData.setConfigData(configData);
        } catch (IOException e) {
          LOG.log(Level.FINEST, e.getMessage(), e);
        }
      }
    }

    updateIRMFunctionBlockVirtualDataOnTeach();
    clientData.setCompositeData((new NanoFBCompositeDataEncoder()).encode(this));
    return clientData.encodeToString();
  }

  /**
   * @param encodedString String
   */
  @Override
  public void decodeAndSetClientData(String encodedString) {
    // Applies the decoded fields in this order: annotation, display names, summary flags,
    // output-save master sync, parameter encodings, config data. A summary-flag failure is logged
    // and skipped. Encodings go to parameter children by position; extra parameters keep their
    // values and extra encodings are ignored. Groups recompute master sync only when encodings
    // exist, and composite data is read separately by decodeAndSetCompositeData.
    NanoFbClientData clientData = new NanoFbClientData();
    clientData.decodeFromString(encodedString);
    this.setAnnotation(clientData.getAnnotation());
    PropertyHelper.setDisplayNames(this, clientData.getDisplayNames());
    try {
      this.updateSummaryFlagsFromClientDataOnLearn(clientData);
    } catch(Exception e){
      BIrmControlManager.LOG.finest(LexiconUtil.getLexicon().getText("learn.fb.summary.flag.set.failed", new String[] {this.getName()}));
    }
    handleOutSaveMasterSyncDecoding(clientData);
    String[] parameterEncodings = clientData.getParameterEncodings();
    if ((parameterEncodings != null) && (parameterEncodings.length > 0)) {
      int cnt = 0;
      SlotCursor c = getProperties();
      while (c.next(BIrmParameter.class)) {
        if (cnt < parameterEncodings.length) {
          BIrmParameter bNanoParameter = (BIrmParameter) c.get();
          bNanoParameter.decodeValueFacets(parameterEncodings[cnt]);
          cnt++;
        }
      }
      c.close();
      BIrmParameterGroup[] parameterGroups = getChildren(BIrmParameterGroup.class);
      for ( BIrmParameterGroup paramGroup :  parameterGroups) {
        paramGroup.updateMasterSyncPropertyAsPerChildProperties(this);
      }
    }
    // Copy config data if available and set in parameter
    if ( isConfigDataAvailable() ) {
      BUiParameter[] uiParam = getChildren(BUiParameter.class);
      if ( uiParam != null && uiParam.length > 0 ) {
        String configData = clientData.getConfigData();
        try {
          uiParam[0].decodeConfigData(this,configData);
        } catch(Exception e) {
          LOG.log(Level.FINEST, e.getMessage(), e);
        }
      }
    }
  }

  // With several output-save children, the last one's encoding is used. Blank results are not
  // stored.
  private void handleOutSaveMasterSyncEncoding(NanoFbClientData clientData) {
    String outSaveMasterSync = null;
    BOutSaveFields[] outSaveConfig = getChildren(BOutSaveFields.class);
    for (BOutSaveFields outSaveField : outSaveConfig) {
      outSaveMasterSync = outSaveField.encodeMasterSyncConfig();
    }

    if ((null != outSaveMasterSync) && (!"".equals(outSaveMasterSync.trim())) && !outSaveMasterSync.isEmpty()) {
      clientData.setOutSaveMasterSync(outSaveMasterSync);
    } else {
      return;
    }
  }

  // The same string is handed to every output-save child.
  private void handleOutSaveMasterSyncDecoding(NanoFbClientData clientData) {
    String outSaveMasterSync = clientData.getOutSaveMasterSync();
    if ((null != outSaveMasterSync) && (!"".equals(outSaveMasterSync.trim()))) {
      BOutSaveFields[] outSaveConfig = getChildren(BOutSaveFields.class);
      for (BOutSaveFields outSaveField : outSaveConfig) {
        outSaveField.decodeMasterSyncConfig(outSaveMasterSync);
      }
    }
  }

  // Blank or missing composite data leaves the previous virtual data in place.
  @Override
  public void decodeAndSetCompositeData(String encodedString) {
    NanoFbClientData clientData = new NanoFbClientData();
    clientData.decodeFromString(encodedString);
    String compositeData = clientData.getCompositeData();
    if ((null != compositeData) && (!"".equals(compositeData.trim()))) {
      IRMFunctionBlockVirtualData irmFunctionBlockVirtualData = (new NanoFBCompositeDataDecoder()).decode(compositeData);
      setIrmFunctionBlockVirtualData(irmFunctionBlockVirtualData);
    } else
      return;
  }

  @Override
  public int getFbType() {
    return 0;
  }

  @Override
  public int getFperm() {
    return 0;
  }

  @Override
  public void setIcon(BIcon icon) {
    throw new UnsupportedOperationException();
  }

  public void setFaultIcon() {
    setIcon(BIcon.make("module://honIrmConfig/res/fault.png"));
  }

  public BIcon getFaultIcon() {
    return BIcon.make("module://honIrmConfig/res/fault.png");
  }

  public void setDefaultIcon() {
    setIcon(BIcon.make("module://honIrmConfig/res/attention.png"));
  }

  // Only parameters that allow it are reset; the others keep their values.
  public void doSetParametersToDefault() {
    for ( com.honeywell.irmnano.fbfactory.BIrmParameter par : getChildren(com.honeywell.irmnano.fbfactory.BIrmParameter.class) ) {
      if (par.canSetDefault()) {
        par.doSetToDefault();
      }
    }
  }

  // Action path: no job log, no clearing of inputs and outputs, overrides reset in both the wire
  // sheet and the controller, and no stale status. Failures are only logged.
  public void doResetOverrides() {
    try {
      workResetOverridesAndResetInOutSlotsAsRequired(null,false,true,true,false);
    } catch (Exception e) {
      LOG.log(Level.FINEST,e.toString(),e);
    }
  }

  public void doAnnotation(BString parameter) {
    setAnnotation(parameter.getString());
  }

  public void doShowBreadcrumb()
  {
    nx().showBreadcrumb();
  }

  // A true answer from checkTerminalLinkAllowed yields TERMINAL_USED_IN_FB. A false answer, or no
  // manager, yields TERMINAL_LINK_ALLOWED.
  public BString doCheckLinkStatus(){
    BIrmControlManager manager = controlManager();
    if(null != manager){
      if (manager.checkTerminalLinkAllowed(this))
        return BString.make(TERMINAL_USED_IN_FB);
    }
    return BString.make(TERMINAL_LINK_ALLOWED);
  }

  // Prefills the annotation action's argument with the current annotation when one exists.
  @Override
  public BValue getActionParameterDefault(Action action) {
    if ("annotation".equals(action.getName())) {
      String annotationProp = this.getAnnotation();
      if (annotationProp != null) {
        return BString.make(annotationProp);
      }
    }
    return super.getActionParameterDefault(action);
  }

  // Returns true when the property has a link into it or a knob out of it.
  public boolean checkLinkOrKnobExists(Property prop){
    BLink[] links = this.getLinks(prop);
    Knob[] knobs = this.getKnobs(prop);
    boolean isExists =false;
    if((links != null && links.length > 0) || (knobs !=null && knobs.length > 0) )
      isExists = true;

    return isExists;
  }

  public void doUpdateData() {
  }

  // Replaces the cached virtual data with data built from this block.
  public void updateIRMFunctionBlockVirtualDataOnTeach()
  {
    IRMFunctionBlockVirtualData irmFunctionBlockVirtualData = new IRMFunctionBlockVirtualData(this);
    this.setIrmFunctionBlockVirtualData(irmFunctionBlockVirtualData);
  }

  // For each stored relation, rebuilds the chain of composite slots from this block up through the
  // folders. The path splits on '/' characters into hops of the form id:slotName:index, and the
  // index is recorded as that slot's order in the folder. E.g. 12:Temp:0//3:ZoneTemp:2 first links
  // folder 12's slot Temp to this block's slot, then links folder 3's ZoneTemp to folder 12's
  // Temp. In relations feed the child from the parent; out relations expose the child read-only to
  // the parent.
  public void createCompositeFromFBToFolderOnLearn(BIrmFolder irmFolder)
  {
    if(null == irmFolder) {
      return;
    }
    IRMFunctionBlockVirtualData irmFunctionBlockVirtualData = this.getIrmFunctionBlockVirtualData();
    if(null == irmFunctionBlockVirtualData) {
      return;
    }

    Set<IRMVirtualRelationNodeData> virtualRelationNodeDatas = irmFunctionBlockVirtualData.getVirtualRelationNodeDatas();
    for (IRMVirtualRelationNodeData irmVirtualRelationNodeData: virtualRelationNodeDatas) {
      // A malformed hop, or an unknown folder id, throws here. It is logged and ends only this
      // relation, and hops already made remain.
      try {
        String functionBlockCompositePath = irmVirtualRelationNodeData.getFunctionBlockCompositePath();
        StringTokenizer compositetokenizer = new StringTokenizer(functionBlockCompositePath, "//");
        BLinkDirection direction = irmVirtualRelationNodeData.getDirection();
        if (BLinkDirection.in.getTag().equals(direction.getTag())) {
          BComponent childComponent = this;
          String childSlotName = irmVirtualRelationNodeData.getTargetSlotName();
          while (compositetokenizer.hasMoreTokens()) {
            String composite = compositetokenizer.nextToken();
            StringTokenizer linktokenizer = new StringTokenizer(composite, ":");
            int parentComponentId = Integer.parseInt(linktokenizer.nextToken());
            String parentSlotName = linktokenizer.nextToken();
            int index = Integer.parseInt(linktokenizer.nextToken());
            BComponent parentComponent = getParentComponentFromId(irmFolder, parentComponentId);
            if (parentComponent instanceof IIrmFolder) {
              ((IIrmFolder) parentComponent).addCompositeSlotOrderDetails(parentSlotName, index);
            }
            addCompositeSlot(parentComponent, childComponent, childSlotName, parentSlotName, false, false);
            childComponent = parentComponent;
            childSlotName = parentSlotName;
          }
        } else if (BLinkDirection.out.getTag().equals(direction.getTag())) {
          BComponent childComponent = this;
          String childSlotName = irmVirtualRelationNodeData.getSourceSlotName();
          while (compositetokenizer.hasMoreTokens()) {
            String composite = compositetokenizer.nextToken();
            StringTokenizer linktokenizer = new StringTokenizer(composite, ":");
            int parentComponentId = Integer.parseInt(linktokenizer.nextToken());
            String parentSlotName = linktokenizer.nextToken();
            int index = Integer.parseInt(linktokenizer.nextToken());
            BComponent parentComponent = getParentComponentFromId(irmFolder, parentComponentId);
            if (parentComponent instanceof IIrmFolder) {
              ((IIrmFolder) parentComponent).addCompositeSlotOrderDetails(parentSlotName, index);
            }
            addCompositeSlot(parentComponent, childComponent, childSlotName, parentSlotName, true, false);
            childComponent = parentComponent;
            childSlotName = parentSlotName;
          }
        }
      }catch(Exception e){
        LOG.finest( e.getMessage() );
      }
    }
  }

  // Looks the id up in the folder's folder list, then in each enclosing BIrmFolder in turn.
  // Returns null when no level has it.
  public BFolder getParentComponentFromId(BIrmFolder irmFolder, int id)
  {
    Map<Integer,BFolder>  folderList = irmFolder.getFolderList();
    BFolder folder = folderList.get(id);

    if(null == folder)
    {
      BComplex parentIrmFolder = irmFolder.getParent();
      if(parentIrmFolder instanceof BIrmFolder)
      {
        return getParentComponentFromId((BIrmFolder)parentIrmFolder, id);
      }
      return null;
    }
    return folder;
  }

  // Creates the parent slot only if it is absent, as a copy of the child's value carrying the
  // child's flags plus COMPOSITE (and READONLY for outputs), minus TRANSIENT, plus FAN_IN for
  // in-out slots. An empty parent slot name reuses the child's name. An out link lives on the
  // parent and runs child to parent; an in link lives on the child and runs parent to child.
  // Either link is skipped when its target slot already has links, even if the slot was just
  // created.
  private static void addCompositeSlot(BComponent parent, BComponent child, String childSlotName, String parentSlotName, final boolean isOut, final boolean isInOutSlot) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".addCompositeSlot:{" + Thread.currentThread().getName() +"}";
    Slot childSlot = (Slot) child.getSlot(childSlotName);

    BFacets facets = childSlot.getFacets();
    if (facets == null) {
      facets = BFacets.NULL;
    }

    // If CompositeSlotName not provided assign the childSlotName
    if (parentSlotName.isEmpty()){
      parentSlotName = childSlot.getName();
    }
    BValue compSlot = child.get(childSlot.asProperty()).newCopy();
    int flags = isOut ? Flags.READONLY:0;
    flags = flags | child.getFlags(childSlot);
    // New composite slot is marked composite and not transient
    flags = (flags | Flags.COMPOSITE) & (~Flags.TRANSIENT);

    BValue bValue = parent.get(parentSlotName);
    if(null == bValue) {
      if(isInOutSlot) {
        parent.add(parentSlotName, compSlot, flags | Flags.FAN_IN, facets, null);
      }else {
        parent.add(parentSlotName, compSlot, flags, facets, null);
      }
    }

    // Add the link
    BLink link;
    if (isOut) {
      //from child slot to parent slot
      link = new BLink(child.getHandleOrd(), childSlot.getName(), parentSlotName, true );
      if(parent.getLinks(parent.getSlot(parentSlotName)).length > 0) return;
      if(isInOutSlot) {
        parent.add(LINK, link, Flags.FAN_IN | Flags.COMPOSITE, BFacets.NULL);
      }
      else {
        parent.add(LINK, link, Flags.COMPOSITE, BFacets.NULL );
      }
    } else {
      if(child.getLinks(child.getSlot(childSlot.getName())).length> 0) return;
      link = new BLink(parent.getHandleOrd(), parentSlotName, childSlot.getName(), true );
      child.add(LINK, link, Flags.COMPOSITE, BFacets.NULL );
    }
    try {
      // Activation failures are only logged; the link stays added.
      link.activate();
    } catch ( Exception e ) {
      if(LOG.isLoggable(Level.FINEST)){
        LOG.log(Level.FINEST,
          MessageFormat.format("{0} Error activating link in IRM Component: {1}:{2}", LOG_MSG_PREFIX,
            parent.getSlotPath(), e.getMessage()));
      }
    }
  }

  public IRMFunctionBlockVirtualData getIrmFunctionBlockVirtualData() {
    return irmFunctionBlockVirtualData;
  }

  public void setIrmFunctionBlockVirtualData(IRMFunctionBlockVirtualData irmFunctionBlockVirtualData) {
    this.irmFunctionBlockVirtualData = irmFunctionBlockVirtualData;
  }

  // Logs each relation, then the length of the concatenated encodings and their deflated size in
  // bytes.
  public void printNanoFunctionBlockVirtualDataOnTeach()
  {
    BIrmProgram.LOG_CLIENT.fine("---------------------------------------------------------------------------------------");
    BIrmProgram.LOG_CLIENT.fine(this.getSlotPath().toString());
    IRMFunctionBlockVirtualData irmFunctionBlockVirtualData = this.getIrmFunctionBlockVirtualData();
    if(null == irmFunctionBlockVirtualData)
      return;
    String irmFunctionBlockVirtualDataString = "";

    Set<IRMVirtualRelationNodeData> virtualRelationNodeDatas = irmFunctionBlockVirtualData.getVirtualRelationNodeDatas();
    for(IRMVirtualRelationNodeData irmVirtualRelationNodeData : virtualRelationNodeDatas)
    {
      BIrmProgram.LOG_CLIENT.fine(irmVirtualRelationNodeData.toString());
      irmFunctionBlockVirtualDataString += irmVirtualRelationNodeData.toEncodedString();
    }

    BIrmProgram.LOG_CLIENT.fine("Data: " + irmFunctionBlockVirtualDataString);
    BIrmProgram.LOG_CLIENT.fine("Size: "+irmFunctionBlockVirtualDataString.length());
    try {
      BIrmProgram.LOG_CLIENT.fine("Defalted Size: "+ NanoCompressor.deflate(irmFunctionBlockVirtualDataString.toString().getBytes()).length);
    } catch (IOException e) {
      BIrmProgram.LOG_CLIENT.finest( e.getMessage() );
    }
    BIrmProgram.LOG_CLIENT.fine("---------------------------------------------------------------------------------------");
  }

  // Deflated byte size of the concatenated relation encodings of the cached virtual data; 0 when
  // none has been built or compression fails. Unlike encodeClientData, this method does not
  // rebuild the cache.
  public int getFunctionBlockClientDataSize()
  {
    IRMFunctionBlockVirtualData irmFunctionBlockVirtualData = this.getIrmFunctionBlockVirtualData();
    if(null == irmFunctionBlockVirtualData)
      return 0;
    String irmFunctionBlockVirtualDataString = "";

    Set<IRMVirtualRelationNodeData> virtualRelationNodeDatas = irmFunctionBlockVirtualData.getVirtualRelationNodeDatas();
    for(IRMVirtualRelationNodeData irmVirtualRelationNodeData : virtualRelationNodeDatas)
    {
      irmFunctionBlockVirtualDataString += irmVirtualRelationNodeData.toEncodedString();
    }
    try {
      return NanoCompressor.deflate(irmFunctionBlockVirtualDataString.toString().getBytes()).length;
    } catch (IOException e) {
      BIrmProgram.LOG_CLIENT.finest( e.getMessage() );
    }
    return 0;
  }

  /**
   * Returns the execution order of this function block.
   * Inside a sub folder the order is offset by the execution order of that sub folder.
   * @return - execution order of this function block
   */
  @Override
  public int getExecutionOrder(){
    // Inside a sub folder the result is this block's number plus the sub folder's execution minus
    // 1, e.g. block 3 in a sub folder at 10 gives 12, so block 1 takes the sub folder's own
    // position.
    int value = getInt(BNanoFunctionBlock.execution);
    if(this.getParent() instanceof BIrmSubFolder){
      BIrmSubFolder subFolder = (BIrmSubFolder)this.getParent();
      return (value+subFolder.getExecution()) - 1;
    }
    return value;
  }

  /**
   * Sets the execution order of this function block.
   * @param v the execution order
   */
  @Override
  public void setExecutionOrder(int v){
    // Stores the raw number; getExecutionOrder adds the sub folder offset only when reading.
    setExecution(v);
  }
  /**
   * returns BIrmProgram of this function block
   */
  @Override
  public BIrmProgram getProgram(){
    return nx().getProgram();
  }

  // Encodes the full client data, which also rebuilds the virtual data, deflates its UTF-8 bytes
  // and returns their count. If deflating fails, the uncompressed UTF-8 length is returned
  // instead.
  public int getCompressedClientDataSize()
  {
      String text = encodeClientData();
      if(text!=null)
      {
        byte[] bufChars = text.getBytes(StandardCharsets.UTF_8);
        try {
          bufChars = NanoCompressor.deflate(bufChars);
        } catch (IOException e) {
          // the uncompressed size is reported
        }
        return bufChars.length;
      }
      return 0;
  }

  // Returns an empty map when offline, without a program, or when the feature is supported.
  // Otherwise it holds one entry for each listed property named slotName, with a localized message
  // naming the slot and the block.
  public Map<Property, String> getUnsupportedLinksOrKnobsForSlots(BModelFeaturesEnum feature, BNanoFunctionBlock fb, List<Property> linkProperties, String slotName){
    Map<Property, String> unSupportedLinks = new HashMap<>();
    BIrmControlManager manager = this.nx().getControlManager();
    if(null == manager){
      return unSupportedLinks;
    }
    BIrmProgram program = manager.getProgram();
    if(null == program){
      return unSupportedLinks;
    }
    boolean isFeatureSupported = program.isFeatureSupported(DeviceModelEnum.make(manager.getModelName()), manager.getControllerVersion(), feature);
    if(!isFeatureSupported){
      unSupportedLinks = this.addUnSupportedLinksToList(linkProperties,fb, slotName);
    }
    return unSupportedLinks;
  }

  // Only properties whose name equals slotName get a message, and a null slotName matches nothing.
  private Map<Property, String> addUnSupportedLinksToList(List<Property> linkProperties, BNanoFunctionBlock fb, String slotName){
    Map<Property, String> unSupportedLinks = new HashMap<>();
    for(int i=0; i < linkProperties.size(); i++){
      Property linkProperty = linkProperties.get(i);
      if (slotName != null && slotName.equals(linkProperty.getName())){
        String validationMsg = LexiconUtil.getLexicon().getText("Links.not.allowed.for.Unsupported.Firmware",new Object[] {linkProperty.getName(), fb.getName(), fb.getSlotPath().toString()});
        unSupportedLinks.put(linkProperty,validationMsg);
      }
    }
    return unSupportedLinks;
  }

  /**
   * Reports summary flag changes recorded in checkSetFlags to the control manager.
   */
  @Override
  public void flagsChanged(Slot slot, Context context){
    // Runs after the base handler and shares the learned-flag exit of checkSetFlags. The report
    // carries no property, and the entry is removed whether or not a manager was available.
    if(!Sys.isStation() || !this.isRunning()) return;
    if(context == BIrmControlManager.learnFromControllerContext)
      return;
    super.flagsChanged(slot, context);
    // Check if summary flag to be set
    if( summaryFlagDetails.containsKey(slot.getName())) {

      BIrmControlManager manager = controlManager();
      if(null != manager ) {
          manager.changed(this,null,new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
       }
      summaryFlagDetails.remove(slot.getName());
    }
  }

  // Compares every slot of a fresh block of the same type with this block's slot of the same name
  // and records each difference in SUMMARY: set here but not by default is encoded as set, and the
  // reverse as not set. Slot indices come from this block's slot array. A leading char holding the
  // format ordinal is added only when entries exist, so no differences give an empty string.
  private String createSummaryFlagClientData() {
    BNanoFunctionBlock newNanoFB = (BNanoFunctionBlock)NanoFbFactory.createNanoFunctionBlock(this.nx().getNanoFBType());
    StringBuffer summaryFlagClientData = new StringBuffer();
    StringBuffer result = new StringBuffer();
    Slot[] newFBSlotArray = newNanoFB.getSlotsArray();
    BSummaryClientDataTypeEnum clientDataTypeEnum = BSummaryClientDataTypeEnum.oneByteData;
    // A slot index above 126 does not fit into the one byte format
    if( newFBSlotArray.length > 126)
      clientDataTypeEnum = BSummaryClientDataTypeEnum.twoByteData;
    // Record every slot whose summary flag differs from a newly created function block of the same type
    for( Slot newFBSlot : newFBSlotArray){
      Slot currentFBSlot = this.getSlot(newFBSlot.getName());
      if (Flags.isSummary(newNanoFB, newFBSlot) && !Flags.isSummary(this,currentFBSlot) )
        summaryFlagClientData.append(getSummaryFlagData(clientDataTypeEnum, currentFBSlot.getName(), SUMMARY_FLAG_NOT_SET));
      else if(!Flags.isSummary(newNanoFB, newFBSlot) && Flags.isSummary(this,currentFBSlot))
        summaryFlagClientData.append(getSummaryFlagData(clientDataTypeEnum, currentFBSlot.getName(), SUMMARY_FLAG_SET));
    }
    if(summaryFlagClientData.toString().length() >0 )
      result.append((char)clientDataTypeEnum.getOrdinal());
    result.append(summaryFlagClientData.toString());
    return result.toString();
  }

  // A one-byte entry packs flag and index into one char, e.g. index 5 set gives 128 + 5 = 133 and
  // not set gives 5. A two-byte entry is the index char followed by 'Y' or 'N'. Only ordinals 1
  // and 2 produce output.
  private String getSummaryFlagData(BSummaryClientDataTypeEnum clientDataTypeEnum, String slotName, int flag) {
    StringBuffer result = new StringBuffer();
    if(clientDataTypeEnum.getOrdinal() == 1){
      int flagShift = flag <<  SEVEN;
      int slotIndex = this.getSlotIndex(slotName);
      result.append((char)(flagShift | slotIndex));
    } else if(clientDataTypeEnum.getOrdinal() == 2){
      result.append((char)this.getSlotIndex(slotName));
      char flagValue = (flag==1) ? SUMMARY_FLAG_CHAR_SET : SUMMARY_FLAG_CHAR_NOT_SET;
      result.append(flagValue);
    }
    return result.toString();
  }

  // Position of the named slot in this block's slot array, or -1 when it is absent.
  private int getSlotIndex(String slotName) {
    Slot[] slotsArray = this.getSlotsArray();
    for(int i=0;i<slotsArray.length;i++){
      if(slotsArray[i].getName().equals(slotName))
        return i;
    }
    return -1;
  }

  // The first char selects format 1, 2 or 4, and the rest goes to the matching decoder; any other
  // value changes nothing. An empty string returns early, so the header is read only when at least
  // one char exists.
  private void updateSummaryFlagsFromClientDataOnLearn(NanoFbClientData clientData){

    String decodedSummaryFlagDetails = clientData.getSummaryFlagDetails();
    if(decodedSummaryFlagDetails == null || decodedSummaryFlagDetails.isEmpty())
      return;
    char[] summaryFlagData = decodedSummaryFlagDetails.toCharArray();
    int clientDataTypeEnum = summaryFlagData[0];
    String actualSummaryFlagDetails = decodedSummaryFlagDetails.substring(1);
    Slot[] slotsArray = this.getSlotsArray();
    //If first character is 1(retured from the encoding), then update with one byte of data
    if(1 == clientDataTypeEnum)
    {
      updateSummaryFlagWithByte(slotsArray, actualSummaryFlagDetails);
    }
    // If first char is 2, then update with two bytes of data
    else if(2 == clientDataTypeEnum){
      updateSummaryFlagWithTwoBytes(slotsArray, actualSummaryFlagDetails);
    }
    // If first char is 4, then decode four bytes of data
    else if(4 == clientDataTypeEnum){
      updateSummaryFlagWithFourBytes(slotsArray, actualSummaryFlagDetails);
    }
  }

  // Each char is one entry, e.g. 133 gives slot 5 with the flag set. Flags change under
  // learnFromControllerContext, so checkSetFlags and flagsChanged neither record nor report them.
  private void updateSummaryFlagWithByte(Slot[] slotsArray, String decodedSummaryFlagDetails) {
    char[] summaryFlagData = decodedSummaryFlagDetails.toCharArray();
    final int SLOT_INDEX = 0;
    final int SUMMARY_FLAG_INDEX = 1;
    for(char value : summaryFlagData){
      Integer[] data = getSummaryData(value);
      Slot slot = slotsArray[data[SLOT_INDEX]];
      if (data[SUMMARY_FLAG_INDEX] == SUMMARY_FLAG_SET) {
        this.setFlags(slot, this.getFlags(slot) | Flags.SUMMARY, BIrmControlManager.learnFromControllerContext);
      }
      else {
        this.setFlags(slot, this.getFlags(slot) & ~Flags.SUMMARY, BIrmControlManager.learnFromControllerContext);
      }
    }
  }

  // Entries are pairs of an index char and 'Y' or 'N', so the length must be even. Any second char
  // other than 'Y' clears the flag.
  private void updateSummaryFlagWithTwoBytes(Slot[] slotsArray, String decodedSummaryFlagDetails) {
    char[] summaryFlagData = decodedSummaryFlagDetails.toCharArray();
    for(int i=0;i<summaryFlagData.length;i=i+2){
      Slot slot = slotsArray[summaryFlagData[i]];
      if(summaryFlagData[i+1] == SUMMARY_FLAG_CHAR_SET ) {
        this.setFlags(slot, this.getFlags(slot) | Flags.SUMMARY, BIrmControlManager.learnFromControllerContext);
      }else{
        this.setFlags(slot, this.getFlags(slot) & ~Flags.SUMMARY, BIrmControlManager.learnFromControllerContext);
      }
    }
  }

  // Entries are separated by '-', each written as indexChar:flag. The code of the first char
  // before ':' is the slot index, and "1" sets the flag while any other text clears it.
  private void updateSummaryFlagWithFourBytes(Slot[] slotsArray, String decodedSummaryFlagDetails) {
    final String summaryDetailsSeparator = "-";
    StringTokenizer tokenizer = new StringTokenizer(decodedSummaryFlagDetails,summaryDetailsSeparator);
    while(tokenizer.hasMoreTokens()){
      String value = tokenizer.nextToken();
      Slot slot = slotsArray[value.split(":")[0].toCharArray()[0]];
      if(value.split(":")[1].equals("1")){
        this.setFlags(slot, this.getFlags(slot) | Flags.SUMMARY, BIrmControlManager.learnFromControllerContext);
      }else{
        this.setFlags(slot, this.getFlags(slot) & ~Flags.SUMMARY, BIrmControlManager.learnFromControllerContext);
      }
    }
  }

  // Splits a one-byte entry: value & 127 is the slot index and value >> 7 is the flag, e.g. 133
  // gives [5, 1].
  private Integer[] getSummaryData(char value){
    Integer[] result = new Integer[2];
    // The lowest seven bits hold the slot index
    result[0] = value & ONE_TWENTY_SEVEN;
    // The bits above hold the summary flag
    result[1] = value >> SEVEN;
    return result;
  }
  
  // Searches the device's IO component details for one whose pin slot, with dashes removed, equals
  // pin, e.g. "X-1" matches "X1". Returns null when none matches.
  public BIOFunctionBlockDetails getIODetailsForPin(String pin)
  {
    for (BIOFunctionBlockDetails ioDetails : nx().getProgram().getIrmDevice().getIoComponents().getChildren(BIOFunctionBlockDetails.class)){
      if (ioDetails.getPinSlot().replace("-", "").equals(pin)) {
        return ioDetails;
      }
    }
    return null;
  }

  // Raises a refresh notification that is not tied to this block.
  public void refreshTheView()
  {
    BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
    refreshNotify.raise(true);
  }

  public boolean isFbMarkedForDelete() {
    return fbMarkedForDelete;
  }

  public void setFbMarkedForDelete(boolean fbMarkedForDelete) {
    this.fbMarkedForDelete = fbMarkedForDelete;
  }


  protected final static BHonVersion TERMINAL_UPDATE_SUP_TOOL_VERSION = new BHonVersion(TERMINAL_UPDATE_SUP_VER);
  private boolean fbMarkedForDelete = false;
 }
