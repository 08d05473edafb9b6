/*
 * Declares the slots of a six-input boolean block: status-boolean inputs InA..InF and output Out,
 * the fixed icon, fbType and fperm slots, a child holding negate flags, an outSave child and a
 * resetOverrides action. Accessors read and write each slot through the component's get and set
 * calls. On start, the base class start-up runs first. The outSave child is then given one entry,
 * named from Out's escaped default display name, with a saved value of false. The slot layout
 * matches BAnd and BXor; only the icon and the type code differ.
 */
package com.honeywell.irm.logic;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BNanoNegateControl;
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
 * Logic OR function block with the boolean inputs InA..InF and the output Out.
 *
 * Slots derived from the callers: BFbFactory (type code 39) and FunctionBlockMigrator (Out, InA..InF
 * by name, getInOutNegations().add(slot, flag) for each pin, outSave). The negate flags live in the
 * inOutNegations child, the BNanoNegateControl that BNanoFunctionBlock looks up among its children.
 * Flags and the out-save start-up as in the sibling BRsFlipFlop.
 */
@NiagaraType
@NiagaraAction(name = "resetOverrides")
@NiagaraProperties({
  // Each annotation here is mirrored by a static Property below with the same flags and default,
  // so keep both in step when either is edited.
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_or.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 39)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "Out", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "InA", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435466),
  @NiagaraProperty(name = "InB", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "InC", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "InD", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "InE", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "InF", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "inOutNegations", type = "honIrmConfig:NanoNegateControl", defaultValue = "new BNanoNegateControl()"),
  @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
public class BOr extends BNanoFunctionBlock {

  // The literal path is BFbFactory.ICONS from the annotation followed by icon_or.png.
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_or.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107239 equals 200 << 16 | 39. This is FAMILY_ID << 16 | 39 evaluated, with the family value
  // in the upper 16 bits and type code 39 in the lower 16 bits.
  public static final Property fbType = newProperty(5, BInteger.make(13107239).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  // Same flag value as fbType; defaults to 1.
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // The only output, with a flag value that none of the inputs use. Its escaped default display
  // name becomes the out-save entry's name.
  public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }
  public void setOut(BStatusBoolean v) { set(Out, v, null); }

  // InA carries a flag value different from InB..InF, which share one. All six inputs start false
  // with null status.
  public static final Property InA = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getInA() { return (BStatusBoolean)get(InA); }
  public void setInA(BStatusBoolean v) { set(InA, v, null); }

  public static final Property InB = newProperty(268435458, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getInB() { return (BStatusBoolean)get(InB); }
  public void setInB(BStatusBoolean v) { set(InB, v, null); }

  public static final Property InC = newProperty(268435458, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getInC() { return (BStatusBoolean)get(InC); }
  public void setInC(BStatusBoolean v) { set(InC, v, null); }

  public static final Property InD = newProperty(268435458, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getInD() { return (BStatusBoolean)get(InD); }
  public void setInD(BStatusBoolean v) { set(InD, v, null); }

  public static final Property InE = newProperty(268435458, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getInE() { return (BStatusBoolean)get(InE); }
  public void setInE(BStatusBoolean v) { set(InE, v, null); }

  public static final Property InF = newProperty(268435458, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getInF() { return (BStatusBoolean)get(InF); }
  public void setInF(BStatusBoolean v) { set(InF, v, null); }

  // Child component that stores the negate flag for each pin alongside the block's other slots.
  public static final Property inOutNegations = newProperty(0, new BNanoNegateControl(), null);
  public BNanoNegateControl getInOutNegations() { return (BNanoNegateControl)get(inOutNegations); }
  public void setInOutNegations(BNanoNegateControl v) { set(inOutNegations, v, null); }

  // Filled on each start by checkAndCreateOutSaveFields.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  // No argument is passed; the method hands the call to invoke with a null context instead of
  // acting directly.
  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  @Override
  public Type getType() { return TYPE; }
  // The value getType returns; it is the type that Sys.loadType registered for BOr.
  public static final Type TYPE = Sys.loadType(BOr.class);

  @Override
  public void started() throws Exception {
    // Runs after super.started, so the entry is added only once the base start-up has finished.
    super.started();
    checkAndCreateOutSaveFields();
  }

  // One out-save entry per output, named by the escaped default display name, saved value false.
  private void checkAndCreateOutSaveFields() {
    // Builds one definition for the single output. SlotPath.escape turns Out's default display
    // name into a legal slot name, and false is the saved value.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
      new OutSaveFieldDefinition(SlotPath.escape(Out.getDefaultDisplayName(null)), false)
    };
    BValue outSaveValue = get(outSave);
    // instanceof rejects both null and other types, so an unexpected outSave value leads to no
    // entries rather than a ClassCastException.
    if (outSaveValue instanceof BOutSaveFields) {
      ((BOutSaveFields) outSaveValue).createOutSaveFields(true, outSaveFields);
    }
  }
}
