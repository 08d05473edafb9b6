package com.honeywell.irm.selectswitch;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Change select
 */
@NiagaraType
@NiagaraAction(
    name = "resetOverrides"
)
@NiagaraProperties({
    // The defaultValue code strings and flags in these annotations must match the literals in the
    // newProperty calls below. Here the inputs InA to InD use the same flags as Enable, 268435466,
    // unlike the numeric inputs of the priority select block.
    @NiagaraProperty(
        name = "icon",
        type = "baja:Icon",
        defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
        flags = 7
    ),
    @NiagaraProperty(
        name = "fbType",
        type = "baja:Integer",
        defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 31)",
        flags = 5
    ),
    @NiagaraProperty(
        name = "fperm",
        type = "baja:Integer",
        defaultValue = "BInteger.make(1)",
        flags = 5
    ),
    @NiagaraProperty(
        name = "OutA",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435723
    ),
    @NiagaraProperty(
        name = "OutB",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435723
    ),
    @NiagaraProperty(
        name = "OutC",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435723
    ),
    @NiagaraProperty(
        name = "OutD",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435723
    ),
    @NiagaraProperty(
        name = "Enable",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435466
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
        name = "outSave",
        type = "baja:OutSaveFields",
        defaultValue = "new BOutSaveFields()"
    )
})

