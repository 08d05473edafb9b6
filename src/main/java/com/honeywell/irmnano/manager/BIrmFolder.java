/*
 * Implements a folder node of an IRM control program in a Niagara station. It validates children
 * before they are added, removed, renamed or reordered, reacts once the change has happened, and
 * forwards each change to the control manager reached through nx(). It keeps bookkeeping that
 * later calls read back: execution order numbers, memory totals that roll up to the program,
 * counts, and nesting distance. It also handles client data encoding, master sync to a target
 * program, and learning stored layouts. Terminal folders track pin duplications and a queue of
 * terminal add and delete items that are taught in immediate mode.
 */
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
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.exception.IrmExceptionOption;
import com.honeywell.irmnano.fbfactory.BDefaultNotificationClasses;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOnboardIo;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.sys.schema.NProperty;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.util.BNameMap;
import javax.baja.util.BTypeSpec;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.sylk.BISylkDeviceFunctionBlock;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.LinkHelper;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.SylkDeviceAddedContext;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import com.honeywell.irmnano.util.PropertyHelper;
import com.honeywell.sylkdevice.SylkDeviceDeleteContext;
import javax.baja.status.BStatus;
import javax.baja.sys.Flags;
import javax.baja.sys.IllegalNameException;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.util.SylkUtil;
import com.honeywell.irmnano.balancer.BBalancingObjectStruct;
import com.honeywell.irmnano.composite.IRMFolderCompositeDataEncoder;
import com.honeywell.irmnano.fbfactory.NanoFbClientData;
import com.honeywell.irmnano.protocol.NanoOrd;
import java.math.BigInteger;
import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BasicContext;
import javax.baja.util.BFormat;
import com.honeywell.irmnano.composite.IRMFolderCompositeDataDecoder;
import com.honeywell.irmnano.fbfactory.NanoFbFactory;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Collectors;
import javax.baja.collection.BITable;
import javax.baja.sys.Cursor;
import javax.baja.job.BJob;
import java.util.Iterator;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.point.BBacnetPointDeviceExt;
import com.honeywell.irmnano.composite.BLinkDirection;
import com.honeywell.irmnano.composite.IRMFunctionBlockVirtualData;
import com.honeywell.irmnano.composite.IRMSubFolderVirtualData;
import com.honeywell.irmnano.composite.IRMVirtualRelationNodeData;
import com.honeywell.irmnano.composite.IrmWsTextBlockClientData;
import com.honeywell.irmnano.protocol.NanoCompressor;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock.SlotDirection;
import com.honeywell.irmnano.protocol.NanoCtrlType;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.BEnum;
import com.honeywell.irmnano.protocol.NanoCmdSetLink;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BObject;

/**
 * BIrmFolder  maintains references to instances of Folder, function blocks, and terminal folders. BIrmFolders and FunctionBlock
 * instances can be added and removed.
 * <p>
 * BIrmFolder represents BFolder in Irm hierarchy. It has same slots and behavior as of a BFolder with additional properties. Additional properties
 * are used for maintaining memory usage and breadcrumb of folder.
 */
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
    // The framework dispatches these four actions to doShowBreadcrumb, doSetParametersToDefault,
    // doResetOverrides and doAnnotation further down. descendantsStarted hides showBreadcrumb
    // unless the control manager has breadcrumb testing switched on.
    @NiagaraAction(name = "showBreadcrumb", flags = 4),
    @NiagaraAction(name = "setParametersToDefault", flags = 20),
    @NiagaraAction(name = "resetOverrides"),
    @NiagaraAction(name = "annotation", parameterType = "baja:String", defaultValue = "BString.DEFAULT")
})

