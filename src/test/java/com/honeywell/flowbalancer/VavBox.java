package com.honeywell.flowbalancer;

import com.honeywell.device.templates.BVAVSingleDuctActionsTemplate;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * A single-duct VAV box for the tests: the project's VAV template over network variables kept in
 * a map (native units L/s, m², Pa). The box's flow follows the flow override towards the max or
 * min flow setpoint when opened to them, towards 0 when fully closed (damper at 0 %).
 *
 * The template finds its product template (old application and feature flags) by a name that the
 * first commit masks to an empty string; the box answers it with a product template whose flags are
 * all false (new application).
 */
public class VavBox extends BVAVSingleDuctActionsTemplate
{
  public static final Type TYPE = Sys.loadType(VavBox.class);
  public Type getType() { return TYPE; }

  /**
   * Concurrent map and volatile override, because the jobs read and write from their own threads
   * while the test checks the values.
   */
  final Map<String, Double> nv = new ConcurrentHashMap<>();
  volatile BVAVFlowControlEnum override = BVAVFlowControlEnum.Auto;

  public VavBox(double flow, double kFactor, double maxFlow, double minFlow, double ductArea, double pressure)
  {
    nv.put("boxFlow", flow);
    nv.put("kFactor", kFactor);
    nv.put("balKFactorOffset", 0.0);
    nv.put("maxFlowSetpoint", maxFlow);
    nv.put("minFlowSetpoint", minFlow);
    nv.put("ductArea", ductArea);
    nv.put("velSenPress", pressure);
    nv.put("damperPos", 50.0);
  }

  /**
   * No-argument form needed for the type; every variable starts at 0.
   */
  public VavBox() { this(0, 0, 0, 0, 0, 0); }

  public void loadNewNetworkkVariables()
  {
    // Each network variable name is also its key in the map, so reads and writes go straight to
    // the map.
    kFactor = "kFactor"; ductArea = "ductArea"; maxFlowSetpoint = "maxFlowSetpoint"; minFlowSetpoint = "minFlowSetpoint";
    maxReheatSetpoint = "maxReheatSetpoint"; balBoxZeroOffset = "balBoxZeroOffset"; balKFactorOffset = "balKFactorOffset";
    balMaxMeasFlowAct = "balMaxMeasFlowAct"; balMaxMeasFlowSpt = "balMaxMeasFlowSpt";
    balMinMeasFlowAct = "balMinMeasFlowAct"; balMinMeasFlowSpt = "balMinMeasFlowSpt";
    boxFlow = "boxFlow"; velSenPress = "velSenPress"; damperPos = "damperPos";
    ovrReheatPos = "ovrReheatPos"; ovrPeriphPos = "ovrPeriphPos"; flowControlDeadband = "flowControlDeadband";
  }

  /**
   * Old and new applications use the same names here.
   */
  public void loadOldNetworkVariables() { loadNewNetworkkVariables(); }

  protected BFloat readFloatValueFromNetworkVariable(String name)
  {
    // Only reads of flow or damper position advance the flow, so the flow changes as fast as the
    // job polls.
    if (name.equals(boxFlow) || name.equals(damperPos)) follow();
    Double v = nv.get(name);
    // A name not in the map reads as null instead of 0.
    return v == null ? null : BFloat.make(v.floatValue());
  }

  protected void writeFloatValueToNetworkVariable(String name, BDouble value) { nv.put(name, value.getDouble()); }

  /** Each reading moves the flow half way to where the override drives it. */
  private void follow()
  {
    Double target;
    switch (override.getOrdinal())
    {
      case BVAVFlowControlEnum.OPEN_MAXIMUM: target = nv.get("maxFlowSetpoint"); break;
      case BVAVFlowControlEnum.OPEN_MINIMUM: target = nv.get("minFlowSetpoint"); break;
      // Full close also forces the damper to 0 %, which the zero flow job reports.
      case BVAVFlowControlEnum.FULL_CLOSE: target = 0.0; nv.put("damperPos", 0.0); break;
      // Under Auto or any other state the flow stays where it is.
      default: return;
    }
    // Example: flow 50 with a max of 100 reads 75, then 87.5, 93.75, and only gets close to the
    // target, never reaches it.
    nv.put("boxFlow", (nv.get("boxFlow") + target) / 2);
  }

  protected BVAVFlowControlEnum getFlowOverrideState() { return override; }
  protected void writeFlowOverrideState(BVAVFlowControlEnum state) { override = state; }

  protected double getFaceVelocity() { return 0; }
  protected BUnit getFlowNativeUnit() { return BUnit.getUnit("liters per second"); }
  protected BUnit getAreaNativeUnit() { return BUnit.getUnit("square meter"); }
  protected BUnit getPressureNativeUnit() { return BUnit.getUnit("pascal"); }
  protected BOrd getPointOrd(int ordinal) { return BOrd.NULL; }

  /**
   * The template gets this device instead of the parent, so that lookups by the empty name reach
   * the product template below.
   */
  protected BDevice getDevice() { return masked; }

  /** Answers the masked (empty) slot names that the template looks its product template up by. */
  private final BDevice masked = new BDevice()
  {
    private final BComponent product = new BComponent()
    {
      // An invoke with a null action answers FALSE, so every flag the template asks for reads
      // false.
      public BValue invoke(Action a, BValue arg) { return a == null ? BBoolean.FALSE : super.invoke(a, arg); }
    };

    // The empty name always resolves to the product template; all other names go to the real
    // slots.
    public BValue get(String name) { return name.isEmpty() ? product : super.get(name); }

    // Removing the empty name is ignored, so the product template stays available to later
    // lookups.
    public void remove(String name) { if (!name.isEmpty()) super.remove(name); }
  };
}
