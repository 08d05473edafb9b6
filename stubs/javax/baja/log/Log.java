// Stand-in for the host's javax.baja.log.Log (host API not available here).
package javax.baja.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/** A named log, written to java.util.logging. */
public final class Log
{
  private final Logger logger;

  private Log(String name) { logger = Logger.getLogger(name); }

  public static Log getLog(String name) { return new Log(name); }

  public void trace(String msg) { logger.log(Level.FINEST, msg); }
  public void message(String msg) { logger.log(Level.INFO, msg); }
  public void warning(String msg) { logger.log(Level.WARNING, msg); }
  public void error(String msg) { logger.log(Level.SEVERE, msg); }
}
