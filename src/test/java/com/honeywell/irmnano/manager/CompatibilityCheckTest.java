package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.manager.CmStation.program;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irm.datetime.BCurrentDateTime;
import com.honeywell.irm.physicalpoints.BCoTerminal;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.util.FunctionBlockCompatibilityValidator;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.List;
import java.util.Map;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.util.Version;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * B13: a program checked against a model: its terminals against the model's hardware
 * (HwCompatibilityConfig.xml), its function blocks against the model's block family
 * (FunctionBlockCompatibilityConfig.xml: the listed blocks need family 3.0; every model of
 * ModelFeatureCompatibility.xml has 3.0, so an older family stands for a model that lacks them).
 */
class CompatibilityCheckTest
{
  @BeforeEach
  void start() throws Exception { CmStation.start(); }

  @AfterEach
  void stop() { CmStation.stop(); }

  @Test
  void terminalTheModelLacksFailsTheHardwareCheck()
  {
    BIrmProgram p = program("Irm1");
    BCoTerminal co = new BCoTerminal();
    ((BComponent)p.get(SlotPath.escape("On board IO"))).add("CO1", co);
    co.set("pin", BDynamicEnum.make(1));   // assigned to the first CO terminal

    // Irm1's model (RL1644MS24NM) has no CO terminals; RS0844ES230NM has four
    IrmProgramException e = assertThrows(IrmProgramException.class, () -> p.getControlManager().runCheckHwCompatibility(false, true));
    assertEquals(NanoError.HW_COMPATIBILITY_VALIDATION_FAILED, e.getNanoError());
    assertFalse(p.getControlManager().getHardwareCompatibility());
    assertEquals(List.of(LexiconUtil.getText(NanoError.UNSUPPORTED_HW_TERMINAL, "CO", "RL1644MS24NM")),
        new HwCompatibilityValidator(p).validateModel("RL1644MS24NM", true));
    assertTrue(new HwCompatibilityValidator(p).validateModel("RS0844ES230NM", true).isEmpty());
  }

  @Test
  void blockOfANewerFamilyIsReportedForAnOlderOne()
  {
    BIrmProgram p = program("Irm1");
    BComponent periodic = (BComponent)p.get(SlotPath.escape("Periodic program"));
    periodic.add("Clock", new BCurrentDateTime());
    periodic.add("Sum", new BAdd());

    // the controller's model runs every block
    assertTrue(p.getControlManager().checkAllFunctionBlockCompatibilityValidation("RL1644MS24NM").isEmpty());
    assertTrue(p.getControlManager().validateApplication(null).isEmpty());

    Map<BNanoFunctionBlock, String[]> old = FunctionBlockCompatibilityValidator.getInstance()
        .checkFunBlkVersionCompatibility(p, new Version("2.0"), "RL1644MS24NM");
    assertEquals(1, old.size());
    BNanoFunctionBlock fb = old.keySet().iterator().next();
    assertEquals("Clock", fb.getName());
    assertEquals("false", old.get(fb)[1]);   // the whole block, not one slot
    assertEquals(fb.getFaultIcon(), fb.getIcon());
  }
}
