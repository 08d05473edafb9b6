/*
 * Checks that resetting all breadcrumbs reaches a block nested in a sub folder inside a folder of
 * the program. A fresh station is built and stopped around each test.
 */
package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.TestStation.program;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.composite.BIrmSubFolder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The program's breadcrumb actions reach the blocks inside sub folders. */
class BreadcrumbsTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  @Test
  void resetAllBreadcrumbsResetsABlockInASubFolder()
  {
    BIrmProgram p = program("Irm1");
    // Builds the tree program → folder F → sub folder Sub → block A1.
    p.add("F", new BIrmFolder());
    ((BIrmFolder)p.get("F")).add("Sub", new BIrmSubFolder());
    ((BIrmSubFolder)((BIrmFolder)p.get("F")).get("Sub")).add("A1", new BAdd());
    p.invoke(BIrmProgram.resetAllBreadcrumbs, null, null);
    // The count of two comes from this one tree. Adding or removing an item in the tree above
    // changes the expected text.
    assertEquals("number of items where the breadcrumb was reset: 2", BIrmProgram.getLastMessage());
  }
}
