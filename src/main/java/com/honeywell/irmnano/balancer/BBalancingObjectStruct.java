package com.honeywell.irmnano.balancer;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Balancing Object comprises value of balancing object, property Id,Balancing point parent and object mapping
 */

@NiagaraType
@NiagaraProperties
({
    // Slot order matters: masterSyncEnabled, objectMapping and the rest are referenced by these
    // property objects in changed() and getSlotFacets().
    @NiagaraProperty(
            name="masterSyncEnabled",
            type="baja:Boolean",
            defaultValue="BBoolean.TRUE"
    ),
    @NiagaraProperty(
            name="propertyId",
            type="int",
            defaultValue="0",
            flags=1
    ),
    @NiagaraProperty(
            name="MappingStatus",
            type="BStatus",
            defaultValue="BStatus.ok",
            flags=1
    ),
    @NiagaraProperty(
            name="faultCause",
            type="String",
            defaultValue="",
            flags=1,
            facets={@Facet(name="BFacets.MULTI_LINE", value="BBoolean.TRUE")}
    ),
    @NiagaraProperty(
            name="objectMapping",
            type="BOrd",
            defaultValue="BOrd.NULL"
    ),
    @NiagaraProperty(
            name="value",
            type="float",
            defaultValue="0.0f",
            flags=1
    ),
})
public class BBalancingObjectStruct extends BComponent
{

    /* ------------------------------------------------------------
     Fields
     ------------------------------------------------------------ */

    private static final String ORD_EXCEPTION = "ord.exception";

    /*
     * makes the instance of BalancingObjectStruct with its properties
     */

    public static BBalancingObjectStruct make(int propID, BOrd objectMapping)
    {
        BBalancingObjectStruct balancingObject = new BBalancingObjectStruct();
        balancingObject.setPropertyId(propID);
        balancingObject.setObjectMapping(objectMapping);
        return balancingObject;
    }

    /*
     * make an instance of BalancingObjectStruct with its property Id
     */
    public static BBalancingObjectStruct make(int propID)
    {
        BBalancingObjectStruct balancingObject = new BBalancingObjectStruct();
        balancingObject.setPropertyId(propID);
        return balancingObject;
    }

    public static BBalancingObjectStruct make(int propertyID, boolean value, int flags)
    {
        BBalancingObjectStruct balancingObject = new BBalancingObjectStruct();
        balancingObject.setPropertyId(propertyID);
        balancingObject.setMasterSyncEnabled(value);
        // Applies the caller's flags to the masterSyncEnabled slot of this new instance; the field
        // is the static Property, not the boolean argument.
        balancingObject.setFlags(masterSyncEnabled, flags);

        return balancingObject;
    }

    public static BBalancingObjectStruct make(int propertyID, boolean isMasterSyncEnabled)
    {
        BBalancingObjectStruct balancingObject = new BBalancingObjectStruct();
        balancingObject.setPropertyId(propertyID);
        balancingObject.setMasterSyncEnabled(isMasterSyncEnabled);
        return balancingObject;
    }

    /*
     * Slot facets with units accodingly depending on property usage
     */

    @Override
    public BFacets getSlotFacets(Slot slot)
    {
        // Only the value slot gets unit facets, and only once the struct sits under a
        // BGlobalBalancingObject; any other slot returns BFacets.NULL rather than the inherited
        // facets.
        if(slot==value&&null!=getBalancingObject())
        {
            BFacets facets = super.getSlotFacets(slot);
            BUnit unit = getBalancingObject().getUnits(this);
            if(unit!=null)
            {
                // Adds a "units" facet on top of the inherited facets; without a unit the
                // inherited facets are returned unchanged.
                facets = BFacets.make(facets, "units", unit);
            }
            return facets;
        }
        return BFacets.NULL;
    }
    /*
     * Parent Object
     */
    protected BGlobalBalancingObject getBalancingObject()
    {
        // Throws ClassCastException if the parent is not a BGlobalBalancingObject; callers assume
        // this struct is only ever parented there.
        return ((BGlobalBalancingObject)getParent());
    }
    /*
     * Reacts to user changes of the object mapping and the master sync flag
     */

