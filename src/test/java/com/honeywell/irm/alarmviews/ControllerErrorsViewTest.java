/*
 * Drives the controller errors view's server-side call handler directly against devices added to a
 * test station, passing null for the call arguments it does not use here. Each test builds a fresh
 * station, adds devices by model, and then changes their state. It sets the sync status text,
 * unbinds the controller to take the device offline, or plants alarm entries. It then checks the
 * status code, the stored error entries and the per-device auto refresh settings. The station is
 * stopped once, after the last test.
 */
package com.honeywell.irm.alarmviews;

import static com.honeywell.irmnano.TestStation.await;
import static com.honeywell.irmnano.TestStation.controller;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.alarmviews.serversidecall.BControllerErrorsViewServerSideCallHandler;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BControllerErrorViewDetail;
import com.honeywell.irmnano.manager.BControllerErrorViewDetails;
import com.honeywell.irmnano.manager.BErrorTypeEnum;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BRefInOutFBBackupDetails;
import com.honeywell.irmnano.manager.NanoSyncState;
import com.honeywell.irmnano.util.LexiconUtil;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The controller errors view's server-side calls: the status code that tells the view whether
 * errors can be read (0 yes, 1 offline, 2 not commissioned), the error details, the auto refresh.
 */
class ControllerErrorsViewTest
{
  @AfterAll
  static void stop() { TestStation.stop(); }

  /**
   * One handler instance serves every test and every device; each call names the device it acts on
   * as its first argument.
   */
  private static final BControllerErrorsViewServerSideCallHandler VIEW = BControllerErrorsViewServerSideCallHandler.INSTANCE;

  /**
   * Unwraps the status code the view would receive for d as an int.
   */
  static int code(BIrmBacnetDevice d)
  {
    return VIEW.checkDeviceStatusAndPassErrorCodeToUI(d, null, null).getInt();
  }

  @Test
  void statusCodeDetailsAndAutoRefresh()
  {
    TestStation.build();
    BIrmBacnetDevice d = TestStation.add("Err1", "RL1644MS24NM");
    assertEquals(2, code(d)); // not in sync with the station
    // The sync status is stored as its lexicon display text, so it is set through the same lookup;
    // with it in sync and the device online the code drops from 2 to 0.
    d.setIrmSynchStatus(LexiconUtil.getDisplayText(NanoSyncState.IN_SYNC));
    assertEquals(0, code(d));
    assertTrue(VIEW.getErrorDetailsFromIrmDevice(d, null, null) instanceof BControllerErrorViewDetails);

    // The rate is saved as the text 7 and must come back as the number 7.
    VIEW.saveAutoRefreshRate(d, BString.make("7"), null);
    assertEquals(7, VIEW.getUpdatedAutoRefreshRate(d, null, null).getInt());
    // Enable is set both ways so that a result stuck at true, or stuck at false, fails one of the
    // two asserts.
    VIEW.saveEnableAutoRefreshSelection(d, BBoolean.TRUE, null);
    assertTrue(VIEW.enableDisableAutoRefresh(d, null, null).getBoolean());
    VIEW.saveEnableAutoRefreshSelection(d, BBoolean.FALSE, null);
    assertFalse(VIEW.enableDisableAutoRefresh(d, null, null).getBoolean());

    // Unbinding and then pinging lets the device find its controller unreachable; await polls
    // isDeviceOffline for up to 5000 ms so the code is read only after the flag is set.
    controller("Err1").unbind();
    d.ping();
    await(d::isDeviceOffline, 5000);
    assertEquals(1, code(d)); // offline comes before anything else
  }

  @Test
  void failedRefInRequestKeepsTheNetworkAlarm()
  {
    TestStation.build();
    BIrmBacnetDevice d = TestStation.add("Err2", "RL1644MS24NM");
    d.setIrmSynchStatus(LexiconUtil.getDisplayText(NanoSyncState.IN_SYNC));
    // The backup entry and the network-error alarm are both added under the key RefIn1, which
    // pairs the block with its alarm.
    BRefInOutFBBackupDetails refIn = new BRefInOutFBBackupDetails();
    refIn.setNameOfTheBlock("RefIn1");
    refIn.setFbType(0x10e);
    refIn.setNanoOrdOfTheComponent("[1.5]");
    refIn.setParentOrd("[1]");
    d.getErrorBackupComponents().add("RefIn1", refIn);
    BControllerErrorViewDetail alarm = new BControllerErrorViewDetail();
    alarm.setErrorType(BErrorTypeEnum.NetworkError.toString());
    d.getControllerErrorDetails().add("RefIn1", alarm);

    controller("Err2").unbind();   // the request for the RefIn's value fails
    // Only the call's effect on the stored alarms matters; its result is ignored.
    VIEW.getErrorDetailsFromIrmDevice(d, null, null);
    // The request for the RefIn's value fails, and that must leave the alarm in place rather than
    // remove it.
    assertNotNull(d.getControllerErrorDetails().get("RefIn1"));
  }

  @Test
  void autoRefreshOfTwoDevicesIsStoppedEachOnItsOwn() throws InterruptedException
  {
    TestStation.build();
    // Adds both devices and returns the one named first; the second is fetched by its name.
    BIrmBacnetDevice a = TestStation.add("Err3", "RL1644MS24NM", "Err4", "RL1644MS24NM");
    BIrmBacnetDevice b = TestStation.device("Err4");
    for (BIrmBacnetDevice d : new BIrmBacnetDevice[] {a, b})
    {
      // Each device gets its own refresh task at rate 1.
      VIEW.saveAutoRefreshRate(d, BString.make("1"), null);
      VIEW.rescheduleAutoRefreshTask(d, null, null);
    }
    VIEW.cancelAutoRefreshTask(a, null, null);   // the view of Err3 is closed
    // The pause lets the cancellation of Err3's task take effect before the stale alarms are
    // planted, so that a refresh already under way cannot remove them.
    Thread.sleep(300);
    for (BIrmBacnetDevice d : new BIrmBacnetDevice[] {a, b})
    {
      BControllerErrorViewDetail alarm = new BControllerErrorViewDetail();
      alarm.setErrorType(BErrorTypeEnum.BacnetError.toString());   // cleared by the next refresh, the controller has no event
      d.getControllerErrorDetails().add("Old", alarm);
    }
    // The wait gives Err4's still-running task time to refresh and drop its Old entry; that task
    // is then cancelled so it does not outlive the test.
    Thread.sleep(2500);
    VIEW.cancelAutoRefreshTask(b, null, null);
    // Err3 keeps its entry and Err4 loses it, which shows that cancelling one device's task left
    // the other running.
    assertNotNull(a.getControllerErrorDetails().get("Old"));
    assertNull(b.getControllerErrorDetails().get("Old"));
  }
}
