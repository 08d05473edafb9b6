/*
 * Places Sylk devices and their parameter blocks in a test station's program and checks what the
 * program and the devices derive from them: bus addresses, total power, attaching and deleting
 * parameters, parameter settings and validation. Each test gets a fresh program from
 * SylkTestStation.start and stops the station afterwards. Devices and parameters go in through
 * place and placeInParam, and values that change after a placement are waited for with await
 * instead of read once. attachToATR42 holds the shared setup of a TR42 with one attached parameter
 * block.
 */
package com.honeywell.sylkdevice;

import static com.honeywell.sylkdevice.SylkTestStation.await;
import static com.honeywell.sylkdevice.SylkTestStation.finish;
import static com.honeywell.sylkdevice.SylkTestStation.lastJob;
import static com.honeywell.sylkdevice.SylkTestStation.log;
import static com.honeywell.sylkdevice.SylkTestStation.place;
import static com.honeywell.sylkdevice.SylkTestStation.placeInParam;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.sylk.BSylkDeviceFunctionBlock;
import com.honeywell.irm.sylk.BSylkInOutParam;
import com.honeywell.irm.sylk.BSylkOutParam;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.sylk.BValidateSylkDevicesJob;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BSylkActuatorInputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTR42OccupancyOverrideAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.configuration.BValueFromControllerParam;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BTR42OverrideTypeEnum;
import com.honeywell.sylkdevice.enums.BTR4XWallModuleAddressEnum;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Sylk devices placed in a program, their addresses, power and parameter wiring. */
class SylkDeviceModellingTest
{
  /**
   * The program of the station started for the current test, replaced before each test.
   */
  private BIrmProgram program;

  @BeforeEach
  void start()
  {
    program = SylkTestStation.start();
  }

  @AfterEach
  void stop()
  {
    // Each test stops the station it started, so no device placed here carries over.
    TestStation.stop();
  }

  @Test
  void placedDevicesGetFreeBusAddressesAndAddUpTheirPower()
  {
    // The TR120 needs its model set before it is placed; the other two devices keep their
    // defaults.
    BTR120SylkDeviceForTR75Emulation tr120 = new BTR120SylkDeviceForTR75Emulation();
    tr120.setModel(BSylkDeviceTypeEnum.tr120h_tr75E);
    place("Wall", new BTR75XSylkDevice());
    place("Valve", new BSylkActuatorDevice());
    place("Display", tr120);

    Set<Integer> addresses = new TreeSet<>();
    // Addresses are gathered into a TreeSet, so the check ignores the order the program lists
    // devices in, and a duplicate address would shrink the set and fail it.
    for (BSylkDevice d : program.getSylkDevices()) addresses.add(d.getAddress().getOrdinal());
    assertEquals(Set.of(1, 2, 3), addresses);
    // The total is awaited rather than read once; the three devices must add up to 25 + 4 + 55 =
    // 84.
    await(() -> program.getControlManager().getSylkDetails().getTotalSylkPowerConsumption() == 25 + 4 + 55);
    // Placing devices does not mark the Sylk configuration as downloaded.
    assertFalse(program.getControlManager().getSylkDetails().getIsSylkConfigurationDownloaded());
  }

  @Test
  void attachUnassignedParamsGivesFreeParametersToTheDevice()
  {
    BSylkDeviceFunctionBlock valve = place("Valve", new BSylkActuatorDevice());
    BSylkActuatorInputParam position = new BSylkActuatorInputParam();
    // The parameter is placed on its own, so before attaching its device choice is None, from a
    // range of two entries with one device in the program.
    placeInParam("Position", position);
    await(() -> position.getSylkDevice().getRange().getOrdinals().length == 2);
    assertEquals("None", position.getSylkDevice().getTag());

    // attachUnassignedParams hands the unattached Position to Valve, after which the parameter's
    // tag names that device block.
    valve.attachUnassignedParams();
    await(() -> "Valve".equals(position.getSylkDevice().getTag()));

    // Deleting the device's associated parameters removes the Position block from the folder too.
    valve.deleteAssociatedParams();
    assertNull(SylkTestStation.folder().get("Position"));
  }

