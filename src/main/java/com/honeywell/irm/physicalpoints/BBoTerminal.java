/*
 * Models a digital output point bound to a device terminal. Its slots are a boolean In status, a
 * boolean Out status, an enum OutCharacteristic status and a Characteristic configuration
 * parameter whose range is Unused -1, BinaryReverse 0 and BinaryDirect 1, defaulting to -1. When
 * started inside an already started station, it asks the program whether the device model supports
 * a feature. If not, it forces Characteristic to BinaryDirect and hides both characteristic slots.
 * Its changed callback mirrors the digital input's gating but also clears hardware compatibility
 * when either characteristic slot changes, and two actions are exposed through Niagara action
 * invocation.
 */
package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.DeviceModelEnum;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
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
 * Component for digital output point, assigned to terminal of IRM device
 */
@NiagaraType
@NiagaraActions({
        @NiagaraAction(name = "setParametersToDefault"),
        @NiagaraAction(name = "resetOverrides")
})
@NiagaraProperties({
        @NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = 15, override = true),
        @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"digital_output.png\")", flags = 7),
        @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 258)", flags = 5),
        @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(16)", flags = 5),
        @NiagaraProperty(name = "In", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435466),
        @NiagaraProperty(name = "Out", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723),
        @NiagaraProperty(name = "OutCharacteristic", type = "baja:StatusEnum", defaultValue = "new BStatusEnum(BDynamicEnum.make(-1, BEnumRange.make(new int[]{-1,0,1}, new String[]{\"Unused\", \"BinaryReverse\", \"BinaryDirect\"}) ), BStatus.nullStatus)", flags = 268435466),
        @NiagaraProperty(name = "Characteristic", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Unused=-1,BinaryReverse=0,BinaryDirect=1}|default=e:-1\")", facets = @Facet(name = "\"opt\"", value = "\"0mds\"")),

        @NiagaraProperty(name = "pin", type = "baja:Enum", defaultValue = "BDynamicEnum.DEFAULT", flags = 8)
})
public class BBoTerminal extends BIOTerminalWithPin {

    // Default workspace annotation size, applied by the constructor because this class declares no
    // wsAnnotation property default of its own.
    private static final int WS_WIDTH = 16;
    private static final int WS_HEIGHT = 9;

    // Runs on every construction, so each new instance starts with a 16 by 9 annotation at origin
    // 0,0.
    public BBoTerminal() {
        BWsAnnotation wsAnnotation = BWsAnnotation.make(0, 0, WS_WIDTH, WS_HEIGHT);
        setWsAnnotation(wsAnnotation);
    }


    @Override
    public void started() throws Exception {
        super.started();
        // The feature check follows super.started and runs only once the station has finished
        // starting; a terminal started during station start-up skips it.
        if (Sys.isStation() && Sys.isStationStarted()) {
            checkConfigureBOCharsParameter();
        }
    }

    /**
     * If the device model does not support the characteristic feature for BO terminals,
     * the characteristic parameter is set to BinaryDirect and the characteristic
     * slots are hidden.
     */
    private void checkConfigureBOCharsParameter() {
        // Precondition: the terminal lies under a program whose control manager is available,
        // since both are dereferenced directly here.
        BIrmProgram program = getProgram();
        String modelName = program.getControlManager().getModelName();
        // Model name and controller version come from the control manager, and the feature tested
        // is the one made from ordinal 15.
        BModelFeaturesEnum modelFeaturesEnum = BModelFeaturesEnum.make(15);
        DeviceModelEnum deviceModelEnum = DeviceModelEnum.make(modelName);
        // When the feature is supported nothing is changed, so Characteristic keeps whatever value
        // it already had.
        if (!program.isFeatureSupported(deviceModelEnum, program.getControlManager().getControllerVersion(), modelFeaturesEnum)) {
            BFacets inRangefacets = getCharacteristicParameter().getValueFacets();

            // The new enum reuses the parameter's own range, so ordinal 1 resolves to the
            // BinaryDirect tag defined in Characteristic's range text.
            BEnumRange inEnumRange = (BEnumRange) inRangefacets.get("range");
            getCharacteristicParameter().setValue(BDynamicEnum.make(1, inEnumRange));

            // 4 = hidden flag
            int flags = getFlags(Characteristic);
            // OR-ing keeps flags already set on the slot, so running this check again leaves the
            // same result.
            setFlags(Characteristic, flags | 4);

            // OutCharacteristic is only hidden; its status value is left as it was.
            flags = getFlags(OutCharacteristic);
            setFlags(OutCharacteristic, flags | 4);
        }
    }

    ////////////////////////////////////////////////////////////////
    // Property "execution"
    ////////////////////////////////////////////////////////////////

    public static final Property execution = newProperty(15, BInteger.make(0).getInt(), null);

