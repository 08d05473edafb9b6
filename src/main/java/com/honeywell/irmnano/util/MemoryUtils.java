package com.honeywell.irmnano.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.job.JobLog;

/**
 * Simple utility class for various memory related convenience methods.
 *
 */
public class MemoryUtils
{
  /**
   * Total available memory in percentage on which to work
   */
  public static final int TOTAL_AVAILABLE_MEMORY_PERCENT = 100;

  /**
   * Max number of retries for heap memory check.
   */
  public static final int MAX_RETRIES_FOR_HEAP_CHECK = 4;

  /**
   * Sleep time for garbage collector to finish freeing memory.
   */
  public static final int SLEEP_TIME_FOR_GARBAGE_COLLECTOR = 5 * 1000;

  /**
   * Number of bytes per KB.
   */
  private static final int BYTES_PER_KB = 1024;

  private MemoryUtils()
  {

  }

  private static final Logger
      LOG = Logger.getLogger("honIrmConfig.manager");

  /**
   * Checks whether present JVM's pool of available memory is within the configured limit.
   *
   * @param heapMemoryUsageLimit heap memory usage limit to be considered in percentage
   * @return true for memory availability within threshold limit
   */
  public static boolean isHeapWithinConfiguredLimit(double heapMemoryUsageLimit)
  {
    // A usage limit of 80 means at least 20% of the current heap must be free. With 30MB free of
    // 100MB that gives 30 > 20, so the check passes.
    double freeHeapToMaintain = TOTAL_AVAILABLE_MEMORY_PERCENT - heapMemoryUsageLimit;
    double freeMemory = Runtime.getRuntime().freeMemory();
    double totalMemory = Runtime.getRuntime().totalMemory();
    // The percentage is taken of the current totalMemory, not of the heap maximum.
    double freeMemoryPercentage = (freeMemory / totalMemory) * 100;
    boolean isHeapWithinConfiguredLimit = freeMemoryPercentage > freeHeapToMaintain;
    String msg = com.honeywell.irmnano.util.LexiconUtil.getLexicon()
        .getText("MemoryUtils.HEAP_MEMORY.CHECK",
            new Object[]{freeMemoryPercentage, freeMemory / BYTES_PER_KB, totalMemory / BYTES_PER_KB,
                TOTAL_AVAILABLE_MEMORY_PERCENT, freeHeapToMaintain, isHeapWithinConfiguredLimit});
    LOG.fine(msg);
    return isHeapWithinConfiguredLimit;
  }
  
   /**
   * Checks whether present JVM's pool of available memory is within the configured limit.
   * If not, requests GC and sleeps to wait for it to complete, then tries again,
   * up to MAX_RETRIES_FOR_HEAP_CHECK times.
   *
   * @param jobLog  job log on which to log if operation has failed
   * @param heapMemoryUsageLimit heap memory usage limit to be considered in percentage
   * @param deviceName - Name of the Device
   * @return true for memory availability within threshold limit
   */
  public static boolean isHeapAvailableForOperation(JobLog jobLog, double heapMemoryUsageLimit, String deviceName)
  {

    // Makes at most 4 checks. Each failed check requests GC and then sleeps 5 seconds, so a full
    // failure takes about 20 seconds.
    for(int i = 0; i<MAX_RETRIES_FOR_HEAP_CHECK;i++)
    {
        if(isHeapWithinConfiguredLimit(heapMemoryUsageLimit))
        {
            return true;
        }
        String retryMessage = LexiconUtil.getLexicon().getText("retrying.for.heap.memory.availability", new Object[]{deviceName});
        if(null != jobLog)
        {
          jobLog.message(retryMessage);
        }
        // The warning is written only when FINE logging is enabled.
        if(LOG.isLoggable(Level.FINE))
        {
          LOG.warning(retryMessage);
        }
        try
            {
                System.gc();
                Thread.sleep(SLEEP_TIME_FOR_GARBAGE_COLLECTOR);
        }
        catch (InterruptedException e)
        {
             // Restores the interrupt flag, and the loop carries on with the next check.
             Thread.currentThread().interrupt();
        }
    }
    return false;
  }
}
