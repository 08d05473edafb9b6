package com.honeywell.irmnano.balancer;

import javax.baja.agent.AgentInfo;
import javax.baja.nre.util.Array;
import javax.baja.registry.TypeInfo;
import javax.baja.security.BPermissions;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * Registers the flow balancing view as an agent on exactly one type, the one given to the
 * constructor.
 */
public class AirFlowBalancingViewAgentInfo implements AgentInfo {

  private String strSpec = "airFlowBalancer:FlowBalancingView";
  /**
   * Built once from strSpec, so the agent id and the agent type always name the same view.
   */
  private BTypeSpec typeSpec = BTypeSpec.make(strSpec);
  private Type type = null;

  public AirFlowBalancingViewAgentInfo(Type type) {
    this.type = type;
  }

  //Returns the type spec for the contained view.
  @Override
  public String getAgentId() {
    return strSpec;
  }

  //The list of types that support this view.
  @Override
  public TypeInfo[] getAgentOn() {
    Array array = new Array(TypeInfo.class);
    // Only the constructor's type is listed, so a null type makes this throw a
    // NullPointerException.
    array.add(this.type.getTypeInfo());
    return (TypeInfo[]) array.array();
  }

  //Return type of view.
  @Override
  public TypeInfo getAgentType() {
    return typeSpec.getTypeInfo();
  }

  //The application name used to distinguish user interface levels. 
  @Override
  public String getAppName() {
    return null;
  }

  //The display name to be used in user interfaces.
  @Override
  public String getDisplayName(Context cx) {
    return "Flow Balancing View";
  }

  //Get the typeSpec icon
  @Override
  public BIcon getIcon(Context context) {
    // The icon is taken from the module that owns the view type, so it follows the view if that
    // module is renamed.
    return BIcon.make("module://" + typeSpec.getModuleName() + "/icons/vav_damper_flow_control.png");
  }

  /**
   * Each call builds a new view instance from the type spec.
   */
  @Override
  public BObject getInstance() {
    return typeSpec.getInstance();
  }

  //Permissions required to use the view.
  @Override
  public BPermissions getRequiredPermissions() {
    // Read permission alone is enough to open the view; null is returned only if the permission
    // string cannot be parsed.
    try {
      return BPermissions.make("r");
    } catch (Exception e) {
      return null;
    }
  }
}
