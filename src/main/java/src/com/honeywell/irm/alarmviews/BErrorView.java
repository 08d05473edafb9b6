/*
 * Registers a singleton browser view on IrmBacnetDevice components, visible with the "ri"
 * permissions. It only hands the web layer a fixed JsInfo for the ControllerErrorsView script in
 * the module's JavaScript build.
 */
package src.com.honeywell.irm.alarmviews;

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

@NiagaraType(agent = @AgentOn(types = { "honIrmConfig:IrmBacnetDevice" }, requiredPermissions = "ri"))
@NiagaraSingleton
public class BErrorView
    extends BSingleton
    implements BIJavaScript, BIFormFactorMax
{

  /**
   * The Constructor
   */
  private BErrorView() {
  }

  /**
   * Singleton support
   */
  public static final BErrorView INSTANCE = new BErrorView();

  /**
   * Get Instancy type
   */
  public Type getType() {
    // Returns the type resolved once when the class loads.
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BErrorView.class);

  /**
   * Get Java Script Info
   */
  public JsInfo getJsInfo(Context cx)
  {
    // The context is ignored, and every caller shares one JsInfo.
    return jsInfo;
  }

  // Pairs the ord of the error view's script with the module's JavaScript build type, so the web
  // layer loads the file from that build.
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://honIrmConfig/rc/alarmviews/ControllerErrorsView.js"), BHonIrmConfigJsBuild.TYPE);
}
