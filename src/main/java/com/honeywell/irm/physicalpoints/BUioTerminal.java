/*
 * Models one universal I/O hardware terminal as a Niagara component whose signal type (binary or
 * analog, input or output) and characteristic are chosen through two parameter slots, with the
 * list of allowed characteristics depending on the chosen type. Edits arrive through changed():
 * type edits rebuild the characteristic range and reset it to Unused, adjust the visibility of the
 * In slot and trigger a hardware compatibility check through the control manager found via nx().
 * For analog inputs, enabled custom sensors from the manager are merged into the characteristic
 * choices, both at startup in descendantsStarted() and when sensors are reconfigured. Further
 * entry points restore type and characteristic from a backup component, lock or unlock slots
 * around IO migration, and copy settings to another terminal.
 */
package com.honeywell.irm.physicalpoints;

import com.honeywell.honprojectexport.checkout.CustomCharacteristic;
import com.honeywell.irm.parameter.BTypeCharacteristicPar;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.customsensor.BCustomSensorConfig;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigComponent;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigDetails;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;
import com.honeywell.irmnano.manager.IOConfigBackupComponent;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.Lexicon;

/**
 * The annotation block lists the same slots, defaults and flags as the hand-written Property
 * fields below, so a change to one side has to be made on the other as well.
 */
