package com.honeywell.irm.fbOne;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.Irm1Program;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irm.light.BLightA;
import com.honeywell.irm.modbus.BModbusDevice;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.NanoFbFactory;
import com.honeywell.irmnano.manager.BIrmControlManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.baja.util.Version;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * This module's function-block family as the palette finds it (NanoFbFactory scans the registry
 * for factories), every type id of the family giving its block, added to Irm1's program, and the
 * blocks a model cannot take.
 */
class FbFactoryTest
{
  /** Blocks the factory makes whose fbType carries code 0 (light OnOffDimming, UpDownSlatAngle), as written. */
  private static final Set<Integer> CODE_ZERO = Set.of(74, 75);

  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  @Test
  void everyTypeIdGivesItsBlockInTheProgram() throws Exception
  {
    assertEquals(new Version("3.0.0.0"), NanoFbFactory.getFbLibraries().entrySet().stream()
      .filter(e -> e.getKey().getFamilyId() == BFbFactory.FAMILY_ID).findFirst().get().getValue());
    assertEquals(BFbFactory.FAMILY_NAME, NanoFbFactory.getFamilyName(BFbFactory.FAMILY_ID));

    List<String> wrong = new ArrayList<>();
    // An exception from started() is only logged, so logged throwables on "baja.component" are
    // collected and turned into failures.
    Handler failedStarts = new Handler()   // the host logs a block whose started() throws, and goes on
    {
      @Override public void publish(LogRecord r) { if (r.getThrown() != null) wrong.add(r.getMessage() + ": " + r.getThrown()); }
      @Override public void flush() {}
      @Override public void close() {}
    };
    Logger.getLogger("baja.component").addHandler(failedStarts);
    int made = 0;
    // Codes run from 0 through 0x200 (512) inclusive. A code with no case gives null and is
    // skipped.
    for (int code = 0; code <= 0x200; code++)
    {
      BINanoControl fb = NanoFbFactory.createNanoFunctionBlock(BFbFactory.FAMILY_ID, code);
      if (fb == null || code == 1) continue;   // 1 is the folder, whatever the family
      BNanoFunctionBlock added = Irm1Program.add("Event program", "Fb" + code, (BNanoFunctionBlock)fb);
      // << binds tighter than |, so the family id fills the upper 16 bits and the code the lower.
      // Code 5 expects FAMILY_ID<<16 | 5, while 74 or 75 expect FAMILY_ID<<16 alone.
      int expected = BFbFactory.FAMILY_ID << 16 | (CODE_ZERO.contains(code) ? 0 : code);
      if (added.getFbType() != expected || !added.isRunning()) wrong.add(code + " " + added.getType());
      made++;
    }
    // The handler is removed before asserting, so a failed assertion does not leave it on the
    // shared logger.
    Logger.getLogger("baja.component").removeHandler(failedStarts);
    assertTrue(wrong.isEmpty(), wrong.toString());
    // This count must follow every case added to or removed from the factory.
    assertEquals(141, made);   // every case of BFbFactory.createNanoFunctionBlock
    // Each block made is a child of the folder, so none was refused on adding.
    assertEquals(made, Irm1Program.folder("Event program").getChildren(BNanoFunctionBlock.class).length);
    assertNull(NanoFbFactory.createNanoFunctionBlock(BFbFactory.FAMILY_ID + 1, 2));   // no such family
  }

  @Test
  void blocksTiedToAModelFeatureNeedAModelThatHasTheirFamily() throws Exception
  {
    BModbusDevice meter = Irm1Program.add("Periodic program", "Meter", new BModbusDevice());
    BLightA light = Irm1Program.add("Periodic program", "Light", new BLightA());
    Irm1Program.add("Periodic program", "Sum", new BAdd());
    BIrmControlManager cm = TestStation.program("Irm1").getControlManager();

    assertTrue(cm.checkAllFunctionBlockCompatibilityValidation("RL1644MS24NM").isEmpty());   // Irm1's model: family 3.0
    // a model the feature table does not know has no block family: Modbus and light blocks are refused, Add is not
    Map<BNanoFunctionBlock, String[]> refused = cm.checkAllFunctionBlockCompatibilityValidation("Unknown");
    assertEquals(Set.of(meter, light), refused.keySet());
    // Index 1 holds "false" when the refusal covers the whole block.
    assertEquals("false", refused.get(meter)[1]);   // the whole block
    // A refused block shows its fault icon.
    assertEquals(meter.getFaultIcon(), meter.getIcon());
  }
}
