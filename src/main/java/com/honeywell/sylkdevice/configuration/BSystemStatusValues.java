package com.honeywell.sylkdevice.configuration;

import java.util.List;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The codes by which a system status names its states, written by TR71Compiler into the TR7X
 * enum table in the order off, cool, heat, reheat; BSystemStatus sets them per device and locks
 * them through their slot flags. Written from its users; the defaults number the states in that
 * table order.
 */
@NiagaraType
@NiagaraProperties({
  // Defaults 0 to 3 number the states in the table order off, cool, heat, reheat. Giving one state
  // another state's code fails validation as a duplicate.
  @NiagaraProperty(name = "off", type = "int", defaultValue = "0"),
  @NiagaraProperty(name = "cool", type = "int", defaultValue = "1"),
  @NiagaraProperty(name = "heat", type = "int", defaultValue = "2"),
  @NiagaraProperty(name = "reheat", type = "int", defaultValue = "3")
})
public class BSystemStatusValues
  extends BComponent
{
  // Each newProperty default repeats its annotation default; keep the two equal when one changes.
  public static final Property off = newProperty(0, 0, null);
  public int getOff() { return getInt(off); }
  public void setOff(int v) { setInt(off, v, null); }
  public static final Property cool = newProperty(0, 1, null);
  public int getCool() { return getInt(cool); }
  public void setCool(int v) { setInt(cool, v, null); }
  public static final Property heat = newProperty(0, 2, null);
  public int getHeat() { return getInt(heat); }
  public void setHeat(int v) { setInt(heat, v, null); }
  public static final Property reheat = newProperty(0, 3, null);
  public int getReheat() { return getInt(reheat); }
  public void setReheat(int v) { setInt(reheat, v, null); }

  /** Each code in 0..255 and distinct (BSylkComponent.validateValueCodes). */
  public List<String> doValidate()
  {
    // Every state slot must appear here, or its code skips the 0..255 and uniqueness checks.
    return BSylkComponent.validateValueCodes(this, new Property[] { off, cool, heat, reheat });
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemStatusValues.class);
}
