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
import javax.baja.status.BStatusBoolean;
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
 * Binary Select Prio
 *  <p>
 *  Prio 1: SelectA
 *  <p>
 *  Prio 2: SelectB
 *  <p>
 *  Prio 3: SelectC
 *  <p>
 *  Prio 4: SelectD
 */
@NiagaraType
@NiagaraActions({
    // Both actions are declared with flag 0 and no argument; their invoke wrappers pass null for
    // the argument and the context.
    @NiagaraAction(
        name = "setParametersToDefault"
    ),
    @NiagaraAction(
        name = "resetOverrides"
    )
})
@NiagaraProperties({
    // The code strings in each defaultValue and the flags numbers must stay equal to the literals
    // passed to newProperty in the matching static field below. Each region is written out by hand
    // against its annotation, so changing only one side leaves the two out of step.
    @NiagaraProperty(
        name = "icon",
        type = "baja:Icon",
        defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
        flags = 7
    ),
    @NiagaraProperty(
        name = "fbType",
        type = "baja:Integer",
        defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 28)",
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
        name = "SelectA",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435466
    ),
    @NiagaraProperty(
        name = "SelectB",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435466
    ),
    @NiagaraProperty(
        name = "SelectC",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435466
    ),
    @NiagaraProperty(
        name = "SelectD",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435466
    ),
    @NiagaraProperty(
        name = "InA",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435458
    ),
    @NiagaraProperty(
        name = "InB",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435458
    ),
    @NiagaraProperty(
        name = "InC",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435458
    ),
    @NiagaraProperty(
        name = "InD",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435458
    ),
    @NiagaraProperty(
        name = "Default",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435458
    ),
    @NiagaraProperty(
        name = "InAPar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
        facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
    ),
    @NiagaraProperty(
        name = "InBPar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
        facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
    ),
    @NiagaraProperty(
        name = "InCPar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
        facets = @Facet(name = "\"opt\"", value = "\"2ds\"")
    ),
    @NiagaraProperty(
        name = "InDPar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
        facets = @Facet(name = "\"opt\"", value = "\"3ds\"")
    ),
    @NiagaraProperty(
        name = "DefaultPar",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
        facets = @Facet(name = "\"opt\"", value = "\"4ds\"")
    ),
    @NiagaraProperty(
        name = "outSave",
        type = "baja:OutSaveFields",
        defaultValue = "new BOutSaveFields()"
    )
})
public class BBinarySelectPrio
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
    public static final Property fbType = newProperty(5, BInteger.make(13107228).getInt(), null);

    /**
     * Get the {@code fbType} property.
     *
     * @see #fbType
     */
    public int getFbType() {
        // The fbType value is kept as a plain int. Its default 13107228 equals 200 << 16 | 28,
        // i.e. 200 * 65536 + 28, which matches FAMILY_ID << 16 | 28 in the annotation when
        // FAMILY_ID is 200.
        return getInt(fbType);
    }

    /**
     * Set the {@code fbType} property.
     *
     * @see #fbType
     */
    public void setFbType(int v) {
        // Any value is accepted here. The low 16 bits hold the block number, 28 for this block,
        // and the high bits hold the family, so writing another value alters both parts.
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

    //region Property "Out"

    /**
     * Slot for the {@code Out} property.
     *
     * @see #getOut
     * @see #setOut
     */
    public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Out} property.
     *
     * @see #Out
     */
    public BStatusNumeric getOut() {
        // Out is the single numeric result of the block. It starts at 0.0 with null status and is
        // the slot named in the save entry created at start.
        return (BStatusNumeric) get(Out);
    }

    /**
     * Set the {@code Out} property.
     *
     * @see #Out
     */
    public void setOut(BStatusNumeric v) {
        set(Out, v, null);
    }

    //endregion

    //region Property "SelectA"

    /**
     * Slot for the {@code SelectA} property.
     * <p>Prio 1 If the status input has a value of <code>true</code>, this channel
     * will be placed at the Prio 1 channel.
     *
     * @see #getSelectA
     * @see #setSelectA
     */
    public static final Property SelectA = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code SelectA} property.
     * <p>Prio 1 If the status input has a value of <code>true</code>, this channel
     * will be placed at the Prio 1 channel.
     *
     * @see #SelectA
     */
    public BStatusBoolean getSelectA() {
        // SelectA is priority 1. Per the class comment, when it is true it wins over SelectB,
        // SelectC and SelectD.
        return (BStatusBoolean) get(SelectA);
    }

    /**
     * Set the {@code SelectA} property.
     * <p>Prio 1 If the status input has a value of <code>true</code>, this channel
     * will be placed at the Prio 1 channel.
     *
     * @see #SelectA
     */
    public void setSelectA(BStatusBoolean v) {
        set(SelectA, v, null);
    }

    //endregion

    //region Property "SelectB"

    /**
     * Slot for the {@code SelectB} property.
     * <p>Prio 2 If the status input has a value of true, this channel
     * will be placed at the Prio 2 channel.
     *
     * @see #getSelectB
     * @see #setSelectB
     */
    public static final Property SelectB = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code SelectB} property.
     * <p>Prio 2 If the status input has a value of true, this channel
     * will be placed at the Prio 2 channel.
     *
     * @see #SelectB
     */
    public BStatusBoolean getSelectB() {
        // SelectB is priority 2 and applies only when SelectA does not.
        return (BStatusBoolean) get(SelectB);
    }

    /**
     * Set the {@code SelectB} property.
     * <p>Prio 2 If the status input has a value of true, this channel
     * will be placed at the Prio 2 channel.
     *
     * @see #SelectB
     */
    public void setSelectB(BStatusBoolean v) {
        set(SelectB, v, null);
    }

    //endregion

    //region Property "SelectC"

    /**
     * Slot for the {@code SelectC} property.
     * <p>Prio 3 If the status input has a value of true, this channel
     * will be placed at the Prio 3 channel.
     *
     * @see #getSelectC
     * @see #setSelectC
     */
    public static final Property SelectC = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code SelectC} property.
     * <p>Prio 3 If the status input has a value of true, this channel
     * will be placed at the Prio 3 channel.
     *
     * @see #SelectC
     */
    public BStatusBoolean getSelectC() {
        // SelectC is priority 3 and applies only when neither SelectA nor SelectB does.
        return (BStatusBoolean) get(SelectC);
    }

    /**
     * Set the {@code SelectC} property.
     * <p>Prio 3 If the status input has a value of true, this channel
     * will be placed at the Prio 3 channel.
     *
     * @see #SelectC
     */
    public void setSelectC(BStatusBoolean v) {
        set(SelectC, v, null);
    }

    //endregion

    //region Property "SelectD"

    /**
     * Slot for the {@code SelectD} property.
     * <p>Prio 4 If the status input has a value of true, this channel
     * will be placed at the Prio 4 channel.
     *
     * @see #getSelectD
     * @see #setSelectD
     */
    public static final Property SelectD = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code SelectD} property.
     * <p>Prio 4 If the status input has a value of true, this channel
     * will be placed at the Prio 4 channel.
     *
     * @see #SelectD
     */
    public BStatusBoolean getSelectD() {
        // SelectD is the lowest select priority, 4. When every select is false, the Default input
        // is the one described as chosen.
        return (BStatusBoolean) get(SelectD);
    }

    /**
     * Set the {@code SelectD} property.
     * <p>Prio 4 If the status input has a value of true, this channel
     * will be placed at the Prio 4 channel.
     *
     * @see #SelectD
     */
    public void setSelectD(BStatusBoolean v) {
        set(SelectD, v, null);
    }

    //endregion

    //region Property "InA"

    /**
     * Slot for the {@code InA} property.
     * <p>selected if Select is TRUE and A is highest priority
     *
     * @see #getInA
     * @see #setInA
     */
    public static final Property InA = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InA} property.
     * <p>selected if Select is TRUE and A is highest priority
     *
     * @see #InA
     */
    public BStatusNumeric getInA() {
        // InA pairs with SelectA. All four numeric inputs and Default start at 0.0 with null
        // status.
        return (BStatusNumeric) get(InA);
    }

    /**
     * Set the {@code InA} property.
     * <p>selected if Select is TRUE and A is highest priority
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
     * <p>selected if Select is TRUE and B is highest priority
     *
     * @see #getInB
     * @see #setInB
     */
    public static final Property InB = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InB} property.
     * <p>selected if Select is TRUE and B is highest priority
     *
     * @see #InB
     */
    public BStatusNumeric getInB() {
        return (BStatusNumeric) get(InB);
    }

    /**
     * Set the {@code InB} property.
     * <p>selected if Select is TRUE and B is highest priority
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
     * <p>selected if Select is TRUE and C is highest priority
     *
     * @see #getInC
     * @see #setInC
     */
    public static final Property InC = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InC} property.
     * <p>selected if Select is TRUE and C is highest priority
     *
     * @see #InC
     */
    public BStatusNumeric getInC() {
        return (BStatusNumeric) get(InC);
    }

    /**
     * Set the {@code InC} property.
     * <p>selected if Select is TRUE and C is highest priority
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
     * <p>selected if Select is TRUE and D is highest priority
     *
     * @see #getInD
     * @see #setInD
     */
    public static final Property InD = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InD} property.
     * <p>selected if Select is TRUE and D is highest priority
     *
     * @see #InD
     */
    public BStatusNumeric getInD() {
        return (BStatusNumeric) get(InD);
    }

    /**
     * Set the {@code InD} property.
     * <p>selected if Select is TRUE and D is highest priority
     *
     * @see #InD
     */
    public void setInD(BStatusNumeric v) {
        set(InD, v, null);
    }

    //endregion

    //region Property "Default"

    /**
     * Slot for the {@code Default} property.
     * <p>selected if all Select inputs are FALSE
     *
     * @see #getDefault
     * @see #setDefault
     */
    public static final Property Default = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Default} property.
     * <p>selected if all Select inputs are FALSE
     *
     * @see #Default
     */
    public BStatusNumeric getDefault() {
        // Default pairs with DefaultPar, which has opt facet 4ds, just as InA to InD pair with 0ds
        // to 3ds.
        return (BStatusNumeric) get(Default);
    }

    /**
     * Set the {@code Default} property.
     * <p>selected if all Select inputs are FALSE
     *
     * @see #Default
     */
    public void setDefault(BStatusNumeric v) {
        set(Default, v, null);
    }

    //endregion

    //region Property "InAPar"

    /**
     * Slot for the {@code InAPar} property.
     *
     * @see #getInAPar
     * @see #setInAPar
     */
    public static final Property InAPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));

    /**
     * Get the {@code InAPar} property.
     *
     * @see #InAPar
     */
    public BIrmParameter getInAPar() {
        // The opt facets 0ds to 4ds number the five parameters in order A, B, C, D and Default.
        // Keep that order if a parameter is added or moved.
        return (BIrmParameter) get(InAPar);
    }

    /**
     * Set the {@code InAPar} property.
     *
     * @see #InAPar
     */
    public void setInAPar(BIrmParameter v) {
        set(InAPar, v, null);
    }

    //endregion

    //region Property "InBPar"

    /**
     * Slot for the {@code InBPar} property.
     *
     * @see #getInBPar
     * @see #setInBPar
     */
    public static final Property InBPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "1ds"));

    /**
     * Get the {@code InBPar} property.
     *
     * @see #InBPar
     */
    public BIrmParameter getInBPar() {
        // InBPar has the same default string as the others, default=f:nan, and differs only by its
        // opt facet 1ds.
        return (BIrmParameter) get(InBPar);
    }

    /**
     * Set the {@code InBPar} property.
     *
     * @see #InBPar
     */
    public void setInBPar(BIrmParameter v) {
        set(InBPar, v, null);
    }

    //endregion

    //region Property "InCPar"

    /**
     * Slot for the {@code InCPar} property.
     *
     * @see #getInCPar
     * @see #setInCPar
     */
    public static final Property InCPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "2ds"));

    /**
     * Get the {@code InCPar} property.
     *
     * @see #InCPar
     */
    public BIrmParameter getInCPar() {
        // InCPar has opt facet 2ds.
        return (BIrmParameter) get(InCPar);
    }

    /**
     * Set the {@code InCPar} property.
     *
     * @see #InCPar
     */
    public void setInCPar(BIrmParameter v) {
        set(InCPar, v, null);
    }

    //endregion

    //region Property "InDPar"

    /**
     * Slot for the {@code InDPar} property.
     *
     * @see #getInDPar
     * @see #setInDPar
     */
    public static final Property InDPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "3ds"));

    /**
     * Get the {@code InDPar} property.
     *
     * @see #InDPar
     */
    public BIrmParameter getInDPar() {
        // InDPar has opt facet 3ds.
        return (BIrmParameter) get(InDPar);
    }

    /**
     * Set the {@code InDPar} property.
     *
     * @see #InDPar
     */
    public void setInDPar(BIrmParameter v) {
        set(InDPar, v, null);
    }

    //endregion

    //region Property "DefaultPar"

    /**
     * Slot for the {@code DefaultPar} property.
     *
     * @see #getDefaultPar
     * @see #setDefaultPar
     */
    public static final Property DefaultPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "4ds"));

    /**
     * Get the {@code DefaultPar} property.
     *
     * @see #DefaultPar
     */
    public BIrmParameter getDefaultPar() {
        // DefaultPar is the last parameter, with opt facet 4ds.
        return (BIrmParameter) get(DefaultPar);
    }

    /**
     * Set the {@code DefaultPar} property.
     *
     * @see #DefaultPar
     */
    public void setDefaultPar(BIrmParameter v) {
        set(DefaultPar, v, null);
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
        // The cast fails if outSave has been replaced by a value of another type. The start-up
        // code guards that case with instanceof and does not call this getter.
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

    //region Action "setParametersToDefault"

    /**
     * Slot for the {@code setParametersToDefault} action.
     *
     * @see #setParametersToDefault()
     */
    public static final Action setParametersToDefault = newAction(0, null);

    /**
     * Invoke the {@code setParametersToDefault} action.
     *
     * @see #setParametersToDefault
     */
    public void setParametersToDefault() {
        // Fires the setParametersToDefault action slot with no argument; what it does is decided
        // by the action handling of the block.
        invoke(setParametersToDefault, null, null);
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
        // Fires the resetOverrides action slot with no argument.
        invoke(resetOverrides, null, null);
    }

    //endregion

    //region Type

    @Override
    public Type getType() {
        // Returns the statically loaded TYPE so every instance reports the same registered type.
        return TYPE;
    }

    // TYPE is loaded from this class, so getType and every slot declared above are registered
    // under BBinarySelectPrio.
    public final static Type TYPE = Sys.loadType(BBinarySelectPrio.class);

    //endregion

    @Override
    public void started()
        throws Exception
    {
        // The base class must finish starting before the save entries are set up. Leaving out the
        // second call would mean the Out save entry is never created for this block.
        super.started();
        checkAndCreateOutSaveFields();
    }

    // Makes sure outSave holds one save entry for the Out slot, with false as its default. This
    // runs on every start, so createOutSaveFields is relied on to handle entries that already
    // exist.
    private void checkAndCreateOutSaveFields() {

        // The save entry is keyed by the escaped default display name of Out, not by the slot name
        // itself, so renaming the Out slot or changing its display name changes the key and the
        // entry made under the old name is no longer matched.
        String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
        // This false is the default stored in the save entry definition, not the value of Out,
        // whose own default is 0.0 with null status.
        boolean defaultValue = false;
        // Only Out is listed because it is the single output of this block; any further output
        // slot needs its own definition added here.
        OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{
            new OutSaveFieldDefinition(outSlotName, defaultValue)
        };
        boolean createSlot = true;
        BValue outSaveValue = get(outSave);
        // The instanceof test also covers a missing or replaced outSave value: when it is not a
        // BOutSaveFields, no save entries are created and start-up carries on without an error.
        if (outSaveValue instanceof BOutSaveFields) {
            BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
            // The createSlot flag is passed as true, so any listed entry that does not yet exist
            // under outSave is created here rather than only checked.
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }
    }
}
