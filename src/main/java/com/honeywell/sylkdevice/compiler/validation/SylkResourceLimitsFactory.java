package com.honeywell.sylkdevice.compiler.validation;

import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;

import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BEnum;

/**
 * Gives the param limits of a Sylk device model, written from SylkValidator, which asks for them
 * by model and hands them to the TR7X validation. The TR7X limits follow TR71Compiler: its wall
 * module configuration table holds one PVID each for the system command (mode setpoint), system
 * status, fan command, occupancy status, occupancy override and bypass time params, and its
 * parameter table holds at most 255 rows. Other models have no limits here (null).
 */
public final class SylkResourceLimitsFactory
{
  private static final BSylkAbstractResourceLimits TR7X_LIMITS = new BSylkAbstractResourceLimits()
  {
    // Param types a TR7X takes only once, since each has one PVID slot in the wall module
    // configuration table.
    private final Map<String, Integer> single = new HashMap<String, Integer>();
    {
      for (String type : new String[] { "BSystemCommand", "BSystemStatus", "BFanCommand", "BOccupancyStatus",
        "BOccupancyOverrideCommand", "BBypassTimeParam" })
      {
        single.put(type, 1);
      }
    }

    @Override
    public int getLimit(String paramTypeName)
    {
      Integer limit = single.get(paramTypeName);
      // A type not listed is bounded only by the whole-device limit; for example,
      // getLimit("BSylkInputParam") gives 255.
      return null == limit ? getTotalLimit() : limit;
    }

    @Override
    public int getTotalLimit()
    {
      // The parameter table holds at most 255 rows.
      return 255;
    }
  };

  private SylkResourceLimitsFactory()
  {
  }

  public static BSylkAbstractResourceLimits getResourceLimit(BEnum model)
  {
    // A null model gets no limits, and getTag is never called on it.
    if (model == null)
    {
      return null;
    }
    String tag = model.getTag();
    // The four enum constants name the TR71 and TR75 models; any tag ending in "_tr75E" is also
    // treated as TR7X.
    boolean tr7x = model.equals(BSylkDeviceTypeEnum.tr71) || model.equals(BSylkDeviceTypeEnum.tr71h)
      || model.equals(BSylkDeviceTypeEnum.tr75) || model.equals(BSylkDeviceTypeEnum.tr75h) || tag.endsWith("_tr75E");
    return tr7x ? TR7X_LIMITS : null;
  }
}
