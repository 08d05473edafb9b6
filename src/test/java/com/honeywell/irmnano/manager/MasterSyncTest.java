/*
 * Tests that syncing Irm1 to Irm2 carries over both the control manager's teaching mode and the
 * program's blocks.
 */
package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.TestStation.program;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.addTwoLinkedBlocks;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.blocks;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.periodic;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irmnano.TestStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Master sync copies the source's control manager settings and program onto a target. */
class MasterSyncTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  @Test
  void targetGetsTheSourceSettingsAndBlocks()
  {
    // Sets up the source with two linked blocks and immediate mode, so both the blocks and a
    // setting can be compared.
    addTwoLinkedBlocks(program("Irm1"));
    program("Irm1").getControlManager().setTeachingMode(BEditModeEnum.immediate);
    // An extra block in the target means equal block sets show that the target's program is
    // replaced, not merged.
    periodic(program("Irm2")).add("Extra", new BAdd());

    // Called on the source's control manager, with the target program as the argument.
    program("Irm1").getControlManager().syncToTarget(program("Irm2"));
    assertEquals(BEditModeEnum.immediate, program("Irm2").getControlManager().getTeachingMode());
    assertEquals(blocks(program("Irm1")), blocks(program("Irm2")));
  }
}
