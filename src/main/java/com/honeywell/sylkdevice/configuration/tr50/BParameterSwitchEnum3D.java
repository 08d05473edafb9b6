/*
 * Six-value enumeration with an autoCycling entry, manual entries for air quality score,
 * temperature, humidity and CO2, and a manualNoStaticPage entry. The make methods return the
 * shared constant for an ordinal or a tag, and the private constructor keeps these six as the only
 * instances, so they can be compared by identity.
 */
package com.honeywell.sylkdevice.configuration.tr50;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "autoCycling", ordinal = 1),
    @Range(value = "manualAirQualityScore", ordinal = 2),
    @Range(value = "manualTemperature", ordinal = 3),
    @Range(value = "manualHumidity", ordinal = 4),
    @Range(value = "manualCO2", ordinal = 5),
    @Range(value = "manualNoStaticPage", ordinal = 6)
  }
)
public final class BParameterSwitchEnum3D
  extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int AUTO_CYCLING = 1;
  public static final int MANUAL_AIR_QUALITY_SCORE = 2;
  public static final int MANUAL_TEMPERATURE = 3;
  public static final int MANUAL_HUMIDITY = 4;
  public static final int MANUAL_CO2 = 5;
  // This is ordinal 6 here but 8 in BParameterSwitchEnum5D, which puts manualPM25 and manualTVOC
  // at 6 and 7, so an ordinal cannot be passed between the two types unchanged.
  public static final int MANUAL_NO_STATIC_PAGE = 6;

  public static final BParameterSwitchEnum3D autoCycling = new BParameterSwitchEnum3D(AUTO_CYCLING);
  public static final BParameterSwitchEnum3D manualAirQualityScore = new BParameterSwitchEnum3D(MANUAL_AIR_QUALITY_SCORE);
  public static final BParameterSwitchEnum3D manualTemperature = new BParameterSwitchEnum3D(MANUAL_TEMPERATURE);
  public static final BParameterSwitchEnum3D manualHumidity = new BParameterSwitchEnum3D(MANUAL_HUMIDITY);
  public static final BParameterSwitchEnum3D manualCO2 = new BParameterSwitchEnum3D(MANUAL_CO2);
  public static final BParameterSwitchEnum3D manualNoStaticPage = new BParameterSwitchEnum3D(MANUAL_NO_STATIC_PAGE);

  // The annotation gives no defaultValue; DEFAULT is autoCycling, ordinal 1.
  public static final BParameterSwitchEnum3D DEFAULT = autoCycling;

  // Reads the range through autoCycling because all six constants share it; make(4) returns
  // manualHumidity.
  public static BParameterSwitchEnum3D make(int ordinal)
  {
    return (BParameterSwitchEnum3D)autoCycling.getRange().get(ordinal, false);
  }

  public static BParameterSwitchEnum3D make(String tag)
  {
    return (BParameterSwitchEnum3D)autoCycling.getRange().get(tag);
  }

  private BParameterSwitchEnum3D(int ordinal)
  {
    super(ordinal);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BParameterSwitchEnum3D.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
