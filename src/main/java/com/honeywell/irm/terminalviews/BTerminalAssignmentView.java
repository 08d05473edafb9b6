/*
 * Registers a singleton browser view on IrmBacnetDevice components, shown only to users who hold
 * the "ri" permissions on the device. Its only behaviour is to hand the web layer a fixed JsInfo,
 * which names the TerminalAssignment JavaScript module to load for the view. The companion
 * server-side call handler supplies that view's data and saves its edits.
 */
package com.honeywell.irm.terminalviews;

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
 * BTerminalAssignmentView is the module view for TerminalAssignment
 */

@NiagaraType(
    agent = @AgentOn(
        types = { "honIrmConfig:IrmBacnetDevice" },
        requiredPermissions = "ri"
    )
)
@NiagaraSingleton
public final class BTerminalAssignmentView 
    extends BSingleton
    implements BIJavaScript, BIFormFactorMax
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  //-----------------------------------------------------------
  // Constructors
  //-----------------------------------------------------------

  private BTerminalAssignmentView() {}


//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//****************************************************************
// Singleton support
  //****************************************************************

  /**
   * Get the singleton instance.
   */
  public static final BTerminalAssignmentView INSTANCE = new BTerminalAssignmentView();

  /**
   * Get the type.
   */
  public Type getType() { return TYPE; }
  // Resolves the registered type once, when the class is loaded; getType returns this shared value
  // for the singleton.
  public static final Type TYPE = Sys.loadType(BTerminalAssignmentView.class);

  //****************************************************************
  // BIJavaScript interface
  //****************************************************************

  /**
   * Get the javascript file info (module/simple-module-name).
   */
  public JsInfo getJsInfo(Context cx)
  {
    // The same JsInfo is returned for every context, because the context argument is never read.
    return jsInfo;
  }
  // Pairs the module ord of the view's script with the module's JavaScript build type, so that the
  // web layer loads the file from that build.
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://honIrmConfig/rc/terminalviews/TerminalAssignment.js") , BHonIrmConfigJsBuild.TYPE);
}
