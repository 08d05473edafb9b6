/*
 * Marker interface with no methods, registered as a Niagara type through TYPE so components can be
 * typed against it.
 */
package com.honeywell.sylkdevice.configuration;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BITR42EmulationConfig extends BInterface
{
   public static final Type TYPE = Sys.loadType(BITR42EmulationConfig.class);

}
