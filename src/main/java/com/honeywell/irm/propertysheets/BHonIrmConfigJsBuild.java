/*
 * Declares the honIrmConfig JavaScript build, one minified bundle that the view and editor classes
 * name as their build type.
 */
package com.honeywell.irm.propertysheets;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

@NiagaraType
@NiagaraSingleton
public class BHonIrmConfigJsBuild
extends BJsBuild
{
	public Type getType()
	{
		return TYPE;
	}
	public static final BHonIrmConfigJsBuild INSTANCE = new BHonIrmConfigJsBuild();

	public static final Type TYPE = Sys.loadType(BHonIrmConfigJsBuild.class);

	private BHonIrmConfigJsBuild()
	{

		// The first argument is the module name and the array lists the built script files, here a
		// single one.
		super( "honIrmConfig", 
				new BOrd[]
						{
					BOrd.make("module://honIrmConfig/rc/honIrmConfig.built.min.js")
						}
		);
	}
}