public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder {

  // Wiresheet position of the folder. setFolderAnnotation builds a fresh annotation from the p, q
  // and width values of the given one and stores it here.
  public static final Property wsAnnotation = newProperty(5, BWsAnnotation.DEFAULT, null);

  @Override
  public BWsAnnotation getWsAnnotation() {
    return (BWsAnnotation) get(wsAnnotation);
  }

  @Override
  public void setWsAnnotation(BWsAnnotation v) {
    set(wsAnnotation, v, null);
  }

  // isSubscribedForRead reports the subscription state held by this breadcrumb value.
  public static final Property breadcrumb = newProperty(5, BIrmBreadcrumb.make(0), null);

  @Override
  public BIrmBreadcrumb getBreadcrumb() {
    return (BIrmBreadcrumb) get(breadcrumb);
  }

  @Override
  public void setBreadcrumb(BIrmBreadcrumb v) {
    set(breadcrumb, v, null);
  }

  // Declared as baja:Long in the annotation but registered with a primitive long default, so
  // getCrc and setCrc go through getLong and setLong.
  public static final Property crc = newProperty(5, BLong.make(0L).getLong(), null);

  @Override
  public long getCrc() {
    return getLong(crc);
  }

  @Override
  public void setCrc(long v) {
    setLong(crc, v, null);
  }

  // Counterpart to crc with its own flag set; only the accessors below touch it in this class.
  public static final Property crcReceived = newProperty(65543, BLong.make(0L).getLong(), null);

  public long getCrcReceived() {
    return getLong(crcReceived);
  }

  public void setCrcReceived(long v) {
    setLong(crcReceived, v, null);
  }

  // setModified swaps this slot between the default and the dirty icon, caching the last value in
  // cacheIcon.
  public static final Property icon = newProperty(7, BIcon.std("objectFile.png"), null);

  @Override
  public BIcon getIcon() {
    return (BIcon) get(icon);
  }

  @Override
  public void setIcon(BIcon v) {
    set(icon, v, null);
  }

  // Holds this folder's execution order inside its parent. getExecutionOrder and setExecutionOrder
  // map onto it, and started() fills it from the enclosing folder's running counter.
  public static final Property execution = newProperty(11, BInteger.make(0).getInt(), null);

  public int getExecution() {
    return getInt(execution);
  }

  public void setExecution(int v) {
    setInt(execution, v, null);
  }

  // Display string rebuilt by setUsedMem from the memory totals and client data figures through
  // IrmMemoryUsage.toTransferString. The fieldEditor facet selects the editor that renders it.
  public static final Property memoryUsage = newProperty(1, BString.DEFAULT,
      BFacets.make("fieldEditor", "honIrmConfig:IrmMemoryUsageFolderFE"));

  public String getMemoryUsage() {
    return getString(memoryUsage);
  }

  public void setMemoryUsage(String v) {
    setString(memoryUsage, v, null);
  }

  // Nesting level written by started(). It is 0 for the program and for folders whose enclosing
  // component is the program. Otherwise it is the enclosing folder's depth plus one. isChildLegal
  // adds it to an incoming folder's maxLeafDist to enforce the depth limit.
  public static final Property folderDepth = newProperty(7, 0, null);

  public int getFolderDepth() {
    return getInt(folderDepth);
  }

  public void setFolderDepth(int v) {
    setInt(folderDepth, v, null);
  }

  // The local figures count this folder's own children only. The sub figures further down hold the
  // summed totals of nested BIrmFolders. recalcMemoryUsage rebuilds both sets from scratch, and
  // checkMemProvided moves each provided value in 4096-byte steps.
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

  // The sub totals are only ever sums of the child folders' getAppMemProvided, getAppMemUsed,
  // getParamMemProvided and getParamMemUsed results. They are written by recalcMemoryUsage,
  // recalcSubMemory and addSubMem.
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

  // setUsedMem reads this as the folder's own client data figure for the memory usage string.
  // Nothing in this class writes it except the setter.
  public static final Property fldClientData = newProperty(5, 0, null);

  public long getFldClientData() {
    return getLong(fldClientData);
  }

  public void setFldClientData(long v) {
    setLong(fldClientData, v, null);
  }

  // Counts every BIrmSubFolder below this folder at any depth, so adding a sub folder that holds
  // two nested ones adds 3. The add and remove handlers maintain it, and descendantsStarted
  // recounts it for older tool versions.
  public static final Property subFolderCount = newProperty(1, 0, null);

  public int getSubFolderCount() {
    return getInt(subFolderCount);
  }

  public void setSubFolderCount(int v) {
    setInt(subFolderCount, v, null);
  }

  // Incremented for each added BNanoFunctionBlock except unassigned terminals, and decremented for
  // each removed one. descendantsStarted recounts it from getNanoFunctionBlocks for older tool
  // versions.
  public static final Property functionBlockCount = newProperty(1, 0, null);

  public int getFunctionBlockCount() {
    return getInt(functionBlockCount);
  }

  public void setFunctionBlockCount(int v) {
    setInt(functionBlockCount, v, null);
  }

  // Length of the longest chain of nested BIrmFolders below this one, 0 when there is none. Kept
  // current by recalcMaxLeafDistance.
  public static final Property maxLeafDist = newProperty(7, 0, null);

  public int getMaxLeafDist() {
    return getInt(maxLeafDist);
  }

  public void setMaxLeafDist(int v) {
    setInt(maxLeafDist, v, null);
  }

  // Records how the folder arrived. handleJustAddedFlagForFolder sets new or copy, setPendingMove
  // sets cut, and started() sets it back to none after it has read it.
  public static final Property pendingAction = newProperty(7, BPendingActionEnum.DEFAULT, null);

  @Override
  public BPendingActionEnum getPendingAction() {
    return (BPendingActionEnum) get(pendingAction);
  }

  @Override
  public void setPendingAction(BPendingActionEnum v) {
    set(pendingAction, v, null);
  }

  // Handle ord of the control manager that owned this folder. If the value is still BOrd.NULL when
  // the folder is added, the folder counts as new. On a cut, differing source and target ords mark
  // a move between managers.
  public static final Property managerOrd = newProperty(5, BOrd.NULL, null);

  @Override
  public BOrd getManagerOrd() {
    return (BOrd) get(managerOrd);
  }

  public void setManagerOrd(BOrd v) {
	    set(managerOrd, v, null);
	  }

  // Holds the sub folder layout and text block data. encodeClientData encodes it as composite
  // data, and the learn path rebuilds components from it.
  public static final Property irmFolderVirtualData = newProperty(69, new BIRMFolderVirtualData(), null);

  public BIRMFolderVirtualData getIrmFolderVirtualData() {
    return (BIRMFolderVirtualData) get(irmFolderVirtualData);
  }

  public void setIrmFolderVirtualData(BIRMFolderVirtualData v) {
    set(irmFolderVirtualData, v, null);
  }

  // Module version that last started this folder. descendantsStarted compares it to decide on
  // recounting and then overwrites it with the running module version.
  public static final Property toolVersion = newProperty(5, BHonVersion.NULL, null);

  public BHonVersion getToolVersion() {
    return (BHonVersion) get(toolVersion);
  }

  public void setToolVersion(BHonVersion v) {
    set(toolVersion, v, null);
  }

  // Slot path ord of the folder a component was removed from. removed() stamps it on the removed
  // child, and added() clears it back to BOrd.NULL.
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

  // Must stay above LOG_CLASS_PREFIX. Static fields initialise in textual order, and that prefix
  // calls TYPE.getTypeName().
  public static final Type TYPE = Sys.loadType(BIrmFolder.class);
  
  // Map from slot index to composite slot name, created on first use by
  // addCompositeSlotOrderDetails. A second entry for the same index replaces the first.
  private Map<Integer, String> compositeSlotOrder = null;

  public static final int MEMORY_USAGE_FIELD_WIDTH = 100;

  private static final BIcon DEFAULT_ICON = BIcon.std("objectFile.png");
  @SuppressWarnings("unused")
  private static final BIcon MODIFIED_ICON = BIcon.std("objectFileDirty.png");
  @SuppressWarnings("unused")
  private static final String EXPORT_LINK_FOLDER = "exportlink";
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  // Last icon set by setModified. Repeated calls with the same state therefore do not write the
  // icon slot again.
  private BIcon cacheIcon = null;
  // Built lazily by nx() and reset to null in descendantsStarted, so the next nx() call creates a
  // fresh extension.
  private NanoExtension nanoExtension = null;
  private ISubsytemExtension subsytemExtension = null;
  // Null means getSubsystemExtension has not looked yet. After the first lookup, a null extension
  // is cached as well and not searched again.
  private Boolean hasSubsystemExtension = null;
  public static final int MAX_FOLDER_DEPTH = 5;

  public static final int MAX_FUNCTION_BLOCKS_AND_FOLDERS = 100;

  // Running counter used while numbering children. setExecutionOrder resets it to 0, and
  // getNextExecOrder increments it before returning it, so numbers start at 1.
  private int executionNo = 0;

  
  // Filter handed to the IrmProgramException instances this folder raises. checkLimitForFolder
  // pairs it with MSG_SHOW_ONCE and asks showToUser before opening a message box.
  private Map popupFilter = IrmProgramException.createFilter();


  // Read cursor into deletedItems. isNextOnDeleteList resets it to 0, and getNextFromDeleteList
  // advances it by one per item returned.
  private int deleteListIdx = 0;

  @SuppressWarnings({ "FieldCanBeLocal", "UnusedDeclaration" })

  private List<IrmDeleteListItem> deletedItems = new ArrayList<IrmDeleteListItem>();

  // Once set through setBreadcrumbChainBroken(true), it stays true until
  // resetBreadcrumbChainBroken is called. While it is true, setExecutionOrder numbers children in
  // slot order instead of following predecessor breadcrumbs.
  private boolean breadcrumbChainBroken = false;

  private static final int MAX_NOTIFICATION_CLASSES = 5;

  // Set by sendSubMem when the parent's recalcMemoryUsage met this folder before it was running.
  // descendantsStarted then adds this folder's totals to the parent through addSubMem and clears
  // the flag.
  private boolean sendSubMemToParentFolder = false;
  // True between add and start-up for folders handleJustAddedFlagForFolder classifies as new,
  // moved between managers, or copied. descendantsStarted clears it again.
  private boolean justAdded = false;
  // Lets handleJustAddedFlagForFolder tell a copied folder whose descendants already started from
  // one that has not yet started.
  private boolean descendantsStartedProcessed = false;
  private boolean clientDataWithInLim = true;

  // Set by isChildLegal when an exported BACnet control point is accepted. added() reads it to
  // turn that point into a reference block. isChildLegal clears it before every check, so a stale
  // point never leaks into the next add.
  private BControlPoint bacnetControlPoint = null;

  private static final int TYPICAL_NO_OF_BACNET_EXT_PROPERTIES = 18;
  private static final int EXTENSION_PRBLY_BACNET = 4;
  // Written by findInBacnetNetwork: reset to 0 at entry and incremented per name match.
  // handleControlPointAdded requires exactly one match.
  private int noOfObjectsFound = 0;

  private static final int BYTE_SIZE = 8;

  private static final int RADIX = 2;

  private static final int RADIX_16 = 16;
  private static final int TWO = 2;
  private static final String BACNET_OBJ_ID_NAME = "objectId";

  // Prefix of every log line in this class: "B" followed by the type name.
  private static final String LOG_CLASS_PREFIX = "B" + BIrmFolder.TYPE.getTypeName();
  private static final String LINK = "link?";

  private static final String NO_PREFIX = "NP";
  private static final String NO_SUFFIX = "NS";
  // Maps folder ids to folders. updateSubFoldersDetailsOnLearn rebuilds it with this folder under
  // its virtual data id and one new BIrmSubFolder per stored sub folder entry.
  private Map<Integer, BFolder> folderList = new HashMap<Integer, BFolder>();
  // Maps a parent folder id to the ids of its child sub folders. Filled during learn and only read
  // by printParentChildFolderDetailsOnLearn.
  private Map<Integer, List<Integer>> parentChildIds = new HashMap<Integer, List<Integer>>();
  // Queue of terminal add or delete items keyed by BIOTerminalWithPin.getUniqueId. An add and a
  // delete for the same key cancel each other. While any entry is pending, immediate-mode teaching
  // is refused and changes are queued instead.
  private Map<String, IrmTerminalUpdateItem> terminalAssignmentUpdateItems = new Hashtable<String, IrmTerminalUpdateItem>();
  private static final String DUPLICATE_ASSIGNEMNT_MSG = "Terminal.duplication.found";
  private static final String NO_FAULT_CAUSE = "";
  // Handshake between checkRemove and removed(). checkRemove resets it for every removal and sets
  // it when a link's source is an unassigned terminal. removed() then skips teaching that link
  // removal.
  private boolean isKnobRemoveForUnassigned = false;
  // Supplies the "Terminal.duplication.found" fault text and the in-sync status text compared in
  // shouldHandleFunctionBlockAddOrDeleteOnPinPropertyUpdateInImmediateMode.
  private static final Lexicon LEX = Lexicon.make(BIrmFolder.class);
  public static final String RENAME_BACNET_OBJECT_VERSION = "1";
  private static final int CURRENT_BALANCING_OBJECT_VERSION = 3;
  // Maps a pin ordinal to the terminals currently sharing that pin. isPinPropertySameForTerminals
  // fills it, and the resolve and remove methods prune it. While it is non-empty, terminal changes
  // are queued rather than taught.
  private Map<Integer, Vector<BIOTerminalWithPin>> duplications = new Hashtable<Integer, Vector<BIOTerminalWithPin>>();




  // Returns the live map, so callers see and can change the learn-time folder table directly.
  public Map<Integer, BFolder> getFolderList() {
    return folderList;
  }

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
    // Built once per call so each log line names the thread and the current device.
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".descendantsStarted:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";


    super.descendantsStarted();
    // Dropping the cached extension forces nx() to rebuild it against the now-started tree.
    nanoExtension = null;

    BIrmControlManager manager = controlManager();
    if (manager != null) {
      NanoExtension nanoExt = nx();

      if (nanoExt != null) {
        BIrmProgram irmProgram = nanoExt.getProgram();
        if (irmProgram != null) {

          // The showBreadcrumb action is hidden unless the manager is in breadcrumb testing mode.
          irmProgram.changeHiddenFlag(this, showBreadcrumb, !manager.getBreadcrumbTesting());
        }
      }
    }





    // Marks that start-up processing reached this folder; handleJustAddedFlagForFolder reads this
    // when the folder is later copied.
    setDescStartedProcessed(true);
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.log(Level.FINEST, MessageFormat.format("{0} name={1} jA={2}, set to false", LOG_MSG_PREFIX, getName(), justAdded));

    }

    // By the time descendants have started, the add is complete, so the flag set at add time is
    // cleared here.
    setJustAdded(false);



    // Run after children have started so their maxLeafDist values are final. The recalculation
    // walks upward only when the value changes.
    recalcMaxLeafDistance();


    final String resourceCounterSupVer = "4.8.0.2.2.2.0";
    BHonVersion ipVAVtoolVersion = new BHonVersion(resourceCounterSupVer);
    // compareToolVersion below 0 means the stored version is older than the given one. The stored
    // counts are then recomputed from the actual children rather than trusted.
    if (getToolVersion().compareToolVersion(ipVAVtoolVersion) < 0) {  
      // older tool versions: recount the child function blocks and sub folders
      setFunctionBlockCount(getChildFunctionBlockCount());
      setSubFolderCount(getChildSubFolderCount());
    }

    // Rebuilds the memory totals without notifying the parent; the parent is updated separately
    // through sendSubMemToParentFolder just below.
    recalcMemoryUsage(null, false);

    // Set when the parent counted this folder before it was running. Adding the final totals now
    // makes the parent's sub figures correct.
    if (sendSubMemToParentFolder) {


      BComplex parent = getParent();

      if (parent instanceof BIrmFolder) {
        BIrmFolder parentFolder = (BIrmFolder) parent;
        parentFolder.addSubMem(this);
      }
    }

    sendSubMemToParentFolder = false;



    // The running module version, stamped into toolVersion by the finally block below whether or
    // not an upgrade step runs.
    BHonVersion moduleVersion = BHonVersion.getModuleVersion(getType(), RuntimeProfile.rt);

    try {
      // The return still runs the finally block, so the module version is stamped even here. The
      // terminal duplication check after the try is skipped on this path.
      if (BHonVersion.isNull(getToolVersion())) {
        return; // Toolversion is not available nothing to upgrade
      }

      if (getToolVersion().compareToolVersion(moduleVersion) < 0) {
        // place for upgrade steps when the tool version is less than the module version
      }
    } finally {
      // Recording the current version means the next start compares against this version instead
      // of the older one.
      setToolVersion(moduleVersion);
    }

    // Terminal folders rebuild their pin duplication state once all terminal blocks exist.
    if (NanoFolderType.getFolderType(this) == NanoFolderType.TERMINALS) {
      checkForDuplicationAtDescendentStarted();
    }
  }

  // Outside a station any parent is accepted. Inside one, a parent other than BIrmFolder is
  // refused by throwing, not by returning false.
  public boolean isParentLegal(BComponent parent) {
    if (!Sys.isStation()) {
      return true;
    }

    if (!(parent instanceof BIrmFolder)) {
      throw new IrmProgramException(NanoError.WRONG_PARENT_FOR_FB);
    }

    return true;
  }

  @Override
  public boolean isChildLegal(
          BComponent child)
  {
        // Checks run only in a station and only while this folder is running, so children restored
        // before start-up are never rejected here. Every refusal throws IrmProgramException, which
        // carries a message to the user, instead of returning false.
        final String LOG_MSG_PREFIX =LOG_CLASS_PREFIX
                + "isChildLegal: {" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
        
        if (!Sys.isStation()) return true;
        if (isRunning())
        {
          // Allow printout functions in all folders
          if ((ComponentHelper.isPrintoutAvailable()) &&
              (child.getType().is(BTypeSpec.make("clPrintout:PrintMe").getTypeInfo()) ||
               child.getType().is(BTypeSpec.make("clPrintout:StatementExt").getTypeInfo()))) 
            return true;
          
          // The alarms folder accepts only BACnet notification class blocks and the default
          // notification class package.
          if (NanoFolderType.getFolderType(this) == NanoFolderType.ALARMS)
          {
            if (!child.getType().is(BTypeSpec.make("honIrmControl:BacnetNotificationClass").getTypeInfo()) && 
                    !(child instanceof BDefaultNotificationClasses))
            {
              throw new IrmProgramException(NanoError.CANT_COPY_FB_TO_ALARMS_FOLDER);
            }  
            
            // The limit check counts the nano controls already present, before the child is added.
            // It throws once more than 5 are present, or more than 6 when the child is the default
            // package.
            int maxNotificationClassItems = 5;
            if (child instanceof BDefaultNotificationClasses) maxNotificationClassItems++;
            if (getChildren(BINanoControl.class).length > maxNotificationClassItems)
            {
              throw new  IrmProgramException(NanoError.TOO_MANY_NOTIFICATION_CLASSES);
            }
          }
          
          // In the terminals folder an OnboardIo package may only be dropped while the folder
          // holds no nano controls. Otherwise its expanded terminals would collide with existing
          // ones.
          if (NanoFolderType.getFolderType(this) == NanoFolderType.TERMINALS)
          {
            if (child instanceof BOnboardIo)
            {
              BINanoControl[] children = getChildren(BINanoControl.class);
              if (children.length > 0 && Sys.isStation())
              {
                if (LOG.isLoggable(Level.FINEST))
                {
                  LOG.finest(MessageFormat.format("{0} OnBoardIO is not empty! {1}", LOG_MSG_PREFIX, children.length));
                  BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} OnBoardIO is not empty! {1}", LOG_MSG_PREFIX, children.length));
                }
                throw new IrmProgramException(NanoError.HW_ALREADY_CONFIGURED);
              }
              // DO NOT change the BNanoFunction blocks action copy property in any case
            }
            else if (child instanceof BNanoFunctionBlock)
            {
              if(BPendingActionEnum.actionCopy.equals(((BNanoFunctionBlock)child).getPendingAction()))
              {
              }
            }
          }

          // ControlPoint components may be BacnetExported only
          bacnetControlPoint = null;
          // An accepted exported point is remembered so added() can replace it with a BACnet
          // reference block. Returning true here skips the child type check below.
          if (child instanceof BControlPoint)
          {
            bacnetControlPoint = validateBACnetExportPoints(this, (BControlPoint)child, LOG_MSG_PREFIX, LOG_CLASS_PREFIX);
            if ( bacnetControlPoint != null ) return true;
          }
          // normally this folder may only contain NanoControls and subfolders
          // OR it may contain a document
          if (!(child instanceof BINanoControl)          && !(child instanceof BOnboardIo)          && !(child instanceof BDefaultNotificationClasses)   && !(child instanceof BIrmSubFolder)   && !child.getType().is(BTypeSpec.make("template:TemplateConfig").getTypeInfo())   && !(child instanceof BIrmWsTextBlock))
          {
            
            // Reached for any child that is none of the types accepted by the condition above,
            // which covers control points that are not exported BACnet points.
            throw new IrmProgramException(NanoError.WRONG_CHILD_FOR_FOLDER);
          }

          if ((child instanceof BIrmFolder))
          {
            // Depth of the folder tree below this folder after adding the child folder
            BIrmFolder childFolder = (BIrmFolder) child;
            // Example: a folder at depth 3 receiving a child folder with maxLeafDist 1 gives 3 + 1
            // + 1 = 5 and is accepted. With maxLeafDist 2 the result is 6, which exceeds 5 and
            // throws.
            int newFolderDepth = getFolderDepth() + 1 + childFolder.getMaxLeafDist();
            // -------------------------------------
            // Check whether the copy operation would create too many subfolders
            // The folder depth is restricted to 5
            if (newFolderDepth > 5)
            {
              Object[] oar = new Object[1];
              oar[0] = Integer.toString(5);
              throw new IrmProgramException(NanoError.WRONG_CHILD_TOO_DEEP, popupFilter, IrmExceptionOption.MSG_SHOW, oar);
            }

            BIrmProgram irmProgram = nx().getProgram();
            if (irmProgram != null)
            {
              // When a cut action has been started the folderCount must not be increased because the action is not yet finished
              if (!(BPendingActionEnum.actionCut.equals(childFolder.getPendingAction())))
              {
                // During station start-up the folder count is not checked, so restoring a saved
                // tree never trips the limit.
                if (Sys.isStationStarted())
                {
                  int numberOfFolders;
                  // Program-wide total after the add: existing folders, plus the child, plus the
                  // folders nested in the child. The basic folder types are subtracted so they do
                  // not count toward the limit.
                  numberOfFolders = irmProgram.getChildFolderCount() + 1 + childFolder.getChildFolderCount() - NanoFolderType.getBasicFolderTypes().size();
                  BIrmControlManager manager = nx().getProgram().getControlManager();
                  // Without a manager the folder limit is not checked
                  if (manager != null)
                  {
                    // The limit comes from the program's memory resource data, so it depends on
                    // the device rather than a fixed constant.
                    int maxFolderLimit = getProgram().getMemoryResourceData().getMaxIrmFolder();
                    if (numberOfFolders > maxFolderLimit)
                    {
                      // Exception for too many folders
                      throw new IrmProgramException(NanoError.TOO_MANY_FOLDERS, popupFilter, IrmExceptionOption.MSG_SHOW, new Object[]
                              {Integer.valueOf(maxFolderLimit), Integer.valueOf(numberOfFolders)});
                    }
                  }
                } // isStationStarted
              } // actionCut
            }   // irmProgram != null
          }     // child instanceof BIrmFolder
        }
    return true;
  } // isChildLegal()

  /**
   * ControlPoint components may be BacnetExported only
   * 
   * @return the control point if it is an exported BACnet point, otherwise null
   */
  public BControlPoint validateBACnetExportPoints(
          IIrmFolder folder,
          BControlPoint child,
          String logPrefix, 
          String logClassPrefix)
  {
      BAbstractProxyExt pExt = child.getProxyExt();
      // All slots of the proxy extension are inspected, because exported BACnet proxy extensions
      // carry a characteristic set of slots.
      Slot[] slAr = pExt.getSlotsArray();
      int bacnetExt = 0;
      // The score must reach exactly 4 for the point to count as exported: one for having at least
      // 18 slots, and one each for slots named objectId, propertyId and propertyArrayIndex.
      if (slAr.length-18 >= 0) bacnetExt++;
      
      // Ends up holding the last BBacnetObjectIdentifier value found among the slots.
      // findInBacnetNetwork then searches the network for a proxy with the same id.
      BBacnetObjectIdentifier bn = BBacnetObjectIdentifier.make(0);
      for (Slot slot : slAr)
      {
        String s1 = slot.getName();
        BValue bv;
        try
        {
          // Reading a slot can throw for some slots; those slots are logged at FINEST and skipped
          // so the scan continues.
          bv = pExt.get(s1);
        }
        catch (Exception e)
        {
          if (LOG.isLoggable(Level.FINEST))
          {
            LOG.log(Level.FINEST, MessageFormat.format("{0} Exception: {1}",  logPrefix, e));
          }
          continue;
        }
        if (bv instanceof BBacnetObjectIdentifier)
        {
          bn = (BBacnetObjectIdentifier) bv;
        }
        if (s1.contentEquals("objectId"))
          bacnetExt++;
        if (s1.contentEquals("propertyId"))
          bacnetExt++;
        if (s1.contentEquals("propertyArrayIndex"))
          bacnetExt++;
      } // for slots in ControlPoint
      
      // identify an exported hardware point
      if ((bacnetExt == 4) && (findInBacnetNetwork(folder, logClassPrefix, "",  bn) != BBacnetObjectIdentifier.DEFAULT ))
      {
        if (LOG.isLoggable(Level.FINE))
        {
          LOG.log(Level.FINE, MessageFormat.format("{0} child={1} ORD={2} bn={3}", logPrefix, child, child.getHandleOrd(), bn));
        }
        // Returned so isChildLegal can remember the point; a null result means the point is not
        // treated as exported.
        return child;
      }
      return null;
  }

  /**
   * Sets up the manager ord once the control manager is known.
   */
  @Override
  public void atSteadyState()
  {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX
            + ".atSteadyState:{" + Thread.currentThread().getName() + "} '" + currentDeviceName() + "'";

    // Null until the station has started, since controlManager() checks Sys.isStationStarted
    // first.
    BIrmControlManager manager = controlManager();
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.log(Level.FINEST, MessageFormat.format("{0} name:{1} parent:{2} manager={10} NO={3} EO={4} B={5} P={6} MOD={7} jA={8} MOrd={9}",
              LOG_MSG_PREFIX, getName(), getParent().getName(), nx().getNanoOrd(), getExecutionOrder(),
              Integer.toString(nx().getNanoBreadcrumb()), Integer.toString(nx().getNanoPredecessor()), nx().getModifications(), justAdded, getManagerOrd(), manager));
    }
    if (manager!=null && getManagerOrd()==null)
    {
      setManagerOrd(manager.getHandleOrd());
      if (LOG.isLoggable(Level.FINEST))
      {
        LOG.log(Level.FINEST, MessageFormat.format("{0} name:{1} parent:{2} NO={3} EO={4} B={5} P={6} MOD={7} jA={8} MOrd={9}",
                LOG_MSG_PREFIX, getName(), getParent().getName(), nx().getNanoOrd(), getExecutionOrder(),
                Integer.toString(nx().getNanoBreadcrumb()), Integer.toString(nx().getNanoPredecessor()), nx().getModifications(), justAdded, getManagerOrd()));
      }
    }
  }

  /**
   * @see javax.baja.sys.BComponent#started()
   */
  @Override
  public void started() throws Exception
  {
      final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX
              + ".started:{" + Thread.currentThread().getName() + "} '" + currentDeviceName() + "'";

    // The base class start-up runs first so slots and parent are in place before the execution
    // order is assigned.
    super.started();

    int depth = 0;
    BPendingActionEnum pa = BPendingActionEnum.actionNone;

    // The program itself keeps depth 0 and no execution order from a parent.
    if (!(this instanceof BIrmProgram))
    {
      BComplex complexParent = getParent();
      BComponent parent = complexParent == null ? null : complexParent.getParentComponent();
      // Only a plain BIrmFolder reached this way, not the program, supplies an execution counter
      // and a depth to build on.
      if (parent instanceof BIrmFolder && !(parent instanceof BIrmProgram))
      {
        BIrmFolder fld = ((BIrmFolder) parent);
        // Each started child takes the next number from the enclosing folder's counter. Children
        // therefore get 1, 2, 3… in start-up order.
        fld.setExecuteNo(fld.getExecuteNo()+1);
        setExecutionOrder(fld.getExecuteNo());
        depth = fld.getFolderDepth()+1;
        pa = getPendingAction();
        // A folder arriving through cut restarts its own counter so its children are renumbered
        // from 1.
        if (pa == BPendingActionEnum.actionCut)
        {
            setExecuteNo(0);
        }
      }
    }

    setFolderDepth(depth);
    // The pending action has been read above, so it is cleared for the rest of the folder's life.
    setPendingAction(BPendingActionEnum.actionNone);

    // The manager ord is recorded only once the station runs and this folder is running, because
    // controlManager() yields null earlier.
    if (Sys.isStationStarted() && isRunning())
    {
      BIrmControlManager manager = controlManager();
      {
        if (manager != null)
        {
          // This is the central reference for the control manager well known from a (nano) folder
          BOrd managerHandleOrd = manager.getHandleOrd();

          // BOrd.NULL is stored instead of null, because handleJustAddedFlagForFolder tests for
          // BOrd.NULL.
          if (managerHandleOrd == null)
          {
            // don't set it to null but to NULL bord
            setManagerOrd(BOrd.NULL);
          }
          else
          {
            setManagerOrd(managerHandleOrd);
          }
        }
      }
      if (LOG.isLoggable(Level.FINER))
      {
        LOG.log(Level.FINER,
                MessageFormat.format(
                "{0} name:{1} parent:{2} manager:{11} NO={3} EO={4} B={5} P={6} MOD={7} jA={8} MOrd={9} PA={10}",
                LOG_MSG_PREFIX,
                getName(),
                getParent().getName(),
                nx().getNanoOrd(),
                getExecutionOrder(),
                Integer.toString(nx().getNanoBreadcrumb()),
                Integer.toString(nx().getNanoPredecessor()),
                nx().getModifications(),
                justAdded,
                getManagerOrd(),
                pa,
                manager
                )
                );
      }
    }
  }

  @Override
  public void changed(
          Property property, 
          Context context)
  {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

    // Decoding during load and writes made with IgnoreChangeContext, as in handleLinkRemoved, are
    // not forwarded. This prevents a folder-level reset from being taught back to the controller.
    if (context == Context.decoding || context instanceof IgnoreChangeContext)
    {
        if (context instanceof IgnoreChangeContext)
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} : {1} Returning from the  context is decoding", LOG_MSG_PREFIX, property.getName()));
      // Nothing is forwarded while decoding or when changes are to be ignored
      return;
    }

    
    BIrmControlManager manager = controlManager();
    if (manager != null)
    {
      // Display name maps and the annotation slot are reported with a modified context, marking
      // facets, annotation and display names dirty. Other properties keep the caller's context.
      if (property.getType() == BNameMap.TYPE)
      {
        manager.changed(this, property, new NanoModifiedContext(
                NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      } else if (property.getName().equals(SlotPath.escape(AutomaticProperties.ANNOTATION.getText())))
      {
        manager.changed(this, property, new NanoModifiedContext(
                NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      } else
      {
        // "changed" is forwarded to the manager with the original context
        manager.changed(this, property, context);
      }
    }
    else
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning from the Irm control Manager is null ", LOG_MSG_PREFIX, property.getName()));
  } // end of changed

  @Override
  public void added(
      Property property,
      Context context)
  {
      final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".added:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

      BIrmFolder irmFolder = this;
      // Runs before the decoding check below, so the source-of-item bit is kept up to date even
      // while a station is being loaded.
      if (((NProperty) property).value instanceof BINanoControl)
      {
          handleNanoControlAddedWithContext(context);
      }
    if (context == Context.decoding)
    {
      // Nothing to do while decoding
      return;
    }
     // Terminals temporarily mounted under a "delete" name by the pin handling use this context.
     // They must not be treated as real additions.
     if (context == BIrmControlManager.tempMountContext) {
  
          LOG.finest(()-> MessageFormat.format("{0} recognized tempMountContext. Noting todo with {1}", LOG_MSG_PREFIX, property.getName()));
          BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(()-> MessageFormat.format("-----{0} recognized tempMountContext. Noting todo with {1}, Returning-----", LOG_MSG_PREFIX, property.getName()));
          return;
      }
      BIrmControlManager manager = controlManager();
      if (manager != null)
      {
          // NProperty.value gives the newly added child directly.
          BValue toBeAdded = ((NProperty) property).value;

          // Clear the "External Deletion Identifier" by setting BOrd.NULL
          if (toBeAdded instanceof BIIRMSupportedComponent) ((BIIRMSupportedComponent) toBeAdded).setDeletedFrom(BOrd.NULL);
          // New, copied and cut folders are classified here before the function block bookkeeping
          // below runs.
          if (toBeAdded instanceof BIrmFolder)
          {
              BIrmFolder folderToAdd = (BIrmFolder) toBeAdded;
              handleJustAddedFlagForFolder(context,LOG_MSG_PREFIX,manager,folderToAdd);
          }

          // An OnboardIo package is only a carrier: it is expanded into individual terminal blocks
          // and then removed. None of the later handling applies to it.
          if (toBeAdded instanceof BOnboardIo)
          {
              NanoJobManager jobManager = manager.getNanoJobManager();

              if (null == jobManager)
              {
                  LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]
                      {LOG_CLASS_PREFIX, "added()"}));
                  BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(()-> MessageFormat.format("-----{0}:{1}: Returning with null JobManager-----", LOG_MSG_PREFIX, property.getName()));
                  return;
              }
              // The bulk-create job brackets the expansion so the manager treats the created
              // terminals as one operation.
              NanoJobContext jobContext = jobManager.create(NanoJobContext.Operation.BULKCREATE, true, null, currentDeviceName());
              ComponentHelper.expandOnboardIoPackage(irmFolder, (BOnboardIo) toBeAdded);
              // The package is removed on a new thread, because removing a slot from inside its
              // own added callback is avoided.
              jobContext.success(null);
              // The OnboardIo package itself is removed after it has been expanded
              new Thread(()-> remove(property)).start();
              BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(()-> MessageFormat.format("-----{0}:{1}: Returning for OnboardIO composition-----", LOG_MSG_PREFIX, property.getName()));
              return;
          }
          // The default notification class package is expanded and removed the same way as the
          // OnboardIo package.
          if (toBeAdded instanceof BDefaultNotificationClasses)
          {
              handleDefaultNotificationClassesAdded(property, irmFolder, manager, irmFolder);
              BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(()-> MessageFormat.format("-----{0}:{1}: Returning for Default Notification class added -----", LOG_MSG_PREFIX, property.getName()));
              return;
          }
          
          // bacnetControlPoint was set by isChildLegal for this same add when the point looked
          // like an exported BACnet point.
          if (toBeAdded instanceof BControlPoint && bacnetControlPoint != null)
          {
            handleControlPointAdded(this, bacnetControlPoint, property,
                    LOG_MSG_PREFIX, LOG_CLASS_PREFIX, manager);
          }

          // The remaining steps teach the change, so they only run inside a station.
          if (Sys.isStation())
          {
              // Slots carrying the 0x1000 flag are reported with the facets, annotation and
              // display names modified context, as in renamed and checkRemove.
              if ((getFlags(getSlot(property.getName())) & 0x1000) == 4096)
              {
                  manager.changed(irmFolder, property, new NanoModifiedContext(
                      NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
              }
              if (property.getType() == BNameMap.TYPE)
              {
                  manager.changed(irmFolder, property, new NanoModifiedContext(
                      NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
              }

              // Handles the teaching side for nano controls, sub folders and Sylk device blocks.
              handleBlockAdded(property, context, irmFolder, manager);
          }
      }
    
  }

/*+ ------------ BEGIN IRM Code Block ------------  +*/  

  public void handleControlPointAdded(IIrmFolder folder, 
        BControlPoint bacnetControlPoint, 
        Property property,
        String logPrefix, 
        String logClassPrefix,
        BIrmControlManager manager) {
        

      // Name, wiresheet position and object id are read before the proxy extension is replaced,
      // because the replacement discards them.
      String compName = bacnetControlPoint.getName();
      BWsAnnotation current = (BWsAnnotation)bacnetControlPoint.get("wsAnnotation");
      BAbstractProxyExt bpe = bacnetControlPoint.getProxyExt();
      // A copy is taken so the identifier stays usable after the original extension is gone.
      BValue bv = bpe.get("objectId").newCopy(true);
      try
      {       
          // The dropped point gets a null proxy extension so it stops talking to the BACnet device
          // while it waits to be removed.
          BControlPoint cp = (BControlPoint)((NProperty)property).value;
          cp.setProxyExt(new BNullProxyExt());
          LOG.log(Level.FINEST,"{0} proxy ext removed", new Object[]{logPrefix});
      }
      catch (Exception exc)
      {
        LOG.log(Level.FINEST,"{0} cannot remove proxy ext, exc: {1}", 
                                new Object[]{logPrefix, exc});  
      }
      try
      {     
        int xPos = 0, yPos = 0;
        // Set to -1 so an absent BACnet network, where findInBacnetNetwork returns before
        // resetting it, does not pass the uniqueness test.
        this.noOfObjectsFound = -1;
        BBacnetObjectIdentifier bo = BBacnetObjectIdentifier.DEFAULT;
        if (bv instanceof BBacnetObjectIdentifier)
        {
          bo = (BBacnetObjectIdentifier)bv;
        }       
        // Searches by point name; the result is the object identifier of the device that holds the
        // point, not of the point itself.
        BBacnetObjectIdentifier devId = findInBacnetNetwork(folder,
                                          logClassPrefix,
                                          compName,
                                          BBacnetObjectIdentifier.DEFAULT);
        // Exactly one point with this name must exist across all devices. Zero matches and several
        // matches raise different messages, and the latter includes the count.
        if (this.noOfObjectsFound != 1)
        {     
          if (this.noOfObjectsFound == 0)
            throw new IrmProgramException(NanoError.BACNET_OBJ_REF_NOT_FOUND, 
                              popupFilter, IrmExceptionOption.MSG_SHOW, new Object[]{compName});
          else 
            throw new IrmProgramException(NanoError.BACNET_OBJ_REF_NOT_UNIQUE, 
                              popupFilter, IrmExceptionOption.MSG_SHOW, 
                              new Object[]{Integer.valueOf(this.noOfObjectsFound), compName});
        }
        // The reference block is placed where the dropped point was.
        if (current != null)
        {
          xPos = current.p;
          yPos = current.q;
        }
        if (LOG.isLoggable(Level.FINEST))
        {
          LOG.log(Level.FINEST, 
                  MessageFormat.format("{0} Reference for name[{1}], BOID=0x{2}, devId=0x{3}, x={4}, y={5}", 
                  logPrefix, compName, Integer.toHexString(bo.getId()), 
                  devId == null ? "null" : Integer.toHexString(devId.getId()), 
                  xPos, yPos));
        }
        if ((devId != null) && devId != BBacnetObjectIdentifier.DEFAULT_DEVICE)
        {      
          // The object type sits in the top 10 bits of the 32-bit BACnet object identifier, so
          // shifting right by 22 leaves it. Example: an id of (4 << 22) | 7 gives type 4.
          int bacnetObjType = bo.getId() >> 22;
          switch (bacnetObjType)
          {
            case 0: // Analog Input
            case 3: // Binary Input
            case 13: // Multistate Input
            {
              ComponentHelper.createRefIn(folder, compName, devId, bo, xPos, yPos);
              break;
            }
            case 1: // Analog Output
            case 4: // Binary Output
            case 14:  // Multistate output
            {
                  ComponentHelper.createRef(folder, compName, devId, bo, xPos, yPos, 
                                            manager.useRefInForBacnetOutput());
              break;
            }
            case 2: // Analog Value
            case 5: // Binary Value
            case 19:  // Multi State Value
            {
                  ComponentHelper.createRef(folder, compName, devId, bo, xPos, yPos, 
                                            manager.useRefInForBacnetValue());
              break;
            }
            default:
            {
              if (LOG.isLoggable(Level.WARNING))
                LOG.log(Level.WARNING, MessageFormat.format("{0} name [{1}], not supported BACnet object type={2}", 
                                                            logPrefix, compName, bacnetObjType));
            }
          } // end switch block
        } // end if block
      } 
      catch (IrmProgramException ex)
      {
        (nx()).getProgram().messageBox(ex);
        // The message box has been shown, and the exception is rethrown so the add is reported as
        // failed. The finally block still removes the dropped point.
        throw ex;
      }
      finally
      {
        // The dropped point is removed on a separate thread, after this callback returns, whether
        // or not a reference block was created.
        new Thread(() -> this.removeControlPoint(property)).start();
        manager.doRefreshView();
      }
  }
  /**
   * Method to handle folder added just flag and pending action
   * @param context current context
   * @param LOG_MSG_PREFIX
   * @param manager
   * @param folderToAdd
   */
  private void handleJustAddedFlagForFolder(Context context, 
                                            String LOG_MSG_PREFIX,
                                            BIrmControlManager manager, 
                                            IIrmFolder folderToAdd)
  {
    // Read before any change so the log shows the previous and new pending action.
    BPendingActionEnum pa = folderToAdd.getPendingAction(); 
    BOrd sourceBOrd = manager.getHandleOrd();
    BOrd targetBOrd = manager.getHandleOrd();  

    String msg = "new"; boolean ds = folderToAdd.isDescendantsStartedProcessed();
    // A folder that never had a manager ord recorded is a brand-new folder.
    if (folderToAdd.getManagerOrd() == BOrd.NULL)
    {         
      folderToAdd.setPendingAction(BPendingActionEnum.actionNew);
      folderToAdd.setJustAdded(true);
    }
    else if (folderToAdd.getPendingAction() == BPendingActionEnum.actionCut)
    {
      msg = "cut";
      // A cut folder keeps the ord of the manager it came from. Comparing that ord's text with
      // this manager's tells a move between managers, which counts as just added, from a move
      // within one manager.
      sourceBOrd = folderToAdd.getManagerOrd();
      if (!(sourceBOrd.toString().equals(targetBOrd.toString())))         
        folderToAdd.setJustAdded(true);
    }
    else 
    {
      // Anything else is a copy of a folder that already belonged to a manager.
      msg = "copy";
      folderToAdd.setPendingAction(BPendingActionEnum.actionCopy);
      // If the copy's descendants already started, the flag is reset so the next start runs again.
      // Otherwise a copy arriving outside Context.copying is marked just added.
      if (folderToAdd.isDescendantsStartedProcessed())
        folderToAdd.setDescStartedProcessed(false);
      else if (context != null && context != Context.copying)
        folderToAdd.setJustAdded(true);
    }
    if (LOG.isLoggable(Level.FINEST))
      LOG.log(Level.FINEST,
        MessageFormat.format(
          "{0} folder={1} {2} jA={3} pA={4}/{5} SOrd={6} TOrd={7} DS={8}",
          LOG_MSG_PREFIX, ((BComponent)folderToAdd).getName(), msg, 
          folderToAdd.isJustAdded(), pa, folderToAdd.getPendingAction(),
          sourceBOrd, targetBOrd, ds));
  }
  /**
   * Method to handle BDefaultNotificationClasses added in Folder
   * @param property
   * @param folder
   * @param manager
   * @param irmFolder
   */
  public void handleDefaultNotificationClassesAdded(Property property,
                                                    BComponent folder,
                                                    BIrmControlManager manager,
                                                    BIrmFolder irmFolder)
  {
    BIrmControlManager bIrmControlManager = manager;
    // Without a job manager the package is left unexpanded and stays in the folder.
    NanoJobManager jobManager = bIrmControlManager.getNanoJobManager();
    if (null == jobManager)
    {
      LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", 
                                                         new Object[]{LOG_CLASS_PREFIX,
                                                                      "handleDefaultNotificationClassesAdded()"}));
      return;
    }
    // The expansion runs inside a bulk-create job, mirroring the OnboardIo handling in added().
    NanoJobContext jobContext = jobManager.create(NanoJobContext.Operation.BULKCREATE, 
                                                  true,
                                                  null, 
                                                  irmFolder.currentDeviceName());
    ComponentHelper.expandNoficationClassPackage(folder,
                                                 (BDefaultNotificationClasses)((NProperty)property).value);
    jobContext.success(null);
    // The package slot is removed on its own thread after the callback has returned.
    new Thread(() ->
    {
      folder.remove(property);
    }).start();
  }
  /**
   * 
   * @param property
   * @param context
   * @param irmFolder
   * @param manager
   * @return false if an added Sylk device block could not be set up
   */
  public boolean handleBlockAdded(Property property,
                                  Context context,
                                  BIrmFolder irmFolder,
                                  BIrmControlManager manager)
  {
    BValue bValue = ((NProperty)property).value;
    // Sub folders and text blocks are reported as a display change of the parent folder.
    if (bValue instanceof BIrmSubFolder
    ||  bValue instanceof BIrmWsTextBlock)
      manager.changed(irmFolder, ((BComplex)bValue).getPropertyInParent(), 
                        new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
    // Nano controls and sub folders go to their own handlers; a BINanoControl is never also
    // handled as a sub folder.
    if (bValue instanceof BINanoControl)
    {
      irmFolder.handleNanoControlAdded((BINanoControl)bValue, context, irmFolder, manager);
    }
    //
    // A sub folder was added
    //
    else if (bValue instanceof BIrmSubFolder)
      irmFolder.handleIrmSubFolderAdded(property, context, irmFolder, manager);
    
    //
    // Sylk device block added, unless it is being cut or comes from a
    // master sync or from learning from the controller
    //
    if (bValue instanceof BISylkDeviceFunctionBlock
    && ((BNanoFunctionBlock)bValue).getPendingAction() != BPendingActionEnum.actionCut
    && context != BIrmControlManager.masterSyncContext
    && context != BIrmControlManager.learnFromControllerContext)
    {
      // Cut blocks, master sync and learning from the controller keep their Sylk device data, so
      // only other adds run the Sylk setup.
      if (!irmFolder.handleSylkBlockAdded(context, bValue))
        return false;
    }
	  return true;
  }

  /**
   * Method to handle IrmSubFolderAdded
   * @param property
   * @param context
   * @param irmFolder
   * @param manager
   */
  public void handleIrmSubFolderAdded(Property property,
                                      Context context,
                                      BIrmFolder irmFolder,
                                      BIrmControlManager manager)
  {
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleIrmSubFolderAdded:{" + Thread.currentThread().getName() + "}'" + irmFolder.currentDeviceName() + "'";
    BIrmSubFolder irmSubFolder = (BIrmSubFolder)((NProperty)property).value;
    // Sub folders use the same new, cut or copy classification as BIrmFolders.
    handleJustAddedFlagForFolder(context, LOG_MSG_PREFIX, manager, irmSubFolder);
    // Every function block anywhere inside the sub folder counts as added to this folder.
    List<BNanoFunctionBlock> nanoFbs = getFunctionBlocksFromSubFolder(irmSubFolder);
    for (BNanoFunctionBlock nanoFb : nanoFbs)
      handleNanoControlAdded(nanoFb, context, irmFolder, manager);
    // The sub folder count rises by the sub folder itself plus all sub folders nested in it.
    updateIrmFolderDetailsOnSubFolderAdded(irmSubFolder, irmFolder);
  }
  /**
   * 
   * @param nanoControl
   * @param context current context
   * @param irmFolder
   * @param manager 
   */
  public void handleNanoControlAdded(BINanoControl nanoControl,
                                     Context context,
                                     BIrmFolder irmFolder,
                                     BIrmControlManager manager)
  {
    // Adding any I/O terminal type invalidates the stored hardware compatibility result.
    if (HwCompatibilityValidator.getIOTerminalTypes().contains(nanoControl.getType().toString()))
    {
      manager.resetHwCompatibility();
    }
    // The manager is told first, so its teaching state is updated before this folder's counts
    // change.
    manager.functionBlockAdded(irmFolder, nanoControl, context);
    if (nanoControl instanceof BIrmFolder)
      irmFolder.recalcMaxLeafDistance();
    // Memory is recounted from scratch with the parent notified, so the change reaches the program
    // totals.
    irmFolder.recalcMemoryUsage(null, true);
    // Runs after the add, so the check sees the new child count.
    irmFolder.checkLimitForFolder();
    if (nanoControl instanceof BNanoFunctionBlock) 
    {
      BNanoFunctionBlock fb = (BNanoFunctionBlock)nanoControl;
      // Unassigned terminals are not counted as function blocks, and the method returns before the
      // count changes.
      if (fb.isTerminalUnassigned())
        return;
      irmFolder.setFunctionBlockCount(irmFolder.getFunctionBlockCount() + 1);
    }
  }
  /**
   * 
   * @param context
   * @param bValue
   */
  public boolean handleSylkBlockAdded(Context context, BValue bValue)
  {
    BIrmProgram program = ((BNanoFunctionBlock)bValue).nx().getProgram();
    boolean isDuplicateSylkDeviceName = false;
    String name = ((BComponent)bValue).getName();
    // The program's list already contains the new block's device, so one match is expected. A
    // second match means the name is taken.
    List<String> sylkDeviceNames = getSylkDeviceNames(program);
    int count = 0;
    for (String sylkDeviceName : sylkDeviceNames)
    {
      if (sylkDeviceName.equals(name))
        count++;
      if (count > 1)
      {
        isDuplicateSylkDeviceName = true;
        break;
      }

    }
    // A duplicate is marked as faulty instead of rejected. Returning false stops handleBlockAdded
    // before any further Sylk setup.
    if (isDuplicateSylkDeviceName)
    {
    	markSylkDeviceDuplicateAndFault((BISylkDeviceFunctionBlock) bValue, "sylk.device.name.duplicate.message");
    	// return as well, as we would have set the device as fault
    	return false;
    }
    BComponent sylkDeviceFB = (BComponent) bValue;
    // The device sits under the first BUiParameter child, which this method assumes exists.
    BUiParameter[] uiParameters = 
      sylkDeviceFB.getChildren(BUiParameter.class);
      BSylkDevice[] sylkDevices = 
        uiParameters[0].getChildren(BSylkDevice.class);
      if (null != sylkDevices && sylkDevices.length > 0)
      {
        BSylkDevice sylkDevice = sylkDevices[0];
        if (null == sylkDevice)
          return false;
        String sylkDeviceName = sylkDevice.getName();
        String sylkDeviceFBName = sylkDeviceFB.getName();
        // The device child is renamed to follow the block's name. The comparison ignores case, so
        // names that differ only in case are left alone.
        if (! sylkDeviceFBName.equalsIgnoreCase(sylkDeviceName))
        {
          uiParameters[0].rename(uiParameters[0].getProperty(sylkDeviceName),
                                sylkDeviceFBName, 
                                new SylkDeviceRenameContext());
        }
        // An address ordinal of -1 is kept as is; otherwise a unique address
        // is assigned, unless the block is being copied
        if (sylkDevice.getAddress().getOrdinal() != -1 && !Context.copying.equals(context))
          BSylkDevice.assignUniqueAddresstoSylkDevice(program,
                                              sylkDevice);

        // Registers the device in the program's Sylk configuration, using the added context.
        program.updateSylkConfigurationOnSylkDeviceAddedDeleted(
                    uiParameters[0].getProperty(sylkDevice.getName()),
                    sylkDevice, null, new SylkDeviceAddedContext());
      	return true;
        }
     return false;
  }

    /**
     * @param context
     */
  public void handleNanoControlAddedWithContext(Context context)
  {
	  // Bit 2 is the decoding marker. Example: a source value of 5 becomes 7 while decoding, and 7
	  // becomes 5 otherwise; other bits are untouched.
	  int sourceOfItem =  BIrmProgram.getSourceOfItem();
	  // bit 2 is set while decoding and cleared otherwise
	  if (context == Context.decoding)
	  {
		  sourceOfItem |= 2;
	  }
	  else
	  {
		  sourceOfItem &= ~2;		  
	  }
	  BIrmProgram.setSourceOfItem(sourceOfItem);
	  
  }
  /**
   * @param knob
   * @param context
   */
  @Override
  public void knobAdded(Knob knob, Context context)
  {
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed:{" + 
                          Thread.currentThread().getName() + "}'" + 
                          currentDeviceName() + "'";
    // The link is logged before the manager check so knob additions are traced even without a
    // manager.
    BIrmControlManager.printLinkData2(controlManager(), true, this, knob.getLink());
    BIrmControlManager manager = controlManager(); 
    if (null == manager)
    {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning irm control manager is null",
              LOG_MSG_PREFIX));
      return;
    }
    
    BLink link = knob.getLink();
    // Only active links whose ends the manager accepts as internal are taught. Others are just
    // logged.
    if (null != link && link.isActive() && manager.isInternalLink(link, true))
      manager.linkAdded(knob.getLink(), context);
    else
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Link not taught",LOG_MSG_PREFIX));
    //
    // If a link already exists on the same slot, exit immediate mode
    //
    LinkHelper.checkIfLinkAlreadyExistsOnSameSlotAndExitImmediateMode(knob, manager);
    // Both slots are read once and reused for the unassigned terminal check below.
    Slot targetSlot = knob.getTargetSlot();
    Slot sourceSlot = knob.getSourceSlot();
    if (null != link)
    {
      // Physical I/O blocks, other than onboard sensors, track what is connected to their inputs.
      // They are told about the new link.
      BComponent targetComponent = link.getTargetComponent();
      // Update the isIn type / characteristic connected details on physical I/O blocks
      if (targetComponent instanceof BNanoFunctionBlock
          && BIrmControlManager.isPhysicalPoint((BNanoFunctionBlock) targetComponent)
          && !((BNanoFunctionBlock) targetComponent).isOnboardSensorType())
        ((BNanoFunctionBlock) targetComponent).getIoComponentUpdateUtil().updateIsInTypeAndIsInCharacteristicConnectedInIOFunctionBlockDetails(link, true);
    }

    /*
     * Links from an unassigned terminal function block are not taught;
     * the affected slots are marked changed so that the UI is updated.
     */
    if (null != targetSlot && null != sourceSlot
            && !BNanoFunctionBlock.checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(link, context, true))
    {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(
              "{0} Link from unassigned terminal",
              LOG_MSG_PREFIX));
      //change events here so that the UI be updated
      manager.changed(this, sourceSlot.asProperty(),
              new NanoModifiedContext(
                      NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      FunctionBlockAndSlotFromLink fbAndLink =
              ComponentHelper.getTargetFBAndSlotFromLinkForComposite(knob.getLink());
      if (null != fbAndLink
              && fbAndLink.getFb() != null
              && fbAndLink.getSlot() != null)
        manager.changed((BINanoControl) fbAndLink.getFb(), fbAndLink.getSlot().asProperty(),
                new NanoModifiedContext(
                        NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      else
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(
                "{0} Composited link not taught ",
                LOG_MSG_PREFIX));
			return;
    }
  }
/*+ ------------ END IRM Code Block ------------  +*/

  /**
   * @override
   * @see javax.baja.sys.BComponent#knobRemoved(javax.baja.sys.Knob, javax.baja.sys.Context)
   */
  @Override
  public void knobRemoved(Knob knob, Context cx) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed:{" + Thread.currentThread().getName() + "}\'" + currentDeviceName() + "\'";
    BIrmControlManager.printLinkData2(controlManager(), false, this, knob.getLink());
    BIrmControlManager manager = controlManager();
    
    if (null == manager) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning the irm control manager is null", LOG_MSG_PREFIX));
      return;
    }
                
    BLink link =  knob.getLink();
    if (link != null) {
      BComponent compRemoved = link.getTargetComponent();
      if ((compRemoved instanceof BNanoFunctionBlock) && BIrmControlManager.isPhysicalPoint((BNanoFunctionBlock) compRemoved) && !((BNanoFunctionBlock) compRemoved).isOnboardSensorType()) {
        ((BNanoFunctionBlock) compRemoved).getIoComponentUpdateUtil().updateIsInTypeAndIsInCharacteristicConnectedInIOFunctionBlockDetails(link, false);
      }
    }
    
    // A removal is taught only for active links whose ends are IRM-supported components on both
    // sides.
    if (null!=link && link.isActive() && manager.isLinkImmEndsAreIRMSuppComp(link)) {
      manager.linkRemoved(knob.getLink());  
    } else {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Link removal not taught ", LOG_MSG_PREFIX));
    }
  }
  
  // Returns the list of all the Sylk device names
  public static List<String> getSylkDeviceNames(BIrmProgram irmProgram) {
    // The list can hold the same name more than once; handleSylkBlockAdded counts occurrences in
    // it.
    BSylkDevice[] sylkDevices = irmProgram.getSylkDevices();
    List<String> sylkDeviceNames = new ArrayList<String>();
    for (BSylkDevice sylkDevice: sylkDevices) {
      sylkDeviceNames.add(sylkDevice.getName());
    }
    return sylkDeviceNames;
  }

  
  /**
   * @override
   * @see javax.baja.sys.BComponent#removed(javax.baja.sys.Property, javax.baja.sys.BValue, javax.baja.sys.Context)
   */
  @Override
  public void removed(Property property, BValue oldValue, Context context) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".removed:{"+ Thread.currentThread().getName() + "}\'" + currentDeviceName() + "\'";

    final String MSG_PREFIX = MessageFormat.format("{0}.removed():", LOG_CLASS_PREFIX);
    // Read before any handling so the removed child can be stamped with this folder's path below.
    BValue bValue = get(property);
    BIrmFolder irmFolder = this;

    BIrmControlManager manager = controlManager();
    if (null == manager) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER
          .fine(MessageFormat.format("{0} The IrmControl manager is null, Returning {1} ", LOG_MSG_PREFIX, property.getName()));
      return;
    }
    
    // Terminals temporarily mounted and unmounted by the pin handling use this context and are
    // ignored.
    if(context == BIrmControlManager.tempMountContext)
    {
      LOG.finest(()->MessageFormat.format("{0} recognized tempMountContext. Noting todo with {1}",
          MSG_PREFIX, property.getName()));
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("----  {0}:{1} Returning with the tempMountContext ----------- ",LOG_MSG_PREFIX, property.getName()));
      return;
    }
    // Records where the component was deleted from; added() clears it again if the component comes
    // back.
    if(bValue instanceof BIIRMSupportedComponent)
      ((BIIRMSupportedComponent)bValue).setDeletedFrom(this.getSlotPathOrd());    
    // False means the manager or folder was missing or a Sylk device block could not be cleaned
    // up; no further handling then.
    if (!handleBlockRemoved(property, context, bValue, irmFolder, manager)) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("----  {0}:{1} handleBlockRemoved returned false ----------- ",LOG_MSG_PREFIX, property.getName()));
      return;
    }
    
    // A display name map change is reported as a display change. Otherwise only link removals are
    // examined.
    if((((property.getType() == BNameMap.TYPE)))){
      manager.changed(irmFolder, property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));      
    }
    else
    {        
      // A link removed from an unassigned terminal pin (checkRemove sets isKnobRemoveForUnassigned
      // for each removal) is not taught.
      if(((NProperty)property).value instanceof BLink && !isKnobRemoveForUnassigned)
      {        
        handleLinkRemoved(property, irmFolder, manager);
      }
      else
      {        
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("----  {0}:{1} isKnobRemoveForUnassigned true ----------- ",LOG_MSG_PREFIX, property.getName()));
      }
    }
    

        
    // In the terminals folder, removing a real terminal (not a temporary "delete" mount) rebuilds
    // the duplication and update maps.
    if( (NanoFolderType.getFolderType(this)==NanoFolderType.TERMINALS) && (!property.getName().startsWith("delete")) && (oldValue instanceof BIOTerminalWithPin))
    {
      // I/O migration leaves the terminal maps as they are.
      if (null!=context && context.equals(BIrmControlManager.ioMigrationContext)) {
        // No need to do terminal assignment map updates for ioMigrationContext 
        return;
      }
      // The old value is used because the slot has already been removed.
      final BIOTerminalWithPin toBeDeleted = (BIOTerminalWithPin)oldValue;
      removeFromDuplicationMapByFb(toBeDeleted);
      removeFromTerminalAssignmentMapByFb(toBeDeleted);
      // Re-runs the duplication check so terminals that shared the removed terminal's pin can be
      // cleared.
      terminalAssignmentHasChanged(property);
      //Immediate Mode
      if (null==context || !context.equals(BIrmControlManager.terminalViewContext)) {
          // The terminal view context skips cleaning the removed block's details out of the I/O
          // components.
          toBeDeleted.getIoComponentUpdateUtil().removeIOFunctionBlockDetailsFromIOComponents(property.getName());
      }
    }
  }

  public boolean handleBlockRemoved(Property property, Context context, BValue bValue, BIrmFolder irmFolder,
      BIrmControlManager manager) {
    // The prefix names the thread and device for the log lines below.
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleBlockRemoved:{"+ Thread.currentThread().getName() + "}\'" + currentDeviceName() + "\'";
    if (null == manager || null == irmFolder) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER
          .fine(MessageFormat.format("{0}:{1} the IrmFolder or IrmControl Manager is null, Returning", LOG_MSG_PREFIX, property.getName()));
      return false;
    }
    
    // Sub folders and text blocks are reported as a display change of this folder before the
    // removal bookkeeping.
    if (property.getType() == BIrmSubFolder.TYPE  || property.getType() == BIrmWsTextBlock.TYPE ) {
      manager.changed(irmFolder, property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));      
    }
    // A BINanoControl and a sub folder are handled by different branches; other values only
    // produce a log line.
    if ( ((NProperty) property).value instanceof BINanoControl) {
      BINanoControl nanoCtrl = (BINanoControl) ((NProperty) property).value;
      irmFolder.handleNanoControlRemoved(nanoCtrl, context, irmFolder, manager);
     
    } else if (property.getType() == BIrmSubFolder.TYPE) {
      handleIrmSubFolderRemoved(property, context, irmFolder, manager);
      
    } else {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER
          .fine(MessageFormat.format("{0}:{1} handleBlockRemoved: Not BINanoContol or SubFolder, Returning", LOG_MSG_PREFIX,
              property.getName()));
    }

    // The Sylk cleanup mirrors the add side: cut blocks, master sync and learning from the
    // controller are left alone.
    if(Sys.isStation() && bValue instanceof BISylkDeviceFunctionBlock && ((BNanoFunctionBlock)bValue).getPendingAction()!=BPendingActionEnum.actionCut 
       && context!=BIrmControlManager.masterSyncContext && context!=BIrmControlManager.learnFromControllerContext){
      if (!irmFolder.handleSylkBlockRemoved(bValue)) {
        return false;
      }
    }
    return true;
  }

  private void handleLinkRemoved(Property property, BIrmFolder irmFolder, BIrmControlManager manager) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleLinkRemoved:{"+ Thread.currentThread().getName() + "}\'" + irmFolder.currentDeviceName() + "\'";
    try
    {
      BLink link = (BLink)((NProperty) property).value;
      // The link's target slot on this folder is the composite slot that was fed by the removed
      // link.
      Slot targetSlotOnFolder = irmFolder.getSlot(link.getTargetSlotName());
      BComponent targetCmp = irmFolder;
      // Only composite slots (flag 0x1000) are handled, and only when the manager allows online
      // processing now.
      if(manager.canPassForOnlineProcessing() && (irmFolder.getFlags(targetSlotOnFolder) & 0x1000)==4096)
      {
        // Follows the composite slot down to the function block slot it forwards to.
        FunctionBlockAndSlotFromLink fbSlot = ComponentHelper.getTargetFunctionBlockFromLinkedComponent(targetSlotOnFolder,targetCmp);
        BComponent targetFb = fbSlot.getFb();
        Slot targetFbSlot = fbSlot.getSlot();
        
        if(null!=targetFb && null!=targetFbSlot && targetFb instanceof com.honeywell.irmnano.fbfactory.BNanoFunctionBlock)
        {
          //notify to reset the target functionblock's property.        
          manager.changed((BINanoControl)targetFb, targetFbSlot.asProperty(), new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
          // The folder slot goes back to the function block slot's default. IgnoreChangeContext
          // stops changed() from forwarding this reset.
          irmFolder.set(targetSlotOnFolder.asProperty(), targetFbSlot.asProperty().getDefaultValue(),new IgnoreChangeContext());
        }
      }
      else
      {
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0}:{1} Link removed not processed, Returning-----", LOG_MSG_PREFIX,property.getName()));
      }
    }
    catch(Exception ex)
    {
      // Failures here are logged at FINEST only and do not stop the removal.
      if(LOG.isLoggable(Level.FINEST))
      {
        LOG.log(Level.FINEST,ex.getMessage(), ex);
      }
    }
  }

  public void handleIrmSubFolderRemoved(Property property, Context context, BIrmFolder irmFolder, BIrmControlManager manager) {
    // Each function block inside the removed sub folder, at any depth, is reported as removed from
    // this folder.
    BIrmSubFolder irmSubFolder = (BIrmSubFolder) ((NProperty) property).value;
    List<BNanoFunctionBlock> nanoFbs = getFunctionBlocksFromSubFolder(irmSubFolder);

    for (BNanoFunctionBlock nanoFb : nanoFbs ) {
      irmFolder.handleNanoControlRemoved(nanoFb, context, irmFolder, manager);
    }
  
    //Need to update the max distance after the leaf function block is getting deleted.
    updateIrmFolderDetailsOnSubFolderRemoved(irmSubFolder, irmFolder);
  }
  
  public void handleNanoControlRemoved(BINanoControl nanoControl, Context context, BIrmFolder irmFolder, BIrmControlManager manager) {
    // The manager is told before the local bookkeeping, mirroring handleNanoControlAdded.
    manager.functionBlockRemoved(irmFolder, nanoControl, context);

    // The removed child's display name entry is dropped so the map holds no name for a slot that
    // no longer exists.
    BNameMap displayNames = PropertyHelper.getDisplayNames(irmFolder);
    if (displayNames != null) {
      if (displayNames.get(((BComponent) nanoControl).getName()) != null) {
        BNameMap newMap = BNameMap.remove(displayNames, ((BComponent) nanoControl).getName());
        PropertyHelper.setDisplayNames(irmFolder, newMap);
      }
    }

    if(nanoControl instanceof BIrmFolder)  {
      irmFolder.recalcMaxLeafDistance();
    }
    // The removed control is passed in so recalcMemoryUsage skips it if it is still listed.
    irmFolder.recalcMemoryUsage(nanoControl,true);
    // Every removed function block lowers the count, assigned or not.
    if (nanoControl instanceof BNanoFunctionBlock) {
      irmFolder.setFunctionBlockCount(irmFolder.getFunctionBlockCount() - 1);
    }
  }
  
  public boolean handleSylkBlockRemoved( BValue bValue) {
    BUiParameter[] uiParameters = ((BComponent) bValue).getChildren(BUiParameter.class);

    // Without a BUiParameter child there is no Sylk device to clean up.
    if(null == uiParameters || uiParameters.length == 0 || null == uiParameters[0]) {
        return false;    
    }
    
    BSylkDevice sylkDeviceArr[] = uiParameters[0].getChildren(BSylkDevice.class);
    
    if(sylkDeviceArr!=null && sylkDeviceArr.length>0)
    {
      BIrmProgram program = ((BNanoFunctionBlock) bValue).nx().getProgram();
      String sylkDevName = sylkDeviceArr[0].getName();
      // If another device still carries this name, only the status of the remaining devices is
      // updated, and the configuration is not changed.
      if(isDuplicateSylkDevice(program, sylkDevName)) {
        updateRemainingSylkDevicesStatus(program, sylkDevName);
        return false;
      }
      // do the sylk device address updation
      program.updateSylkConfigurationOnSylkDeviceAddedDeleted(uiParameters[0].getProperty(sylkDeviceArr[0].getName()), sylkDeviceArr[0], "None", new SylkDeviceDeleteContext());
      // The configuration was updated with "None" and the delete context, which releases the
      // removed device.
      return true;
    } else {
      return false;
    }
  }
  
  private void updateRemainingSylkDevicesStatus(BIrmProgram irmProgram, String sylkDeviceName)
  {
    int count = 0;
    BSylkDevice otherSylkDevice = null;
    BSylkDevice[] sylkDevices = irmProgram.getSylkDevices();
    for(BSylkDevice bSylkDevice : sylkDevices)
    {
      if (!bSylkDevice.getName().equals(sylkDeviceName))
      {
        continue;
      }
      otherSylkDevice = bSylkDevice;
      count++;
    }
    
    // With exactly one device left under the name, that device loses its duplicate fault. Two or
    // more keep their state.
    if (count == 1)
    {
      otherSylkDevice.setStatusAndFaultCause(BStatus.ok,"");
    }
  }
    
  @Override
  public void setPendingMove(boolean pendingMove)
  {
  	// The base class records the move first. A pending move is then marked as cut, which started()
  	// and handleJustAddedFlagForFolder read.
  	super.setPendingMove(pendingMove);
  	if(pendingMove) 
    {
  	  this.setPendingAction(BPendingActionEnum.actionCut); 
    }
  }
  
  @Override
  public void checkRename(Property property, String newName, Context context)
  {
    // Outside a station, for example in the device manager tool, every rename is allowed.
    if(!Sys.isStation())//For device manager tool allow all types of renames
    {  
      return;
    }
    // Composite slot names are limited to 32 characters.
    if(Flags.isComposite(this,property)){
      if(newName.length() > 32){
        throw new IrmProgramException(NanoError.SLOT_NAME_LENGTH_EXCEEDED_LIMIT,null,new Object[]{32});        
      } 
    }
    BValue bValue = get(property);
    // Sub folder names share the same 32-character limit.
    if(bValue instanceof BIrmSubFolder){
      if(newName.length() > 32){
        throw new IrmProgramException(NanoError.FOLDER_NAME_LENGTH_EXCEEDED_LIMIT,null,new Object[]{32});
      }
    }
    // Throws IllegalNameException if the new name is already used by a Sylk device in the program.
    handleSylkBlockCheckRename(newName,bValue);
    BIrmControlManager manager = controlManager();
    if (null==manager) {
      return;
    }
    // The manager checks whether the model may change in this context; without a manager there is
    // nothing to check.
    ComponentHelper.checkOperationsForModelChange(context,manager);
  }

  public void handleSylkBlockCheckRename(String newName, BValue bValue) {
    // Only Sylk device blocks are checked, and the check looks up the program through the block's
    // own extension.
    if ( bValue instanceof BISylkDeviceFunctionBlock) {
        BIrmProgram irmProgram = ((BNanoFunctionBlock) bValue).nx().getProgram();
        List<String> sylkDeviceNames = getSylkDeviceNames(irmProgram);
        //Name being changed equals one of the current name of SylkDevice
        if (sylkDeviceNames.contains(newName)) {
          String faultCause = LexiconUtil.getLexicon().getText("sylk.device.name.duplicate.message");
          throw new IllegalNameException(TYPE.getModule().getModuleName(), faultCause, null, null);
        } 
    }
  }

  private void markSylkDeviceDuplicateAndFault(BISylkDeviceFunctionBlock sylkDeviceFB, String faultCauseCode) {
    // The fault text comes from the lexicon under the given code.
    String faultCause = LexiconUtil.getLexicon().getText(faultCauseCode);
    if (sylkDeviceFB instanceof BComponent) {
    	BUiParameter[] uiParameters = ((BComponent)sylkDeviceFB).getChildren(BUiParameter.class);
	    
      // A block without a BUiParameter child, or without a device below it, is left as it is.
      if (null == uiParameters
        || uiParameters.length <= 0
        || null == uiParameters[0]) {
      return;
      }
      
      BSylkDevice[] sylkDevices = uiParameters[0].getChildren(BSylkDevice.class);
  
      if (null == sylkDevices
          || sylkDevices.length <= 0
          || null == sylkDevices[0]) {
        return;
      }
    
  	  sylkDevices[0].updateStatusAndFaultCause(BStatus.fault, faultCause);
  	  
    }
  }

  @Override
  public void renamed(Property property, String oldName, Context cx) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".renamed:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
    if (!Sys.isStation()) {
      return;
    }
    BIrmControlManager manager = controlManager();
    if (null == manager) {
      return;
    }
    // 0x1000: slot flag checked the same way in checkAdd
    if ((getFlags(getSlot(property.getName())) & 0x1000) == 4096) {
      // Composite slot renames mark display data as modified and refresh the annotation flags of
      // the blocks linked through that slot, on both the knob and the link side.
      manager.changed(this, property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      BIrmProgram.updateAnnotationFlagOnNanoFunctionBlock(manager,
          BIrmProgram.getTargetFunctionBlockFromKnobs(getKnobs(getSlot(property.getName()))));
      BIrmProgram.updateAnnotationFlagOnNanoFunctionBlock(manager,
          BIrmProgram.getTargetFunctionBlockFromLinks(getLinks(getSlot(property.getName()))));
    }
    // NProperty.value gives the renamed child.
    BValue value = ((NProperty) property).value;
    if (value instanceof BINanoControl) {
      manager.functionBlockRenamed((BINanoControl) value);
      // Terminal blocks keep details under their name in the I/O components, so the old name is
      // replaced there.
      if (getFolderType() == NanoFolderType.TERMINALS) {
        ((BNanoFunctionBlock) value).getIoComponentUpdateUtil().updateNameOfIOFunctionBlockDetailsComponent(oldName);
      }
      // BACnet object and reference blocks keep error-view backup details under their name, which
      // are renamed as well.
      int fbType = ((BNanoFunctionBlock) value).nx().getNanoFBType().getTypeId();
      if (ComponentHelper.isBacnetRefObject(fbType) || ComponentHelper.isBacnetObject(fbType)) {
        ((BNanoFunctionBlock) value).getErrorBackupComponentUpdateUtil().updateNameOfRefCmpDetailsComponent(oldName, fbType);
      }
    }
    // Annotation flags are refreshed for blocks linked from the renamed child's knobs.
    if (value instanceof BIrmSubFolder || value instanceof BINanoControl) {
      if (value instanceof BIrmSubFolder) {
        manager.changed(this, property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      }
      if (value instanceof BComponent) {
        BIrmProgram.updateAnnotationFlagOnNanoFunctionBlock(manager,
            BIrmProgram.getTargetFunctionBlockFromComponentKnobs((BComponent) value));
      }
    }
    // Runs last, after the manager has seen the rename.
    handleSylkBlockRenamed(property, oldName, cx, manager.getProgram(), get(property));
  }

  public void handleSylkBlockRenamed(Property property, String oldName, Context cx, BIrmProgram irmProgram, BValue bValue) {
    if (null == irmProgram) {
      return;
    }
    if (bValue instanceof BISylkDeviceFunctionBlock) {
      // The first BUiParameter is assumed present for Sylk device blocks.
      BUiParameter[] uiParameters = ((BComponent) bValue).getChildren(BUiParameter.class);
      BSylkDevice[] sylkDevices = uiParameters[0].getChildren(BSylkDevice.class);
      if (null == sylkDevices || sylkDevices.length <= 0) {
        return;
      }
      // The device child takes the block's new name, with the rename context.
      uiParameters[0].rename(uiParameters[0].getProperty(sylkDevices[0].getName()), property.getName(), new SylkDeviceRenameContext());
      // A renamed device's configuration counts as not yet downloaded.
      sylkDevices[0].setIsConfigurationDownloaded(false);
      BIrmProgram program = ((BNanoFunctionBlock) bValue).nx().getProgram();
      // If another device still carries the old name, that device's duplicate state is
      // re-evaluated. Otherwise the Sylk parameters referring to the old name are updated.
      if (isDuplicateSylkDevice(program, oldName)) {
        updateRemainingSylkDevicesStatus(irmProgram, oldName);
      } else {
        program.updateSylkParams(uiParameters[0].getProperty(sylkDevices[0].getName()), oldName, cx);
      }
    }
    // For Sylk parameter blocks, the parameter child follows the new name and its owning device is
    // marked as not downloaded.
    if (bValue instanceof BSylkParamFunctionBlock) {
      BUiParameter[] uiParameters = ((BComponent) bValue).getChildren(BUiParameter.class);
      BSylkParam[] sylkParams = uiParameters[0].getChildren(BSylkParam.class);
      if (null == sylkParams || sylkParams.length <= 0) {
        return;
      }
      uiParameters[0].rename(uiParameters[0].getProperty(sylkParams[0].getName()), property.getName());
      // Without a Sylk container in reach, the owning device cannot be found and nothing more is
      // done.
      BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
      if (null == sylkContainer) {
        return;
      }
      BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(sylkParams[0], sylkContainer);
      sylkDevice.setIsConfigurationDownloaded(false);
    }
  }

  private boolean isDuplicateSylkDevice(BIrmProgram irmProgram, String sylkDeviceName) {
    // True as soon as any device in the program has exactly this name.
    BSylkDevice[] sylkDevices = irmProgram.getSylkDevices();
    for (BSylkDevice sylkDevice : sylkDevices) {
      if (sylkDevice.getName().equals(sylkDeviceName)) {
        return true;
      }
    }
    return false;
  }

  public void reordered(Context cx) {
    // Without a started station there is no manager and the reorder is not processed.
    BIrmControlManager manager = controlManager();

    if (null == manager) {
      return;
    }

    // False means handleReordered found no manager.
    if (!handleReordered(manager, this)) {
      return;
    }

    // Blocks reached through composite slots are reported as changed, because their position
    // inside the folder has moved.
    List<BNanoFunctionBlock> compositeSlots = getFBFromCompositedSlotsForLinksAndKnobs(this);
    for (BNanoFunctionBlock fb : compositeSlots) {
      NanoModifiedContext nmc = new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES);
      manager.changed(fb, null, nmc);
    }
  }

  public boolean handleReordered(BIrmControlManager manager,BIrmFolder irmFolder) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleReordered:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
    if (LOG.isLoggable(Level.FINE)) {
      LOG.fine("BIrmFolder:reordered Name: " + irmFolder.getName());
    }
    boolean breadcrumbChainBroken;
    // A non-zero result means a new child sits before an already taught one. The breadcrumb chain
    // then counts as broken without checking it.
    boolean isReorderTooComplex = irmFolder.isReorderTooComplex() > 0;
    if (isReorderTooComplex) {
      breadcrumbChainBroken = true;
    } else {
      breadcrumbChainBroken = !irmFolder.checkBreadcrumbChain();
    }
    // The setter only ever sets the flag, so an earlier broken state is never cleared here.
    irmFolder.setBreadcrumbChainBroken(breadcrumbChainBroken);
    // Numbering runs before the manager is told about the reorder, so the manager sees the new
    // order numbers.
    irmFolder.setExecutionOrder();
    if (null == manager) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} IRM Control is null, Returning ", LOG_MSG_PREFIX, irmFolder.getName()));
      return false;
    }
    manager.reordered(irmFolder);
    return  true;

  }

  public List<BNanoFunctionBlock> getFBFromCompositedSlotsForLinksAndKnobs(BComponent folder) {
    List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<BNanoFunctionBlock>();

    // Links ending on this folder are followed back to the block that feeds them.
    for (BLink link : folder.getLinks()) {
      if (ComponentHelper.isCompositedLink(link)) {
        BNanoFunctionBlock nanoFunctionBlock = getNanoFunctionBlockFromLink(link);
        if (null != nanoFunctionBlock) {
          nanoFunctionBlocks.add(nanoFunctionBlock);
        }
      }
    }
    // Knobs leaving this folder are followed forward to the block they feed.
    for (Knob knob : folder.getKnobs()) {
      if (ComponentHelper.isCompositedLink(knob.getLink())) {
        BNanoFunctionBlock nanoFunctionBlock = getNanoFunctionBlockFromKnob(knob);
        if (null != nanoFunctionBlock) {
          nanoFunctionBlocks.add(nanoFunctionBlock);
        }
      }
    }
    // A block reached from both a link and a knob appears twice in the list.
    return nanoFunctionBlocks;

  }

  private static BNanoFunctionBlock getNanoFunctionBlockFromLink(BLink link) {
    // Composite chains are followed back through folders and sub folders until a function block is
    // reached.
    BComponent sourceComponent = link.getSourceComponent();
    if (sourceComponent instanceof BNanoFunctionBlock) {
      return (BNanoFunctionBlock) sourceComponent;
    } else if (sourceComponent instanceof BIrmFolder || sourceComponent instanceof BIrmSubFolder) {
      // The first link into the folder's slot is followed; a slot with no composite link ends the
      // search with null.
      Slot sourceSlot = link.getSourceSlot();
      BLink[] links = sourceComponent.getLinks(sourceSlot);
      if (links.length > 0 && ComponentHelper.isCompositedLink(links[0])) {
        return getNanoFunctionBlockFromLink(links[0]);
      }
    }
    return null;
  }

  private static BNanoFunctionBlock getNanoFunctionBlockFromKnob(Knob knob) {
    // Knobs are followed forward through folders and sub folders to the first function block.
    BComponent targetComponent = knob.getTargetComponent();
    if (targetComponent instanceof BNanoFunctionBlock) {
      return (BNanoFunctionBlock) targetComponent;
    } else if (targetComponent instanceof BIrmFolder || targetComponent instanceof BIrmSubFolder) {
      Slot targetSlot = knob.getTargetSlot();
      Knob[] knobs = targetComponent.getKnobs(targetSlot);
      if (knobs.length > 0 && ComponentHelper.isCompositedLink(knob.getLink())) {
        return getNanoFunctionBlockFromKnob(knobs[0]);
      }
    }
    return null;
  }

  public void checkAdd(String n, BValue v, int flags, BFacets f, Context cx) {
    // Outside a station nothing is checked.
    if (!Sys.isStation()) return;

    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkAdd:{" + Thread.currentThread().getName() + "}";
    BIrmControlManager manager = controlManager();

    if (null == manager) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning from the itm Control manager is null ", LOG_MSG_PREFIX));
      return;
    }
    // The manager may refuse any model change in the current context by throwing.
    ComponentHelper.checkOperationsForModelChange(cx, manager);
    // Composite slots (flag 0x1000) need a name of at most 32 characters, and the manager must
    // allow composites on this folder.
    if ((flags & 0x1000) == 4096) {
      if (null != n && n.length() > 32) {
        throw new IrmProgramException(NanoError.SLOT_NAME_LENGTH_EXCEEDED_LIMIT, null, new Object[]{32});
      }
      if (!manager.isValidLinkOrCompositeForFolder(this)) {
        throw new IrmProgramException(NanoError.CANT_LINK_FROM_EXTERNAL);
      }
    }

    // Sub folder names have the same 32-character limit.
    if (v instanceof BIrmSubFolder && null != n && n.length() > 32) {
      throw new IrmProgramException(NanoError.FOLDER_NAME_LENGTH_EXCEEDED_LIMIT, null, new Object[]{32});
    }
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.log(Level.FINEST, MessageFormat.format("{0} dev=''{1}'' n={2} t={3} to folder:{4} manager={5} cx={6}", LOG_MSG_PREFIX, currentDeviceName(), n, v, getName(), manager, cx));
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} dev=''{1}'' n={2} t={3} to folder:{4} manager={5} cx={6}", LOG_MSG_PREFIX, currentDeviceName(), n, v, getName(), manager, cx));
    }
    // Values added while decoding skip the block checks.
    if (Context.decoding == cx) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning from the Context is decoding ", LOG_MSG_PREFIX));
      return;
    }

    // Passes null as the sub folder, so the child is checked as a direct child of this folder.
    handleBlockCheckAdd(v, cx, manager, this, null);
  }

  public void handleBlockCheckAdd(BValue child, Context cx, BIrmControlManager manager, BIrmFolder irmFolder, BIrmSubFolder irmSubFolder) {
    // When a sub folder is given, it is treated as the parent for the undo check.
    BComponent parent =irmFolder;
    if (null != irmSubFolder){
      parent = irmSubFolder;
    }
    if (null != manager && null != irmFolder) {

      // Registers the add with the manager's undo handling before any other check.
      if (child instanceof BIIRMSupportedComponent) {
        manager.checkForUndoOperationNew(parent, (BComponent) child);
      }
      // add FB
      if (child instanceof BINanoControl) {
        // The last argument is true for a block added directly, and false for blocks that arrive
        // inside a sub folder (below).
        manager.checkAddFunctionBlock(irmFolder, (BINanoControl) child, cx, irmSubFolder, true);
      }

      // Every function block in the incoming sub folder is checked individually.
      if (child instanceof BIrmSubFolder) {
        List<BNanoFunctionBlock> nanoFbs = getFunctionBlocksFromSubFolder((BIrmSubFolder) child);
        for (BNanoFunctionBlock nanoFb : nanoFbs) {
          manager.checkAddFunctionBlock(irmFolder, nanoFb, cx, irmSubFolder, false);
        }
      }
    }
  }

  /**
   * Disallows setting the fan-in flag (0x400) on slots of this folder.
   *
   * @see javax.baja.sys.BComponent#checkSetFlags(javax.baja.sys.Slot, int, javax.baja.sys.Context)
   */
  @Override
  public void checkSetFlags(Slot slot, int flags, Context cx) {
    if ((flags & 0x400) == 1024) {
      throw new IrmProgramException(NanoError.INVALID_FLAG_FANIN);
    }
    // All other flag changes go through the base class checks.
    super.checkSetFlags(slot, flags, cx);
  }

    public void checkRemove(Property property, Context context) {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkRemove:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
        // Only perform Immediate mode actions in BasicContext
        if (!(context instanceof BasicContext)) {
            // Removals outside a BasicContext are not checked at all.
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Not Basic Context, Returning", LOG_MSG_PREFIX, property.getName()));
            return;
        }

        // Slots carrying flag 0x1000 mark facets, annotation and display names as modified
        if ((getFlags(getSlot(property.getName())) & 0x1000) == 4096) {
            // Composite slot removals mark the display data as modified before anything else.
            changed(property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
        }
        // Immediate mode validations need a control manager in the containment hierarchy
        BIrmControlManager manager = controlManager();
        if (null == manager) {
            return;
        }
        // May throw if the model must not change in this context, which vetoes the removal.
        ComponentHelper.checkOperationsForModelChange(context, manager);
        BValue value = ((NProperty) property).value;
        // Reset for every removal, so a value left from an earlier removal never suppresses
        // teaching.
        isKnobRemoveForUnassigned = false;
        if (((NProperty) property).value instanceof BLink) {
            BLink link = (BLink) value;

            // Finds the component at the source end of the link; null ends the check.
            BComponent cmp = ComponentHelper.getSourceComponentFromLink(link, this);
            if (null == (cmp)) {
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} The Source Component is present, Returning", LOG_MSG_PREFIX, property.getName()));
                return;
            }
            if (cmp instanceof BNanoFunctionBlock) {
                BNanoFunctionBlock fb = (BNanoFunctionBlock) cmp;
                // Removing a link from an unassigned terminal is allowed but flagged, so removed()
                // does not teach it.
                if (fb.isTerminalUnassigned()) {
                    isKnobRemoveForUnassigned = true;
                    BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning from the terminal pin unassigned ", LOG_MSG_PREFIX, property.getName()));
                    return;
                }
            }
        }

        // BINanoControl removals are checked by type; a sub folder slot is checked through its
        // function blocks.
        if (((NProperty) property).value instanceof BINanoControl) {
            // Let the control manager check the removal of the FB, or of the folder and every FB in it;
            // BACnet object FBs are also removed from the error view backup component.

            BINanoControl nanoCtrl = (BINanoControl) ((NProperty) property).value;
            // if nanoCtrl is an FB, perform operations for FB removal
            if (nanoCtrl instanceof BNanoFunctionBlock) {
                // A single block is checked by the manager. BACnet object blocks also lose their
                // error-view backup entry, keyed by the unescaped slot path.
                manager.checkRemoveFunctionBlock((BINanoControl) ((NProperty) property).value, context);
                BNanoFunctionBlock toBeDeletedFB = (BNanoFunctionBlock) nanoCtrl;
                int fbType = toBeDeletedFB.nx().getNanoFBType().getTypeId();
                if (ComponentHelper.isBacnetObject(fbType)) {
                    toBeDeletedFB.getErrorBackupComponentUpdateUtil().removeFBDetailsFromBackupComponentForErrorView(SlotPath.unescape(toBeDeletedFB.getSlotPathOrd().toString()), fbType);
                }
                // if nanoCtrl is a folder, perform operations for all FBs contained in the folder
            } else if (nanoCtrl instanceof BIrmFolder) {
                // The folder itself and every block inside it, through nested folders and sub
                // folders, are checked.
                manager.checkRemoveFunctionBlock((BINanoControl) ((NProperty) property).value, context);
                List<BNanoFunctionBlock> nanoFbs = getNanoFunctionBlocksInIrmFolder((BIrmFolder) ((NProperty) property).value);
                for (BNanoFunctionBlock nanoFb : nanoFbs) {
                    manager.checkRemoveFunctionBlock(nanoFb, context);
                    int fbType = nanoFb.nx().getNanoFBType().getTypeId();
                    if (ComponentHelper.isBacnetObject(fbType)) {
                        nanoFb.getErrorBackupComponentUpdateUtil().removeFBDetailsFromBackupComponentForErrorView(SlotPath.unescape(nanoFb.getSlotPathOrd().toString()), fbType);
                    }
                }
            }
            // if the removed property is an IRM Sub Folder
        } else if (property.getType() == BIrmSubFolder.TYPE) {
            // Sub folders are not nano controls, so their blocks are checked one by one here.
            BIrmSubFolder irmSubFolder = (BIrmSubFolder) ((NProperty) property).value;
            List<BNanoFunctionBlock> nanoFbs = getFunctionBlocksFromSubFolder(irmSubFolder);
            for (BNanoFunctionBlock nanoFb : nanoFbs) {
                manager.checkRemoveFunctionBlock(nanoFb, context);
                int fbType = nanoFb.nx().getNanoFBType().getTypeId();
                if (ComponentHelper.isBacnetObject(fbType)) {
                    nanoFb.getErrorBackupComponentUpdateUtil().removeFBDetailsFromBackupComponentForErrorView(SlotPath.unescape(nanoFb.getSlotPathOrd().toString()), fbType);
                }
            }
        }
    }


    @Override
    public AgentList getAgents(Context cx) {
        // The default agents are computed first; the list is changed only for folders outside a
        // station.
        AgentList agents = super.getAgents(cx);

        //If the folder is inside the station, retain all agents and return
        if (Sys.getStation() != null) {
            // Inside a station every view stays available.
            return agents;
        }

        //If the folder is not inside the station, remove categorysheet, PointViewWidget and wire sheet agents
        AgentInfo wiresheetAgentInfo = null;

        List<AgentInfo> removeableAgentList = new ArrayList<>();

        // Outside a station the category sheet, point view widget and wire sheet views are
        // removed, and the IRM wire sheet is moved to the front.
        for (AgentInfo agentInfo : agents) {
            String typeName = agentInfo.getAgentType().getTypeName();

            if ("categorysheet".equalsIgnoreCase(typeName)){
                removeableAgentList.add(agentInfo);
            }

            else if ("PointViewWidget".equalsIgnoreCase(typeName)){
                removeableAgentList.add(agentInfo);
            }

            else if ("EnhancedWireSheet".equalsIgnoreCase(typeName)){
                removeableAgentList.add(agentInfo);
            }

            else if ("WireSheet".equalsIgnoreCase(typeName)){
                removeableAgentList.add(agentInfo);
            }

            else if ("IrmWireSheet".equalsIgnoreCase(typeName)){
                wiresheetAgentInfo = agentInfo;
            }
        }

        // Removal happens after the loop so the list is not changed while it is being iterated.
        for(AgentInfo agentInfo: removeableAgentList){
            agents.remove(agentInfo);
        }

        if(wiresheetAgentInfo!=null){
            agents.toTop(wiresheetAgentInfo);
        }
        return agents;
    }

    @Override
    public String toString(Context context) {
        // The program keeps the plain text; every other folder adds its folder type, e.g. the base
        // text followed by the type text in parentheses.
        if (this instanceof BIrmProgram) {
            return super.toString(context);
        }
        return super.toString(context) + " (" + getFolderType().getText() + ")";
    }

    @Override
    public int getFbType() {
        return 0x1;
    }

    @Override
    public int getFperm() {
        // Maps the folder type to a permission value: one for ANY, one for ROOT, and one shared by
        // all other types.
        switch (getFolderType()) {
            case ANY:
                return 0x1;
            case ROOT:
                return 0x0;
            default:
                return 0x2;
        }
    }


    /**
     * Set the Nano Folder as modified.
     */
    @Override
    public void setModified(boolean isModified) {
        // The dirty icon replaces the default icon while the folder is modified. cacheIcon avoids
        // rewriting an unchanged icon.
        BIcon newIcon = isModified ? MODIFIED_ICON : DEFAULT_ICON;
        if (!newIcon.equals(cacheIcon)) {
            cacheIcon = newIcon;
            setIcon(cacheIcon);
        }
    }

    /**
     * Return reference to the NanoExtention, create a new
     * one if it does not exist.
     */
    @Override
    public NanoExtension nx() {
        // Created on first use, and rebuilt after descendantsStarted clears it.
        if (nanoExtension == null) {
            nanoExtension = new NanoExtension(this);
        }
        return nanoExtension;
    }

    ///////////////////////////////////////////////////////////////
