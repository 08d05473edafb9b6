/*
 * Keeps three properties of a component in step with the type and characteristic parameters of its
 * parent BUioTerminal. On start the properties are filled from the terminal's BIrmParameter slots.
 * Afterwards changed() routes edits of each property back to the matching terminal parameter,
 * using context objects to tell startup and internal writes, which it skips, from field-editor and
 * context-less writes, which it forwards. A type change rebuilds the characteristic range, and for
 * type ordinal 2 appendCustomSensor merges in custom sensor entries from the program's control
 * manager. Actions and RPC methods let callers query ranges, check a proposed selection with the
 * control manager and apply it.
 */
package com.honeywell.irm.parameter;

import com.honeywell.irm.physicalpoints.BUioTerminal;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;

import java.text.MessageFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The properties and actions declared here match the slot constants and accessors in the generated
 * block below, and the flag values given here are the same numbers passed to newProperty and
 * newAction.
 */
@NiagaraType
@NiagaraProperties({
        // masterSyncEnabled defaults to true, and both enums hold BDynamicEnum.DEFAULT until
        // started() copies the terminal's values in.
        @NiagaraProperty(name = "masterSyncEnabled", type = "boolean", defaultValue = "true", flags = 2),
        @NiagaraProperty(name = "inTypePar", type = "baja:DynamicEnum", defaultValue = "BDynamicEnum.DEFAULT", flags = 2),
        @NiagaraProperty(name = "inCharacteristicPar", type = "baja:DynamicEnum", defaultValue = "BDynamicEnum.DEFAULT", flags = 2),
})
@NiagaraActions({
        // Each action is dispatched to the matching do-method further down; the -1 default for
        // getTypeBasedCharacteristic is a type ordinal that appendCustomSensor does not extend
        // with custom sensors.
        @NiagaraAction(name = "getTypeBasedCharacteristic", parameterType = "baja:Integer", defaultValue = "BInteger.make(-1)", returnType = "baja:DynamicEnum", flags = 4),
        @NiagaraAction(name = "updateTypeAndCharacteristicFromUxFE", parameterType = "baja:Component", defaultValue = "new BComponent()", flags = 4),
        @NiagaraAction(name = "checkNewConfigAllowed", parameterType = "baja:Component", defaultValue = "new BComponent()", returnType = "baja:Boolean", flags = 4),

})
public class BTypeCharacteristicPar extends BComponent {
    /*- generated code-*/
    /* <AutoGen bajatool="1">-- BEGIN AUTO GENERATED CODE --DO NOT MODIFY-- */

    //region Property "masterSyncEnabled"

    /**
     * Slot for the {@code masterSyncEnabled} property.
     *
     * @see #getMasterSyncEnabled
     * @see #setMasterSyncEnabled
     */
    public static final Property masterSyncEnabled = newProperty(2, true, null);

    /**
     * Get the {@code masterSyncEnabled} property.
     *
     * @see #masterSyncEnabled
     */
    public boolean getMasterSyncEnabled() {
        return getBoolean(masterSyncEnabled);
    }

    /**
     * Set the {@code masterSyncEnabled} property.
     *
     * @see #masterSyncEnabled
     */
    public void setMasterSyncEnabled(boolean v) {
        setBoolean(masterSyncEnabled, v, null);
    }

    //endregion Property "masterSyncEnabled"

    //region Property "inTypePar"

    /**
     * Slot for the {@code inTypePar} property.
     *
     * @see #getInTypePar
     * @see #setInTypePar
     */
    public static final Property inTypePar = newProperty(2, BDynamicEnum.DEFAULT, null);

    /**
     * Get the {@code inTypePar} property.
     *
     * @see #inTypePar
     */
    public BDynamicEnum getInTypePar() {
        return (BDynamicEnum) get(inTypePar);
    }

    /**
     * Set the {@code inTypePar} property.
     *
     * @see #inTypePar
     */
    public void setInTypePar(BDynamicEnum v) {
        set(inTypePar, v, null);
    }

    //endregion Property "inTypePar"

    //region Property "inCharacteristicPar"

