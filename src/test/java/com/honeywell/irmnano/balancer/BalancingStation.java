package com.honeywell.irmnano.balancer;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.BIrmBatchOperationJob;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoJobContext;

import javax.baja.job.BJobService;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;

/**
 * VAV devices (VAV_MODEL) on the start's station (TestStation): their balancing objects, the wiresheet objects a VAV
 * application has (BACnet numeric values in the periodic program) and batch jobs on them.
 */
final class BalancingStation
{
  /**
   * The model given to TestStation.add for every VAV in these tests.
   */
  static final String VAV_MODEL = "VA75M24NM";

  private BalancingStation() {}

  static BIrmControlManager manager(BIrmBacnetDevice d)
  {
    return d.getIrmProgram().getControlManager();
  }

  static BGlobalBalancingObject balancing(BIrmBacnetDevice d)
  {
    return manager(d).getGlobalBalancingObject();
  }

  /** Adds (or returns) a BACnet numeric value block of that name in the periodic program, with that object instance. */
  static BNanoFunctionBlock numericValue(BIrmBacnetDevice d, String name, int instance)
  {
    BIrmProgram p = d.getIrmProgram();
    BComponent folder = (BComponent)p.get(SlotPath.escape("Periodic program"));
    // An existing block is returned as it is, with its instance unchanged, so tests on the same
    // device share one block per name.
    if (folder.get(name) instanceof BNanoFunctionBlock) return (BNanoFunctionBlock)folder.get(name);
    BNanoFunctionBlock fb = (BNanoFunctionBlock)Sys.getType("honIrmControl:BacnetNumericValue").getInstance();
    folder.add(name, fb);
    fb = (BNanoFunctionBlock)folder.get(name);
    fb.getBacnetObjectInstance().setValue(BInteger.make(instance));
    return fb;
  }

  /** The block's default value (its DefaultValue parameter, as a user edits it on the wiresheet). */
  static float defaultValue(BNanoFunctionBlock fb)
  {
    // Assumes the DefaultValue parameter holds a BFloat.
    return ((BFloat)((BIrmParameter)fb.get("DefaultValue")).getValue()).getFloat();
  }

  static void setDefaultValue(BNanoFunctionBlock fb, float value)
  {
    ((BIrmParameter)fb.get("DefaultValue")).setValue(BFloat.make(value));
  }

  /** A batch job configuration for that operation on those devices. */
  static BIrmBatchJobConfig batch(NanoJobContext.Operation operation, BIrmBacnetDevice... devices)
  {
    BIrmBatchJobConfig config = new BIrmBatchJobConfig();
    // The operation is stored by ordinal, so reordering NanoJobContext.Operation changes what is
    // stored.
    config.setIrmBatchOperation(operation.ordinal());
    BVector list = new BVector();
    // The trailing "?" lets the vector generate a unique slot name for each device.
    for (BIrmBacnetDevice d : devices) list.add("Dev_?", BString.make(d.getIdentification()));
    config.setDeviceList(list);
    return config;
  }

  /** The batch job last submitted, once it has ended. */
  static BIrmBatchOperationJob lastBatchJob(int before)
  {
    // Waits up to 10 s for a new job to appear, then up to a minute for it to end.
    TestStation.await(() -> batchJobCount() > before, 10000);
    BIrmBatchOperationJob[] jobs = BJobService.getService().getChildren(BIrmBatchOperationJob.class);
    // The last child is taken to be the job just submitted.
    return TestStation.ended(jobs[jobs.length - 1]);
  }

  static int batchJobCount()
  {
    return BJobService.getService().getChildren(BIrmBatchOperationJob.class).length;
  }

  /** All log lines of a job, one text. */
  static String log(javax.baja.job.BJob job)
  {
    StringBuilder sb = new StringBuilder();
    for (javax.baja.job.JobLogItem i : job.log().getItems()) sb.append(i).append('\n');
    return sb.toString();
  }
}
