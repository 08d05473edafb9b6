/*
 * Each test builds its own station and adds wall-module blocks to Irm1's Periodic program. The
 * TR42 tests check that the chosen model adds or drops the humidity sensor, that expert mode
 * flattens and then restores the property folders, and that the setpoint limits return to their
 * defaults when they would cross or leave their range. The HVAC test maps a model to a proxy file
 * name, then follows a model change through to the file the controller holds after a teach in
 * immediate mode. The last test counts wall modules against the hardware validator's limit.
 */
package com.honeywell.irm.wallmodule;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.Irm1Program;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BEditModeEnum;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.HwCompatibilityValidator;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Wall-module blocks in Irm1's program: the Sylk TR42 (model, expert mode, setpoint limits) and
 * the HVAC wall-module configuration (model -> proxy file sent to the controller).
 */
class WallModuleTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  /**
   * Slot names with spaces are escaped before lookup, so each get here uses the escaped form.
   */
  static final String HUMIDITY = SlotPath.escape("Humidity Sensor");

  @Test
  void tr42ModelAndExpertMode() throws Exception
  {
    BSylkWallModTr42 tr42 = Irm1Program.add("Periodic program", "Tr42", new BSylkWallModTr42());
    assertNull(tr42.get(HUMIDITY));   // TR42 (Temp) has no humidity sensor
    BEnumRange models = ((BDynamicEnum)tr42.getModel().getValue()).getRange();
    tr42.getModel().setValue(BDynamicEnum.make(1, models));   // TR42-H
    assertNotNull(tr42.get(HUMIDITY));

    tr42.expertModeToggle();   // every property flat on the block
    assertNull(tr42.get(SlotPath.escape("General Settings")));
    tr42.expertModeToggle();
    assertNotNull(tr42.get(SlotPath.escape("General Settings")));
    // The humidity sensor is still there after two toggles because the model is still ordinal 1.
    assertNotNull(tr42.get(HUMIDITY));
  }

  @Test
  void tr42SetpointLimitsStayOrderedAndInRange() throws Exception
  {
    BSylkWallModTr42 tr42 = Irm1Program.add("Periodic program", "Tr42", new BSylkWallModTr42());
    // 18 and 24 lie inside the default range 13 to 29 and are in order, so both are kept.
    tr42.getSetpointLowLimit().setValue(BInteger.make(18));
    tr42.getSetpointHighLimit().setValue(BInteger.make(24));
    assertEquals(BInteger.make(18), tr42.getSetpointLowLimit().getValue());

    tr42.getSetpointLowLimit().setValue(BInteger.make(26));   // above the high limit: both back to defaults
    assertEquals(BInteger.make(13), tr42.getSetpointLowLimit().getValue());
    assertEquals(BInteger.make(29), tr42.getSetpointHighLimit().getValue());

    // 15 is valid on its own; here it is the high limit of 35 that sends both limits back.
    tr42.getSetpointLowLimit().setValue(BInteger.make(15));
    tr42.getSetpointHighLimit().setValue(BInteger.make(35));   // outside the range 13..29: both back to defaults
    assertEquals(BInteger.make(13), tr42.getSetpointLowLimit().getValue());
    assertEquals(BInteger.make(29), tr42.getSetpointHighLimit().getValue());
  }

  @Test
  void hvacWallModuleModelGivesTheProxyFileSentToTheController() throws Exception
  {
    BWmConfigHvacA wm = Irm1Program.add("Periodic program", "Wm1", new BWmConfigHvacA());
    assertEquals("", wm.getProxyFileName());   // no Sylk wall module
    BEnumRange models = ((BDynamicEnum)wm.getWmModel().getValue()).getRange();
    wm.getWmModel().setValue(BDynamicEnum.make(6, models));   // Tr42, metric units
    assertEquals("TR42_C_IRM_GL__001.sb", wm.getProxyFileName());
    BIrmControlManager cm = TestStation.program("Irm1").getControlManager();
    // With immediate teaching, the test expects the later model change to reach the controller
    // without another teach.
    cm.setTeachingMode(BEditModeEnum.immediate);
    cm.runTeachToController(new BTeachToControllerArguments(), null);
    // Polls for up to five seconds for the teach to finish; on timeout the loop simply ends and
    // leaves the later assertions to fail.
    for (long until = System.currentTimeMillis() + 5000; !cm.getIsSynchronized() && System.currentTimeMillis() < until; ) Thread.sleep(20);

    // the proxy files are the station's (ProxyFile folder); a change goes to the controller's proxy file (id 10)
    File folder = new File(Sys.getStationHome(), BIrmBacnetDevice.PROXY_FILE_FOLDER);
    folder.mkdirs();
    // Only the byte-for-byte equality of these bytes is checked when they are read back from the
    // controller.
    byte[] tr40 = {0x40, 0x01, 0x02};
    // The file is written before the model changes, so it is already in the folder when the TR40
    // file becomes due.
    Files.write(new File(folder, "TR40_C_GL__001.sb").toPath(), tr40);
    wm.getWmModel().setValue(BDynamicEnum.make(2, models));   // Tr40: another proxy file is due
    assertEquals("TR40_C_GL__001.sb", wm.getProxyFileName());
    // Waits up to five seconds for the block to report the TR40 file as last used, before the
    // controller's copy is read.
    for (long until = System.currentTimeMillis() + 5000; !wm.getLastUsedWallModuleProxyFile().startsWith("TR40") && System.currentTimeMillis() < until; ) Thread.sleep(20);
    assertEquals("TR40_C_GL__001.sb", wm.getLastUsedWallModuleProxyFile());
    assertArrayEquals(tr40, cm.readBacnetFile(10, 1));
  }

  @Test
  void atMostThreeWallModulesInAProgram() throws Exception
  {
    for (int i = 1; i <= 3; i++) Irm1Program.add("Periodic program", "Wm" + i, new BWmConfigHvacA());
    HwCompatibilityValidator validator = new HwCompatibilityValidator(TestStation.program("Irm1"));
    // Three modules give an empty error list; both calls use the same model and flag, so only the
    // fourth module changes the result.
    assertEquals(List.of(), validator.validateModel("RL1644MS24NM", true));
    Irm1Program.add("Periodic program", "Wm4", new BWmConfigHvacA());
    List<String> errors = validator.validateModel("RL1644MS24NM", true);
    // The fourth module gives exactly one error, and its text starts with the key and the limit of
    // 3.
    assertEquals(1, errors.size());
    assertTrue(errors.get(0).startsWith("NanoError.WALL_MODULE_EXCEEDED_CREATION_LIMIT (3, "), errors.get(0));   // the lexicon stand-in gives key and arguments
  }
}
