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
 * The codes by which a fan command names its states, written by TR71Compiler into the TR7X enum
 * table (off, on, auto, low, medium, high) and by TR42Compiler. Written from its users; the
 * defaults are the ordinals of the same states in BDefaultFanStateEnum.
 */
@NiagaraType
@NiagaraProperties({
  // Defaults are the BDefaultFanStateEnum ordinals; any change must keep each code in 0..255 and
  // distinct, or doValidate reports it.
  @NiagaraProperty(name = "off", type = "int", defaultValue = "1"),
  @NiagaraProperty(name = "on", type = "int", defaultValue = "2"),
  @NiagaraProperty(name = "auto", type = "int", defaultValue = "3"),
  @NiagaraProperty(name = "low", type = "int", defaultValue = "4"),
  @NiagaraProperty(name = "medium", type = "int", defaultValue = "5"),
  @NiagaraProperty(name = "high", type = "int", defaultValue = "6")
})
public class BFanCommandValues
  extends BComponent
{
  // The defaults below must stay equal to those in the annotation above.
  public static final Property off = newProperty(0, 1, null);
  public int getOff() { return getInt(off); }
  public void setOff(int v) { setInt(off, v, null); }
  public static final Property on = newProperty(0, 2, null);
  public int getOn() { return getInt(on); }
  public void setOn(int v) { setInt(on, v, null); }
  public static final Property auto = newProperty(0, 3, null);
  public int getAuto() { return getInt(auto); }
  public void setAuto(int v) { setInt(auto, v, null); }
  public static final Property low = newProperty(0, 4, null);
  public int getLow() { return getInt(low); }
  public void setLow(int v) { setInt(low, v, null); }
  public static final Property medium = newProperty(0, 5, null);
  public int getMedium() { return getInt(medium); }
  public void setMedium(int v) { setInt(medium, v, null); }
  public static final Property high = newProperty(0, 6, null);
  public int getHigh() { return getInt(high); }
  public void setHigh(int v) { setInt(high, v, null); }

  /** Each code in 0..255 and distinct (BSylkComponent.validateValueCodes). */
  public List<String> doValidate()
  {
    // The property order decides how duplicates are reported: setting high to 1 reports off and
    // high as the duplicate pair.
    return BSylkComponent.validateValueCodes(this, new Property[] { off, on, auto, low, medium, high });
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFanCommandValues.class);
}
