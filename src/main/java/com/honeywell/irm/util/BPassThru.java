package com.honeywell.irm.util;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * PassThru is a one-in, one-out function block with an In and an Out slot.
 */
@NiagaraType
@NiagaraAction(name = "resetOverrides")
@NiagaraProperties({
        // The annotation repeats the Property fields below, so defaults and flags must be kept in
        // step. The fbType field holds the resolved number, for example 200 << 16 | 56 = 13107200
        // + 56 = 13107256.
        @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_right_arrow.png\")", flags = 7),
        @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 56)", flags = 5),
        @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
        /*----- INPUTS-----*/
        @NiagaraProperty(name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
        /*------- Outputs---*/
        @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723) })
public class BPassThru extends BNanoFunctionBlock {
    /*------------ PROPERTIES ----------------------*/
    /*
     * Icon of the function block
     */
    public static final Property icon     = newProperty(7,
                                                        BIcon.make("module://honIrmControl/res/icon_right_arrow.png"),
                                                        null);
    /*
     * Function block type id: family id << 16 | 56
     */
    public static final Property fbType = newProperty(5,
                                                      BInteger.make(13107256).getInt(),
                                                      null);
    // fperm defaults to 1, as in the other blocks of this family.
    public static final Property fperm  = newProperty(5, BInteger.make(1).getInt(), null);
    // In carries the same flags as the In inputs of the other blocks here. Its default of 0.0 with
    // null status applies until a link supplies a value.
    public static final Property In     = newProperty(268435466,
                                                      new BStatusNumeric(0.0, BStatus.nullStatus),
                                                      null);
    // Out uses the output flag value shared by the outputs of the other blocks. No code in this
    // class writes to it.
    public static final Property Out    = newProperty(268435723,
                                                      new BStatusNumeric(0.0, BStatus.nullStatus),
                                                      null);

    /* ------------------------------------------------------------
     * ------------------ BPassThru GENERATED CODE --------------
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
    // The type is loaded once per class and returned by getType().
    public static final Type TYPE = Sys.loadType(BPassThru.class);

    /* ------------------------------------------------------------
     * ------------------- END GENERATED CODE ---------------------
     * ------------------------------------------------------------ */

}
