package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.TestStation.program;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irm.datetime.BCurrentDateTime;
import com.honeywell.irm.physicalpoints.BCoTerminal;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.util.FunctionBlockCompatibilityValidator;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BString;
import javax.baja.util.Version;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A program checked against a model: its terminals against the model's hardware
 * (HwCompatibilityConfig.xml), its function blocks against the model's block family
 * (FunctionBlockCompatibilityConfig.xml: the listed blocks need family 3.0; every model of
 * ModelFeatureCompatibility.xml has 3.0, so an older family stands for a model that lacks them),
 * its folders, memory and client data against the limits of the model.
 */
class CompatibilityCheckTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  /** Irm1's program, once a ping has given its control manager the model of the controller. */
  static BIrmProgram pinged()
  {
    // Without this ping the control manager has no model to check terminals or memory against.
    TestStation.device("Irm1").ping();
    return program("Irm1");
  }

  @Test
  void terminalTheModelLacksFailsTheHardwareCheck()
  {
    BIrmProgram p = pinged();
    BCoTerminal co = new BCoTerminal();
    ((BComponent)p.get(SlotPath.escape("On board IO"))).add("CO1", co);
    // Cleared so the assertion below sees only the message that assigning the pin produces.
    BIrmProgram.setLastMessage("");
    co.set("pin", BDynamicEnum.make(1));   // assigned to the first CO terminal

    // Irm1's model (RL1644MS24NM) has no CO terminals; RS0844ES230NM has four
    assertEquals(LexiconUtil.getText(NanoError.UNSUPPORTED_HW_TERMINAL, "CO", "RL1644MS24NM"), BIrmProgram.getLastMessage());
    // The failed hardware check also refuses a teach, with the same error as the explicit check
    // below.
    IrmProgramException teach = assertThrows(IrmProgramException.class,
        () -> p.getControlManager().runTeachToController(new BTeachToControllerArguments(), null));
    assertEquals(NanoError.HW_COMPATIBILITY_VALIDATION_FAILED, teach.getNanoError());
    IrmProgramException e = assertThrows(IrmProgramException.class, () -> p.getControlManager().runCheckHwCompatibility(false, true));
    assertEquals(NanoError.HW_COMPATIBILITY_VALIDATION_FAILED, e.getNanoError());
    assertFalse(p.getControlManager().getHardwareCompatibility());
    assertEquals(List.of(LexiconUtil.getText(NanoError.UNSUPPORTED_HW_TERMINAL, "CO", "RL1644MS24NM")),
        new HwCompatibilityValidator(p).validateModel("RL1644MS24NM", true));
    // The validator checks against the model it is given, not the pinged one: the same program
    // passes for a model with CO terminals.
    assertTrue(new HwCompatibilityValidator(p).validateModel("RS0844ES230NM", true).isEmpty());
  }

  @Test
  void blockOfANewerFamilyIsReportedForAnOlderOne()
  {
    // Not pinged: each check below names its model explicitly.
    BIrmProgram p = program("Irm1");
    BComponent periodic = (BComponent)p.get(SlotPath.escape("Periodic program"));
    periodic.add("Clock", new BCurrentDateTime());
    periodic.add("Sum", new BAdd());

    // the controller's model runs every block
    assertTrue(p.getControlManager().checkAllFunctionBlockCompatibilityValidation("RL1644MS24NM").isEmpty());
    assertTrue(p.getControlManager().validateApplication(null).isEmpty());

    Map<BNanoFunctionBlock, String[]> old = FunctionBlockCompatibilityValidator.getInstance()
        .checkFunBlkVersionCompatibility(p, new Version("2.0"), "RL1644MS24NM");
    // Of Clock and Sum, only the date-time block is listed as needing family 3.0, so only it is
    // reported for 2.0.
    assertEquals(1, old.size());
    BNanoFunctionBlock fb = old.keySet().iterator().next();
    assertEquals("Clock", fb.getName());
    assertEquals("false", old.get(fb)[1]);   // the whole block, not one slot
    // A reported block is shown with its fault icon.
    assertEquals(fb.getFaultIcon(), fb.getIcon());
  }

  @Test
  void hwTermValidatorShowsTheTerminalsOfTheModelAndThoseInUse() throws Exception
  {
    BCoTerminal co = new BCoTerminal();
    ((BComponent)pinged().get(SlotPath.escape("On board IO"))).add("CO1", co);
    co.set("pin", BDynamicEnum.make(1));
    String shown = ControlManagerJobsTest.run(program("Irm1"), BIrmProgram.showHwTermValidator, null);
    // Compared exactly: the model, then one line per terminal type with its count, then each pin
    // in use with its block.
    assertEquals("RL1644MS24NM\nBO: 8\nService Pin: 1\nUIO: 16\n1: CO1", shown);
  }

  /** The limits of ModelFeatureCompatibility.xml (the same for every model there): 32 folders. */
  @Test
  void programTakesAsManyFoldersAsTheModel()
  {
    BComponent periodic = (BComponent)program("Irm1").get(SlotPath.escape("Periodic program"));
    // Zone0 to Zone31 fill the limit of 32. Zone32 is the 33rd, and add itself throws.
    for (int i = 0; i < 32; i++) periodic.add("Zone" + i, new BIrmFolder());
    IrmProgramException e = assertThrows(IrmProgramException.class, () -> periodic.add("Zone32", new BIrmFolder()));
    assertEquals(NanoError.TOO_MANY_FOLDERS, e.getNanoError());
  }

  @Test
  void memoryUsageIsThatOfTheModel()
  {
    BIrmProgram p = pinged();
    ControlManagerJobsTest.periodic(p).add("Add", new BAdd());   // the program sums up its memory use again
    IrmMemoryUsage usage = IrmMemoryUsage.fromTransferString(p.getControlManager().getMemoryUsage());
    assertEquals(BIrmProgram.BEATS_IP_MSTP_FCU_VAV_MEMORY_ON_CONTROLLER, usage.getAvailableOnController());   // an MSTP FCU model
  }

  /** A program started as one of a tool older than 4.8.0.2.2.2.0 (the module version here is 0) has its client data checked. */
  @Test
  void clientDataOverTheLimitOfTheModelIsFoundWhenTheProgramStarts() throws Exception
  {
    BAdd add = new BAdd();
    ControlManagerJobsTest.periodic(program("Irm1")).add("Add", add);
    // Fixed seed, so every run annotates the block with the same 3000 characters, each from '!'
    // (33) to 'z' (122).
    Random random = new Random(1);
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < 3000; i++) text.append((char)('!' + random.nextInt(90)));
    add.annotation(BString.make(text.toString()));
    // Taking and restoring a snapshot starts the program again, which is when the client data is
    // checked.
    ControlManagerJobsTest.run(program("Irm1"), BIrmProgram.takeSnapshot, null);
    ControlManagerJobsTest.run(program("Irm1"), BIrmProgram.restoreSnapshot, TestStation.device("Irm1").getSnapshotFiles());

    BNanoFunctionBlock restored = (BNanoFunctionBlock)ControlManagerJobsTest.periodic(program("Irm1")).get("Add");
    assertTrue(restored.getClientDataMemoryUsage() > program("Irm1").getControlManager().getModelSpecificMaxFBClientData());
    assertFalse(IrmMemoryUsage.fromTransferString(program("Irm1").getMemoryUsage()).validateClientDataWithInLimits());
  }
}
