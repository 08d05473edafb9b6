package com.honeywell.irm.physicalpoints;

import com.honeywell.honprojectexport.checkout.CustomCharacteristic;
import com.honeywell.irmnano.customsensor.BCustomSensorConfig;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigComponent;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigDetails;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.fbfactory.IOComponentsUpdateUtil;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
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
import javax.baja.util.Lexicon;

/**
 * This Function block represents a Universal Input Terminal. BUiTerminal has
 * input characteristics with configurable custom sensor parameters.
 * Provides the characteristic out value as output parameter.
 *
 */
@NiagaraType
@NiagaraAction(
    name = "setParametersToDefault"
)
@NiagaraProperties( {
  // The execution slot is overridden with flags 15 so the inherited slot carries this block's own
  // flag set and a fixed value of 0.
  @NiagaraProperty(
      name = "execution",
      type = "baja:Integer",
      defaultValue = "BInteger.make(0)",
      override = true,
      flags = 15
  ),
    @NiagaraProperty(
        name = "icon",
        type = "baja:Icon",
        defaultValue = "BIcon.make(BFbFactory.ICONS + \"modulating_input.png\")",
        flags = 7
    ),
    @NiagaraProperty(
        name = "fbType",
        type = "baja:Integer",
        defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 257)",
        flags = 5
    ),
    @NiagaraProperty(
        name = "fperm",
        type = "baja:Integer",
        defaultValue = "BInteger.make(16)",
        flags = 5
    ),
    @NiagaraProperty(
        name = "out",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435723
    ),
    @NiagaraProperty(
        name = "inCharacteristic",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435470
    ),
    @NiagaraProperty(
        name = "inReset",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435470
    ),
    @NiagaraProperty(
        name = "characteristic",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"range=E:{Unused=-1,BinaryReverse=0,\" + SlotPath.escape(\"0..10 Volt\") + \"=1,MilliOhms=2,\" + SlotPath.escape(\"2..10 Volt\") + \"=3,BinaryDirect=4,\" + SlotPath.escape(\"S0 Counter (with power)\") + \"=5,\" + SlotPath.escape(\"S0 Counter (without power)\") + \"=6,\" + SlotPath.escape(\"0..10 mAmp\") + \"=7,\" + SlotPath.escape(\"4..10 mAmp\") + \"=8,NTC10=32,NTC20=33,PT1000=36,SetPt10KCharacteristic=38,Ni1000TK5000=39,NTC10KType3=40}?lexicon=s:honIrmControl|default=e:-1\")",
        facets = @Facet(name = "\"opt\"", value = "\"0mds\"")
    ),
    @NiagaraProperty(
        name = "ioOffset",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"precision=i:2|default=f:0.0\")",
        facets = @Facet(name = "\"opt\"", value = "\"1mds\""),
        flags = Flags.HIDDEN
    ),
    @NiagaraProperty(
        name = "pin",
        type = "baja:Enum",
        defaultValue = "BDynamicEnum.DEFAULT",
        flags = 8
    )
} )
public class BUiTerminal extends BIOTerminalWithPin
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //-------------------------------------------------------------------------
  // Property "execution"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code execution} property.
   */
  public static final Property execution = newProperty(15, BInteger.make(0).getInt(), null);

  //-------------------------------------------------------------------------
  // Property "icon"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/modulating_input.png"), null);

  /**
   * Get the {@code icon} property.
   * @see com.honeywell.irm.physicalpoints.BUiTerminal#icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   * @see com.honeywell.irm.physicalpoints.BUiTerminal#icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

  //-------------------------------------------------------------------------
  // Property "fbType"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code fbType} property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107457).getInt(), null);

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

  //-------------------------------------------------------------------------
  // Property "fperm"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code fperm} property.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty(5, BInteger.make(16).getInt(), null);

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

  //-------------------------------------------------------------------------
  // Property "out"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code out} property.
   * @see #getOut
   * @see #setOut
   */
  public static final Property out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code out} property.
   * @see #out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

  /**
   * Set the {@code out} property.
   * @see #out
   */
  public void setOut(BStatusNumeric v) { set(out, v, null); }

  //-------------------------------------------------------------------------
  // Property "inCharacteristic"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code inCharacteristic} property.
   * @see #getInCharacteristic
   * @see #setInCharacteristic
   */
  public static final Property inCharacteristic = newProperty(268435470, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code inCharacteristic} property.
   * @see #inCharacteristic
   */
  public BStatusNumeric getInCharacteristic() { return (BStatusNumeric)get(inCharacteristic); }

  /**
   * Set the {@code inCharacteristic} property.
   * @see #inCharacteristic
   */
  public void setInCharacteristic(BStatusNumeric v) { set(inCharacteristic, v, null); }

  //-------------------------------------------------------------------------
  // Property "inReset"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code inReset} property.
   * @see #getInReset
   * @see #setInReset
   */
  public static final Property inReset = newProperty(268435470, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code inReset} property.
   * @see #inReset
   */
  public BStatusNumeric getInReset() { return (BStatusNumeric)get(inReset); }

  /**
   * Set the {@code inReset} property.
   * @see #inReset
   */
  public void setInReset(BStatusNumeric v) { set(inReset, v, null); }

  //-------------------------------------------------------------------------
  // Property "characteristic"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code characteristic} property.
   * @see #getCharacteristic
   * @see #setCharacteristic
   */
  public static final Property characteristic = newProperty(0, BIrmParameter.tryMake("range=E:{Unused=-1,BinaryReverse=0," +
                       "" + SlotPath.escape("0..10 Volt") + "=1,MilliOhms=2," +
                       "" + SlotPath.escape("2..10 Volt") + "=3,BinaryDirect=4," +
                       "" + SlotPath.escape("S0 Counter (with power)") + "=5," +
                       "" + SlotPath.escape("S0 Counter (without power)") + "=6,"+
                       "" + SlotPath.escape("0..10 mAmp") + "=7," +
                       "" + SlotPath.escape("4..10 mAmp") + "=8,"+
                       "NTC10=32,NTC20=33,PT1000=36,SetPt10KCharacteristic=38,"+
                       "Ni1000TK5000=39,NTC10KType3=40" + "}" +
                       "?lexicon=s:" + "honIrmControl" + "|" +
                       "default=e:-1"), BFacets.make("opt", "0mds"));

  /**
   * Get the {@code characteristic} property.
   * @see #characteristic
   */
  @Override
  public BIrmParameter getCharacteristic() { return (BIrmParameter)get(characteristic); }

  /**
   * Set the {@code characteristic} property.
   * @see #characteristic
   */
  public void setCharacteristic(BIrmParameter v) { set(characteristic, v, null); }

  //-------------------------------------------------------------------------
  // Property "ioOffset"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code ioOffset} property.
   * @see #getIoOffset
   * @see #setIoOffset
   */
  public static final Property ioOffset = newProperty(Flags.HIDDEN, BIrmParameter.tryMake("precision=i:2|default=f:0.0"), BFacets.make("opt", "1mds"));

  /**
   * Get the {@code ioOffset} property.
   * @see #ioOffset
   */
  public BIrmParameter getIoOffset() { return (BIrmParameter)get(ioOffset); }

  /**
   * Set the {@code ioOffset} property.
   * @see #ioOffset
   */
  public void setIoOffset(BIrmParameter v) { set(ioOffset, v, null); }

  //-------------------------------------------------------------------------
  // Property "pin"
  //-------------------------------------------------------------------------

  /**
   * Slot for the {@code pin} property.
   * @see #getPin
   * @see #setPin
   */
  public static final Property pin = newProperty(8, BDynamicEnum.DEFAULT, null);

  /**
   * Get the {@code pin} property.
   * @see #pin
   */
  public BEnum getPin() { return (BEnum)get(pin); }

  /**
   * Set the {@code pin} property.
   * @see #pin
   */
  public void setPin(BEnum v) { set(pin, v, null); }

  //-------------------------------------------------------------------------
  // Action "setParametersToDefault"
  //-------------------------------------------------------------------------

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

  //-------------------------------------------------------------------------
  // Type
  //-------------------------------------------------------------------------

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUiTerminal.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  /** Lexicon for translations */
  private static final Lexicon lex = Lexicon.make(BUiTerminal.class);

  // Display name of a dynamic Io Offset slot that may exist beside the frozen ioOffset property;
  // it is looked up by its escaped form.
  private static final String IO_OFFSET = "P: Io Offset";

  /**
   * This method is responsible to disable the unavailable custom Sensor, to enable the available
   * custom sensor and to hide the Io Offset parameter based on conditions.
   */
  @Override
  public void descendantsStarted() throws Exception
  {
    // Flag and enum adjustments only run inside a station, so workbench-side instances keep their
    // loaded state.
    if(Sys.isStation())
    {
      // The dynamic Io Offset slot is optional; when present it gets flag 4 set so it stays out of
      // the user's view.
      Property ioOffsetProp = getProperty(SlotPath.escape(IO_OFFSET));

      if(null != ioOffsetProp)
      {
        ComponentHelper.changeFlagOfProp(this, ioOffsetProp, true, 4);
      }

      /* This method is responsible to disable the unavailable custom Sensor, to enable the available
         custom sensor based on conditions.
       */
      BIrmControlManager manager = nx().getControlManager();

      // Without a control manager there are no custom sensor details, so the characteristic range
      // is left as loaded.
      if(null != manager)
      {
        setEnabledCustomSensorToCharacteristic(manager.getCustomSensorConfigDetails());
      }
    }
    // The base start-up runs after this block has adjusted its own slots.
    super.descendantsStarted();
  }

  @Override
  public void changed(Property property, Context context)
  {
    // Changes applied while decoding are ignored so that loading a saved station does not trigger
    // counts, hardware checks or detail updates.
    if ((Sys.isStation()) && (null == context || context != Context.decoding))
    {
      // The function block count follows pin assignment and is updated even before the block is
      // running.
      if(((property).equals(pin)) && (property.getName().equals(pin.getName())))
      {
        incrementDecrementFBCountBasedOnTerminalAssignment();
      }

      // Everything below needs a running component; changes during start-up stop here.
      if (!isRunning())
      {
        return;
      }

      if (property.getName().equals(SlotPath.escape(AutomaticProperties.ANNOTATION.getText())))
      {
        getIoComponentUpdateUtil().updateAnnotationInIOFunctionBlockDetails();
      }

      // An unassigned terminal only reacts to pin changes; other edits are ignored until a pin is
      // chosen.
      if (!(property).equals(pin) && isTerminalUnassigned())
      {
        return;
      }

      // The inherited handling only runs for an assigned terminal, while a pin change on an
      // unassigned terminal still reaches the pin handling below.
      if (!isTerminalUnassigned())
      {
        super.changed(property, context);
      }

      if(property.equals(characteristic))
      {
        // A characteristic change rechecks hardware compatibility first, then refreshes status and
        // fault cause based on that result.
        checkHardwareTerminals(property);
        updateStatusAndFaultCauseForTerminalFunctionBlocks();
        // Edits coming from the terminal view skip the detail update, so only other sources push
        // the new characteristic to the IO function block details.
        if((null == context) || !context.equals(BIrmControlManager.terminalViewContext))
        {
          getIoComponentUpdateUtil().updateInCharacteristicInIOFunctionBlockDetails();
        }
      }

      if(property.equals(pin))
      {
        performPinChangedOperations(property, context);
      }
    }
  }

  /**
   * To hide io offset property based on conditions.
   */
  private void checkAndHideIoOffsetProperty()
  {
    // Io Offset is shown unless the characteristic is BinaryDirect or BinaryReverse
    if (!(getCharacteristic().toString().equals("BinaryDirect")) && !(getCharacteristic().toString().
        equals("BinaryReverse")))
    {
      // The flag is changed only when it differs, which avoids a redundant refresh notification.
      if (Flags.isHidden(this, ioOffset))
      {
        changeVisibilityOfIoOffsetProperty(false);
      }
    }
    else
    {
      if (!Flags.isHidden(this, ioOffset))
      {
        changeVisibilityOfIoOffsetProperty(true);
      }
    }
  }

  /**
   * To hide or to show io offset property based on conditions
   * @param hideProp show or hide io offset to user
   */
  private void changeVisibilityOfIoOffsetProperty(boolean hideProp)
  {
    // Both the frozen ioOffset slot and the optional dynamic Io Offset slot are switched together
    // so they never disagree.
    Property prop = getProperty(SlotPath.escape(IO_OFFSET));

    ComponentHelper.changeFlagOfProp(this, ioOffset, hideProp, 4);

    if (null != prop)
    {
      ComponentHelper.changeFlagOfProp(this, prop, hideProp, 4);
    }

    // A refresh notification is raised after the flag change so views pick up the new visibility.
    BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
    refreshNotify.raise(true);
  }

  /**
   * Checks for hardware compatibility of the terminal function block with the
   * selected hardware.
   * @param property the changed property, or null
   * @return true if the property is not relevant for the check, otherwise the result of the check
   */
  protected boolean checkHardwareTerminals(final Property property)
  {
    BIrmControlManager manager = nx().getControlManager();
    if(manager == null)
    {
      // No manager means no hardware check can run, and the result is reported as false.
      return false;
    }
    // Compatibility state is reset before every check, even when the property turns out to be
    // irrelevant.
    manager.resetHwCompatibility();
    // Only characteristic and pin changes affect hardware compatibility; other properties pass as
    // compatible.
    if (property != null && !property.equals(characteristic) && !property.equals(pin))
    {
      return true;
    }
    // A null property marks a check not tied to a user change, and is passed on as linkFlag false.
    boolean linkFlag = property != null;

    String inType = IOComponentsUpdateUtil.isBinaryCharacteristic(getCharacteristic().toString())
        ? "BinaryInput" : "AnalogInput";

    return manager.checkHardwareTerminalOnChangeOfSelection(this, HardwareFunctionBlock.ID_TERMINAL_UI,
        getCharacteristic(), false, linkFlag, inType, getCharacteristic().toString());
  }

  // Rechecks the UI terminal hardware with the removal flag set, so the manager can release this
  // terminal's selection.
  public void checkHardwareTerminalsWhenRemoved()
  {
    BIrmControlManager manager = nx().getControlManager();
    if(manager == null)
    {
      return;
    }
    manager.checkHardwareTerminal(this, HardwareFunctionBlock.ID_TERMINAL_UI,
        getCharacteristic(), true, false);
  }

  /**
   * This method is responsible to enable the custom sensor to characteristic based on
   * condition
   *
   * @param customSensorConfigDetails holds custom sensor details
   */
  public void configureCharacteristicForCustomSensor(BCustomSensorConfigDetails customSensorConfigDetails)
  {
    setEnabledCustomSensorToCharacteristic(customSensorConfigDetails);
  }

  /**
   * This method is responsible to enable the custom sensor to characteristic based on
   * condition.
   *
   * @param customSensorConfigComponent holds the sensor parameters
   * @param sensorAlreadyUsedForIO holds the message if the sensor is already used for IO function blocks
   */
  public void configureCharacteristicForCustomSensor(BCustomSensorConfigComponent customSensorConfigComponent, StringBuilder sensorAlreadyUsedForIO)
  {
    // Sensor index is the ordinal the custom sensor takes in the characteristic enum range.
    int sensorIndex = customSensorConfigComponent.getCustomSensorConfigData().getSensorIndex();
    String sensorName = SlotPath.escape(customSensorConfigComponent.getCustomSensorConfigData().getSensorName());
    BCustomSensorConfig customSensorConfig = customSensorConfigComponent.getCustomSensorConfigData();
    // Add Sensor when the CustomSensor parameter is enabled and valid.
    if (customSensorConfigComponent.getEnable() &&
        (customSensorConfig.validateCustomSensorConfig().length() == 0))
    {
      setCustomSensorToCharacteristic(sensorIndex, sensorName);
    }
    // Remove the disabled or unconfigured custom sensor from the characteristics enum combo box.
    else if(sensorName.isEmpty())
    {
      BEnum parameterValue = (BEnum) getCharacteristic().getValue();
      int inCharacteristicParOrdinal = parameterValue.getOrdinal();

      // The terminal still references the removed ordinal, so the user is told which terminal and
      // sensor were affected.
      if(inCharacteristicParOrdinal == sensorIndex)
      {
        sensorAlreadyUsedForIO.append(lex.getText("sensor.name.is.empty", new Object[]{
            getCharacteristic().toString(), getName(), customSensorConfigComponent.getName()})).append("\n");
      }
      removeCustomSensorToCharacteristic(sensorIndex);
    }
    else if (!customSensorConfigComponent.getEnable())
    {
      // The characteristic's text is compared with the unescaped name because sensorName was
      // escaped above.
      if (getCharacteristic().toString().equals(SlotPath.unescape(sensorName)))
      {
        sensorAlreadyUsedForIO.append(lex.getText("sensor.already.used",
            new Object[] { getCharacteristic().toString(), getName(), customSensorConfigComponent.getName() })).append(
            "\n");
      }
      removeCustomSensorToCharacteristic(sensorIndex);
    }
  }

  public BEnumRange getEnumRangeForInCharacteristic()
  {
    //Get the BUiTerminal class characteristic property facets
    BFacets uiValueFacets = getCharacteristic().getValueFacets();

    // The range facet holds the full enum of characteristics, including any custom sensors added
    // at run time.
    return (BEnumRange) uiValueFacets.get("range");
  }

  public String getOutPropertyName()
  {
    return BUiTerminal.out.getName();
  }

  /**
   * This method is responsible to return the characteristic parameter
   * @return characteristic parameter
   */
  public BIrmParameter getCharacteristicParameter()
  {
    return getCharacteristic();
  }

  /**
   * This method is responsible to return the characteristic property
   * @return characteristic property
   */
  public Property getInCharacteristicProperty()
  {
    return BUiTerminal.characteristic;
  }

  /**
   * This method changes ui function block in characteristics if invalid characteristic selected
   *
   * @param expectedInType     holds the ui function block in type
   * @param expectedCharacteristic holds the expected characteristic
   */
  public void updateTerminalFBWithValidCharacteristic(String expectedInType, String expectedCharacteristic)
  {
    // A null expected characteristic leaves the current selection untouched.
    if (null != expectedCharacteristic)
    {
      BIrmParameter charPar = getCharacteristic();

      BEnumRange enumRange = getEnumRangeForInCharacteristic();
      // The expected characteristic must be a tag in the current range; the new value keeps that
      // range so custom sensor entries survive.
      charPar.set("Characteristic", BDynamicEnum.make(enumRange.get(expectedCharacteristic).getOrdinal(), enumRange));
    }
  }

  /**
   * This method is to check Io Offset parameters are supported or not for the controller
   * used in the project.
   * @param irmParameter represents irm parameters
   * @return true if not supported
   */
  public boolean isIoOffsetParameterNotSupported(BIrmParameter irmParameter)
  {
    // Without a control manager the feature cannot be confirmed, so the parameter is treated as
    // unsupported.
    BIrmControlManager manager = nx().getControlManager();

    if (null == manager)
    {
      return true;
    }

    boolean isIoOffsetSupported = manager.getProgram().isFeatureSupported(
        DeviceModelEnum.make(manager.getModelName()), manager.getControllerVersion(),
        BModelFeaturesEnum.make(43));

    // Only the ioOffset parameter is affected; any other parameter is always reported as
    // supported.
    return !isIoOffsetSupported && irmParameter.getPropertyInParent().equals(ioOffset);
  }

  public int getTerminalType()
  {
    return 2;
  }

  public int getSignalType()
  {
    int type = ((BEnum)getCharacteristic().getValue()).getOrdinal();

    // Ordinals 0 and 4 are BinaryReverse and BinaryDirect in the characteristic range; they give
    // signal type 2, all other characteristics 1.
    if (type == 0 || type == 4)
    {
      return 2;
    }
    else
    {
      return 1;
    }
  }

  public int getSignalDirectionType()
  {
    return 1; // Direction Input
  }

  public float getOffset()
  {
    // The offset value is read as a BFloat, matching the default=f:0.0 in the ioOffset parameter.
    return ((BFloat)getIoOffset().getValue()).getFloat();
  }

  public CustomCharacteristic getCustomCharacteristic()
  {
    // Resolves the custom sensor configuration that matches the selected characteristic ordinal.
    return IoHelper.getCustomCharacteristic(this);
  }
}
