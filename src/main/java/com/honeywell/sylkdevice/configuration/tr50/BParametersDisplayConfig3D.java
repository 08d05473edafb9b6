package com.honeywell.sylkdevice.configuration.tr50;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.configuration.PollFromWallModuleContext;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  
  @NiagaraProperty(
    name = "airScoreEnabled",
    type = "boolean",
    defaultValue = "true",
    facets = {
      @Facet( name = "SylkConstants.PROPERTY_ID_FACET", 
    		  value = "BInteger.make(SylkConstants.CFG_PARAMETER_DISPLAY_ID)"),
      @Facet( name = "SylkConstants.PROPERTY_INDEX_FACET", 
        value = "BInteger.make(SylkConstants.AIR_SCORE_ENABLED_BIT)")
    }
  ),
  @NiagaraProperty(
    name = "temperatureEnabled",
    type = "boolean",
    defaultValue = "true",
    facets = {
      @Facet( name = "SylkConstants.PROPERTY_ID_FACET", 
    		  value = "BInteger.make(SylkConstants.CFG_PARAMETER_DISPLAY_ID)"),
      @Facet( name = "SylkConstants.PROPERTY_INDEX_FACET", 
        value = "BInteger.make(SylkConstants.TEMPERATURE_ENABLED_BIT)")
    }
  ),
  @NiagaraProperty(
    name = "humidityEnabled",
    type = "boolean",
    defaultValue = "true",
    facets = {
        @Facet( name = "SylkConstants.PROPERTY_ID_FACET", 
      		  value = "BInteger.make(SylkConstants.CFG_PARAMETER_DISPLAY_ID)"),
        @Facet( name = "SylkConstants.PROPERTY_INDEX_FACET", 
          value = "BInteger.make(SylkConstants.HUMIDITY_ENABLED_BIT)")
      }
  ),
  @NiagaraProperty(
    name = "cO2Enabled",
    type = "boolean",
    defaultValue = "true",
    facets = {
        @Facet( name = "SylkConstants.PROPERTY_ID_FACET", 
      		  value = "BInteger.make(SylkConstants.CFG_PARAMETER_DISPLAY_ID)"),
        @Facet( name = "SylkConstants.PROPERTY_INDEX_FACET", 
          value = "BInteger.make(SylkConstants.CO2_ENABLED_BIT)")
      }
  )

})
public class BParametersDisplayConfig3D
  extends BComponent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "airScoreEnabled"

  /**
   * Slot for the {@code airScoreEnabled} property.
   * @see #getAirScoreEnabled
   * @see #setAirScoreEnabled
   */
  public static final Property airScoreEnabled = newProperty(0, true,
    BFacets.make(
      BFacets.make("", BInteger.make(10)),
      BFacets.make("", BInteger.make(0))
    ));

  /**
   * Get the {@code airScoreEnabled} property.
   * @see #airScoreEnabled
   */
  public boolean getAirScoreEnabled() { return getBoolean(airScoreEnabled); }

  /**
   * Set the {@code airScoreEnabled} property.
   * @see #airScoreEnabled
   */
  public void setAirScoreEnabled(boolean v) { setBoolean(airScoreEnabled, v, null); }

  //endregion Property "airScoreEnabled"

  //region Property "temperatureEnabled"

  /**
   * Slot for the {@code temperatureEnabled} property.
   * @see #getTemperatureEnabled
   * @see #setTemperatureEnabled
   */
  public static final Property temperatureEnabled = newProperty(0, true,
    BFacets.make(
      BFacets.make("", BInteger.make(10)),
      BFacets.make("", BInteger.make(1))
    ));

  /**
   * Get the {@code temperatureEnabled} property.
   * @see #temperatureEnabled
   */
  public boolean getTemperatureEnabled() { return getBoolean(temperatureEnabled); }

  /**
   * Set the {@code temperatureEnabled} property.
   * @see #temperatureEnabled
   */
  public void setTemperatureEnabled(boolean v) { setBoolean(temperatureEnabled, v, null); }

  //endregion Property "temperatureEnabled"

  //region Property "humidityEnabled"

  /**
   * Slot for the {@code humidityEnabled} property.
   * @see #getHumidityEnabled
   * @see #setHumidityEnabled
   */
  public static final Property humidityEnabled = newProperty(0, true,
    BFacets.make(
      BFacets.make("", BInteger.make(10)),
      BFacets.make("", BInteger.make(2))
    ));

  /**
   * Get the {@code humidityEnabled} property.
   * @see #humidityEnabled
   */
  public boolean getHumidityEnabled() { return getBoolean(humidityEnabled); }

  /**
   * Set the {@code humidityEnabled} property.
   * @see #humidityEnabled
   */
  public void setHumidityEnabled(boolean v) { setBoolean(humidityEnabled, v, null); }

  //endregion Property "humidityEnabled"

  //region Property "cO2Enabled"

  /**
   * Slot for the {@code cO2Enabled} property.
   * @see #getCO2Enabled
   * @see #setCO2Enabled
   */
  public static final Property cO2Enabled = newProperty(0, true,
    BFacets.make(
      BFacets.make("", BInteger.make(10)),
      BFacets.make("", BInteger.make(3))
    ));

  /**
   * Get the {@code cO2Enabled} property.
   * @see #cO2Enabled
   */
  public boolean getCO2Enabled() { return getBoolean(cO2Enabled); }

  /**
   * Set the {@code cO2Enabled} property.
   * @see #cO2Enabled
   */
  public void setCO2Enabled(boolean v) { setBoolean(cO2Enabled, v, null); }

  //endregion Property "cO2Enabled"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BParametersDisplayConfig3D.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    if (Sys.isStation())
    {
      if (Sys.atSteadyState())
      {
        if (isRunning())
        {
          if (context instanceof PollFromWallModuleContext)
          {
            return;
          }

          BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);

        }

      }
    }
  }

}