    ////////////////////////////////////////////////////////////////
    // Property "icon"
    ////////////////////////////////////////////////////////////////

    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/digital_output.png"),
            null);

    public BIcon getIcon() {
        return (BIcon) get(icon);
    }

    public void setIcon(BIcon v) {
        set(icon, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "fbType"
    ////////////////////////////////////////////////////////////////

    public static final Property fbType = newProperty(5, BInteger.make(13107458).getInt(), null);

    // The fbType default 13107458 equals 200 × 65536 + 258, so its low 16 bits carry the 258
    // written in the annotation's FAMILY_ID << 16 | 258 expression.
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
    // Property "In"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code In} property.
     * @see #getIn
     * @see #setIn
     */
    public static final Property In = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

    // In defaults to false with null status; getInProperty below returns this slot for code that
    // needs the Property rather than the value.
    public BStatusBoolean getIn() {
        return (BStatusBoolean) get(In);
    }

    public void setIn(BStatusBoolean v) {
        set(In, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "Out"
    ////////////////////////////////////////////////////////////////

    public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusBoolean getOut() {
        return (BStatusBoolean) get(Out);
    }

    public void setOut(BStatusBoolean v) {
        set(Out, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "OutCharacteristic"
    ////////////////////////////////////////////////////////////////

    /** Slot for the {@code OutCharacteristic} property. */
    public static final Property OutCharacteristic = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(-1, BEnumRange.make(new int[]{-1,0,1}, new String[]{"Unused", "BinaryReverse","BinaryDirect"}) ),BStatus.nullStatus),null);



    // The range here repeats Characteristic's -1, 0 and 1 tags, but the two are written
    // separately, so an edit to one does not reach the other.
    public BStatusEnum getOutCharacteristic() {
        return (BStatusEnum) get(OutCharacteristic);
    }

    public void setOutCharacteristic(BStatusEnum characVal) {
        set(OutCharacteristic, characVal, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "Characteristic"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code Characteristic} property.
     * @see #getCharacteristic
     * @see #setCharacteristic
     */
    public static final Property Characteristic = newProperty(0,
            BIrmParameter.tryMake("range=E:{Unused=-1,BinaryReverse=0,BinaryDirect=1}|default=e:-1"), BFacets.make( "opt", "0mds"));


    // Overrides the inherited getter. getCharacteristicParameter and
    // getEnumRangeForInCharacteristic both go through it, so they always see the Characteristic
    // slot's current value.
    @Override
    public BIrmParameter getCharacteristic() {
        return (BIrmParameter) get(Characteristic);
    }

    public void setCharacteristic(BIrmParameter v) {
        set(Characteristic, v, null);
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

    /**
     * Slot for the {@code setParametersToDefault} action
     */
    public static final Action setParametersToDefault = newAction(0, null);

    /**
     * Invoke the {@code setParametersToDefault} action.
     *
     * @see #setParametersToDefault
     */
    public void setParametersToDefault() {
        // Passes no argument and no context to invoke, which routes the call through Niagara's
        // action dispatch to the component's handler instead of doing work here.
        invoke(setParametersToDefault, null, null);
    }

    /**
     * Slot for the {@code resetOverrides} action
     */
    public static final Action resetOverrides = newAction(0, null);

    /**
     * Invoke the {@code resetOverrides} action.
     *
     * @see #resetOverrides
     */
    public void resetOverrides() {
        // Same dispatch as setParametersToDefault, with no argument and no context.
        invoke(resetOverrides, null, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BBoTerminal.class);

    // Follows the same gating as the digital input. A change to either Characteristic or
    // OutCharacteristic clears hardware compatibility and then updates status and fault cause.
    @Override
    public void changed(Property property, Context context) {
        if (Sys.isStation() && (null == context || context != Context.decoding)) {
            // Counting on a pin change happens before the isRunning check, so it also runs while
            // the component is not running.
            if (property.equals(pin) && property.getName().equals(pin.getName())) {
                incrementDecrementFBCountBasedOnTerminalAssignment();
            }
            if (!isRunning()) {
                return;
            }
            if (property.getName().equals(SlotPath.escape(AutomaticProperties.ANNOTATION.getText()))) {
                getIoComponentUpdateUtil().updateAnnotationInIOFunctionBlockDetails();
            }
            // an unassigned terminal only reacts to pin changes
            if (!property.equals(pin) && isTerminalUnassigned()) {
                return;
            }
            // Only an assigned terminal passes changes to the inherited handling; a pin change on
            // an unassigned terminal skips it but still reaches performPinChangedOperations.
            if (!isTerminalUnassigned()) {
                super.changed(property, context);
            }
            // Example: setting Characteristic to BinaryReverse (0) on a running, assigned terminal
            // clears hardware compatibility, refreshes status and fault cause, and, unless the
            // context is terminalViewContext, updates the characteristic in the IO function block
            // details.
            if (property.equals(Characteristic) || property.equals(OutCharacteristic)) {
                // The result is not checked, so the status and fault cause refresh still runs when
                // no control manager is reachable.
                checkHardwareTerminals(property);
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

    protected boolean checkHardwareTerminals(Property changedProperty) {
        // Returns false when nx() yields no control manager; otherwise it clears that manager's
        // hardware compatibility and returns true.
        BIrmControlManager irmControlManager = nx().getControlManager();
        if (irmControlManager == null) {
            return false;
        }
        irmControlManager.resetHwCompatibility();
        return true;
    }

    // Reads the range from Characteristic, the only characteristic parameter here; with the
    // default text it yields the three tags at -1, 0 and 1.
    public BEnumRange getEnumRangeForInCharacteristic() {
        BFacets inRangefacets = getCharacteristic().getValueFacets();
        return (BEnumRange) inRangefacets.get("range");
    }

    public BIrmParameter getCharacteristicParameter() {
        return getCharacteristic();
    }

    public Property getInProperty() {
        return In;
    }

    // Returns Characteristic under the same method name the digital input uses, so both terminal
    // classes answer this call with their characteristic parameter slot.
    public Property getInCharacteristicProperty() {
        return Characteristic;
    }


    // Fixed codes for this terminal kind: terminal type 7, signal type 2, direction 2, against 6,
    // 2 and 1 for the digital input.
    public int getTerminalType() {
        return 7;
    }

    public int getSignalType(){
        return 2;
    }

    public int getSignalDirectionType() {
        return 2;
    }

}
