package com.honeywell.sylkdevice;

import static com.honeywell.sylkdevice.SylkTestStation.finish;
import static com.honeywell.sylkdevice.SylkTestStation.place;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.sylk.BSylkDevicesPingJob;

import javax.baja.job.BJobState;
import javax.baja.status.BStatus;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Sylk bus ping through the controller. The program's pingSylkDevices action asks for a
 * licensed brand first (refused on this host), so the ping job it submits is submitted here
 * directly. The job waits the two minutes the controller is given to ping the bus.
 */
class SylkBusPingTest
{
  private BIrmProgram program;

  @BeforeEach
  void start()
  {
    program = SylkTestStation.start();
  }

  @AfterEach
  void stop()
  {
    TestStation.stop();
  }

  @Test
  void pingFindsTheDevicesOnTheBusAndChecksTheirVersion()
  {
    BSylkActuatorDevice found = new BSylkActuatorDevice();
    BSylkActuatorDevice missing = new BSylkActuatorDevice();
    BSylkActuatorDevice older = new BSylkActuatorDevice();
    place("Found", found);
    place("Missing", missing);
    place("Older", older);
    // an actuator answers model 1, version 17.0 (what the tool expects of it); "Older" runs major version 16
    SylkTestStation.controller().putSylkDevice(found.getAddress().getOrdinal(), 1, 17, 0);
    SylkTestStation.controller().putSylkDevice(older.getAddress().getOrdinal(), 1, 16, 0);
    // The action yields nothing here, so the job is submitted directly below.
    assertNull(program.pingSylkDevices());

    BSylkDevicesPingJob job = new BSylkDevicesPingJob(program);
    job.submit(null);
    // The limit given to finish must outlast the job's two minute wait.
    assertEquals(BJobState.success, finish(job, 150).getJobState());

    assertEquals(BStatus.ok, found.getStatus());
    assertEquals("", found.getFaultCause());
    // getBits is compared whole, so no status bit other than DOWN may be set.
    assertEquals(BStatus.DOWN, missing.getStatus().getBits());
    assertEquals("sylk.device.not.found", missing.getFaultCause());
    assertEquals(BStatus.DOWN, older.getStatus().getBits());
    assertEquals("sylk.device.not.compatible", older.getFaultCause());
  }
}
