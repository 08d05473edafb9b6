package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWsAnnotation;

/**
 * Niagara component for a terminal whose Characteristic parameter draws its choices from
 * BCoTerminalCharacteristicEnum. Its change handling skips most work while the pin is unassigned.
 */
@NiagaraType
@NiagaraActions(
    {
        // Both actions are declared here but have no handler in this class, so invoking them runs
        // whatever the inherited component defines.
        @NiagaraAction(name = "setParametersToDefault"),
        @NiagaraAction(name = "resetOverrides")
    }
)

@NiagaraProperties(
    {
        // The execution slot overrides the one from the superclass. The flags value 15 is kept
        // exactly as the generated slot below uses it.
        @NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)",
            flags = 15, override = true
        ),
        @NiagaraProperty(name = "icon", type = "baja:Icon",
            defaultValue = "BIcon.make(BFbFactory.ICONS + \"modulating_output.png\")", flags = 0x7
        ),
        @NiagaraProperty(name = "fbType", type = "baja:Integer",
            defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 251)", flags = 5
        ),
        @NiagaraProperty(name = "fperm", type = "baja:Integer",
            defaultValue = "BInteger.make(16)", flags = 5
        ),
        @NiagaraProperty(name = "In", type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            facets = {@Facet(name = "BFacets.FALSE_TEXT", value = "BString.make(\"Off\")"),
                @Facet(name = "BFacets.TRUE_TEXT", value = "BString.make(\"ON\")")},
            flags = 268435466
        ),
        @NiagaraProperty(name = "Out", type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            facets = {@Facet(name = "BFacets.FALSE_TEXT", value = "BString.make(\"Off\")"),
                @Facet(name = "BFacets.TRUE_TEXT", value = "BString.make(\"ON\")")},
            flags = 268435723
        ),
        @NiagaraProperty(name = "Characteristic", type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"range=E:honIrmControl:CoTerminalCharacteristicEnum|default=e:1\")",
            facets = @Facet(value = "\"0mds\"", name = "\"opt\"")
        ),
        @NiagaraProperty(name = "pin", type = "baja:Enum", defaultValue = "BDynamicEnum.DEFAULT",
            flags = 8
        )

    }
)
/**
 * Terminal
 *
 */
public class BCoTerminal extends BIOTerminalWithPin
{
    // The wire-sheet annotation is 16 units wide and 9 units high. The constructor applies it to
    // every new instance.
    private static final int WS_WIDTH = 16;
    private static final int WS_HEIGHT = 9;

