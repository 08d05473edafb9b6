package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.enums.BBypassIconEnum;
import com.honeywell.sylkdevice.enums.BStandbyIconEnum;

import java.util.List;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The codes by which an occupancy override names the occupancy states (written by TR71Compiler
 * into the TR7X enum table and by TR42Compiler into its dynamic objects), and the icons a TR42
 * shows for bypass and standby. Written from its users; the defaults are the schedule state
 * ordinals of BScheduleStatesEnum (occupied 0, unoccupied 1, standby 3, null 255), bypass taking
 * the free ordinal 2.
 */
@NiagaraType
@NiagaraProperties({
  // Defaults are the BScheduleStatesEnum ordinals, with bypass at 2; changed codes must stay
  // distinct and within 0..255, or doValidate reports them.
  @NiagaraProperty(name = "occupied", type = "int", defaultValue = "0"),
  @NiagaraProperty(name = "unoccupied", type = "int", defaultValue = "1"),
  @NiagaraProperty(name = "bypass", type = "int", defaultValue = "2"),
  @NiagaraProperty(name = "standby", type = "int", defaultValue = "3"),
  @NiagaraProperty(name = "Null", type = "int", defaultValue = "255"),
  @NiagaraProperty(name = "bypassIcon", type = "BEnum", defaultValue = "BBypassIconEnum.DEFAULT"),
  @NiagaraProperty(name = "standbyIcon", type = "BEnum", defaultValue = "BStandbyIconEnum.DEFAULT")
})
public class BOccupancyValues
  extends BComponent
{
  public static final Property occupied = newProperty(0, 0, null);
  public int getOccupied() { return getInt(occupied); }
  public void setOccupied(int v) { setInt(occupied, v, null); }
  public static final Property unoccupied = newProperty(0, 1, null);
  public int getUnoccupied() { return getInt(unoccupied); }
  public void setUnoccupied(int v) { setInt(unoccupied, v, null); }
  public static final Property bypass = newProperty(0, 2, null);
  public int getBypass() { return getInt(bypass); }
  public void setBypass(int v) { setInt(bypass, v, null); }
  public static final Property standby = newProperty(0, 3, null);
  public int getStandby() { return getInt(standby); }
  public void setStandby(int v) { setInt(standby, v, null); }
  // 255 is the top of the one-byte range, so the null state still fits the enum table.
  public static final Property Null = newProperty(0, 255, null);
  public int getNull() { return getInt(Null); }
  public void setNull(int v) { setInt(Null, v, null); }
  // The icons are enum values, not codes, so doValidate leaves them out.
  public static final Property bypassIcon = newProperty(0, BBypassIconEnum.DEFAULT, null);
  public BEnum getBypassIcon() { return (BEnum)get(bypassIcon); }
  public void setBypassIcon(BEnum v) { set(bypassIcon, v, null); }
  public static final Property standbyIcon = newProperty(0, BStandbyIconEnum.DEFAULT, null);
  public BEnum getStandbyIcon() { return (BEnum)get(standbyIcon); }
  public void setStandbyIcon(BEnum v) { set(standbyIcon, v, null); }

  /** Each code in 0..255 and distinct (BSylkComponent.validateValueCodes). */
  public List<String> doValidate()
  {
    // Only the five state codes are checked; their order decides which pair a duplicate names, for
    // example bypass set to 0 reports occupied and bypass.
    return BSylkComponent.validateValueCodes(this, new Property[] { occupied, unoccupied, bypass, standby, Null });
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOccupancyValues.class);
}
