/*
 * Builds a fresh Irm1 test station for each test, places a BACnet numeric value block in its
 * periodic program and teaches the program to the simulated controller. It then runs the sync that
 * copies parameters from the device into the application. One test writes a present value into the
 * controller and expects it as the block's DefaultValue. The other clears the controller first and
 * expects the sync to refuse with a specific error code.
 */
package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.TestStation.controller;
import static com.honeywell.irmnano.TestStation.program;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.periodic;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.honeywell.irm.bacnetobjects.BBacnetNumericValue;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.util.BTeachToControllerArguments;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import com.tridium.bacnet.asn.AsnUtil;
import javax.baja.sys.BFloat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The present values of the controller's BACnet objects become the default values of their blocks. */
class SyncBacnetParametersTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  @Test
  void presentValueOfTheControllerBecomesTheDefault() throws Exception
  {
    BIrmControlManager cm = program("Irm1").getControlManager();
    BBacnetNumericValue av = new BBacnetNumericValue();
    periodic(program("Irm1")).add("Setpoint", av);
    cm.runTeachToController(new BTeachToControllerArguments(), null);
    // The teach gives the block a BACnet instance number, and getBOID reads it back so the write
    // below can address the same controller object. In the BACnet standard, object type 2 is
    // analog-value and property 85 is present-value.
    Integer boid = cm.getBOID(av);
    assertNotNull(boid);

    // the controller's analog value got 21.5 (e.g. written by a BACnet client)
    controller("Irm1").writeProperty(BBacnetObjectIdentifier.make(2, boid), 85, -1, AsnUtil.toAsnReal(21.5f), 16);
    // The sync reads 21.5 back from the controller and stores it as a float, so the expected value
    // is BFloat 21.5f, not a double.
    cm.runSyncBacnetParametersFromDeviceToApplication(new BIrmOperationsMonitorJob());
    assertEquals(BFloat.make(21.5f), ((BIrmParameter)av.get("DefaultValue")).getValue());
  }

  @Test
  void clearedControllerHasNothingToSync() throws Exception
  {
    BIrmControlManager cm = program("Irm1").getControlManager();
    periodic(program("Irm1")).add("Setpoint", new BBacnetNumericValue());
    cm.runTeachToController(new BTeachToControllerArguments(), null);
    // The block stays in the program but the controller is emptied, so the sync has no device
    // values to read and throws CANT_UPDATE_FROM_EMPTY_CONTROLLER.
    cm.runClearController();
    IrmProgramException e = assertThrows(IrmProgramException.class,
        () -> cm.runSyncBacnetParametersFromDeviceToApplication(new BIrmOperationsMonitorJob()));
    assertEquals(NanoError.CANT_UPDATE_FROM_EMPTY_CONTROLLER, e.getNanoError());
  }
}