  ////////////////////////////////////////////////////////////////
  // execution
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code execution} property.
   */
  public static final Property execution = newProperty(15, BInteger.make(0).getInt(), null);

  ////////////////////////////////////////////////////////////////
  // icon
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(0x7, BIcon.make("module://honIrmControl/res/modulating_output.png"), null);

  /** Get the {@code icon} property.
   * Icon.
   * @see #icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /** Set the {@code icon} property.
   * Icon.
   * @see #icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

  ////////////////////////////////////////////////////////////////
  // fbType
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fbType} property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107451).getInt(), null);

  /** Get the {@code fbType} property.
   * @see #fbType
   */
  public int getFbType() { return getInt(fbType); }

  /** Set the {@code fbType} property.
   * @see #fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

  ////////////////////////////////////////////////////////////////
  // fperm
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fperm} property.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty(5, BInteger.make(16).getInt(), null);

  /** Get the {@code fperm} property.
   * @see #fperm
   */
  public int getFperm() { return getInt(fperm); }

  /** Set the {@code fperm} property.
   * @see #fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

  ////////////////////////////////////////////////////////////////
  // In
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code In} property.
   * @see #getIn
   * @see #setIn
   */
  public static final Property In = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus),

      BFacets.make(BFacets.make("falseText", BString.make("Off")), BFacets.make("trueText", BString.make("ON"))));

  /** Get the {@code In} property.
   * @see #In
   */
  public BStatusBoolean getIn() { return (BStatusBoolean)get(In); }

  /** Set the {@code In} property.
   * @see #In
   */
  public void setIn(BStatusBoolean v) { set(In, v, null); }

  ////////////////////////////////////////////////////////////////
  // Out
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Out} property.
   * @see #getOut
   * @see #setOut
   */
  public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus),

      BFacets.make(BFacets.make("falseText", BString.make("Off")), BFacets.make("trueText", BString.make("ON"))));

  /** Get the {@code Out} property.
   * @see #Out
   */
  public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }

  /** Set the {@code Out} property.
   * @see #Out
   */
  public void setOut(BStatusBoolean v) { set(Out, v, null); }

  ////////////////////////////////////////////////////////////////
  // Characteristic
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Characteristic} property.
   * @see #getCharacteristic
   * @see #setCharacteristic
   */
  public static final Property Characteristic = newProperty(0, BIrmParameter.tryMake("range=E:honIrmControl:CoTerminalCharacteristicEnum|default=e:1"),

      BFacets.make("opt", "0mds"));

  /** Get the {@code Characteristic} property.
   * @see #Characteristic
   */
  @Override
  public BIrmParameter getCharacteristic() { return (BIrmParameter)get(Characteristic); }

  /** Set the {@code Characteristic} property.
   * @see #Characteristic
   */
  public void setCharacteristic(BIrmParameter v) { set(Characteristic, v, null); }

  ////////////////////////////////////////////////////////////////
  // pin
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code pin} property.
   * @see #getPin
   * @see #setPin
   */
  public static final Property pin = newProperty(8, BDynamicEnum.DEFAULT, null);

  /** Get the {@code pin} property.
   * @see #pin
   */
  public BEnum getPin() { return (BEnum)get(pin); }

  /** Set the {@code pin} property.
   * @see #pin
   */
  public void setPin(BEnum v) { set(pin, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "setParametersToDefault"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see #setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);

  /** Invoke the {@code setParametersToDefault} action.
   * @see #setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "resetOverrides"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetOverrides} action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);

  /** Invoke the {@code resetOverrides} action.
   * @see #resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  //////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // The generated section ends here. Code above this marker comes from the annotations, so change
  // the annotations instead of the generated lines.
  public static final Type TYPE = Sys.loadType(BCoTerminal.class);/*+ ------------ END AUTOCODE ------------ +*/

  // This is the name of the slot inside the Characteristic parameter that holds the selected enum
  // value. The revert and update methods both write through it.
  private static final String CHAR_PROP = "Characteristic";

  // The fixed size is set before the component is added anywhere, so it always starts with the
  // same wire-sheet footprint.
  public BCoTerminal() {
    BWsAnnotation wsAnnotation = BWsAnnotation.make(0, 0, WS_WIDTH, WS_HEIGHT);
    setWsAnnotation(wsAnnotation);
  }

  // The order of the steps matters. Pin counting runs even while the component is stopped, but
  // every later step needs a running station component.
  @Override
  public void changed(Property property, Context context)
  {
    // Nothing happens outside a station or while values are being decoded from storage. This keeps
    // loading a saved database from recounting pins or rewriting block details.
    if (!Sys.isStation() || null != context && context == Context.decoding)
      return;

    // The name comparison repeats the slot equality check. A pin change adjusts the function-block
    // count whether or not the component is running.
    if (property.equals(BCoTerminal.pin) && property.getName().equals(BCoTerminal.pin.getName()))
    {
      incrementDecrementFBCountBasedOnTerminalAssignment();
    }

    if (!isRunning())
    {
      return;
    }

    // The annotation slot name is compared in escaped form because the slot name is stored
    // escaped, while the raw text may contain characters that are not legal in a slot name.
    if (property.getName().equals(SlotPath.escape(AutomaticProperties.ANNOTATION.getText())))
    {
      getIoComponentUpdateUtil().updateAnnotationInIOFunctionBlockDetails();
    }

    // While the terminal is unassigned, every change except a pin change stops here. This way a
    // pin assignment still reaches the pin handling further down.
    if (!property.equals(BCoTerminal.pin) && isTerminalUnassigned())
    {
      return;
    }

    // The superclass handler runs only for an assigned terminal. A pin change that leaves the
    // terminal unassigned skips it and goes straight to the pin operations.
    if (!isTerminalUnassigned())
    {
      super.changed(property, context);
    }

    if (property.equals(BCoTerminal.Characteristic))
    {
      checkHardwareTerminals(property);
      // Edits made through the terminal view context skip the block-detail update. Every other
      // context, including null, refreshes the details.
      if (null == context || !context.equals(BIrmControlManager.terminalViewContext))
      {
        getIoComponentUpdateUtil().updateInCharacteristicInIOFunctionBlockDetails();
      }
    }
    if (property.equals(BCoTerminal.pin))
    {
      // This runs for every pin change that gets this far, including one that unassigns the
      // terminal.
      performPinChangedOperations(property, context);    
    }
  }

  /**
   * Re-checks the hardware terminal compatibility for the current characteristic.
   * @param property the changed property, or null
   * @return boolean
   */
  public boolean checkHardwareTerminals(Property property)
  {
    // Without a control manager nothing is checked, and the method returns false.
    BIrmControlManager manager = nx().getControlManager();
    if (manager == null)
    {
      return false;
    }
    // Compatibility is reset before the early return below. So even a change to an unrelated slot
    // clears the manager's compatibility state.
    manager.resetHwCompatibility();
    // A null property means a full re-check with linkFlag false. Only the Characteristic or pin
    // slots lead to a linked re-check.
    if (property != null)
    {
      if (!property.equals(BCoTerminal.Characteristic) && !property.equals(BCoTerminal.pin))
      {
        return true;
      }
    }
    // linkFlag is true whenever a property was passed in.
    boolean linkFlag = null == property ? false : true;
    return manager.checkHardwareTerminalOnChangeOfSelection(this, HardwareFunctionBlock.ID_TERMINAL_CO, getCharacteristic(), false, linkFlag, "ChopperOutput",
        getCharacteristic().toString());
  }

  public BIrmParameter getCharacteristicParameter()
  {
    return getCharacteristic();
  }

  public Property getInProperty()
  {
    return In;
  }

  public Property getInCharacteristicProperty()
  {
    return Characteristic;
  }

  public BEnumRange getEnumRangeForInCharacteristic()
  {
    // Display tags are escaped so that lookups by an escaped name match them. For example, the
    // code in updateTerminalFBWithValidCharacteristic escapes its argument before calling get.
    BEnumRange range = BEnumRange.make(BCoTerminalCharacteristicEnum.TYPE);
    int[] ordinals = range.getOrdinals();
    String[] tags = new String[ordinals.length];
    for (int i = 0; i < ordinals.length; i++)
    {
      tags[i] = SlotPath.escape(range.getDisplayTag(ordinals[i], null));
    }
    return BEnumRange.make(ordinals, tags);
  }

  // The characteristic name is escaped before the lookup. If the name is not in the range, get
  // returns null and getOrdinal throws.
  public void revertValueToPreviousValue(BIrmParameter param, String sourceInCharacteristic)
  {
    sourceInCharacteristic = SlotPath.escape(sourceInCharacteristic);
    // The slot is looked up on this component's own Characteristic parameter, but the value is
    // written into the param that was passed in.
    Property inCharacteristicParProp = getCharacteristic().getProperty(CHAR_PROP);
    param.set(inCharacteristicParProp, BDynamicEnum.make(getEnumRangeForInCharacteristic().get(sourceInCharacteristic).getOrdinal(), getEnumRangeForInCharacteristic()));
  }

  /**
   * Updates the Characteristic parameter to the expected characteristic
   * @param expectedInType
   * @param expectedCharacteristic
   */
  public void updateTerminalFBWithValidCharacteristic(String expectedInType, String expectedCharacteristic)
  {
    // A null characteristic leaves the parameter unchanged. The expectedInType argument is not
    // used.
    if (null != expectedCharacteristic)
    {
      BIrmParameter charPar = getCharacteristic();
      BEnumRange enumRange = getEnumRangeForInCharacteristic();
      // The name must match an escaped display tag of the enum range. An unknown name makes get
      // return null, and getOrdinal then throws.
      charPar.set(CHAR_PROP, BDynamicEnum.make(enumRange.get(SlotPath.escape(expectedCharacteristic)).getOrdinal(), enumRange));
    }
  }

  // Hardware terminal type code of this terminal
  public int getTerminalType()
  {
    // Fixed code reported for this terminal kind. The same value is returned for every instance.
    return 8;
  }

  // Hardware signal type code of this terminal
  public int getSignalType()
  {
    return 5;
  }

  // Hardware signal direction code of this terminal
  public int getSignalDirectionType()
  {
    return 2;
  }

}