  @Test
  void wallModulesTR40TR42AndTR50TakeAHumidityParameter()
  {
    BTR40SylkDevice tr40 = new BTR40SylkDevice();
    BTR42SylkDevice tr42 = new BTR42SylkDevice();
    tr40.setModel(BSylkDeviceTypeEnum.tr40h);
    tr42.setModel(BSylkDeviceTypeEnum.tr42h);
    place("TR40", tr40);
    place("TR42", tr42);
    BSylkDeviceFunctionBlock tr50 = place("TR50", new BTR50SylkDevice3N());
    BHumidityParam humidity = new BHumidityParam();
    placeInParam("Humidity", humidity);
    // Waits until the range has four entries, one more than the three wall modules, before TR50
    // attaches the parameter.
    await(() -> humidity.getSylkDevice().getRange().getOrdinals().length == 4);

    // TR40 and TR42 could take it as well, but the parameter goes to the device that calls
    // attachUnassignedParams.
    tr50.attachUnassignedParams();
    await(() -> "TR50".equals(humidity.getSylkDevice().getTag()));
  }

  /** Places a TR42 wall module and the parameter block, and waits until the block's parameter is attached to the TR42. */
  static BTR42SylkDevice attachToATR42(String name, BComponent block, BSylkParam param)
  {
    BTR42SylkDevice tr42 = new BTR42SylkDevice();
    tr42.setModel(BSylkDeviceTypeEnum.tr42h);
    BSylkDeviceFunctionBlock fb = place("TR42", tr42);
    // The block goes into the same folder as the device under the given name; the TR42 is returned
    // so a caller can change it after the parameter is attached.
    SylkTestStation.folder().add(name, block);
    fb.attachUnassignedParams();
    await(() -> "TR42".equals(param.getSylkDevice().getTag()));
    return tr42;
  }

  @Test
  void aTR42WithoutItsPvidHolderSkipsReadingTheOverrideSetting()
  {
    BOccupancyOverrideCommand override = new BOccupancyOverrideCommand();
    BSylkOutParam block = new BSylkOutParam();
    // The override command is the block's config data, so it is the parameter that gets attached
    // to the TR42.
    block.getSylkConfigData().add("Override", override);
    attachToATR42("Override", block, override);

    // Reading the override setting back from the online device must get past the missing PVID
    // holder without an exception.
    assertDoesNotThrow(() -> override.getTR4XConfig().readAndUpdateParameterValueFromOnlineSylkDevice(SylkUtil.getSylkContainer(override)));
  }

  @Test
  void aTR42OverrideOnTheNetworkBypassTimeReportsEachBypassParamIssueOnce()
  {
    BOccupancyOverrideCommand override = new BOccupancyOverrideCommand();
    BSylkOutParam block = new BSylkOutParam();
    block.getSylkConfigData().add("Override", override);
    attachToATR42("Override", block, override);
    BTR42OccupancyOverrideAdditionalConfig config = override.getTR4XConfig();
    // Network-bypass-time-only together with a bypass time ord that resolves to nothing makes
    // validation report bypass issues.
    config.setOverrideType(BTR42OverrideTypeEnum.make(BTR42OverrideTypeEnum.USE_NETWORK_BYPASS_TIME_ONLY));
    config.setBypassTimeParam(BOrd.make("slot:/NoSuchBypassTime"));

    List<String> issues = config.doValidate();
    // The list is compared with its order-keeping de-duplicated copy, so any issue reported twice
    // fails the check; for example [a, b, a] becomes [a, b] and differs.
    assertEquals(List.copyOf(new LinkedHashSet<>(issues)), issues);
  }

  @Test
  void aValueFromControllerParamStartsOutsideAProgram()
  {
    BValueFromControllerParam param = new BValueFromControllerParam();
    BFolder standalone = new BFolder();
    // The folder sits directly under the station, so no program lies above the parameter.
    Sys.getStation().add("Standalone", standalone);
    standalone.add("Value", param);

    // the host starts it on the add above and logs what started throws; here it is called as the host calls it
    assertDoesNotThrow(param::started);
  }

