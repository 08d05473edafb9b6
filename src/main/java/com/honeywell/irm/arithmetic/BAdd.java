/*
 * Declares the add block's slots twice: the Niagara annotations describe them, and the static
 * Property and Action fields, with their getters and setters, define the same slots in code. No
 * summing happens here; the class holds the eight inputs, the output Out, the IgnoreInvIn
 * parameter and an out-save struct. On each start, started lets the base block start first, then
 * makes sure outSave has an entry for the single output Out.
 */
package com.honeywell.irm.arithmetic;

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
 * Add function block: Out is the sum of the inputs InA..InH.
 *
 * Slots derived from the callers: BFbFactory (type code 2), FunctionBlockMigrator.addMigratedAdd
 * (Out, InA..InH by name, IgnoreInvIn, outSave) and PhysicalPointMigrator (InA..InH links,
 * IgnoreInvIn); flags, facets and the out-save start-up as in the sibling BSubtract.
 */
@NiagaraType
@NiagaraActions({
  @NiagaraAction(name = "setParametersToDefault"),
  @NiagaraAction(name = "resetOverrides")
})
@NiagaraProperties({
  // Each annotation default is an expression; the matching field below holds its worked-out form,
  // such as the icon path spelled out and fbType as a plain number.
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_add.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 2)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "InA", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
  @NiagaraProperty(name = "InB", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "InC", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "InD", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "InE", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "InF", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "InG", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "InH", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "IgnoreInvIn", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
  @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
public class BAdd extends BNanoFunctionBlock {

  // Flags 7 here and 5 on fbType and fperm are the same values the annotations give; keep
  // annotation and field in step when changing either.
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_add.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107202 is the annotation's FAMILY_ID << 16 | 2 worked out: 13107202 & 0xFFFF is 2, the add
  // type code, and 13107202 >> 16 is 200, the family part. getInt() unwraps the BInteger so the
  // property holds a plain int.
  public static final Property fbType = newProperty(5, BInteger.make(13107202).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // Out's flags differ from every input's, and InA's differ from those of InB through InH. Out and
  // each input start at 0.0 with null status.
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  public void setOut(BStatusNumeric v) { set(Out, v, null); }

  public static final Property InA = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getInA() { return (BStatusNumeric)get(InA); }
  public void setInA(BStatusNumeric v) { set(InA, v, null); }

  public static final Property InB = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getInB() { return (BStatusNumeric)get(InB); }
  public void setInB(BStatusNumeric v) { set(InB, v, null); }

  public static final Property InC = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getInC() { return (BStatusNumeric)get(InC); }
  public void setInC(BStatusNumeric v) { set(InC, v, null); }

  public static final Property InD = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getInD() { return (BStatusNumeric)get(InD); }
  public void setInD(BStatusNumeric v) { set(InD, v, null); }

  public static final Property InE = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getInE() { return (BStatusNumeric)get(InE); }
  public void setInE(BStatusNumeric v) { set(InE, v, null); }

  public static final Property InF = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getInF() { return (BStatusNumeric)get(InF); }
  public void setInF(BStatusNumeric v) { set(InF, v, null); }

  public static final Property InG = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getInG() { return (BStatusNumeric)get(InG); }
  public void setInG(BStatusNumeric v) { set(InG, v, null); }

  public static final Property InH = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getInH() { return (BStatusNumeric)get(InH); }
  public void setInH(BStatusNumeric v) { set(InH, v, null); }

  // The parameter text gives an enum range of false=0 and true=1 with default e:1, so the default
  // is true; the opt facet is passed on as the code gives it.
  public static final Property IgnoreInvIn = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "0ds"));
  public BIrmParameter getIgnoreInvIn() { return (BIrmParameter)get(IgnoreInvIn); }
  public void setIgnoreInvIn(BIrmParameter v) { set(IgnoreInvIn, v, null); }

  // A fresh struct per block; its entries are created at start-up by checkAndCreateOutSaveFields,
  // not at construction.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  // Both actions take no argument; the wrappers go through invoke, so calling them from code
  // follows the same path as firing the action from the UI or a link.
  public static final Action setParametersToDefault = newAction(0, null);
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAdd.class);

  @Override
  public void started() throws Exception {
    // The base start-up runs first so the block is started before the out-save entries are
    // checked; the check runs on every start, so createOutSaveFields receives the same definition
    // each time.
    super.started();
    checkAndCreateOutSaveFields();
  }

  // One out-save entry per output, named by the escaped default display name, saved value false.
  private void checkAndCreateOutSaveFields() {
    // Only Out is listed; its entry name is the slot's default display name, escaped so that
    // characters such as spaces are legal in a slot name.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
      new OutSaveFieldDefinition(SlotPath.escape(Out.getDefaultDisplayName(null)), false)
    };
    // outSave is read as a plain BValue and checked, so if the slot holds anything other than
    // BOutSaveFields, start-up skips the entries instead of failing with a cast error.
    BValue outSaveValue = get(outSave);
    if (outSaveValue instanceof BOutSaveFields) {
      ((BOutSaveFields) outSaveValue).createOutSaveFields(true, outSaveFields);
    }
  }
}
