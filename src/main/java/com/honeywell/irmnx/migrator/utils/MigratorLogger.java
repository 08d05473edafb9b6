package com.honeywell.irmnx.migrator.utils;

import java.util.logging.Logger;

/**
 * The migrator's log. Derived from its callers, which log through getLogger() with log(Level, ..),
 * severe, warning and info.
 */
public final class MigratorLogger
{
  /**
   * One logger shared by every migrator class, so all their output can be found and filtered under
   * the name "spyderToIrmNxMigrator".
   */
  private static final Logger LOGGER = Logger.getLogger("spyderToIrmNxMigrator");

  private MigratorLogger()
  {
  }

  public static Logger getLogger()
  {
    return LOGGER;
  }
}
