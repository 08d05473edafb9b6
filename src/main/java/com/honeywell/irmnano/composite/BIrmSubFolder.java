/*
 * Defines a wire-sheet subfolder that sits under an IRM folder and passes its child lifecycle
 * events (checks, additions, removals, renames, link and knob changes, reorders) to the enclosing
 * BIrmFolder, found by walking up the parent chain, and to that folder's control manager, which
 * exists only once the station has started. Most callbacks return early when either one is missing
 * or the context is decoding. State passes between calls in a few places: isChildLegal stores a
 * validated BACnet control point that added() then uses, checkRemove sets a flag that the next
 * removed() reads and clears, and setPendingMove marks a cut that started() clears again.
 * synchronizeToTarget copies this folder's tree into another subfolder position by position,
 * recursing into nested subfolders.
 */
package com.honeywell.irmnano.composite;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BDefaultNotificationClasses;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.NanoFbFactory;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BIrmWsTextBlock;
import com.honeywell.irmnano.manager.BPendingActionEnum;
import com.honeywell.irmnano.manager.FunctionBlockAndSlotFromLink;
import com.honeywell.irmnano.manager.IIrmFolder;
import com.honeywell.irmnano.manager.IgnoreChangeContext;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoFolderType;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.sylk.BISylkDeviceFunctionBlock;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LinkHelper;
import com.honeywell.versionmanager.BHonVersion;
import com.tridium.sys.schema.NProperty;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.BTypeSpec;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.BWsTextBlock;

