package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.TestStation.controller;
import static com.honeywell.irmnano.TestStation.program;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.addTwoLinkedBlocks;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.items;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.periodic;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.util.BIrmModbusBaudrate;
import com.honeywell.irmnano.util.BTeachToControllerArguments;

import java.util.Map;
import java.util.function.IntSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * In immediate mode each edit of a taught program goes to the controller at once, once the
 * sync-state monitor has found the controller in sync with the project; on demand it waits for the
 * next teach.
 */
class ImmediateModeTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  static int await(IntSupplier value, int expected) throws InterruptedException
  {
    for (long until = System.currentTimeMillis() + 5000; value.getAsInt() != expected && System.currentTimeMillis() < until; ) Thread.sleep(20);
    return value.getAsInt();
  }

  static int inController() { return controller("Irm1").getNano().countChildren(); }

  void teach(BEditModeEnum mode) throws Exception
  {
    BIrmControlManager cm = program("Irm1").getControlManager();
    addTwoLinkedBlocks(program("Irm1"));
    cm.setTeachingMode(mode);
    cm.runTeachToController(new BTeachToControllerArguments(), null);
    for (long until = System.currentTimeMillis() + 5000; !cm.getIsSynchronized() && System.currentTimeMillis() < until; ) Thread.sleep(20);
    assertTrue(cm.getIsSynchronized());
  }

  @Test
  void addAndRemoveGoToTheControllerAtOnce() throws Exception
  {
    teach(BEditModeEnum.immediate);
    int taught = items(program("Irm1"));
    periodic(program("Irm1")).add("AddC", new BAdd());
    assertEquals(taught + 1, await(ImmediateModeTest::inController, taught + 1));
    periodic(program("Irm1")).remove("AddC");
    assertEquals(taught, await(ImmediateModeTest::inController, taught));
  }

  /** The controller-level settings (daylight saving, Modbus) go with the environment. */
  @Test
  void settingsEditsGoToTheControllerAtOnce() throws Exception
  {
    teach(BEditModeEnum.immediate);
    BIrmControlManager cm = program("Irm1").getControlManager();
    String modbus = environment().get("\u0005");
    cm.getDayLightSavings().setEnable(true);
    cm.getModbusDetails().setModbusBaudrate(BIrmModbusBaudrate.make(2));
    String daylightSaving = EnvironmentDetailsHelper.getDayLightSavingDetails(cm);
    assertEquals(1, await(() -> daylightSaving.equals(environment().get("\u0006")) && !modbus.equals(environment().get("\u0005")) ? 1 : 0, 1));
  }

  /** Quick settings edits, as a property sheet commits them, end with the last in the controller (a race: many tries). */
  @Test
  void quickSettingsEditsEndWithTheLast() throws Exception
  {
    teach(BEditModeEnum.immediate);
    BIrmControlManager cm = program("Irm1").getControlManager();
    for (int round = 0; round < 60; round++)
    {
      for (int i = 1; i <= 40; i++)
      {
        cm.getDayLightSavings().setOffSetMinutes((round * 40 + i) % 100 + 1);
        for (long next = System.nanoTime() + 50_000; System.nanoTime() < next; ) Thread.onSpinWait();   // 50 us apart
      }
      String last = EnvironmentDetailsHelper.getDayLightSavingDetails(cm);
      assertEquals(1, await(() -> last.equals(environment().get("\u0006")) ? 1 : 0, 1), "round " + round);
    }
  }

  static Map<String, String> environment() { return controller("Irm1").getNano().getEnvironment(); }

  /** checkAddFunctionBlock: the model takes 2000 folders and blocks (ModelFeatureCompatibility.xml). */
  @Test
  void programTakesAThousandBlocks()
  {
    for (int i = 0; i < 1000; i++) periodic(program("Irm1")).add("Add" + i, new BAdd());
    assertEquals(1000, program("Irm1").getControlManager().getNumberOfFunctionBlocks());
  }

  @Test
  void onDemandEditsWaitForTheTeach() throws Exception
  {
    teach(BEditModeEnum.onDemand);
    int taught = items(program("Irm1"));
    periodic(program("Irm1")).add("AddC", new BAdd());
    Thread.sleep(300);
    assertEquals(taught, inController());
    program("Irm1").getControlManager().runTeachToController(new BTeachToControllerArguments(), null);
    assertEquals(taught + 1, inController());
  }
}