@NiagaraType
@NiagaraAction(name = "setParametersToDefault")
@NiagaraProperties({
        @NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = 15, override = true),
        @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"modulating_input.png\")", flags = 7),
        @NiagaraProperty(name = "wsAnnotation", type = "BWsAnnotation", flags = 5, defaultValue = "BWsAnnotation.make(0, 0, WS_WIDTH, WS_HEIGHT)", override = true),
        @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 253)", flags = 5),
        @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(16)", flags = 5),
  @NiagaraProperty(name = "Out",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435723),
  @NiagaraProperty(name = "OutAux",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435727),
  @NiagaraProperty(name = "OutCause",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1,2,3,4,5,6}," +
                      " new String[]{\"NotConfigured\", \"Normal\", \"SensorOpen\", \"SensorShort\", \"UnderRange\", \"OverRange\"})),"
                      +
                      " BStatus.nullStatus)",
      flags = 268435723),
  @NiagaraProperty(name = "In",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            facets = @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
      flags = 268435466),
  @NiagaraProperty(name = "InType",
            type = "baja:StatusEnum",
            defaultValue = "new BStatusEnum(BDynamicEnum.make(-1, BEnumRange.make(new int[]{0,1,2,3,-1}," +
                           " new String[]{\"BinaryInput\", \"BinaryOutput\",\"AnalogInput\", \"AnalogOutput\", \"UnUsed\" })),"
                           +
                           " BStatus.nullStatus)",
           flags = 268435466),
  @NiagaraProperty(name = "InCharacteristic",
      type = "baja:StatusEnum",
      defaultValue = "new BStatusEnum(BDynamicEnum.make(-1, BEnumRange.make(new int[]{-1}," +
                      " new String[]{\"UnUsed\"})), BStatus.nullStatus)",
      flags = 268435466),
    @NiagaraProperty(name = "InReset",
                type = "baja:StatusBoolean",
                defaultValue = "new BStatusBoolean(true, BStatus.nullStatus)",
            flags = 268435466),
    @NiagaraProperty(name = "InTypeCharacteristicPar",
        type = "honIrmControl:TypeCharacteristicPar",
        defaultValue = "new BTypeCharacteristicPar()"),
  @NiagaraProperty(name = "InTypePar",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"range=E:{Unused=-1,BinaryInput=0,BinaryOutput=1,AnalogInput=2,AnalogOutput=3}|default=e:-1\")",
            facets = @Facet(name = "\"opt\"", value = "\"0mds\""),
      flags = 4),
  @NiagaraProperty(name = "InCharacteristicPar",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"range=E:{Unused=-1}|default=e:-1\")",
            facets = @Facet(name = "\"opt\"", value = "\"1mds\""),
      flags = 4),
  @NiagaraProperty(name = "ioOffset",
            type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"precision=i:2|default=f:0.0\")",
      facets = @Facet(name = "\"opt\"", value = "\"2mds\""),
      flags = 4),
  @NiagaraProperty(name = "pin",
            type = "baja:Enum",
            defaultValue = "BDynamicEnum.DEFAULT",
            flags = 8)
})
public class BUioTerminal
    extends BIOTerminalWithPin
{
  ////////////////////////////////////////////////////////////////
  // Property
  ////////////////////////////////////////////////////////////////

  /* Ignore Override Tag Start */
  private static final int WS_WIDTH = 16;
  // Together with WS_WIDTH this gives the 16 by 12 default size of the wire-sheet annotation.
  private static final int WS_HEIGHT = 12;

  // Overrides the inherited execution slot with a default of 0; no typed accessors are declared
  // for it here.
  public static final Property execution = newProperty(15, BInteger.make(0).getInt(), null);
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/modulating_input.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon,v,null); }
  
  public static final Property wsAnnotation = newProperty(5, BWsAnnotation.make(0, 0, WS_WIDTH, WS_HEIGHT), null);
  public static final Property fbType = newProperty(5, BInteger.make(13107453).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType,v,null); }
  
  public static final Property fperm = newProperty(5, BInteger.make(16).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm,v,null); }
  
  // Main numeric output, starting at 0.0 with null status.
  public static final Property Out = 
		  newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  public void setOut(BStatusNumeric v) { set(Out,v,null); }
  
  public static final Property OutAux = 
		  newProperty(268435727,new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getOutAux() { return (BStatusNumeric)get(OutAux); }
  public void setOutAux(BStatusNumeric v) { set(OutAux,v,null); }
  
  // Fault cause output; the range maps ordinals 1 to 6 onto NotConfigured through OverRange, and
  // the default ordinal 1 means NotConfigured.
  public static final Property OutCause = 
		  newProperty(268435723,
              new BStatusEnum(
                  BDynamicEnum.make(1,
                                    BEnumRange.make(new int[]{1,2,3,4,5,6},
                                                    new String[]{"NotConfigured", "Normal", "SensorOpen", "SensorShort",
                                                                 "UnderRange", "OverRange"})), BStatus.nullStatus
              ),
              null);
  public BStatusEnum getOutCause() { return (BStatusEnum)get(OutCause); }
  public void setOutCause(BStatusEnum v) { set(OutCause,v,null); }
  
  		  // Numeric input carrying percent units in its slot facets; its HIDDEN flag is rewritten
  		  // by adjustVisibilityFlag whenever the type changes.
  		  public static final Property In = 
		  newProperty(268435466,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.UNITS,BUnit.getUnit("percent")));
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
  public void setIn(BStatusNumeric v) { set(In,v,null); }
  
  // Starts at ordinal -1 (UnUsed); once the terminal is assigned, a change here makes changed()
  // rebuild the InCharacteristic range from the new ordinal.
  public static final Property InType = 
		  newProperty(268435466,
              new BStatusEnum(
                  BDynamicEnum.make(-1, BEnumRange.make(new int[]{0,1,2,3,-1},
                                                        new String[]{"BinaryInput", "BinaryOutput", "AnalogInput",
                                                                     "AnalogOutput","UnUsed" })),
                  BStatus.nullStatus),
              null);
  public BStatusEnum getInType() { return (BStatusEnum)get(InType); }
  public void setInType(BStatusEnum v) { set(InType,v,null); }
  
  // Its range holds only UnUsed until changed() replaces it with the range for the current InType
  // ordinal.
  public static final Property InCharacteristic = 
		  newProperty(268435466,
              new BStatusEnum(
                  BDynamicEnum.make(-1, BEnumRange.make(new int[]{-1},
                                                        new String[]{"UnUsed"})), BStatus.nullStatus
              ),
              null);
  public BStatusEnum getInCharacteristic() { return (BStatusEnum)get(InCharacteristic); }
  public void setInCharacteristic(BStatusEnum v) { set(InCharacteristic,v,null); }
  
  // Reset input, defaulting to true with null status.
  public static final Property InReset = 
		  newProperty(268435466,new BStatusBoolean(true, BStatus.nullStatus), null);
  public BStatusBoolean getInReset() { return (BStatusBoolean)get(InReset); }
  public void setInReset(BStatusBoolean v) { set(InReset,v,null); }
  
  // Composite editor for type and characteristic; updatefieldEditorComponentFor... methods
  // re-initialise its two fields after internal changes so it mirrors InTypePar and
  // InCharacteristicPar.
  public static final Property InTypeCharacteristicPar = newProperty(0, new BTypeCharacteristicPar(), null);
	public BTypeCharacteristicPar getInTypeCharacteristicPar() {
		return (BTypeCharacteristicPar) get(InTypeCharacteristicPar);
	}
	public void setInTypeCharacteristicPar(BTypeCharacteristicPar v) {
		set(InTypeCharacteristicPar, v, null);
	}
  
  // Type selector whose ordinals (-1 Unused, 0 BinaryInput, 1 BinaryOutput, 2 AnalogInput, 3
  // AnalogOutput) match the cases of setTypeBasedCharacteristics(int) and the signal-type methods.
  public static final Property InTypePar = 
		  newProperty(4,
                        BIrmParameter.tryMake("range=E:{Unused=-1,BinaryInput=0,BinaryOutput=1,AnalogInput=2," +
                                              "AnalogOutput=3}|default=e:-1"),
              BFacets.make("opt","0mds"));
  public BIrmParameter getInTypePar() { return (BIrmParameter)get(InTypePar); }
  public void setInTypePar(BIrmParameter v) { set(InTypePar,v,null); }
  
  // Characteristic selector; it starts with only Unused, and performInTypeParChangedOperations
  // replaces its value and range facets to match the selected type.
  public static final Property InCharacteristicPar = 
		  newProperty(4,
                        BIrmParameter.tryMake("range=E:{Unused=-1}|default=e:-1"),
              BFacets.make("opt","1mds")
              );
  public BIrmParameter getInCharacteristicPar() { return (BIrmParameter)get(InCharacteristicPar); }
  public void setInCharacteristicPar(BIrmParameter v) { set(InCharacteristicPar,v,null); }
  
  // Offset parameter with two-digit precision and a float default of 0.0, which getOffset reads
  // back as a float.
  public static final Property ioOffset =
      newProperty(4,
                  BIrmParameter.tryMake("precision=i:2|default=f:0.0"),
                  BFacets.make("opt", "2mds"));
  public BIrmParameter getIoOffset() { return (BIrmParameter)get(ioOffset); }
  public void setIoOffset(BIrmParameter v) { set(ioOffset,v,null); }
  
  // Hardware pin assignment; in a station every change to it updates the function block count in
  // changed().
  public static final Property pin = newProperty(8, BDynamicEnum.DEFAULT, null);
  public BEnum getPin() { return (BEnum)get(pin); }
  public void setPin(BEnum v) { set(pin,v,null); }

  ////////////////////////////////////////////////////////////////
  // Action
  ////////////////////////////////////////////////////////////////

  public static final Action setParametersToDefault = newAction(0, null);
  // Invokes the setParametersToDefault action with no argument and no context.
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
  //endregion Action

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUioTerminal.class);
  // Supplies the localised messages that configureCharacteristicForCustomSensor appends to the
  // caller's report.
  private static final Lexicon lex = Lexicon.make(BUioTerminal.class);
  // Tags for which adjustVisibilityFlag puts the HIDDEN flag on In; every other tag, Unused
  // included, clears it.
  private static final List<String> INPUT_TYPES = Arrays.asList("BinaryInput", "AnalogInput");

  // Equals the AnalogInput ordinal in the InTypePar range; custom sensors are merged only when the
  // type has this ordinal.
  public final static int ANALOG_INPUT_ORDINAL = 2;
  private static final int ANALOG_OUTPUT_ORDINAL = 3;
  // Display-style name; it is passed through SlotPath.escape to locate a dynamic slot of that
  // name, which may not exist.
  private static final String IO_OFFSET = "P: Io Offset";
  /* Ignore Override Tag End */

  @Override
  public void changed(Property property, Context context) {
    // Only handled in a station, and not while decoding.
    if (Sys.isStation() && (null == context || context != Context.decoding)) {

      // Runs before the isRunning() check, so pin changes update the function block count even
      // while the component is not running.
      if (property.equals(pin) && property.getName().equals(pin.getName())) {
        incrementDecrementFBCountBasedOnTerminalAssignment();
      }

      // The remaining handling reads the control manager and other components, so it is skipped
      // until the component runs.
      if (!isRunning()) {
        return;
      }
      // The annotation slot is matched by its escaped name because it is a dynamic slot without a
      // static Property constant.
      if (property.getName().equals(SlotPath.escape(AutomaticProperties.ANNOTATION.getText())))
      {
        getIoComponentUpdateUtil().updateAnnotationInIOFunctionBlockDetails();
      }

      // Unassigned terminals still react to pin, InTypePar and InCharacteristicPar changes, so a
      // type or characteristic can be set before a pin is chosen; other slot changes are ignored
      // until a pin is assigned.
      if (property.equals(pin) || !isTerminalUnassigned() || property.equals(InTypePar) ||
          property.equals(InCharacteristicPar)) {
        // Example: InType ordinal 1 gives InCharacteristic the range {-1 Unused, 0 BinaryReverse,
        // 1 BinaryDirect}, with the value reset to -1.
        if (property.equals(InType)) {
          int inTypeOrdinal = getInType().getValue().getOrdinal();
          this.setInCharacteristic( new BStatusEnum( BDynamicEnum
                                                         .make(-1, setTypeBasedCharacteristics(inTypeOrdinal)),
                                                     BStatus.nullStatus ) );
          // The tag text rather than the ordinal is passed on, because adjustVisibilityFlag
          // compares against INPUT_TYPES.
          String inTypePropName = getInType().getValueValue().toString(null);
          adjustVisibilityFlag(inTypePropName, In);

        }
        // InTypePar changes rebuild the characteristic parameter, so they are handled before any
        // InCharacteristicPar handling.
        if (property.equals(InTypePar)) {
          performInTypeParChangedOperations(property);
        }
        // Changes made from the terminal view do not update the IO function block details.
        if (property.equals(InCharacteristicPar)) {
          // The characteristic affects hardware compatibility, so the manager recomputes it before
          // the terminal function block statuses are refreshed.
          checkHardwareTerminals(property);
          updateStatusAndFaultCauseForTerminalFunctionBlocks();
          // Edits made under terminalViewContext skip this step; any other context, including
          // null, pushes the characteristic into the IO function block details.
          if (null == context ||
                  !context.equals(BIrmControlManager.terminalViewContext)) {
            getIoComponentUpdateUtil().updateInCharacteristicInIOFunctionBlockDetails();
          }
        }
        // Pin handling comes after type and characteristic handling, so it sees the updated
        // parameters.
        if (property.equals(pin)) {
          performPinChangedOperations(property, context);
        }
        // The superclass only gets the change once a pin is assigned; an unassigned terminal stops
        // after its local handling.
        if (!isTerminalUnassigned()) {
          super.changed(property, context);
        }
      }
    }
  }

  private void checkAndHideIoOffsetProperty() {
    if (getInTypePar().toString().equals("BinaryInput")
        || getInTypePar().toString().equals("BinaryOutput")) {
      if (!Flags.isHidden(this, ioOffset)) {
        // if Input type is binary and ioOffset property is not hidden.
        changeVisibilityOfIoOffsetProperty(true);
      }
    }
    // if input type is not binary and ioOffset property is hidden.
    else if (Flags.isHidden(this, ioOffset)) {
      changeVisibilityOfIoOffsetProperty(false);
    }
  }

  private void changeVisibilityOfIoOffsetProperty(boolean hideProp) {
    Property prop = getProperty(SlotPath.escape(IO_OFFSET));
    ComponentHelper.changeFlagOfProp(this, ioOffset, hideProp, Flags.HIDDEN);
    if (null != prop) {
      ComponentHelper.changeFlagOfProp(this, prop, hideProp, Flags.HIDDEN);
    }

    BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
    refreshNotify.raise(true);

  }

  // Rebuilds InCharacteristicPar for the newly selected type. For example, AnalogOutput (ordinal
  // 3) installs the 13-entry analog output range and sets the value to -1 (Unused), so a
  // characteristic chosen for the old type is always cleared.
  private void performInTypeParChangedOperations(Property property) {
    BEnum bIrmParameterValue = (BEnum) getInTypePar().getValue();
    int inTypeParOrdinal = bIrmParameterValue.getOrdinal();
    BEnumRange enumRange = setTypeBasedCharacteristics(inTypeParOrdinal);
    BFacets facets = BFacets.make("range", enumRange);
    String inCharParPropName = SlotPath.escape(getInCharacteristicPar().getDisplayName(null));
    Property inCharParamProp = getInCharacteristicPar().getProperty(inCharParPropName);
    // The value slot inside the parameter is named after the parameter's escaped display name, so
    // it is found by that name rather than by a constant.
    getInCharacteristicPar().set(inCharParamProp, BDynamicEnum.make(-1, enumRange));
    getInCharacteristicPar().setFacets(inCharParamProp, facets);
    getInCharacteristicPar().setValueFacets(facets);
    // Custom sensors only apply to analog inputs; if there is no control manager, the range keeps
    // only the built-in characteristics.
    if (inTypeParOrdinal == ANALOG_INPUT_ORDINAL) {
      BIrmControlManager manager = nx().getControlManager();
      if (null != manager) {
        setEnabledCustomSensorToCharacteristic(manager.getCustomSensorConfigDetails());
     }

    }
    // This runs after the range rebuild, so the refresh notification raised inside reflects the
    // new choices.
    adjustVisibilityFlag(getInTypePar().toString(), In);
    checkHardwareTerminals(property);
    updateStatusAndFaultCauseForTerminalFunctionBlocks();
  }

  /**
   * This method is used to make all the IO variable from BIrmParameter Defination as read only
   * 1.Type
   * 2. UI/InTypePar
   * 3.Characteristic
   * 4.InCharacteristicPar
   *
   *  changed flag so that they remain read only
   */

  private void makeTheIrmParametersDynamicSlotsReadOnly() {
    // Makes the master-sync slot and the dynamic value slot of both type and characteristic
    // parameters read-only, so they can only be changed through InTypeCharacteristicPar. Flags are
    // ORed in, so calling it again has no further effect.
    BIrmParameter inTypePar = getInTypePar();
    BIrmParameter inCharacteristicpar = getInCharacteristicPar();
    Property masterSyncProp = BIrmParameter.masterSyncEnabled;
    inTypePar.setFlags( masterSyncProp , inTypePar.getFlags(masterSyncProp) | Flags.READONLY );
    inCharacteristicpar.setFlags( masterSyncProp , inCharacteristicpar.getFlags(masterSyncProp) | Flags.READONLY );
    Property prop;
    // The value slot may not exist yet under the display-name lookup, so each flag change is
    // guarded against null.
    prop = inTypePar.getProperty( SlotPath.escape( inTypePar.getDisplayName( null ) ) );
    if(null !=  prop){
      inTypePar.setFlags(prop , inTypePar.getFlags(prop) | Flags.READONLY);
    }
    prop = inCharacteristicpar.getProperty( SlotPath.escape( inCharacteristicpar.getDisplayName(null)));
    if(null !=  prop){
      inCharacteristicpar.setFlags(prop , inCharacteristicpar.getFlags(prop) | Flags.READONLY);
    }
  }

  // The property argument is not used; the method returns false when there is no control manager,
  // and true after asking the manager to reset its hardware compatibility state.
  protected boolean checkHardwareTerminals(Property property) {
    BIrmControlManager manager = nx().getControlManager();
    if (manager == null) {
      return false;
    }
    manager.resetHwCompatibility();
    return true;
  }


  // Sets or clears HIDDEN on the given slot from a type tag, then raises a refresh notification so
  // open views redraw. For example, "AnalogInput" hides In, and "AnalogOutput" or "Unused" shows
  // it.
  private void adjustVisibilityFlag(String propValue, Property property) {
    if (INPUT_TYPES.contains(propValue)) {
      changeFlagOfProp(property, false);
    }
    else {
      changeFlagOfProp(property, true);
    }

    BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
    refreshNotify.raise(true);

  }

  // When setFlag is true, HIDDEN is removed from the slot flags; when it is false, HIDDEN is
  // added. All other flag bits are kept.
  private void changeFlagOfProp(Property prop, boolean setFlag) {
    int newFlags;
    if (setFlag) {
      newFlags = getFlags(prop) & ~Flags.HIDDEN;
    }
    else {
      newFlags = getFlags(prop) | Flags.HIDDEN;
    }
    setFlags(prop, newFlags);
  }

  // Maps an InTypePar ordinal to the characteristic choices for that type; any ordinal outside 0
  // to 3, -1 included, yields a range holding only Unused. Every range it returns includes -1
  // Unused, which is the value the characteristic is reset to.
  public BEnumRange setTypeBasedCharacteristics(int ordinal) {
    BEnumRange  characteristicEnumRange = null;
    // The case values match the InTypePar ordinals: 0 BinaryInput and 1 BinaryOutput, with the two
    // analog cases using named constants.
    switch (ordinal) {
      case 0:
        characteristicEnumRange =
          BEnumRange.make(new int[] {-1, 0, 1, 2, 3, 4, 5},
                          new String[] {"Unused",
                                        SlotPath.escape("Binary Reverse_DryContact"),
                                        SlotPath.escape("Binary Direct_DryContact"),
                                        SlotPath.escape("SO_Pulse_DryContact"),
                                        SlotPath.escape("SO_Pulse_ExternalVoltage"),
                                        SlotPath.escape("Binary Reverse_ExternalVoltage"),
                                        SlotPath.escape("Binary Direct_ExternalVoltage") });
        break;
      case 1:
        characteristicEnumRange = BEnumRange.make(new int[] {-1, 0, 1}, new String[] {"Unused", "BinaryReverse", "BinaryDirect"});
        break;
      case ANALOG_INPUT_ORDINAL:
        characteristicEnumRange = getEnumRangeForInCharacteristic();
        break;
      case ANALOG_OUTPUT_ORDINAL:
        characteristicEnumRange = getEnumRangeForAnalogOutput();
        break;
      default:
        characteristicEnumRange = BEnumRange.make(new int[] {-1}, new String[] {"Unused"});
    }
    return characteristicEnumRange;
  }

  // Same mapping as the ordinal overload, keyed by the unescaped type tag; tags that do not match
  // exactly, including other spellings such as "UnUsed", fall to the Unused-only range.
  public BEnumRange setTypeBasedCharacteristics(String tag) {
    BEnumRange  characteristicEnumRange = null;
    switch (tag) {
      case "BinaryInput":
        characteristicEnumRange =
          BEnumRange.make(new int[] {-1, 0, 1, 2, 3, 4, 5},
                          new String[] {"Unused",
                                        SlotPath.escape("Binary Reverse_DryContact"),
                                        SlotPath.escape("Binary Direct_DryContact"),
                                        SlotPath.escape("SO_Pulse_DryContact"),
                                        SlotPath.escape("SO_Pulse_ExternalVoltage"),
                                        SlotPath.escape("Binary Reverse_ExternalVoltage"),
                                        SlotPath.escape("Binary Direct_ExternalVoltage") });
        break;
      case "BinaryOutput":
        characteristicEnumRange = BEnumRange.make(new int[] {-1, 0, 1}, new String[] {"Unused", "BinaryReverse", "BinaryDirect"});
        break;
      case "AnalogInput":
        characteristicEnumRange = getEnumRangeForInCharacteristic();
        break;
      case "AnalogOutput":
        characteristicEnumRange = getEnumRangeForAnalogOutput();
        break;
      default:
        characteristicEnumRange = BEnumRange.make(new int[] {-1}, new String[] {"Unused"});
    }
    return characteristicEnumRange;
  }


  // Built-in analog input characteristics. The ordinals are stored codes and are not contiguous,
  // so entries are matched by ordinal or tag and never by position; the 37 ordinals pair index by
  // index with the 37 names.
  public BEnumRange getEnumRangeForInCharacteristic() {
    return
      BEnumRange.make(new int[] {-1, 1, 2, 3, 7, 8, 9, 32, 33, 34, 36, 37, 38,
                                 39, 40, 41, 42, 43, 44, 49, 50, 51, 52, 53,
                                 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64,
                                 65, 66},
                      new String[] {"Unused",
                                        SlotPath.escape("0-10 Volt"),
                                        "milliOhms",
                                        SlotPath.escape("2-10 Volt"),
                                        SlotPath.escape("0-10 mAmp"),
                                        SlotPath.escape("4-20 mAmp"),
                                        SlotPath.escape("0-20 mAmp"),
                                        "NTC10KType2",
                                        "NTC20K",
                                        "PT100",
                                        "PT1000",
                                        "BALCO500",
                                        "SetPt10KCharacteristic",
                                        "Ni1000TK5000",
                                        "NTC10KType3",
                                        SlotPath.escape("10K3A1"),
                                        "PT3000",
                                        "NickelClassBDIN43760",
                                        SlotPath.escape("JOHNSON A99"),
                                        "RCC2K",
                                        SlotPath.escape("1-5vdc_0-100psig"),
                                        SlotPath.escape("1-5vdc_0-400psig"),
                                        SlotPath.escape("0.5-4.5vdc_0-150psig"),
                                        SlotPath.escape("0.5-4.5vdc_0-300psig"),
                                        SlotPath.escape("0.5-4.5vdc_0-500psig"),
                                        SlotPath.escape("ALS300_19.25-4.25mA_0-300fc"),
                                        SlotPath.escape("ALS1.5K_19.25-4.25mA_0-1500fc"),
                                        SlotPath.escape("LLO_0-1000lux/0-92.9fc"),
                                        SlotPath.escape("LLO_0-2000lux/0-185.8fc"),
                                        SlotPath.escape("LLO_0-4000lux/0-371.6fc"),
                                        SlotPath.escape("LLO_0-8000lux/0-743.2fc"),
                                        SlotPath.escape("LLO_0-20000lux/0-1858fc"),
                                        SlotPath.escape("LLS_0-1000lux/0-92.9fc"),
                                        SlotPath.escape("LLS_0-2000lux/0-185.8fc"),
                                        SlotPath.escape("LLS_0-4000lux/0-371.6fc"),
                                        SlotPath.escape("LLS_0-8000lux/0-743.2fc"),
                                        SlotPath.escape("LLS_0-20000lux/0-1858fc")
                      });
  }

  // Analog output characteristics; the 13 ordinals, -1 and 1 to 12, pair index by index with the
  // 13 names. SlotPath.escape turns names containing spaces or dashes into valid enum tags.
  private BEnumRange getEnumRangeForAnalogOutput() {
    return BEnumRange.make(new int[] {-1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
                           new String[] {"Unused",
                                         SlotPath.escape("Direct_0_10 Volt"),
                                         SlotPath.escape("Direct_1_10 Volt"),
                                         SlotPath.escape("Direct_2_10 Volt"),
                                         SlotPath.escape("Reverse_0_10 Volt"),
                                         SlotPath.escape("Reverse_1_10 Volt"),
                                         SlotPath.escape("Reverse_2_10 Volt"),
                                         SlotPath.escape("Direct_0-20 mAmps"),
                                         SlotPath.escape("Direct_4-20 mAmps"),
                                         SlotPath.escape("Direct_0_11 Volt"),
                                         SlotPath.escape("Reverse_0_11 Volt"),
                                         SlotPath.escape("Reverse_0-20 mAmps"),
                                         SlotPath.escape("Reverse_4-20 mAmps"), });
  }

  // Does nothing unless the type is AnalogInput; in that case the enabled custom sensors in the
  // given details are merged into the characteristic choices.
  public void configureCharacteristicForCustomSensor(
          BCustomSensorConfigDetails customSensorConfigDetails) {
    BEnum bIrmParameterValue = (BEnum) getInTypePar().getValue();
    int inTypeParOrdinal = bIrmParameterValue.getOrdinal();
    if (inTypeParOrdinal == ANALOG_INPUT_ORDINAL) {
      setEnabledCustomSensorToCharacteristic(customSensorConfigDetails);
    }
  }

  // Applies one custom sensor to this terminal when its type is AnalogInput. The sensor is added
  // under its index when it is enabled and valid, or removed otherwise. Where removing it takes
  // away the characteristic currently in use, a localised line is appended to the caller's
  // builder, so one builder can collect reports from many terminals.
  public void configureCharacteristicForCustomSensor(BCustomSensorConfigComponent customSensorConfigComponent, StringBuilder sensorAlreadyUsedForIO) {
    int sensorIndex = customSensorConfigComponent.getCustomSensorConfigData().getSensorIndex();
    String sensorName = SlotPath.escape(customSensorConfigComponent.getCustomSensorConfigData().getSensorName());
    BCustomSensorConfig customSensorConfig = customSensorConfigComponent.getCustomSensorConfigData();
    BEnum bIrmParameterValue = (BEnum) getInTypePar().getValue();
    int inTypeParOrdinal = bIrmParameterValue.getOrdinal();

    if (inTypeParOrdinal == ANALOG_INPUT_ORDINAL) {

      // An empty string from validateCustomSensorConfig counts as valid. An enabled sensor that
      // fails validation and has a non-empty name matches none of the branches and is left
      // unchanged.
      if (customSensorConfigComponent.getEnable() && customSensorConfig.validateCustomSensorConfig().length() == 0) {
        setCustomSensorToCharacteristic(sensorIndex, sensorName);
        updatefieldEditorComponentForCharacteristicPar();
      } else if (sensorName.isEmpty()) {
        BEnum parameterValue = (BEnum) getInCharacteristicPar().getValue();
        int inCharacteristicParOrdinal = parameterValue.getOrdinal();
        if (inCharacteristicParOrdinal == sensorIndex) {
          sensorAlreadyUsedForIO.append(lex.getText("sensor.name.is.empty",
                  new Object[]{getInCharacteristicPar().toString(), getName(), customSensorConfigComponent.getName()})).append("\n");
        }
        removeCustomSensorToCharacteristic(sensorIndex);
        updatefieldEditorComponentForCharacteristicPar();
      } else if (!customSensorConfigComponent.getEnable()) {
        // The stored sensor name is escaped, so it is unescaped before being compared with the
        // characteristic's display text.
        if (getCharacteristic().toString().equals(SlotPath.unescape(sensorName))) {
          sensorAlreadyUsedForIO.append(lex.getText("sensor.already.used",
                  new Object[]{getInCharacteristicPar().toString(), getName(), customSensorConfigComponent.getName()})).append("\n");
        }
        removeCustomSensorToCharacteristic(sensorIndex);
        updatefieldEditorComponentForCharacteristicPar();
      }
    }
  }

  // Re-initialises the characteristic field of the composite editor with the internal-change flag,
  // so it picks up the new range.
  private void updatefieldEditorComponentForCharacteristicPar() {
    BTypeCharacteristicPar typeCharPar = getInTypeCharacteristicPar();
    typeCharPar.initInCharacteristicPar(BTypeCharacteristicPar.UPDATE_FROM_INTERNAL_CHANGE);
  }
  private void updatefieldEditorComponentForInTypePar() {
    BTypeCharacteristicPar typeCharPar = getInTypeCharacteristicPar();
    typeCharPar.initInTypePar( BTypeCharacteristicPar.UPDATE_FROM_INTERNAL_CHANGE);
  }
  @Override
  public void descendantsStarted() throws Exception {
    // The escaped "P: Io Offset" dynamic slot is hidden whenever it exists, before the remaining
    // startup steps run.
    Property ioOffsetProp =  getProperty(SlotPath.escape(IO_OFFSET));
    if(null != ioOffsetProp) {
      ComponentHelper.changeFlagOfProp(this , ioOffsetProp , true , Flags.HIDDEN);
    }
    // Startup order: lock the value slots, reapply the analog range facets, merge custom sensors,
    // then let the superclass start.
    makeTheIrmParametersDynamicSlotsReadOnly();
    // Stored characteristic parameters can carry range facets that do not match their type, so
    // they are rebuilt from the current type before use.
    handleAnalogTypeForOldDragAndDrop();
    // This repeats the custom sensor merge from performInTypeParChangedOperations, because a
    // component loaded from storage never went through that change handling.
    BIrmControlManager manager = nx().getControlManager();
    if (null != manager) {
      BEnum bIrmParameterValue = (BEnum) getInTypePar().getValue();
      int inTypeParOrdinal = bIrmParameterValue.getOrdinal();
      if(inTypeParOrdinal == ANALOG_INPUT_ORDINAL) {
        setEnabledCustomSensorToCharacteristic(manager.getCustomSensorConfigDetails());
      }
    }
    super.descendantsStarted();

  }
  protected void updateValidCharacteristicsForTerminalFb() {
    BIrmControlManager manager = nx().getControlManager();
    // Acts only when both type and characteristic are Unused; the null check on the manager comes
    // before the call in the && chain, so the manager is only used when present.
    if("Unused".equals(getInTypePar().toString()) && "Unused".equals(getInCharacteristicPar().toString()) && null != manager &&
       manager.checkHardwareTerminalOnChangeOfSelection(this, HardwareFunctionBlock.ID_TERMINAL_UIO,getInTypePar(), false,
                                                               true,getInTypePar().toString(),getInCharacteristicPar().toString())) {
      manager.updateValidCharacteristicsForTerminalFB(this, null, null);
    }


  }
  // Reapplies the built-in range for analog input or analog output while keeping the current
  // value; binary and Unused types are left as they are.
  private void handleAnalogTypeForOldDragAndDrop() {
    if( ((BDynamicEnum) getInTypePar().getValue()).getOrdinal() == ANALOG_INPUT_ORDINAL) {
      handleUIOForOldDragAndDrop(getEnumRangeForInCharacteristic());
    }
    else if (((BDynamicEnum) getInTypePar().getValue()).getOrdinal() == ANALOG_OUTPUT_ORDINAL) {
      handleUIOForOldDragAndDrop(getEnumRangeForAnalogOutput());
    }

  }
  // Writes the same range facets onto the value slot and as value facets, so the editor and
  // getEnumRangeForInCharTypePar both see the same choices.
  private void handleUIOForOldDragAndDrop(BEnumRange uiEnumRange) {
    BFacets facetsCustomSensor = BFacets.make("range", uiEnumRange);
    String propertyName = SlotPath.escape(getInCharacteristicPar().getDisplayName(null));
    Property property = getInCharacteristicPar().getProperty(propertyName);
    getInCharacteristicPar().setFacets(property, facetsCustomSensor);
    getInCharacteristicPar().setValueFacets(facetsCustomSensor);
  }


  /**
   * Gets io component characteristic parameter object.
   *
   * @return the io component characteristic object
   */
  @Override
  public BIrmParameter getCharacteristic() {
    return getInCharacteristicPar();
  }

  // Always returns 1, whatever the type or characteristic.
  public int getTerminalType() {
    return 1;
  }

  // Maps type ordinals 0 and 1 to 2 (binary); every other ordinal, including 2, 3 and -1 (Unused),
  // gives 1 (analog).
  public int getSignalType() {
    BIrmParameter subType = getInTypePar();
    int type = ((BEnum) subType.getValue()).getOrdinal();
    switch( type ){
      case 0: // Binary Input
      case 1: // Binary Output
        return 2; // binary
      default: // Default case
        return 1; // analog, case 2,3
    }
  }

  // Maps ordinals 1 (binary output) and 3 (analog output) to 2 (output); all others, including -1,
  // give 1 (input).
  public int getSignalDirectionType() {
    BIrmParameter subType = getInTypePar();
    int type = ((BEnum) subType.getValue()).getOrdinal();
    switch( type ){
      case 1: // Binary Out
      case 3: //AO
        return 2; // output
      default: // Default case
        return 1; // input
    }
  }

  // Assumes the offset parameter's value is a BFloat, as its f:0.0 default makes it; the default
  // yields 0.0.
  public float getOffset() {
    return ((BFloat)getIoOffset().getValue()).getFloat();
  }

  public CustomCharacteristic getCustomCharacteristic() {
    return IoHelper.getCustomCharacteristic(this);
  }

  /**
   * @param context view property context
  */
  public void configureCharacteristicForIoHandling(IOConfigBackupComponent sourceFBbackupComponent, Context context) {
    //Setting the value of inTypePar of current UIO which is of BDynamicEnum type by getting in Type value from IOConfigBackup.
    String sourceInTypeChar = sourceFBbackupComponent.getInType();   //In type characteristic can be binaryInput,analogOutput..
    // The type tag from the backup is looked up as stored in the range held in InTypePar's value
    // facets, and its ordinal is wrapped in a new dynamic enum over that same range.
    String sourceInTypeCharProp = SlotPath.escape(getInTypePar().getDisplayName(null));
    Property inTypeParProp  =  getInTypePar().getProperty(sourceInTypeCharProp);
    getInTypePar().set(inTypeParProp,BDynamicEnum.make((getEnumRangeForInTypePar().get(sourceInTypeChar)).getOrdinal(),getEnumRangeForInTypePar()));
    getInTypePar().setMasterSyncEnabled(sourceFBbackupComponent.isInTypeMasterSyncEnabled());

    //Setting the value of InCharacteristicPar which is of BDynamicEnum type by getting sourceInCharacteristicTypeChar value from IOConfigBackup.
    String sourceInCharacteristicTypeChar = SlotPath.escape(sourceFBbackupComponent.getInCharacteristic());
    // The characteristic tag is escaped before lookup, because characteristic ranges hold escaped
    // names; the range used is whatever InCharacteristicPar's value facets hold at this moment.
    String sourceInCharacteristicTypeProp = SlotPath.escape(getInCharacteristicPar().getDisplayName(null));
    Property incharacteristicParProp  =  getInCharacteristicPar().getProperty(sourceInCharacteristicTypeProp);
    getInCharacteristicPar().set(incharacteristicParProp,BDynamicEnum.make((getEnumRangeForInCharTypePar().get(sourceInCharacteristicTypeChar)).getOrdinal(),getEnumRangeForInCharTypePar()));
    getInCharacteristicPar().setMasterSyncEnabled(sourceFBbackupComponent.isInCharacteristicMasterSyncEnabled());

    // After both parameters are set from the backup, the composite editor is brought in line: its
    // master sync is on if either child's is, the type comes from the backup tag, and the
    // characteristic is re-initialised in startup context.
    BTypeCharacteristicPar typeCharacteristicPar = getInTypeCharacteristicPar();

    // Master sync of parent property is enabled if either of its children property meets synchronization criteria
    typeCharacteristicPar.setMasterSyncEnabled(sourceFBbackupComponent.isInTypeMasterSyncEnabled()
                                               || sourceFBbackupComponent.isInCharacteristicMasterSyncEnabled());
    typeCharacteristicPar.updateInTypePar(sourceInTypeChar);
    typeCharacteristicPar.initInCharacteristicPar(BTypeCharacteristicPar.START_UP_CONTEXT);
    // The migration context is matched by identity, and the slots stay read-only until
    // markParamsAsEdiatableAfterIOMigration is called.
    if(null != context && context ==  BIrmControlManager.ioMigrationContext){
      markParamsAsReadonly();
    }
    // Only restores made through the terminal view go on to validate the characteristics against
    // the hardware terminals.
    if(null != context && context.equals(BIrmControlManager.terminalViewContext)){
      updateValidCharacteristicsForTerminalFb();
    }


  }

  // Locks the composite editor's three fields and the In, InType, InCharacteristic and InReset
  // slots with READONLY while IO migration runs.
  private void markParamsAsReadonly(){
    ComponentHelper.changeFlagOfProp(getInTypeCharacteristicPar(),BTypeCharacteristicPar.inTypePar.asProperty(),true,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(getInTypeCharacteristicPar(), BTypeCharacteristicPar.inCharacteristicPar.asProperty(),true,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(getInTypeCharacteristicPar(), BTypeCharacteristicPar.masterSyncEnabled.asProperty(),true,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(this, In,true,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(this, InType,true,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(this,InCharacteristic,true,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(this, InReset,true,Flags.READONLY);
  }
  // Reverses markParamsAsReadonly for the same seven slots, then raises a refresh notification so
  // views show them as editable again.
  public void markParamsAsEdiatableAfterIOMigration(){
    ComponentHelper.changeFlagOfProp(getInTypeCharacteristicPar(),BTypeCharacteristicPar.inTypePar.asProperty(),false,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(getInTypeCharacteristicPar(), BTypeCharacteristicPar.inCharacteristicPar.asProperty(),false,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(getInTypeCharacteristicPar(), BTypeCharacteristicPar.masterSyncEnabled.asProperty(),false,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(this, In,false,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(this, InType,false,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(this,InCharacteristic,false,Flags.READONLY);
    ComponentHelper.changeFlagOfProp(this, InReset,false,Flags.READONLY);
    BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
    refreshNotify.raise(true);
  }

  // Returns the range stored under the "range" key of InTypePar's value facets; the result is only
  // as current as the last facet update.
  public BEnumRange getEnumRangeForInTypePar()
  {
    BFacets  uiValueFacets = getInTypePar().getValueFacets();
    return (BEnumRange) uiValueFacets.get("range");

  }

  public BEnumRange getEnumRangeForInCharTypePar()
  {
    BFacets uiValueFacets = getInCharacteristicPar().getValueFacets();
    return (BEnumRange) uiValueFacets.get("range");

  }
  public String getInTypeName(){
    return InType.getName();
  }

  public void updatedUIOFieldEditorsOnLearn(){
    updatefieldEditorComponentForInTypePar();
    updatefieldEditorComponentForCharacteristicPar();
  }

  // Does nothing unless both tags are non-null. Each tag is escaped and resolved against the
  // composite editor's own ranges, with the type set before the characteristic.
  public void updateTerminalFBWithValidCharacteristic(String expectedInType,String expectedInCharacteristic){
   if(null != expectedInType && null != expectedInCharacteristic){
     BTypeCharacteristicPar inTypeCharPar = getInTypeCharacteristicPar();
     // The characteristic range can change with the type, so setting the type first keeps the
     // characteristic lookup consistent with it.
     inTypeCharPar.setInTypePar((BDynamicEnum)inTypeCharPar.getInTypePar().getRange().get(SlotPath.escape(expectedInType)));
     inTypeCharPar.setInCharacteristicPar((BDynamicEnum)inTypeCharPar.getInCharacteristicPar().getRange().get(SlotPath.escape(expectedInCharacteristic)));
   }
  }
  public BIrmParameter getCharacteristicParameter(){
    return getCharacteristic();
  }

  public Property getInProperty() {
    return In;
  }

  public Property getInCharacteristicProperty(){
    return InCharacteristicPar;
  }
  public Property getInResetProperty(){
    return InReset;
  }
  // Returns true for any parameter when there is no control manager. Otherwise it returns true
  // only when the device model and controller version lack model feature 43 and the parameter is
  // the ioOffset slot, so every other parameter gives false.
  public boolean isIoOffsetParameterNotSupported(BIrmParameter irmParameter){
    BIrmControlManager manager = nx().getControlManager();
    if (null == manager) {
      return true;
    }
    boolean isIoOffsetSupported =  manager.getProgram().isFeatureSupported( DeviceModelEnum.make(manager.getModelName()), manager.getControllerVersion(), BModelFeaturesEnum.make( 43 ) );
    return !isIoOffsetSupported && irmParameter.getPropertyInParent().equals(ioOffset);

  }
  /** Synchronizes the type/characteristic parameter to the target when master sync is enabled on both. */
  @Override
  public void synchronizeToTarget(BINanoControl target, Map<BIIRMSupportedComponent, BIIRMSupportedComponent> irmSupportedCmpRenameMap) {
    // The superclass synchronisation runs first; then the target is cast to BUioTerminal, so it
    // must be one.
    super.synchronizeToTarget(target, irmSupportedCmpRenameMap);
    BTypeCharacteristicPar sourcePar = this.getInTypeCharacteristicPar();
    BTypeCharacteristicPar targetPar = ((BUioTerminal) target).getInTypeCharacteristicPar();
    // Both source and target must have master sync enabled, so either side can block the copy.
    if (sourcePar.getMasterSyncEnabled() && targetPar.getMasterSyncEnabled()) {
      sourcePar.synchronizeToTarget(targetPar);
    }
  }


}
