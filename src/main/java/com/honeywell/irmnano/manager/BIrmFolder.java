package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIRMFolderVirtualData;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.versionmanager.BHonVersion;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties({ @NiagaraProperty(name = "wsAnnotation", type = "baja:WsAnnotation", defaultValue = "BWsAnnotation.DEFAULT", flags = 5),
    @NiagaraProperty(name = "breadcrumb", type = "baja:IrmBreadcrumb", defaultValue = "BIrmBreadcrumb.make(0)", flags = 5),
    @NiagaraProperty(name = "crc", type = "baja:Long", defaultValue = "BLong.make(0)", flags = 5),
    @NiagaraProperty(name = "crcReceived", type = "baja:Long", defaultValue = "BLong.make(0)", flags = 65543),
    @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objectFile.png\")", flags = 7),
    @NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = 11),
    @NiagaraProperty(name = "memoryUsage", type = "BString", defaultValue = "BString.DEFAULT", flags = 1, facets = { @Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmMemoryUsageFolderFE\"") }),
    @NiagaraProperty(name = "folderDepth", type = "int", defaultValue = "0", flags = 7),
    @NiagaraProperty(name = "localAppMemProvided", type = "long", defaultValue = "0", flags = 5),
    @NiagaraProperty(name = "localAppMemUsed", type = "long", defaultValue = "0", flags = 5),
    @NiagaraProperty(name = "localParamMemProvided", type = "long", defaultValue = "0", flags = 5),
    @NiagaraProperty(name = "localParamMemUsed", type = "long", defaultValue = "0", flags = 5),
    @NiagaraProperty(name = "subAppMemProvided", type = "long", defaultValue = "0", flags = 5),
    @NiagaraProperty(name = "subAppMemUsed", type = "long", defaultValue = "0", flags = 5),
    @NiagaraProperty(name = "subParamMemProvided", type = "long", defaultValue = "0", flags = 5),
    @NiagaraProperty(name = "subParamMemUsed", type = "long", defaultValue = "0", flags = 5),
    @NiagaraProperty(name = "fldClientData", type = "long", defaultValue = "0", flags = 5),
    @NiagaraProperty(name = "subFolderCount", type = "int", defaultValue = "0", flags = 1),
    @NiagaraProperty(name = "functionBlockCount", type = "int", defaultValue = "0", flags = 1),
    @NiagaraProperty(name = "maxLeafDist", type = "int", defaultValue = "0", flags = 7),
    @NiagaraProperty(name = "pendingAction", type = "BPendingActionEnum", defaultValue = "BPendingActionEnum.DEFAULT", flags = 7),
    @NiagaraProperty(name = "managerOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 5),
    @NiagaraProperty(name = "irmFolderVirtualData", type = "BIRMFolderVirtualData", defaultValue = "new BIRMFolderVirtualData()", flags = 69),
    @NiagaraProperty(name = "toolVersion", type = "BHonVersion", defaultValue = "BHonVersion.NULL", flags = 5),
    @NiagaraProperty(name = "deletedFrom", type = "BOrd", defaultValue = "BOrd.NULL", flags = 7)
})
@NiagaraActions({
    @NiagaraAction(name = "showBreadcrumb", flags = 4),
    @NiagaraAction(name = "setParametersToDefault", flags = 20),
    @NiagaraAction(name = "resetOverrides"),
    @NiagaraAction(name = "annotation", parameterType = "baja:String", defaultValue = "BString.DEFAULT")
})

