package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.balancer.BBalancingObjectStruct;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.composite.IRMFolderCompositeDataEncoder;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.NanoFbClientData;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.PropertyHelper;
import com.tridium.sys.schema.NProperty;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;

@NiagaraType
@NiagaraProperties(
        {
                @NiagaraProperty(name = "wsAnnotation",
                        type = "baja:WsAnnotation",
                        defaultValue = "BWsAnnotation.DEFAULT",
                        flags = 5
                ),
                @NiagaraProperty(name = "breadcrumb",
                        type = "baja:IrmBreadcrumb",
                        defaultValue = "BIrmBreadcrumb.make(0)",
                        flags = 5
                ),
                @NiagaraProperty(name = "crc",
                        type = "baja:Long",
                        defaultValue = "BLong.make(0)",
                        flags = 5
                ),
                @NiagaraProperty(name = "crcReceived",
                        type = "baja:Long",
                        defaultValue = "BLong.make(0)",
                        flags = 65543
                ),
                @NiagaraProperty(name = "icon",
                        type = "baja:Icon",
                        defaultValue = "BIcon.std(\"objectFile.png\")",
                        flags = 7
                ),
                @NiagaraProperty(name = "execution",
                        type = "baja:Integer",
                        defaultValue = "BInteger.make(0)",
                        flags = 11
                ),
                @NiagaraProperty(name = "memoryUsage",
                        type = "BString",
                        defaultValue = "BString.DEFAULT",
                        flags = 1,
                        facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmMemoryUsageFolderFE\"")
                ),
                @NiagaraProperty(name = "folderDepth",
                        type = "int",
                        defaultValue = "0",
                        flags = 7
                ),
                @NiagaraProperty(name = "localAppMemProvided",
                        type = "long",
                        defaultValue = "0",
                        flags = 5
                ),
                @NiagaraProperty(name = "localAppMemUsed",
                        type = "long",
                        defaultValue = "0",
                        flags = 5
                ),
                @NiagaraProperty(name = "localParamMemProvided",
                        type = "long",
                        defaultValue = "0",
                        flags = 5
                ),
                @NiagaraProperty(name = "localParamMemUsed",
                        type = "long",
                        defaultValue = "0",
                        flags = 5
                ),
                @NiagaraProperty(name = "subAppMemProvided",
                        type = "long",
                        defaultValue = "0",
                        flags = 5

                ),
                @NiagaraProperty(name = "subAppMemUsed",
                        type = "long",
                        defaultValue = "0",
                        flags = 5

                ),
                @NiagaraProperty(name = "subParamMemProvided",
                        type = "long",
                        defaultValue = "0",
                        flags = 5
                ),
                @NiagaraProperty(name = "subParamMemUsed",
                        type = "long",
                        defaultValue = "0",
                        flags = 5
                ),
                @NiagaraProperty(name = "fldClientData",
                        type = "long",
                        defaultValue = "0",
                        flags = 5
                ),
                @NiagaraProperty(name = "subFolderCount",
                        type = "int",
                        defaultValue = "0",
                        flags = 1
                ),
                @NiagaraProperty(name = "functionBlockCount",
                        type = "int",
                        defaultValue = "0",
                        flags = 1
                ),
                @NiagaraProperty(name = "maxLeafDist",
                        type = "int",
                        defaultValue = "0",
                        flags = 7
                ),
                @NiagaraProperty(name = "pendingAction",
                        type = "BPendingActionEnum",
                        defaultValue = "BPendingActionEnum.DEFAULT",
                        flags = 7
                ),
                @NiagaraProperty(name = "managerOrd",
                        type = "BOrd",
                        defaultValue = "BOrd.NULL",
                        flags = 5
                ),
                @NiagaraProperty(name = "irmFolderVirtualData",
                        type = "BIRMFolderVirtualData",
                        defaultValue = "new BIRMFolderVirtualData()",
                        flags = 69
                ),
                @NiagaraProperty(name = "toolVersion",
                        type = "BHonVersion",
                        defaultValue = "BHonVersion.NULL",
                        flags = 5
                ),
                @NiagaraProperty(name = "deletedFrom",
                        type = "BOrd",
                        defaultValue = "BOrd.NULL",
                        flags = 7
                )

        }
)
@NiagaraActions(
        {
                @NiagaraAction(name = "showBreadcrumb",
                        flags = 4),
                @NiagaraAction(name = "setParametersToDefault",
                        flags = 20),
                @NiagaraAction(name = "resetOverrides"),
                @NiagaraAction(name = "annotation",
                        parameterType = "baja:String",
                        defaultValue = "BString.DEFAULT"
                )
        }
)

