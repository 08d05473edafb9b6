/*
 * Defines an RS flip-flop function block with Set and Reset boolean inputs, a boolean Out and an
 * outSave container. When the component starts, started runs the base-class startup and then asks
 * outSave to create one saved-output field named after Out, with default false. The getters and
 * setters only read and write slots, and the flip-flop logic itself is not computed in this class.
 */
package com.honeywell.irm.logic;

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
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * FB class for RS-Flip-Flop
 *
 * RS - flip - flop with Set and Reset inputs.
 */
@NiagaraType
@NiagaraAction(
  name = "resetOverrides"
)
@NiagaraProperties({
  // Each annotation entry matches a Property field below by name, flags and default, so keep the
  // two aligned when editing either.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_rs_flip_flop.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 42)",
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
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Set",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "Reset",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})
public class BRsFlipFlop extends BNanoFunctionBlock {
  /*@ Slot definitions @*/
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_rs_flip_flop.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107242 equals 200 << 16 | 42: 200 × 65536 = 13107200, plus 42 in the low 16 bits.
  public static final Property fbType = newProperty(5, BInteger.make(13107242).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }
  public void setOut(BStatusBoolean v) { set(Out, v, null); }

  // Set and Reset share the same flags, and both start false with null status.
  public static final Property Set = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getSet() { return (BStatusBoolean)get(Set); }
  public void setSet(BStatusBoolean v) { set(Set, v, null); }

  public static final Property Reset = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getReset() { return (BStatusBoolean)get(Reset); }
  public void setReset(BStatusBoolean v) { set(Reset, v, null); }

  // Declared with flags 0 and a new BOutSaveFields; its fields are added at start by
  // checkAndCreateOutSaveFields, not here.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  /*@ Action definitions @*/
  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRsFlipFlop.class);

  // super.started() runs first so the base block is started before outSave is touched.
  // checkAndCreateOutSaveFields then runs on each start, so outSave is asked again for a field it
  // may already hold.
  @Override
  public void started() throws Exception {
    super.started();
    checkAndCreateOutSaveFields();
  }

  private void checkAndCreateOutSaveFields() {
    // The field name comes from Out's default display name passed through SlotPath.escape, so
    // characters not allowed in a slot name are escaped and the name stays tied to the Out
    // property rather than a hard-coded string.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    boolean defaultValue = false;
    // There is only one definition, the Out field with false as its default.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] { new OutSaveFieldDefinition(outSlotName, defaultValue) };

    boolean createSlot = true;
    BValue outSaveValue = get(outSave);
    // If outSave is null or has been replaced by a value of another type, the instanceof check
    // skips creation without an error and no saved field is made.
    if (outSaveValue instanceof BOutSaveFields) {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }

  }
}
