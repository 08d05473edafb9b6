/*
 * Eight-value enumeration holding the six entries of BParameterSwitchEnum3D plus manualPM25 and
 * manualTVOC. The make methods return the shared constant for an ordinal or a tag, and the private
 * constructor keeps these eight constants as the only instances, so they can be compared by
 * identity.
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
    @Range(value = "manualPM25", ordinal = 6),
    @Range(value = "manualTVOC", ordinal = 7),
    @Range(value = "manualNoStaticPage", ordinal = 8)
  }
)
public final class BParameterSwitchEnum5D
  extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int AUTO_CYCLING = 1;
  public static final int MANUAL_AIR_QUALITY_SCORE = 2;
  public static final int MANUAL_TEMPERATURE = 3;
  public static final int MANUAL_HUMIDITY = 4;
  public static final int MANUAL_CO2 = 5;
  // Ordinals 1 to 5 match BParameterSwitchEnum3D, so make(5) returns manualCO2 in both types; from
  // 6 on the two differ.
  public static final int MANUAL_PM25 = 6;
  public static final int MANUAL_TVOC = 7;
  // manualNoStaticPage is 8 here and 6 in BParameterSwitchEnum3D, where this type has manualPM25,
  // so ordinal 6 names different entries in the two types.
  public static final int MANUAL_NO_STATIC_PAGE = 8;

  public static final BParameterSwitchEnum5D autoCycling = new BParameterSwitchEnum5D(AUTO_CYCLING);
  public static final BParameterSwitchEnum5D manualAirQualityScore = new BParameterSwitchEnum5D(MANUAL_AIR_QUALITY_SCORE);
  public static final BParameterSwitchEnum5D manualTemperature = new BParameterSwitchEnum5D(MANUAL_TEMPERATURE);
  public static final BParameterSwitchEnum5D manualHumidity = new BParameterSwitchEnum5D(MANUAL_HUMIDITY);
  public static final BParameterSwitchEnum5D manualCO2 = new BParameterSwitchEnum5D(MANUAL_CO2);
  public static final BParameterSwitchEnum5D manualPM25 = new BParameterSwitchEnum5D(MANUAL_PM25);
  public static final BParameterSwitchEnum5D manualTVOC = new BParameterSwitchEnum5D(MANUAL_TVOC);
  public static final BParameterSwitchEnum5D manualNoStaticPage = new BParameterSwitchEnum5D(MANUAL_NO_STATIC_PAGE);

  // The annotation gives no defaultValue; DEFAULT is autoCycling, ordinal 1.
  public static final BParameterSwitchEnum5D DEFAULT = autoCycling;

  public static BParameterSwitchEnum5D make(int ordinal)
  {
    return (BParameterSwitchEnum5D)autoCycling.getRange().get(ordinal, false);
  }

  // Lookup is by the tag text in the range, so make("manualTVOC") returns manualTVOC.
  public static BParameterSwitchEnum5D make(String tag)
  {
    return (BParameterSwitchEnum5D)autoCycling.getRange().get(tag);
  }

  private BParameterSwitchEnum5D(int ordinal)
  {
    super(ordinal);
  }

  // TYPE registers the class through Sys.loadType, and getType returns that same Type for every
  // instance.
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BParameterSwitchEnum5D.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