    /**
     * Slot for the {@code inCharacteristicPar} property.
     *
     * @see #getInCharacteristicPar
     * @see #setInCharacteristicPar
     */
    public static final Property inCharacteristicPar = newProperty(2, BDynamicEnum.DEFAULT, null);

    /**
     * Get the {@code inCharacteristicPar} property.
     *
     * @see #inCharacteristicPar
     */
    public BDynamicEnum getInCharacteristicPar() {
        return (BDynamicEnum) get(inCharacteristicPar);
    }

    /**
     * Set the {@code inCharacteristicPar} property.
     *
     * @see #inCharacteristicPar
     */
    public void setInCharacteristicPar(BDynamicEnum v) {
        set(inCharacteristicPar, v, null);
    }

    //endregion Property "inCharacteristicPar"

    //region Action "getTypeBasedCharacteristic"

    /**
     * Slot for the {@code getTypeBasedCharacteristic} action.
     *
     * @see #getTypeBasedCharacteristic(BInteger parameter)
     */
    public static final Action getTypeBasedCharacteristic = newAction(4, BInteger.make(-1), null);

    /**
     * Invoke the {@code getTypeBasedCharacteristic} action.
     *
     * @see #getTypeBasedCharacteristic
     */
    public BDynamicEnum getTypeBasedCharacteristic(BInteger parameter) {
        // Going through invoke routes the call as an action to doGetTypeBasedCharacteristic, and
        // the action's return value is cast back to the enum.
        return (BDynamicEnum) invoke(getTypeBasedCharacteristic, parameter, null);
    }

    //endregion Action "getTypeBasedCharacteristic"

    //region Action "updateTypeAndCharacteristicFromUxFE"

    /**
     * Slot for the {@code updateTypeAndCharacteristicFromUxFE} action.
     *
     * @see #updateTypeAndCharacteristicFromUxFE(BComponent parameter)
     */
    public static final Action updateTypeAndCharacteristicFromUxFE = newAction(4, new BComponent(), null);

    /**
     * Invoke the {@code updateTypeAndCharacteristicFromUxFE} action.
     *
     * @see #updateTypeAndCharacteristicFromUxFE
     */
    public void updateTypeAndCharacteristicFromUxFE(BComponent parameter) {
        invoke(updateTypeAndCharacteristicFromUxFE, parameter, null);
    }

    //endregion Action "updateTypeAndCharacteristicFromUxFE"

    //region Action "checkNewConfigAllowed"

    /**
     * Slot for the {@code checkNewConfigAllowed} action.
     *
     * @see #checkNewConfigAllowed(BComponent parameter)
     */
    public static final Action checkNewConfigAllowed = newAction(4, new BComponent(), null);

    /**
     * Invoke the {@code checkNewConfigAllowed} action.
     *
     * @see #checkNewConfigAllowed
     */
    public BBoolean checkNewConfigAllowed(BComponent parameter) {
        return (BBoolean) invoke(checkNewConfigAllowed, parameter, null);
    }

    //endregion Action "checkNewConfigAllowed"

