package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.MasterSyncOperationHelper;
import com.honeywell.versionmanager.BHonVersion;

import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWsTextBlock;

/**
 * Slot declarations for the hand-written properties below. toolVersion, pendingAction, managerOrd
 * and deletedFrom are hidden and read-only. pendingAction and deletedFrom are also transient, so
 * they are not saved with the station.
 */
@NiagaraProperties({
		@NiagaraProperty(name = "toolVersion", type = "BHonVersion", defaultValue = "BHonVersion.NULL", flags = Flags.READONLY | Flags.HIDDEN),
		@NiagaraProperty(name = "pendingAction", type = "BPendingActionEnum", defaultValue = "BPendingActionEnum.DEFAULT", flags = Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY),
		@NiagaraProperty(name = "managerOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = Flags.READONLY | Flags.HIDDEN), 
		@NiagaraProperty(name = "masterSyncEnabled", type = "baja:Boolean", defaultValue = "BBoolean.TRUE"),
		@NiagaraProperty(name = "deletedFrom", type = "BOrd", defaultValue = "BOrd.NULL", flags = Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY)
})
public class BIrmWsTextBlock extends BWsTextBlock implements BIIRMSupportedComponent {

	/*-
	 * For last modified information
	 */
	public static final Property toolVersion = newProperty(Flags.HIDDEN | Flags.READONLY, BHonVersion.NULL, null);

	public BHonVersion getToolVersion() {
		return (BHonVersion)get(toolVersion);
	}
	public void setToolVersion(BHonVersion v) {
		set(toolVersion, v, null);
	}
///////////////////////////////////////////////////////////////
// Property: pendingAction
///////////////////////////////////////////////////////////////

    /*-
	For list view in control program manager, whether the fb has been created, deleted, or modified.
	It is transient property
	 */
    public static final Property pendingAction = newProperty(Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY, BPendingActionEnum.DEFAULT, null);

    public BPendingActionEnum getPendingAction() {
        return (BPendingActionEnum)get(pendingAction);
    }
    public void setPendingAction(BPendingActionEnum v) {
        set(pendingAction, v, null);
    }

///////////////////////////////////////////////////////////////
// Property: managerOrd
///////////////////////////////////////////////////////////////

    public static final Property managerOrd = newProperty(Flags.HIDDEN|Flags.READONLY, BOrd.NULL, null);

    public BOrd getManagerOrd() {
        return (BOrd)get(managerOrd);
    }
    public void setManagerOrd(BOrd v) {
        set(managerOrd, v, null);
    }

///////////////////////////////////////////////////////////////
// Property: masterSyncEnabled
///////////////////////////////////////////////////////////////

    /*-
    For master sync whether it's enable or not
     */
    public static final Property masterSyncEnabled = newProperty(0, BBoolean.TRUE.getBoolean(), null);

    public boolean getMasterSyncEnabled() {
        return getBoolean(masterSyncEnabled);
    }

    public void setMasterSyncEnabled(boolean v)
    {
        setBoolean(masterSyncEnabled, v, null);
    }

///////////////////////////////////////////////////////////////
// Property: deletedFrom
///////////////////////////////////////////////////////////////

    /*-
    For text block deletes, keeps a reference to where it was deleted from
     */
    public static final Property deletedFrom = newProperty(Flags.TRANSIENT | Flags.HIDDEN | Flags.READONLY, BOrd.NULL, null);

    @Override
    public BOrd getDeletedFrom()
    {
        return (BOrd)get(deletedFrom);
    }

    @Override
    public void setDeletedFrom(BOrd v)
    {
        set(deletedFrom, v, null);
    }

    /**
     * Get the type of this component.
     * @return The component's type.
     */
    @Override
	public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BIrmWsTextBlock.class);

    //////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Checks whether the given parent may hold this text block
     *
     * @param p
     *            the BComponent parent
     * @return true if the parent is legal
     * @throws IrmProgramException
     *             thrown if the parent is not an irm folder or sub folder,
     *             or is an RS485 bus or wall module folder
     */

    @Override
    public boolean isParentLegal(BComponent p) {
        // Outside a station any parent is accepted. The folder rules below apply only at station
        // runtime.
        if (!Sys.isStation()) {
            return true;
        }
        if (p instanceof BIrmFolder || p instanceof BIrmSubFolder) {
            if (p instanceof BIrmFolder){
                final BIrmFolder _irmFolder = (BIrmFolder) p;
                // The folder type is compared by ordinal. RS485 bus and wall module folders refuse
                // text blocks with an exception carrying a specific error, not a false return.
                if (_irmFolder.getFolderType().ordinal() == NanoFolderType.RS485_BUS.ordinal() || _irmFolder.getFolderType().ordinal() == NanoFolderType.WALL_MODULE.ordinal()) {
                    throw new IrmProgramException(NanoError.NO_PERMISSION_WSTEXTBLOCK_CREATE);
                }
            }
            return true;
        } else {
            // Any parent that is neither an irm folder nor a sub folder is refused with an
            // exception rather than false.
            throw new IrmProgramException(NanoError.WRONG_PARENT_FOR_IRMWSTEXTBLOCK);
        }

    }

    /*-
    used to send message to irmcontrolmanager for property value change
     */

    @Override
    public void changed(Property property, Context context) {

        // Changes fired while the component is decoded from storage are ignored, so loading a
        // station does not report every slot as modified.
        if (context == Context.decoding) return;
        // The control manager is reached through the enclosing irm folder. Without a running
        // station, a folder or a manager, nothing is reported.
        if (isRunning() && Sys.isStation()) {
            BIrmFolder irmFolder = getIrmFolder();

            if (null ==irmFolder) return;

            BIrmControlManager cm = irmFolder.nx().getControlManager();

            if (null ==cm) return;

            // Changes to the bookkeeping slots managerOrd, pendingAction and toolVersion are not
            // forwarded, so tracking updates alone do not mark the block as modified.
            if(!property.getName().equals(managerOrd.getName()) && !property.getName().equals(pendingAction.getName()) &&
                    !property.getName().equals(toolVersion.getName()))
            {
                cm.changed(getIrmFolder(), property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
            }
        }

    }

    /*-
    Stamps the tool version with the current module version once started.
     */
    @Override
	public void descendantsStarted() throws Exception {
        // The superclass start-up runs first. The version stamp below is applied after it.
        super.descendantsStarted();
      	BHonVersion currentVersion = BHonVersion.getModuleVersion(this.getType(), RuntimeProfile.rt);

		// The finally block stamps the current module version on every path, including the early
		// return when no version was stored yet.
		try {
			if ((BHonVersion.isNull(getToolVersion()))) {
				return;
			}
			if (getToolVersion().compareToolVersion(currentVersion) < 0) {
			}
			
		} finally {

			setToolVersion(currentVersion);
		}
    }

    /*-
    Utility method to get parent IrmProgram object for nx tree
     */
    @Override
    public BIrmProgram getProgram() {
        BIrmProgram pllgm = null;
        
        // component's control manager
        BIrmControlManager control = getIrmFolder().nx().getControlManager();
        // if get manager
        if (control != null) {
            // get program
            pllgm = control.getProgram();
        }
        
        return pllgm;
    }

    /*-
   Utility method to get the parent irm folder for this component
    */
    public BIrmFolder getIrmFolder() {
        // The search starts at this component itself and climbs parents. It returns null if no
        // ancestor is an irm folder.
        BComponent component = this;
        // Find first BIrmFolder parent
        while (null != component) {
            if(component instanceof BIrmFolder) break;
            component = (BComponent) component.getParent();
        }
        return (BIrmFolder) component;
    }

    /**
     * This method implements the text block synchronization between
     * two IrmProjects.
     * @param cmp	the IrmWsTextBlock to sync with this one
     * @param irmSupportedCmpRenameMap	map of renamed components
     */
    public void synchronizeToTarget(final BIIRMSupportedComponent cmp, final Map<BIIRMSupportedComponent, BIIRMSupportedComponent> irmSupportedCmpRenameMap) {

        // Both the Type and the Java class must match. Null or any other block type is rejected
        // with an exception.
        if (cmp == null || cmp.getType() != getType() || !(cmp instanceof BIrmWsTextBlock)) {
            throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
        }

        final BIrmWsTextBlock irmCmp = (BIrmWsTextBlock) cmp;

        // Name and position are always synced. The master sync of the rest of the content runs
        // only when both blocks have masterSyncEnabled set.
        ComponentHelper.syncIRMSupportedComponentName(this, irmCmp, irmSupportedCmpRenameMap);
        ComponentHelper.syncTextBlockPosition(this, irmCmp);
        if (irmCmp.getMasterSyncEnabled() && getMasterSyncEnabled()) {
            MasterSyncOperationHelper.syncFromSrcComponentToTargetComonent(this, irmCmp);
        }

    }
    
    /*-
    call the subscription method on irm program
     */
    public void subscribed() {
        // Registers this block with its enclosing irm program for subscription handling. If no
        // program is found, nothing happens.
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null!=irmProgram) {
            irmProgram.addSubscriptionForIrmProgram(this);
        }
    }
    /*-
    call the un subscription method on irm program
     */
    public void unsubscribed()
    {
        // Mirrors subscribed(): the block is removed from the enclosing program's subscriptions,
        // if a program is found.
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null!=irmProgram) {
            irmProgram.removeTheSubscriptionOnIrmProgram(this);
        }
    }
}
