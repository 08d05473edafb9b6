package com.honeywell.sylkdevice.util;

import java.util.logging.Logger;

/**
 * The logger of the Sylk device module, written from its callers ({@code getLogger().log/fine/finest}).
 */
public final class SylkDeviceLogger
{
  /**
   * One logger shared by the whole module. Logging levels for it are set under the name
   * honeywellSylkDevice.
   */
  private static final Logger LOGGER = Logger.getLogger("honeywellSylkDevice");

  private SylkDeviceLogger()
  {
  }

  public static Logger getLogger()
  {
    return LOGGER;
  }
}
