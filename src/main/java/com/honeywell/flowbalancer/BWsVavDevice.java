package com.honeywell.flowbalancer;

import com.honeywell.flowbalancer.device.objects.BBalancingInformation;
import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVParam;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;

import javax.baja.driver.BDevice;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * A VAV device as the workstation balancer drives it: the values shown and edited on the
 * balancing screen (K-factor, flows, setpoints, duct area, each with its unit; actuator travel
 * time; balancing method) and access to the device's VAV parameters.
 *
 * Derived from its callers BWsVavBalancer and BAttainSetpointFlowJob. The VAV parameters are read
 * and written through the device's VAV template: the child component of the device whose isVAV
 * action answers true (BVAVSingleDuctActionsTemplate has that action together with getVAVParam,
 * setVAVParam, isFlowWithinSetpoint, getSuggestedKFactor, calculatePressureOffset and
 * validateFactoryKFactor, which are invoked here by name). The balanced state is kept in the
 * device's BBalancingInformation.
 */
public class BWsVavDevice
  extends BWsDevice
{
   public static final Property kFactor = newProperty(0, 0.0, null);
   /**
    * Each value has its own unit property, which stays BUnit.NULL until copyFrom reads the
    * device's units.
    */
   public static final Property kFactorUnit = newProperty(0, BUnit.NULL, null);
   public static final Property sensedAirFlow = newProperty(0, 0.0, null);
   public static final Property sensedAirFlowUnit = newProperty(0, BUnit.NULL, null);
   public static final Property actualFlow = newProperty(0, 0.0, null);
   public static final Property actualFlowUnit = newProperty(0, BUnit.NULL, null);
   public static final Property maxAirFlowSetpoint = newProperty(0, 0.0, null);
   public static final Property maxAirFlowSetpointUnit = newProperty(0, BUnit.NULL, null);
   public static final Property minAirFlowSetpoint = newProperty(0, 0.0, null);
   public static final Property minAirFlowSetpointUnit = newProperty(0, BUnit.NULL, null);
   public static final Property maxReheatSetpoint = newProperty(0, 0.0, null);
   public static final Property maxReheatSetpointUnit = newProperty(0, BUnit.NULL, null);
   public static final Property ductArea = newProperty(0, 0.0, null);
   public static final Property ductAreaUnit = newProperty(0, BUnit.NULL, null);
   //Actuator travel time of 1.5 min = 90,000 ms, as in BBalancingInformation
   public static final Property actuatorTravelTime = newProperty(0, 90000L, null);
   public static final Property balancingMethod = newProperty(0, BBalancingMethod.MinMax, null);

   public double getKFactor() { return getDouble(kFactor); }
   public void setKFactor(double v) { setDouble(kFactor, v, null); }
   public BUnit getKFactorUnit() { return (BUnit) get(kFactorUnit); }
   /**
    * unit() turns null into BUnit.NULL, so a unit property never holds null.
    */
   public void setKFactorUnit(BUnit v) { set(kFactorUnit, unit(v), null); }
   public double getSensedAirFlow() { return getDouble(sensedAirFlow); }
   public void setSensedAirFlow(double v) { setDouble(sensedAirFlow, v, null); }
   public BUnit getSensedAirFlowUnit() { return (BUnit) get(sensedAirFlowUnit); }
   public void setSensedAirFlowUnit(BUnit v) { set(sensedAirFlowUnit, unit(v), null); }
   public double getActualFlow() { return getDouble(actualFlow); }
   public void setActualFlow(double v) { setDouble(actualFlow, v, null); }
   public BUnit getActualFlowUnit() { return (BUnit) get(actualFlowUnit); }
   public void setActualFlowUnit(BUnit v) { set(actualFlowUnit, unit(v), null); }
   public double getMaxAirFlowSetpoint() { return getDouble(maxAirFlowSetpoint); }
   public void setMaxAirFlowSetpoint(double v) { setDouble(maxAirFlowSetpoint, v, null); }
   public BUnit getMaxAirFlowSetpointUnit() { return (BUnit) get(maxAirFlowSetpointUnit); }
   public void setMaxAirFlowSetpointUnit(BUnit v) { set(maxAirFlowSetpointUnit, unit(v), null); }
   public double getMinAirFlowSetpoint() { return getDouble(minAirFlowSetpoint); }
   public void setMinAirFlowSetpoint(double v) { setDouble(minAirFlowSetpoint, v, null); }
   public BUnit getMinAirFlowSetpointUnit() { return (BUnit) get(minAirFlowSetpointUnit); }
   public void setMinAirFlowSetpointUnit(BUnit v) { set(minAirFlowSetpointUnit, unit(v), null); }
   public double getMaxReheatSetpoint() { return getDouble(maxReheatSetpoint); }
   public void setMaxReheatSetpoint(double v) { setDouble(maxReheatSetpoint, v, null); }
   public BUnit getMaxReheatSetpointUnit() { return (BUnit) get(maxReheatSetpointUnit); }
   public void setMaxReheatSetpointUnit(BUnit v) { set(maxReheatSetpointUnit, unit(v), null); }
   public double getDuctArea() { return getDouble(ductArea); }
   public void setDuctArea(double v) { setDouble(ductArea, v, null); }
   public BUnit getDuctAreaUnit() { return (BUnit) get(ductAreaUnit); }
   public void setDuctAreaUnit(BUnit v) { set(ductAreaUnit, unit(v), null); }
   public long getActuatorTravelTime() { return getLong(actuatorTravelTime); }
   public void setActuatorTravelTime(long v) { setLong(actuatorTravelTime, v, null); }
   public BBalancingMethod getBalancingMethod() { return (BBalancingMethod) get(balancingMethod); }
   public void setBalancingMethod(BBalancingMethod v) { set(balancingMethod, v, null); }

   public static final Type TYPE = Sys.loadType(BWsVavDevice.class);
   public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// VAV parameters (through the device's VAV template)
////////////////////////////////////////////////////////////////

   public BValue getVavParam(BVAVParamEnum param) { return invokeTemplate("getVAVParam", param); }

   public void setVavParam(BVAVParam param) { invokeTemplate("setVAVParam", param); }

   public boolean isFlowWithinSetpoint()
   {
      return ((BBoolean) invokeTemplate("isFlowWithinSetpoint", null)).getBoolean();
   }

   /** The box zero pressure offset from the samples taken at zero flow. */
   public double calculatePressureOffset()
   {
      return ((BDouble) invokeTemplate("calculatePressureOffset", null)).getDouble();
   }

   /** The K-factor that gives the target flow (display unit) at the sampled pressure. */
   public double getSuggestedKFactor(double targetFlow)
   {
      return ((BDouble) invokeTemplate("getSuggestedKFactor", BDouble.make(targetFlow))).getDouble();
   }

   /** Whether the device's factory K-factor is valid for this device's balancing method. */
   public boolean validateFactoryKFactor()
   {
      // Sends this struct's balancing method, not the device's, so it must be set by copyFrom or
      // setBalancingMethod before the call.
      return ((BBoolean) invokeTemplate("validateFactoryKFactor", getBalancingMethod())).getBoolean();
   }

   /**
    * Takes the device identity and reference from the resolved device and, when it is a VAV,
    * reads the current values in native units: K-factor, sensed flow, max/min flow setpoints, max
    * reheat setpoint, duct area, their units, the balancing method and the actuator travel time.
    */
   public void copyFrom(BWsDevice dev)
   {
      setDeviceName(dev.getDeviceName());
      setDeviceDisplayName(dev.getDeviceDisplayName());
      setDeviceType(dev.getDeviceType());
      setDeviceSlotPath(dev.getDeviceSlotPath());
      setObjectName(dev.getObjectName());
      setObjectDisplayName(dev.getObjectDisplayName());
      setDeviceRef(dev.getDeviceRef());
      // Without a VAV template only the identity and reference are taken; the values and units
      // keep what they held.
      if (findTemplate() == null) return;

      // The K-factor, sensed flow and all setpoints share the flow unit; only the duct area uses
      // the area unit.
      BUnit flowUnit = unit(getVavParam(BVAVParamEnum.FlowUnit));
      BUnit areaUnit = unit(getVavParam(BVAVParamEnum.InletAreaUnit));
      setKFactor(number(BVAVParamEnum.K_FactorCool));
      setKFactorUnit(flowUnit);
      setSensedAirFlow(number(BVAVParamEnum.SensedAirFlow));
      setSensedAirFlowUnit(flowUnit);
      setMaxAirFlowSetpoint(number(BVAVParamEnum.MaxFlowCoolSetpoint));
      setMaxAirFlowSetpointUnit(flowUnit);
      setMinAirFlowSetpoint(number(BVAVParamEnum.MinFlowCoolSetpoint));
      setMinAirFlowSetpointUnit(flowUnit);
      setMaxReheatSetpoint(number(BVAVParamEnum.MaxReheatSetpoint));
      setMaxReheatSetpointUnit(flowUnit);
      setDuctArea(number(BVAVParamEnum.DuctArea));
      setDuctAreaUnit(areaUnit);
      BValue method = getVavParam(BVAVParamEnum.BalancingMethod);
      // The balancing method keeps its current value when the template answers anything other than
      // a BBalancingMethod.
      if (method instanceof BBalancingMethod) setBalancingMethod((BBalancingMethod) method);
      // The lookup does not create, so reading values never adds a BBalancingInformation to the
      // device; without one, the travel time keeps its current value (90,000 ms by default).
      BBalancingInformation info = findInformation(false);
      if (info != null) setActuatorTravelTime(info.getActuatorTravelTime());
   }

   /** Marks the device balanced now. */
   public void setAsBalanced()
   {
      // Creates the device's BBalancingInformation when it has none, so a device never balanced
      // before can be marked.
      BBalancingInformation info = findInformation(true);
      info.setBalanced(true);
      info.setBalancedOn(BAbsTime.now());
   }

   /** Marks the device not balanced (a balancing run failed). */
   public void setAsNotBalanced()
   {
      // Leaves balancedOn as it was, so the time last set by setAsBalanced stays.
      findInformation(true).setBalanced(false);
   }

////////////////////////////////////////////////////////////////
// Support
////////////////////////////////////////////////////////////////

   private BValue invokeTemplate(String actionName, BValue arg)
   {
      // The template is searched again on every call, which invokes isVAV on the device's children
      // each time.
      BComponent template = findTemplate();
      // A device with no VAV template, or no device reference at all, fails here with the notAVav
      // message naming its display name.
      if (template == null)
         throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), "WsVavDevice.notAVav",
            new Object[] { getDeviceDisplayName() });
      return template.invoke(template.getAction(actionName), arg, null);
   }

   private BComponent findTemplate()
   {
      BDevice dev = getDeviceRef();
      if (dev == null) return null;
      // The first child whose isVAV answers TRUE wins; children without that action are skipped.
      for (BComponent child : dev.getChildComponents())
      {
         Action isVav = child.getAction("isVAV");
         // BBoolean.TRUE.equals makes a null or non-boolean answer count as false.
         if (isVav != null && BBoolean.TRUE.equals(child.invoke(isVav, null, null))) return child;
      }
      return null;
   }

   private BBalancingInformation findInformation(boolean create)
   {
      BDevice dev = getDeviceRef();
      if (dev == null)
         throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), "WsVavDevice.notResolved",
            new Object[] { getDeviceName() });
      BBalancingInformation[] infos = dev.getChildren(BBalancingInformation.class);
      // The first BBalancingInformation child is used; when there is none, null is returned unless
      // create is set.
      if (infos.length > 0 || !create) return infos.length > 0 ? infos[0] : null;
      // an empty slot name lets the station name the new slot
      String name = BBalancingInformation.INFO_SLOT_NAME;
      dev.add(name.isEmpty() ? null : name, new BBalancingInformation());
      // Read back from the children because the station may choose the slot name; the new one is
      // then the only such child.
      return dev.getChildren(BBalancingInformation.class)[0];
   }

   private double number(BVAVParamEnum param)
   {
      BValue v = getVavParam(param);
      // Anything but a number, including null, becomes NaN rather than failing.
      return v instanceof BNumber ? ((BNumber) v).getDouble() : Double.NaN;
   }

   private static BUnit unit(BValue v)
   {
      // Null and non-unit values become BUnit.NULL, the same default the unit properties start
      // with.
      return v instanceof BUnit ? (BUnit) v : BUnit.NULL;
   }
}
