/*
 * Runs as a Niagara job that reads the controller's diagnostic file over BACnet and hands the
 * bytes to the owning BIrmControllerDiagnostics, which writes them to disk. run first checks that
 * the diagnostics component and its control manager exist. It then reads file
 * READ_DIAGNOSTIC_FILE_ID, passing RETRY_COUNT along. Any failure is logged and the state is set
 * to failed, which success later turns into a failed completion.
 */
package com.honeywell.irmnano.controllerdiagnostics;

import com.honeywell.devicemanager.job.BHonBaseJob;
import com.honeywell.irmnano.util.LexiconUtil;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BDiagnosticFileReadJob extends BHonBaseJob {
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BDiagnosticFileReadJob.class);
  
  /**
   * Null when the job was built with the no-arg constructor; run reports that case as a failure.
   */
  private BIrmControllerDiagnostics irmDiagnosticSubsystems;
  
  private static final int RETRY_COUNT = 3;

  // No-arg constructor required by the type system
  public BDiagnosticFileReadJob() {
  }
  
  public BDiagnosticFileReadJob(BIrmControllerDiagnostics bIrmDiagnosticSubsystems) {
    this.irmDiagnosticSubsystems = bIrmDiagnosticSubsystems;
  }
  
  @Override
  public void run(Context context) throws Exception {
    super.run(context);
    
    if (null == irmDiagnosticSubsystems) {
      log().failed(LexiconUtil.getLexicon().getText("NanoError.FAILED_TO_READ_DIAGNOSTIC_FILE", 
          new Object[] {"", ""}));
      log().failed("Please try again.");
      
      failed(null);
      // The explicit failed state is what the overridden success checks, so the job completes as
      // failed instead of succeeding.
      setJobState(BJobState.failed);
      
      return;
    }
    
    // The diagnostics component fills in its control manager only during a start or stop action. A
    // read requested before either action has run therefore ends here.
    if (null == irmDiagnosticSubsystems.getControlManager()) {
      log().failed(LexiconUtil.getLexicon().getText("diagnostic.not.started"));
      failed(null);
      setJobState(BJobState.failed);
      return;
    }
    try {
      // The bytes read from the device go straight to writeDiagnosticsDataToFile. That method
      // reports its own write errors only to the log, so they do not reach this catch.
      irmDiagnosticSubsystems.writeDiagnosticsDataToFile(irmDiagnosticSubsystems.getControlManager().readBacnetFile(BIrmControllerDiagnostics.READ_DIAGNOSTIC_FILE_ID, RETRY_COUNT));
    } catch (Exception e) {
      log().failed(LexiconUtil.getLexicon().getText("NanoError.FAILED_TO_READ_DIAGNOSTIC_FILE", 
          new Object[] {irmDiagnosticSubsystems.getControlManager().getProgram().getDeviceName(), e.getMessage()}));
      log().failed(e.getMessage() + ". Please try again.");
      failed(e);
      setJobState(BJobState.failed);
    }
  }
  
  /**
   * Maps the state left by run or doCancel. Canceling or canceled completes as canceled, failed
   * completes as failed, and only any other state takes the normal success path.
   */
  @Override public void success() {
    if (getJobState() == BJobState.canceling || 
        getJobState() == BJobState.canceled) {
      complete(BJobState.canceled);
    } else if (getJobState() == BJobState.failed) {
      complete(BJobState.failed);
    } else {
      super.success();
    }
  }
  
  /**
   * Only sets the state; nothing here stops a read already in progress, but success then completes
   * as canceled.
   */
  public void doCancel(Context cx) {
    setJobState(BJobState.canceled);
  }
}
