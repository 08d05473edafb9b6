/*
 * Declares an adaptive integral action block as a Niagara component with frozen slots. The slots
 * are a status output Out, status inputs ControlledValue, Setpoint and Stop, five numeric tuning
 * inputs each paired with a ...Par parameter, a direction parameter OperationPar, two actions and
 * an outSave container. Nothing in the class computes Out; the getters and setters only read and
 * write slots through get and set with a null context. The one lifecycle step is started(), which,
 * after the base start, makes sure outSave holds an entry for Out.
 */
package com.honeywell.irm.controlLoop;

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
 * Adaptive integral action (AIA) controller.
 *
 * Slots derived from the callers: BFbFactory (type code 17) and FunctionBlockMigrator.addMigratedAia
 * (Out, ControlledValue, Setpoint, Stop and the tuning inputs linked and mapped by name; the
 * ...Par parameters set when the source input is a constant; OperationPar from the source's
 * reverse-acting value, 0 = direct, 1 = reverse; outSave). An input with a ...Par parameter follows
 * the InB/InBPar pairing of the arithmetic siblings.
 */
@NiagaraType
@NiagaraActions({
  // These names must equal the Action field names declared further down, since the slot is found
  // by that name.
  @NiagaraAction(name = "setParametersToDefault"),
  @NiagaraAction(name = "resetOverrides")
})
@NiagaraProperties({
  // Each entry here has a hand-written Property field below with the same name, flag word and
  // default. When a slot is added, renamed or re-flagged, both places must change together or the
  // declared and built slots drift apart. The ...Par entries also carry an opt facet, which
  // BFacets.make repeats below.
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 17)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "ControlledValue", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
  @NiagaraProperty(name = "Setpoint", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "Stop", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "ThrottlingRange", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "Deadband", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "MaxChgPerSec", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "DerivativeGain", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "MinChgPerSec", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
  @NiagaraProperty(name = "ThrottlingRangePar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
  @NiagaraProperty(name = "DeadbandPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
  @NiagaraProperty(name = "MaxChgPerSecPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
  @NiagaraProperty(name = "DerivativeGainPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\"")),
  @NiagaraProperty(name = "MinChgPerSecPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")", facets = @Facet(name = "\"opt\"", value = "\"4ds\"")),
  @NiagaraProperty(name = "OperationPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Direct=0,Reverse=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
  @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
public class BAia extends BNanoFunctionBlock {

  // The literal module path must name the same image as the annotation's BFbFactory.ICONS
  // expression. The flag word 7 here, and 5 on fbType and fperm, repeat the annotation values.
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107217 is 13107200 (200 shifted left by 16) plus 17, the same packing as the annotation's
  // FAMILY_ID << 16 | 17. The low 16 bits hold type code 17 and the higher bits hold the family,
  // so a new type code means changing both this literal and the annotation.
  public static final Property fbType = newProperty(5, BInteger.make(13107217).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // Out is the only output and carries a flag word no input shares. It starts at 0.0 with null
  // status, so it holds no valid value until written, and started() keys the out-save entry to
  // this slot's display name.
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  public void setOut(BStatusNumeric v) { set(Out, v, null); }

  // ControlledValue has a flag word of its own, set apart from Setpoint, Stop and the tuning
  // inputs, which all share 268435458.
  public static final Property ControlledValue = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getControlledValue() { return (BStatusNumeric)get(ControlledValue); }
  public void setControlledValue(BStatusNumeric v) { set(ControlledValue, v, null); }

  public static final Property Setpoint = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getSetpoint() { return (BStatusNumeric)get(Setpoint); }
  public void setSetpoint(BStatusNumeric v) { set(Setpoint, v, null); }

  // Boolean input whose default is false under null status.
  public static final Property Stop = newProperty(268435458, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getStop() { return (BStatusBoolean)get(Stop); }
  public void setStop(BStatusBoolean v) { set(Stop, v, null); }

  // The tuning inputs ThrottlingRange, Deadband, MaxChgPerSec, DerivativeGain and MinChgPerSec are
  // declared in the same order as their ...Par parameters, whose opt facets count up from 0ds to
  // 4ds.
  public static final Property ThrottlingRange = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getThrottlingRange() { return (BStatusNumeric)get(ThrottlingRange); }
  public void setThrottlingRange(BStatusNumeric v) { set(ThrottlingRange, v, null); }

  public static final Property Deadband = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getDeadband() { return (BStatusNumeric)get(Deadband); }
  public void setDeadband(BStatusNumeric v) { set(Deadband, v, null); }

  public static final Property MaxChgPerSec = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getMaxChgPerSec() { return (BStatusNumeric)get(MaxChgPerSec); }
  public void setMaxChgPerSec(BStatusNumeric v) { set(MaxChgPerSec, v, null); }

  public static final Property DerivativeGain = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getDerivativeGain() { return (BStatusNumeric)get(DerivativeGain); }
  public void setDerivativeGain(BStatusNumeric v) { set(DerivativeGain, v, null); }

  public static final Property MinChgPerSec = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getMinChgPerSec() { return (BStatusNumeric)get(MinChgPerSec); }
  public void setMinChgPerSec(BStatusNumeric v) { set(MinChgPerSec, v, null); }

  // Each ...Par default comes from a descriptor of '|'-separated key=value entries. This one gives
  // only a float default of NaN, so a new block holds NaN here until a value is set, and the same
  // descriptor repeats for the other four tuning parameters.
  public static final Property ThrottlingRangePar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));
  public BIrmParameter getThrottlingRangePar() { return (BIrmParameter)get(ThrottlingRangePar); }
  public void setThrottlingRangePar(BIrmParameter v) { set(ThrottlingRangePar, v, null); }

  public static final Property DeadbandPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "1ds"));
  public BIrmParameter getDeadbandPar() { return (BIrmParameter)get(DeadbandPar); }
  public void setDeadbandPar(BIrmParameter v) { set(DeadbandPar, v, null); }

  public static final Property MaxChgPerSecPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "2ds"));
  public BIrmParameter getMaxChgPerSecPar() { return (BIrmParameter)get(MaxChgPerSecPar); }
  public void setMaxChgPerSecPar(BIrmParameter v) { set(MaxChgPerSecPar, v, null); }

  public static final Property DerivativeGainPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "3ds"));
  public BIrmParameter getDerivativeGainPar() { return (BIrmParameter)get(DerivativeGainPar); }
  public void setDerivativeGainPar(BIrmParameter v) { set(DerivativeGainPar, v, null); }

  public static final Property MinChgPerSecPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "4ds"));
  public BIrmParameter getMinChgPerSecPar() { return (BIrmParameter)get(MinChgPerSecPar); }
  public void setMinChgPerSecPar(BIrmParameter v) { set(MinChgPerSecPar, v, null); }

  // The enum range is Direct=0 and Reverse=1 with default e:0, so a new block starts as Direct. As
  // the sixth parameter it takes opt 5ds, after the five tuning parameters.
  public static final Property OperationPar = newProperty(0, BIrmParameter.tryMake("range=E:{Direct=0,Reverse=1}|default=e:0"), BFacets.make("opt", "5ds"));
  public BIrmParameter getOperationPar() { return (BIrmParameter)get(OperationPar); }
  public void setOperationPar(BIrmParameter v) { set(OperationPar, v, null); }

  // The default is a fresh BOutSaveFields, which started() fills; started() checks the slot's type
  // before using it.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  // The public method does no work itself. It routes through invoke with no argument and no
  // context, so the call passes through the framework's action dispatch as a user-fired action
  // would.
  public static final Action setParametersToDefault = newAction(0, null);
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  // TYPE is loaded once by Sys.loadType when the class initialises, and getType must return this
  // field so the framework treats the block as BAia.
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAia.class);

  // super.started() runs before the out-save check so base start-up finishes first. Since
  // started() runs on every start of the component, the check repeats each time, not only when the
  // block is created.
  @Override
  public void started() throws Exception {
    super.started();
    checkAndCreateOutSaveFields();
  }

  // One out-save entry per output, named by the escaped default display name, saved value false.
  private void checkAndCreateOutSaveFields() {
    // There is one definition because Out is the only output; any further output would need its
    // own entry. SlotPath.escape turns the display name into legal slot-name form, so characters
    // not allowed in slot names cannot break the entry's name.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
      new OutSaveFieldDefinition(SlotPath.escape(Out.getDefaultDisplayName(null)), false)
    };
    // Reads the slot as a BValue and tests its type instead of calling getOutSave, whose cast
    // would throw on another type. When the value is not a BOutSaveFields, or is null, the method
    // does nothing.
    BValue outSaveValue = get(outSave);
    if (outSaveValue instanceof BOutSaveFields) {
      ((BOutSaveFields) outSaveValue).createOutSaveFields(true, outSaveFields);
    }
  }
}