    @Override
    public void changed(Property property, Context cx)
    {

        super.changed(property, cx);
        // Reactions run only in a running station at steady state, so loading or decoding a
        // station does not trigger validation or a control manager update.
        if(Sys.isStation()&&Sys.atSteadyState()&&isRunning())
        {
            // Changes made by the balancing logic itself, master sync or learning from the
            // controller are ignored here to avoid re-validating and re-notifying in a loop.
            if((cx instanceof BalancingObjectContext)||(cx==BIrmControlManager.masterSyncContext)||(cx==BIrmControlManager.learnFromControllerContext))
            {
                return;
            }
            // Status and fault cause are written by updateStatus(); reacting to them would recurse
            // back into validation.
            if(property.equals(faultCause)||property.equals(MappingStatus))
            {
                return;
            }

            if(property==objectMapping)
            {

                // Normalises the ord to a handle ord under a BalancingObjectContext, which the
                // check above skips, so this set does not re-enter changed() with full processing.
                ComponentHelper.changeToHandleOrdFromSlotpathOrd(this, property, new BalancingObjectContext());
                validateObjectMappingOrd();
                // Runs after validation so the control manager sees the updated mapping status.
                handleTheModifications();
            }
            if (property == masterSyncEnabled)
            {
            	handleTheModifications();
            }
        }
    }

 	private void handleTheModifications() {
 		// Assumes the grandparent is a BIrmControlManager; any other nesting throws
 		// ClassCastException.
 		BIrmControlManager ctrlManager = (BIrmControlManager)this.getParent().getParent();
         ctrlManager.changed(ctrlManager.getProgram(), BIrmControlManager.GlobalBalancingObject, new NanoModifiedContext(NanoModifiedFlags.MODIFIED_CTRL_MANAGER_CONFIG));
 	}

    public void validateObjectMappingOrd()
    {
        // An empty or null mapping is treated as "no mapping" and resets status to ok instead of
        // failing resolution.
        BOrd objectMappingOrd = getObjectMapping().getOrd();
        if((null!=objectMappingOrd)&&(!objectMappingOrd.isNull()))
        {

            List<String> errorMessages = validateConditions(objectMappingOrd);
            if (errorMessages.isEmpty()){
                updateStatus(BStatus.ok, "");
            }else {
                // Only the first error is shown as the fault cause even when both checks fail.
                updateStatus(BStatus.fault, errorMessages.get(0));
            }

            // Duplicate detection runs after this struct's own checks, so the parent may override
            // the status set just above.
            getBalancingObject().validateDuplicateObjectsMappingAndUpdateStatus(this);
        }
        else
        {
            updateStatus(BStatus.ok, "");
            getBalancingObject().validateMappingStatus();
        }
    }

    private List<String> validateConditions(BOrd objectMappingOrd) {
        List<String> errorMessages = new ArrayList<String>();

        // A failing resolve or cast in either check yields a single generic ord exception message;
        // messages already added stay in the list before it.
        try {
            if (!isObjectAndFBInSameDevice(objectMappingOrd)) {
                errorMessages.add(LexiconUtil.getLexicon().getText("not.same.parent.device"));
            }
            if (!isBacnetObject(objectMappingOrd)) {
                errorMessages.add(LexiconUtil.getLexicon().getText("bacnet.value.allowed"));
            }
        }catch(Exception e) {
            errorMessages.add(LexiconUtil.getLexicon().getText("ord.exception"));
            LOG.log(Level.SEVERE,LexiconUtil.getLexicon().getText("ord.exception"));
        }
        return errorMessages;
    }
    public void updateStatus(BStatus status,String faultCause)
    {
        setMappingStatus(status);
        setFaultCause(faultCause);
    }

    public boolean isBacnetObject(BOrd bacnetOrd) {

        // Assumes the ord resolves to a BNanoFunctionBlock; any other target throws
        // ClassCastException, caught in validateConditions().
        BObject bacnetObject = bacnetOrd.resolve(Sys.getStation()).get();
        return (ComponentHelper.isBacnetObject2(((BNanoFunctionBlock) bacnetObject).nx().getNanoFBType().getTypeId()));
    }

    public boolean isObjectAndFBInSameDevice(BOrd bacnetOrd) {
        BObject bacnetObject = bacnetOrd.resolve(Sys.getStation()).get();
        // Compared by reference; if neither side has a BIrmBacnetDevice ancestor both are null and
        // the check passes.
        return (getIrmDevice((BComplex) bacnetObject)==getIrmDevice(this));
    }

    // Walks up the parent chain including the start object; returns null when no BIrmBacnetDevice
    // ancestor exists.
    public BIrmBacnetDevice getIrmDevice(BComplex object) {
        do {
            if (object instanceof BIrmBacnetDevice)
            {
                return (BIrmBacnetDevice) object;
            }
            object = object.getParent();
        } while(object != null);
        return null;
    }
    /* ------------------------------------------------------------
 *                           toString
 *   ------------------------------------------------------------ */
    @Override
    public String toString(Context cx)
    {
        // Example: id 5, value 20.0 with unit cfm gives "ID: 5_Value: 20.0 cfm".
        String s = "ID: "+Integer.toString((getPropertyId()))+"_";
        // Needs a BGlobalBalancingObject parent; unlike getSlotFacets there is no null check here.
        BUnit unit = getBalancingObject().getUnits(this);

        if(unit!=null)
        {
            s += "Value: "+getValue()+" "+unit;
        }
        else
        {
            s += "Value: "+getValue();
        }
        return s;

    }
    // Registers with the enclosing IRM program only if one is found; with no program, subscription
    // is silently skipped.
    public void subscribed() {
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if(null != irmProgram)
            irmProgram.addSubscriptionForIrmProgram(this);
    }
    public void unsubscribed() {
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if(null != irmProgram)
            irmProgram.removeTheSubscriptionOnIrmProgram(this);
    }


