package com.honeywell.honIrmConfig.ux;

import static com.honeywell.irmnano.commands.DeviceManager.device;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * B17: the peripheral summary view's RPCs on the start's Irm1: the unitary controller's data as the
 * view asks for it by the device's handle. (The peripheral query itself, properties 1117-1119 of
 * the peripheral file object, waits for the controller stand-in: requests-integ2.md, uijobs 1.)
 */
class PeripheralSummaryTest
{
  @Test
  void unitaryControllerData()
  {
    BIrmBacnetDevice irm1 = device("Irm1");
    Map<String, Object> request = Map.of("myJSON", Map.of("handle", String.valueOf(irm1.getHandle())));
    JsonObject data = BPeripheralRPC.getUnitaryControllerData(request, null);
    assertEquals(BPeripheralRPC.checkControllerVersion(irm1.getFirmwareVersion().toString()), data.get("isPropVersion").getAsBoolean());
    assertEquals(false, data.get("Status").getAsBoolean());
    assertEquals(irm1.getIrmSynchStatus(), data.get("irmSyncState").getAsString());
  }

  @Test
  void controllerVersionGate()
  {
    assertEquals(true, BPeripheralRPC.checkControllerVersion("3.2.0.1"));
    assertEquals(true, BPeripheralRPC.checkControllerVersion("2.0.8.32"));
    assertEquals(false, BPeripheralRPC.checkControllerVersion("2.0.8.31"));
  }
}
