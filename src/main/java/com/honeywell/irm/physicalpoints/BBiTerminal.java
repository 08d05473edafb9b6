/*
 * Models a digital input point bound to a device terminal as a Niagara component, declaring its
 * slots with defaults and typed accessors. A numeric Out status, an enum InCharacteristic status
 * and a boolean InReset status sit beside InCharacteristicPar, a configuration parameter whose
 * enum range lists the same seven ordinal and name pairs, -1 through 5, and defaults to -1. The
 * changed callback is the control path. In a station it adjusts the function block count on pin
 * changes. Once the component is running, it forwards annotation, assignment and characteristic
 * changes to the inherited terminal logic and to the IO component update helper. Fixed getters
 * report terminal, signal and direction codes.
 */
package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIrmControlManager;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWsAnnotation;

/**
 * Component for digital input point, assigned to terminal of IRM device.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = 15, override = true),
        @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"digital_input.png\")", flags = 7),
        @NiagaraProperty(name = "wsAnnotation", type = "BWsAnnotation", flags = 5, defaultValue = "BWsAnnotation.make(0, 0, WS_WIDTH, WS_HEIGHT)", override = true),
        @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 252)", flags = 5),
        @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(16)", flags = 5),
        @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723, facets = @Facet(name="BFacets.PRECISION", value="0")),
        @NiagaraProperty(name = "InCharacteristic", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BDynamicEnum.make(-1, BEnumRange.make(new int[]{-1,0,1,2,3,4,5}, new String[]{\"Unused\", SlotPath.escape(\"Binary Reverse_DryContact\"), SlotPath.escape(\"Binary Direct_DryContact\"), SlotPath.escape(\"SO_Pulse_DryContact\"),SlotPath.escape(\"SO_Pulse_ExternalVoltage\"),SlotPath.escape(\"Binary Reverse_ExternalVoltage\"),SlotPath.escape(\"Binary Direct_ExternalVoltage\")}) ), BStatus.nullStatus)", flags = 268435466),
        @NiagaraProperty(name = "InReset", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435466),
        @NiagaraProperty(name = "InCharacteristicPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Unused=-1,\" + SlotPath.escape(\"Binary Reverse_DryContact\") + \"=0,\" + SlotPath.escape(\"Binary Direct_DryContact\") + \"=1,\" + SlotPath.escape(\"SO_Pulse_DryContact\") + \"=2,\" + SlotPath.escape(\"SO_Pulse_ExternalVoltage\") + \"=3,\" + SlotPath.escape(\"Binary Reverse_ExternalVoltage\") + \"=4,\" + SlotPath.escape(\"Binary Direct_ExternalVoltage\") + \"=5}|default=e:-1\")", facets = @Facet(name = "\"opt\"", value = "\"0mds\"")),
        @NiagaraProperty(name = "pin", type = "baja:Enum", defaultValue = "BDynamicEnum.DEFAULT", flags = 8)
})
public class BBiTerminal extends BIOTerminalWithPin{

    // Size of the default workspace annotation placed at origin 0,0; these feed the wsAnnotation
    // default below.
    private static final int WS_WIDTH = 16;
    private static final int WS_HEIGHT = 9;

    ////////////////////////////////////////////////////////////////
    // Property "execution"
    ////////////////////////////////////////////////////////////////

    public static final Property execution = newProperty(15, BInteger.make(0).getInt(), null);

    ////////////////////////////////////////////////////////////////
    // Property "icon"
    ////////////////////////////////////////////////////////////////

    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/digital_input.png"), null);

    public BIcon getIcon() {
        return (BIcon) get(icon);
    }

    public void setIcon(BIcon v) {
        set(icon, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "wsAnnotation"
    ////////////////////////////////////////////////////////////////

    public static final Property wsAnnotation = newProperty(5, BWsAnnotation.make(0, 0, WS_WIDTH, WS_HEIGHT), null);

    ////////////////////////////////////////////////////////////////
    // Property "fbType"
    ////////////////////////////////////////////////////////////////

    public static final Property fbType = newProperty(5, BInteger.make(13107452).getInt(), null);

    // The fbType default 13107452 equals 200 × 65536 + 252, so its low 16 bits carry the 252
    // written in the annotation's FAMILY_ID << 16 | 252 expression.
    public int getFbType() {
        return getInt(fbType);
    }

    public void setFbType(int v) {
        setInt(fbType, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "fperm"
    ////////////////////////////////////////////////////////////////

    public static final Property fperm = newProperty(5, BInteger.make(16).getInt(), null);

    public int getFperm() {
        return getInt(fperm);
    }

    public void setFperm(int v) {
        setInt(fperm, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "Out"
    ////////////////////////////////////////////////////////////////

    public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make("precision", 0));

    // Out starts at 0.0 with null status, and its precision facet of 0 makes displays show the
    // value with no decimal places.
    public BStatusNumeric getOut() {
        return (BStatusNumeric) get(Out);
    }

    public void setOut(BStatusNumeric v) {
        set(Out, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "InCharacteristic"
    ////////////////////////////////////////////////////////////////

    public static final Property InCharacteristic = newProperty(268435466,
            new BStatusEnum(BDynamicEnum.make(-1,
            BEnumRange.make(new int[]{-1, 0, 1, 2, 3, 4, 5},
            new String[]{"Unused", SlotPath.escape("Binary Reverse_DryContact"),
            SlotPath.escape("Binary Direct_DryContact"), SlotPath.escape("SO_Pulse_DryContact"),
            SlotPath.escape("SO_Pulse_ExternalVoltage"), SlotPath.escape("Binary Reverse_ExternalVoltage"),
            SlotPath.escape("Binary Direct_ExternalVoltage")})), BStatus.nullStatus), null);

    // InCharacteristic starts at ordinal -1, the Unused tag, with null status; every tag except
    // Unused passes through SlotPath.escape, so the stored names are the escaped forms.
    public BStatusEnum getInCharacteristic() {
        return (BStatusEnum) get(InCharacteristic);
    }

    public void setInCharacteristic(BStatusEnum v) {
        set(InCharacteristic, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "InReset"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code InReset} property.
     *
     * @see #getInReset
     * @see #setInReset
     */
    public static final Property InReset = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);


    // InReset defaults to false with null status; getInResetProperty below hands out the slot
    // itself rather than this value.
    public BStatusBoolean getInReset() {
        return (BStatusBoolean) get(InReset);
    }

    public void setInReset(BStatusBoolean v) {
        set(InReset, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "InCharacteristicPar"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code InCharacteristicPar} property.
     * @see #getInCharacteristicPar
     * @see #setInCharacteristicPar
     */
    public static final Property InCharacteristicPar = newProperty(0, BIrmParameter.tryMake("range=E:{Unused=-1,"
            + SlotPath.escape("Binary Reverse_DryContact") + "=0,"
            + SlotPath.escape("Binary Direct_DryContact")   + "=1,"
            + SlotPath.escape("SO_Pulse_DryContact")      + "=2,"
            + SlotPath.escape("SO_Pulse_ExternalVoltage")    + "=3,"
            + SlotPath.escape("Binary Reverse_ExternalVoltage")  + "=4,"
            + SlotPath.escape("Binary Direct_ExternalVoltage")   + "=5}|default=e:-1"),
            BFacets.make("opt", "0mds"));

    // The parameter text range=E:{...} repeats the ordinals -1 to 5 with the same escaped names as
    // InCharacteristic, and default=e:-1 selects Unused. The two lists are written separately, so
    // an edit to one is not reflected in the other.
    public BIrmParameter getInCharacteristicPar() {
        return (BIrmParameter) get(InCharacteristicPar);
    }

    public void setInCharacteristicPar(BIrmParameter v) {
        set(InCharacteristicPar, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "pin"
    ////////////////////////////////////////////////////////////////

    /** Slot for the {@code pin} property. @see #getPin @see #setPin */
    public static final Property pin = newProperty(8, BDynamicEnum.DEFAULT, null);

    /** Get the {@code pin} property. @see #pin */
    public BEnum getPin() {        return (BEnum)get(pin);    }

    /** Set the {@code pin} property. @see #pin */
    public void setPin(BEnum v) {        set(pin, v, null);    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BBiTerminal.class);

    @Override
    public void changed(Property property, Context context) {
        // Any context other than Context.decoding passes, including null, so values being decoded
        // into the component trigger neither counting nor updates; outside a station nothing
        // happens at all.
        if (Sys.isStation() && (null == context || context != Context.decoding)) {
            // The property must match pin both by identity and by name. Counting runs before the
            // isRunning check, so it also happens while the component is not running.
            if (property.equals(pin) && property.getName().equals(pin.getName())) {
                incrementDecrementFBCountBasedOnTerminalAssignment();
            }
            // A component that is not running stops here, after any pin count change but before
            // every detail update.
            if (!isRunning()) {
                return;
            }
            // The annotation slot is matched by the escaped text of
            // AutomaticProperties.ANNOTATION; this update precedes the assignment gate, so it also
            // runs for an unassigned terminal.
            if (property.getName().equals(SlotPath.escape(AutomaticProperties.ANNOTATION.getText()))) {
                getIoComponentUpdateUtil().updateAnnotationInIOFunctionBlockDetails();
            }
            // an unassigned terminal only reacts to pin changes
            if (!property.equals(pin) && isTerminalUnassigned()) {
                return;
            }
            // Inherited handling runs only for an assigned terminal; a pin change on an unassigned
            // terminal gets past the gate above, skips super.changed and still reaches
            // performPinChangedOperations.
            if (!isTerminalUnassigned()) {
                super.changed(property, context);
            }
            // Example: a characteristic edit made with a null or ordinary context refreshes status
            // and fault cause and then the IO function block details. The same edit under
            // BIrmControlManager.terminalViewContext refreshes status and fault cause only.
            if (property.equals(InCharacteristicPar)) {
                updateStatusAndFaultCauseForTerminalFunctionBlocks();
                if (null == context || !context.equals(BIrmControlManager.terminalViewContext)) {
                    getIoComponentUpdateUtil().updateInCharacteristicInIOFunctionBlockDetails();
                }
            }
            if (property.equals(pin)) {
                performPinChangedOperations(property, context);
            }
        }
    }

    //TODO: name change reqd ?
    protected boolean checkHardwareTerminals(Property prop) {
        // Returns false when nx() yields no control manager; otherwise it clears that manager's
        // hardware compatibility state and returns true.
        BIrmControlManager irmControlManager = nx().getControlManager();
        if(irmControlManager == null){
            return false;
        }
        irmControlManager.resetHwCompatibility();
        return true;
    }

    public BEnumRange getEnumRangeForInCharacteristic() {
        // Reads the range facet from the parameter's value facets; the cast expects that facet to
        // hold a BEnumRange.
        BFacets inRangefacets = getInCharacteristicPar().getValueFacets();
        return (BEnumRange) inRangefacets.get("range");
    }

    // getCharacteristicParameter, getCharacteristic and getInCharacteristicPar all return the same
    // InCharacteristicPar value, so generic and terminal-specific callers see one object.
    public BIrmParameter getCharacteristicParameter(){
        return getInCharacteristicPar();
    }

    // Returns the slot, not its value, so other code can read, set or compare against the
    // characteristic parameter by Property.
    public Property getInCharacteristicProperty(){
        return InCharacteristicPar;
    }

    public Property getInResetProperty(){
        return InReset;
    }


    @Override
    public BIrmParameter getCharacteristic() {
        return getInCharacteristicPar();
    }

    // Fixed codes for this terminal kind: terminal type 6, signal type 2, direction 1; the digital
    // output returns 7, 2 and 2.
    public int getTerminalType() {
        return 6;
    }

    public int getSignalType(){
        return 2;
    }

    public int getSignalDirectionType() {
        return 1;
    }

}
