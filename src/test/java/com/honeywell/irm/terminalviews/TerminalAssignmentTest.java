/*
 * Drives the terminal assignment handler against one added controller that both tests share, so
 * the second test reads whatever pin the first may have saved. Setup builds the station, adds the
 * device and puts a UIO terminal block named Temp into the program's on-board IO folder. temp()
 * reads that block back through the device's IO components, and assign() builds the component the
 * view would send, mapping a block name to a pin. A save is answered before the pin changes, so
 * the test polls for the new pin before it asserts.
 */
package com.honeywell.irm.terminalviews;

import static com.honeywell.irmnano.TestStation.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.honeywell.irm.physicalpoints.BUioTerminal;
import com.honeywell.irm.terminalviews.serversidecall.BTerminalAssignmentServerSideCallHandler;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIOFunctionBlockDetails;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The terminal assignment view's server-side calls on a 16 UIO / 4 SSR / 4 RO controller with
 * one UIO block in its on-board IO folder: model details, the terminals with the blocks they can
 * take, and the save of a new assignment (refused while a communication job runs on the device).
 */
class TerminalAssignmentTest
{
  /**
   * The station is built once for the class, so it is stopped once, after both tests.
   */
  @AfterAll
  static void stop() { TestStation.stop(); }

  private static final BTerminalAssignmentServerSideCallHandler VIEW = BTerminalAssignmentServerSideCallHandler.INSTANCE;
  private static BIrmBacnetDevice device;

  @BeforeAll
  static void deviceWithOneUioBlock()
  {
    TestStation.build();
    // TestStation.add returns the first device it was given, here the only one.
    device = TestStation.add("Term1", "RL1644MS24NM");
    ((BComponent)device.getIrmProgram().get(SlotPath.escape("On board IO"))).add("Temp", new BUioTerminal());
  }

  static BIOFunctionBlockDetails temp()
  {
    return (BIOFunctionBlockDetails)device.getIoComponents().get("Temp");
  }

  static BComponent assign(String pin)
  {
    BComponent fromView = new BComponent();
    fromView.add("Temp", BString.make(pin));
    return fromView;
  }

  @Test
  void modelTerminalsAndSave()
  {
    assertEquals(7, VIEW.getCurrentDeviceModelDetails(device, null, null).getInt()); // 16 UIO, 4 SSR, 4 RO, 24 V
    BComponent terminals = VIEW.getFunctionBlockNameSupportedForEachTerminal(device, null, null);
    assertEquals(24, terminals.getPropertiesArray().length);
    // Terminal entries are keyed by the pin and the block it holds, joined by a tilde and
    // slot-escaped, so this key becomes UIO-3~Temp after the save.
    BComponent uio3 = (BComponent)terminals.get(SlotPath.escape("UIO-3~Unassigned"));
    assertEquals("Unassigned", uio3.get("Temp").toString());

    // A null answer means the save was accepted, but the pin changes later, so the test waits up
    // to ten seconds for it.
    assertNull(VIEW.saveChangedTerminalAndRespond(device, assign("UIO-3"), null));
    await(() -> "UIO-3".equals(temp().getPinSlot()), 10000);
    assertEquals("UIO-3", temp().getPinSlot());
    terminals = VIEW.getFunctionBlockNameSupportedForEachTerminal(device, null, null);
    assertEquals("UIO-3", ((BComponent)terminals.get(SlotPath.escape("UIO-3~Temp"))).get("Temp").toString());
  }

  @Test
  void saveIsRefusedWhileAJobTalksToTheController()
  {
    // The pin is read first, so the final check proves the refused save changed nothing, whatever
    // the earlier test left.
    String before = temp().getPinSlot();
    NanoJobContext teach = device.getNanoJobManager().create(NanoJobContext.Operation.TEACH, false, Logger.getLogger("test"), "Term1");
    try
    {
      BString answer = VIEW.saveChangedTerminalAndRespond(device, assign("UIO-5"), null);
      assertEquals(LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING), answer.getString());
    }
    finally
    {
      // The job is ended in finally, so it does not stay open on the device when the assertion
      // fails.
      teach.success(null);
    }
    assertEquals(before, temp().getPinSlot());
  }
}