    //region Type
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BTypeCharacteristicPar.class);
    //endregion Type

    /* </AutoGen> -- END AUTO GENERATED CODE -- */

    public BIcon getIcon() {
        return icon;
    }

    // Icon shown for the component, taken from the standard icon set.
    private static final BIcon icon = BIcon.std("gear.png");

    // Simple class name that prefixes every log message built in this class.
    private static final String LOG_CLASS_PREFIX = BTypeCharacteristicPar.class.getSimpleName();
    // Shared logger; most messages go out at FINER, and warnings appear only when a terminal
    // parameter cannot be copied or no parent is present.
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

    // Context passed when this component rewrites its own properties in reaction to another
    // change; changed() returns early on it, so such writes are not pushed back to the terminal a
    // second time.
    public static final Context UPDATE_FROM_INTERNAL_CHANGE = new BasicContext(Context.NULL,
            BFacets.make("name", "UPDATE_FROM_INTERNAL_CHANGE"));

    // Context used by started() for the initial copy from the terminal; changed() also ignores it,
    // so startup never writes back into the terminal parameters.
    public static final Context START_UP_CONTEXT = new BasicContext(Context.NULL,
            BFacets.make("name", "START_UP_CONTEXT"));

    // Context for writes coming from an editor action; changed() does not filter it, so these
    // writes reach the handle methods and update the terminal.
    public static final Context FROM_FIELDEDITOR = new BasicContext(Context.NULL,
            BFacets.make("name", "FROM_FIELDEDITOR"));

    // Value handed to the control manager's lease before custom sensor details are read, used only
    // when appendCustomSensor is called with isInvokedFromWB true.
    private static final int THREE_LEVEL_LEASE = 3;
    // name of the slot facets property, whose changes are ignored
    private static final String SLOT_FACETS_PROP = "slotFacets_";


    // The order matters: initInCharacteristicPar reads the already set inTypePar ordinal to decide
    // whether custom sensors are appended, so the type must be initialized before the
    // characteristic.
    @Override
    public void started() throws Exception {
        // Returns early only when the component is neither running nor the station started; if
        // either holds, initialization proceeds.
        if (!this.isRunning() && !Sys.isStationStarted())
            return;

        // setMasterSyncEnabled passes no context, so when running in a started station this write
        // is handled by changed() like an external edit.
        initMasterSyncEnabled();
        initInTypePar(START_UP_CONTEXT);
        initInCharacteristicPar(START_UP_CONTEXT);


    }

    // Registers this component with the owning program while it has subscribers, but only when the
    // parent is a BNanoFunctionBlock that has a program; otherwise nothing is registered.
    @Override
    public void subscribed() {
        BComplex parent = this.getParent();
        if (parent instanceof BNanoFunctionBlock) {
            BIrmProgram program = ((BNanoFunctionBlock) parent).getProgram();
            if (null != program) {
                program.addSubscriptionForIrmProgram(this);
            }
        }
    }

    // Mirror of subscribed(): removes the registration from the same program, under the same
    // parent and null checks.
    @Override
    public void unsubscribed() {

        BComplex parent = this.getParent();
        if (parent instanceof BNanoFunctionBlock) {
            BIrmProgram program = ((BNanoFunctionBlock) parent).getProgram();
            if (null != program) {
                program.removeTheSubscriptionOnIrmProgram(this);
            }
        }


    }


    // Writes are dropped when the component is not running or the station has not started, when
    // the slot facets property changes, and when the context is START_UP_CONTEXT or
    // UPDATE_FROM_INTERNAL_CHANGE. Null and FROM_FIELDEDITOR contexts fall through to the handler
    // for the changed property.
    @Override
    public void changed(Property property, Context context) {
        if (!this.isRunning() || !Sys.isStationStarted())
            return;
        // changes of the slot facets property are ignored
        if (property.getName().equals(SLOT_FACETS_PROP)) {
            return;
        }
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed( " + property.getName() + " ):";
        // The lambda defers formatting until FINER is enabled; the context's name facet shows
        // which of the three contexts triggered the change, or null.
        LOG.finer(() -> MessageFormat.format("{0} Property {1} has changed with {2} and by {3}", LOG_MSG_PREFIX, property.getName(), this.get(property), null != context ? context.getFacet("name") : null));

        if (null != context) {
            if (context.equals(START_UP_CONTEXT)) {
                LOG.finer(() -> MessageFormat.format("{0} component startup nothing to do here!", LOG_MSG_PREFIX));
                return;
            }

            if (context.equals(UPDATE_FROM_INTERNAL_CHANGE)) {
                LOG.finer(() -> MessageFormat.format("{0} {1} got updated by the internal change!", LOG_MSG_PREFIX, property.getName()));
                return;
            }
        }

        // Properties other than these three fall through without any effect.
        if (property.equals(masterSyncEnabled)) {
            handleMasterSyncChanged();
        } else if (property.equals(inTypePar)) {
            handleInTypeParChanged();
        } else if (property.equals(inCharacteristicPar)) {
            handleInCharacteristicParChanged();
        }


    }

    // Restricts placement to BUioTerminal parents, which every terminal lookup in this class
    // relies on; getParentAsTerminal still returns null when the component is detached.
    @Override
    public boolean isParentLegal(BComponent parent) {
        return parent instanceof BUioTerminal;
    }


    // Builds the characteristic choices for a given type ordinal without changing any property.
    // With a terminal parent the range comes from the terminal's setTypeBasedCharacteristics,
    // extended with custom sensors when the ordinal is 2. The returned enum carries ordinal -1
    // rather than a chosen entry. Without a parent it returns a one-entry range mapping -1 to
    // "Unused".
    public BDynamicEnum doGetTypeBasedCharacteristic(BInteger typeParOrdinal) {
        BDynamicEnum result;
        BUioTerminal parent = getParentAsTerminal();
        if (null != parent) {


            int typeOrdinal = typeParOrdinal.getInt();


            // Passing typeOrdinal explicitly means custom sensors depend on the requested type,
            // not on the current inTypePar.
            BEnumRange range = appendCustomSensor(typeOrdinal, parent.setTypeBasedCharacteristics(typeOrdinal));

            result = BDynamicEnum.make(-1, range);
        } else
            result = BDynamicEnum.make(-1, BEnumRange.make(new int[]{-1}, new String[]{"Unused"}));

        return result;
    }

    // Applies a selection supplied as a component. The three values are read by slot name. When a
    // control manager is reachable it must accept the new type and characteristic tags, or the
    // method returns without changing anything; without a control manager the values are applied
    // unchecked. The writes use FROM_FIELDEDITOR, so changed() forwards each one to the terminal.
    public void doUpdateTypeAndCharacteristicFromUxFE(BComponent toUpdate) {
        BBoolean masterSyncEnabledValue = (BBoolean) toUpdate.get("masterSyncEnabled");
        BDynamicEnum inTypeParEnum = (BDynamicEnum) toUpdate.get("inTypePar");
        BDynamicEnum inCharacteristicParEnum = (BDynamicEnum) toUpdate.get("inCharacteristicPar");
        BUioTerminal parent = getParentAsTerminal();
        BIrmControlManager controlManager = getControlManager(parent);
        if (null != controlManager) {
            // The check receives the terminal's current type parameter together with the proposed
            // tags, taken from the enums' toString.
            if (!controlManager.checkHardwareTerminalOnChangeOfSelection(parent, HardwareFunctionBlock.ID_TERMINAL_UIO, getTerminalsInTypePar(), false, true, inTypeParEnum.toString(),
                    inCharacteristicParEnum.toString()))
                return;
        }
        // masterSyncEnabled is written first, then type, then characteristic. The type write makes
        // changed() reload the characteristic from the terminal with the new range, before the
        // last write replaces the characteristic value and pushes it to the terminal.
        this.set(masterSyncEnabled, masterSyncEnabledValue, FROM_FIELDEDITOR);
        this.set(inTypePar, inTypeParEnum, FROM_FIELDEDITOR);
        this.set(inCharacteristicPar, inCharacteristicParEnum, FROM_FIELDEDITOR);
    }

    // Walks terminal to program to control manager, returning null if any link is missing.
    private BIrmControlManager getControlManager(BUioTerminal parent) {
        if (parent != null) {
            BIrmProgram program = parent.getProgram();
            if (null != program) {
                BIrmControlManager controlManager = program.getControlManager();
                return controlManager;
            }
        }
        return null;
    }

    // Asks the control manager whether a proposed type and characteristic may be used, without
    // applying them. Unlike the update action it reads slots named inType and inChar, and it
    // answers false when no control manager is reachable.
    public BBoolean doCheckNewConfigAllowed(BComponent toUpdate) {
        BUioTerminal parent = getParentAsTerminal();
        BIrmControlManager controlManager = getControlManager(parent);
        if (null != controlManager) {
            return BBoolean.make(controlManager.checkHardwareTerminalOnChangeOfSelection(parent, HardwareFunctionBlock.ID_TERMINAL_UIO, getTerminalsInTypePar(), false, true, toUpdate.get("inType").toString(),
                    toUpdate.get("inChar").toString()));
        }
        return BBoolean.make(false);
    }

    // Copies the terminal's type parameter into inTypePar, keeping its ordinal but using the range
    // the terminal reports, and sets the property's range facet to match. Returns true when
    // copied, and also when not in a station, where nothing is done. Returns false when there is
    // no terminal parent or the parameter value is not a BDynamicEnum; a missing terminal
    // parameter returns false with no warning.
    public boolean initInTypePar(Context context) {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".initInTypePar()";
        if (!Sys.isStation())
            return true;
        BUioTerminal terminal = getParentAsTerminal();
        if (null != terminal) {
            BIrmParameter terminalInTypePar = getTerminalsInTypePar();
            if (null != terminalInTypePar) {
                BValue inTypeParSlot = terminalInTypePar.getValue();
                if (inTypeParSlot instanceof BDynamicEnum) {
                    BDynamicEnum inTypeParSlotEnum = (BDynamicEnum) inTypeParSlot;
                    final BEnumRange inTypeParRange = terminal.getEnumRangeForInTypePar();
                    LOG.finer(() -> MessageFormat.format("{0} InTypePar[ordinal: {1}; range:{2}", LOG_MSG_PREFIX, inTypeParSlotEnum.getOrdinal(), inTypeParRange));
                    // The context is passed on, so changed() decides from it whether this write
                    // goes back to the terminal.
                    this.set(inTypePar, BDynamicEnum.make(inTypeParSlotEnum.getOrdinal(), inTypeParRange), context);
                    // The range facet lets editors offer the same choices as the enum value holds.
                    setFacets(inTypePar,
                            BFacets.make
                                    (
                                            BFacets.RANGE,
                                            inTypeParRange
                                    ));
                    return true;
                } else
                    LOG.warning(() -> MessageFormat.format("{0} could not init inTypePar from IrmParameter", LOG_MSG_PREFIX));
            }
        } else
            LOG.warning(() -> MessageFormat.format("{0} no parent available already", LOG_MSG_PREFIX));
        return false;
    }

    // Follows the same pattern for the characteristic. The ordinal comes from the terminal's
    // characteristic parameter and the range from the terminal, with custom sensors appended when
    // inTypePar currently has ordinal 2. Unlike initInTypePar, the facet write here also carries
    // the context.
    public boolean initInCharacteristicPar(Context context) {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".initInCharacteristicPar()";
        if (!Sys.isStation())
            return true;
        BUioTerminal terminal = getParentAsTerminal();
        if (null != terminal) {
            BIrmParameter terminalInCharacteristicPar = getTerminalsInCharacteristicPar();
            if (null != terminalInCharacteristicPar) {
                BValue inCharacteristicParSlot = terminalInCharacteristicPar.getValue();
                if (inCharacteristicParSlot instanceof BDynamicEnum) {
                    BDynamicEnum inCharacteristicParEnum = (BDynamicEnum) inCharacteristicParSlot;


                    // Reads this component's inTypePar, so callers must set the type first, as
                    // started() and handleInTypeParChanged do.
                    final BEnumRange inCharacteristicRange = appendCustomSensor(getInTypePar().getOrdinal(), terminal.getEnumRangeForInCharTypePar());
                    LOG.finer(() -> MessageFormat.format("{0} InCharacteristicPar[ordinal: {1}; range:{2}", LOG_MSG_PREFIX, inCharacteristicParEnum.getOrdinal(), inCharacteristicRange));
                    this.set(inCharacteristicPar, BDynamicEnum.make(inCharacteristicParEnum.getOrdinal(), inCharacteristicRange), context);
                    setFacets(inCharacteristicPar,
                            BFacets.make
                                            (BFacets.RANGE, inCharacteristicRange),
                            context);
                    return true;
                } else
                    LOG.warning(() -> MessageFormat.format("{0} could not init inCharacteristicPar from IrmParameter", LOG_MSG_PREFIX));
            }
        } else
            LOG.warning(() -> MessageFormat.format("{0} no parent available already", LOG_MSG_PREFIX));
        return false;
    }

    // Sets masterSyncEnabled to true when either terminal parameter has it enabled. For example,
    // type false and characteristic true gives true. If either parameter is missing, the property
    // keeps its current value.
    private void initMasterSyncEnabled() {
        BIrmParameter terminalInTypePar = getTerminalsInTypePar();
        BIrmParameter terminalInCharacteristicPar = getTerminalsInCharacteristicPar();

        if (null != terminalInTypePar && null != terminalInCharacteristicPar)
            setMasterSyncEnabled(terminalInTypePar.getMasterSyncEnabled() || terminalInCharacteristicPar.getMasterSyncEnabled());
    }

    // Pushes the new type ordinal and range into the terminal's type parameter, then refreshes the
    // characteristic from the terminal, because the available characteristics depend on the type.
    // The refresh runs even when the terminal has no type parameter. It uses
    // UPDATE_FROM_INTERNAL_CHANGE, so the resulting characteristic write is not forwarded again by
    // changed().
    private void handleInTypeParChanged() {
        int selectedTypePar = getInTypePar().getOrdinal();
        final BEnumRange selectedTypeRange = getInTypePar().getRange();
        BIrmParameter typePar = getTerminalsInTypePar();
        if (null != typePar) {
            typePar.setValue(BDynamicEnum.make(selectedTypePar, selectedTypeRange));
            setFacets(inTypePar,
                    BFacets.make
                            (BFacets.RANGE, selectedTypeRange));
        }

        initInCharacteristicPar(UPDATE_FROM_INTERNAL_CHANGE);

    }

    // Pushes the selected characteristic ordinal and range into the terminal's characteristic
    // parameter and resets the property's range facet; no other property is touched.
    private void handleInCharacteristicParChanged() {

        int selectedCharacteristicPar = getInCharacteristicPar().getOrdinal();
        final BEnumRange selectedCharacteristicRange = getInCharacteristicPar().getRange();

        BIrmParameter characteristicPar = getTerminalsInCharacteristicPar();
        if (null != characteristicPar) {
            characteristicPar.setValue(BDynamicEnum.make(selectedCharacteristicPar, selectedCharacteristicRange));
            setFacets(inCharacteristicPar,
                    BFacets.make
                            (BFacets.RANGE, selectedCharacteristicRange));
        }


    }

    // Propagates the flag to both terminal parameters, each only if present, then refreshes the
    // characteristic from the terminal under UPDATE_FROM_INTERNAL_CHANGE.
    private void handleMasterSyncChanged() {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleMasterSyncChanged():";

        BIrmParameter terminalInTypePar = getTerminalsInTypePar();
        BIrmParameter terminalInCharacteristicPar = getTerminalsInCharacteristicPar();
        boolean currentMasterSyncEncabledState = getMasterSyncEnabled();
        LOG.finer(() -> MessageFormat.format("{0} update InTypePar and InCharacteristicPar with {1}", LOG_MSG_PREFIX, currentMasterSyncEncabledState));
        if (null != terminalInTypePar) {
            terminalInTypePar.setMasterSyncEnabled(currentMasterSyncEncabledState);
        }
        if (null != terminalInCharacteristicPar) {
            terminalInCharacteristicPar.setMasterSyncEnabled(currentMasterSyncEncabledState);
        }

        initInCharacteristicPar(UPDATE_FROM_INTERNAL_CHANGE);


    }

    // Resolves the parent on every call, so the result follows reparenting; null when there is no
    // terminal parent.
    public BIrmParameter getTerminalsInTypePar() {
        BIrmParameter inTypePar = null;
        BUioTerminal terminal = getParentAsTerminal();
        if (null != terminal) {
            inTypePar = terminal.getInTypePar();
        }
        return inTypePar;
    }

    public BIrmParameter getTerminalsInCharacteristicPar() {
        BIrmParameter inCharacteristicPar = null;
        BUioTerminal terminal = getParentAsTerminal();
        if (null != terminal) {
            inCharacteristicPar = terminal.getInCharacteristicPar();
        }
        return inCharacteristicPar;
    }

    // Null for a missing parent or one of another type; every terminal lookup in this class goes
    // through here.
    public BUioTerminal getParentAsTerminal() {
        BComplex parent = getParent();
        return (parent instanceof BUioTerminal) ? (BUioTerminal) parent : null;
    }

    // Variant used by the getTypeBasedCharacteristic action and by initInCharacteristicPar; no
    // lease is taken.
    public BEnumRange appendCustomSensor(int typeOrdinal, BEnumRange range) {
        return appendCustomSensor(typeOrdinal, range, false);
    }

    // Extends the given range with the program's custom sensors only when typeOrdinal is 2, a
    // terminal parent exists, and the program and control manager are reachable; in any other case
    // the range comes back unchanged. Incoming entries win over custom sensors with the same
    // ordinal, and the result is ordered by ordinal. Example: range {0:A, 1:B} with custom sensors
    // {5:C1, 1:X} gives {0:A, 1:B, 5:C1}.
    public BEnumRange appendCustomSensor(int typeOrdinal, BEnumRange range, boolean isInvokedFromWB) {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".appendCustomSensor():";
        BEnumRange rangeWithCustomSensor = range;
        if (LOG.isLoggable(Level.FINEST))
            LOG.finest(MessageFormat.format("{0} incoming range: {1}", LOG_MSG_PREFIX, rangeWithCustomSensor));

        BUioTerminal parent = getParentAsTerminal();
        if (null != parent && typeOrdinal == 2) {
            BIrmProgram program = parent.getProgram();
            if (null != program) {
                BIrmControlManager controlManager = program.getControlManager();
                if (null != controlManager) {
                    // The lease is taken only on this path, which updateParameter uses when the
                    // type changes.
                    if (isInvokedFromWB)
                        controlManager.lease(THREE_LEVEL_LEASE);
                    // Incoming range entries are put into the map returned by the terminal after
                    // it is built, so an incoming tag replaces a custom sensor at the same
                    // ordinal.
                    Map<Integer, String> withCustomSensors = parent.getCustomSensorForEnumRange(controlManager.getCustomSensorConfigDetails());
                    for (int ordinal : rangeWithCustomSensor.getOrdinals()) {
                        withCustomSensors.put(ordinal, rangeWithCustomSensor.getTag(ordinal));
                    }
                    // Copying into a TreeMap sorts by ordinal. Keys and values below are read from
                    // the same map, so ordinals and tags stay paired by position.
                    withCustomSensors = new TreeMap<>(withCustomSensors);

                    // map to ord[] and tags[] of the BEnumRange.


                    int[] ordinals = withCustomSensors.keySet().stream().mapToInt(Integer::intValue).toArray();
                    String[] tags = withCustomSensors.values().toArray(new String[0]);

                    rangeWithCustomSensor = BEnumRange.make(ordinals, tags);
                } else {
                    LOG.finer(() -> MessageFormat.format("{0} control Manager is not available", LOG_MSG_PREFIX));
                }

            } else
                LOG.finer(() -> MessageFormat.format("{0} irm program is not available", LOG_MSG_PREFIX));

        } else {
            LOG.finer(() -> MessageFormat.format("{0} either parent is null or inTypePar[{1}] is not 2", LOG_MSG_PREFIX, getInTypePar().getOrdinal()));
        }
        return rangeWithCustomSensor;
    }
    // Selects a type and a characteristic by tag. An unknown type tag leaves both properties
    // untouched. When the type actually changes, it is written with FROM_FIELDEDITOR, which pushes
    // it to the terminal and refreshes the characteristic. The characteristic tag is then looked
    // up in the new type-based range including custom sensors, or in the current range when the
    // type is unchanged.
    public void updateParameter(String inTypeParTag, String inCharacteristicParTag) {
        // The log prefix reads the parent terminal's name, so this method expects a terminal
        // parent.
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + "[" + getParentAsTerminal().getName() + "].updateParameter():";
        LOG.finer(() -> MessageFormat.format("{0} update inTypePar! ..with {1}", LOG_MSG_PREFIX, inTypeParTag));
        int typeOrdinal;

        BEnumRange typeRange = getInTypePar().getRange();
        LOG.finer(() -> MessageFormat.format("{0} update inTypePar! ..in {1}", LOG_MSG_PREFIX, typeRange));

        if (typeRange.isTag(inTypeParTag)) {
            typeOrdinal = typeRange.get(inTypeParTag).getOrdinal();
            // Comparing ordinals means that re-selecting the current type triggers neither a write
            // nor a range rebuild.
            boolean hasInTypeParChanged = (getInTypePar().getOrdinal() != typeOrdinal) ? true : false;

            if (hasInTypeParChanged) {
                this.set(inTypePar, BDynamicEnum.make(typeOrdinal, typeRange), FROM_FIELDEDITOR);
            }

            BUioTerminal parent = getParentAsTerminal();

            BEnumRange characterisitcRange;

            if (null != parent) {

                BEnum characteristicEnum;
                if (hasInTypeParChanged) {
                    LOG.finer(() -> MessageFormat.format("{0} update inCharacteristicPar! ..with {1}", LOG_MSG_PREFIX, inCharacteristicParTag));
                    // Passing true makes appendCustomSensor lease the control manager before
                    // reading custom sensor details.
                    characterisitcRange = appendCustomSensor(typeOrdinal, parent.setTypeBasedCharacteristics(typeOrdinal), true);

                } else {
                    characterisitcRange = getInCharacteristicPar().getRange();
                }
                characteristicEnum = characterisitcRange.get(inCharacteristicParTag);
                LOG.finer(() -> MessageFormat.format("{0} update inCharacteristicPar! Enum: {1}", LOG_MSG_PREFIX, characteristicEnum));
                int characteristicOrdinal = characteristicEnum.getOrdinal();
                // The characteristic is written only if its ordinal belongs to the chosen range,
                // again with FROM_FIELDEDITOR, so changed() forwards it to the terminal.
                if (characterisitcRange.isOrdinal(characteristicOrdinal)) {
                    this.set(inCharacteristicPar, BDynamicEnum.make(characteristicOrdinal, characterisitcRange), FROM_FIELDEDITOR);
                }
            }
        }
    }


    // Selects a type by tag within the current range. The setter passes no context, so changed()
    // forwards the value to the terminal and refreshes the characteristic. Returns false if the
    // resolved ordinal is not in the range.
    public boolean updateInTypePar(String tag) {
        BEnumRange range = getInTypePar().getRange();
        int ordinal = range.get(tag).getOrdinal();
        if (range.isOrdinal(ordinal)) {
            setInTypePar(BDynamicEnum.make(ordinal, range));
            return true;
        }
        return false;
    }


    // Works like updateInTypePar for the characteristic; the write reaches the terminal through
    // changed() without touching the type.
    public boolean updateInCharacteristicPar(String tag) {
        BEnumRange range = getInCharacteristicPar().getRange();
        int ordinal = range.get(tag).getOrdinal();
        if (range.isOrdinal(ordinal)) {
            setInCharacteristicPar(BDynamicEnum.make(ordinal, range));
            return true;
        }
        return false;
    }

    //region  RPC rangeConfiguration Action
    @NiagaraRpc(permissions = "r", transports = {@Transport(type = TransportType.web), @Transport(type = TransportType.box)})
    public BEnumRange getInTypeParRange(Context ctx) {
        // Read-only RPC that returns the current type choices, which started() took from the
        // terminal.
        return getInTypePar().getRange();

    }

    // Returns the characteristic choices, which include custom sensors when the type ordinal was 2
    // at the last refresh.
    @NiagaraRpc(permissions = "r", transports = {@Transport(type = TransportType.web), @Transport(type = TransportType.box)})
    public BEnumRange getInCharacteristicParRange(Context ctx) {
        return getInCharacteristicPar().getRange();
    }

    // Answers true only when all three properties are read-only on this instance; a single
    // writable property makes it false.
    @NiagaraRpc(permissions = "RWI", transports = {@Transport(type = TransportType.web), @Transport(type = TransportType.box)})
    //only readonly is getting tested
    public BBoolean getFlagsForTypeParProps(Context ctx) {
        return BBoolean.make(Flags.isReadonly(this, masterSyncEnabled) && Flags.isReadonly(this, inTypePar) && Flags.isReadonly(this, inCharacteristicPar));

    }
    //endregion

    public void synchronizeToTarget(BTypeCharacteristicPar target) {
        // Copies type and characteristic to another instance, each only when it differs, so equal
        // values cause no write; masterSyncEnabled is not copied. The target's setters pass no
        // context, so the target's changed() forwards the values to its own terminal.
        if (!getInTypePar().equals(target.getInTypePar())) {
            target.setInTypePar(this.getInTypePar());
        }
        if (!getInCharacteristicPar().equals(target.getInCharacteristicPar())) {
            target.setInCharacteristicPar(this.getInCharacteristicPar());
        }
    }
}
