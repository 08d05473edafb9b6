/*
 * Holds one integer code for each of the five system-command modes, as five int properties.
 * doValidate hands all five to BSylkComponent.validateValueCodes so the codes are checked as a
 * set. The defaults 1 to 5 are each inside 0..255 and all differ, so a fresh instance passes both
 * checks.
 */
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
 * The codes by which a system command names its modes, written by TR71Compiler into the TR7X
 * enum table. Written from its users; the defaults are the ordinals of the same modes in
 * BDefaultSystemCommandEnum.
 */
@NiagaraType
@NiagaraProperties({
  // Each default here must match the default given to the matching newProperty call below, because
  // both places state it.
  @NiagaraProperty(name = "off", type = "int", defaultValue = "1"),
  @NiagaraProperty(name = "auto", type = "int", defaultValue = "2"),
  @NiagaraProperty(name = "heat", type = "int", defaultValue = "3"),
  @NiagaraProperty(name = "cool", type = "int", defaultValue = "4"),
  @NiagaraProperty(name = "emergencyHeat", type = "int", defaultValue = "5")
})
public class BSystemCommandValues
  extends BComponent
{
  // Flags 0 means the slot carries no slot flags. The setters pass a null context, so their
  // changes carry neither PollFromWallModuleContext nor any other marker context.
  public static final Property off = newProperty(0, 1, null);
  public int getOff() { return getInt(off); }
  public void setOff(int v) { setInt(off, v, null); }
  public static final Property auto = newProperty(0, 2, null);
  public int getAuto() { return getInt(auto); }
  public void setAuto(int v) { setInt(auto, v, null); }
  public static final Property heat = newProperty(0, 3, null);
  public int getHeat() { return getInt(heat); }
  public void setHeat(int v) { setInt(heat, v, null); }
  public static final Property cool = newProperty(0, 4, null);
  public int getCool() { return getInt(cool); }
  public void setCool(int v) { setInt(cool, v, null); }
  public static final Property emergencyHeat = newProperty(0, 5, null);
  public int getEmergencyHeat() { return getInt(emergencyHeat); }
  public void setEmergencyHeat(int v) { setInt(emergencyHeat, v, null); }

  /** Each code in 0..255 and distinct (BSylkComponent.validateValueCodes). */
  public List<String> doValidate()
  {
    // The array must list every code property. A mode added to this class but left out of the
    // array would escape both the range check and the distinctness check.
    return BSylkComponent.validateValueCodes(this, new Property[] { off, auto, heat, cool, emergencyHeat });
  }

  // The TYPE registered through Sys.loadType is what getType returns.
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemCommandValues.class);
}
