/*
 * Declares a function block type whose only slots are the identity slots icon, fbType and fperm.
 * It has no inputs, outputs, parameters, actions or started() override, so at run time nothing
 * here reads or writes values beyond the accessors.
 */
package com.honeywell.irm.controlLoop;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * PID controller variant A.
 *
 * Its only caller, BFbFactory (type code 18), creates it without touching any of its slots, so it
 * holds only the slots every block of the family carries (icon, fbType, fperm).
 */
@NiagaraType
@NiagaraProperties({
  // These are the same three entries as in each sibling block, differing only in type code 18.
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 18)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5)
})
public class BPidA extends BNanoFunctionBlock {

  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107218 is 13107200 (200 shifted left by 16) plus type code 18, matching the annotation's
  // FAMILY_ID << 16 | 18.
  public static final Property fbType = newProperty(5, BInteger.make(13107218).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPidA.class);
}
