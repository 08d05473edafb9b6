// Stand-in for the maker's airFlowBalancer module type BacnetVAVSingleDuctActionsTemplate (not available here).
package com.honeywell.airflowbalancer;

import com.honeywell.device.templates.BVAVSingleDuctActionsTemplate;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.irmnano.balancer.BIrmVavSingleDuctTemplate;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The common VAV template that BApplicationDetailsConfig adds to a VAV device next to the IRM template
 * (BIrmVavSingleDuctTemplate): its network variables are the IRM template's objects, and it reads and
 * writes them, names their points and asks their units and face velocity through the IRM template's
 * actions on the same device.
 */
public class BBacnetVAVSingleDuctActionsTemplate extends BVAVSingleDuctActionsTemplate
{
  public static final Type TYPE = Sys.loadType(BBacnetVAVSingleDuctActionsTemplate.class);
  public Type getType() { return TYPE; }

  /** The object names the IRM template knows. */
  public void loadNewNetworkkVariables()
  {
    kFactor = "CfgKFactor"; ductArea = "CfgDuctArea"; maxFlowSetpoint = "CfgMaxFlowSetpt"; minFlowSetpoint = "CfgMinFlowSetpt";
    balBoxZeroOffset = "BalBoxZeroOffset"; balKFactorOffset = "BalKFactorOffset";
    balMaxMeasFlowAct = "BalMaxMeasFlowAct"; balMaxMeasFlowSpt = "BalMaxMeasFlowSpt";
    balMinMeasFlowAct = "BalMinMeasFlowAct"; balMinMeasFlowSpt = "BalMinMeasFlowSpt";
    flowOvrdState = "FlowOvrdState"; flowOvrdPct = "FlowOvrdPct"; flowOvrdFlow = "FlowOvrdFlow";
    typeOfApp = "TypeOfApp"; appFeatures = "AppFeatures"; boxFlow = "BoxFlow"; velSenPress = "VelSenPress";
    pressOffset = "PressOffset"; damperPos = "DamperPos"; ovrReheatPos = "OvrReheatPos"; ovrPeriphPos = "OvrPeriphPos";
  }

  public void loadOldNetworkVariables() { loadNewNetworkkVariables(); }

  /** The IRM template on the same device. */
  private BIrmVavSingleDuctTemplate irm()
  {
    for (BComponent c : ((BComponent)getParent()).getChildComponents())
      if (c instanceof BIrmVavSingleDuctTemplate) return (BIrmVavSingleDuctTemplate)c;
    throw new IllegalStateException("no IRM VAV template on " + getParent());
  }

  protected BFloat readFloatValueFromNetworkVariable(String name) { return irm().readFloatValueFromNV(BString.make(name)); }

  protected void writeFloatValueToNetworkVariable(String name, BDouble value)
  {
    BVector v = new BVector();
    v.add("PointName", BString.make(name));
    v.add("PointValue", value);
    irm().writeFloatValueToNV(v);
  }

  protected BOrd getPointOrd(int ordinal)
  {
    BVector v = new BVector();
    switch (ordinal)
    {
      case BVAVParamEnum.DAMPER_POSITION_ORD: v.add("objectName", BString.make(damperPos)); v.add("nativeUnit", BUnit.getUnit("percent")); break;
      case BVAVParamEnum.SENSED_FLOW_ORD: v.add("objectName", BString.make(boxFlow)); v.add("nativeUnit", getFlowNativeUnit()); break;
      default: v.add("objectName", BString.make(velSenPress)); v.add("nativeUnit", getPressureNativeUnit()); break;
    }
    return irm().getPointOrd(v);
  }

  protected BVAVFlowControlEnum getFlowOverrideState() { return BVAVFlowControlEnum.make((int)readFloatValueFromNetworkVariable(flowOvrdState).getFloat()); }
  protected void writeFlowOverrideState(BVAVFlowControlEnum state) { writeFloatValueToNetworkVariable(flowOvrdState, BDouble.make(state.getOrdinal())); }

  protected double getFaceVelocity() { return irm().getFaceVelocity().getDouble(); }
  protected BUnit getFlowNativeUnit() { return BUnit.getUnit(irm().getFlowNativeUnit().getString()); }
  protected BUnit getAreaNativeUnit() { return BUnit.getUnit(irm().getAreaNativeUnit().getString()); }
  protected BUnit getPressureNativeUnit() { return BUnit.getUnit(irm().getPressureNativeUnit().getString()); }
}
