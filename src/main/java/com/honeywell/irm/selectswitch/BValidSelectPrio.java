package com.honeywell.irm.selectswitch;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the single-channel priority select block. Inputs InA to InD and Default feed Out, which
 * is the one output kept in outSave.
 */
@NiagaraType
// DEFAULT METHODS
@NiagaraActions
(
    {
        // These actions take no arguments, so their invoke calls pass null for the argument and
        // the context.
        @NiagaraAction(name = "setParametersToDefault"),
        @NiagaraAction(name = "resetOverrides")
    }
)
// PROPERTIES
@NiagaraProperties
(
    {
        // Inputs and the output default to 0.0 with null status. DefaultPar is the only parameter
        // and takes "opt" facet 0ds.
        @NiagaraProperty(
            name = "icon",
            type = "baja:Icon",
            defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
            flags = 7
        ),
        @NiagaraProperty(
            name = "fbType",
            type = "baja:Integer",
            defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 35)", // hex: 0xC80023
            flags = 5
        ),
        @NiagaraProperty(
            name = "fperm",
            type = "baja:Integer",
            defaultValue = "BInteger.make(1)",
            flags = 5
        ),

        @NiagaraProperty(
            name = "Out",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435723
        ),
        @NiagaraProperty(
            name = "InA",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "InB",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "InC",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "InD",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "Default",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435458
        ),
        @NiagaraProperty(
            name = "DefaultPar",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
            facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
        ),
        @NiagaraProperty(
            name = "outSave",
            type = "baja:OutSaveFields",
            defaultValue = "new BOutSaveFields()"
        )

    }
)
public class BValidSelectPrio
    extends BNanoFunctionBlock
{
    //region Property "icon"

    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);

    /**
     * Get the {@code icon} property.
     * @see #icon
     */
    public BIcon getIcon() { return (BIcon)get(icon); }

    /**
     * Set the {@code icon} property.
     * @see #icon
     */
    public void setIcon(BIcon v) { set(icon, v, null); }

    //endregion

    //region Property "fbType"

    /**
     * Slot for the {@code fbType} property.
     * @see #getFbType
     * @see #setFbType
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107235).getInt(), null);

    /**
     * Get the {@code fbType} property.
     * @see #fbType
     */
    public int getFbType() { return getInt(fbType); }

    /**
     * Set the {@code fbType} property.
     * @see #fbType
     */
    public void setFbType(int v) { setInt(fbType, v, null); }

    //endregion

    //region Property "fperm"

    /**
     * Slot for the {@code fperm} property.
     * @see #getFperm
     * @see #setFperm
     */
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    /**
     * Get the {@code fperm} property.
     * @see #fperm
     */
    public int getFperm() { return getInt(fperm); }

    /**
     * Set the {@code fperm} property.
     * @see #fperm
     */
    public void setFperm(int v) { setInt(fperm, v, null); }

    //endregion

    //region Property "Out"

    /**
     * Slot for the {@code Out} property.
     * @see #getOut
     * @see #setOut
     */
    public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Out} property.
     * @see #Out
     */
    public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

    /**
     * Set the {@code Out} property.
     * @see #Out
     */
    public void setOut(BStatusNumeric v) { set(Out, v, null); }

    //endregion

    //region Property "InA"

    /**
     * Slot for the {@code InA} property.
     * @see #getInA
     * @see #setInA
     */
    public static final Property InA = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InA} property.
     * @see #InA
     */
    public BStatusNumeric getInA() { return (BStatusNumeric)get(InA); }

    /**
     * Set the {@code InA} property.
     * @see #InA
     */
    public void setInA(BStatusNumeric v) { set(InA, v, null); }

    //endregion

    //region Property "InB"

    /**
     * Slot for the {@code InB} property.
     * @see #getInB
     * @see #setInB
     */
    public static final Property InB = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InB} property.
     * @see #InB
     */
    public BStatusNumeric getInB() { return (BStatusNumeric)get(InB); }

    /**
     * Set the {@code InB} property.
     * @see #InB
     */
    public void setInB(BStatusNumeric v) { set(InB, v, null); }

    //endregion

    //region Property "InC"

    /**
     * Slot for the {@code InC} property.
     * @see #getInC
     * @see #setInC
     */
    public static final Property InC = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InC} property.
     * @see #InC
     */
    public BStatusNumeric getInC() { return (BStatusNumeric)get(InC); }

    /**
     * Set the {@code InC} property.
     * @see #InC
     */
    public void setInC(BStatusNumeric v) { set(InC, v, null); }

    //endregion

    //region Property "InD"

    /**
     * Slot for the {@code InD} property.
     * @see #getInD
     * @see #setInD
     */
    public static final Property InD = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InD} property.
     * @see #InD
     */
    public BStatusNumeric getInD() { return (BStatusNumeric)get(InD); }

    /**
     * Set the {@code InD} property.
     * @see #InD
     */
    public void setInD(BStatusNumeric v) { set(InD, v, null); }

    //endregion

    //region Property "Default"

    /**
     * Slot for the {@code Default} property.
     * @see #getDefault
     * @see #setDefault
     */
    public static final Property Default = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Default} property.
     * @see #Default
     */
    public BStatusNumeric getDefault() { return (BStatusNumeric)get(Default); }

    /**
     * Set the {@code Default} property.
     * @see #Default
     */
    public void setDefault(BStatusNumeric v) { set(Default, v, null); }

    //endregion

    //region Property "DefaultPar"

    /**
     * Slot for the {@code DefaultPar} property.
     * @see #getDefaultPar
     * @see #setDefaultPar
     */
    public static final Property DefaultPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));

    /**
     * Get the {@code DefaultPar} property.
     * @see #DefaultPar
     */
    public BIrmParameter getDefaultPar() { return (BIrmParameter)get(DefaultPar); }

    /**
     * Set the {@code DefaultPar} property.
     * @see #DefaultPar
     */
    public void setDefaultPar(BIrmParameter v) { set(DefaultPar, v, null); }

    //endregion

    //region Property "outSave"

    /**
     * Slot for the {@code outSave} property.
     * @see #getOutSave
     * @see #setOutSave
     */
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

    /**
     * Get the {@code outSave} property.
     * @see #outSave
     */
    public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

    /**
     * Set the {@code outSave} property.
     * @see #outSave
     */
    public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

    //endregion

    //region Action "setParametersToDefault"

    /**
     * Slot for the {@code setParametersToDefault} action.
     * @see #setParametersToDefault()
     */
    public static final Action setParametersToDefault = newAction(0, null);

    /**
     * Invoke the {@code setParametersToDefault} action.
     * @see #setParametersToDefault
     */
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

    //endregion

    //region Action "resetOverrides"

    /**
     * Slot for the {@code resetOverrides} action.
     * @see #resetOverrides()
     */
    public static final Action resetOverrides = newAction(0, null);

    /**
     * Invoke the {@code resetOverrides} action.
     * @see #resetOverrides
     */
    public void resetOverrides() { invoke(resetOverrides, null, null); }

    //endregion

    //region Type

    @Override
    public Type getType() { return TYPE; }

    // The Type is loaded once for the class and returned by getType().
    public static final Type TYPE = Sys.loadType(BValidSelectPrio.class);

    //endregion


    //region Started lifecycle
    /**
     * Lifecycle method called after engine start and after load.
     * Creates an OutSave slot Out.
     */
    @Override
    public void started() throws Exception
    {
        // The base start logic must complete before the OutSave field is registered.
        super.started();

        // This runs on every start after the base class, so the OutSave field is re-checked after
        // each load.
        checkAndCreateOutSaveFields();
    }

    /**
     * Creates an OutSave slot Out.
     */
    private void checkAndCreateOutSaveFields()
    {
        // The field name is the escaped default display name of Out. Renaming Out changes the
        // stored field name, and fields saved under the old name would then not match.
        String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
        boolean defaultValue = false;
        // The array has one entry, with a default of false. Adding an output needs a further entry
        // here.
        OutSaveFieldDefinition[] outSaveFields =
            { new OutSaveFieldDefinition(outSlotName, defaultValue) };
        boolean createSlot = true;
        BValue outSaveValue = this.get(outSave);
        // If outSave does not hold a BOutSaveFields, registration is skipped. No exception is
        // raised and started() still completes.
        if (outSaveValue instanceof BOutSaveFields)
        {
            BOutSaveFields outSaveField = ((BOutSaveFields)outSaveValue);
            // This registers a single field for Out with createSlot true, so the field is added to
            // outSave if it is absent.
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }
    }

    //endregion
    
}