    ////////////////////////////////////////////////////////////////
    // Properties
    ////////////////////////////////////////////////////////////////

    //region Property "masterSyncEnabled"

    /**
     * Slot for the {@code masterSyncEnabled} property.
     * @see #getMasterSyncEnabled
     * @see #setMasterSyncEnabled
     */
    @SuppressWarnings("unchecked")
    public static final Property masterSyncEnabled = newProperty(0, BBoolean.TRUE.getBoolean(), null);
    /**
     * Get the {@code masterSyncEnabled} property.
     * @see #masterSyncEnabled
     */
    public boolean getMasterSyncEnabled() { return getBoolean(masterSyncEnabled); }
    /**
     * Set the {@code masterSyncEnabled} property.
     * @see #masterSyncEnabled
     */
    public void setMasterSyncEnabled(boolean v) { setBoolean(masterSyncEnabled, v, null); }

    //endregion Property "masterSyncEnabled"

    //region Property "propertyId"

    /**
     * Slot for the {@code propertyId} property.
     * @see #getPropertyId
     * @see #setPropertyId
     */
    public static final Property propertyId = newProperty(1, 0, null);

    /**
     * Get the {@code propertyId} property.
     * @see #propertyId
     */
    public int getPropertyId() { return getInt(propertyId); }

    /**
     * Set the {@code propertyId} property.
     * @see #propertyId
     */
    public void setPropertyId(int v) { setInt(propertyId, v, null); }

    //endregion Property "propertyId"

    //region Property "MappingStatus"

    /**
     * Slot for the {@code MappingStatus} property.
     * @see #getMappingStatus
     * @see #setMappingStatus
     */
    @SuppressWarnings("unchecked")
    public static final Property MappingStatus = newProperty(1, BStatus.ok, null);

    /**
     * Get the {@code MappingStatus} property.
     * @see #MappingStatus
     */
    public BStatus getMappingStatus() { return (BStatus)get(MappingStatus); }

    /**
     * Set the {@code MappingStatus} property.
     * @see #MappingStatus
     */
    public void setMappingStatus(BStatus v) { set(MappingStatus, v, null); }

    //endregion Property "MappingStatus"

    //region Property "faultCause"

    /**
     * Slot for the {@code faultCause} property.
     * @see #getFaultCause
     * @see #setFaultCause
     */
    public static final Property faultCause = newProperty(1, "", BFacets.make(BFacets.MULTI_LINE, BBoolean.TRUE));

    /**
     * Get the {@code faultCause} property.
     * @see #faultCause
     */
    public String getFaultCause() { return getString(faultCause); }

    /**
     * Set the {@code faultCause} property.
     * @see #faultCause
     */
    public void setFaultCause(String v) { setString(faultCause, v, null); }

    //endregion Property "faultCause"

    //region Property "objectMapping"

    /**
     * Slot for the {@code objectMapping} property.
     * @see #getObjectMapping
     * @see #setObjectMapping
     */
    @SuppressWarnings("unchecked")
    public static final Property objectMapping = newProperty(0, BOrd.NULL, null);

    /**
     * Get the {@code objectMapping} property.
     * @see #objectMapping
     */
    public BOrd getObjectMapping() { return (BOrd)get(objectMapping); }

    /**
     * Set the {@code objectMapping} property.
     * @see #objectMapping
     */
    public void setObjectMapping(BOrd v) { set(objectMapping, v, null); }

    //endregion Property "objectMapping"

    //region Property "value"

    /**
     * Slot for the {@code value} property.
     * @see #getValue
     * @see #setValue
     */
    public static final Property value = newProperty(1, 0.0f, null);

    /**
     * Get the {@code value} property.
     * @see #value
     */
    public float getValue() { return getFloat(value); }

    /**
     * Set the {@code value} property.
     * @see #value
     */
    public void setValue(float v) { setFloat(value, v, null); }

    //endregion Property "value"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    // Must be declared after the property slots so type loading sees them.
    public static final Type TYPE = Sys.loadType(BBalancingObjectStruct.class);

    //endregion Type

    private static final Logger LOG = Logger.getLogger("honIrmConfig.balancer");

}
