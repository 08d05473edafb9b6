// Stand-in for the maker's com.honeywell.devicemanager.commission.BHonDeviceConfig (module not available here).
package com.honeywell.devicemanager.commission;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Device configuration of a network; also hands out the thread pools that device tasks run on. */
public abstract class BHonDeviceConfig extends BComponent
{
  private static final AtomicInteger THREADS = new AtomicInteger();
  private static final ThreadFactory DAEMONS = r -> {
    Thread t = new Thread(r, "DeviceTask-" + THREADS.incrementAndGet());
    t.setDaemon(true);
    return t;
  };
  private static final ExecutorService SHARED = Executors.newCachedThreadPool(DAEMONS);

  /** The shared pool for device tasks. */
  public static ExecutorService getExecutor() { return SHARED; }

  /** A new pool that runs at most that many device tasks at once. */
  public static ExecutorService getExecutor(int parallel) { return Executors.newFixedThreadPool(Math.max(1, parallel), DAEMONS); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonDeviceConfig.class);
}
