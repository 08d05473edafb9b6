package com.honeywell.irm.util;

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
 * Function block with an In input and Out, OutPrevious and OutDeviation
 * outputs. On start it registers its outputs as out-save fields.
 */
@NiagaraType
@NiagaraAction(name = "resetOverrides")
@NiagaraProperties({
        // The annotation repeats the Property fields below. The fbType field holds the resolved
        // number, for example 200 << 16 | 57 = 13107257.
        @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_wave.png\")", flags = 7),
        @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 57)", flags = 5),
        @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
        /*----------------Outputs---------------*/
        @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
        @NiagaraProperty(name = "OutPrevious", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
        @NiagaraProperty(name = "OutDeviation", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723),
        /*----------------Inputs---------------*/
        @NiagaraProperty(name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
        @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()") })
public class BPrevValue extends BNanoFunctionBlock {

    /* ------------------------------------------------------------
     * ---------------------- PROPERTIES --------------------------
     * ------------------------------------------------------------ */
    /*
     * Icon of the function block
     */
    public static final Property icon           = newProperty(7,
                                                              BIcon.make("module://honIrmControl/res/icon_wave.png"),
                                                              null);
    /*
     * Function block type id: family id << 16 | 57
     */
    public static final Property fbType         = newProperty(5,
                                                              BInteger.make(13107257).getInt(),
                                                              null);
    // fperm defaults to 1, as in the other blocks of this family.
    public static final Property fperm          = newProperty(5,
                                                              BInteger.make(1).getInt(),
                                                              null);
    /*---------- OUTPUTS---------*/
    public static final Property Out            = newProperty(268435723,
                                                              new BStatusNumeric(0.0, BStatus.nullStatus),
                                                              null);
    // OutPrevious uses the same flags and null-status default as Out.
    public static final Property OutPrevious    = newProperty(268435723,
                                                              new BStatusNumeric(0.0, BStatus.nullStatus),
                                                              null);
    // OutDeviation is a boolean output, unlike the two numeric outputs. It starts as false with
    // null status.
    public static final Property OutDeviation   = newProperty(268435723,
                                                              new BStatusBoolean(false, BStatus.nullStatus),
                                                              null);
    /*---------- INPUTS---------*/
    public static final Property In             = newProperty(268435466,
                                                              new BStatusNumeric(0.0, BStatus.nullStatus),
                                                              null);
    // outSave has flags 0. It holds the out-save field set that started() fills for the three
    // outputs.
    public static final Property outSave        = newProperty(0, new BOutSaveFields(), null);

    /* ------------------------------------------------------------
     * ------------------ BPrevValue GENERATED CODE --------------
     * ------------------------------------------------------------ */
    // @formatter:off
    
    ///////////////////////////////////////////////////////////////////////////
    // BIcon property "icon"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */


    /** Getter for the {@code icon} property. */
    public BIcon getIcon() { return (BIcon)get(icon); }

    /** Setter for the {@code icon} property. */
    public void setIcon(BIcon v) { set(icon, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // int property "fbType"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code fbType} property.
     * @see #getFbType
     * @see #setFbType
     */


    /** Getter for the {@code fbType} property. */
    public int getFbType() { return getInt(fbType); }

    /** Setter for the {@code fbType} property. */
    public void setFbType(int v) { setInt(fbType, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // int property "fperm"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code fperm} property.
     * @see #getFperm
     * @see #setFperm
     */


    /** Getter for the {@code fperm} property. */
    public int getFperm() { return getInt(fperm); }

    /** Setter for the {@code fperm} property. */
    public void setFperm(int v) { setInt(fperm, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // BStatusNumeric property "Out"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code Out} property.
     * @see #getOut
     * @see #setOut
     */


    /** Getter for the {@code Out} property. */
    public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

    /** Setter for the {@code Out} property. */
    public void setOut(BStatusNumeric v) { set(Out, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // BStatusNumeric property "OutPrevious"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code OutPrevious} property.
     * @see #getOutPrevious
     * @see #setOutPrevious
     */


    /** Getter for the {@code OutPrevious} property. */
    public BStatusNumeric getOutPrevious() { return (BStatusNumeric)get(OutPrevious); }

    /** Setter for the {@code OutPrevious} property. */
    public void setOutPrevious(BStatusNumeric v) { set(OutPrevious, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // BStatusBoolean property "OutDeviation"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code OutDeviation} property.
     * @see #getOutDeviation
     * @see #setOutDeviation
     */


    /** Getter for the {@code OutDeviation} property. */
    public BStatusBoolean getOutDeviation() { return (BStatusBoolean)get(OutDeviation); }

    /** Setter for the {@code OutDeviation} property. */
    public void setOutDeviation(BStatusBoolean v) { set(OutDeviation, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // BStatusNumeric property "In"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code In} property.
     * @see #getIn
     * @see #setIn
     */


    /** Getter for the {@code In} property. */
    public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

    /** Setter for the {@code In} property. */
    public void setIn(BStatusNumeric v) { set(In, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // BOutSaveFields property "outSave"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code outSave} property.
     * @see #getOutSave
     * @see #setOutSave
     */


    /** Getter for the {@code outSave} property. */
    public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

    /** Setter for the {@code outSave} property. */
    public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

    ///////////////////////////////////////////////////////////////////////////
    // Action "resetOverrides"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code resetOverrides} action.
     * @see #resetOverrides()
     */


    /** Invoke the {@code resetOverrides} action. */
    public void resetOverrides() { invoke(resetOverrides, null, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////////////////

    public static final Action resetOverrides = newAction(0, null);

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BPrevValue.class);

    /* ------------------------------------------------------------
     * ------------------- END GENERATED CODE ---------------------
     * ------------------------------------------------------------ */

    @Override
    public void started() throws Exception {
        // Base start-up runs first, so the slots exist before out-save fields are created for
        // them.
        super.started();
        // This runs on every start. Whether repeat calls add duplicates depends on
        // createOutSaveFields.
        checkAndCreateOutSaveFields();
    }

    /**
     * If the outSave slot holds out-save fields, create fields for Out,
     * OutPrevious and OutDeviation in it
     */
    private void checkAndCreateOutSaveFields() {
        // Field names come from the outputs' default display names, escaped to match how slot
        // names are stored.
        String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
        String outPreviousSlotName = SlotPath.escape(OutPrevious.getDefaultDisplayName(null));
        String outDeviationSlotName = SlotPath.escape(OutDeviation.getDefaultDisplayName(null));
        // All three fields are created with the same default flag, false.
        boolean defaultValue = false;
        OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
                                                                                new OutSaveFieldDefinition(outSlotName,
                                                                                                           defaultValue),
                                                                                new OutSaveFieldDefinition(outPreviousSlotName,
                                                                                                           defaultValue),
                                                                                new OutSaveFieldDefinition(outDeviationSlotName,
                                                                                                           defaultValue) };
        // createSlot is always true here, so missing out-save slots are asked to be created.
        boolean createSlot = true;
        BValue outSaveValue = get(outSave);
        // If outSave has been replaced by a value of another type, nothing is created and no error
        // is raised.
        if (outSaveValue instanceof BOutSaveFields) {
            BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }
    }
}
