/*
 * Declares a Niagara function-block component whose only slots are an icon, the integer fbType and
 * fperm values, and a status-carrying boolean Out, plus a resetOverrides action. It defines no
 * inputs and no computation of its own, so all run-time behaviour comes from BNanoFunctionBlock.
 */
package com.honeywell.irm.light;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * FB class for OnOffDimming
 */
@NiagaraType
@NiagaraAction(
  name = "resetOverrides"
)
@NiagaraProperties({
  // The names, flags and defaults in this annotation are repeated by the Property fields below, so
  // change both together or the two descriptions of the slots drift apart.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 0)",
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
  )
})

public class BOnOffDimming extends BNanoFunctionBlock {

  /*@ Slot definitions @*/
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107200 is 200 × 65536, so the upper 16 bits hold 200 and the low 16 bits hold 0, which is
  // the layout the annotation writes as FAMILY_ID << 16 | 0.
  public static final Property fbType = newProperty(5, BInteger.make(13107200).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // Out starts as false with null status, so it is marked null until something writes it.
  public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }
  public void setOut(BStatusBoolean v) { set(Out, v, null); }

  /*@ Action definitions @*/
  public static final Action resetOverrides = newAction(0, null);
  // Goes through the framework's invoke with no argument, and this class declares no handler of
  // its own.
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnOffDimming.class);
}
