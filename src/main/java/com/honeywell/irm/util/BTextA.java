package com.honeywell.irm.util;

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
 * The fbType default 13107280 is 200 << 16 (13107200) plus 80. Only the low half differs from the
 * sibling blocks, which share the family id 200.
 */
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty
  (
    name="icon",
    type="baja:Icon",
    defaultValue="BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")",
    flags = 7
  ),
  @NiagaraProperty
  (
    name="fbType",
    type="baja:Integer",
    defaultValue="BInteger.make(BFbFactory.FAMILY_ID << 16 | SylkConstants.EIGHTY)",
    flags = 5
  ),
  @NiagaraProperty
  (
    name="fperm",
    type="baja:Integer",
    defaultValue="BInteger.make(1)",
    flags = 5
  )
})
public class BTextA
    extends BNanoFunctionBlock
{

////////////////////////////////////////////////////////////////
// Property "icon"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);

  /**
   * Get the {@code icon} property.
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

////////////////////////////////////////////////////////////////
// Property "fbType"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fbType} property.
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107280).getInt(), null);

  /**
   * Get the {@code fbType} property.
   */
  public int getFbType() { return getInt(fbType); }

  /**
   * Set the {@code fbType} property.
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

////////////////////////////////////////////////////////////////
// Property "fperm"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fperm} property.
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the {@code fperm} property.
   */
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the {@code fperm} property.
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextA.class);

}
