/*
 * Declares a function block with a numeric status input In, a boolean status output OutPwm, and
 * three parameters measured in seconds. Each slot is declared twice: once in the Niagara
 * annotations and once as a static Property or Action field with a typed getter and setter. On
 * start, the block first runs the inherited start-up. It then makes sure its outSave container
 * holds one entry for OutPwm, so that output can be picked for saving.
 */
package com.honeywell.irm.outputs;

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
 * Pulse width modulation output: turns the numeric In into the pulsed boolean OutPwm.
 *
 * Slots derived from the callers: BFbFactory (type code 72) and PhysicalPointMigrator (In and OutPwm
 * linked; PwmPeriodPar, ZeroTimePar and FullTimePar set from the source's period, zero and full times).
 */
@NiagaraType
@NiagaraActions({
  @NiagaraAction(name = "setParametersToDefault"),
  @NiagaraAction(name = "resetOverrides")
})
@NiagaraProperties({
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 72)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "OutPwm", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
  @NiagaraProperty(name = "PwmPeriodPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:0.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
  @NiagaraProperty(name = "ZeroTimePar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:0.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
  @NiagaraProperty(name = "FullTimePar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:0.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
  @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
public class BPwm extends BNanoFunctionBlock {

  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // The literal must stay equal to the annotation's expression FAMILY_ID << 16 | 72. Its low 16
  // bits are 72 (13107272 & 0xFFFF = 72), which is where that expression puts the block's type
  // code.
  public static final Property fbType = newProperty(5, BInteger.make(13107272).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  public static final Property OutPwm = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getOutPwm() { return (BStatusBoolean)get(OutPwm); }
  public void setOutPwm(BStatusBoolean v) { set(OutPwm, v, null); }

  // In starts at 0.0 with a null status, so it reads as having no value until something sets or
  // links it.
  public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
  public void setIn(BStatusNumeric v) { set(In, v, null); }

  // PwmPeriodPar, ZeroTimePar and FullTimePar are built from the same parameter spec: unit second,
  // minimum 0.0, default 0.0. They differ only in the value of their "opt" facet, which must match
  // the annotation for each slot.
  public static final Property PwmPeriodPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:0.0|default=f:0.0"), BFacets.make("opt", "0ds"));
  public BIrmParameter getPwmPeriodPar() { return (BIrmParameter)get(PwmPeriodPar); }
  public void setPwmPeriodPar(BIrmParameter v) { set(PwmPeriodPar, v, null); }

  public static final Property ZeroTimePar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:0.0|default=f:0.0"), BFacets.make("opt", "1ds"));
  public BIrmParameter getZeroTimePar() { return (BIrmParameter)get(ZeroTimePar); }
  public void setZeroTimePar(BIrmParameter v) { set(ZeroTimePar, v, null); }

  public static final Property FullTimePar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:0.0|default=f:0.0"), BFacets.make("opt", "2ds"));
  public BIrmParameter getFullTimePar() { return (BIrmParameter)get(FullTimePar); }
  public void setFullTimePar(BIrmParameter v) { set(FullTimePar, v, null); }

  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  // Calling this method goes through invoke, so the action runs the way the framework dispatches
  // actions rather than as a plain method call; resetOverrides below works the same way.
  public static final Action setParametersToDefault = newAction(0, null);
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  @Override
  public Type getType() { return TYPE; }
  // getType returns this TYPE, so the component's type comes from the class that Sys.loadType
  // registered.
  public static final Type TYPE = Sys.loadType(BPwm.class);

  @Override
  public void started() throws Exception {
    super.started();
    // This runs on every start and only after super.started, so a block whose outSave container
    // lacks the OutPwm entry gets one whenever the component starts again.
    checkAndCreateOutSaveFields();
  }

  // One out-save entry per output, named by the escaped default display name, saved value false.
  private void checkAndCreateOutSaveFields() {
    // The entry is keyed by OutPwm's default display name, taken with a null context and escaped
    // with SlotPath.escape so it can serve as a slot name. One output gives one entry.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
      new OutSaveFieldDefinition(SlotPath.escape(OutPwm.getDefaultDisplayName(null)), false)
    };
    // The slot is read as a plain BValue and then type-checked. If the outSave slot holds anything
    // other than BOutSaveFields, no fields are created and no cast error is thrown.
    BValue outSaveValue = get(outSave);
    if (outSaveValue instanceof BOutSaveFields) {
      ((BOutSaveFields) outSaveValue).createOutSaveFields(true, outSaveFields);
    }
  }
}