  @Test
  void aReadWhileANullWriteIsPendingIsPassedOver()
  {
    BNetworkSetpointParam setpoint = new BNetworkSetpointParam();
    BSylkInOutParam block = new BSylkInOutParam();
    block.getSylkConfigData().add("Setpoint", setpoint);
    attachToATR42("Setpoint", block, setpoint).setIsConfigurationDownloaded(true);
    setpoint.setWriteFlag(true);   // its null output was written; the device still holds the value before it

    // A notify of 21 on the output while the write is pending must neither throw nor clear the
    // write flag.
    assertDoesNotThrow(() -> setpoint.notify(setpoint, BSylkInputOutputParam.OUT, BStatus.ok, "", 21f));
    assertTrue(setpoint.getWriteFlag());
  }

  @Test
  void aHumidityParameterTakesAFractionalDefaultSensorOffsetAsTyped() throws Exception
  {
    BHumidityParam humidity = new BHumidityParam();
    placeInParam("Humidity", humidity);
    BTR4XHumidityParamAdditionalConfig config = humidity.getTR4XConfig();

    // typed text is read as the type of the slot's value, as the start's set command does
    BSimple current = (BSimple)config.get(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue);
    // The decoded value replaces the slot's value, and the getter must return 1.5f, not a rounded
    // whole number.
    config.set(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue, (BValue)current.decodeFromString("1.5"));
    assertEquals(1.5f, config.getDefaultSensorOffsetValue());
  }

  @Test
  void aTemperatureUnitChangeKeepsTheDecimalsOfTheAlarmLimits()
  {
    BSylkDeviceFunctionBlock tr50 = place("TR50", new BTR50SylkDevice3N());
    BTemperatureParam temperature = new BTemperatureParam();
    placeInParam("Temperature", temperature);
    tr50.attachUnassignedParams();
    await(() -> "TR50".equals(temperature.getSylkDevice().getTag()));
    // Limits with half degrees are set only after TR50 has taken the parameter.
    temperature.getTR5XConfig().setAlarmLowLimit(65.5);
    temperature.getTR5XConfig().setAlarmHighLimit(85.5);

    // both temperature units resolve to the same unit here, so the limits keep their number
    temperature.setTemperatureUnit(BParameterTempUnitsEnum.celsius);
    // Both limits must come back unchanged, decimals included.
    assertEquals(65.5, temperature.getTR5XConfig().getAlarmLowLimit());
    assertEquals(85.5, temperature.getTR5XConfig().getAlarmHighLimit());
  }

  @Test
  void aDeviceWithoutAddressIsDownWithTheUnassignedFault()
  {
    BSylkActuatorDevice valve = new BSylkActuatorDevice();
    place("Valve", valve);
    // -1 is the address a device gets when no bus address is free; setting it directly must mark
    // the device down.
    valve.setAddress(BTR4XWallModuleAddressEnum.make(-1));
    assertEquals(BStatus.DOWN, valve.getStatus().getBits() & BStatus.DOWN);
    // The fault cause begins with the unassigned-fault key, and only its first space-separated
    // word is compared.
    assertEquals("sylk.device.address.unassigned.fault.message", valve.getFaultCause().split(" ")[0]);
  }

  @Test
  void theBusTakesFifteenAddressesButValidationAtMostFourteenDevices()
  {
    BSylkDeviceFunctionBlock last = null;
    // Fifteen devices are placed, each taking a free bus address; last keeps the fifteenth block
    // for the validation below.
    for (int i = 1; i <= 15; i++) last = place("Valve" + i, new BSylkActuatorDevice());
    BSylkActuatorDevice extra = new BSylkActuatorDevice();
    // A sixteenth device is added through its own block straight into the folder and awaited until
    // the program lists it; with every address taken it must get -1.
    BSylkDeviceFunctionBlock fb = new BSylkDeviceFunctionBlock();
    fb.getSylkConfigData().add("Valve16", extra);
    SylkTestStation.folder().add("Valve16", fb);
    await(() -> program.getSylkDevice("Valve16") == extra);
    assertEquals(-1, extra.getAddress().getOrdinal());
    // It is removed again, so the validation below sees the fifteen addressed devices and fails on
    // the limit of 14 devices.
    SylkTestStation.folder().remove("Valve16");

    last.validateSylkDevice();
    BValidateSylkDevicesJob job = finish(lastJob(BValidateSylkDevicesJob.class));
    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(log(job).contains("SylkDevice.max.devices 14"), log(job));
  }
}
