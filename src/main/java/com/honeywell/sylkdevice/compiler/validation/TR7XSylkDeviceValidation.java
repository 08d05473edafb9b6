package com.honeywell.sylkdevice.compiler.validation;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.Map;
import java.util.logging.Level;

/**
 * Validates the params of a TR7X Sylk device against the limits of its model, as SylkValidator
 * calls it (after TR4XSylkDeviceValidation, which it mirrors): each param is counted by type in
 * the map the validator keeps for the device, a type past its limit is a severe error, and the
 * usage of the whole device is logged once all params are counted.
 */
public class TR7XSylkDeviceValidation
{
  /**
   * Key of the whole-device count, kept in the same map as the per-type counts.
   */
  private static final String TOTAL = "";

  /** Counts the param; returns true when it takes its type past the limit (logged severe). */
  public boolean validateTR7XDeviceParams(BISylkContainer logContainer, BSylkParam sylkParam, BTR7XSylkDevice tr7xSylkDevice,
                                          Map<String, Integer> counts, BSylkAbstractResourceLimits limits)
  {
    // Counted by simple class name, which is the key getLimit uses, so each subclass is counted
    // apart from its base type.
    String type = sylkParam.getClass().getSimpleName();
    // merge starts an absent type at 1 and returns the new count; a second BFanCommand gives 2,
    // past its limit of 1.
    int count = counts.merge(type, 1, Integer::sum);
    // The total counts every param, including one past its type limit and all params when there
    // are no limits.
    counts.merge(TOTAL, 1, Integer::sum);
    // With no limits (a model other than TR7X), params are only counted and never flagged.
    if (null != limits && count > limits.getLimit(type))
    {
      logMessage(logContainer, Level.SEVERE, SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.type.count.exceeded",
        SylkUtil.getUnescapedStringArray(sylkParam.getName(), sylkParam.getHandleOrd().toString(), tr7xSylkDevice.getName(),
          Integer.toString(limits.getLimit(type)))));
      // Every param past the limit is reported, not only the first; a third BFanCommand (count 3)
      // is flagged too.
      return true;
    }
    return false;
  }

  /** Logs the number of params against the device's limit: severe past it, info otherwise. */
  public void logSylkValidationMessagesOnResourceUsage(BISylkContainer logContainer, BTR7XSylkDevice tr7xSylkDevice,
                                                       Map<String, Integer> counts, BSylkAbstractResourceLimits limits)
  {
    if (null == limits)
    {
      return;
    }
    // With no params counted, the total is 0.
    int total = counts.getOrDefault(TOTAL, 0);
    String[] args = SylkUtil.getUnescapedStringArray(tr7xSylkDevice.getName(), Integer.toString(total), Integer.toString(limits.getTotalLimit()));
    // Reaching exactly the limit, such as 255 of 255, is logged as usage, not as an error.
    if (total > limits.getTotalLimit())
    {
      logMessage(logContainer, Level.SEVERE, SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.count.exceeded", args));
    }
    else
    {
      logMessage(logContainer, Level.INFO, SylkDeviceLexicon.getLexicon().getText("SylkDevice.param.count.usage", args));
    }
  }

  private void logMessage(BISylkContainer logContainer, Level level, String message)
  {
    SylkDeviceLogger.getLogger().log(level, message);
    logContainer.logSylkMessage(level, message);
  }
}
