package com.honeywell.device.templates;

import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.util.UnitConversion;

import java.lang.reflect.Field;
import java.util.TimerTask;
import java.util.logging.Level;

import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.units.BUnit;

/**
 * The sampling task that BVAVSingleDuctActionsTemplate.startSampling schedules once a second
 * (new c(this, null)): it reads the sensed air flow and the sensed velocity pressure, turns them
 * into display units (the template converts the averages back to native units) and stores them in
 * the template's rings of samples, which averageSamples reads and stopSampling clears.
 *
 * Derived from that caller. The rings and their write positions are private fields of the
 * template; this task was a nested class there, so it reaches them by reflection here. The second
 * constructor argument (always null) is not used.
 */
class c extends TimerTask
{
  private final BVAVSingleDuctActionsTemplate template;

  c(BVAVSingleDuctActionsTemplate template, Object unused)
  {
    this.template = template;
  }

  public void run()
  {
    try
    {
      long now = System.currentTimeMillis();
      take(BVAVParamEnum.SensedAirFlow, template.getFlowNativeUnit(), "sensedFlowSamples", "flowSampleIndex", now);
      take(BVAVParamEnum.SensedCoolAirPressure, template.getPressureNativeUnit(), "pressureSamples", "pressureSampleIndex", now);
    }
    catch (Exception e)
    {
      BVAVSingleDuctActionsTemplate.LOG.log(Level.FINE, "sampling failed", e);
    }
  }

  private void take(BVAVParamEnum param, BUnit nativeUnit, String ringName, String indexName, long now)
    throws ReflectiveOperationException
  {
    BValue v = template.getVAVParam(param);
    if (!(v instanceof BNumber)) return;
    double value = UnitConversion.getDisplayValue(((BNumber) v).getDouble(), nativeUnit);
    synchronized (template)
    {
      b[] ring = (b[]) field(ringName).get(template);
      Field index = field(indexName);
      int i = index.getInt(template) % ring.length;
      ring[i] = new b(value, now);
      index.setInt(template, (i + 1) % ring.length);
    }
  }

  private static Field field(String name) throws NoSuchFieldException
  {
    Field f = BVAVSingleDuctActionsTemplate.class.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }
}
