package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.INotificationHandler;

import java.util.List;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * TR4X additional config of an occupancy status param: the codes of the occupancy states that
 * TR42Compiler shows as icons. Written from its users (BOccupancyStatus, TR42Compiler, decoder);
 * it writes nothing to the device, so PVID answers need no handling.
 */
@NiagaraType
@NiagaraProperty(name = "occupancyValues", type = "BOccupancyValues", defaultValue = "new BOccupancyValues()")
public class BTR4XOccupancyStatusAdditionalConfig
  extends BTR4XSylkDeviceAdditionalConfig
{
  public static final Property occupancyValues = newProperty(0, new BOccupancyValues(), null);
  public BOccupancyValues getOccupancyValues() { return (BOccupancyValues)get(occupancyValues); }
  public void setOccupancyValues(BOccupancyValues v) { set(occupancyValues, v, null); }

  @Override
  public List<String> doValidate()
  {
    // The list returned by the base must accept additions, because the occupancy code errors are
    // appended to it.
    List<String> errors = super.doValidate();
    errors.addAll(getOccupancyValues().doValidate());
    return errors;
  }

  /**
   * A device notification leaves the occupancy codes unchanged.
   */
  @Override
  public void notify(INotificationHandler handler, Property property, BStatus status, String faultCause, float value)
  {
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XOccupancyStatusAdditionalConfig.class);
}
