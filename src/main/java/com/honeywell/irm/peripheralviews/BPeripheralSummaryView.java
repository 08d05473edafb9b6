/*
 * Supplies a singleton browser view for IRM BACnet device components. The view's work is done
 * entirely by the ControllerPeripheralView JavaScript module, which getJsInfo hands to the web
 * framework. The module is tied to the honIrmConfig build bundle, and the maximum form factor
 * marks it as a full view rather than an inline editor.
 */
package com.honeywell.irm.peripheralviews;

import com.honeywell.irm.propertysheets.BHonIrmConfigJsBuild;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * The agent registration offers this view only on honIrmConfig:IrmBacnetDevice components, and
 * only to users holding the ri permissions.
 */
@NiagaraType(agent = @AgentOn(requiredPermissions = {"ri"}, types={"honIrmConfig:IrmBacnetDevice"}))
@NiagaraSingleton
public class BPeripheralSummaryView extends BSingleton implements BIJavaScript, BIFormFactorMax {
	/*Declaring Type of this class*/
	public Type getType() { 
		return TYPE; 
	}
	
	/*class objects*/
	public static final BPeripheralSummaryView INSTANCE =
		  new BPeripheralSummaryView();
	public static final Type TYPE = Sys.loadType(BPeripheralSummaryView.class);
	
	/*Constructr implementation*/
	private BPeripheralSummaryView() { }

	/*Implementation of BIJavaScript interface*/
	public JsInfo getJsInfo(Context cx) {
		// Returns one JsInfo built once when the class loads, so every context receives the same
		// module reference and build type.
		return jsInfo; 
	}
	
	/*Creates javascript instance using the information provided*/
	private static final JsInfo jsInfo = JsInfo.make( BOrd.make("module://honIrmConfig/rc/peripheralviews/ControllerPeripheralView.js"),
			BHonIrmConfigJsBuild.TYPE);
}