// Handling of delete list
///////////////////////////////////////////////////////////////
    public void clrDeleteList() {
        // Delete list calls run in this order: clrDeleteList, addToDeleteList per item, then
        // isNextOnDeleteList followed by getNextFromDeleteList until it returns null.
        deletedItems.clear();
    }

    public void addToDeleteList(IrmDeleteListItem deleteItem) {
        deletedItems.add(deleteItem);
    }

    // Starting the walk resets the cursor to the first item and reports whether the list holds any
    // item.
    public boolean isNextOnDeleteList() {
        deleteListIdx = 0;
        return (deleteListIdx < deletedItems.size());
    }

    // Returns null once the cursor has passed the last item.
    public IrmDeleteListItem getNextFromDeleteList() {
        IrmDeleteListItem delItem = null;
        if (deleteListIdx < deletedItems.size()) {
            delItem = deletedItems.get(deleteListIdx);
            deleteListIdx++;
        }
        return delItem;
    }

    public int getDeleteListSize() {
        return deletedItems.size();
    }

    // Items with a nano ord are listed by that ord, the others by path. Example:
    // "[ordA,some/path]"; an empty list gives "[]".
    public String getDelListString() {
        StringBuilder nameOfDeletedItems = new StringBuilder();
        for (IrmDeleteListItem deletedItem : deletedItems) {
            if (nameOfDeletedItems.length() > 0) {
                nameOfDeletedItems.append(",");
            }
            String childIdent;
            NanoOrd nanoOrd = deletedItem.getNanoOrd();
            if (nanoOrd != null) {
                childIdent = nanoOrd.toString();
            } else {
                childIdent = deletedItem.getPath();
            }
            nameOfDeletedItems.append(childIdent);
        }
        return "[" + nameOfDeletedItems.toString() + "]";
    }

    public boolean checkBreadcrumbChain() {
        // Each control's predecessor must equal the previous control's breadcrumb, and the first
        // one's predecessor must be 0xFFFF. Example: breadcrumbs 10 then 12 with predecessors
        // 0xFFFF then 10 form a chain; a predecessor of 11 for the second breaks it.
        List<BINanoControl> src = this.getNanoControls(this);
        int bcOfPredecessor = 0xffff;

        for (int i = 0; i < src.size(); i++) {
            if (((BINanoControl) src.toArray()[i]).nx().getNanoPredecessor() != bcOfPredecessor) {
                return false;
            }
            bcOfPredecessor = ((BINanoControl) src.toArray()[i]).nx().getNanoBreadcrumb();
        }
        return true;
    }

    public boolean isBreadcrumbChainBroken() {
        return breadcrumbChainBroken;
    }

    // Setting to false is ignored; only resetBreadcrumbChainBroken clears the flag.
    public void setBreadcrumbChainBroken(boolean b) {
        if (b) {
            breadcrumbChainBroken = true;
        }
    }

    public void resetBreadcrumbChainBroken() {
        breadcrumbChainBroken = false;
    }

    public BINanoControl getElemByExecOrder(int searchedExecOrder) {
        // Order 0 stands for the root element; orders are otherwise 1-based as assigned by
        // setExecutionOrder.
        if (searchedExecOrder < 0) {
            return null;
        } else if (searchedExecOrder == 0) {
            return BNanoFunctionBlock.makeRootElement();
        }

        // Searches the controls of this folder, including those in its sub folders, for the first
        // one with the given order.
        List<BINanoControl> src = nx().getControlManager().getProgram().getNanoControls(this);
        for (int i = 0; i < src.size(); i++) {
            if (((BINanoControl) src.toArray()[i]).getExecutionOrder() == searchedExecOrder) {
                return ((BINanoControl) src.toArray()[i]);
            }
        }

        return null;
    }

    @Override
    public BComponent comp() {
        return this;
    }

    @Override
    public String encodeClientData() {
        // Collects the folder data into one client data object that is encoded as a single string
        // at the end.
        NanoFbClientData clientData = new NanoFbClientData();

        clientData.setAnnotation(getAnnotation());
        // Only the periodic DDC folder carries program-wide data such as application id, program
        // name, author, description, timestamp and balancing flags.
        if (getFolderType() == NanoFolderType.PERIODIC_DDC) {
            String applicationId = nx().getControlManager().getApplicationType();
            // An empty application id is left out of the encoding.
            if (!applicationId.isEmpty()) {
                clientData.setApplId(applicationId);
            }
            clientData.setProgramName(SlotPath.unescape(nx().getProgram().getName()));
            clientData.setAuthor(nx().getControlManager().getAuthor());
            clientData.setDescription(nx().getControlManager().getDescription());
            clientData.setTimestamp(BAbsTime.now());

            BNameMap rootDisplayNames = PropertyHelper.getDisplayNames(nx().getProgram());
            if (rootDisplayNames != null) {
                clientData.setRootDisplayNames(rootDisplayNames);
            }
            // Device data is encoded from this folder.
            clientData.setBeatsDeviceData(new BeatsDeviceDataEncoder().encode(this));
            List<String> masterSyncData = new ArrayList<>();
            // One "1" or "0" per balancing object, in child order, packed into hex by
            // convertTheStringArrayToHexString.
            for (BBalancingObjectStruct balancingObject : nx().getControlManager().getGlobalBalancingObject().getChildren(BBalancingObjectStruct.class)) {
                masterSyncData.add(balancingObject.getMasterSyncEnabled() ? "1" : "0");
            }
            clientData.setMasterSyncData(convertTheStringArrayToHexString(masterSyncData));
            encodeRenameBacnetObjectsToClientData(clientData);
        }
        // Every folder carries its own display name map.
        clientData.setDisplayNames(PropertyHelper.getDisplayNames(this));
        // The virtual data is refreshed first so the composite data encodes the current sub
        // folders and text blocks.
        updateIrmFolderVirtualData();
        clientData.setCompositeData(new IRMFolderCompositeDataEncoder().encode(this));
        return clientData.encodeToString();
    }

    private void encodeRenameBacnetObjectsToClientData(NanoFbClientData clientData) {
        // Without a program or device there is no rename component, and nothing is added to the
        // client data.
        BRenameBacnetObjects renameBacnetObjectComp = getRenameBacnetObjectsComponent();
        if (null != renameBacnetObjectComp) {
            // 1st entry: version number
            // 2nd entry: isEnabled flag
            // 3rd entry: prefix pattern
            // 4th entry: suffix pattern
            List<String> renameBacnetObjectEncoding = new ArrayList<>();
            // The entries are written in a fixed order: version, enabled flag, prefix pattern and
            // suffix pattern. decodeRenameBacnetObjectsFromClientData reads indexes 1 to 3. NP and
            // NS stand for an empty prefix and an empty suffix.
            renameBacnetObjectEncoding.add("1");
            renameBacnetObjectEncoding.add(renameBacnetObjectComp.getEnabled() ? "1" : "0");
            if (renameBacnetObjectComp.getPrefixPattern() == BFormat.make("")) {
                renameBacnetObjectEncoding.add("NP");
            } else {
                renameBacnetObjectEncoding.add(renameBacnetObjectComp.getPrefixPattern().toString());
            }
            if (renameBacnetObjectComp.getSuffixPattern() == BFormat.make("")) {
                renameBacnetObjectEncoding.add("NS");
            } else {
                renameBacnetObjectEncoding.add(renameBacnetObjectComp.getSuffixPattern().toString());
            }
            clientData.setRenameBacnetObjects(renameBacnetObjectEncoding);
        }
    }

    private BRenameBacnetObjects getRenameBacnetObjectsComponent() {
        // Follows the program to its IRM device, where the rename component lives; either step may
        // yield null.
        BIrmProgram program = getProgram();
        if (null != program) {
            BIrmBacnetDevice device = program.getIrmDevice();
            if (null != device) {
                return device.getRenameBacnetObjects();
            }
        }
        return null;
    }

    /**
     * Format of the byte array
     * 1st byte -> schema version number
     * from 2nd byte -> Each byte holds 8 balancing objects, one bit each for whether master sync is enabled
     */
    public static String convertTheStringArrayToHexString(List<String> masterSyncData) {
        // join the bit strings into one bit string
        String bitString = String.join("", masterSyncData);
        // append the bit string to make it in groups of 8 by adding zeros at the end...
        bitString = appendTheStringWithZeros(bitString);
        // The first byte holds the format number 3, followed by one byte per group of eight flags.
        List<String> byteArray = new ArrayList<>();
        byteArray.add(TextUtil.byteToHexString(3));
        for (int i = 0; i < bitString.length(); i = i + 8) {
            // Each 8-character group is parsed as a base-2 number. Example: flags 1,0,1 give
            // "101", padded to "10100000", which is 160 (0xA0). Together with the header byte, the
            // result is the two bytes 03 and A0 in hex.
            int value = new BigInteger(bitString.substring(i, i + 8), 2).intValue();
            byteArray.add(TextUtil.byteToHexString(value));
        }
        return String.join("", byteArray);
    }

    private static String appendTheStringWithZeros(String bitString) {
        String zeroString = "0000000";
        int noOfBitsToBeAdded = 0;
        if (bitString.length() % 8 != 0) {
            // Pads to the next multiple of eight. Example: length 3 gives 8 − (11 % 8) = 5 zeros;
            // a length already divisible by 8, including 0, gets none, so an empty list yields
            // only the header byte.
            noOfBitsToBeAdded = (8 - (bitString.length() + 8) % 8);
        }
        return bitString + zeroString.substring(0, noOfBitsToBeAdded);
    }

    @Override
    public void decodeAndSetClientData(String encodedString) {
        NanoFbClientData clientData = new NanoFbClientData();
        // The encoded string is parsed once, and the fields are then applied one by one.
        clientData.decodeFromString(encodedString);

        // Annotation and display names apply to every folder, mirroring encodeClientData.
        setAnnotation(clientData.getAnnotation());
        PropertyHelper.setDisplayNames(this, clientData.getDisplayNames());
        // Program-wide data is applied only through the periodic DDC folder, which is the folder
        // that encoded it.
        if (getFolderType() == NanoFolderType.PERIODIC_DDC) {
            // program name is decoded from client data
            nx().getProgram().setProgramName(clientData.getProgramName());
            // set other meta points data to the component
            if (clientData.getAuthor() != null) {
                // Author, description and timestamp are each applied only when present. Each goes
                // to the control manager and to the device's proxy data component.
                nx().getControlManager().setAuthor(clientData.getAuthor());
                nx().getControlManager().getIrmBacnetDevice().getIrmProxyDataComponent().setAuthor(clientData.getAuthor());
            }
            if (clientData.getDescription() != null) {
                nx().getControlManager().setDescription(clientData.getDescription());
                nx().getControlManager().getIrmBacnetDevice().getIrmProxyDataComponent().setDescription(clientData.getDescription());
            }
            if (clientData.getTimestamp() != null) {
                nx().getControlManager().setLastCommissioned(clientData.getTimestamp());
                nx().getControlManager().getIrmBacnetDevice().getIrmProxyDataComponent().setLastCommissioned(clientData.getTimestamp());
            }
            // root display names of the program
            PropertyHelper.setDisplayNames(nx().getProgram(), clientData.getRootDisplayNames());
            // beats device data
            new BeatsDeviceDataDecoder().decode(this, clientData.getBeatsDeviceData());

            // The hex string produced by convertTheStringArrayToHexString is handed back to the
            // balancing object for decoding.
            nx().getControlManager().getGlobalBalancingObject().decodeMasterSyncData(clientData.getMasterSyncData());
            decodeRenameBacnetObjectsFromClientData(clientData);
        }
    }

    private void decodeRenameBacnetObjectsFromClientData(NanoFbClientData clientData)
    {                
        // The array is in the order written by encodeRenameBacnetObjectsToClientData; index 0, the
        // version, is not read.
        String[] renameBacnetObjectDecoding = clientData.getRenameBacnetObjects();
        if(renameBacnetObjectDecoding != null && renameBacnetObjectDecoding.length > 0)
        {    
            BRenameBacnetObjects renameBacnetObjectComp = new BRenameBacnetObjects();        
            // A non-empty array needs at least four entries. Values are set with the
            // learn-from-controller context.
            renameBacnetObjectComp.setBoolean(BRenameBacnetObjects.enabled, renameBacnetObjectDecoding[1].equals("1"), BIrmControlManager.learnFromControllerContext);

            // NP and NS are placeholders for an empty prefix and suffix and are turned back into
            // empty formats.
            if(renameBacnetObjectDecoding[2].equals("NP"))
            {
                renameBacnetObjectComp.set(BRenameBacnetObjects.prefixPattern, BFormat.make(""), BIrmControlManager.learnFromControllerContext);
            }
            else
            {
                renameBacnetObjectComp.set(BRenameBacnetObjects.prefixPattern, BFormat.make(renameBacnetObjectDecoding[2]), BIrmControlManager.learnFromControllerContext);
            }        
            if(renameBacnetObjectDecoding[3].equals("NS"))
            {
                renameBacnetObjectComp.set(BRenameBacnetObjects.suffixPattern, BFormat.make(""), BIrmControlManager.learnFromControllerContext);
            }
            else
            {
                renameBacnetObjectComp.set(BRenameBacnetObjects.suffixPattern, BFormat.make(renameBacnetObjectDecoding[3]), BIrmControlManager.learnFromControllerContext);
            }

            BIrmProgram program = getProgram();
            if (null != program)
            {
                BIrmBacnetDevice device = program.getIrmDevice();
                if(null != device)
                {
                    device.setRenameBacnetObjects(renameBacnetObjectComp);
                }
            }        

        }       
    }   
    
    @Override
    public void decodeAndSetCompositeData(String encodedString)
    {
        // The full client data string is decoded, but only its composite section is used here.
        NanoFbClientData clientData = new NanoFbClientData();
        clientData.decodeFromString(encodedString);
        String compositeData = clientData.getCompositeData();
        // Blank composite data leaves the current virtual data untouched.
        if(null == compositeData || "".equals(compositeData.trim()))
        {
            return;
        }
        setIrmFolderVirtualData(new IRMFolderCompositeDataDecoder().decode(this,compositeData));
    }      

    @Override
    public void synchronizeToTarget(BINanoControl target, Map<BIIRMSupportedComponent, BIIRMSupportedComponent> irmSupportedCmpRenameMap)
    {
        // A null target is ignored silently; a target of another type is refused by throwing.
        if (target == null)
        {
            return;
        }
        if(!(target instanceof BIrmFolder))
        {
            throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
        }
        BIrmFolder targetFolder = (BIrmFolder) target;
        // Names are synchronized first, and any target renamed to avoid a clash is recorded in the
        // rename map for the second pass at program level.
        ComponentHelper.syncIRMSupportedComponentName(this, targetFolder, irmSupportedCmpRenameMap);
        ComponentHelper.syncNanoControlPosition(this, targetFolder);
        String annotationText = getAnnotation();
        // The annotation is written only when it differs, so an unchanged target is not marked as
        // modified.
        if (annotationText != null && !annotationText.equals(targetFolder.getAnnotation()))
        {
            //push annotation text only when its value changes
            targetFolder.setAnnotation(annotationText);
        }
        //Terminal folders are reordered alphabetically by name
        if (targetFolder.getFolderType() == NanoFolderType.TERMINALS)
        {
            reorderOnBoardIOSortByName();
        }
        // Children are paired with the target by position: index i of the source goes to index i
        // of the cropped target array.
        BIIRMSupportedComponent[] sourceChildren = (BIIRMSupportedComponent[]) getChildren(BIIRMSupportedComponent.class);

        // Returns the target components to pair with; source children beyond its length are
        // created in the target.
        BIIRMSupportedComponent[] targetChildren = ComponentHelper.cropTargetNanoComponents(sourceChildren, targetFolder, BIrmControlManager.masterSyncContext);
        
        for (int i = 0; i < sourceChildren.length; i++)
        {
            BIIRMSupportedComponent sourceChild = sourceChildren[i]; 
            if(sourceChild instanceof BIrmFolder)
            {
                BIrmFolder srcFolder = (BIrmFolder)sourceChild;                     
                // A source folder without a target counterpart gets a new empty folder, which is
                // then synchronized recursively.
                if (i >= targetChildren.length)
                {
                    //add a Folder into target folder
                    BIrmFolder newTargetFolder = new BIrmFolder();
                    targetFolder.comp().add(srcFolder.getName(), newTargetFolder);
                    srcFolder.synchronizeToTarget(newTargetFolder, irmSupportedCmpRenameMap);
                }
                else
                {
                    BIrmFolder targetFolderChild = (BIrmFolder) targetChildren[i];
                    srcFolder.synchronizeToTarget(targetFolderChild, irmSupportedCmpRenameMap);
                }
            }
            else if(sourceChild instanceof BNanoFunctionBlock)
            {
                BNanoFunctionBlock srcChildFb = (BNanoFunctionBlock) sourceChild;
                //Below If function does the actual master sync operation for all types of NanoFunctionBlocks.
                if(i >= targetChildren.length)
                {
                    // New target blocks are created from the source block's nano type, so both
                    // sides have the same kind of block.
                    BINanoControl newTargetFb = NanoFbFactory.createNanoFunctionBlock(srcChildFb.nx().getNanoFBType());
                    if (!(newTargetFb instanceof BNanoFunctionBlock))
                    {
                        throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
                    }
                    // Added with the master sync context, so added() skips the Sylk setup for it.
                    targetFolder.comp().add(srcChildFb.comp().getName(), (BNanoFunctionBlock)newTargetFb, BIrmControlManager.masterSyncContext);
                    srcChildFb.synchronizeToTarget(newTargetFb, irmSupportedCmpRenameMap);
                }
                else
                {
                    srcChildFb.synchronizeToTarget((BNanoFunctionBlock) targetChildren[i], irmSupportedCmpRenameMap);
                }
            }
            else if(sourceChild instanceof BIrmSubFolder)
            {
                BIrmSubFolder srcChildSubFolder = (BIrmSubFolder) sourceChild;
                if(i >= targetChildren.length)
                {
                    //add a SubFolder into target folder
                    BIrmSubFolder newTargetSubFolder = new BIrmSubFolder();
                    targetFolder.comp().add(srcChildSubFolder.getName(), newTargetSubFolder);
                    srcChildSubFolder.synchronizeToTarget(newTargetSubFolder, irmSupportedCmpRenameMap);
                }
                else
                {
                    BIrmSubFolder targetFolderChild = (BIrmSubFolder) targetChildren[i];
                    srcChildSubFolder.synchronizeToTarget(targetFolderChild, irmSupportedCmpRenameMap);
                }
            }
            else if(sourceChild instanceof  BIrmWsTextBlock)
            {
                BIrmWsTextBlock srcTextBlock = (BIrmWsTextBlock) sourceChild;
                if(i >= targetChildren.length)
                {
                    //add a textBlock into target folder
                    BIrmWsTextBlock newTargetTextBlock = new BIrmWsTextBlock();
                    targetFolder.add(srcTextBlock.getName(), newTargetTextBlock);
                    srcTextBlock.synchronizeToTarget(newTargetTextBlock, irmSupportedCmpRenameMap);
                }
                else
                {
                    srcTextBlock.synchronizeToTarget(targetChildren[i], irmSupportedCmpRenameMap);
                }
            }
        }
        
        // Links are processed only once, at program level, after every child has been
        // synchronized.
        if (target instanceof BIrmProgram)
        {
            // Target components that were given temporary names are now renamed to their source
            // names.
            handleRenameOfTargetCompomentsForDuplicateName(irmSupportedCmpRenameMap);

            // Both link sets are collected across the whole tree.
            BLink[] sourceLinks = ComponentHelper.getLinksRecursive(this);
            BLink[] targetLinks = ComponentHelper.getLinksRecursive(target.comp());

            // Links present on both sides are taken out of the sets, so the remaining target links
            // are obsolete ones and the remaining source links are missing ones.
            ComponentHelper.unmaskCommonLinks(sourceLinks, targetLinks);

            // Obsolete links go first, so composite slots that are created again do not clash with
            // old ones.
            deleteObsoleteLinkFromTarget(targetLinks);

            try
            {
                // Composite slots must exist before plain links can attach to them, and reordering
                // needs both in place.
                createCompositesInTargetDeviceInMasterSync(target, sourceLinks);
                createLinksInTargetDeviceInMasterSync(target, sourceLinks);
                reorderCompositeSlotAsPerMaster(target);
            }
            catch (Exception e)
            {
                // Any failure in the link phase is logged at FINEST and the synchronization still
                // completes.
                LOG.log(Level.FINEST, e.toString(), e);
            }
        }
    }

    public void reorderOnBoardIOSortByName()
    {
        // Only dynamic properties are reordered; frozen slots keep their place.
        Property[] originalProperties = getDynamicPropertiesArray();
        if (originalProperties.length == 0)
        {
            return;
        }
        List<Property> originalPropList = Arrays.asList(originalProperties);
        // Sorting uses plain string order on slot names. Example: "UI10" sorts before "UI2"
        // because '1' precedes '2'.
        List<Property> sortedPropList = originalPropList.
                stream().
                sorted(Comparator.comparing(Slot::getName, Comparator.naturalOrder())).
                collect(Collectors.toList());

        Property[] reorderedProperties = sortedPropList.toArray(new Property[0]);
        reorder(reorderedProperties);
    }
    
    private void deleteObsoleteLinkFromTarget(BLink[] targetLinks)
    {
        for (BLink targetLink : targetLinks)
        {
            // Only links whose source is an IRM-supported component are removed.
            if(targetLink != null && targetLink.getSourceComponent() instanceof BIIRMSupportedComponent)
            {
                try
                {
                    boolean isCompositedLink = false;
                    BComponent targetCmp = targetLink.getTargetComponent();
                    BComponent srcCmp = targetLink.getSourceComponent();

                    // A composite link is removed by removing its composite slot, which takes the
                    // link with it.
                    if (ComponentHelper.isCompositedLink(targetLink))
                    {
                        isCompositedLink = true;
                        String targetSlotName = targetLink.getTargetSlotName();
                        String srcSlotName = targetLink.getSourceSlotName();
                        // For an outgoing composite the slot sits on the target component; for an
                        // incoming one, on the source component.
                        if (ComponentHelper.isOutSlot(targetLink))
                        {
                            if (null != targetCmp.get(targetSlotName))
                            {
                                targetCmp.remove(targetSlotName);
                            }
                        }
                        else
                        {
                            if (ComponentHelper.isInSlot(targetLink))
                            {
                                if (null != srcCmp.get(srcSlotName))
                                {
                                    srcCmp.remove(srcSlotName);
                                }
                            }
                        }
                    }
                    // Plain links are removed directly from their target component.
                    if (!isCompositedLink)
                    {
                        targetCmp.remove(targetLink);
                    }
                }
                catch (Exception e)
                {
                    // A link that fails to delete is logged and the loop continues with the next
                    // one.
                    LOG.log(Level.FINEST, e.toString(), e);
                }
            }
        }
    }
    
    private void createLinksInTargetDeviceInMasterSync(BINanoControl target, BLink[] sourceLinks)
    {
        for (BLink sourceLink : sourceLinks)
        {
            if(sourceLink != null)
            {
                try
                {                   
                    // Each link is tried on its own so one failure does not stop the rest.
                    createLink(target, sourceLink);
                }
                catch (Exception e)
                {
                    LOG.log(Level.FINEST, e.toString(), e);
                }
            }
        }
    }
    
    private void createCompositesInTargetDeviceInMasterSync(BINanoControl target, BLink[] sourceLinks)
    {
        for (BLink sourceLink : sourceLinks)
        {
            if(sourceLink != null)
            {
                try
                {
                    // Each source link is tried as an incoming composite and as an outgoing
                    // composite; each helper returns early when the link does not fit.
                    createCompositeSlotAndInLink(target, sourceLink);
                    createCompositeSlotAndOutLink(target, sourceLink);
                }
                catch (Exception e)
                {
                    LOG.log(Level.FINEST, e.toString(), e);
                }
            }
        }
    }

    private void handleRenameOfTargetCompomentsForDuplicateName(Map<BIIRMSupportedComponent, BIIRMSupportedComponent> irmSupportedCmpRenameMap)
    {
        // Starting index for the suffix used by ComponentHelper.getUniqueName.
        int STARTING_INDEX = 3;

        for (Map.Entry<BIIRMSupportedComponent, BIIRMSupportedComponent> entry : irmSupportedCmpRenameMap.entrySet())
        {
            BIIRMSupportedComponent srcCmp = entry.getKey();
            BIIRMSupportedComponent targetCmp = entry.getValue();
            //set a temporary unique name on every component in target
            BComponent parentTargetCmp = (BComponent)((BComponent)targetCmp).getParent();
            // The first pass gives every target a temporary unique name. Example: if targets A and
            // B must swap names, B cannot take A's name while A still holds it, so both are moved
            // away first.
            String uniqueSlotName = ComponentHelper.getUniqueName(parentTargetCmp, SlotPath.unescape(((BComponent) srcCmp).getName()), STARTING_INDEX);
            String oldName = ((BComponent) targetCmp).getName();
            parentTargetCmp.rename(parentTargetCmp.getProperty(oldName), uniqueSlotName);
        }

        // The second pass applies the source names, which are now free in each parent.
        for (Map.Entry<BIIRMSupportedComponent, BIIRMSupportedComponent> entry : irmSupportedCmpRenameMap.entrySet())
        {
            BIIRMSupportedComponent srcCmp = entry.getKey();
            BIIRMSupportedComponent targetCmp = entry.getValue();
            BComponent parentTargetCmp = (BComponent)((BComponent)targetCmp).getParent();
            String oldName = ((BComponent) targetCmp).getName();
            parentTargetCmp.rename(parentTargetCmp.getProperty(oldName), ((BComponent) srcCmp).getName());
        }

    }

    private void reorderCompositeSlotAsPerMaster(BINanoControl target)
    {
        // The BQL query selects every IRM-supported component in this program.
        String bqlFbQuery = "|bql:select from honIrmConfig:IIRMSupportedComponent";
        BOrd ord = BOrd.make(getProgram().getNavOrd() + bqlFbQuery);

        BITable<?> result = (BITable<?>)ord.resolve(getProgram()).get();
        Cursor<?> cursor = result.cursor();
        BIrmProgram targetBase = (BIrmProgram)target;
        while (cursor.next())
        {
            BComponent srcCmpCursor = (BComponent) cursor.get();
            // Function blocks and the program's direct children are skipped; only folders and sub
            // folders deeper in the tree are reordered.
            if (srcCmpCursor instanceof BNanoFunctionBlock || srcCmpCursor.getParent() instanceof BIrmProgram)
            {
                continue;
            }
            BIIRMSupportedComponent masterComp = (BIIRMSupportedComponent) srcCmpCursor;
            BComponent masterComponent = (BComponent) masterComp;
            // The target counterpart is found by the same path relative to its program.
            BComponent slaveComponent = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(masterComp.getProgram(), masterComponent));

            Property[] masterFbProps = masterComponent.getDynamicPropertiesArray();
            Property[] slaveFbProps = slaveComponent.getDynamicPropertiesArray();

            List<Property> modifiedSlaveProperties = prepareModifiedOrderedPropertiesForTargetDevice(masterFbProps, slaveFbProps);
            boolean isSameOrderedAsSource = true;
            isSameOrderedAsSource = isTargetDevicePropsInSameOrderedAsSource(slaveFbProps, modifiedSlaveProperties);
            // The target is reordered only when its order differs and at least one matching
            // property was found.
            if(!isSameOrderedAsSource && !modifiedSlaveProperties.isEmpty())
            {
                slaveComponent.reorder(modifiedSlaveProperties.toArray(new Property[modifiedSlaveProperties.size()]));
            }
        }
    }

    private boolean isTargetDevicePropsInSameOrderedAsSource(Property[] slaveFbProps,
                                                             List<Property> modifiedSlaveProperties)
    {
        boolean isSameOrderedAsSource = true;
        // Lists of different sizes are reported as the same order, so no reorder is tried when
        // some target properties have no master counterpart.
        if(modifiedSlaveProperties.size() == slaveFbProps.length)
        {
            for (int i = 0; i< slaveFbProps.length; i++)
            {
                Property propSlave = slaveFbProps[i];
                Property propSlaveModified = modifiedSlaveProperties.get(i);
                isSameOrderedAsSource = isPropertySameInTargetAsSrc(propSlave, propSlaveModified);
                if (!isSameOrderedAsSource)
                {
                    break;
                }
            }
        }
        return isSameOrderedAsSource;
    }

    private boolean isPropertySameInTargetAsSrc(Property propSlave, Property propSlaveModified)
    {
        // Link slots are compared by link equality, other slots by name.
        boolean isSameOrderedAsSource = true;
        if(((NProperty) propSlave).value instanceof BLink && ((NProperty) propSlaveModified).value instanceof BLink)
        {
            BLink link = (BLink) ((NProperty) propSlave).value;
            BLink linkModified = (BLink) ((NProperty) propSlaveModified).value;
            if(!linkModified.equals(link))
            {
                isSameOrderedAsSource = false;
            }
        }
        else if(!(((NProperty) propSlave).value instanceof BLink) && !propSlave.getName().equals(propSlaveModified.getName()))
        {
            isSameOrderedAsSource = false;
        }
        return isSameOrderedAsSource;
    }

    private List<Property> prepareModifiedOrderedPropertiesForTargetDevice(Property[] masterFbProps, Property[] slaveFbProps)
    {
        List<Property> modifiedSlaveProperties = new ArrayList<>();
        for (Property prop : masterFbProps)
        {
            // A master link finds the target link with the same relative path.
            if(((NProperty) prop).value instanceof BLink)
            {
                BLink srcLink = (BLink) ((NProperty) prop).value;
                String srcPath = ComponentHelper.toRelativePath(srcLink);
                for (Property propSlave : slaveFbProps)
                {
                    if(((NProperty) propSlave).value instanceof BLink)
                    {
                        BLink targetLink = (BLink) ((NProperty) propSlave).value;
                        String targetPath = ComponentHelper.toRelativePath(targetLink);
                        if(srcPath.equals(targetPath))
                        {
                            modifiedSlaveProperties.add(propSlave);
                            break;
                        }
                    }
                }
            }
            // A master property that is not a link finds the target property with the same name.
            // Links skip this loop, so each master property adds at most one target property.
            for (Property propSlave : slaveFbProps)
            {
                if(!(prop.getName().equals(propSlave.getName())) || ((NProperty) prop).value instanceof BLink)
                    continue;
                modifiedSlaveProperties.add(propSlave);
                break;
            }
        }
        return modifiedSlaveProperties;
    }

    private void removeAllCompositesFromTarget(IIrmFolder target)
    {
        IIrmFolder[] targetChildren = null;
        if (target instanceof BIrmFolder)
        {
            targetChildren = (IIrmFolder[]) ((BIrmFolder) target).getChildren(IIrmFolder.class);
        }
        else if (target instanceof BIrmSubFolder)
        {
            targetChildren = (IIrmFolder[]) ((BIrmSubFolder) target).getChildren(IIrmFolder.class);
        }
        
        if(null != targetChildren)
        {
            for (int i = 0; i < targetChildren.length; i++)
            {
                IIrmFolder targetChild = targetChildren[i];
                BComponent tgtFolder = (BComponent) targetChild;
                Property[] props = tgtFolder.getDynamicPropertiesArray();
                for (Property property : props) 
                {
                    Slot targetSlot = tgtFolder.getSlot(property.getName()); 
                    //remove slots carrying the composite flag
                    if((tgtFolder.getFlags(targetSlot) & 0x1000) == 4096)
                    {
                        tgtFolder.remove(property);
                    } 
                }
                removeAllCompositesFromTarget(targetChild);
            }
        }
    }

  /**
   * Used to create input composite slots and links in the target program from the composite links of the master program.
   * @param  target , Target composite slot destination
   * @param sourceLinks , Source Links from Master Program.
   */
  private void createCompositeSlotAndInLinks(BINanoControl target, BLink[] sourceLinks) {

    BComponent sourceCmpInMasterApp;
    BComponent trgtCmpInMasterApp;

    BComponent targetComponentInSlave;
    BComponent sourceComponentInSlave;

    Slot sourceSlotInMasterApp;
    Slot targetSlotInMastereApp;

    Slot sourceSlotInSlaveApp;
    Slot targetSlotInMigratedApp;

    BIrmProgram tmplTargetProgram;
    BIrmProgram tmplSourceProgram;

    BIrmProgram targetBase = (BIrmProgram) target;
    BNanoFunctionBlock.SlotDirection slotDirection;

    for (BLink sourceLink : sourceLinks) {
      if (sourceLink !=null && ComponentHelper.isCompositedLink(sourceLink)) {
        sourceCmpInMasterApp = sourceLink.getSourceComponent();
        trgtCmpInMasterApp = sourceLink.getTargetComponent();
        sourceSlotInMasterApp = sourceLink.getSourceSlot();
        targetSlotInMastereApp = sourceLink.getTargetSlot();
        slotDirection = ComponentHelper.getNanoValueSlotDirection(trgtCmpInMasterApp, targetSlotInMastereApp.asProperty());
        if (null != slotDirection && (null == slotDirection || !slotDirection.equals(BNanoFunctionBlock.SlotDirection.OUTPUTS))) {
          if (trgtCmpInMasterApp instanceof BIIRMSupportedComponent && sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
            BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
            BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
            tmplTargetProgram = tmplTargetFb.getProgram();
            tmplSourceProgram = tmplSourceFb.getProgram();
            if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {
              targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent) tmplTargetFb));
              sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent) tmplSourceFb));
              boolean isTarget = false;
              sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(targetSlotInMastereApp, targetComponentInSlave);
              targetSlotInMigratedApp = ComponentHelper.addCompositeSlot(sourceComponentInSlave, targetComponentInSlave, sourceSlotInSlaveApp, sourceSlotInMasterApp.getName(),isTarget);
              ComponentHelper.makeLink(sourceComponentInSlave, targetSlotInMigratedApp, targetComponentInSlave, sourceSlotInSlaveApp, true);
            }
          }
        }
      }
    }
  }

  /**
   * Used to create Links in the target program from the non-composite links of the master program.
   * @param  target , Link Destination
   * @param sourceLinks , Source Links from Master Program.
   */
  private void createLinks(BINanoControl target, BLink[] sourceLinks) {

    BComponent sourceCmpInMasterApp;
    BComponent trgtCmpInMasterApp;

    BComponent targetComponentInSlave;
    BComponent sourceComponentInSlave;

    Slot targetSlotInSlaveApp;
    Slot targetSlotInMasterApp;
    Slot sourceSlotInSlaveApp;
    Slot sourceSlotInMasterApp;

    BIrmProgram tmplTargetProgram;
    BIrmProgram tmplSourceProgram;
    BIrmProgram targetBase = (BIrmProgram) target;

    for (int li = 0; li < sourceLinks.length; li++) {
      BLink sourceLink = sourceLinks[li];
      sourceLink.activate();
      if (!ComponentHelper.isCompositedLink(sourceLink)) {
        sourceCmpInMasterApp = sourceLink.getSourceComponent();
        trgtCmpInMasterApp = sourceLink.getTargetComponent();

        sourceSlotInMasterApp = sourceLink.getSourceSlot();
        targetSlotInMasterApp = sourceLink.getTargetSlot();

        if (trgtCmpInMasterApp instanceof BIIRMSupportedComponent && sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
          BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
          BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
          tmplTargetProgram = tmplTargetFb.getProgram();
          tmplSourceProgram = tmplSourceFb.getProgram();
          if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {
            targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent) tmplTargetFb));
            sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent) tmplSourceFb));
            sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(sourceSlotInMasterApp, sourceComponentInSlave);
            targetSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(targetSlotInMasterApp, targetComponentInSlave);
            ComponentHelper.makeLink(sourceComponentInSlave, sourceSlotInSlaveApp, targetComponentInSlave, targetSlotInSlaveApp, false);
          }
        }
      }
    }
  }

  /**
   * Used to create output composite slots and links in the target program from the composite links of the master program.
   * @param  target , Target composite slot destination
   * @param sourceLinks , Source Links from Master Program.
   */
  private void createCompositeSlotAndOutLinks(BINanoControl target, BLink[] sourceLinks) {

    BComponent sourceCmpInMasterApp;
    BComponent trgtCmpInMasterApp;

    BComponent targetComponentInSlave;
    BComponent sourceComponentInSlave;

    Slot sourceSlotInMasterApp;
    Slot targetSlotInMastereApp;

    Slot sourceSlotInSlaveApp;
    Slot targetSlotInSlaveApp;

    BIrmProgram tmplTargetProgram;
    BIrmProgram tmplSourceProgram;

    BIrmProgram targetBase = (BIrmProgram) target;
    BNanoFunctionBlock.SlotDirection slotDirection;

    for (BLink sourceLink : sourceLinks) {
      if (sourceLink !=null && ComponentHelper.isCompositedLink(sourceLink)) {
        sourceCmpInMasterApp = sourceLink.getSourceComponent();
        trgtCmpInMasterApp = sourceLink.getTargetComponent();

        sourceSlotInMasterApp = sourceLink.getSourceSlot();
        targetSlotInMastereApp = sourceLink.getTargetSlot();
        slotDirection = ComponentHelper.getNanoValueSlotDirection(sourceCmpInMasterApp, sourceSlotInMasterApp.asProperty());
        if (null != slotDirection && (null == slotDirection || !slotDirection.equals(BNanoFunctionBlock.SlotDirection.INPUTS))) {
          if (trgtCmpInMasterApp instanceof BIIRMSupportedComponent && sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
            BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
            BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
            tmplTargetProgram = tmplTargetFb.getProgram();
            tmplSourceProgram = tmplSourceFb.getProgram();
            if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {
              targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent) tmplTargetFb));
              sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent) tmplSourceFb));
              boolean isTarget = true;
              sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(sourceSlotInMasterApp, sourceComponentInSlave);
              targetSlotInSlaveApp = ComponentHelper.addCompositeSlot(targetComponentInSlave, sourceComponentInSlave, sourceSlotInSlaveApp, targetSlotInMastereApp.getName(),isTarget);
              ComponentHelper.makeLink(sourceComponentInSlave, sourceSlotInSlaveApp, targetComponentInSlave, targetSlotInSlaveApp, true);
            }
          }
        }
      }
    }
  }

  /**
   * Invoked on linking or unlinking two function blocks.
   * It updates the used application memory of this folder.
   * @param  funBlk FunctionBlock
   * @param currMaxLinkedInput highest linked input before the change
   * @param newMaxLinkedInput highest linked input after the change
   */
  public void changedMemoryUseLink(BNanoFunctionBlock funBlk, int currMaxLinkedInput, int newMaxLinkedInput) {
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changedMemoryUseLink:'" + currentDeviceName() + "'";

    // Each linked input costs 8 bytes. Example: raising the highest linked input from 2 to 5 adds
    // (5 − 2) × 8 = 24 bytes; lowering it subtracts the same way.
    setLocalAppMemUsed(getLocalAppMemUsed() + (newMaxLinkedInput - currMaxLinkedInput) * 8L);

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.log(Level.FINEST, MessageFormat.format(
        "{0} folder[{1}] item[{2}] links: maxInp old[{3,number,0}] new[{4,number,0}] app used[{5,number,0}] provided[{6,number,0}]",
        LOG_MSG_PREFIX, getDisplayName(null), funBlk.getDisplayName(null),
        currMaxLinkedInput, newMaxLinkedInput, getLocalAppMemUsed(), getLocalAppMemProvided()));
    }
    // Refreshes the display string and passes the change up through the parent chain to the
    // program.
    setUsedMem(true /* notifyParent */); // reports the memory change to the parent folder

  }

  public void setJustAdded(boolean i) {
    this.justAdded = i;
  }

  public boolean isJustAdded() {
    return this.justAdded;
  }

  public void setDescStartedProcessed(boolean i) {
    this.descendantsStartedProcessed = i;
  }

  public boolean isDescendantsStartedProcessed() {
    return this.descendantsStartedProcessed;
  }

  // Returns the total app memory in bytes used by this folder, includes sub folders.
  public long getAppMemUsed() {
    // The used total is the sum of own children and all nested folders.
    return getLocalAppMemUsed() + getSubAppMemUsed();
  }

  // Returns the total app memory in bytes provided by this folder, includes sub folders.
  public long getAppMemProvided() {
    return getLocalAppMemProvided() + getSubAppMemProvided();
  }

  // Returns the total parameter memory in bytes used by this folder, includes sub folders.

  public long getParamMemUsed() {
    return getLocalParamMemUsed() + getSubParamMemUsed();
  }

  // Returns the total parameter memory in bytes provided by this folder, includes sub folders.
  public long getParamMemProvided() {
    return getLocalParamMemProvided() + getSubParamMemProvided();
  }

  // Every caller in this class must handle null, which is returned until the station has started.
  private BIrmControlManager controlManager() {
    return Sys.isStationStarted()
      ? nx().getControlManager()
      : null;
  }

  public String currentDeviceName() {
    // Fallback text used in log lines when there is no manager or program.
    String retStr = "No control manager available!";
    BIrmControlManager man = controlManager();
    if (man != null) {
      BIrmProgram irmProgram = man.getProgram();
      if (irmProgram != null) {
        retStr = man.getProgram().getDeviceName();
      }
    }
    return retStr;
  }

  protected void workResetOverridesAndResetInOutSlotsAsRequired(BJob job, boolean resetInOutSlots, boolean resetOverrideInController,
    boolean resetOverrideInWiresheet, boolean setStaleStatus) throws Exception {
    // Walks the controls of this folder, including its sub folders, and descends into nested
    // folders recursively.
    List<BINanoControl> nanoCtrls = nx().getControlManager().getProgram().getNanoControls(this);
    BIrmBacnetDevice device = nx().getControlManager().getIrmBacnetDevice();
    for (BINanoControl nanoCtrl : nanoCtrls) {
      if (nanoCtrl instanceof BNanoFunctionBlock) {
        // The device job is checked before each child, so a running job is consulted throughout
        // the walk.
        device.checkJob();
        ((BNanoFunctionBlock) nanoCtrl).workResetOverridesAndResetInOutSlotsAsRequired(job, resetInOutSlots, resetOverrideInController,
          resetOverrideInWiresheet, setStaleStatus);
      } else if (nanoCtrl instanceof BIrmFolder) {
        device.checkJob();
        ((BIrmFolder) nanoCtrl).workResetOverridesAndResetInOutSlotsAsRequired(job, resetInOutSlots, resetOverrideInController,
          resetOverrideInWiresheet, setStaleStatus);
      }
    }
  }

  private void setAnnotation(String comment) {
    ComponentHelper.setAnnotation(this, comment, null);
  }

  /**
   * Determines the longest chain of nested sub folders below this folder from the values
   * of the direct sub folders and sets the property if changed; the parent folder is then
   * recalculated as well. A folder without sub folders has the distance 0.
   */
  private void recalcMaxLeafDistance() {
    int maxDist = 0;
    BIrmFolder[] subFolders = (BIrmFolder[]) getChildren(BIrmFolder.class);
    for (BIrmFolder subFolder : subFolders) {
      // Example: sub folders with maxLeafDist 0 and 2 give max(1, 3) = 3.
      int maxDistToLeaf = 1 + subFolder.getMaxLeafDist();
      if (maxDist < maxDistToLeaf) {
        maxDist = maxDistToLeaf;
      }
    }
    // The parent is recalculated only when this value changed, which stops the upward walk as soon
    // as nothing changes.
    if (maxDist != getMaxLeafDist()) {
      setMaxLeafDist(maxDist);

      BComplex complexParent = getParent();
      BComponent parent = (complexParent == null) ? null : complexParent.getParentComponent();
      if (parent instanceof BIrmFolder) {
        ((BIrmFolder) parent).recalcMaxLeafDistance();
      }
    }
  }

  private String getAnnotation() {
    return ComponentHelper.getAnnotation(this);
  }

  /**
   * Determines whether a reorder of the children is needed: this is the case when a child
   * without breadcrumb is followed by a child with breadcrumb.
   * @return the 1-based execution order of the first child without breadcrumb in that case, otherwise 0
   */
  public int isReorderTooComplex() {

    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isReorderTooComplex:'" + currentDeviceName() + "'";
    String LOG_MSG_PREFIX_IMMD = LOG_CLASS_PREFIX + ".isApplicationTypeValid:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

    // A folder without a nano ord, or with an empty one, never needs a reorder.
    if (nx().getNanoOrd() == null || nx().getNanoOrd().getSize() < 1) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning when the reorder fb count is less then one ", LOG_MSG_PREFIX_IMMD));
      return 0;
    }
    BINanoControl[] nanoChildren = nx().getControlManager().getProgram().getNanoControlsArray(this);
    int firstNewChildExecutionOrder = 0;

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.log(Level.FINEST, MessageFormat.format(
        "{0} in Folder Name: {1} BORD={2} len={3}",
        LOG_MSG_PREFIX, getName(), nx().getNanoOrd(), nanoChildren.length));
      // log to the special immediate mode file
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format(
        "{0} in Folder Name: {1} BORD={2} len={3}",
        LOG_MSG_PREFIX_IMMD, getName(), nx().getNanoOrd(), nanoChildren.length));
    }

    for (int i = 0; i < nanoChildren.length; i++) {
      BINanoControl child = nanoChildren[i];

      // Example: children with breadcrumbs 5, 0, 7 give 2, the 1-based position of the first new
      // child, because a taught child follows it. Breadcrumbs 5, 7, 0 give 0. Terminal folders
      // never count a child as new.
      if (child.nx().getNanoBreadcrumb() == 0 && !(this.getFolderType() == NanoFolderType.TERMINALS)) {
        if (firstNewChildExecutionOrder == 0) {
          firstNewChildExecutionOrder = (i + 1);
        }
        continue;
      }
      // Only a taught child after a new one triggers the result; new children at the end are fine.
      if (firstNewChildExecutionOrder > 0) {
        if (LOG.isLoggable(Level.FINEST)) {
          LOG.log(Level.FINEST, MessageFormat.format(
            "{0} is true, before BORD={1} EO={2}",
            LOG_MSG_PREFIX, child.nx().getNanoOrd(), firstNewChildExecutionOrder));
          // log to the special immediate mode file
          BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format(
            "{0} is true, before BORD={1} EO={2}",
            LOG_MSG_PREFIX_IMMD, child.nx().getNanoOrd(), firstNewChildExecutionOrder));
        }
        return (firstNewChildExecutionOrder);
      }
    }
    return 0;
  }

  /**
   * Checks whether the folder holds more children than the program's
   * function block limit per folder allows and reports it to the user.
   */
  private void checkLimitForFolder() {
    BIrmProgram program = getProgram();
    if (null == program) {
      return; // folder not assigned to a program
    }

    List<BINanoControl> controls = getNanoControls(this);
    // The limit comes from the program's memory resource data.
    if (controls.size() > program.getMemoryResourceData().getFunctionBlockMaxPerFolderLimit()) {
      BIrmProgram irmProgram = nx().getProgram();
      //Do not report the error while a commission job is running
      if (irmProgram != null) {
          BIrmBacnetDevice dev = irmProgram.getIrmDevice();
          // While a commission job runs, the limit is not reported.
          if ((dev != null) && (dev.isCommissionJobRunning())) {
              return;
          }
      }

      IrmProgramException exc = new IrmProgramException(NanoError.WRONG_CHILD_TOO_MANY_FUNCTION_BLOCKS_AND_FOLDERS, 
              popupFilter, 
              IrmExceptionOption.MSG_SHOW_ONCE, 
              new Object[]{Integer.toString(getProgram().getMemoryResourceData().getFunctionBlockMaxPerFolderLimit())});
      
      // showToUser consults the popup filter, so the message appears only when the filter allows
      // it.
      if (exc.showToUser()) {
        nx().getProgram().messageBox(exc);
      }
    }
  }

  /**
   * Increases provided memory if it has less than the actually used memory.
   * Reduce provided memory when used memory decreases.
   * Each 4096 byte step of provided memory also counts 40 bytes of used memory.
   **/
  private void checkMemProvided() {
    // Example: used 4200 and provided 4096 give provided 8192 and used 4240. Used 4000 and
    // provided 8192 give 3960 < 4096, so provided drops to 4096 and used to 3960. Each call moves
    // at most one step per memory kind.
    if (this.getLocalAppMemUsed() > this.getLocalAppMemProvided()) {
      setLocalAppMemProvided(this.getLocalAppMemProvided() + 4096L);
      setLocalAppMemUsed(this.getLocalAppMemUsed() + 40L);
    } else if (this.getLocalAppMemProvided() > 4096L &&
      this.getLocalAppMemUsed() - 40L < this.getLocalAppMemProvided() - 4096L) {
      // only when there is enough difference between used and provided
      setLocalAppMemProvided(this.getLocalAppMemProvided() - 4096L);
      setLocalAppMemUsed(this.getLocalAppMemUsed() - 40L);
    }

    if (this.getLocalParamMemUsed() > this.getLocalParamMemProvided()) {
      setLocalParamMemProvided(this.getLocalParamMemProvided() + 4096L);
      setLocalParamMemUsed(this.getLocalParamMemUsed() + 40L);
    } else if (this.getLocalParamMemProvided() > 4096L
      && this
      .getLocalParamMemUsed() - 40L < this.getLocalParamMemProvided()
      - 4096L) {
      setLocalParamMemProvided(this.getLocalParamMemProvided() - 4096L);
      setLocalParamMemUsed(this.getLocalParamMemUsed() - 40L);
    }
  }

	public void recalcMemoryUsage(BINanoControl removedItem, boolean notifyParent) {
        // Starts from the fixed per-folder base of 40 bytes used out of 4096 provided for each
        // memory kind, with no sub totals.
        setLocalAppMemUsed(40L);
        setLocalAppMemProvided(4096L);
        setLocalParamMemUsed(40L);
        setLocalParamMemProvided(4096L);
        setSubAppMemUsed(0);
        setSubAppMemProvided(0);
        setSubParamMemProvided(0);
        setSubParamMemUsed(0);
		long changedAppMem = 0;
		long changedParamMem = 0;
        List<BINanoControl> projectChildren = getNanoControls(this);
		for (BINanoControl nanoCtrl : projectChildren) {
			// The removed item is skipped because it may still be listed while its removal is
			// processed.
			if (nanoCtrl.equals(removedItem))
				continue;
        	// Each child, block or folder, costs 24 bytes of application memory.
        	changedAppMem = 24L;
        	changedParamMem = 0L; 
        	setLocalAppMemUsed(getLocalAppMemUsed() + changedAppMem);
        	setLocalParamMemUsed(getLocalParamMemUsed() + changedParamMem);
        	// Provided memory is adjusted after each addition, so each step's 40-byte overhead is
        	// included in later comparisons.
        	checkMemProvided();
			if( nanoCtrl instanceof BNanoFunctionBlock) {
				BNanoFunctionBlock  funBlk = (BNanoFunctionBlock) nanoCtrl;
				int maxLinkedInput = 0;
				int paramCount = 0;
				// Only a running block can report its inputs and parameters. A block that is not
				// running is asked to send its figures later, and counts nothing now.
				if (funBlk.isRunning()) {
					paramCount = funBlk.getParameterCount();
					maxLinkedInput = funBlk.examineCurrMaxLinkedInput();
				} else {
					funBlk.sendUsedMemInfos();
				}
				// Example: a running block with highest linked input 2 and 3 parameters adds 2 × 8
				// = 16 bytes of application memory and 3 × 6 = 18 bytes of parameter memory.
				changedAppMem = maxLinkedInput * 8L;
				changedParamMem = paramCount * 6L; 
				setLocalAppMemUsed(getLocalAppMemUsed() + changedAppMem);
				setLocalParamMemUsed(getLocalParamMemUsed() + changedParamMem);	
				checkMemProvided();
			} else	if( nanoCtrl instanceof BIrmFolder) {
				BIrmFolder folder = ((BIrmFolder) nanoCtrl );
				// A folder that is not running is asked to push its totals when it starts. Its
				// current totals are added now.
				if (!folder.isRunning())
					folder.sendSubMem();
				setSubAppMemUsed(getSubAppMemUsed() + folder.getAppMemUsed());
				setSubAppMemProvided(getSubAppMemProvided() + folder.getAppMemProvided());
				setSubParamMemUsed(getSubParamMemUsed() + folder.getParamMemUsed());
				setSubParamMemProvided(getSubParamMemProvided() + folder.getParamMemProvided());
			}
		}
		// notifyParent decides whether the recount propagates up to the program.
		setUsedMem(notifyParent);		
	}

	private void recalcSubMemory() {
        // Only the sub totals are rebuilt here; the local figures are left as they are.
        setSubAppMemUsed(0);
        setSubAppMemProvided(0);
        setSubParamMemUsed(0);
        setSubParamMemProvided(0);		
        final List<BINanoControl> projectChildren = getNanoControls(this);
        for (BINanoControl nanoCtrl : projectChildren) {
    		if (nanoCtrl instanceof BIrmFolder) {
    			BIrmFolder folder = ((BIrmFolder) nanoCtrl );
    			setSubAppMemUsed(getSubAppMemUsed() + folder.getAppMemUsed());
    			setSubAppMemProvided(getSubAppMemProvided() + folder.getAppMemProvided());
    			setSubParamMemUsed(getSubParamMemUsed() + folder.getParamMemUsed());
    			setSubParamMemProvided(getSubParamMemProvided() + folder.getParamMemProvided());				
    		}
		}
		// Always notifies, so a change in a deep folder climbs to the program one level at a time.
		setUsedMem(true);			
	}
	
	private void setUsedMem( boolean notifyParent) {
		// Without a program or manager there is no controller memory figure, so the display string
		// is left unchanged.
		if (getProgram() == null)
			return;
		if( getProgram().getControlManager() == null)
				return;
		long sumAppMemUsed = getLocalAppMemUsed() + getSubAppMemUsed();
		long sumAppMemProvided = getLocalAppMemProvided() + getSubAppMemProvided();
		long sumParamMemUsed = getLocalParamMemUsed() + getSubParamMemUsed();
		long sumParamMemProvided = getLocalParamMemProvided() + getSubParamMemProvided();
		long memoryOnController = getProgram().getControlManager().getMemoryOnController();
		long sumFolderClientData = getFldClientData();
		long sumCtrlMngrFolderClientData = getProgram().getControlManager().getCtrlMngrFldClientData();
		long sumCtrlMngrFBClientData = getProgram().getControlManager().getCtrlMngrFbClientData();
		long fldClientDataAlctd = getProgram().getMemoryResourceData().getIrmFolderClientDataMaxLimitBytes();
		// All figures are packed into the string shown by the memory usage field editor.
		setMemoryUsage(IrmMemoryUsage.toTransferString(memoryOnController, sumAppMemUsed, sumAppMemProvided, 
				sumParamMemUsed, sumParamMemProvided, sumCtrlMngrFolderClientData, sumCtrlMngrFBClientData, 
				sumFolderClientData, fldClientDataAlctd ,  getProgram().isClientDataWithInLim()));
		if( notifyParent) {
			// The program reports its totals to the manager. Any other folder asks its parent to
			// recount its sub totals, which in turn continues upward.
			if (this instanceof BIrmProgram) {
				BIrmControlManager manager = controlManager();
				if (manager != null) {
					manager.setMemoryUsageWithCheck (sumAppMemUsed, sumAppMemProvided, sumParamMemUsed, 
					sumParamMemProvided, sumCtrlMngrFolderClientData, sumCtrlMngrFBClientData, sumFolderClientData, 
					fldClientDataAlctd, getProgram().isClientDataWithInLim() , false);				
				}		
			} else {
				BComplex parent = getParent();
				if( parent instanceof BIrmFolder) {
					((BIrmFolder) parent ).recalcSubMemory();
				}
			}
		}
	}

	private void sendSubMem() {
		// Only records the request; descendantsStarted carries it out once this folder is running.
		sendSubMemToParentFolder = true;
	}
	
	private void addSubMem(BIrmFolder subFolder) {
		// Adds this sub folder's totals to what is already counted rather than recounting all
		// children.
		setSubAppMemUsed(getSubAppMemUsed() + subFolder.getAppMemUsed());
		setSubAppMemProvided(getSubAppMemProvided() + subFolder.getAppMemProvided());
		setSubParamMemUsed(getSubParamMemUsed() + subFolder.getParamMemUsed());
		setSubParamMemProvided(getSubParamMemProvided() + subFolder.getParamMemProvided());		
		setUsedMem(true);
	}

	   private static BBacnetNetwork findBacnetNetwork(BComplex obj) {
			// Walks up the parent chain; null when no BACnet network encloses the start object.
			do {
				if( obj instanceof BBacnetNetwork)
					return (BBacnetNetwork) obj;
				obj = obj.getParent();
			} while( obj != null);
			return null;
	   }
	   
	   /**
	    * search all Bacnet devices for the given point id or name
	    * @param folder used to find the enclosing BACnet network
	    * @param LOG_MSG_PREFIX prefix for log messages
	    * @param objName - BACnet Object name of the point; when found the
	    *            device's object identifier is returned
	    * @param bo point identifier searched for if <b>objName</b> is empty
	    * @return the found BBacnetObjectIdentifier,
	    * 			a default identifier if nothing was found,
	    * 			null if there is no BACnet network
	    */		
	    private BBacnetObjectIdentifier findInBacnetNetwork(IIrmFolder folder, String LOG_MSG_PREFIX, String objName, BBacnetObjectIdentifier bo) {
			final String METHOD_NAME = LOG_MSG_PREFIX+".findInBacnetNetwork:";
			// Reset on every call; only the name search increments it.
			noOfObjectsFound = 0;
			BBacnetNetwork bakNet = findBacnetNetwork((BComplex) folder );
			if(bakNet == null) {
				return null;
			}
			// The network, its devices, point extensions and points are leased and their slots
			// loaded so that the children read below are present.
			bakNet.lease(1);
			bakNet.loadSlots();
		    BBacnetObjectIdentifier boret = BBacnetObjectIdentifier.DEFAULT;
		    // Searching by name starts from the default device identifier. Searching by id starts
		    // from the default identifier, which validateBACnetExportPoints tests for identity.
		    if(!objName.isEmpty())
		    	boret = BBacnetObjectIdentifier.DEFAULT_DEVICE;
			BBacnetDevice bdevAr[] = bakNet.getDeviceList();
			if (LOG.isLoggable(Level.FINEST))
				LOG.log(Level.FINEST, MessageFormat.format("{0} bdevAr len[{1}]",  METHOD_NAME, bdevAr.length));
			for (BBacnetDevice bdev : bdevAr) {
				bdev.loadSlots();
				BBacnetPointDeviceExt devExt = bdev.getPoints();
				devExt.lease(1);
				devExt.loadSlots();
				BControlPoint cpAr[] = devExt.getPoints();
				if (LOG.isLoggable(Level.FINEST))
					LOG.log(Level.FINEST, MessageFormat.format("{0} bdev[{1}] cpAr len[{2}]",  METHOD_NAME, 
						bdev.getName(), cpAr.length));				
				for (BControlPoint cp : cpAr) {
					cp.lease(1);
					cp.loadSlots();
					// A non-empty name selects the name search; an empty name selects the id
					// search.
					if( ! objName.isEmpty() ) {
						if(objName.equals(cp.getName())) {						
							BBacnetConfigDeviceExt bcde = bdev.getConfig();
							bcde.loadSlots();
							BBacnetDeviceObject bdo = bcde.getDeviceObject();
							bdo.loadSlots();
							// The device object's id is returned for a name match. Each match
							// increments the counter, and the last match wins.
							BValue bv = bdo.get("objectId");
							if( bv instanceof BBacnetObjectIdentifier) {
								noOfObjectsFound++;
								boret = ((BBacnetObjectIdentifier) bv);
							}
						}
					} else {
							// In the id search the point's own proxy extension carries the id to
							// compare.
							BAbstractProxyExt pExt2 = cp.getProxyExt();
							pExt2.lease(1);
							pExt2.loadSlots();
							BValue bv2 = pExt2.get("objectId");
							if( bv2 instanceof BBacnetObjectIdentifier) {
								if( bo.getId() == ((BBacnetObjectIdentifier) bv2).getId()) {
									boret = ((BBacnetObjectIdentifier) bv2);
									// Leaves this device's point loop on the first match; the
									// remaining devices are still scanned and may replace the
									// result.
									break;
								}
							}
					}				
				}
			}
			return boret;
		}
	    
	   /** 
	    * Stops the control point held by the given property and removes it from its parent.
	    */
	   private void removeControlPoint(Property property)
	   {
			BValue value = ( (NProperty)property).value;
			// Anything other than a control point is left in place.
			if( ! (value instanceof BControlPoint)) {
				return;
			}
			BControlPoint controlPoint = (BControlPoint) value;
			BComponent parentFolder = (BComponent)controlPoint.getParent();
			// The point is stopped before its slot is removed from the parent.
			controlPoint.stop();
			parentFolder.remove(property);			
		}
	   
	    
	    protected int getChildFolderCount() {
			// Counts BIrmFolders at every depth but not sub folders. Example: two child folders,
			// one holding a further folder, give 3.
			BIrmFolder[] subFolders = getChildren(BIrmFolder.class);
			int count = subFolders.length;
			for( BIrmFolder subFolder: subFolders)
				count += subFolder.getChildFolderCount();
			return count;
	    }
	    
		
		/**
		 * Determines the type of the folder as described on {@link NanoFolderType}.
		 * @return The Folder's type.
		 */
		public NanoFolderType getFolderType() {
		    final NanoFolderType ravyntaFolderType;

		    // The program is the ROOT folder; its direct child folders take their type from their
		    // breadcrumb; every deeper folder is ANY.
		    if (getType() == BIrmProgram.TYPE) {
		    	ravyntaFolderType = NanoFolderType.ROOT;
		    }
		    else {
                // A folder with no parent yet is ANY.
                if (getParent() == null ? false : BIrmProgram.TYPE == getParent().getType()) {
                    ravyntaFolderType = NanoFolderType.fromBreadCrumb(nx().getNanoBreadcrumb());
                }
                else {
                    ravyntaFolderType = NanoFolderType.ANY;
                }
		    }

		    return ravyntaFolderType;
		} 

		public boolean isExportFolder(){
			// Parsed as (type is ANY and name is not null) ? name check : false, so only ANY
			// folders named exportlink in any letter case qualify.
			return NanoFolderType.ANY == getFolderType() && getName() != null ? getName().equalsIgnoreCase("exportlink"):false;
		}
		/** Gets the subsystem data extension.
		 * @return Subsystem data extension, or null if none.
		 */	
		public ISubsytemExtension getSubsystemExtension(){
			// The extension is looked up once; later calls return the cached value, null included.
			if (hasSubsystemExtension ==null){
				subsytemExtension = ISubsytemExtension.make(this);
				hasSubsystemExtension =  subsytemExtension != null;
			}
			return subsytemExtension;
		}
		
		public int getNanoCount(){
			return getNanoControls(this).size();
		}
		

		private int getNextExecOrder(String LOG_MSG_PREFIX, String msg, IIrmFolder folder ) {
	    	// Increments the given folder's counter, which may be a sub folder, and returns the
	    	// new value, so the first number handed out is 1.
	    	folder.setExecuteNo(folder.getExecuteNo() + 1);
			if( LOG.isLoggable(Level.FINE)) 
				LOG.fine("'"+currentDeviceName()+"'" + LOG_MSG_PREFIX + msg + " EO=" + getExecuteNo());
			return folder.getExecuteNo();
		}	
	    
	    /**
	     * Sets execution order starting at this folder
	     * @return true if the order was set and must be reordered
	     *         false otherwise
	     */
	    public boolean setExecutionOrder() {
	    	// 0xFFFF is the predecessor value that the first child's predecessor must match, as in
	    	// checkBreadcrumbChain.
	    	return setExecutionOrder(this, 0xFFFF);
	    }

	    /**
	     * Sets execution order for the given folder
	     * recursive - iterates to sub folders
	     * @param folderComponent the folder whose children get their execution order
	     * @param predBC breadcrumb of the predecessor of the first FB in the folder
	     * @return true if the order was set and must be reordered
	     *         false otherwise
	     */
	    public boolean setExecutionOrder(IIrmFolder folderComponent, int predBC) {
	    	final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX +".setExecutionOrder:'"
	    								+currentDeviceName()+"'";
			final String LOG_MSG_PREFIX_IMMED =  LOG_CLASS_PREFIX + ".setExecutionOrder:{"+Thread.currentThread().getName()
	    	+"}'" +currentDeviceName()+"'";			
	    	BComponent folder = (BComponent) folderComponent ;
	    	// Only nano controls and sub folders take part, in slot order.
	    	List<BComponent> src = getChildrenComponents(folder);
	    	final int c = src.size();
	    	boolean success = true;
	    	boolean mustReorder = false;
	    	int bcOfPredecessor = predBC;
	    	String msg = "";
			// Each folder numbers its children from 1 on its own counter.
			folderComponent.setExecuteNo(0);
			int execOrder = 0;
			// A sub folder uses its own broken-chain flag instead of this folder's.
			boolean bcChainBroken = breadcrumbChainBroken;
			if( folder instanceof BIrmSubFolder )
				bcChainBroken = ((BIrmSubFolder) folder).isBreadcrumbChainBroken();
			// Each pass of the outer loop places one child. It scans the remaining children from
			// the start and removes the one it places.
			for (int i=0; i<c; i++) {
				success = true;
				BINanoControl nanoControl = null;
				// The iterator restarts on every pass, so removed children are not seen again.
				Iterator<BComponent> eachChild = src.iterator();
				while (eachChild.hasNext() ) {
					BComponent component = eachChild.next();
					if (component instanceof BINanoControl) {
						nanoControl = ((BINanoControl) component);
					}
					// A sub folder takes the next number, inherits the broken flag, and numbers
					// its own children, continuing from the current predecessor breadcrumb.
					if (component instanceof BIrmSubFolder) {
						((BIrmSubFolder) component).setExecution(getNextExecOrder(LOG_MSG_PREFIX + " T: ", msg, folderComponent));
						((BIrmSubFolder) component).setBreadcrumbChainBroken(bcChainBroken);
						setExecutionOrder((IIrmFolder) component, bcOfPredecessor);
						eachChild.remove();
						break;
					}
					if( LOG.isLoggable(Level.WARNING) && nanoControl != null) {
						msg = " N: "+nanoControl.comp().getName()+" old EO="+nanoControl.getExecutionOrder()
								+" B="+nanoControl.nx().getNanoBreadcrumb()+" P="+nanoControl.nx().getNanoPredecessor()
								+" P?="+bcOfPredecessor+" NO="+nanoControl.nx().getNanoOrd()
								+" BCCBRK="+breadcrumbChainBroken;
					}
					// In an intact chain, the child whose predecessor equals the last placed
					// breadcrumb comes next, and its breadcrumb becomes the new predecessor.
					if(nanoControl != null && ! bcChainBroken && nanoControl.nx().getNanoPredecessor() == bcOfPredecessor) {
						execOrder = getNextExecOrder(LOG_MSG_PREFIX+ " T: ", msg, folderComponent);
						nanoControl.setExecutionOrder(execOrder);
						bcOfPredecessor = nanoControl.nx().getNanoBreadcrumb();
						eachChild.remove();
						break;
					} else if(nanoControl != null && nanoControl.nx().getNanoBreadcrumb() == 0) {
						// A child with breadcrumb 0 has not been taught yet and takes the next
						// number without moving the chain.
						execOrder = getNextExecOrder(LOG_MSG_PREFIX+ " new T: ", msg, folderComponent);
						nanoControl.setExecutionOrder(execOrder);
						eachChild.remove();
						break;
					} else if(nanoControl != null && bcChainBroken) {
						// With a broken chain, children are taken in slot order.
						execOrder = getNextExecOrder(LOG_MSG_PREFIX+ " reorder T: ", msg, folderComponent);
						nanoControl.setExecutionOrder(execOrder);
						eachChild.remove();
						break;
					}
					// Reached when the scanned child fits none of the cases. The pass continues
					// with the next child, and the outer loop stops after this pass.
					success = false; 
					if( nanoControl != null && LOG.isLoggable(Level.FINEST)) {
						LOG.log(Level.FINEST,
							MessageFormat.format("{0} must reorder T: {1} {2} EO={3}",LOG_MSG_PREFIX,
							nanoControl, msg, nanoControl.getExecutionOrder()));
						BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(
							MessageFormat.format("{0} must reorder T: {1} {2} EO={3}",LOG_MSG_PREFIX_IMMED,
							nanoControl, msg, nanoControl.getExecutionOrder()));	
					}
					mustReorder = true;
				}
				if( ! success)
					break;
			}
			// A pass that had to skip a child logs the inconsistent predecessor linkage.
			if( ! success) { 
				if( LOG.isLoggable(Level.WARNING)) {
					LOG.log(Level.WARNING,
						MessageFormat.format("{0} Inconsistent predecessor linkage {1}",LOG_MSG_PREFIX,  msg));
					BIrmControlManager.IMMEDIATE_MODE_LOGGER.warning(
						MessageFormat.format("{0} Inconsistent predecessor linkage {1}",LOG_MSG_PREFIX_IMMED,  msg));	
				}
			}
			return success && mustReorder;
	    
	    } /* setExecutionOrder */
	    
	    /** 
	     * Reorders the dynamic properties by the execution order of the nano controls;
	     * all other properties are placed after them.
	     * Nothing is reordered when the execution order numbers are inconsistent.
	     */
	    public void reorderFromExecution() {
	    	final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX +".reorderFromExecution:'"+currentDeviceName()+"'";
			Property pAr[] = getDynamicPropertiesArray();
			List<Property> nonNanoProps = new ArrayList<Property>();
			Property paReorder[] = new Property[pAr.length];
			boolean success = true;
			int order = 0;
			int nanoCnt = 0;
			for(Property property: pAr) {
				if (((NProperty) property).value instanceof  BINanoControl) {
					nanoCnt += 1;
					// Execution orders are 1-based, so order 2 goes to index 1. An order out of
					// range, or one already taken, stops the reorder.
					order = ((BINanoControl) ((NProperty) property).value).getExecutionOrder() - 1;
					if( order >= 0 && order < pAr.length
							&& paReorder[order] == null) {
						paReorder[order] = property;
						if (LOG.isLoggable(Level.FINEST))
							LOG.finest(LOG_MSG_PREFIX + " PROP["+order+"]: "+property.getName() );						
					} else	{
						success = false;
						if( LOG.isLoggable(Level.WARNING)) 
							LOG.log(Level.WARNING,
								MessageFormat.format("{0} Inconsistent execution order numbers in Folder",LOG_MSG_PREFIX));
					}
				} else {
					nonNanoProps.add(property);
				}
			}
			// Nothing is reordered when no nano control was found or an order was inconsistent.
			if( success && nanoCnt > 0) {
				// Non-nano properties are appended after the nano controls, in their original
				// order.
				int k = pAr.length - nonNanoProps.size();
				for(Property property: nonNanoProps) {
					paReorder[k] = property;
					k++;
				}
				reorder(paReorder);
			}
	    }

		@Override
		public int getExecuteNo() {
			return executionNo;
		}

		@Override
		public void setExecuteNo(int no) {
			executionNo = no;
		}

  public void setUsedMemInfos(int paramCount, int maxLinkedInput)
  {
    this.setLocalAppMemUsed(this.getLocalAppMemUsed() + (maxLinkedInput * 8L));
    this.setLocalParamMemUsed(this.getLocalParamMemUsed() + (paramCount * 6L));
    checkMemProvided();
    setUsedMem(true);
  }

  /**
   * Set all parameters of child components and sub folders to their default values
   */
  public void doSetParametersToDefault()
  {
    // Recurses into nested folders; blocks inside sub folders are included through
    // getNanoControls.
    List<BINanoControl> nanoCtrls = getNanoControls(this);
    for(BINanoControl nanoCtrl : nanoCtrls) {
      if(nanoCtrl instanceof BNanoFunctionBlock) {
        ((BNanoFunctionBlock)nanoCtrl).doSetParametersToDefault();
      } else if(nanoCtrl instanceof BIrmFolder) {
        ((BIrmFolder)nanoCtrl).doSetParametersToDefault();
      }
    }
  }

  /**
   * Reset all overrides in the folder
   */
  public void doResetOverrides() {
    try {
      // No job is passed, and only overrides are reset, in the controller and on the wiresheet.
      // The in/out slots and stale status are left as they are.
      workResetOverridesAndResetInOutSlotsAsRequired(null, false, true, true, false);
    } catch (Exception e) {
      LOG.log(Level.FINEST, "'" + currentDeviceName() + "' " + e.toString(), e);
    }
  }

  /**
   * Sets the annotation (comment) of this folder
   */
  public void doAnnotation(BString parameter) {
    // Stores the text as the folder's annotation through ComponentHelper.
    setAnnotation(parameter.getString());
  }

  /**
   * Triggered by the Show Breadcrumb action
   */
  public void doShowBreadcrumb() {
    nx().showBreadcrumb();
  }

  /**
   * This function return the Default parameter for an Action if one is provided
   * @see BFolder
   */
  @Override
  public BValue getActionParameterDefault(Action action)
  {
    // Pre-fills the annotation dialog with the current annotation when one exists.
    if ("annotation".equals(action.getName())) {
      String annotationText = getAnnotation();
      if (annotationText != null) {
        return BString.make(annotationText);
      }
    }
    return super.getActionParameterDefault(action);
  }

  public void updateIrmFolderVirtualData() {
    if(null == getIrmFolderVirtualData()) {
      setIrmFolderVirtualData(new BIRMFolderVirtualData());
    }
    BIRMFolderVirtualData irmFolderVirtualData = getIrmFolderVirtualData();
    // An id of -1 means none has been assigned yet; the program hands out a unique id once.
    if(irmFolderVirtualData.getId() == -1) {
      irmFolderVirtualData.setId(nx().getProgram().getUniqueId());
    }
    Set<IRMSubFolderVirtualData> subFolderVirtualDatas = new HashSet<IRMSubFolderVirtualData>();
    // Also refreshes each sub folder's own virtual data relative to this folder.
    List<BIrmSubFolder> irmSubFolders = updateAndGetIRMSubFolders();
    for(BIrmSubFolder irmSubFolder : irmSubFolders) {
      boolean exists = false;
      IRMSubFolderVirtualData subFolderVirtualData2 = IRMSubFolderVirtualData.createData(irmSubFolder.getSubFolderVirtualData());
      // Entries equal by equalss or by identity are stored only once.
      for(IRMSubFolderVirtualData subFolderVirtualData : subFolderVirtualDatas) {
        if(subFolderVirtualData.equalss(subFolderVirtualData2)
            || subFolderVirtualData == subFolderVirtualData2) {
          exists = true;
          break;
        }
      }
      if(!exists) {
        subFolderVirtualDatas.add(subFolderVirtualData2);
      }
    }
    irmFolderVirtualData.setSubFolderVirtualDatas(subFolderVirtualDatas);
    setIrmFolderVirtualData(irmFolderVirtualData);
    new IrmWsTextBlockClientData();
    // Only text blocks that are direct children of this folder are collected here; sub folder text
    // blocks travel in their own data.
    BIrmWsTextBlock[] wsArray = (BIrmWsTextBlock[])getChildren(BIrmWsTextBlock.class);
    List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList = new ArrayList<IrmWsTextBlockClientData>();
    for(BIrmWsTextBlock irmWsTextBlock: wsArray) {
      irmWsTextBlockClientDataList.add(IrmWsTextBlockClientData.make(irmWsTextBlock));
    }
    irmFolderVirtualData.setIrmWsTextBlockClientDataList(irmWsTextBlockClientDataList);
  }

  public void printIRMFolderVirtualDataOnTeach() {
    // Direct children of the program are skipped, which matches getIRMFolderClientDataSize.
    if(getParent() instanceof BIrmProgram)
      return;
    BIrmProgram.LOG_CLIENT.finest("------------------------------------------------------------------------------------------");
    BIrmProgram.LOG_CLIENT.finest(getSlotPath().toString());
    BIrmProgram.LOG_CLIENT.finest("IRMFolder data: ");
    String irmFolderVirtualDataString = "";
    BIRMFolderVirtualData irmFolderVirtualData = getIrmFolderVirtualData();
    if(null == irmFolderVirtualData)
      return;
    for(IRMSubFolderVirtualData irmSubFolderVirtualData : irmFolderVirtualData.getSubFolderVirtualDatas()) {
      BIrmProgram.LOG_CLIENT.finest(irmSubFolderVirtualData.toDebugString());
      irmFolderVirtualDataString += irmSubFolderVirtualData.toEncodedString();
    }
    BIrmProgram.LOG_CLIENT.finest("Data: " + irmFolderVirtualDataString);
    BIrmProgram.LOG_CLIENT.finest("Size: " + irmFolderVirtualDataString.length());
    
    try {
      BIrmProgram.LOG_CLIENT.finest("Defalted Size: " + NanoCompressor.deflate(irmFolderVirtualDataString.toString().getBytes()).length);
    } catch (IOException e) {
      BIrmProgram.LOG_CLIENT.finest(e.getMessage());
    }

    BIrmProgram.LOG_CLIENT.finest("------------------------------------------------------------------------------------------");
  }

  public int getIRMFolderClientDataSize() {
    // Folders directly under the program report 0, as do folders without virtual data and
    // compression failures.
    if(getParent() instanceof BIrmProgram)
      return 0;
    String irmFolderVirtualDataString = "";
    BIRMFolderVirtualData irmFolderVirtualData = getIrmFolderVirtualData();
    if(null == irmFolderVirtualData)
      return 0;
    for(IRMSubFolderVirtualData irmSubFolderVirtualData : irmFolderVirtualData.getSubFolderVirtualDatas()) {
      irmFolderVirtualDataString += irmSubFolderVirtualData.toEncodedString();
    }
    
    try {
      // Returns the size after deflating the concatenated sub folder encodings, not the raw
      // length.
      return NanoCompressor.deflate(irmFolderVirtualDataString.toString().getBytes()).length;
    } catch (IOException e) {
      LOG.finest(e.getMessage());
    }
    return 0;
  }

  private List<BIrmSubFolder> updateAndGetIRMSubFolders() {
    List<BIrmSubFolder> allSubFolders = new ArrayList<BIrmSubFolder>();
    BIrmSubFolder[] subFolders = (BIrmSubFolder[])getChildren(BIrmSubFolder.class);
    for(BIrmSubFolder irmSubFolder : subFolders) {
      // Collects sub folders depth-first, each before its own children, refreshing each one's
      // virtual data relative to this folder.
      irmSubFolder.updateSubFolderVirtualData(this);
      allSubFolders.add(irmSubFolder);
      allSubFolders.addAll(getIRMSubFolders(irmSubFolder));
    }
    return allSubFolders;
  }

  private List<BIrmSubFolder> getIRMSubFolders(BIrmSubFolder subFolder) {
    List<BIrmSubFolder> allSubFolders = new ArrayList<BIrmSubFolder>();
    BIrmSubFolder[] subFolders = (BIrmSubFolder[])subFolder.getChildren(BIrmSubFolder.class);
    for(BIrmSubFolder irmSubFolder : subFolders) {
      irmSubFolder.updateSubFolderVirtualData(this);
      allSubFolders.add(irmSubFolder);
      allSubFolders.addAll(getIRMSubFolders(irmSubFolder));
    }
    return allSubFolders;
  }

  public List<BIrmSubFolder> getChildIRMSubFolders() {
    // Same walk as updateAndGetIRMSubFolders, without refreshing any virtual data.
    List<BIrmSubFolder> allSubFolders = new ArrayList<BIrmSubFolder>();
    BIrmSubFolder[] subFolders = (BIrmSubFolder[])getChildren(BIrmSubFolder.class);
    for(BIrmSubFolder irmSubFolder : subFolders) {
      allSubFolders.add(irmSubFolder);
      allSubFolders.addAll(getChildIRMSubFolders(irmSubFolder));
    }
    return allSubFolders;
  }

  private List<BIrmSubFolder> getChildIRMSubFolders(BIrmSubFolder subFolder) {
    List<BIrmSubFolder> allSubFolders = new ArrayList<BIrmSubFolder>();
    BIrmSubFolder[] subFolders = (BIrmSubFolder[])subFolder.getChildren(BIrmSubFolder.class);
    for(BIrmSubFolder irmSubFolder : subFolders) {
      allSubFolders.add(irmSubFolder);
      allSubFolders.addAll(getChildIRMSubFolders(irmSubFolder));
    }
    return allSubFolders;
  }

  public void doUpdateData() {}

  public void createLinksOnCompositesOnLearn(BIrmFolder irmFolder) {
    // Rebuilds incoming links to composite slots from the relation data stored on each block.
    List<BNanoFunctionBlock> nanoFunctionBlocks = nx().getProgram().getChildNanoFunctionBlocksOfIrmFolder(irmFolder);
    for(BNanoFunctionBlock nanoFunctionBlock : nanoFunctionBlocks) {
      IRMFunctionBlockVirtualData irmFunctionBlockVirtualData = nanoFunctionBlock.getIrmFunctionBlockVirtualData();
      if(null == irmFunctionBlockVirtualData)
        continue;
      Set<IRMVirtualRelationNodeData> virtualRelationNodeDatas = irmFunctionBlockVirtualData.getVirtualRelationNodeDatas();
      for(IRMVirtualRelationNodeData virtualRelationNodeData: virtualRelationNodeDatas) {
        try {
          BLinkDirection direction = virtualRelationNodeData.getDirection();
          // Only relations whose direction tag equals the in tag are restored.
          if(BLinkDirection.in.getTag().equals(direction.getTag())) {
            String sourceComponentPath = virtualRelationNodeData.getSourceComponentRelativeSlotPath();
            if(null == sourceComponentPath)
              continue;
            // The source path is relative to the program, so it is resolved from the program's
            // slot path.
            BComponent sourceComponent =  BOrd.make(irmFolder.nx().getProgram().getSlotPath().toString() + sourceComponentPath).
                resolve(irmFolder).getComponent();
            BComponent targetComponent = nanoFunctionBlock;
            String sourceSlotName = virtualRelationNodeData.getSourceSlotName();
            String functionBlockCompositePath = virtualRelationNodeData.getFunctionBlockCompositePath();
            // Only the last '/' segment of the composite path is used.
            StringTokenizer composites = new StringTokenizer(functionBlockCompositePath, "/");
            String path = "";
            while(composites.hasMoreTokens()) {
              path = composites.nextToken();
            }
            // A segment such as "7:in3" names folder 7 and slot in3. The link then targets that
            // folder's composite slot instead of the block.
            StringTokenizer tokenizer = new StringTokenizer(path, ":");
            String targetSlotName = virtualRelationNodeData.getTargetSlotName();
            // With an empty segment, the link targets the block itself with the stored target slot
            // name.
            if(tokenizer.hasMoreTokens()) {
              int folderId = Integer.parseInt(tokenizer.nextToken());
              targetComponent = nanoFunctionBlock.getParentComponentFromId(this, folderId);
              targetSlotName = tokenizer.nextToken();
            }
            Slot sourceSlot = null;
            try {
              sourceSlot = sourceComponent.getSlot(sourceSlotName);
            } catch (Exception e) {
              BIrmProgram.LOG_CLIENT.finest("");
            }
            Slot targetSlot = null;
            try {
              targetSlot = targetComponent.getSlot(targetSlotName);
            } catch (Exception e) {
              BIrmProgram.LOG_CLIENT.finest("");
            }
            // A target slot that already has a link is left alone, so running learn again creates
            // no duplicates.
            if(sourceSlot != null && targetSlot != null && targetComponent.getLinks(targetSlot).length <= 0) {
              BLink link = targetComponent.makeLink(sourceComponent, sourceSlot, targetSlot, null);
              // The trailing '?' asks Niagara to make the link's slot name unique.
              targetComponent.add("link?", link);
              if(null != link) {
                link.activate();
              }
            }
          }
        } catch(Exception e) {
          BIrmProgram.LOG_CLIENT.finest(e.getMessage());
        }
      }
    }
  }

  public void createAndUpdateComponentsFromIrmFolderClientData(BIrmFolder folder) {
    // The folder table is rebuilt before the text blocks are created from stored data.
    updateSubFoldersDetailsOnLearn();
    BIRMFolderVirtualData irmFolderVirtualDatas = getIrmFolderVirtualData();
    List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList = irmFolderVirtualDatas.getIrmWsTextBlockClientDataList();
    createFoldersWsTextBlock(irmWsTextBlockClientDataList, folder);
  }

  private void createFoldersWsTextBlock(List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList, IIrmFolder folder) {
    for(int i = 0; i < irmWsTextBlockClientDataList.size(); i++) {
      BIrmWsTextBlock irmWsTextBlock = new BIrmWsTextBlock();
      IrmWsTextBlockClientData data = irmWsTextBlockClientDataList.get(i);
      irmWsTextBlock.setText(data.getText());
      irmWsTextBlock.setBackground(data.getBackground());
      irmWsTextBlock.setForeground(data.getForeground());
      irmWsTextBlock.setFont(data.getFont());
      irmWsTextBlock.setBorder(data.getBorder());
      irmWsTextBlock.setSelectable(data.getSelectable());
      irmWsTextBlock.setWsAnnotation(data.getWsAnnotation());
      // Existing slots with the same name are kept, and the stored block for that name is dropped.
      if(null == ((BComponent)folder).get(data.getName())) {
        ((BComponent)folder).add(data.getName(), irmWsTextBlock);
      }
    }
  }

  public void updateSubFoldersDetailsOnLearn()
  {
    // The table is replaced, not cleared, so earlier callers holding the old map keep their copy.
    folderList = new HashMap<Integer, BFolder>();
    BIRMFolderVirtualData irmFolderVirtualDatas = getIrmFolderVirtualData();
    if(null == irmFolderVirtualDatas) {
      return;
    }
    // This folder is registered under its own virtual data id.
    folderList.put(irmFolderVirtualDatas.getId(), this);
    Set<IRMSubFolderVirtualData> subFolderVirtualDatas = irmFolderVirtualDatas.getSubFolderVirtualDatas();
    for(IRMSubFolderVirtualData irmSubFolderVirtualData : subFolderVirtualDatas) {
      int subFolderParentId = irmSubFolderVirtualData.getParentId();
      int subFolderId = irmSubFolderVirtualData.getId();
      // Each stored sub folder id is appended to its parent's list, creating the list on first
      // use.
      List<Integer> childList = parentChildIds.get(subFolderParentId);
      if(null == childList) {
        childList = new ArrayList<Integer>();
        childList.add(subFolderId);
        parentChildIds.put(subFolderParentId, childList);
      } else {
        childList.add(subFolderId);
      }
      // A fresh sub folder is built from the stored position, width, text blocks and data. It goes
      // into the table but is not added to the tree here.
      BIrmSubFolder subFolder = new BIrmSubFolder();
      subFolder.setWsAnnotation(BWsAnnotation.make(irmSubFolderVirtualData.getPositionX(),
          irmSubFolderVirtualData.getPositionY(), irmSubFolderVirtualData.getWidth()));
      createFoldersWsTextBlock(irmSubFolderVirtualData.getIrmWsTextBlockClientDataList(), subFolder);
      subFolder.setSubFolderVirtualData(IRMSubFolderVirtualData.createComponent(irmSubFolderVirtualData));
      folderList.put(subFolderId, subFolder);
    }
    printFolderDetailsOnLearn();
    printParentChildFolderDetailsOnLearn();
  }

  public void printFolderDetailsOnLearn() {
    // Folders directly under the program do not log their learn table.
    if(getParent() instanceof BIrmProgram)
      return;
    Set<Integer> folderIds = folderList.keySet();
    BIrmProgram.LOG_CLIENT.fine("Folders are ");
    for(Integer folderId  : folderIds) {
      BFolder folder = folderList.get(folderId);
      BIrmProgram.LOG_CLIENT.fine(folderId + " : " + getFolderName(folder));
    }
  }

  public void printParentChildFolderDetailsOnLearn() {
    if(getParent() instanceof BIrmProgram)
      return;
    Set<Integer> parentIds = parentChildIds.keySet();
    for(Integer parentId  : parentIds) {
      BIrmProgram.LOG_CLIENT.fine("Parent: " + parentId);
      List<Integer> childs = parentChildIds.get(parentId);
      BIrmProgram.LOG_CLIENT.fine("childs are: ");
      for(Integer child : childs) {
        BIrmProgram.LOG_CLIENT.fine(child + ", ");
      }
    }
  }

  public String getFolderName(BFolder folder) {
    // Sub folders report the name from their virtual data; BIrmFolders report their slot name;
    // anything else yields an empty string.
    String name = "";
    if(folder instanceof BIrmSubFolder) {
      name = ((BIrmSubFolder)folder).getSubFolderVirtualData().getFolderName();
    } else if(folder instanceof BIrmFolder) {
      name = ((BIrmFolder)folder).getName();
    }
    return name;
  }

  protected List<BComponent> getChildrenComponents(BComponent cmp)
  {
    List<BComponent> components = new ArrayList<BComponent>();
    
    BComponent[] childComponents = cmp.getChildComponents();
    for(BComponent component : childComponents) {
      if (component instanceof BINanoControl) {
        components.add(component);
      } else if (component instanceof BIrmSubFolder) {
        components.add(component);
      }
    }
    
    return components;
  }

	public List<BINanoControl> getNanoControls(BComponent cmp) {
		// Flattens sub folders into their function blocks but keeps nested BIrmFolders as single
		// entries. Example: one block, one folder and a sub folder with two blocks give four
		// entries.
		List<BINanoControl> nanoControls = new ArrayList<>();
	    // iterate over all children
		
		BComponent[] childComponents = cmp.getChildComponents();
	    for (BComponent component : childComponents) {
	      if (component instanceof BINanoControl) {
	        nanoControls.add((BINanoControl)component);
	      }
	      else if(component instanceof BIrmSubFolder) {
	    	  nanoControls.addAll(this.getFunctionBlocksFromSubFolder((BIrmSubFolder)component));
	      }
	    }
	   return nanoControls;
	}
	
	public static List<BNanoFunctionBlock> getFunctionBlocksFromSubFolder(BIrmSubFolder irmSubFolder) {
		// Recurses through nested sub folders and returns only function blocks.
		List<BNanoFunctionBlock> nanoControls = new ArrayList<>();
	    BComponent[] childComponents = irmSubFolder.getChildComponents();
	    for (BComponent component : childComponents) {
	    	if (component instanceof BNanoFunctionBlock) {
	    		nanoControls.add((BNanoFunctionBlock)component);
	    	}
	    	else if(component instanceof BIrmSubFolder) {
		    	  nanoControls.addAll(getFunctionBlocksFromSubFolder((BIrmSubFolder)component));
		    }
		}		
		return nanoControls;
	}
	
	public int getChildSubFolderCount() {
		return getChildIRMSubFolders().size();
	}
	
	public List<BNanoFunctionBlock> getNanoFunctionBlocksInIrmFolder(BIrmFolder folder) {
		// Unlike getNanoControls, this also descends into nested BIrmFolders.
		List<BNanoFunctionBlock> nanoControls = new ArrayList<>();
	    // iterate over all children
		
		BComponent[] childComponents = folder.getChildComponents();
	    for (BComponent component : childComponents) {
	      if (component instanceof BNanoFunctionBlock) {
	        nanoControls.add((BNanoFunctionBlock)component);
	      }
	      else if (component instanceof BIrmFolder) {
	    	  nanoControls.addAll(getNanoFunctionBlocksInIrmFolder((BIrmFolder)component));
	      }
	      else if(component instanceof BIrmSubFolder) {
	    	  nanoControls.addAll(this.getFunctionBlocksFromSubFolder((BIrmSubFolder)component));
	      }
	    }
	   return nanoControls;
	}
	
	public List<BNanoFunctionBlock> getNanoFunctionBlocks() {
		// Direct function blocks plus those inside sub folders; nested BIrmFolders are not
		// entered.
		List<BNanoFunctionBlock> nanoControls = new ArrayList<>();
		BComponent[] childComponents = getChildComponents();

		for (BComponent component : childComponents) {
			if (component instanceof BNanoFunctionBlock)
				nanoControls.add((BNanoFunctionBlock) component);
			else if (component instanceof BIrmSubFolder)
				nanoControls.addAll(getFunctionBlocksFromSubFolder((BIrmSubFolder) component));
		}
		return nanoControls;
	}

	public int getChildFunctionBlockCount() {
		List<BNanoFunctionBlock> controls = getNanoFunctionBlocks();
		return controls.size();
	}

	@Override
	public int getExecutionOrder() {
		return this.getExecution();
	}

	@Override
	public void setExecutionOrder(int v) {
		this.setExecution(v);
	}
	
	@Override
	public void setFolderAnnotation(BWsAnnotation v) {
		// A new annotation object is built from the given values rather than storing the caller's
		// object.
		BWsAnnotation wsNewAnnotation = BWsAnnotation.make(v.p, v.q, v.wixelWidth);
		this.setWsAnnotation(wsNewAnnotation);
	}
	
	@Override
	public BIrmProgram getProgram() {
		return nx().getProgram();
	}
	
	
	@Override
	public void addCompositeSlotOrderDetails(String slotName, int slotIndex) {	
		// Created on first use.
		if(null == getCompositeSlotOrder()) {
			setCompositeSlotOrder(new HashMap<Integer, String>());
		}
		getCompositeSlotOrder().put(slotIndex, slotName);		
	}
	
	public Map<Integer, String> getCompositeSlotOrder() {
		return compositeSlotOrder;
	}

	private void setCompositeSlotOrder(Map<Integer, String> compositeSlotOrder) {
		this.compositeSlotOrder = compositeSlotOrder;
	}
	
	protected LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx) {
		// Link checks delegate to LinkHelper, which activates and validates the new link.
		return LinkHelper.activateAndValidateLinkCreation(source, sourceSlot, targetSlot);
	}
	
	private void updateIrmFolderDetailsOnSubFolderAdded(BIrmSubFolder irmSubFolder, BIrmFolder irmFolder) {
		int incomingSubFolderCount = irmSubFolder.getChildIRMSubFolders().size();
		// Example: a sub folder holding two nested sub folders raises the count by 3.
		irmFolder.setSubFolderCount(irmFolder.getSubFolderCount() + incomingSubFolderCount + 1);
	}
	
	private void updateIrmFolderDetailsOnSubFolderRemoved(BIrmSubFolder irmSubFolder, BIrmFolder irmFolder) {
		int incomingSubFolderCount = irmSubFolder.getChildIRMSubFolders().size();
		// The exact reverse of the add, so an add followed by a remove leaves the count unchanged.
		irmFolder.setSubFolderCount(irmFolder.getSubFolderCount() - incomingSubFolderCount -1);
	}
	
	public boolean isSubscribedForRead() {
		return getBreadcrumb().isSubscribed();
	}
	
	private void createCompositeSlotAndInLink(BINanoControl target, BLink sourceLink) {

		BIrmProgram targetBase = (BIrmProgram) target;
		
		if (null != sourceLink) {

			// Only composite links are handled here; plain links go through createLink.
			if (!ComponentHelper.isCompositedLink(sourceLink)) {
				return;
			}
									/** MasterApp Side **/
			// Get the source and target components connected by the link in Master APP
			BComponent sourceCmpInMasterApp = sourceLink.getSourceComponent();
			BComponent trgtCmpInMasterApp = sourceLink.getTargetComponent();
			// Get the source and target Slot connected by the link in Master APP
			Slot sourceSlotInMasterApp = sourceLink.getSourceSlot();
			Slot targetSlotInMastereApp = sourceLink.getTargetSlot();
			// Get the Target Slot direction
			SlotDirection slotDirection = ComponentHelper.getNanoValueSlotDirection(trgtCmpInMasterApp,
					targetSlotInMastereApp.asProperty());

			// A slot direction that cannot be determined, or an output direction, is left to
			// createCompositeSlotAndOutLink.
			if(null == slotDirection) {
				return;
			}
			if(	null!=slotDirection && slotDirection.equals(SlotDirection.OUTPUTS)) {
				return;
			}
			// Both ends must be IRM-supported components of the same master program, and that
			// program must not be the target.
			if (trgtCmpInMasterApp instanceof BIIRMSupportedComponent 
					&& sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
				
				BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
				BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
				
				BIrmProgram tmplTargetProgram = tmplTargetFb.getProgram();
				BIrmProgram tmplSourceProgram = tmplSourceFb.getProgram();

				if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {

					/** Slave App Side **/
					BComponent targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase,
							ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent) tmplTargetFb));

					BComponent sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase,
							ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent) tmplSourceFb));

					// False: the new composite slot is placed on the source side and feeds the
					// target block's input.
					boolean isTarget = (false);

					Slot sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(targetSlotInMastereApp,
							targetComponentInSlave);

					// Add the composite slot in the slave app and link it to the matching slot
					Slot targetSlotInMigratedApp = ComponentHelper.addCompositeSlot(sourceComponentInSlave, targetComponentInSlave,
							sourceSlotInSlaveApp, sourceSlotInMasterApp.getName(), isTarget);
					
					// The link runs from the new composite slot into the target block's input.
					ComponentHelper.makeLink(sourceComponentInSlave, targetSlotInMigratedApp, 
							targetComponentInSlave, sourceSlotInSlaveApp, true);
					
				}
			}
		}
	}
	
	private void createCompositeSlotAndOutLink(BINanoControl target, BLink sourceLink) {

		BIrmProgram targetBase = (BIrmProgram) target;
		
		if (null != sourceLink) {

			if (!ComponentHelper.isCompositedLink(sourceLink)) {
				return;
			}
									/** MasterApp Side **/
			// Get the source and target components connected by the link in Master APP
			BComponent sourceCmpInMasterApp = sourceLink.getSourceComponent();
			// The mirror of the incoming case: the source slot direction decides, and inputs are
			// skipped.
			BComponent trgtCmpInMasterApp = sourceLink.getTargetComponent();
			// Get the source and target Slot connected by the link in Master APP
			Slot sourceSlotInMasterApp = sourceLink.getSourceSlot();
			Slot targetSlotInMastereApp = sourceLink.getTargetSlot();
			// Get the Source Slot direction
			SlotDirection slotDirection = ComponentHelper.getNanoValueSlotDirection(sourceCmpInMasterApp,
					sourceSlotInMasterApp.asProperty());
			
			if(null == slotDirection) {
				return;
			}
			if(	null!=slotDirection && slotDirection.equals(SlotDirection.INPUTS)) {
				return;
			}
			
			if (trgtCmpInMasterApp instanceof BIIRMSupportedComponent 
					&& sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
				
				BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
				BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
				
				BIrmProgram tmplTargetProgram = tmplTargetFb.getProgram();
				BIrmProgram tmplSourceProgram = tmplSourceFb.getProgram();

				if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {

					/** Slave App Side **/
					BComponent targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase,
							ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent) tmplTargetFb));

					BComponent sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase,
							ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent) tmplSourceFb));

					// True: the composite slot is placed on the target side and is fed from the
					// source block's output.
					boolean isTarget = (true);

					Slot sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(sourceSlotInMasterApp,
							sourceComponentInSlave);

					// Add the composite slot in the slave app and link the matching slot to it
					Slot targetSlotInSlaveApp = ComponentHelper.addCompositeSlot(targetComponentInSlave, sourceComponentInSlave,
							sourceSlotInSlaveApp, targetSlotInMastereApp.getName(), isTarget);
					
					ComponentHelper.makeLink(sourceComponentInSlave, sourceSlotInSlaveApp, 
							targetComponentInSlave, targetSlotInSlaveApp, true);
					
				}
			}
		}
	}


	/**
	 *  Recreates a non-composite link of the master app between the matching components of the target program
	 */
	private void createLink(BINanoControl target, BLink sourceLink) {
		BIrmProgram targetBase = (BIrmProgram) target;
		
		// The link is activated so its end components and slots can be read.
		sourceLink.activate();
		
		// Composite links are handled by the composite helpers instead.
		if(ComponentHelper.isCompositedLink(sourceLink)) {
			return;
		}
		
		/** MasterApp Side **/
		//Get the source and target components connected by the link in Master APP
		BComponent sourceCmpInMasterApp = sourceLink.getSourceComponent();
		BComponent trgtCmpInMasterApp = sourceLink.getTargetComponent();
		//Get the source and target Slot connected by the link in Master APP 
		Slot sourceSlotInMasterApp = sourceLink.getSourceSlot();
		Slot targetSlotInInMasterApp = sourceLink.getTargetSlot();
		
		if(trgtCmpInMasterApp instanceof BIIRMSupportedComponent && sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
			
			BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
			BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
			
			BIrmProgram tmplTargetProgram = tmplTargetFb.getProgram();
			BIrmProgram tmplSourceProgram = tmplSourceFb.getProgram();

			// Both ends are found in the target by their paths relative to the master program, and
			// the link is rebuilt between the matching slots.
			if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {
				/** Slave App Side **/
				BComponent targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, 
						ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent)tmplTargetFb));
				
				BComponent sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, 
						ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent)tmplSourceFb));
				
				Slot sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(sourceSlotInMasterApp, sourceComponentInSlave);
				Slot targetSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(targetSlotInInMasterApp, targetComponentInSlave);
				ComponentHelper.makeLink(sourceComponentInSlave, sourceSlotInSlaveApp, targetComponentInSlave, 
						targetSlotInSlaveApp, false);
				
			}

		}
	}

	/**
	 * Gets all the IO Terminals in the Irm Folder based on the NanoCtrlType
	 * 
	 * @param type
	 */
	public List<BIOTerminalWithPin> getAllTerminalsOfType(NanoCtrlType type) {
		// Terminals match by type id alone; the other part of the nano type is not compared.
		return getChildrenComponents(this).stream().filter(nanoFb -> (nanoFb instanceof BIOTerminalWithPin))
		.map(BIOTerminalWithPin.class::cast)
		.filter((fb) -> {
			NanoCtrlType fbType = fb.nx().getNanoFBType();
			return fbType.getTypeId() == type.getTypeId();
		})
		.collect(Collectors.toList());
	}

	public void checkForDuplicateTerminalAssignments(BIOTerminalWithPin changedTerminal, List<BIOTerminalWithPin> terminals) {
		String MSG_PREFIX = MessageFormat.format("{0}.checkForDuplicateTerminalAssignments()", LOG_CLASS_PREFIX);
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkForDuplicateTerminalAssignments" 
				+ ":{" + Thread.currentThread().getName() + "}" + "'" + currentDeviceName() + "'";
		// Without a changed terminal nothing is checked.
		if (null == changedTerminal) {
	        LOG.finest(() -> MessageFormat.format("{0} changed terminal needs to be passed!", MSG_PREFIX));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("---- {0} changed terminal needs to be passed! the terminal is {1} ----",
					LOG_MSG_PREFIX, changedTerminal));
			return;
		}
		for (BIOTerminalWithPin terminal : terminals) {			
			// Temporary mounts named "delete…" are left out of the comparison.
			if (!terminal.getName().startsWith("delete")) {	
				if (changedTerminal.hasPinProperty()) {
					boolean isTerminalDuplicated = false;
					// The changed terminal itself is checked for being unassigned and is removed
					// from the entry of any earlier pin.
					if (terminal.equals(changedTerminal)) {
						handleTerminalIsUnassigned(changedTerminal);
						LOG.finest(() -> MessageFormat.format("{0} Terminal {1} changed it''s Pin to {2}", MSG_PREFIX,
								terminal.getName(), terminal.getPinProperty().getOrdinal()));
						BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} Terminal {1} changed it''s Pin to {2}", 
								LOG_MSG_PREFIX, terminal.getName(), terminal.getPinProperty().getOrdinal()));
						cleanUpTerminalIfWasAssignedToAnotherPinEarlier(terminal);
					}
					// Compares this terminal with all others; matches are recorded in the
					// duplications map.
					isTerminalDuplicated |= checkAndAddDuplicateTerminalsToDuplicationsList(terminals, terminal, isTerminalDuplicated);
					// Clears earlier duplicate entries for terminals that no longer share a pin.
					checkAndResolveEarlierDuplication(terminal, isTerminalDuplicated);	
				}
			}
		}
		if (changedTerminal.hasPinProperty()) {
			List<BIOTerminalWithPin> value = duplications.get(changedTerminal.getPinProperty().getOrdinal());			
			// A terminal that ends up with no duplicate entry and has a pin is taught, or queued,
			// with its new assignment.
			if (null == value 
					|| (!value.contains(changedTerminal) && !changedTerminal.isTerminalUnassigned())
					) {
				LOG.finest(() -> MessageFormat.format("{0}: {1} with Pin {2} is not duplicated and not unassigned", MSG_PREFIX, changedTerminal.getName(),
						changedTerminal.getPinProperty().getOrdinal()));
				BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("--{0}: {1} with Pin {2} is not duplicated and not unassigned--",
						LOG_MSG_PREFIX, changedTerminal.getName(), changedTerminal.getPinProperty().getOrdinal()));
				handleTerminalUpdateBcAndDuplicationResolve(changedTerminal);
			}
		}
	}	

	private void handleTerminalIsUnassigned(BIOTerminalWithPin changedTerminal) {
		// An unassigned terminal is updated like any resolved one and then shows the fault icon.
		if (changedTerminal.isTerminalUnassigned()) {
			String MSG_PREFIX = MessageFormat.format("{0}.checkForDuplicateTerminalAssignments()", LOG_CLASS_PREFIX);
			String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkForDuplicateTerminalAssignments" 
					+ ":{" + Thread.currentThread().getName() + "}" + "'" + currentDeviceName() + "'";
			LOG.finest(() -> MessageFormat.format("{0} terminal {1} is not assigned to any pin", MSG_PREFIX, changedTerminal.getName()));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("----{0} terminal {1} is not assigned to any pin----",
					LOG_MSG_PREFIX, changedTerminal.getName()));
			handleTerminalUpdateBcAndDuplicationResolve(changedTerminal);
			changedTerminal.setFaultIcon();
		}
	}

  private void cleanUpTerminalIfWasAssignedToAnotherPinEarlier(BNanoFunctionBlock terminal) {
    String MSG_PREFIX = MessageFormat.format("{0}.cleanUpTerminalIfWasAssignedToAnotherPinEarlier()", LOG_CLASS_PREFIX);
    // 0 doubles as "not found", so an earlier entry under pin ordinal 0 is not cleaned here.
    Integer earlierPinDuplication = 0;
    for (Map.Entry<Integer,Vector<BIOTerminalWithPin>> entry : duplications.entrySet()) {
      if (entry.getValue().contains(terminal)
        && (entry.getKey() != terminal.getPinProperty().getOrdinal())) {
        earlierPinDuplication = entry.getKey();
        break;
      }
    }
    final int dupKey = earlierPinDuplication;
    LOG.finest(() -> MessageFormat.format("{0} Terminal {1} was duplicated earlier by Pin {2}", MSG_PREFIX, terminal.getName(), dupKey));
    // Only the first earlier entry found is cleaned.
    if (earlierPinDuplication > 0) {
      Vector<BIOTerminalWithPin> values = duplications.get(earlierPinDuplication);
      values.remove(terminal);
    }
  }

  private boolean checkAndAddDuplicateTerminalsToDuplicationsList(List<BIOTerminalWithPin> terminals, BIOTerminalWithPin terminal, boolean isTerminalDuplicated) {
    String MSG_PREFIX = MessageFormat.format("{0}.checkAndAddDuplicateTerminalsToDuplicationsList()", LOG_CLASS_PREFIX);
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkAndAddDuplicateTerminalsToDuplicationsList:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest(() -> MessageFormat.format("{0} check terminal {1}", MSG_PREFIX, terminal.getName()));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check terminal {1}", LOG_MSG_PREFIX, terminal.getName()));
    }
    for (BIOTerminalWithPin otherTerminal : terminals) {
      // skip deleted terminals
      if (otherTerminal.getName().startsWith("delete")) {
        continue;
      }
      // A terminal is not compared with itself.
      if (!terminal.equals(otherTerminal)) {
        isTerminalDuplicated |= this.isPinPropertySameForTerminals(terminal, otherTerminal, isTerminalDuplicated);
      }
    }
    return isTerminalDuplicated;
  }

  private boolean isPinPropertySameForTerminals(BIOTerminalWithPin terminal1, BIOTerminalWithPin terminal2, boolean isTerminalDuplicated) {
    String MSG_PREFIX = LOG_CLASS_PREFIX + ".isPinPropertySameForTerminals()";
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isPinPropertySameForTerminals:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
    BEnum terminal1Pin = terminal1.getPinProperty();
    BEnum terminal2Pin = terminal2.getPinProperty();
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest(MessageFormat.format("{0}: check {1}<{2}> == {3}<{4}>", MSG_PREFIX, terminal1.getName(), terminal1Pin.getOrdinal(), terminal2.getName(), terminal2Pin.getOrdinal()));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: check {1}<{2}> == {3}<{4}>", LOG_MSG_PREFIX, terminal1.getName(), terminal1Pin.getOrdinal(), terminal2.getName(), terminal2Pin.getOrdinal()));
    }
    // Only assigned terminals can be duplicates. Only terminal2 is added here; terminal1 gets
    // added when the roles are reversed. Example: T1 and T2 on pin 4 end up as {T2, T1} under key
    // 4.
    if (!terminal1.isTerminalUnassigned()) {
      if (terminal2Pin.getOrdinal() == terminal1Pin.getOrdinal()) {
        isTerminalDuplicated |= true;
        Vector<BIOTerminalWithPin> list = duplications.get(terminal2Pin.getOrdinal());
        if (null != list) {
          if (!list.contains(terminal2)) {
            list.add(terminal2);
          }
        } else {
          Vector<BIOTerminalWithPin> value = new Vector<>();
          value.add(terminal2);
          duplications.put(terminal2Pin.getOrdinal(), value);
        }
        // mark the project info of the duplicated terminal as modified
        terminal2.nx().setDirty(NanoModifiedFlags.PROJECTINFO);

        LOG.finest(() -> MessageFormat.format("{0}: {1} has a duplicate assigned Pin {2}",
            MSG_PREFIX, terminal2.getName(), terminal2Pin.getOrdinal()));
        // Immediate Mode separate LOG
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: {1} has a duplicate assigned Pin {2}",
            LOG_MSG_PREFIX, terminal2.getName(), terminal2Pin.getOrdinal()));
      }
    }
    return isTerminalDuplicated;
  }

  /**
   * Triggers a duplication check for the first terminal of each terminal type
   * (BO, BI, AO, UI, UIO) found in this folder.
   */
  private void checkForDuplicationAtDescendentStarted() {
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkForDuplicationAtDescendentStarted()";
    String LOG_MSG_PREFIX_IMMED = LOG_CLASS_PREFIX + ".changed:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

    // Each of the five terminal types is checked through its first terminal, which triggers a full
    // check of its whole type.
    NanoCtrlType boTerminalType = new NanoCtrlType(200, 258);
    List<BIOTerminalWithPin> boTerminals = getAllTerminalsOfType(boTerminalType);
    if (!boTerminals.isEmpty()) {
      LOG.finest(() -> MessageFormat.format("{0} check duplicates for BOTerminals", LOG_MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check duplicates for BOTerminals", LOG_MSG_PREFIX_IMMED));
      BIOTerminalWithPin boTerminal = boTerminals.get(0);
      this.terminalAssignmentHasChanged(this.getProperty(boTerminal.getName()));
    }
    NanoCtrlType biTerminalType = new NanoCtrlType(200, 252);
    List<BIOTerminalWithPin> biTerminals = getAllTerminalsOfType(biTerminalType);
    if (!biTerminals.isEmpty()) {
      LOG.finest(() -> MessageFormat.format("{0} check duplicates for BITerminals", LOG_MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check duplicates for BITerminals", LOG_MSG_PREFIX_IMMED));
      BIOTerminalWithPin biTerminal = biTerminals.get(0);
      this.terminalAssignmentHasChanged(this.getProperty(biTerminal.getName()));
    }
    NanoCtrlType aoTerminalType = new NanoCtrlType(200, 259);
    List<BIOTerminalWithPin> aoTerminals = getAllTerminalsOfType(aoTerminalType);
    if (!aoTerminals.isEmpty()) {
      LOG.finest(() -> MessageFormat.format("{0} check duplicates for AOTerminals", LOG_MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check duplicates for AOTerminals", LOG_MSG_PREFIX_IMMED));
      BIOTerminalWithPin aoTerminal = aoTerminals.get(0);
      this.terminalAssignmentHasChanged(this.getProperty(aoTerminal.getName()));
    }
    NanoCtrlType uiTerminalType = new NanoCtrlType(200, 257);
    List<BIOTerminalWithPin> uiTerminals = getAllTerminalsOfType(uiTerminalType);
    if (!uiTerminals.isEmpty()) {
      LOG.finest(() -> MessageFormat.format("{0} check duplicates for UITerminals", LOG_MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check duplicates for UITerminals", LOG_MSG_PREFIX_IMMED));
      BIOTerminalWithPin uiTerminal = uiTerminals.get(0);
      this.terminalAssignmentHasChanged(this.getProperty(uiTerminal.getName()));
    }
    NanoCtrlType uioTerminalType = new NanoCtrlType(200, 253);
    List<BIOTerminalWithPin> uioTerminals = getAllTerminalsOfType(uioTerminalType);
    if (!uioTerminals.isEmpty()) {
      LOG.finest(() -> MessageFormat.format("{0} check duplicates for UIOTerminals", LOG_MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} check duplicates for UIOTerminals", LOG_MSG_PREFIX_IMMED));
      BIOTerminalWithPin uioTerminal = uioTerminals.get(0);
      this.terminalAssignmentHasChanged(this.getProperty(uioTerminal.getName()));
    }
  }

  private synchronized void checkAndResolveEarlierDuplication(BIOTerminalWithPin terminal, boolean isTerminalDuplicated) {
    String MSG_PREFIX = MessageFormat.format("{0}.checkAndResolveEarlierDuplication()", LOG_CLASS_PREFIX);
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkAndResolveEarlierDuplication:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
    // Keys are collected and removed after the loop, so the map is not changed while it is
    // iterated.
    List<Integer> resolvedPins = new ArrayList<>();
    // search for previous duplication
    for (Map.Entry<Integer,Vector<BIOTerminalWithPin>> entry : duplications.entrySet()) {
      List<BIOTerminalWithPin> values = entry.getValue();
      Integer key = entry.getKey();
      // A terminal that is no longer duplicated is taken out of every entry that still lists it.
      if (!isTerminalDuplicated && values.contains(terminal)) {
        LOG.finest(() -> MessageFormat.format("{0}: Terminal {1} was duplicated earlier but is now resolved.", MSG_PREFIX, terminal.getName()));
        // Immediate Mode separate LOG
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: Terminal {1} was duplicated earlier but is now resolved.", LOG_MSG_PREFIX, terminal.getName()));
        values.remove(terminal);
        // An entry left with zero or one terminal no longer describes a duplication and is
        // scheduled for removal.
        if (!(values.isEmpty() || values.size() == 1)) {
          LOG.finest(() -> MessageFormat.format("{0}: there are still duplications for {1} -> {2}.",
              MSG_PREFIX, key, String.join(", ",
                values.stream().map(BComplex::getName).collect(Collectors.toList())
                )
              )
          );
          // Immediate Mode separate LOG
          BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: there are still duplications for {1} -> {2}.",
            LOG_MSG_PREFIX, key, String.join(", ", values.stream()
                .map(BComplex::getName).collect(Collectors.toList()))
            )
          );
        } else {
          LOG.finest(() -> MessageFormat.format("{0}: there are no duplications for {1} anymore -> remove entry from table.",
            MSG_PREFIX, key));
          // Immediate Mode separate LOG
          BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: there are no duplications for {1} anymore -> remove entry from table.", LOG_MSG_PREFIX, key));
          resolvedPins.add(key);
        }
        // The terminal's teaching state is updated once for each entry it is removed from.
        handleTerminalUpdateBcAndDuplicationResolve(terminal);
      }
    }
    // remove fully resolved entries from tracked Terminals Table
    for (Integer resolvedPin : resolvedPins) {
      duplications.remove(resolvedPin);
    }
  }

  /*
   * ----------------------------------------------------------------------------
   * Start Duplication handling
   */

  public void terminalAssignmentHasChanged(Property property)
  {
    BIrmControlManager manager = getProgram().getControlManager();
    // The device name comes from the manager's BACnet device when there is one.
    String THIS = (null == manager) ? currentDeviceName() : manager.getIrmBacnetDevice().getDeviceName();
    String MSG_PREFIX = LOG_CLASS_PREFIX + ".terminalAssignmentHasChanged(" + THIS + ")";
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".terminalAssignmentHasChanged:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";


    // Only the terminals folder tracks duplications.
    if (NanoFolderType.getFolderType(this) != NanoFolderType.TERMINALS) {
      LOG.warning(() -> MessageFormat.format("{0} This method is only for OnboardIO Folder!", MSG_PREFIX));
      if (null !=property) {
        // Immediate Mode separate LOG
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.warning(MessageFormat.format("------- {0} :{1}This method is only for OnboardIO Folder! --------", LOG_MSG_PREFIX, property.getName()));
      }
      return;
    }

    // Temporary "delete…" mounts never take part in duplication checks.
    if (property.getName().startsWith("delete")) {
      LOG.fine(() -> MessageFormat.format("{0} ignore {1} for duplication check", MSG_PREFIX, property.getName()));
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.warning(MessageFormat.format(" -------- {0} ignore {1} for duplication check -------", LOG_MSG_PREFIX, property.getName()));
      return;
    }

    // The property is looked up in this folder; anything other than a terminal only logs a
    // warning.
    BValue propertyCheck = this.get(property);
    if (propertyCheck instanceof BIOTerminalWithPin) {
      BIOTerminalWithPin changedTerminal = (BIOTerminalWithPin) propertyCheck;
      NanoCtrlType type = changedTerminal.nx().getNanoFBType();
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.finest(MessageFormat.format("{0} handle Terminal duplication triggered by {1}", MSG_PREFIX, property.getName()));
        LOG.finest(MessageFormat.format("{0}: Initial result {1}", MSG_PREFIX, terminalAssignmentUpdateMapAsString()));
        LOG.finest(MessageFormat.format("{0}: search for {1} Terminals", MSG_PREFIX, changedTerminal.getTerminalTypeOfFunctionBlock()));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("----{0} handle Terminal duplication triggered by {1}----", LOG_MSG_PREFIX, property.getName()));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("---- {0}: Initial result {1} ------", LOG_MSG_PREFIX, terminalAssignmentUpdateMapAsString()));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("---- {0}: search for {1} Terminals -------", LOG_MSG_PREFIX, changedTerminal.getTerminalTypeOfFunctionBlock()));
      }
      // start search for duplication
      List<BIOTerminalWithPin> terminals = getAllTerminalsOfType(type);
      // The check covers only terminals of the changed terminal's type.
      this.checkForDuplicateTerminalAssignments(changedTerminal, terminals);

      // update sync Status based on the duplication table
      updateDuplicateStatusForAllDuplicateTerminals();

      // show result
      this.showDuplications();

      if (LOG.isLoggable(Level.FINEST)) {
        LOG.finest(MessageFormat.format("{0}: Result of the duplication Check:", MSG_PREFIX));
        LOG.finest(MessageFormat.format("{0}: {1}", MSG_PREFIX, terminalAssignmentUpdateMapAsString()));
        LOG.finest("###########################################################################################");
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("--------  {0}: Result of the duplication Check:", LOG_MSG_PREFIX));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("------- {0}: {1}", LOG_MSG_PREFIX, terminalAssignmentUpdateMapAsString()));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(
          "###########################################################################################"
        );
      }

      BIrmControlManager controlManager = nx().getControlManager();
      LOG.finest(() -> MessageFormat.format("{0}: Update SyncStatus", MSG_PREFIX));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}:{1} Update SyncStatus", LOG_MSG_PREFIX, property.getName()));
      // The sync state and present values are refreshed only when the station is in steady state.
      if (null != controlManager && Sys.isStationStarted() && Sys.atSteadyState()) {
        BIrmBacnetDevice irmDevice = controlManager.getIrmBacnetDevice();
        if (null != irmDevice) {
          // Update UI sync status
          controlManager.triggerRunUpdateSyncState(irmDevice.isProjectInImmediateModeAndInSync(), 100);
          // request new present values from controller
          controlManager.triggerRunRequestValues(100);
        }
      }
    } else {
      LOG.warning(() -> MessageFormat.format("{0} Property<{1}> is no BNanoFunctionBlock but instead {2}", MSG_PREFIX, property.getName(), property.getType()));
      // Immediate Mode separate LOG
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.warning(MessageFormat.format("{0} Property<{1}> is no BNanoFunctionBlock but instead {2}", LOG_MSG_PREFIX, property.getName(), property.getType()));
    }
  }

    /*
    * force the duplicate status of all terminals in the duplications map:
    * each mounted terminal is compared with the other terminals of the same terminal type under the same key
     * */
    private void updateDuplicateStatusForAllDuplicateTerminals()
    {
        final String MSG_PREFIX = LOG_CLASS_PREFIX + ".updateDuplicateStatusForAllDuplicateTerminals()";
        final String LOG_MSG_PREFIX = 
        		LOG_CLASS_PREFIX + ".updateDuplicateStatusForAllDuplicateTerminals:{" +
                Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";


        for (Vector<BIOTerminalWithPin> vec : this.duplications.values())
        {
            for (BIOTerminalWithPin fb : vec)
            {
                // Terminals without a name or parent are no longer mounted and are skipped.
                if(null == fb.getName() || null == fb.getParent())
                {
                    LOG.warning( () -> MessageFormat.format( "{0} entry is apparently not mounted -> ignore it.",
                             MSG_PREFIX));
                    BIrmControlManager.IMMEDIATE_MODE_LOGGER.warning(MessageFormat.format( "{0} entry is apparently not mounted -> ignore it.", LOG_MSG_PREFIX));
                    continue;
                }
                //always collect the relevant subarray of the same fb - means of the same terminal type
                String fbType = fb.getTerminalTypeOfFunctionBlock();
                // Siblings are the other terminals of the same type in the same entry; an entry
                // holding only this terminal leaves its state as it is.
                List<BIOTerminalWithPin> other = vec.stream().filter(item -> !item.equals(fb)).filter(item -> item.getTerminalTypeOfFunctionBlock().equals(fbType))
                                                .collect(Collectors.toList());
                setTerminalAsDuplicateAssigned(fb, other);
            }
        }

    }

    //purpose is to print the actual duplication map
    private void showDuplications()
    {
        // The map is dumped only when FINEST logging is on.
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".showDuplications:{" +
                Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

        if(LOG.isLoggable(Level.FINEST))
        {
            final String MSG_PREFIX = LOG_CLASS_PREFIX + ".showDuplications()";
            LOG.finest(MessageFormat.format("{0} Current DuplicationsMap:", MSG_PREFIX));
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} Current DuplicationsMap:", LOG_MSG_PREFIX));
            for (Map.Entry<Integer, Vector<BIOTerminalWithPin>> entry: this.duplications.entrySet())
            {
                StringBuilder builder = new StringBuilder();
                builder.append(entry.getKey()).append(": ");
                builder.append(String.join(", ", entry.getValue().stream().map(BComplex::getName).collect(Collectors.toList())));
                LOG.finest(MessageFormat.format("{0} {1}", MSG_PREFIX, builder));
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} {1}", LOG_MSG_PREFIX, builder));
            }
        }
    }

    private String terminalAssignmentUpdateMapAsString()
    {
        // Each entry is shown as "(key, item)", joined with commas.
        return String.join(",", this.terminalAssignmentUpdateItems.entrySet().stream()
                .map(entry -> MessageFormat.format("({0}, {1})", entry.getKey(), entry.getValue())).collect(Collectors.toList()));
    }

    private void handleTerminalUpdateBcAndDuplicationResolve(BIOTerminalWithPin fb)
    {
        // Nothing is done before the station has started or while a swap is active.
        if(Sys.isStationStarted() && !this.isSwapActive())
        {
            // A terminal in duplicate status gets its fault cleared first.
            if(fb.isInDuplicatedStatus()) resetTerminalAsDuplicateAssigned(fb);
            // The old assignment is removed (taught or queued) before the new one is added below.
            isFunctionBlockAddedToUpdateListOnDeleteOrTaughtToController(fb);
            // An unmounted terminal without a component space has no breadcrumb to update.
            if(fb.isMounted() || null != fb.getComponentSpace())
            {
                // Updating the breadcrumb can change the folder's order, so the folder is
                // renumbered right after.
                fb.updateIndexAndBreadCrumb();
                //update the execution order for this folder because update the function block could have changed the execution order of the folder
                setExecutionOrder();

                // Unassigned terminals only get their status updated; assigned ones are added to
                // the controller or to the queue.
                if(fb.isTerminalUnassigned()) fb.updateStatusAndFaultCauseForTerminalFunctionBlocks();
                else isFunctionBlockAddedToUpdateListOnAddOrTaughtToController(fb);

            }


        }
    }

     private IrmTerminalLinksData formAndGetLinksData(BLink link, BIrmControlManager.CreateDeleteMode mode)
     {
         final String MSG_PREGIX = MessageFormat.format("{0}.formAndGetLinksData()", LOG_CLASS_PREFIX);

         // Inactive links, or links whose ends cannot be resolved to function blocks, produce an
         // empty entry.
         if(link.isActive()) {
             FunctionBlockAndSlotFromLink sourceFbDetails = ComponentHelper.getSourceFBAndSlotFromLinkForComposite(link,
                     mode == BIrmControlManager.CreateDeleteMode.CREATE);
             FunctionBlockAndSlotFromLink targetFbDetails = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(link);

             if (null != sourceFbDetails && null != targetFbDetails) {
                 BComponent sourceFb = sourceFbDetails.getFb();
                 BComponent targetFb = targetFbDetails.getFb();
                 NanoCmdSetLink nanoCmd = null;
                 try {
                     nanoCmd = formAndGetNanoCmdForLinkAndUpdateCounter(link, mode);
                 } catch (Exception e) {
                     if (LOG.isLoggable(Level.FINEST))
                         LOG.finest(() -> MessageFormat.format("{0}: formAndGetLinksData failed with exception {1} ",
                                 MSG_PREGIX, e.getMessage()));
                     // A failure while building the command produces an empty entry instead of
                     // aborting the whole list.
                     return new IrmTerminalLinksData();
                 }
                 if (null != nanoCmd) return new IrmTerminalLinksData(sourceFb, targetFb, nanoCmd);
             }
         }

         return new IrmTerminalLinksData();
     }

     private NanoCmdSetLink formAndGetNanoCmdForLinkAndUpdateCounter(BLink link, final BIrmControlManager.CreateDeleteMode mode) throws Exception
     {
         final String MSG_PREGIX = MessageFormat.format("{0}.formAndGetNanoCmdForLinkAndUpdateCounter()", LOG_CLASS_PREFIX);
         final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".formAndGetNanoCmdForLinkAndUpdateCounter:{" +
                 Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

         BIrmControlManager manager = this.controlManager();
         if(null != manager) {
             NanoCmdSetLink nanoCmd = null;
             try
             {
                 // The manager builds the set-link command for this link and mode.
                 nanoCmd =  manager.getCreateDeleteLink(link, mode);
                 // Deletes lower and creates raise the manager's control counter, and the
                 // unassigned terminal flags are updated to match.
                 if(mode == BIrmControlManager.CreateDeleteMode.DELETE)
                 {
                     manager.decrementControlCounter(link);
                     BNanoFunctionBlock.checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(link, BIrmControlManager.updateUD3FlagsForUnassignedTerminalLink, false);
                 }
                 else if(mode == BIrmControlManager.CreateDeleteMode.CREATE)
                 {
                     manager.incrementControlCounter(link);
                     BNanoFunctionBlock.checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(link, BIrmControlManager.updateUD3FlagsForUnassignedTerminalLink, true);
                 }
             }
             catch (Exception e)
             {
                 if (LOG.isLoggable(Level.FINEST) ) {
                     LOG.finest(() -> MessageFormat.format("{0}: formAndGetNanoCmdForLinkAndUpdateCounter failed with exception {1} ",
                             MSG_PREGIX, e.getMessage()));
                     BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: formAndGetNanoCmdForLinkAndUpdateCounter failed with exception {1} ", LOG_MSG_PREFIX, e.getMessage()));
                 }
                 // Rethrown so formAndGetLinksData can log it and return an empty entry.
                 throw e;
             }

             return nanoCmd;
         }
         return null;
     }

     private List<IrmTerminalLinksData> formAndGetLinksDataForFunctionBlock(BNanoFunctionBlock fb, final BIrmControlManager.CreateDeleteMode mode)
     {
         // Links into the block come first, then knobs leaving it; each gives one entry, possibly
         // empty.
         BLink[] links = fb.getLinks();
         ArrayList<IrmTerminalLinksData> linksData = new ArrayList<IrmTerminalLinksData>();
         IrmTerminalLinksData linkData = null;
         for(BLink link: links)
         {
             linkData = formAndGetLinksData(link, mode);
             linksData.add(linkData);
         }
         final Knob[] knobs = fb.getKnobs();
         for(Knob knob: knobs)
         {
             BLink link =  knob.getLink();
             linkData = formAndGetLinksData(link, mode);
             linksData.add(linkData);
         }

         return linksData;
     }

    private boolean isFunctionBlockAddedToUpdateListOnDeleteOrTaughtToController(final BIOTerminalWithPin fb) {
        final String MSG_PREGIX = MessageFormat.format("{0}.isFunctionBlockAddedToUpdateListOnDeleteOrTaughtToController()", LOG_CLASS_PREFIX);
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isFunctionBlockAddedToUpdateListOnDeleteOrTaughtToController:{" +
                Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";



        // The unique id is the key shared by the add and delete queue entries.
        String key = fb.getUniqueId();
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest(MessageFormat.format( "{0} add {1} as Delete Entry", MSG_PREGIX, key));
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format( "{0} add {1} as Delete Entry", LOG_MSG_PREFIX, key));
        }
	    // first we have to check whether an entry with the current key already exists ->
        // means an item with the same key has been added to the map before
	    // if the already existing item has the status TerminalUpdateStatus.ADD we can simply remove this item
	    IrmTerminalUpdateItem existing = this.terminalAssignmentUpdateItems.get(key);
	    // A pending add for the same key is dropped, because the terminal is being deleted before
	    // that add was taught.
	    if(null != existing)
        {
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest(MessageFormat.format( "{0} an Entry with key {1} already existed", MSG_PREGIX, key));
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format( "{0} an Entry with key {1} already existed", LOG_MSG_PREFIX, key));
            }
            TerminalUpdateStatus status = existing.getStatus();
            if(status == TerminalUpdateStatus.ADD)
            {
                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG.finest(MessageFormat.format( "{0} The existing Entry will add -> so we can remove this entry", MSG_PREGIX));
                    BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format( "{0} The existing Entry will add -> so we can remove this entry", LOG_MSG_PREFIX));
                }
                this.terminalAssignmentUpdateItems.remove(key);
            }
        }
        //a breadcrumb != 0 means the terminal was taught in

        if( fb.nx().getNanoBreadcrumb() != 0)
        {
            // Only terminals that were taught (breadcrumb not 0) need a delete.
            try
            {
                handleImmediateModeUpdateOnFbDeleteOrUpdateTerminalAssigmentUpdateMap(fb, key);
                return true;
            }
            catch (Exception e)
            {
                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG.finest( () -> MessageFormat.format( "{0}:{1}", MSG_PREGIX, e.getMessage()));
                    BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest( MessageFormat.format( "{0}:{1}", LOG_MSG_PREFIX, e.getMessage()));
                }
            }
        }
        // False when nothing was recorded or the delete failed.
        return false;
    }

    //extraction of handling of terminal delete on delete terminal
    private void handleImmediateModeUpdateOnFbDeleteOrUpdateTerminalAssigmentUpdateMap(BIOTerminalWithPin fb,
                                                                                       String key) throws Exception
    {
        final String MSG_PREFIX = LOG_CLASS_PREFIX + "{0}.handleImmediateModeUpdateOnFbDeleteOrUpdateTerminalAssigmentUpdateMap()";
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleImmediateModeUpdateOnFbDeleteOrUpdateTerminalAssigmentUpdateMap:{" +
                Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

        // The link commands are built before the status update.
        List<IrmTerminalLinksData> linksData = formAndGetLinksDataForFunctionBlock(fb, BIrmControlManager.CreateDeleteMode.DELETE);

        //perform the update of the status because we consider the function block as deleted
        fb.updateStatusAndFaultCauseForTerminalFunctionBlocks();

        LOG.finest( () -> MessageFormat.format( "{0} add {1} as Delete Entry", MSG_PREFIX, key));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format( "-- {0} add {1} as Delete Entry --- ", LOG_MSG_PREFIX, key));
        // The control manager comes from the block's extension.
        BIrmControlManager controlManager = fb.nx().getControlManager();
        if(null != controlManager)
        {
            // Immediate teaching happens only when everything is consistent. Otherwise the delete
            // is queued with a fault icon and the project info marked dirty.
            if(shouldHandleFunctionBlockAddOrDeleteOnPinPropertyUpdateInImmediateMode(controlManager, fb))
            {
                try
                {
                    handleFunctionBlockDeleteOnPinPropertyUpdateInImmediateMode(fb, key, linksData, controlManager);

                }
                catch (Exception e)
                {
                    LOG.finest(() -> MessageFormat.format("{0}: Exception occurred while performing write to controller in immediate mode: {1}",
                            MSG_PREFIX,
                            e.getMessage()));
                    BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("----{0}: Exception occurred while performing write to controller in immediate mode: {1}", LOG_MSG_PREFIX,
                            e.getMessage()));
                    throw e;
                }

            }
            else
            {
                LOG.finer(() -> MessageFormat.format("{0} StationStarted?[{1}] && SwapActive?[{2}]", MSG_PREFIX,
                        Boolean.valueOf(Sys.isStationStarted()), Boolean.valueOf(this.isSwapActive())));
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.finer(MessageFormat.format("{0} StationStarted?[{1}] && SwapActive?[{2}]",
                        LOG_MSG_PREFIX, Boolean.valueOf(Sys.isStationStarted()), Boolean.valueOf(this.isSwapActive())));
                this.terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalDeleteItem(fb, linksData));
                if(Sys.isStationStarted() && !this.isSwapActive())
                {
                    fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
                    fb.setFaultIcon();
                }
            }
        }
        else
        {
            //without a control manager the delete is only recorded in the update map
            this.terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalDeleteItem(fb, linksData));
            // The block is marked only while the station runs and no swap is active.
            if(Sys.isStationStarted() && !this.isSwapActive())
            {
                fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
                fb.setFaultIcon();
            }

        }


    }
    
    //handle the case for delete terminal if properties of the pin property were changed
    private void handleFunctionBlockDeleteOnPinPropertyUpdateInImmediateMode(BNanoFunctionBlock fb, 
    		String key, 
    		List<IrmTerminalLinksData> linksData, 
    		BIrmControlManager controlManager) throws Exception
    {

        final String MSG_PREGIX = MessageFormat.format("{0}.handleFunctionBlockDeleteOnPinPropertyUpdateInImmediateMode()", LOG_CLASS_PREFIX);
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleFunctionBlockDeleteOnPinPropertyUpdateInImmediateMode:{" +
                Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

        // The delete item carries the block and its link commands.
        IrmTerminalUpdateItem toDeleted = IrmTerminalUpdateItem.makeTerminalDeleteItem(fb, linksData);
        BNanoFunctionBlock toDeletedTerminal = toDeleted.getNanoFb();
        /*
         the terminal is temporarily mounted under a prefixed name;
         if a property with this name already exists nothing is done
         */
        Property temp = null;
        try
        {
            // The terminal is mounted under a name starting with "delete", which the terminal
            // checks skip.
            String termianlToDeleteName = "delete" + toDeleted.getFbName();
            Property toDelete = this.getProperty(termianlToDeleteName);
            // If a slot with that name already exists, nothing is done.
            if(null == toDelete)
            {
                // Mounted with the temporary mount context, so added() ignores the mount.
                temp = add(termianlToDeleteName, toDeletedTerminal, 6, BIrmControlManager.tempMountContext);
                // The manager deletes the terminal and its links on the controller while it is
                // mounted.
                controlManager.handleTerminalDeletion(this, toDeletedTerminal, linksData);
                // The temporary mount is removed again with the same context, so removed() ignores
                // it.
                remove(temp, BIrmControlManager.tempMountContext);
            }
        }
        catch (Exception e)
        {
            LOG.finest(() -> MessageFormat.format("{0}: could not execute runDeleteChild() because {1}", MSG_PREGIX, e.getLocalizedMessage()));
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: could not execute runDeleteChild() because {1}", LOG_MSG_PREFIX, e.getLocalizedMessage()));
            try
            {
                // temp is still null if add() itself failed, and then there is nothing to remove;
                // any exception from the cleanup remove replaces the original one.
                if (null != temp)
                {
                    remove(temp, BIrmControlManager.tempMountContext);
                }
            }
            catch (Exception ex)
            {
                LOG.finest(() -> MessageFormat.format("{0}: could not delete {1}", MSG_PREGIX, toDeletedTerminal.getName()));
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: could not delete {1}", LOG_MSG_PREFIX, toDeletedTerminal.getName()));
                throw ex;
            }
            //in this case we have to add this item to the map
            terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalDeleteItem(fb, linksData));
            // A failed delete is kept in the queue and the project info is marked dirty so it is
            // taught later.
            fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
            // Rethrown so the caller can log the failure and report false.
            throw e;
        }

    }

	private boolean isFunctionBlockAddedToUpdateListOnAddOrTaughtToController(BIOTerminalWithPin fb) {
		final String MSG_PREGIX = MessageFormat.format("{0}.isFunctionBlockAddedToUpdateListOnAddOrTaughtToController()", LOG_CLASS_PREFIX);
		String key = fb.getUniqueId();
		// A pending delete for the same key is dropped, and the add below still runs.
		IrmTerminalUpdateItem existing = terminalAssignmentUpdateItems.get(key);
		if (null != existing) {
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest( () -> MessageFormat.format("{0}: an Entry with key {1} already existed", MSG_PREGIX, key));
			}
			TerminalUpdateStatus status = existing.getStatus();
			if (TerminalUpdateStatus.DELETE == status) {
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest( () -> MessageFormat.format("{0}: The existing Entry with key[{1}] will delete -> so we can remove this entry", MSG_PREGIX, key));
				}
				terminalAssignmentUpdateItems.remove(key);
			} 
		}
		// Terminals without a breadcrumb are not handled here.
		if (fb.nx().getNanoBreadcrumb() == 0) {
			return false;
		}
		
		try {
			handleImmediateModeUpdateOnFbAddOrUpdateTerminalAssigmentUpdateMap(fb, key);
			return true;
		} catch (Exception e) {
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest( () -> MessageFormat.format("{0}:{1}", MSG_PREGIX, e.getMessage()));
			}
		}
		return false;
	}

	private void handleImmediateModeUpdateOnFbAddOrUpdateTerminalAssigmentUpdateMap(BIOTerminalWithPin fb, String key) throws Exception {
		String MSG_PREFIX = LOG_CLASS_PREFIX + ".handleImmediateModeUpdateOnFbAddOrUpdateTerminalAssigmentUpdateMap()";
		// Link commands for the terminal's links are built in create mode.
		List<IrmTerminalLinksData> linksData = formAndGetLinksDataForFunctionBlock(fb, BIrmControlManager.CreateDeleteMode.CREATE);
		fb.updateStatusAndFaultCauseForTerminalFunctionBlocks();

		LOG.finest(() -> MessageFormat.format("{0}: add {1} as Add Entry", MSG_PREFIX, key));
		
		BIrmControlManager controlManager = fb.nx().getControlManager();
		if (null != controlManager) { 
			// Immediate teaching needs the same consistent state as the delete side; otherwise the
			// add is queued.
			if (shouldHandleFunctionBlockAddOrDeleteOnPinPropertyUpdateInImmediateMode(controlManager, fb)) {
				try {
					handleFunctionBlockAddOnPinPropertyUpdateInImmediateMode(fb, key, linksData, controlManager);
				} catch (Exception e) {
					LOG.severe( () -> MessageFormat.format("{0}: Exception occurred while performing write to controller in immediate mode: {1}", MSG_PREFIX, e.getMessage()));
					throw e;
				}
			} else {
				LOG.finer(() -> MessageFormat.format("{0} StationStarted?[{1}] && SwapActive?[{2}]", MSG_PREFIX,  Sys.isStationStarted(), isSwapActive()));
				// Queued adds get the default icon back, while queued deletes show the fault icon.
				terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalAddItem(fb, linksData));
				if (Sys.isStationStarted() && !isSwapActive()) {
					fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
					fb.setDefaultIcon();
				}
			}
		} else {
			terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalAddItem(fb, linksData));
			if (Sys.isStationStarted() && !isSwapActive()) {
				fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
				fb.setDefaultIcon();
			}
		}
	}

	private boolean shouldHandleFunctionBlockAddOrDeleteOnPinPropertyUpdateInImmediateMode(BIrmControlManager controlManager,
			BIOTerminalWithPin fb) {
		// Every condition must hold: immediate teaching mode, a started station, no swap, no
		// duplications, no fault on the block, an empty queue, and a sync status text equal to the
		// lexicon's in-sync text.
		return (controlManager.getTeachingMode() == BEditModeEnum.immediate)
						&& Sys.isStationStarted()
						&& !isSwapActive()
						&& duplications.isEmpty()
						&& fb.getFaultCause().isEmpty()
						&& terminalAssignmentUpdateItems.isEmpty()
						&& controlManager.getSynchronizationStatus().equals(LEX.get("NanoSyncState.IN_SYNC"));
	}
	
	private void handleFunctionBlockAddOnPinPropertyUpdateInImmediateMode(BNanoFunctionBlock fb, String key,
			List<IrmTerminalLinksData> linksData, BIrmControlManager controlManager) throws Exception {
		final String MSG_PREGIX = MessageFormat.format("{0}.handleFunctionBlockAddOnPinPropertyUpdateInImmediateMode()", LOG_CLASS_PREFIX);
		try {
			// Links are set on the controller before the block is created.
			controlManager.runSetLinksForIOTerminals(linksData);
			controlManager.runCreateChild(this, fb, null, false);
			//we only set defaultIcon if all other operations went fine
			if (fb.getIcon().equals(fb.getFaultIcon())) {
				// The fault icon is replaced by the icon of a fresh block of the same nano type.
				BINanoControl newFb = NanoFbFactory.createNanoFunctionBlock(fb.nx().getNanoFBType());
				if (newFb instanceof BObject) {
					fb.setIcon(((BObject)newFb).getIcon());
				}
			}
		} catch (Exception e) {
			//we got an exception... let's keep the functionblock in the update list
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest( () -> MessageFormat.format("{0}: could not execute runCreateChild() because {1}", MSG_PREGIX, e.getLocalizedMessage()));
			}
			// On failure the add stays queued and the project info is marked dirty, so it is
			// taught later.
			terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalAddItem(fb, linksData));
			fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
			//propagate exception
			throw e;
		}
	}

	private void resetTerminalAsDuplicateAssigned(BIOTerminalWithPin changedFb) {
		final String MSG_PREFIX = MessageFormat.format("{0}.resetTerminalAsDuplicateAssigned()", LOG_CLASS_PREFIX);
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".resetTerminalAsDuplicateAssigned:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() +"'"; 
		final String TERMINAL_RESET_TO_NORMAL_LOG_MSG = "{0}: Reset {1} to normal state";
		
		LOG.fine( () -> MessageFormat.format(TERMINAL_RESET_TO_NORMAL_LOG_MSG, MSG_PREFIX, changedFb.getName()));
		BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(TERMINAL_RESET_TO_NORMAL_LOG_MSG, LOG_MSG_PREFIX, changedFb.getName()));
		
		// Clears the fault text, resets the out slot's fault status, and refreshes the fault
		// details kept in the I/O components.
		changedFb.setFaultCause("");
		
		BStatusValue fbOut = changedFb.getOutProperty();
		if (null != fbOut) {
			final String ALARM_RESET_LOG_MSG = "{0} reset Fault Status of {1}";
			fbOut.setStatusFault(false);
			LOG.finest( () -> MessageFormat.format(ALARM_RESET_LOG_MSG, MSG_PREFIX, changedFb.getName()));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format(ALARM_RESET_LOG_MSG, LOG_MSG_PREFIX, changedFb.getName()));
		} else {
			final String ALARM_RESET_FAILED_LOG_MSG = "{0} could not find Out Property for {1}";
			LOG.severe( () -> MessageFormat.format(ALARM_RESET_FAILED_LOG_MSG, MSG_PREFIX, changedFb.getName()));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.severe(MessageFormat.format(ALARM_RESET_FAILED_LOG_MSG, LOG_MSG_PREFIX,changedFb.getName()));
		}
		changedFb.getIoComponentUpdateUtil().updateIsFaultInIOFunctionBlockDetails();
	}
	
	private void setTerminalAsDuplicateAssigned(BIOTerminalWithPin changedFb, List<BIOTerminalWithPin> siblings) {
		final String MSG_PREFIX = MessageFormat.format("{0}.setTerminalAsDuplicateAssigned()", LOG_CLASS_PREFIX);
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".resetTerminalAsDuplicateAssigned:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() +"'"; 
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest(MessageFormat.format("{0}: parent[{1}] of changedfb[{2}] with name {3}",
					MSG_PREFIX, changedFb.getParent(),changedFb, changedFb.getName()));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: parent[{1}] of changedfb[{2}] with name {3}",
					LOG_MSG_PREFIX, changedFb.getParent(),changedFb, changedFb.getName()));
		}
		// Without siblings there is nothing to report, and the terminal is left unchanged.
		if (siblings.isEmpty()) {
			final String NO_SIBLINGS_LOG_MSG = "{0} no siblings -> so there are no duplications!";
			LOG.finest(() -> MessageFormat.format(NO_SIBLINGS_LOG_MSG, MSG_PREFIX ) );
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format(NO_SIBLINGS_LOG_MSG, LOG_MSG_PREFIX ) );
			return;
		}
		// Names are unescaped before being shown to the user.
		List<String> siblingsNames = siblings.stream().map(item -> SlotPath.unescape(item.getName())).collect(Collectors.toList());
		String otherDuplications = String.join(", ", siblingsNames.toArray(new String[0]));
		// The lexicon pattern receives this terminal's name and the comma-joined sibling names.
		String faultCause = MessageFormat.format(LEX.get("Terminal.duplication.found"), SlotPath.unescape(changedFb.getName()), otherDuplications);
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest(MessageFormat.format("{0}: {1}.faultCause = {2}", MSG_PREFIX, changedFb.getName(), faultCause) );
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: {1}.faultCause = {2}", LOG_MSG_PREFIX, changedFb.getName(), faultCause) );
		}
		changedFb.setFaultCause(faultCause);
		
		BStatusValue fbOut = changedFb.getOutProperty();
		if (null != fbOut) {
			// Sets the out slot's fault status, mirroring the reset in
			// resetTerminalAsDuplicateAssigned.
			fbOut.setStatusFault(true);
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest(MessageFormat.format("{0} set Fault Status of {1}", MSG_PREFIX, changedFb.getName()));
				BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} set Fault Status of {1}", LOG_MSG_PREFIX, changedFb.getName()));
			}
		} else if (LOG.isLoggable(Level.SEVERE)) {
			LOG.severe(MessageFormat.format("{0} could not find FaultCause Property for {1}", MSG_PREFIX, changedFb.getName()));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.severe(MessageFormat.format("{0} could not find FaultCause Property for {1}", LOG_MSG_PREFIX, changedFb.getName()));
		}	
		changedFb.getIoComponentUpdateUtil().updateIsFaultInIOFunctionBlockDetails();
	} 
	

	// Returns the live map, not a copy.
	public Map<String, IrmTerminalUpdateItem> getTerminalAssignmentUpdateMap() {
		return terminalAssignmentUpdateItems;
	}

	public Map<Integer, Vector<BIOTerminalWithPin>> getDuplicationsMap() {
		return duplications;
	}

	// Replaces the whole queue with an empty map.
	public void resetTerminalAssignmentUpdateMap() {
		terminalAssignmentUpdateItems = new HashMap<String, IrmTerminalUpdateItem>();
	}

	public void resetDuplicationsMap() {
		duplications = new Hashtable<Integer, Vector<BIOTerminalWithPin>>();
	}
	
	// Removes the block from every entry; entries left empty stay in the map.
	public synchronized void removeFromDuplicationMapByFb(BNanoFunctionBlock fb) {
		for (Vector<BIOTerminalWithPin> foundDuplications : duplications.values()) {
			for(BIOTerminalWithPin entry : foundDuplications) {
				if (entry.equals(fb)) {
					// The loop stops right after the removal, so the iteration does not continue
					// over the changed Vector.
					foundDuplications.remove(entry);
					break;
				}
			} 
		}
	}
	public synchronized void removeFromTerminalAssignmentMapByFb(BIOTerminalWithPin fb) {
		// Only the queue entry under the block's unique id is removed.
		String key = fb.getUniqueId();
		
		LOG.finest(() -> MessageFormat.format("{0}.removeFromTerminalAssignmentMapByFb(): about to remove {1} with the key {2} from terminalAssignmentUpdateItems", LOG_CLASS_PREFIX, fb.getName(), key));
		BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}.removeFromTerminalAssignmentMapByFb(): about to remove {1} with the key {2} from terminalAssignmentUpdateItems", LOG_CLASS_PREFIX, fb.getName(), key));

		terminalAssignmentUpdateItems.remove(key);
	}
}