public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder {
    public static final Type TYPE = Sys.loadType(BIrmFolder.class);
    private static final BIcon DEFAULT_ICON = BIcon.std("objectFile.png");
    private static final BIcon MODIFIED_ICON = BIcon.std("objectFileDirty.png");
    private BIcon cacheIcon = null;
    private NanoExtension nanoExtension = null;
    private int deleteListIdx = 0;
    private List<IrmDeleteListItem> deletedItems = new ArrayList<>();
    private boolean breadcrumbChainBroken = false;
    private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();

    private boolean isKnobRemoveForUnassigned = false;

    public void checkRemove(Property property, Context context) {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkRemove:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
        // Only perform Immediate mode actions in BasicContext
        if (!(context instanceof BasicContext)) {
            // Only BasicContext removals are validated. Any other context skips the modified
            // marking and every immediate mode check below.
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Not Basic Context, Returning", LOG_MSG_PREFIX, property.getName()));
            return;
        }

        // Slots carrying flag 0x1000 mark facets, annotation and display names as modified
        if ((getFlags(getSlot(property.getName())) & 0x1000) == 4096) {
            changed(property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
        }
        // Immediate mode validations need a control manager in the containment hierarchy
        BIrmControlManager manager = controlManager();
        // Without a control manager above this folder, no removal checks are made.
        if (null == manager) {
            return;
        }
        ComponentHelper.checkOperationsForModelChange(context, manager);
        BValue value = ((NProperty) property).value;
        if (((NProperty) property).value instanceof BLink) {
            BLink link = (BLink) value;

            BComponent cmp = ComponentHelper.getSourceComponentFromLink(link, this);
            // A null source component ends the check here, so the FB checks below are skipped for
            // that link.
            if (null == (cmp)) {
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} The Source Component is present, Returning", LOG_MSG_PREFIX, property.getName()));
                return;
            }
            if (cmp instanceof BNanoFunctionBlock) {
                BNanoFunctionBlock fb = (BNanoFunctionBlock) cmp;
                // Unassigned terminal pins only set isKnobRemoveForUnassigned. No FB removal check
                // is made for them.
                if (fb.isTerminalUnassigned()) {
                    isKnobRemoveForUnassigned = true;
                    BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning from the terminal pin unassigned ", LOG_MSG_PREFIX, property.getName()));
                    return;
                }
            }
        }

        if (((NProperty) property).value instanceof BINanoControl) {
            // Let the control manager check the removal of the FB, or of the folder and every FB in it;
            // BACnet object FBs are also removed from the error view backup component.

            BINanoControl nanoCtrl = (BINanoControl) ((NProperty) property).value;
            // if nanoCtrl is an FB, perform operations for FB removal
            if (nanoCtrl instanceof BNanoFunctionBlock) {
                // Removing an FB runs the manager check first. BACnet object FBs are then also
                // taken out of the error view backup, keyed by their unescaped slot path.
                manager.checkRemoveFunctionBlock((BINanoControl) ((NProperty) property).value, context);
                BNanoFunctionBlock toBeDeletedFB = (BNanoFunctionBlock) nanoCtrl;
                int fbType = toBeDeletedFB.nx().getNanoFBType().getTypeId();
                if (ComponentHelper.isBacnetObject(fbType)) {
                    toBeDeletedFB.getErrorBackupComponentUpdateUtil().removeFBDetailsFromBackupComponentForErrorView(SlotPath.unescape(toBeDeletedFB.getSlotPathOrd().toString()), fbType);
                }
                // if nanoCtrl is a folder, perform operations for all FBs contained in the folder
            } else if (nanoCtrl instanceof BIrmFolder) {
                // Removing a folder checks the folder itself and then each FB found inside it.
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
        AgentList agents = super.getAgents(cx);

        //If the folder is inside the station, retain all agents and return
        if (Sys.getStation() != null) {
            return agents;
        }

        //If the folder is not inside the station, remove categorysheet, PointViewWidget and wire sheet agents
        AgentInfo wiresheetAgentInfo = null;

        List<AgentInfo> removeableAgentList = new ArrayList<>();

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

        // Removal is done after the loop so the AgentList is not changed while it is being
        // iterated.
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
        // Programs show only the plain name. Other folders append their folder type text.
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
        // ANY maps to 1, ROOT to 0, and every other folder type to 2.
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
        // The icon is cached so that setIcon is only called when the state actually flips. This
        // avoids repeated property change events for the same state.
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
        if (nanoExtension == null) {
            nanoExtension = new NanoExtension(this);
        }
        return nanoExtension;
    }

    ///////////////////////////////////////////////////////////////
// Handling of delete list
///////////////////////////////////////////////////////////////
    public void clrDeleteList() {
        deletedItems.clear();
    }

    public void addToDeleteList(IrmDeleteListItem deleteItem) {
        deletedItems.add(deleteItem);
    }

    // This resets the read cursor to the start and reports whether the list holds any items. Call
    // it before iterating with getNextFromDeleteList; calling it again restarts the iteration.
    public boolean isNextOnDeleteList() {
        deleteListIdx = 0;
        return (deleteListIdx < deletedItems.size());
    }

    // Returns null once the cursor passes the end, so callers loop until null. Adding items
    // mid-iteration makes them reachable, because the size is rechecked on each call.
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
        // The chain starts at 0xffff: the first control must name 0xffff as its predecessor. Each
        // later control must name the breadcrumb of the control before it. An empty list counts as
        // an unbroken chain.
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

    // The flag is sticky: passing false never clears it, only resetBreadcrumbChainBroken does.
    // This lets several checks OR their results together.
    public void setBreadcrumbChainBroken(boolean b) {
        if (b) {
            breadcrumbChainBroken = true;
        }
    }

    public void resetBreadcrumbChainBroken() {
        breadcrumbChainBroken = false;
    }

    // Negative orders return null, and 0 yields a fresh root element rather than a search result.
    // Positive orders are looked up among the program's controls, and null is returned when
    // nothing matches.
    public BINanoControl getElemByExecOrder(int searchedExecOrder) {
        if (searchedExecOrder < 0) {
            return null;
        } else if (searchedExecOrder == 0) {
            return BNanoFunctionBlock.makeRootElement();
        }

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
        NanoFbClientData clientData = new NanoFbClientData();

        clientData.setAnnotation(getAnnotation());
        // Program-level metadata, balancing sync bits and BACnet rename settings are only encoded
        // for PERIODIC_DDC folders. All folders encode their annotation, display names and
        // composite data.
        if (getFolderType() == NanoFolderType.PERIODIC_DDC) {
            String applicationId = nx().getControlManager().getApplicationType();
            // An empty application id is left out of the client data.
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
            clientData.setBeatsDeviceData(new BeatsDeviceDataEncoder().encode(this));
            List<String> masterSyncData = new ArrayList<>();
            for (BBalancingObjectStruct balancingObject : nx().getControlManager().getGlobalBalancingObject().getChildren(BBalancingObjectStruct.class)) {
                masterSyncData.add(balancingObject.getMasterSyncEnabled() ? "1" : "0");
            }
            clientData.setMasterSyncData(convertTheStringArrayToHexString(masterSyncData));
            encodeRenameBacnetObjectsToClientData(clientData);
        }
        clientData.setDisplayNames(PropertyHelper.getDisplayNames(this));
        // Virtual data is refreshed first, so the composite encoder reads current values.
        updateIrmFolderVirtualData();
        clientData.setCompositeData(new IRMFolderCompositeDataEncoder().encode(this));
        return clientData.encodeToString();
    }

    private void encodeRenameBacnetObjectsToClientData(NanoFbClientData clientData) {
        BRenameBacnetObjects renameBacnetObjectComp = getRenameBacnetObjectsComponent();
        // When no program, device or rename component exists, no rename entry is written at all.
        if (null != renameBacnetObjectComp) {
            // 1st entry: version number
            // 2nd entry: isEnabled flag
            // 3rd entry: prefix pattern
            // 4th entry: suffix pattern
            List<String> renameBacnetObjectEncoding = new ArrayList<>();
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
        List<String> byteArray = new ArrayList<>();
        // The first byte is the schema version, here 3, and it is written before any balancing
        // object bits. A list with no balancing objects still yields this one byte.
        byteArray.add(TextUtil.byteToHexString(3));
        for (int i = 0; i < bitString.length(); i = i + 8) {
            // Worked example: the bit strings "1","0","1" join to "101" and are padded to
            // "10100000", so this byte is 0xA0. The result is then "03" followed by "a0", in the
            // case TextUtil emits.
            int value = new BigInteger(bitString.substring(i, i + 8), 2).intValue();
            byteArray.add(TextUtil.byteToHexString(value));
        }
        return String.join("", byteArray);
    }

    private static String appendTheStringWithZeros(String bitString) {
        String zeroString = "0000000";
        int noOfBitsToBeAdded = 0;
        if (bitString.length() % 8 != 0) {
            // This pads to the next multiple of 8, e.g. 11 bits gives 8 - (19 % 8) = 5 zeros. The
            // amount is never more than 7, which is the length of zeroString, so substring stays
            // in range.
            noOfBitsToBeAdded = (8 - (bitString.length() + 8) % 8);
        }
        return bitString + zeroString.substring(0, noOfBitsToBeAdded);
    }

    @Override
    public void decodeAndSetClientData(String encodedString) {
        NanoFbClientData clientData = new NanoFbClientData();
        clientData.decodeFromString(encodedString);

        setAnnotation(clientData.getAnnotation());
        PropertyHelper.setDisplayNames(this, clientData.getDisplayNames());
        // Mirrors encodeClientData: program-level fields are only restored on PERIODIC_DDC
        // folders.
        if (getFolderType() == NanoFolderType.PERIODIC_DDC) {
            // program name is decoded from client data
            nx().getProgram().setProgramName(clientData.getProgramName());
            // set other meta points data to the component
            if (clientData.getAuthor() != null) {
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

            // This receives the hex string built by convertTheStringArrayToHexString, with its
            // leading version byte.
            nx().getControlManager().getGlobalBalancingObject().decodeMasterSyncData(clientData.getMasterSyncData());
            decodeRenameBacnetObjectsFromClientData(clientData);
        }
    }

}
