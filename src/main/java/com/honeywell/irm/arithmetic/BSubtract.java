package com.honeywell.irm.arithmetic;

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
 * Out is computed as InA minus InB. The annotations feed slot generation, so a change here has to
 * be matched in the generated slot fields below.
 */
@NiagaraType
/*
 Subtract Function Block
 */
@NiagaraActions({
        @NiagaraAction(name = "setParametersToDefault"),
        @NiagaraAction(name = "resetOverrides")
})
@NiagaraProperties({
        // The icon and fbType values in these annotations must match the literals in the generated
        // icon and fbType fields, which are the values actually used at run time.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_subtract.png\")",
                flags = 7
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 13)",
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
                flags = 268435458
        ),
        @NiagaraProperty(
                name = "InBPar",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
                facets = {@Facet(name = "\"opt\"", value = "\"0s\"")}
        ),
        @NiagaraProperty(
                name = "IgnoreInvIn",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
                facets = {@Facet(name = "\"opt\"", value = "\"1ds\"")}
        ),
        @NiagaraProperty(
                name = "outSave",
                type = "baja:OutSaveFields",
                defaultValue = "new BOutSaveFields()"
        )
})
public class BSubtract
        extends BNanoFunctionBlock {

    public BSubtract() {

    }

    // Runs the base start-up first, then makes sure the out-save entry for Out exists.
    @Override
    public void started()
            throws Exception {
        super.started();
        // This comes after super.started(), so the base block is already started when the out-save
        // fields are created.
        checkAndCreateOutSaveFields();
    }

    // Registers Out as the only output whose value outSave tracks.
    private void checkAndCreateOutSaveFields() {
        // Display names may hold characters that are not allowed in slot names, so the name is
        // escaped to match the slot name outSave uses.
        String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
        // The false flag is passed as given; its meaning is set by OutSaveFieldDefinition.
        OutSaveFieldDefinition out = new OutSaveFieldDefinition(outSlotName, false);
        boolean defaultValue = false;

        // Only Out is listed; any output added to this block must be added to this array to be
        // saved.
        OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{out};
        boolean createSlot = true;


        // outSave may have been replaced or removed on a loaded component, so it is read back from
        // the slot rather than assumed.
        BValue outSaveValue = get(outSave);

        // On null or any other type nothing is created and start-up carries on without an error.
        if ((outSaveValue instanceof BOutSaveFields)) {
            BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
            // createSlot is true, so missing out-save slots are created rather than only checked.
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }


    }

    // property icon

    /**
     Slot for the {@code icon} property.
     @see #getIcon
     @see #setIcon
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_subtract.png"), null);

    //  gets

    /**
     Get the {@code icon} property.

     @see #icon
     */
    public BIcon getIcon() {
        // The cast holds only while the slot keeps its BIcon default type.
        return (BIcon) get(icon);
    }

    //  sets

    /**
     Set the {@code icon} property.

     @see #icon
     */
    public void setIcon(BIcon v) {
        set(icon, v, null);
    }

    // property fbType

    /**
     Slot for the {@code fbType} property.

     @see #getFbType
     @see #setFbType
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107213).getInt(), null);

    //  gets

    /**
     Get the {@code fbType} property.

     @see #fbType
     */
    public int getFbType() {
        // fbType packs the family id into the high 16 bits and the block number into the low 16
        // bits. For example, 13107213 = 200 << 16 | 13, so the family id is 200 and this block is
        // number 13.
        return getInt(fbType);
    }

    //  sets

    /**
     Set the {@code fbType} property.

     @see #fbType
     */
    public void setFbType(int v) {
        // Changing this value changes the block number the whole packed id reports.
        setInt(fbType, v, null);
    }

    // property fperm

    /**
     Slot for the {@code fperm} property.

     @see #getFperm
     @see #setFperm
     */
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    //  gets

    /**
     Get the {@code fperm} property.

     @see #fperm
     */
    public int getFperm() {
        // The default is 1, as declared in the annotation.
        return getInt(fperm);
    }

    //  sets

    /**
     Set the {@code fperm} property.

     @see #fperm
     */
    public void setFperm(int v) {
        setInt(fperm, v, null);
    }

    // property Out

    /**
     Slot for the {@code Out} property.

     @see #getOut
     @see #setOut
     */
    public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    //  gets

    /**
     Get the {@code Out} property.

     @see #Out
     */
    public BStatusNumeric getOut() {
        // The default value has null status until the block writes a result.
        return (BStatusNumeric) get(Out);
    }

    //  sets

    /**
     Set the {@code Out} property.

     @see #Out
     */
    public void setOut(BStatusNumeric v) {
        set(Out, v, null);
    }

    // property InA

    /**
     Slot for the {@code InA} property.

     @see #getInA
     @see #setInA
     */
    public static final Property InA = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    //  gets

    /**
     Get the {@code InA} property.

     @see #InA
     */
    public BStatusNumeric getInA() {
        // InA and InB have different flag values, so the two inputs do not behave the same way in
        // the slot sheet.
        return (BStatusNumeric) get(InA);
    }

    //  sets

    /**
     Set the {@code InA} property.

     @see #InA
     */
    public void setInA(BStatusNumeric v) {
        set(InA, v, null);
    }

    // property InB

    /**
     Slot for the {@code InB} property.

     @see #getInB
     @see #setInB
     */
    public static final Property InB = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    //  gets

    /**
     Get the {@code InB} property.

     @see #InB
     */
    public BStatusNumeric getInB() {
        // InBPar, which defaults to NaN, is a separate parameter slot next to this linked input.
        return (BStatusNumeric) get(InB);
    }

    //  sets

    /**
     Set the {@code InB} property.

     @see #InB
     */
    public void setInB(BStatusNumeric v) {
        set(InB, v, null);
    }

    // property InBPar

    /**
     Slot for the {@code InBPar} property.

     @see #getInBPar
     @see #setInBPar
     */
    public static final Property InBPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt" , "0s"));

    //  gets

    /**
     Get the {@code InBPar} property.

     @see #InBPar
     */
    public BIrmParameter getInBPar() {
        // The "opt" facet value "0s" is passed through to the parameter editor unchanged.
        return (BIrmParameter) get(InBPar);
    }

    //  sets

    /**
     Set the {@code InBPar} property.

     @see #InBPar
     */
    public void setInBPar(BIrmParameter v) {
        set(InBPar, v, null);
    }

    // property IgnoreInvIn

    /**
     Slot for the {@code IgnoreInvIn} property.

     @see #getIgnoreInvIn
     @see #setIgnoreInvIn
     */
    public static final Property IgnoreInvIn = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt" , "1ds"));

    //  gets

    /**
     Get the {@code IgnoreInvIn} property.

     @see #IgnoreInvIn
     */
    public BIrmParameter getIgnoreInvIn() {
        // An enum with false=0 and true=1, defaulting to 1, which is true.
        return (BIrmParameter) get(IgnoreInvIn);
    }

    //  sets

    /**
     Set the {@code IgnoreInvIn} property.

     @see #IgnoreInvIn
     */
    public void setIgnoreInvIn(BIrmParameter v) {
        set(IgnoreInvIn, v, null);
    }

    // property outSave

    /**
     Slot for the {@code outSave} property.

     @see #getOutSave
     @see #setOutSave
     */
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

    //  gets

    /**
     Get the {@code outSave} property.

     @see #outSave
     */
    public BOutSaveFields getOutSave() {
        // The cast fails if the slot has been replaced by another type;
        // checkAndCreateOutSaveFields guards against that with instanceof.
        return (BOutSaveFields) get(outSave);
    }

    //  sets

    /**
     Set the {@code outSave} property.

     @see #outSave
     */
    public void setOutSave(BOutSaveFields v) {
        set(outSave, v, null);
    }

    // action setParametersToDefault

    /**
     Slot for the {@code setParametersToDefault} action.

     @see #setParametersToDefault()
     */
    public static final Action setParametersToDefault = newAction(0, null);


    //  invokes

    /**
     Invoke the {@code setParametersToDefault} action.

     @see #setParametersToDefault
     */
    public void setParametersToDefault() {
        // The action body is handled by BNanoFunctionBlock; this method only invokes the slot.
        invoke(setParametersToDefault, null, null);
    }

    // action resetOverrides

    /**
     Slot for the {@code resetOverrides} action.

     @see #resetOverrides()
     */
    public static final Action resetOverrides = newAction(0, null);


    //  invokes

    /**
     Invoke the {@code resetOverrides} action.

     @see #resetOverrides
     */
    public void resetOverrides() {
        // As with setParametersToDefault, the work is done by the base block's action handling.
        invoke(resetOverrides, null, null);
    }

    // The Niagara type registry identifies this block through TYPE.
    @Override
    public Type getType() {
        // TYPE is loaded once when the class is initialised.
        return TYPE;
    }

    /**
     Return the type instance for this class.

     @see #getType
     */
    public static final Type TYPE = Sys.loadType(BSubtract.class);


}
