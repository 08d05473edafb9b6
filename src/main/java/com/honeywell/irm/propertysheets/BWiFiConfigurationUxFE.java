/*
 * Supplies a singleton field editor for WIFIConfiguration components. Its only behaviour is
 * returning a fixed JsInfo, which points the web UI at the WiFiConfigurationWidget module within
 * the honIrmConfig build. The mini form factor marks it as an inline property sheet editor. The
 * class mirrors the Ethernet editor apart from the bound type and module path.
 */
package com.honeywell.irm.propertysheets;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * Restricts the editor to honIrmConfig:WIFIConfiguration components and to users holding the ri
 * permissions.
 */
@NiagaraType(agent = @AgentOn(requiredPermissions = {"ri"}, types={"honIrmConfig:WIFIConfiguration"}))
@NiagaraSingleton
public class BWiFiConfigurationUxFE extends BSingleton implements BIJavaScript, BIFormFactorMini
{
	/*Declaring Type of this class*/
	@Override
	public Type getType() { return TYPE; }
	/*class objects*/

	public static final BWiFiConfigurationUxFE INSTANCE = new BWiFiConfigurationUxFE();
	public static final Type TYPE = Sys.loadType(BWiFiConfigurationUxFE.class);
	
	/*Constructr implementation*/
	private BWiFiConfigurationUxFE()
	{ 
	}
	
	/*Initilization of javascript instance using the information provided*/
	private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://honIrmConfig/rc/propertysheets/WiFiConfigurationWidget.js"),
			BHonIrmConfigJsBuild.TYPE);
	
	/*Implementation of BIJavaScript interface*/
	@Override
	public JsInfo getJsInfo(Context cx) { return jsInfo; }
}
