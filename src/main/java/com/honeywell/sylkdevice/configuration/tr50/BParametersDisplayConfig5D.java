package com.honeywell.sylkdevice.configuration.tr50;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Which readings a TR50 5D shows: those of the 3D (air score, temperature, humidity, CO2) and
 * TVOC and PM2.5, all shown by default as in BParametersDisplayConfig3D. TR50Compiler turns them
 * into the display enable mask. Written from its users (TR50Compiler, encoder, decoder).
 */
@NiagaraType
@NiagaraProperties({
  // Both flags default to true, so a new 5D shows all six readings until they are turned off.
  @NiagaraProperty(name = "tVOCEnabled", type = "boolean", defaultValue = "true"),
  @NiagaraProperty(name = "pM25Enabled", type = "boolean", defaultValue = "true")
})
public class BParametersDisplayConfig5D
  extends BParametersDisplayConfig3D
{
  // Slot names are stored as written. The newProperty defaults must stay equal to the annotation
  // defaults above.
  public static final Property tVOCEnabled = newProperty(0, true, null);
  public boolean getTVOCEnabled() { return getBoolean(tVOCEnabled); }
  public void setTVOCEnabled(boolean v) { setBoolean(tVOCEnabled, v, null); }

  public static final Property pM25Enabled = newProperty(0, true, null);
  public boolean getPM25Enabled() { return getBoolean(pM25Enabled); }
  public void setPM25Enabled(boolean v) { setBoolean(pM25Enabled, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BParametersDisplayConfig5D.class);
}