public class BChangeSelect
    extends BNanoFunctionBlock
{
    //region Property "icon"

    /**
     * Slot for the {@code icon} property.
     *
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);

    /**
     * Get the {@code icon} property.
     * @see #icon
     */
    public BIcon getIcon() {
        // The icon is the same switch image used by the priority select block.
        return (BIcon) get(icon);
    }

    /**
     * Set the {@code icon} property.
     * @see #icon
     */
    public void setIcon(BIcon v) {
        set(icon, v, null);
    }

    //endregion

    //region Property "fbType"

    /**
     * Slot for the {@code fbType} property.
     *
     * @see #getFbType
     * @see #setFbType
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107231).getInt(), null);

    /**
     * Get the {@code fbType} property.
     *
     * @see #fbType
     */
    public int getFbType() {
        // The default 13107231 equals 200 << 16 | 31, i.e. 200 * 65536 + 31, which matches
        // FAMILY_ID << 16 | 31 when FAMILY_ID is 200. The low 16 bits, 31, tell this block apart
        // from the priority select block, which uses 28.
        return getInt(fbType);
    }

    /**
     * Set the {@code fbType} property.
     *
     * @see #fbType
     */
    public void setFbType(int v) {
        // Any int is accepted here, and writing one replaces both the family part and the block
        // number part.
        setInt(fbType, v, null);
    }

    //endregion

    //region Property "fperm"

    /**
     * Slot for the {@code fperm} property.
     *
     * @see #getFperm
     * @see #setFperm
     */
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    /**
     * Get the {@code fperm} property.
     *
     * @see #fperm
     */
    public int getFperm() {
        // The fperm value starts at 1 and uses the same flag value 5 as fbType.
        return getInt(fperm);
    }

    /**
     * Set the {@code fperm} property.
     *
     * @see #fperm
     */
    public void setFperm(int v) {
        setInt(fperm, v, null);
    }

    //endregion

    //region Property "OutA"

    /**
     * Slot for the {@code OutA} property.
     *
     * @see #getOutA
     * @see #setOutA
     */
    public static final Property OutA = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code OutA} property.
     *
     * @see #OutA
     */
    public BStatusBoolean getOutA() {
        // OutA to OutD are four boolean outputs. Each starts false with null status and each has
        // its own save entry.
        return (BStatusBoolean) get(OutA);
    }

    /**
     * Set the {@code OutA} property.
     *
     * @see #OutA
     */
    public void setOutA(BStatusBoolean v) {
        set(OutA, v, null);
    }

    //endregion

    //region Property "OutB"

    /**
     * Slot for the {@code OutB} property.
     *
     * @see #getOutB
     * @see #setOutB
     */
    public static final Property OutB = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code OutB} property.
     *
     * @see #OutB
     */
    public BStatusBoolean getOutB() {
        return (BStatusBoolean) get(OutB);
    }

    /**
     * Set the {@code OutB} property.
     *
     * @see #OutB
     */
    public void setOutB(BStatusBoolean v) {
        set(OutB, v, null);
    }

    //endregion

    //region Property "OutC"

    /**
     * Slot for the {@code OutC} property.
     *
     * @see #getOutC
     * @see #setOutC
     */
    public static final Property OutC = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code OutC} property.
     *
     * @see #OutC
     */
    public BStatusBoolean getOutC() {
        return (BStatusBoolean) get(OutC);
    }

    /**
     * Set the {@code OutC} property.
     *
     * @see #OutC
     */
    public void setOutC(BStatusBoolean v) {
        set(OutC, v, null);
    }

    //endregion

    //region Property "OutD"

    /**
     * Slot for the {@code OutD} property.
     *
     * @see #getOutD
     * @see #setOutD
     */
    public static final Property OutD = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code OutD} property.
     *
     * @see #OutD
     */
    public BStatusBoolean getOutD() {
        return (BStatusBoolean) get(OutD);
    }

    /**
     * Set the {@code OutD} property.
     *
     * @see #OutD
     */
    public void setOutD(BStatusBoolean v) {
        set(OutD, v, null);
    }

    //endregion

    //region Property "Enable"

    /**
     * Slot for the {@code Enable} property.
     *
     * @see #getEnable
     * @see #setEnable
     */
    public static final Property Enable = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code Enable} property.
     *
     * @see #Enable
     */
    public BStatusBoolean getEnable() {
        // Enable starts false with null status. It is the only boolean input of this block.
        return (BStatusBoolean) get(Enable);
    }

    /**
     * Set the {@code Enable} property.
     *
     * @see #Enable
     */
    public void setEnable(BStatusBoolean v) {
        set(Enable, v, null);
    }

    //endregion

    //region Property "InA"

    /**
     * Slot for the {@code InA} property.
     *
     * @see #getInA
     * @see #setInA
     */
    public static final Property InA = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InA} property.
     *
     * @see #InA
     */
    public BStatusNumeric getInA() {
        // InA to InD are numeric inputs, each starting at 0.0 with null status, and are declared
        // with the same flags as Enable.
        return (BStatusNumeric) get(InA);
    }

    /**
     * Set the {@code InA} property.
     *
     * @see #InA
     */
    public void setInA(BStatusNumeric v) {
        set(InA, v, null);
    }

    //endregion

    //region Property "InB"

    /**
     * Slot for the {@code InB} property.
     *
     * @see #getInB
     * @see #setInB
     */
    public static final Property InB = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InB} property.
     *
     * @see #InB
     */
    public BStatusNumeric getInB() {
        return (BStatusNumeric) get(InB);
    }

    /**
     * Set the {@code InB} property.
     *
     * @see #InB
     */
    public void setInB(BStatusNumeric v) {
        set(InB, v, null);
    }

    //endregion

    //region Property "InC"

    /**
     * Slot for the {@code InC} property.
     *
     * @see #getInC
     * @see #setInC
     */
    public static final Property InC = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InC} property.
     *
     * @see #InC
     */
    public BStatusNumeric getInC() {
        return (BStatusNumeric) get(InC);
    }

    /**
     * Set the {@code InC} property.
     *
     * @see #InC
     */
    public void setInC(BStatusNumeric v) {
        set(InC, v, null);
    }

    //endregion

    //region Property "InD"

    /**
     * Slot for the {@code InD} property.
     *
     * @see #getInD
     * @see #setInD
     */
    public static final Property InD = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InD} property.
     *
     * @see #InD
     */
    public BStatusNumeric getInD() {
        return (BStatusNumeric) get(InD);
    }

    /**
     * Set the {@code InD} property.
     *
     * @see #InD
     */
    public void setInD(BStatusNumeric v) {
        set(InD, v, null);
    }

    //endregion

    //region Property "outSave"

    /**
     * Slot for the {@code outSave} property.
     *
     * @see #getOutSave
     * @see #setOutSave
     */
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

    /**
     * Get the {@code outSave} property.
     *
     * @see #outSave
     */
    public BOutSaveFields getOutSave() {
        // The cast fails if outSave holds another type. The start-up code checks with instanceof
        // and does not use this getter.
        return (BOutSaveFields) get(outSave);
    }

    /**
     * Set the {@code outSave} property.
     *
     * @see #outSave
     */
    public void setOutSave(BOutSaveFields v) {
        set(outSave, v, null);
    }

    //endregion

    //region Action "resetOverrides"

    /**
     * Slot for the {@code resetOverrides} action.
     *
     * @see #resetOverrides()
     */
    public static final Action resetOverrides = newAction(0, null);

    /**
     * Invoke the {@code resetOverrides} action.
     *
     * @see #resetOverrides
     */
    public void resetOverrides() {
        // Fires the resetOverrides action slot with no argument. This block declares only this one
        // action, not setParametersToDefault.
        invoke(resetOverrides, null, null);
    }

    //endregion

    //region Type

    @Override
    public Type getType() {
        // Returns the statically loaded TYPE, so every instance reports the same registered type.
        return TYPE;
    }

    // TYPE is loaded from this class, so getType and the slots above are registered under
    // BChangeSelect.
    public final static Type TYPE = Sys.loadType(BChangeSelect.class);

    //endregion

    @Override
    public void started()
        throws Exception
    {
        // The base class must start first; the save entries are set up afterwards, on every start.
        super.started();
        checkAndCreateOutSaveFields();
    }

    // Makes sure outSave holds save entries for all four boolean outputs, OutA to OutD, each with
    // default false.
    private void checkAndCreateOutSaveFields() {

        // Each save entry is keyed by the escaped default display name of its output slot, so
        // renaming any of OutA to OutD means the entry made under the old name is no longer
        // matched.
        String outASlotName = SlotPath.escape(OutA.getDefaultDisplayName(null));
        String outBSlotName = SlotPath.escape(OutB.getDefaultDisplayName(null));
        String outCSlotName = SlotPath.escape(OutC.getDefaultDisplayName(null));
        String outDSlotName = SlotPath.escape(OutD.getDefaultDisplayName(null));
        boolean defaultValue = false;
        // There is one entry per output, in order A to D, and all four share the default false.
        // That default matches the false default of the boolean outputs.
        OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{
            new OutSaveFieldDefinition(outASlotName, defaultValue),
            new OutSaveFieldDefinition(outBSlotName, defaultValue),
            new OutSaveFieldDefinition(outCSlotName, defaultValue),
            new OutSaveFieldDefinition(outDSlotName, defaultValue)
        };
        // The createSlot flag is true, so entries missing from outSave are created on start.
        boolean createSlot = true;
        BValue outSaveValue = get(outSave);
        // When outSave does not hold a BOutSaveFields, no save entries are made and start-up goes
        // on without an error.
        if (outSaveValue instanceof BOutSaveFields) {
            BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }
    }
}