/**
 * Declares the slot properties of the subfolder; each flag value in the annotation matches the
 * value passed to newProperty for the same slot below.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "wsAnnotation", type = "baja:WsAnnotation", defaultValue = "BWsAnnotation.DEFAULT", flags = 5),
        @NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = 11),
        @NiagaraProperty(name = "subscriberComponent", type = "BIRMSubscriberComponent", defaultValue = "new BIRMSubscriberComponent()", flags = 7),
        @NiagaraProperty(name = "subFolderVirtualData", type = "BIRMSubFolderVirtualData", defaultValue = "new BIRMSubFolderVirtualData()", flags = 69),
        @NiagaraProperty(name = "toolVersion", type = "BHonVersion", defaultValue = "BHonVersion.NULL", flags = 5),
@NiagaraProperty(name="pendingAction", type="BPendingActionEnum", defaultValue="BPendingActionEnum.DEFAULT", flags = 7),
@NiagaraProperty(name="managerOrd", type="BOrd", defaultValue="BOrd.NULL", flags = 5),
@NiagaraProperty(name = "deletedFrom", type = "BOrd", defaultValue = "BOrd.NULL", flags = 7)

})
@SuppressWarnings("unused")
public class BIrmSubFolder extends BFolder implements BIIRMSupportedComponent, IIrmFolder {

    //region Properties
    public static final Property wsAnnotation = newProperty(5, BWsAnnotation.DEFAULT, null);
    public BWsAnnotation getWsAnnotation() {
        return (BWsAnnotation) get(wsAnnotation);
    }
    public void setWsAnnotation(BWsAnnotation v) {
        set(wsAnnotation, v, null);
    }

    /**
     * Slot for the {@code execution} property.
     */
    public static final Property execution = newProperty(11, BInteger.make(0).getInt(), null);
    public int getExecution() {
        return getInt(execution);
    }
    public void setExecution(int v) {
        setInt(execution, v, null);
    }

    /**
     * Slot for the {@code subscriberComponent} property.
     */
    public static final Property subscriberComponent = newProperty(
            7,
            new BIRMSubscriberComponent(),
            null);

    public BIRMSubscriberComponent getSubscriberComponent() {
        return (BIRMSubscriberComponent) get(subscriberComponent);
    }

    public void setSubscriberComponent(BIRMSubscriberComponent v) {
        set(subscriberComponent, v, null);
    }

    /**
     * Slot for the {@code subFolderVirtualData} property.
     */
    public static final Property subFolderVirtualData = newProperty(
            69,
            new BIRMSubFolderVirtualData(),
            null);

    public BIRMSubFolderVirtualData getSubFolderVirtualData() {
        return (BIRMSubFolderVirtualData) get(subFolderVirtualData);
    }

    public void setSubFolderVirtualData(BIRMSubFolderVirtualData v) {
        set(subFolderVirtualData, v, null);
    }

    // descendantsStarted() overwrites this with the running module's version on every start, so it
    // records the version that last started this folder.
    public static final Property toolVersion = newProperty(5, BHonVersion.NULL, null);
    public BHonVersion getToolVersion()
    {
        return (BHonVersion)get(toolVersion);
    }

    public void setToolVersion(BHonVersion v)
    {
        set(toolVersion, v, null);
    }

    /**
     * Slot for the {@code pendingAction} property.
     */
    public static final Property pendingAction = newProperty(7, BPendingActionEnum.DEFAULT, null);

    @Override
    public BPendingActionEnum getPendingAction()
    {
        return (BPendingActionEnum)get(pendingAction);
    }

    @Override
    public void setPendingAction(BPendingActionEnum v)
    {
        set(pendingAction, v, null);
    }

    /**
     * Slot for the {@code managerOrd} property.
     */
    public static final Property managerOrd = newProperty(5, BOrd.NULL, null);

    @Override
    public BOrd getManagerOrd()
    {
        return (BOrd) get(managerOrd);
    }
    public void setManagerOrd(BOrd v) { set(managerOrd, v, null); }
    /**
     * Slot for the {@code deletedFrom} property.
     */
    public static final Property deletedFrom = newProperty(7, BOrd.NULL, null);

    @Override
    public BOrd getDeletedFrom()
    {
        return (BOrd) get(deletedFrom);
    }
    @Override
    public void setDeletedFrom(BOrd v) { set(deletedFrom, v, null); }



    //endregion

    @Override
    public  Type getType(){
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BIrmSubFolder.class);






    //region Private Variables
    private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
    // Set by isChildLegal when a control point passes the folder's BACnet export validation, and
    // read by added() for that same child; isChildLegal clears it at the start of every call, so a
    // point validated for an earlier child is not reused.
    private javax.baja.control.BControlPoint bacnetControlPoint = null;
    private boolean breadcrumbChainBroken = false;
    // Counter behind getExecuteNo/setExecuteNo; started() in each child subfolder increments it
    // and copies the new value into that child's execution property.
    private int childComponentExecutionOrder = 0;
    // Maps a slot index to a slot name; it is created on the first addCompositeSlotOrderDetails
    // call and stays null until then.
    private Map<Integer, String> compositeSlotOrder = null;
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    // Cleared by descendantsStarted(); otherwise only its setter and getter touch it.
    private boolean justAdded = false;
    private boolean descendantsStartedProcessed = false;
    private boolean isKnobRemoveForUnassigned = false;
    //endregion



    public boolean isParentLegal(BComponent parent)
    {
        // An illegal parent throws instead of returning false, so the NanoError reaches the
        // caller; only BIrmFolder and BIrmSubFolder parents pass this first check.
        if ((!(parent instanceof BIrmFolder)) && (!(parent instanceof BIrmSubFolder))) {
            throw new IrmProgramException(NanoError.WRONG_PARENT_FOR_SUB_FOLDER);
        }
        if (parent instanceof BIrmFolder) {
            BIrmFolder irmFolder = (BIrmFolder)parent;
            // A BIrmFolder parent is refused when its type is ALARMS, RS485_BUS or WALL_MODULE, or
            // any type for which isValidParent holds; other folder types and any BIrmSubFolder
            // parent fall through to true.
            if ((irmFolder.getFolderType().ordinal() == NanoFolderType.ALARMS.ordinal())
                    || (irmFolder.getFolderType().ordinal() == NanoFolderType.RS485_BUS.ordinal())
                    || (irmFolder.getFolderType().ordinal() == NanoFolderType.WALL_MODULE.ordinal())
                    || (isValidParent(irmFolder)))
            {
                throw new IrmProgramException(NanoError.NO_PERMISSION_SUB_FOLDER_CREATE);
            }
        }
        return true;
    }

    private boolean isValidParent(BIrmFolder irmFolder)
    {
        // Compares enum ordinals and is true only for TERMINALS, PERIODIC_DDC and EVENT_DDC
        // folders.
        return (irmFolder.getFolderType().ordinal() == NanoFolderType.TERMINALS.ordinal())
                || (irmFolder.getFolderType().ordinal() == NanoFolderType.PERIODIC_DDC.ordinal())
                || (irmFolder.getFolderType().ordinal() == NanoFolderType.EVENT_DDC.ordinal());
    }


    public void checkAdd(String name, BValue value, int flags, BFacets facets, Context context)
    {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkAdd:{" + Thread.currentThread().getName() + "}'";
        // The 32-character folder-name limit is checked before the manager lookup, so it applies
        // before the station starts too; a 33-character subfolder name throws and a 32-character
        // one passes. A null name skips the check.
        if ((value instanceof BIrmSubFolder) && (null != name) && (name.length() > 32)) {
            throw new IrmProgramException(NanoError.FOLDER_NAME_LENGTH_EXCEEDED_LIMIT, null, new Object[]{32});
        }
        // Without a control manager (no enclosing IRM folder, or station not yet started) no
        // further checks run.
        BIrmControlManager manager = getControlManager();
        if (null == manager) {
            return;
        }
        checkAddFb(name, flags, context, manager);
        // Decoding still goes through checkAddFb but skips the folder-level add handling.
        if (context == Context.decoding) {
            return;
        }
        BIrmFolder irmFolder = getIrmFolder();
        if (null != irmFolder) {
            irmFolder.handleBlockCheckAdd(value, context, manager, irmFolder, this);
        } else {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Irm folder is not present, Returning", new Object[] { LOG_MSG_PREFIX }));
        }
    }

    private void checkAddFb(String name, int flags, Context context, BIrmControlManager manager)
    {
        // Only slots that carry flag bit 0x1000 are held to the 32-character slot-name limit; the
        // model-change check then runs for every add that reaches it.
        if (((flags & 0x1000) == 4096) && (null != name) && (name.length() > 32)) {
            throw new IrmProgramException(NanoError.SLOT_NAME_LENGTH_EXCEEDED_LIMIT, null, new Object[]{32});
        }
        ComponentHelper.checkOperationsForModelChange(context, manager);
    }

    public void checkRemove(Property property, Context context) {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkRemove:{" + Thread.currentThread().getName() + "}'";
        BIrmFolder irmFolder = getIrmFolder();
        BIrmControlManager manager = getControlManager();
        if ((null == manager) || (null == irmFolder)) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}The Irm folder or irm control is null, returning", new Object[] { LOG_MSG_PREFIX }));
            return;
        }
        // The model-change check runs for every removal once both manager and folder exist, before
        // any link-specific handling.
        ComponentHelper.checkOperationsForModelChange(context, manager);
        // For a link slot, the source component is resolved relative to this folder; a null source
        // ends the check without the modified notification or the function block removal checks.
        BValue value = ((NProperty)property).value;
        if ((((NProperty)property).value instanceof BLink))
        {
            BLink link = (BLink)value;
            BComponent cmp = ComponentHelper.getSourceComponentFromLink(link, this);
            if (null == cmp) {
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning the sorce component is null ", new Object[] { LOG_MSG_PREFIX }));
                return;
            }
            if ((cmp instanceof BNanoFunctionBlock))
            {
                BNanoFunctionBlock fb = (BNanoFunctionBlock)cmp;
                if (fb.isTerminalUnassigned())
                {
                    // This flag is set here and read in removed() to skip the link handling when
                    // the link comes from an unassigned terminal. removed() clears it again, so it
                    // applies only to the next removal.
                    this.isKnobRemoveForUnassigned = true;
                    return;
                }
            }
        }
        // Removing a slot with flag bit 0x1000 marks the enclosing IRM folder as changed for
        // facets, annotations and display names.
        if ((getFlags(getSlot(property.getName())) & 0x1000) == 4096) {
            manager.changed(irmFolder, property, new NanoModifiedContext(new NanoModifiedFlags[] { NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES }));
        }
        checkRemoveFB(property, context, manager);
    }

    private void checkRemoveFB(Property property, Context context, BIrmControlManager manager)
    {
        // A control block held directly is first checked with the manager; for BACnet-object block
        // types its details are also removed from the error-view backup component, keyed by the
        // block's unescaped slot path.
        if ((((NProperty)property).value instanceof BINanoControl)) {
            manager.checkRemoveFunctionBlock((BINanoControl)((NProperty)property).value, context);
            BINanoControl nanoCtrl = (BINanoControl)((NProperty)property).value;
            if ((nanoCtrl instanceof BNanoFunctionBlock))
            {
                BNanoFunctionBlock toBeDeletedFB = (BNanoFunctionBlock)nanoCtrl;
                int fbType = toBeDeletedFB.nx().getNanoFBType().getTypeId();
                if (ComponentHelper.isBacnetObject(fbType)) {
                    toBeDeletedFB.getErrorBackupComponentUpdateUtil().removeFBDetailsFromBackupComponentForErrorView(SlotPath.unescape(toBeDeletedFB.getSlotPathOrd().toString()), fbType);
                }
            }
        }
        else if (property.getType() == TYPE)
        {
            // Removing a nested subfolder applies the same per-block checks to every function
            // block that BIrmFolder collects from it, so the whole subtree is checked before it is
            // removed.
            BIrmSubFolder irmSubFolder = (BIrmSubFolder)((NProperty)property).value;
            List<BNanoFunctionBlock> nanoFbs = BIrmFolder.getFunctionBlocksFromSubFolder(irmSubFolder);
            for (BNanoFunctionBlock nanoFb : nanoFbs)
            {
                manager.checkRemoveFunctionBlock(nanoFb, context);
                int fbType = nanoFb.nx().getNanoFBType().getTypeId();
                if (ComponentHelper.isBacnetObject(fbType)) {
                    nanoFb.getErrorBackupComponentUpdateUtil().removeFBDetailsFromBackupComponentForErrorView(SlotPath.unescape(nanoFb.getSlotPathOrd().toString()), fbType);
                }
            }
        }
    }




    @Override
    public void added(Property property, Context context)
    {
        BIrmFolder irmFolder = getIrmFolder();
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".added:{" + Thread.currentThread().getName() + "}'";
        BIrmControlManager manager = getControlManager();
        if (null == irmFolder) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning the irm folder is not present ", new Object[] { LOG_MSG_PREFIX, property.getName() }));
            return;
        }
        // Control-block additions reach the folder even while decoding; every step after the
        // decoding return applies only to live edits.
        if ((((NProperty)property).value instanceof BINanoControl)) {
            irmFolder.handleNanoControlAddedWithContext(context);
        }
        if (context == Context.decoding) {
            return;
        }
        if (null == manager) {
            return;
        }
        BValue bValue = get(property);
        // A child added here no longer counts as deleted, so its deletedFrom ord is cleared.
        if ((bValue instanceof BIIRMSupportedComponent)) {
            ((BIIRMSupportedComponent)bValue).setDeletedFrom(BOrd.NULL);
        }
        if ((getFlags(getSlot(property.getName())) & 0x1000) == 4096) {
            manager.changed(irmFolder, property, new NanoModifiedContext(new NanoModifiedFlags[] { NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES }));
        }
        // When the folder's add handling rejects the block, the notification-class, subscription
        // and control-point steps below are all skipped.
        if (!irmFolder.handleBlockAdded(property, context, irmFolder, manager)) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0} :{1}:{2} Returning handleBlockAdded failed-----", new Object[] { LOG_MSG_PREFIX, irmFolder.currentDeviceName(), property.getName() }));
            return;
        }
        if ((((NProperty)property).value instanceof BDefaultNotificationClasses)) {
            irmFolder.handleDefaultNotificationClassesAdded(property, this, manager, irmFolder);
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0} :{1}:{2} Returning with DefaultNotificationClassesAdded-----", new Object[] { LOG_MSG_PREFIX, irmFolder.currentDeviceName(), property.getName() }));
            return; }
        // A block added while this folder is subscribed is registered with the manager at once,
        // without waiting for a new subscription.
        if (((bValue instanceof BINanoControl)) && (isSubscribed())) {
            manager.subscribed((BINanoControl)bValue);
        }
        // bacnetControlPoint here is the value isChildLegal stored for this same child, so this
        // branch runs only for control points that passed export validation.
        if ((((NProperty)property).value instanceof javax.baja.control.BControlPoint) && (null != bacnetControlPoint)) {
            irmFolder.handleControlPointAdded(this, this.bacnetControlPoint, property, "LOG_CLASS_PREFIX + \".added:{\" + Thread.currentThread().getName() + \"}'\"+ irmFolder.currentDeviceName() + \"'\"", LOG_CLASS_PREFIX, manager);
        }
    }

    public void removed(Property property, BValue oldValue, Context context)
    {
        BIrmFolder irmFolder = getIrmFolder();
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".removed:{" + Thread.currentThread().getName() + "}'";
        BIrmSubFolder irmSubFolder = this;
        BValue bValue = get(property);
        // The flag is read and cleared before any early return, so it never carries over into a
        // later removal, even when this one stops because the folder or manager is missing.
        boolean skipLinkForUnassigned = this.isKnobRemoveForUnassigned;
        this.isKnobRemoveForUnassigned = false;
        if (null == irmFolder) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning the irm folder is not present ", new Object[] { LOG_MSG_PREFIX, property.getName() }));
            return;
        }
        // The folder's execution order is recomputed for every removal once the folder is found,
        // before the manager check.
        irmFolder.setExecutionOrder();
        BIrmControlManager manager = getControlManager();
        if (null == manager) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0}:{1}:{2} Returning with the manager is null -----", new Object[] { LOG_MSG_PREFIX, irmFolder.currentDeviceName(), property.getName() }));
            return;
        }
        // Marks the removed child with this folder's slot path so it records where it was deleted
        // from; added() clears the mark if the child comes back.
        if ((bValue instanceof BIIRMSupportedComponent)) {
            ((BIIRMSupportedComponent)bValue).setDeletedFrom(getSlotPathOrd());
        }
        // Sylk device blocks removed in a station by a plain delete, meaning not a cut and not
        // during a master sync or learn-from-controller pass, go to the folder first; a false
        // result ends the removal handling there.
        if ((Sys.isStation()) && ((bValue instanceof BISylkDeviceFunctionBlock))
                && (((BNanoFunctionBlock)bValue).getPendingAction() != BPendingActionEnum.actionCut)
                && (context != BIrmControlManager.masterSyncContext)
                && (context != BIrmControlManager.learnFromControllerContext)) {
            if (!irmFolder.handleSylkBlockRemoved(bValue)) {
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0} :{1}:{2} Returning handleSylkBlockRemoved returned false-----", new Object[] { LOG_MSG_PREFIX, irmFolder.currentDeviceName(), property.getName() }));
                return;
            }
        }
        irmFolder.handleBlockRemoved(property, context, bValue, irmFolder, manager);
        // Link slots get extra handling unless checkRemove found that the link comes from an
        // unassigned terminal.
        if ((((NProperty)property).value instanceof BLink) && (!skipLinkForUnassigned))
        {
            handleLinkRemoved(property, irmSubFolder, manager);
        }
        else
        {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0} :{1}:{2} Link not removed,isKnobRemoveForUnassigned is true -----", new Object[] { LOG_MSG_PREFIX, irmFolder.currentDeviceName(), property.getName() }));
        }
    }

    private void handleLinkRemoved(Property property, BIrmSubFolder irmSubFolder, BIrmControlManager manager)
    {
        BIrmFolder irmFolder = getIrmFolder();
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleLinkRemoved:{" + Thread.currentThread().getName() + "}'" + irmFolder.currentDeviceName() + "'";
        try {
            BLink link = (BLink)((NProperty)property).value;
            // The link's target slot is on this folder, so the function block behind it is looked
            // up through that folder slot.
            Slot targetSlotOnFolder = irmSubFolder.getSlot(link.getTargetSlotName());
            BComponent targetCmp = irmSubFolder;
            // Only when the manager allows online processing and the folder slot carries flag bit
            // 0x1000 is the target block marked changed and the folder slot reset to the block
            // slot's default value; the IgnoreChangeContext makes this folder's changed() return
            // early for that set.
            if ((manager.canPassForOnlineProcessing()) && ((irmSubFolder.getFlags(targetSlotOnFolder) & 0x1000) == 4096)) {
                FunctionBlockAndSlotFromLink fbSlot = ComponentHelper.getTargetFunctionBlockFromLinkedComponent(targetSlotOnFolder, targetCmp);
                BComponent targetFb = fbSlot.getFb();
                Slot targetFbSlot = fbSlot.getSlot();
                if ((null != targetFb) && (null != targetFbSlot) && ((targetFb instanceof BNanoFunctionBlock))) {
                    manager.changed((BINanoControl)targetFb, targetFbSlot.asProperty(), new NanoModifiedContext(new NanoModifiedFlags[] { NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES }));
                    irmSubFolder.set(targetSlotOnFolder.asProperty(), targetFbSlot.asProperty().getDefaultValue(), new IgnoreChangeContext());
                }
            } else {
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0}:{1} Link removed not processed, Returning-----", new Object[] { LOG_MSG_PREFIX, property.getName() }));
            }
        } catch (Exception ex) {
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.log(Level.FINEST, ex.getMessage(), ex);
            }
        }
    }

    @Override
    public void changed(Property property, Context context)
    {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed:{" + Thread.currentThread().getName() + "}'";
        // Decoding sets and sets made with an IgnoreChangeContext, such as the reset in
        // handleLinkRemoved, are not passed to the manager.
        if ((context == Context.decoding) || ((context instanceof IgnoreChangeContext))) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0}:{1} Returning the context is decoding or ignore the change context-----", new Object[] { LOG_MSG_PREFIX, property.getName() }));
            return;
        }
        BIrmFolder irmFolder = getIrmFolder();
        BIrmControlManager manager =  getControlManager();
        if ((null == irmFolder) || (null == manager)) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0}:{1} Returning irmFolder or the irm control manager is null -----", new Object[] { LOG_MSG_PREFIX, property.getName() }));
            return;
        }
        // A wire-sheet annotation change marks the enclosing IRM folder for facets, annotations
        // and display names; a changed control-block child is passed on with its original context.
        if (property.getName().equals(wsAnnotation.getName())) {
            manager.changed(irmFolder, property, new NanoModifiedContext(new NanoModifiedFlags[] { NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES }));
        }
        if ((((NProperty)property).value instanceof BINanoControl)) {
            manager.changed(irmFolder, property, context);
        }
    }




    @Override
    public void renamed(Property property, String oldName, Context context)
    {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".renamed:{" + Thread.currentThread().getName() + "}'";
        // Renames are handled only inside a station.
        if (!Sys.isStation()) {
            return;
        }
        BIrmFolder irmFolder = getIrmFolder();
        BIrmControlManager manager =  getControlManager();
        if ((null == manager) || (null == irmFolder)) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0}:{1} Returning irmFolder or the irm control manager is null -----", new Object[] { LOG_MSG_PREFIX, property.getName() }));
            return;
        }
        // For a slot with flag bit 0x1000, the folder is marked changed and annotation flags are
        // refreshed on the function blocks reached through the slot's knobs and through its links.
        if ((getFlags(getSlot(property.getName())) & 0x1000) == 4096)
        {
            manager.changed(irmFolder, property, new NanoModifiedContext(new NanoModifiedFlags[] { NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES }));
            BIrmProgram.updateAnnotationFlagOnNanoFunctionBlock(manager, BIrmProgram.getTargetFunctionBlockFromKnobs(getKnobs(getSlot(property.getName()))));
            BIrmProgram.updateAnnotationFlagOnNanoFunctionBlock(manager, BIrmProgram.getTargetFunctionBlockFromLinks(getLinks(getSlot(property.getName()))));
        }
        BValue value = ((NProperty)property).value;
        if ((value instanceof BINanoControl)) {
            manager.functionBlockRenamed((BINanoControl)((NProperty)property).value);
        }
        // Renaming a subfolder or control block refreshes annotation flags on the blocks found
        // from the child's knobs; BACnet and BACnet-reference blocks also update the name in their
        // error-view reference details, which are looked up by the old name.
        if ((value instanceof BIrmSubFolder) || (value instanceof BINanoControl))
        {
            if ((value instanceof BIrmSubFolder)) {
                manager.changed(irmFolder, property, new NanoModifiedContext(new NanoModifiedFlags[] { NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES }));
            }
            if ((value instanceof BComponent)) {
                BIrmProgram.updateAnnotationFlagOnNanoFunctionBlock(manager, BIrmProgram.getTargetFunctionBlockFromComponentKnobs((BComponent)value));
            }
            if ((value instanceof BNanoFunctionBlock)) {
                int fbType = ((BNanoFunctionBlock)value).nx().getNanoFBType().getTypeId();
                if ((ComponentHelper.isBacnetRefObject(fbType)) || (ComponentHelper.isBacnetObject(fbType))) {
                    ((BNanoFunctionBlock)value).getErrorBackupComponentUpdateUtil().updateNameOfRefCmpDetailsComponent(oldName, fbType);
                }
            }
        }
        // The folder's Sylk rename handling runs for every rename that gets this far, whatever the
        // child type.
        irmFolder.handleSylkBlockRenamed(property, oldName, context, manager.getProgram(), get(property));
    }

    public BIrmFolder getIrmFolder()
    {
        // Walks up from this folder until it finds a BIrmFolder; for a subfolder nested two levels
        // below an IRM folder that takes two parent steps. Returns null when the chain ends
        // without one.
        BComponent component = this;
        while ((null != component) && (!(component instanceof BIrmFolder))) {
            component = (BComponent) component.getParent();
        }
        return (BIrmFolder) component;
    }

    public BIrmControlManager getControlManager()
    {
        BIrmFolder irmFolder = getIrmFolder();
        if (null == irmFolder) {
            return null;
        }

        // The manager is returned only after the station has started; before that callers get null
        // and skip their manager work.
        return Sys.isStationStarted() ? irmFolder.nx().getControlManager() : null;
    }

    @Override
    public void checkRename(Property property, String newName, Context context)
    {
        // Outside a station no rename is checked.
        if (!Sys.isStation()) {
            return;
        }
        // Composite slots and subfolder children share the 32-character limit but report different
        // errors; a subfolder held in a composite slot with a too-long name gets the slot-name
        // error, because that check comes first.
        if ((Flags.isComposite(this, property)) && (newName.length() > 32)) {
            throw new IrmProgramException(NanoError.SLOT_NAME_LENGTH_EXCEEDED_LIMIT, null, new Object[]{32});
        }
        BValue bValue = get(property);
        if ((bValue instanceof BIrmSubFolder))
        {
            if (newName.length() > 32) {
                throw new IrmProgramException(NanoError.FOLDER_NAME_LENGTH_EXCEEDED_LIMIT, null, new Object[]{32});
            }
        }
        BIrmFolder irmFolder = getIrmFolder();
        if (null == irmFolder) {
            return;
        }
        // The Sylk rename check runs even without a manager; only the model-change check needs
        // one.
        irmFolder.handleSylkBlockCheckRename(newName, bValue);
        BIrmControlManager manager = getControlManager();
        if (null == manager) {
            return;
        }
        ComponentHelper.checkOperationsForModelChange(context, manager);
    }

    @Override
    public void checkSetFlags(Slot slot, int flags, Context context)
    {
        // Any requested flag set that includes bit 0x400 is rejected with INVALID_FLAG_FANIN
        // before the base class validation runs.
        if ((flags & 0x400) == 1024) {
            throw new IrmProgramException(NanoError.INVALID_FLAG_FANIN);
        }
        super.checkSetFlags(slot, flags, context);
    }
    
    public void knobAdded(Knob knob, Context context)
    {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".knobAdded:{" + Thread.currentThread().getName() + "}'";
        // The link is logged before any check, so it is recorded even when the method returns
        // early.
        BIrmControlManager.printLinkData2(getControlManager(), true, this, knob.getLink());
        BIrmControlManager manager =  getControlManager();
        if (null == manager) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} The Irm control manager is null, Returning", new Object[] { LOG_MSG_PREFIX }));
            return;
        }
        BLink link = knob.getLink();
        if (null == link) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} The Link is null, Returning", new Object[] { LOG_MSG_PREFIX }));
            return;
        }
        // Only links the manager treats as internal are reported as added; the duplicate-link
        // check below runs in both cases.
        if (manager.isInternalLink(link, true)) {
            manager.linkAdded(link, context);
        } else {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} The Link is not the internal link. The Source and Target are different", new Object[] { LOG_MSG_PREFIX }));
        }
        LinkHelper.checkIfLinkAlreadyExistsOnSameSlotAndExitImmediateMode(knob, manager);
        Slot targetSlot = knob.getTargetSlot();
        Slot sourceSlot = knob.getSourceSlot();
        BComponent targetComponent = link.getTargetComponent();
        if ((targetComponent instanceof BNanoFunctionBlock))
        {

            // For physical-point targets that are not onboard sensors, the IO details are marked
            // as connected; knobRemoved makes the matching update with false.
            if ((BIrmControlManager.isPhysicalPoint((BNanoFunctionBlock)targetComponent)) && (!((BNanoFunctionBlock)targetComponent).isOnboardSensorType())) {
                ((BNanoFunctionBlock)targetComponent).getIoComponentUpdateUtil().updateIsInTypeAndIsInCharacteristicConnectedInIOFunctionBlockDetails(link, true);
            }
        }
        // checkAndUpdateFlagsIfLinkFromUnAssignedTerminal is evaluated only when both slots exist;
        // a true result, like a missing slot, skips the modified notifications below.
        if ((null == targetSlot) || (null == sourceSlot) || (BNanoFunctionBlock.checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(link, context, true)))
        {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} The Source or target is not Present or pin is unassigned", new Object[] { LOG_MSG_PREFIX }));
            return;
        }
        BIrmFolder irmFolder = getIrmFolder();
        if (null != irmFolder) {
            // The folder property named after this subfolder is marked changed, and after it the
            // function block found behind the composite link, when one is found.
            manager.changed(irmFolder, irmFolder.getProperty(getName()), new NanoModifiedContext(new NanoModifiedFlags[] { NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES }));
        } else {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} The irm folder is not present Returning", new Object[] { LOG_MSG_PREFIX }));
        }
        FunctionBlockAndSlotFromLink fbAndLink = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(knob.getLink());
        if ((null != fbAndLink) && (fbAndLink.getFb() != null) && (fbAndLink.getSlot() != null)) {
            manager.changed((BINanoControl)fbAndLink.getFb(), fbAndLink.getSlot().asProperty(), new NanoModifiedContext(new NanoModifiedFlags[] { NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES }));
        }
    }

    /**
     * Updates the IO connection details of a physical point target for the removed link
     * and informs the control manager about the removed link.
     * @param knob {@link Knob}
     * @param context {@link Context}
     */
    public void knobRemoved(Knob knob, Context context)
    {
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".knobRemoved:{" + Thread.currentThread().getName() + "}'";
        BIrmControlManager.printLinkData2(getControlManager(), false, this, knob.getLink());
        final BIrmControlManager manager =  getControlManager();
        BLink link = knob.getLink();
        // The IO connection update for physical-point targets runs before the manager check, so it
        // also happens when there is no manager.
        if (link != null)
        {
            BComponent targetComponent = link.getTargetComponent();
            if (targetComponent instanceof BNanoFunctionBlock)
            {
                if ((BIrmControlManager.isPhysicalPoint((BNanoFunctionBlock)targetComponent)) && (!((BNanoFunctionBlock)targetComponent).isOnboardSensorType())) {
                    ((BNanoFunctionBlock)targetComponent).getIoComponentUpdateUtil().updateIsInTypeAndIsInCharacteristicConnectedInIOFunctionBlockDetails(link, false);
                }
            }
        } else {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} The Link is null, Returning", new Object[] { LOG_MSG_PREFIX }));
        }
        // The manager is told about the removed link only when both ends of the link are
        // IRM-supported components.
        if ((null == manager) || (null == link) || (!manager.isLinkImmEndsAreIRMSuppComp(link))) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} The Link or irm control manager or the link is not supported by irm component is null, Returning", new Object[] { LOG_MSG_PREFIX }));
            return;
        }
        manager.linkRemoved(knob.getLink());
    }

    public void updateSubFolderVirtualData(BIrmFolder irmFolder)
    {
        // Recreates the virtual data if it is missing and takes an id from the program's unique-id
        // source only while the id is still -1, so an id that has been given is kept across later
        // updates.
        if (null == getSubFolderVirtualData()) {
            setSubFolderVirtualData(new BIRMSubFolderVirtualData());
        }
        if (getSubFolderVirtualData().getId() == -1) {
            getSubFolderVirtualData().setId(irmFolder.nx().getProgram().getUniqueId());
        }
        getSubFolderVirtualData().updateSubFolderVirtualData(irmFolder, this);
    }

    @Override
    public void setFolderAnnotation(BWsAnnotation v)
    {
        // Builds a new annotation from the given position and width instead of storing the
        // instance passed in.
        BWsAnnotation wsNewAnnotation = BWsAnnotation.make(v.p, v.q, v.wixelWidth);
        setWsAnnotation(wsNewAnnotation);
    }

    public void reordered(Context context)
    {
        BIrmFolder irmFolder = getIrmFolder();
        BIrmControlManager manager =  getControlManager();
        String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".reordered:{" + Thread.currentThread().getName() + "}'";
        if ((null == manager) || (null == irmFolder)) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} The irm folder or the irm control manager is not present Returning", new Object[] { LOG_MSG_PREFIX }));
            return;
        }
        // When the folder's reorder handling returns false, no block is notified; otherwise each
        // function block reached through this folder's composite slots, links and knobs is marked
        // changed with a null property.
        if (!irmFolder.handleReordered(manager, irmFolder)) {
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} The Function Block are in the order ", new Object[] { LOG_MSG_PREFIX, irmFolder, irmFolder.currentDeviceName() }));
            return;
        }
        List<BNanoFunctionBlock> compositeSlots = irmFolder.getFBFromCompositedSlotsForLinksAndKnobs(this);
        for (BNanoFunctionBlock fb : compositeSlots) {
            manager.changed(fb, null, new NanoModifiedContext(new NanoModifiedFlags[] { NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES }));
        }
    }

    private BNanoFunctionBlock getNanoFunctionBlockFromLink(BLink link)
    {
        BIrmProgram.activeLink(link);
        BComponent sourceComponent = link.getSourceComponent();
        if ((sourceComponent instanceof BNanoFunctionBlock)) {
            return (BNanoFunctionBlock)sourceComponent;
        }
        if (((sourceComponent instanceof BIrmFolder)) || ((sourceComponent instanceof BIrmSubFolder)))
        {
            Slot sourceSlot = link.getSourceSlot();
            BLink[] links = sourceComponent.getLinks(sourceSlot);
            if ((links.length > 0) && (ComponentHelper.isCompositedLink(links[0]))) {
                return getNanoFunctionBlockFromLink(links[0]);
            }
        }
        return null;
    }

    private BNanoFunctionBlock getNanoFunctionBlockFromKnob(Knob knob)
    {
        BComponent targetComponent = knob.getTargetComponent();
        if ((targetComponent instanceof BNanoFunctionBlock)) {
            return (BNanoFunctionBlock)targetComponent;
        }
        if (((targetComponent instanceof BIrmFolder)) || ((targetComponent instanceof BIrmSubFolder)))
        {
            Slot targetSlot = knob.getTargetSlot();
            Knob[] knobs = targetComponent.getKnobs(targetSlot);
            if ((knobs.length > 0) && (ComponentHelper.isCompositedLink(knob.getLink()))) {
                return getNanoFunctionBlockFromKnob(knobs[0]);
            }
        }
        return null;
    }


    @Override
    public void started()
            throws Exception
    {
        // The parent must implement IIrmFolder; its execute counter is increased and the new value
        // becomes this folder's execution number, so under a subfolder whose counter is 0 the
        // first child started gets 1 and the next gets 2.
        IIrmFolder folder = (IIrmFolder)getParent();
        folder.setExecuteNo(folder.getExecuteNo() + 1);
        setExecution(folder.getExecuteNo());
        super.started();
        // A folder that arrives from a cut restarts its own child counter at zero; the pending
        // action is then cleared in every case.
        BPendingActionEnum pa = getPendingAction();
        if (pa == BPendingActionEnum.actionCut) {
            setExecuteNo(0);
        }
        setPendingAction(BPendingActionEnum.actionNone);
        // The manager ord is recorded only once the station has started and this folder is
        // running.
        if (!Sys.isStationStarted()) {
            return;
        }
        if (isRunning())
        {
            BIrmControlManager manager =  getControlManager();
            if (null == manager) {
                return;
            }
            BOrd managerHandleOrd = manager.getHandleOrd();
            if (null == managerHandleOrd) {
                setManagerOrd(BOrd.NULL);
            } else {
                setManagerOrd(managerHandleOrd);
            }
        }
    }

    @Override
    public void setExecuteNo(int no)
    {
        this.childComponentExecutionOrder = no;
    }

    @Override
    public int getExecuteNo()
    {
        return this.childComponentExecutionOrder;
    }

    public boolean isBreadcrumbChainBroken()
    {
        return this.breadcrumbChainBroken;
    }

    public void setBreadcrumbChainBroken(boolean breadcrumbChainBroken)
    {
        this.breadcrumbChainBroken = breadcrumbChainBroken;
    }





    @Override
    public AgentList getAgents(Context cx)
    {
        AgentList agents = super.getAgents(cx);

        // In a station the agent list is returned unchanged; elsewhere the four generic sheet
        // views are removed and IrmWireSheet, when present, is moved to the top. A list of
        // categorysheet, WireSheet and IrmWireSheet ends up holding only IrmWireSheet.
        if (Sys.getStation() != null)
        {
            return agents;
        }
        AgentInfo wiresheetAgentInfo = null;
        List removeableAgentList = new ArrayList();

        for (AgentInfo agentInfo : agents)
        {
            String typeName = agentInfo.getAgentType().getTypeName();
            if ((!"categorysheet".equalsIgnoreCase(typeName))
                    && (!"PointViewWidget".equalsIgnoreCase(typeName))
                    && (!"EnhancedWireSheet".equalsIgnoreCase(typeName))
                    && (!"WireSheet".equalsIgnoreCase(typeName)))
            {
                if ("IrmWireSheet".equalsIgnoreCase(typeName)) {
                    wiresheetAgentInfo = agentInfo;
                }
            }
            else {
                removeableAgentList.add(agentInfo);
            }
        }
        // Removal happens after the scan so the agent list is not changed while it is being
        // iterated.
        for (AgentInfo agentInfo : (List<AgentInfo>) removeableAgentList) {
            agents.remove(agentInfo);
        }
        if (wiresheetAgentInfo != null) {
            agents.toTop(wiresheetAgentInfo);
        }
        return agents;
    }

    public void synchronizeToTarget(BIIRMSupportedComponent target, Map<BIIRMSupportedComponent, BIIRMSupportedComponent> irmSupportedCmpRenameMap)
    {
        // A null target is ignored; any target that is not a BIrmSubFolder throws.
        if (target == null) {
            return;
        }
        if (!(target instanceof BIrmSubFolder)) {
            throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
        }
        BIrmSubFolder targetSubFolder = (BIrmSubFolder)target;
        ComponentHelper.syncIRMSupportedComponentName(this, targetSubFolder, irmSupportedCmpRenameMap);
        ComponentHelper.syncSubFolderPosition(this, targetSubFolder);

        // Children are paired by position, so source child i maps to targetChildren[i]. When the
        // source has more children, say three against two, the third is created in the target
        // under the source child's name and then synchronized; nested subfolders recurse through
        // this same method.
        BIIRMSupportedComponent[] sourceChildren = (BIIRMSupportedComponent[])getChildren(BIIRMSupportedComponent.class);
        BIIRMSupportedComponent[] targetChildren = ComponentHelper.cropTargetNanoComponents(sourceChildren, targetSubFolder, BIrmControlManager.masterSyncContext);
        for (int i = 0; i < sourceChildren.length; i++)
        {
            BIIRMSupportedComponent sourceChild = sourceChildren[i];
            if ((sourceChild instanceof BIrmSubFolder))
            {
                BIrmSubFolder srcSubFolder = (BIrmSubFolder)sourceChild;
                if (i >= targetChildren.length)
                {
                    BIrmSubFolder newTargetSubFolder = new BIrmSubFolder();
                    targetSubFolder.add(srcSubFolder.getName(), newTargetSubFolder);
                    srcSubFolder.synchronizeToTarget(newTargetSubFolder, irmSupportedCmpRenameMap);
                }
                else
                {
                    BIrmSubFolder targetSubFolderChild = (BIrmSubFolder)targetChildren[i];
                    srcSubFolder.synchronizeToTarget(targetSubFolderChild, irmSupportedCmpRenameMap);
                }
            }
            else if ((sourceChild instanceof BNanoFunctionBlock))
            {
                BNanoFunctionBlock srcChildFb = (BNanoFunctionBlock)sourceChild;
                if (i >= targetChildren.length)
                {
                    // A missing function block is built by the factory from the source block's
                    // type and added with the master sync context before its settings are copied.
                    BINanoControl newTargetFb = NanoFbFactory.createNanoFunctionBlock(srcChildFb.nx().getNanoFBType());
                    if (!(newTargetFb instanceof BNanoFunctionBlock)) {
                        throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
                    }
                    targetSubFolder.add(srcChildFb.comp().getName(), (BNanoFunctionBlock)newTargetFb, BIrmControlManager.masterSyncContext);
                    srcChildFb.synchronizeToTarget((BNanoFunctionBlock)newTargetFb, irmSupportedCmpRenameMap);
                }
                else
                {
                    srcChildFb.synchronizeToTarget((BNanoFunctionBlock)targetChildren[i], irmSupportedCmpRenameMap);
                }
            }
            else if ((sourceChild instanceof BIrmWsTextBlock))
            {
                BIrmWsTextBlock srcTextBlock = (BIrmWsTextBlock)sourceChild;
                if (i >= targetChildren.length)
                {
                    BIrmWsTextBlock newTargetTextBlock = new BIrmWsTextBlock();
                    targetSubFolder.add(srcTextBlock.getName(), newTargetTextBlock);
                    srcTextBlock.synchronizeToTarget(newTargetTextBlock, irmSupportedCmpRenameMap);
                }
                else
                {
                    srcTextBlock.synchronizeToTarget(targetChildren[i], irmSupportedCmpRenameMap);
                }
            }
        }
    }

    public boolean isChildLegal(BComponent child)
    {
        BIrmFolder irmFolder = getIrmFolder();
        // Cleared on every call so added() only sees a control point validated for the current
        // child.
        this.bacnetControlPoint = null;
        // A control point is accepted when the folder's BACnet export validation returns a point;
        // otherwise it must pass the type list below like any other child.
        if (((child instanceof javax.baja.control.BControlPoint)) && (null != irmFolder))
        {
            bacnetControlPoint = irmFolder.validateBACnetExportPoints(this, (javax.baja.control.BControlPoint)child, "LOG_CLASS_PREFIX + \".isChildLegal:'\" + irmFolder.currentDeviceName() + \"'\"", LOG_CLASS_PREFIX);
            if (bacnetControlPoint != null) {
                return true;
            }
        }
        // Allowed children are function blocks, default notification classes, both kinds of text
        // block, nested subfolders and template:TemplateConfig types; anything else throws
        // WRONG_CHILD_FOR_FOLDER.
        if ((!(child instanceof BNanoFunctionBlock)) &&
                (!(child instanceof BDefaultNotificationClasses)) && (
                !(child instanceof BWsTextBlock)) &&
                (!(child instanceof BIrmSubFolder)) &&
                (!(child.getType().is(BTypeSpec.make("template:TemplateConfig").getTypeInfo()))) &&
                (!(child instanceof BIrmWsTextBlock)))
        {
            throw new IrmProgramException(NanoError.WRONG_CHILD_FOR_FOLDER);
        }
        return true;
    }

    @Override
    public BIrmProgram getProgram()
    {
        // Reaches the program through the control manager, which getControlManager returns only
        // once the station has started.
        return getControlManager().getProgram();
    }


    @Override
    public void addCompositeSlotOrderDetails(String slotName, int slotIndex)
    {
        // A repeated index overwrites the earlier name: putting (3, "a") and then (3, "b") leaves
        // 3 mapped to "b".
        if (null == getCompositeSlotOrder()) {
            setCompositeSlotOrder(new HashMap<Integer,String>());
        }
        getCompositeSlotOrder().put(slotIndex, slotName);
    }

    public Map<Integer, String> getCompositeSlotOrder() {
        return this.compositeSlotOrder;
    }

    private void setCompositeSlotOrder(Map<Integer, String> compositeSlotOrder) {
        this.compositeSlotOrder = compositeSlotOrder;
    }

    @Override
    public void setJustAdded(boolean i) {
        this.justAdded = i;

    }

    @Override
    public boolean isJustAdded() {
        return this.justAdded;
    }

    @Override
    public void setDescStartedProcessed(boolean i) {
        this.descendantsStartedProcessed = i;
    }

    @Override
    public boolean isDescendantsStartedProcessed() {
        return this.descendantsStartedProcessed;
    }

    @Override
    public void descendantsStarted()
            throws Exception
    {
        // After the base start, the folder is flagged as processed and no longer just added.
        super.descendantsStarted();
        setDescStartedProcessed(true);
        setJustAdded(false);
        BHonVersion moduleVersion = BHonVersion.getModuleVersion(getType(), RuntimeProfile.rt);
        // The finally block writes the running module version into toolVersion on every path,
        // including the early return for a null stored version.
        try {
            if (BHonVersion.isNull(getToolVersion())) {
                return;
            }
            if (getToolVersion().compareToolVersion(moduleVersion) < 0) {}
        }
        finally
        {
            setToolVersion(moduleVersion);
        }
    }

    @Override
    public void setPendingMove(boolean v)
    {
        super.setPendingMove(v);
        // Only a true value records a cut; clearing the move leaves the pending action unchanged
        // until started() resets it.
        if (v) {
            setPendingAction(BPendingActionEnum.actionCut);
        }
    }

    protected LinkCheck doCheckLink(final BComponent source, Slot sourceSlot, Slot targetSlot, final Context cx)
    {
        // Link validation is handed entirely to LinkHelper; the context is not passed on.
        return LinkHelper.activateAndValidateLinkCreation(source, sourceSlot, targetSlot);
    }

    public void atSteadyState()
    {
        BIrmControlManager manager =  getControlManager();
        if ((null != manager) && (null == getManagerOrd())) {
            setManagerOrd(manager.getHandleOrd());
        }
    }

    /**
     * Fetches all the IRMSubFolders under the IrmSubFolder instance basically includes the sub folders under that sub-folder recursively
     * @return List of {@link BIrmSubFolder}
     */
    public List<BIrmSubFolder> getChildIRMSubFolders()
    {
        // Collects subfolders depth first, each folder before its own descendants: for children A
        // (which holds C) and B the result is A, C, B. Only BIrmSubFolder children are followed,
        // so subfolders under other child types are not reached.
        List<BIrmSubFolder> allSubFolders = new ArrayList<BIrmSubFolder>();
        BIrmSubFolder[] children = (BIrmSubFolder[]) getChildren(BIrmSubFolder.class);
        for (BIrmSubFolder irmSubFolder: children)
        {
            allSubFolders.add(irmSubFolder);
            allSubFolders.addAll(irmSubFolder.getChildIRMSubFolders());
        }
        return allSubFolders;
    }

    @Override
    public boolean isSubscribedForRead() {
        // Reports the subscription state of the subscriber child component, not of this folder
        // itself.
        return this.getSubscriberComponent().isSubscribed();
    }
}
