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
 * Drives one of the boolean outputs according to a numeric switch value.
 *
 */
@NiagaraType
@NiagaraActions({
  // These actions match those of the numeric select block. The work behind them is done by the
  // base function block.
  @NiagaraAction(
    name = "setParametersToDefault"
  ),
  @NiagaraAction(
    name = "resetOverrides"
  )
})
@NiagaraProperties({
  // The slot order is Out1 to Out8 as outputs, then the Switch input, then Offset and outSave. The
  // out-save list below follows the same Out1 to Out8 order.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 37)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "Out1",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Out2",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Out3",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Out4",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Out5",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Out6",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Out7",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Out8",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Switch",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435722
  ),
  @NiagaraProperty(
    name = "Offset",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:0.0\")",
    facets = @Facet(
      name = "\"opt\"",
      value = "\"0ds\""
    )
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})
public class BNumericSwitch
  extends BNanoFunctionBlock
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "icon"

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);

  /**
   * Get the {@code icon} property.
   * @see #icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   * @see #icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

  //endregion Property "icon"

  //region Property "fbType"

  /**
   * Slot for the {@code fbType} property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107237).getInt(), null);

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

  //endregion Property "fbType"

  //region Property "fperm"

  /**
   * Slot for the {@code fperm} property.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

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

  //endregion Property "fperm"

  //region Property "Out1"

  /**
   * Slot for the {@code Out1} property.
   * @see #getOut1
   * @see #setOut1
   */
  public static final Property Out1 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code Out1} property.
   * @see #Out1
   */
  public BStatusBoolean getOut1() { return (BStatusBoolean)get(Out1); }

  /**
   * Set the {@code Out1} property.
   * @see #Out1
   */
  public void setOut1(BStatusBoolean v) { set(Out1, v, null); }

  //endregion Property "Out1"

  //region Property "Out2"

  /**
   * Slot for the {@code Out2} property.
   * @see #getOut2
   * @see #setOut2
   */
  public static final Property Out2 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code Out2} property.
   * @see #Out2
   */
  public BStatusBoolean getOut2() { return (BStatusBoolean)get(Out2); }

  /**
   * Set the {@code Out2} property.
   * @see #Out2
   */
  public void setOut2(BStatusBoolean v) { set(Out2, v, null); }

  //endregion Property "Out2"

  //region Property "Out3"

  /**
   * Slot for the {@code Out3} property.
   * @see #getOut3
   * @see #setOut3
   */
  public static final Property Out3 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code Out3} property.
   * @see #Out3
   */
  public BStatusBoolean getOut3() { return (BStatusBoolean)get(Out3); }

  /**
   * Set the {@code Out3} property.
   * @see #Out3
   */
  public void setOut3(BStatusBoolean v) { set(Out3, v, null); }

  //endregion Property "Out3"

  //region Property "Out4"

  /**
   * Slot for the {@code Out4} property.
   * @see #getOut4
   * @see #setOut4
   */
  public static final Property Out4 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code Out4} property.
   * @see #Out4
   */
  public BStatusBoolean getOut4() { return (BStatusBoolean)get(Out4); }

  /**
   * Set the {@code Out4} property.
   * @see #Out4
   */
  public void setOut4(BStatusBoolean v) { set(Out4, v, null); }

  //endregion Property "Out4"

  //region Property "Out5"

  /**
   * Slot for the {@code Out5} property.
   * @see #getOut5
   * @see #setOut5
   */
  public static final Property Out5 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code Out5} property.
   * @see #Out5
   */
  public BStatusBoolean getOut5() { return (BStatusBoolean)get(Out5); }

  /**
   * Set the {@code Out5} property.
   * @see #Out5
   */
  public void setOut5(BStatusBoolean v) { set(Out5, v, null); }

  //endregion Property "Out5"

  //region Property "Out6"

  /**
   * Slot for the {@code Out6} property.
   * @see #getOut6
   * @see #setOut6
   */
  public static final Property Out6 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code Out6} property.
   * @see #Out6
   */
  public BStatusBoolean getOut6() { return (BStatusBoolean)get(Out6); }

  /**
   * Set the {@code Out6} property.
   * @see #Out6
   */
  public void setOut6(BStatusBoolean v) { set(Out6, v, null); }

  //endregion Property "Out6"

  //region Property "Out7"

  /**
   * Slot for the {@code Out7} property.
   * @see #getOut7
   * @see #setOut7
   */
  public static final Property Out7 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code Out7} property.
   * @see #Out7
   */
  public BStatusBoolean getOut7() { return (BStatusBoolean)get(Out7); }

  /**
   * Set the {@code Out7} property.
   * @see #Out7
   */
  public void setOut7(BStatusBoolean v) { set(Out7, v, null); }

  //endregion Property "Out7"

  //region Property "Out8"

  /**
   * Slot for the {@code Out8} property.
   * @see #getOut8
   * @see #setOut8
   */
  public static final Property Out8 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code Out8} property.
   * @see #Out8
   */
  public BStatusBoolean getOut8() { return (BStatusBoolean)get(Out8); }

  /**
   * Set the {@code Out8} property.
   * @see #Out8
   */
  public void setOut8(BStatusBoolean v) { set(Out8, v, null); }

  //endregion Property "Out8"

  //region Property "Switch"

  /**
   * Slot for the {@code Switch} property.
   * @see #getSwitch
   * @see #setSwitch
   */
  public static final Property Switch = newProperty(268435722, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Switch} property.
   * @see #Switch
   */
  public BStatusNumeric getSwitch() { return (BStatusNumeric)get(Switch); }

  /**
   * Set the {@code Switch} property.
   * @see #Switch
   */
  public void setSwitch(BStatusNumeric v) { set(Switch, v, null); }

  //endregion Property "Switch"

  //region Property "Offset"

  /**
   * Slot for the {@code Offset} property.
   * @see #getOffset
   * @see #setOffset
   */
  public static final Property Offset = newProperty(0, BIrmParameter.tryMake("precision=i:0|default=f:0.0"), BFacets.make("opt","0ds"));

  /**
   * Get the {@code Offset} property.
   * @see #Offset
   */
  public BIrmParameter getOffset() { return (BIrmParameter)get(Offset); }

  /**
   * Set the {@code Offset} property.
   * @see #Offset
   */
  public void setOffset(BIrmParameter v) { set(Offset, v, null); }

  //endregion Property "Offset"

  //region Property "outSave"

  /**
   * Slot for the {@code outSave} property.
   * @see #getOutSave
   * @see #setOutSave
   */
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  /**
   * Get the {@code outSave} property.
   * @see #outSave
   */
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

  /**
   * Set the {@code outSave} property.
   * @see #outSave
   */
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  //endregion Property "outSave"

  //region Action "setParametersToDefault"

  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see #setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);

  /** Invoke the {@code setParametersToDefault} action. */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  //endregion Action "setParametersToDefault"

  //region Action "resetOverrides"

  /**
   * Slot for the {@code resetOverrides} action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);

  /** Invoke the {@code resetOverrides} action. */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  //endregion Action "resetOverrides"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // TYPE must stay the last static in the generated region, so every slot declared above is
  // registered when the type loads.
  public static final Type TYPE = Sys.loadType(BNumericSwitch.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started()
    throws Exception
  {
    // The base block is started first. The out-save setup then runs once per start, including
    // every restart.
    super.started();
    // This runs on every start, so existing blocks also pick up a changed output list on their
    // next start.
    checkAndCreateOutSaveFields();
  }

  // This method registers one out-save field for each of the eight boolean outputs, each with an
  // initial flag of false.
  private void checkAndCreateOutSaveFields()
  {
    // Each name is the escaped default display name of its output slot. Renaming an Out slot
    // automatically renames its out-save entry.
    String
      out1SlotName = SlotPath.escape(Out1.getDefaultDisplayName(null)) ,
      out2SlotName = SlotPath.escape(Out2.getDefaultDisplayName(null)) ,
      out3SlotName = SlotPath.escape(Out3.getDefaultDisplayName(null)) ,
      out4SlotName = SlotPath.escape(Out4.getDefaultDisplayName(null)) ,
      out5SlotName = SlotPath.escape(Out5.getDefaultDisplayName(null)) ,
      out6SlotName = SlotPath.escape(Out6.getDefaultDisplayName(null)) ,
      out7SlotName = SlotPath.escape(Out7.getDefaultDisplayName(null)) ,
      out8SlotName = SlotPath.escape(Out8.getDefaultDisplayName(null))  ;
    // This single initial flag is shared by all eight definitions below.
    boolean
      defaultValue = false;
    ;
    // There are eight entries, one per output, in the same order as Out1 to Out8. A new output
    // needs a property above and a matching entry here, or it gets no out-save field. The trailing
    // comma after the last element is legal in a Java array initializer.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{
      new OutSaveFieldDefinition(out1SlotName, defaultValue),
      new OutSaveFieldDefinition(out2SlotName, defaultValue),
      new OutSaveFieldDefinition(out3SlotName, defaultValue),
      new OutSaveFieldDefinition(out4SlotName, defaultValue),
      new OutSaveFieldDefinition(out5SlotName, defaultValue),
      new OutSaveFieldDefinition(out6SlotName, defaultValue),
      new OutSaveFieldDefinition(out7SlotName, defaultValue),
      new OutSaveFieldDefinition(out8SlotName, defaultValue),
    };

    // A value of true asks createOutSaveFields to add any missing field slots as well as checking
    // the existing ones.
    boolean
      createSlot = true;
    // The value is read generically so that a missing or differently typed outSave value is caught
    // by the test below instead of by a cast.
    BValue
      outSaveValue = get(outSave);
    // If outSave is null or another type, no fields are created and start continues without an
    // error.
    if( outSaveValue instanceof BOutSaveFields )
    {
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // All eight definitions are passed together, so the container always receives the block's
      // full output list in a single call.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
}
