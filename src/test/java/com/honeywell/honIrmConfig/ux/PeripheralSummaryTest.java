/*
 * Calls BPeripheralRPC the way the peripheral summary view does, against unitary controllers built
 * by TestStation whose simulated nano carries Sylk devices. Every request carries the controller's
 * handle as a string under myJSON.handle. Each test builds its own station, and TestStation.stop
 * runs once after all of them.
 */
package com.honeywell.honIrmConfig.ux;

import static com.honeywell.irmnano.TestStation.controller;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The peripheral summary view's RPCs, as the view calls them for a unitary controller with
 * two devices on its Sylk bus: the controller's data, the peripheral status (which asks the
 * controller to collect its peripherals' details), then the details.
 */
class PeripheralSummaryTest
{
  @AfterAll
  static void stop() { TestStation.stop(); }

  @Test
  void controllerStatusThenPeripherals() throws Exception
  {
    TestStation.build();
    BIrmBacnetDevice d = TestStation.add("Per1", "RL1644MS24NM");
    // The reads below show the putSylkDevice arguments as address, model, then firmware major and
    // minor: 42 with 1, 2 reads back as model 42, version 1.2.
    controller("Per1").getNano().putSylkDevice(3, 42, 1, 2);
    controller("Per1").getNano().putSylkDevice(5, 43, 2, 0);

    // The handle is passed as its string form in a nested map, the request shape every RPC here is
    // given.
    Map<String, Object> request = Map.of("myJSON", Map.of("handle", String.valueOf(d.getHandle())));
    JsonObject data = BPeripheralRPC.getUnitaryControllerData(request, null);
    assertEquals(true, data.get("isPropVersion").getAsBoolean()); // firmware 3.2.0.1 >= 2.0.8.32
    assertEquals(false, data.get("Status").getAsBoolean());        // not down

    // Peripheral status is asked for before the details; a reply without peripheralStatus counts
    // as ready.
    assertFalse(BPeripheralRPC.getPeripheralStatus(request, null).has("peripheralStatus")); // collected at once: ready

    // The details reply is a two-element array: a status object first, then the list of
    // peripherals.
    JsonArray answer = JsonParser.parseString(BPeripheralRPC.getPeripheralDatas(request, null)).getAsJsonArray();
    assertEquals(2, answer.size(), answer.toString());
    assertEquals(2, answer.get(0).getAsJsonObject().get("peripheralDataStatus").getAsInt()); // ready
    JsonArray peripherals = answer.get(1).getAsJsonArray();
    assertEquals(2, peripherals.size());
    // The device put at address 3 is listed first.
    JsonObject first = peripherals.get(0).getAsJsonObject();
    assertEquals("3", first.get("Address").getAsString());
    assertEquals("Sylk", first.get("Protocol").getAsString());
    assertEquals("42", first.get("ModelName").getAsString());
    assertEquals("1.2", first.get("FwVersion").getAsString());
  }

  @Test
  void peripheralsComeFromTheControllerAskedFor() throws Exception
  {
    TestStation.build();
    // Two controllers; only PerA has a Sylk device.
    BIrmBacnetDevice a = TestStation.add("PerA", "RL1644MS24NM", "PerB", "RL1644MS24NM");
    controller("PerA").getNano().putSylkDevice(3, 42, 1, 2);
    Map<String, Object> forA = Map.of("myJSON", Map.of("handle", String.valueOf(a.getHandle())));
    Map<String, Object> forB = Map.of("myJSON", Map.of("handle", String.valueOf(TestStation.device("PerB").getHandle())));

    BPeripheralRPC.getUnitaryControllerData(forA, null);
    // Opening PerB in between must not make later PerA calls answer for PerB.
    BPeripheralRPC.getUnitaryControllerData(forB, null); // another user opens the other controller
    assertFalse(BPeripheralRPC.getPeripheralStatus(forA, null).has("peripheralStatus"));

    JsonArray answer = JsonParser.parseString(BPeripheralRPC.getPeripheralDatas(forA, null)).getAsJsonArray();
    assertEquals(2, answer.size(), answer.toString());
    // PerA's list holds its own device, model 42.
    assertEquals("42", answer.get(1).getAsJsonArray().get(0).getAsJsonObject().get("ModelName").getAsString());
  }

  @Test
  void controllerVersionGate()
  {
    assertEquals(true, BPeripheralRPC.checkControllerVersion("2.0.8.32"));
    assertEquals(false, BPeripheralRPC.checkControllerVersion("2.0.8.31"));
  }
}
