/*
 * Defines an SR flip-flop function block with boolean Set and Reset inputs, a boolean Out and an
 * outSave container for saved output fields. On start it runs the base startup, then registers one
 * saved field for Out, with default false, in outSave. Apart from that startup step, the class
 * only declares slots and their accessors and does not compute Out itself.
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
 * FB class for SR-Flip-Flop
 *
 * SR - flip - flop with Set and Reset inputs.
 */
@NiagaraType
@NiagaraAction(
  name = "resetOverrides"
)
@NiagaraProperties({
  // These annotation entries are mirrored one-for-one by the Property fields further down, so an
  // edited name, flag or default must be changed in both places.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_sr_flip_flop.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 43)",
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

public class BSrFlipFlop extends BNanoFunctionBlock {

  /*@ Slot definitions @*/
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_sr_flip_flop.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107243 = 200 × 65536 + 43, the FAMILY_ID << 16 | 43 form from the annotation, with 43 in the
  // low 16 bits.
  public static final Property fbType = newProperty(5, BInteger.make(13107243).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }
  public void setOut(BStatusBoolean v) { set(Out, v, null); }

  // Set is an input slot with the same flags as Reset, and it starts false with null status.
  public static final Property Set = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getSet() { return (BStatusBoolean)get(Set); }
  public void setSet(BStatusBoolean v) { set(Set, v, null); }

  public static final Property Reset = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getReset() { return (BStatusBoolean)get(Reset); }
  public void setReset(BStatusBoolean v) { set(Reset, v, null); }

  // Uses flags 0 rather than the input or output flags; it holds the saved-output fields that
  // started fills in.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  /*@ Action definitions @*/
  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSrFlipFlop.class);

  // The base startup must finish before outSave is filled, and the fill repeats on every start of
  // the component.
  @Override
  public void started() throws Exception {
    super.started();
    checkAndCreateOutSaveFields();
  }

  private void checkAndCreateOutSaveFields() {
    // getDefaultDisplayName is called with a null context, and the escaped result keys the saved
    // field to Out's name.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    boolean defaultValue = false;
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] { new OutSaveFieldDefinition(outSlotName, defaultValue) };

    // Passes true so createOutSaveFields is allowed to create slots for the listed definitions.
    boolean createSlot = true;
    BValue outSaveValue = get(outSave);
    // A null or non-BOutSaveFields value fails the instanceof test, and the method then returns
    // with nothing created.
    if (outSaveValue instanceof BOutSaveFields) {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }

  }
}
