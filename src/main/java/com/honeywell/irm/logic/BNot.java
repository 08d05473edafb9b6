/*
 * Declares the slots of a one-input boolean block: status-boolean In and Out, the fixed icon,
 * fbType and fperm slots, an outSave child and a resetOverrides action. Unlike BAnd, BOr and BXor,
 * it has no inOutNegations child. At start the base start-up runs first, and then outSave gets one
 * entry for Out with a saved value of false.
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
 * Logic NOT function block: Out is the inverse of In.
 *
 * Slots derived from the callers: BFbFactory (type code 41) and FunctionBlockMigrator (In and Out
 * linked and mapped by name). Flags and the out-save start-up as in the sibling BRsFlipFlop.
 */
@NiagaraType
@NiagaraAction(name = "resetOverrides")
@NiagaraProperties({
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_not.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 41)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "Out", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "In", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435466),
  @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
public class BNot extends BNanoFunctionBlock {

  // The path equals the BFbFactory.ICONS prefix plus icon_not.png, as given in the annotation.
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_not.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107241 works out as 200 << 16 | 41: the family value sits in the upper 16 bits and type code
  // 41 in the lower 16.
  public static final Property fbType = newProperty(5, BInteger.make(13107241).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // The escaped default display name of this slot names the out-save entry created at start.
  public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }
  public void setOut(BStatusBoolean v) { set(Out, v, null); }

  // Starts as false with null status until a link or a set call changes it.
  public static final Property In = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getIn() { return (BStatusBoolean)get(In); }
  public void setIn(BStatusBoolean v) { set(In, v, null); }

  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  // The action carries no argument; calling the method dispatches it through invoke with a null
  // context.
  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNot.class);

  @Override
  public void started() throws Exception {
    // super.started runs before the out-save step, so the base start-up is complete when the entry
    // is created.
    super.started();
    checkAndCreateOutSaveFields();
  }

  // One out-save entry per output, named by the escaped default display name, saved value false.
  private void checkAndCreateOutSaveFields() {
    // Only one definition, because Out is the sole output; false is its saved value.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
      new OutSaveFieldDefinition(SlotPath.escape(Out.getDefaultDisplayName(null)), false)
    };
    BValue outSaveValue = get(outSave);
    // A null or differently typed outSave value fails instanceof, so nothing is created and no
    // cast exception is thrown.
    if (outSaveValue instanceof BOutSaveFields) {
      ((BOutSaveFields) outSaveValue).createOutSaveFields(true, outSaveFields);
    }
  }
}