public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder {

  public static final Property wsAnnotation = newProperty(5, BWsAnnotation.DEFAULT, null);

  @Override
  public BWsAnnotation getWsAnnotation() {
    return (BWsAnnotation) get(wsAnnotation);
  }

  @Override
  public void setWsAnnotation(BWsAnnotation v) {
    set(wsAnnotation, v, null);
  }

  public static final Property breadcrumb = newProperty(5, BIrmBreadcrumb.make(0), null);

  @Override
  public BIrmBreadcrumb getBreadcrumb() {
    return (BIrmBreadcrumb) get(breadcrumb);
  }

  @Override
  public void setBreadcrumb(BIrmBreadcrumb v) {
    set(breadcrumb, v, null);
  }

  // The CRC starts at zero until a value is set.
  public static final Property crc = newProperty(5, BLong.make(0L).getLong(), null);

  @Override
  public long getCrc() {
    return getLong(crc);
  }

  @Override
  public void setCrc(long v) {
    setLong(crc, v, null);
  }

  public static final Property crcReceived = newProperty(65543, BLong.make(0L).getLong(), null);

  public long getCrcReceived() {
    return getLong(crcReceived);
  }

  public void setCrcReceived(long v) {
    setLong(crcReceived, v, null);
  }

  public static final Property icon = newProperty(7, BIcon.std("objectFile.png"), null);

  @Override
  public BIcon getIcon() {
    return (BIcon) get(icon);
  }

  @Override
  public void setIcon(BIcon v) {
    set(icon, v, null);
  }

  public static final Property execution = newProperty(11, BInteger.make(0).getInt(), null);

  public int getExecution() {
    return getInt(execution);
  }

  public void setExecution(int v) {
    setInt(execution, v, null);
  }

  // The field editor facet makes the memory usage string render through the named editor rather
  // than as plain text.
  public static final Property memoryUsage = newProperty(1, BString.DEFAULT,
      BFacets.make("fieldEditor", "honIrmConfig:IrmMemoryUsageFolderFE"));

  public String getMemoryUsage() {
    return getString(memoryUsage);
  }

  public void setMemoryUsage(String v) {
    setString(memoryUsage, v, null);
  }

  public static final Property folderDepth = newProperty(7, 0, null);

  public int getFolderDepth() {
    return getInt(folderDepth);
  }

  public void setFolderDepth(int v) {
    setInt(folderDepth, v, null);
  }

  public static final Property localAppMemProvided = newProperty(5, 0, null);

  public long getLocalAppMemProvided() {
    return getLong(localAppMemProvided);
  }

  public void setLocalAppMemProvided(long v) {
    setLong(localAppMemProvided, v, null);
  }

  public static final Property localAppMemUsed = newProperty(5, 0, null);

  public long getLocalAppMemUsed() {
    return getLong(localAppMemUsed);
  }

  public void setLocalAppMemUsed(long v) {
    setLong(localAppMemUsed, v, null);
  }

  public static final Property localParamMemProvided = newProperty(5, 0, null);

  public long getLocalParamMemProvided() {
    return getLong(localParamMemProvided);
  }

  public void setLocalParamMemProvided(long v) {
    setLong(localParamMemProvided, v, null);
  }

  public static final Property localParamMemUsed = newProperty(5, 0, null);

  public long getLocalParamMemUsed() {
    return getLong(localParamMemUsed);
  }

  public void setLocalParamMemUsed(long v) {
    setLong(localParamMemUsed, v, null);
  }

  public static final Property subAppMemProvided = newProperty(5, 0, null);

  public long getSubAppMemProvided() {
    return getLong(subAppMemProvided);
  }

  public void setSubAppMemProvided(long v) {
    setLong(subAppMemProvided, v, null);
  }

  public static final Property subAppMemUsed = newProperty(5, 0, null);

  public long getSubAppMemUsed() {
    return getLong(subAppMemUsed);
  }

  public void setSubAppMemUsed(long v) {
    setLong(subAppMemUsed, v, null);
  }

  public static final Property subParamMemProvided = newProperty(5, 0, null);

  public long getSubParamMemProvided() {
    return getLong(subParamMemProvided);
  }

  public void setSubParamMemProvided(long v) {
    setLong(subParamMemProvided, v, null);
  }

  public static final Property subParamMemUsed = newProperty(5, 0, null);

  public long getSubParamMemUsed() {
    return getLong(subParamMemUsed);
  }

  public void setSubParamMemUsed(long v) {
    setLong(subParamMemUsed, v, null);
  }

  public static final Property fldClientData = newProperty(5, 0, null);

  public long getFldClientData() {
    return getLong(fldClientData);
  }

  public void setFldClientData(long v) {
    setLong(fldClientData, v, null);
  }

  public static final Property subFolderCount = newProperty(1, 0, null);

  public int getSubFolderCount() {
    return getInt(subFolderCount);
  }

  public void setSubFolderCount(int v) {
    setInt(subFolderCount, v, null);
  }

  public static final Property functionBlockCount = newProperty(1, 0, null);

  public int getFunctionBlockCount() {
    return getInt(functionBlockCount);
  }

  public void setFunctionBlockCount(int v) {
    setInt(functionBlockCount, v, null);
  }

  public static final Property maxLeafDist = newProperty(7, 0, null);

  public int getMaxLeafDist() {
    return getInt(maxLeafDist);
  }

  public void setMaxLeafDist(int v) {
    setInt(maxLeafDist, v, null);
  }

  public static final Property pendingAction = newProperty(7, BPendingActionEnum.DEFAULT, null);

  @Override
  public BPendingActionEnum getPendingAction() {
    return (BPendingActionEnum) get(pendingAction);
  }

  @Override
  public void setPendingAction(BPendingActionEnum v) {
    set(pendingAction, v, null);
  }

  public static final Property managerOrd = newProperty(5, BOrd.NULL, null);

  @Override
  public BOrd getManagerOrd() {
    return (BOrd) get(managerOrd);
  }

  public void setManagerOrd(BOrd v) {
	    set(managerOrd, v, null);
	  }

  // Each folder type gets a fresh virtual data instance as its default.
  public static final Property irmFolderVirtualData = newProperty(69, new BIRMFolderVirtualData(), null);

  public BIRMFolderVirtualData getIrmFolderVirtualData() {
    return (BIRMFolderVirtualData) get(irmFolderVirtualData);
  }

  public void setIrmFolderVirtualData(BIRMFolderVirtualData v) {
    set(irmFolderVirtualData, v, null);
  }

  public static final Property toolVersion = newProperty(5, BHonVersion.NULL, null);

  public BHonVersion getToolVersion() {
    return (BHonVersion) get(toolVersion);
  }

  public void setToolVersion(BHonVersion v) {
    set(toolVersion, v, null);
  }

  public static final Property deletedFrom = newProperty(7, BOrd.NULL, null);

  @Override
  public BOrd getDeletedFrom() {
    return (BOrd) get(deletedFrom);
  }

  @Override
  public void setDeletedFrom(BOrd v) {
    set(deletedFrom, v, null);
  }

  public static final Action showBreadcrumb = newAction(4, null);

  // All four action methods below route through invoke so the framework dispatches them in the
  // usual way rather than calling an implementation directly.
  public void showBreadcrumb() {
    invoke(showBreadcrumb, null, null);
  }

  public static final Action setParametersToDefault = newAction(20, null);

  public void setParametersToDefault() {
    invoke(setParametersToDefault, null, null);
  }

  public static final Action resetOverrides = newAction(0, null);

  public void resetOverrides() {
    invoke(resetOverrides, null, null);
  }

  public static final Action annotation = newAction(0, BString.DEFAULT, null);

  public void annotation(BString parameter) {
    invoke(annotation, parameter, null);
  }

  @Override
  public Type getType() {
    return TYPE;
  }

  // The type is loaded from this class, and getType returns it for every instance.
  public static final Type TYPE = Sys.loadType(BIrmFolder.class);
  
  private Map<Integer, String> compositeSlotOrder = null;

  // Public width used when laying out the memory usage field.
  public static final int MEMORY_USAGE_FIELD_WIDTH = 100;

  private static final BIcon DEFAULT_ICON = BIcon.std("objectFile.png");
  @SuppressWarnings("unused")
  private static final BIcon MODIFIED_ICON = BIcon.std("objectFileDirty.png");
  @SuppressWarnings("unused")
  private static final String EXPORT_LINK_FOLDER = "exportlink";
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  private BIcon cacheIcon = null;
  private NanoExtension nanoExtension = null;
  private ISubsytemExtension subsytemExtension = null;
  private Boolean hasSubsystemExtension = null;
  // Upper bound for nesting depth, shared with code outside this class.
  public static final int MAX_FOLDER_DEPTH = 5;

  // Upper bound for function blocks and folders together, shared with code outside this class.
  public static final int MAX_FUNCTION_BLOCKS_AND_FOLDERS = 100;

  private int executionNo = 0;

  
  // Each folder gets its own filter instance from the exception class rather than sharing one.
  private Map popupFilter = IrmProgramException.createFilter();


  private int deleteListIdx = 0;

  @SuppressWarnings({ "FieldCanBeLocal", "UnusedDeclaration" })

  private List<IrmDeleteListItem> deletedItems = new ArrayList<IrmDeleteListItem>();

  private boolean breadcrumbChainBroken = false;

  private static final int MAX_NOTIFICATION_CLASSES = 5;

  private boolean sendSubMemToParentFolder = false;
  private boolean justAdded = false;
  private boolean descendantsStartedProcessed = false;
  private boolean clientDataWithInLim = true;

  private BControlPoint bacnetControlPoint = null;

  private static final int TYPICAL_NO_OF_BACNET_EXT_PROPERTIES = 18;
  private static final int EXTENSION_PRBLY_BACNET = 4;
  private int noOfObjectsFound = 0;

  private static final int BYTE_SIZE = 8;

  private static final int RADIX = 2;

  private static final int RADIX_16 = 16;
  private static final int TWO = 2;
  private static final String BACNET_OBJ_ID_NAME = "objectId";

  // This depends on TYPE, which is declared above it. Moving this field before TYPE would read
  // TYPE as null during static initialisation.
  private static final String LOG_CLASS_PREFIX = "B" + BIrmFolder.TYPE.getTypeName();
  private static final String LINK = "link?";

  private static final String NO_PREFIX = "NP";
  private static final String NO_SUFFIX = "NS";
  private Map<Integer, BFolder> folderList = new HashMap<Integer, BFolder>();
  private Map<Integer, List<Integer>> parentChildIds = new HashMap<Integer, List<Integer>>();
  // A Hashtable is used, so null keys and values are rejected.
  private Map<String, IrmTerminalUpdateItem> terminalAssignmentUpdateItems = new Hashtable<String, IrmTerminalUpdateItem>();
  private static final String DUPLICATE_ASSIGNEMNT_MSG = "Terminal.duplication.found";
  private static final String NO_FAULT_CAUSE = "";
  private boolean isKnobRemoveForUnassigned = false;
  private static final Lexicon LEX = Lexicon.make(BIrmFolder.class);
  public static final String RENAME_BACNET_OBJECT_VERSION = "1";
  private static final int CURRENT_BALANCING_OBJECT_VERSION = 3;
  // The keys are integers, and each value collects the terminals found for that key. A Hashtable
  // rejects null keys and values.
  private Map<Integer, Vector<BIOTerminalWithPin>> duplications = new Hashtable<Integer, Vector<BIOTerminalWithPin>>();




  // This returns the live map, so callers that change it change this folder's state.
  public Map<Integer, BFolder> getFolderList() {
    return folderList;
  }

  // This replaces the map reference outright. Any map handed out earlier by the getter is no
  // longer the one this folder uses.
  public void setFolderList(Map<Integer, BFolder> folderList) {
    this.folderList = folderList;
  }

  public boolean isClientDataWithInLim() {
    return clientDataWithInLim;
  }

  public void setClientDataWithInLim(boolean clientDataWithInLim) {
    this.clientDataWithInLim = clientDataWithInLim;
  }

  @Override
  public void descendantsStarted() throws Exception {
    // The prefix carries the thread name and device name so interleaved starts of several folders
    // can be told apart in the log.
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".descendantsStarted:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";


    // The base class start runs first so children are started before this folder derives counts
    // and memory from them.
    super.descendantsStarted();
    // The cached extension field is cleared before nx() is called below.
    nanoExtension = null;

    BIrmControlManager manager = controlManager();
    if (manager != null) {
      NanoExtension nanoExt = nx();

      if (nanoExt != null) {
        BIrmProgram irmProgram = nanoExt.getProgram();
        if (irmProgram != null) {

          // The breadcrumb action is hidden unless the manager has breadcrumb testing switched on.
          // It is only touched when a manager, an extension and a program are all present.
          irmProgram.changeHiddenFlag(this, showBreadcrumb, !manager.getBreadcrumbTesting());
        }
      }
    }





    // This is marked before the recalculations below, so code consulting this state during them
    // already sees the folder as processed.
    setDescStartedProcessed(true);
    // The guard avoids building the formatted message when finest logging is off.
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.log(Level.FINEST, MessageFormat.format("{0} name={1} jA={2}, set to false", LOG_MSG_PREFIX, getName(), justAdded));

    }

    // This is reset after logging so the finest log line shows the value from before the start,
    // not the cleared one.
    setJustAdded(false);



    // The leaf distance is recomputed on every start, before counts and memory, rather than
    // trusting the persisted value.
    recalcMaxLeafDistance();


    final String resourceCounterSupVer = "4.8.0.2.2.2.0";
    BHonVersion ipVAVtoolVersion = new BHonVersion(resourceCounterSupVer);
    // Components saved by a tool older than this version are assumed to have unreliable stored
    // counts. They are rebuilt from the actual children before memory usage is recalculated.
    if (getToolVersion().compareToolVersion(ipVAVtoolVersion) < 0) {  
      // older tool versions: recount the child function blocks and sub folders
      setFunctionBlockCount(getChildFunctionBlockCount());
      setSubFolderCount(getChildSubFolderCount());
    }

    // This must follow the count refresh and the leaf distance recalculation so that memory usage
    // is derived from up-to-date values.
    recalcMemoryUsage(null, false);

    // This is a one-shot request. The parent is updated with this folder's sub memory only when a
    // parent is an IRM folder, and the flag is cleared either way, so a later start does not add
    // the same memory twice.
    if (sendSubMemToParentFolder) {


      BComplex parent = getParent();

      if (parent instanceof BIrmFolder) {
        BIrmFolder parentFolder = (BIrmFolder) parent;
        parentFolder.addSubMem(this);
      }
    }

    sendSubMemToParentFolder = false;



    BHonVersion moduleVersion = BHonVersion.getModuleVersion(getType(), RuntimeProfile.rt);

    try {
      // When no tool version is stored the method returns here, but the finally block below still
      // stamps the module version. So a component with no version gets one on its first start, and
      // the terminal duplication check at the end is skipped on that start.
      if (BHonVersion.isNull(getToolVersion())) {
        return; // Toolversion is not available nothing to upgrade
      }

      // Upgrade steps belong here because this is the only point where the stored tool version is
      // still older than the module. After the finally block it equals the module version.
      if (getToolVersion().compareToolVersion(moduleVersion) < 0) {
        // place for upgrade steps when the tool version is less than the module version
      }
    } finally {
      // This runs in finally so the stored tool version always becomes the running module version,
      // whether or not an upgrade step ran. Any upgrade step placed above therefore runs at most
      // once per component.
      setToolVersion(moduleVersion);
    }

    // The duplication check runs only for terminal folders, and only when the method does not
    // return early above.
    if (NanoFolderType.getFolderType(this) == NanoFolderType.TERMINALS) {
      checkForDuplicationAtDescendentStarted();
    }
  }

  // Outside a station every parent is accepted. Inside a station a non-folder parent raises an
  // exception instead of returning false, so the caller gets a specific error rather than a plain
  // rejection.
  public boolean isParentLegal(BComponent parent) {
    if (!Sys.isStation()) {
      return true;
    }

    if (!(parent instanceof BIrmFolder)) {
      throw new IrmProgramException(NanoError.WRONG_PARENT_FOR_FB);
    }

    return true;
  }
}
