package com.honeywell.sylkdevice;

import com.honeywell.irm.sylk.BSylkDeviceFunctionBlock;
import com.honeywell.irm.sylk.BSylkInParam;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.sylkdevice.configuration.BSylkParam;

import java.util.function.BooleanSupplier;

import javax.baja.job.BJob;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

import standin.controller.NanoController;

/**
 * The start's station (TestStation) with Sylk devices placed in Irm1's program as the program places them: a
 * Sylk device block in the "Periodic program" folder holding the device in its sylkConfigData, a Sylk parameter
 * block holding its parameter the same way.
 */
final class SylkTestStation
{
  private SylkTestStation() {}

  /** Builds the station; @return Irm1's program. */
  static BIrmProgram start()
  {
    // Builds a new station on every call; the program is always the one named Irm1.
    TestStation.build();
    return program();
  }

  static BIrmProgram program()
  {
    return TestStation.program("Irm1");
  }

  static NanoController controller()
  {
    return TestStation.controller("Irm1").getNano();
  }

  static BComponent folder()
  {
    // The folder name contains a space, so it is escaped into a slot name.
    return (BComponent)program().get(SlotPath.escape("Periodic program"));
  }

  /** Adds a Sylk device block named like its device and waits until the program has set it up. */
  static BSylkDeviceFunctionBlock place(String name, BSylkDevice device)
  {
    BSylkDeviceFunctionBlock fb = new BSylkDeviceFunctionBlock();
    fb.getSylkConfigData().add(name, device);
    folder().add(name, fb);
    // Setup is asynchronous: the address ordinal is 0 until the program assigns one and registers
    // the device under its name.
    await(() -> device.getAddress().getOrdinal() != 0 && program().getSylkDevice(name) == device);
    return fb;
  }

  /** Adds a Sylk input parameter block holding the parameter; its device choice is filled by the program. */
  static BSylkInParam placeInParam(String name, BSylkParam param)
  {
    BSylkInParam fb = new BSylkInParam();
    fb.getSylkConfigData().add(name, param);
    folder().add(name, fb);
    return fb;
  }

  /** Waits (up to 20 s) for the job to end. */
  static <J extends BJob> J finish(J job)
  {
    return finish(job, 20);
  }

  static <J extends BJob> J finish(J job, int seconds)
  {
    // Ordinal 0 is not running either, so it is excluded; otherwise this could return before the
    // job starts.
    await(() -> !job.getJobState().isRunning() && job.getJobState().getOrdinal() != 0, seconds);
    return job;
  }

  /** The job of that type the station's job service got last (waits for it to be submitted). */
  static <J extends BJob> J lastJob(Class<J> type)
  {
    BComponent service = (BComponent)BOrd.make("slot:/Services/JobService").get(Sys.getStation());
    // Returns as soon as any job of the type exists, so an earlier job of the same type would be
    // returned instead; this relies on a fresh station per test.
    await(() -> service.getChildren(type).length > 0);
    J[] jobs = service.getChildren(type);
    // The last child is taken as the newest job.
    return jobs[jobs.length - 1];
  }

  /** The texts of a job's log. */
  static String log(BJob job)
  {
    StringBuilder sb = new StringBuilder();
    for (JobLogItem item : job.log().getItems()) sb.append(item).append('\n');
    return sb.toString();
  }

  static void await(BooleanSupplier done)
  {
    await(done, 20);
  }

  static void await(BooleanSupplier done, int seconds)
  {
    // Deadline in milliseconds; the long multiplication keeps large second counts from overflowing
    // int.
    long until = System.currentTimeMillis() + seconds * 1000L;
    while (!done.getAsBoolean())
    {
      // The condition is checked before the deadline, so a condition that is already met passes at
      // once.
      if (System.currentTimeMillis() > until) throw new AssertionError("timed out");
      try { Thread.sleep(20); }
      catch (InterruptedException e) { Thread.currentThread().interrupt(); throw new AssertionError(e); }
    }
  }
}
