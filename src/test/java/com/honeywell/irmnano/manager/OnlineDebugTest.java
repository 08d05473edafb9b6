package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.TestStation.controller;
import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.TestStation.program;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.addTwoLinkedBlocks;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.periodic;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.protocol.NanoCmdGetChildrenOverrides;
import com.honeywell.irmnano.protocol.NanoCmdSetOverride;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.util.BTeachToControllerArguments;

import java.util.Arrays;
import java.util.Map;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.Subscriber;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A block watched in the wiresheet shows the values the controller holds; reset releases its overrides. */
class OnlineDebugTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  /**
   * Assumes the input slot holds a BStatusNumeric.
   */
  static double in(BAdd b, String input) { return ((BStatusNumeric)b.get(input)).getValue(); }

  static double await(BAdd b, String input, double expected) throws InterruptedException
  {
    // Polls every 20 ms for up to 5 s and returns the last value, so a timeout shows up as a
    // failed assertEquals. Exact comparison works because the values are whole numbers.
    for (long until = System.currentTimeMillis() + 5000; in(b, input) != expected && System.currentTimeMillis() < until; ) Thread.sleep(20);
    return in(b, input);
  }

  /** Reads the values once more; a read shows InA, overridden with 5 after the reset. */
  static void read(BIrmControlManager cm, BAdd b) throws InterruptedException
  {
    // InA is cleared first, so a 5 can only come from a fresh read of the controller.
    b.set("InA", new BStatusNumeric(0));
    cm.triggerRunRequestValues(0);
    assertEquals(5.0, await(b, "InA", 5.0));
  }

  /** An operator at the controller overrides the inputs of the block (a disabled value leaves that input as it is). */
  static void overrideAtTheController(BAdd b, BValue... inputs) throws Exception
  {
    ByteBuffer request = new ByteBuffer();
    // The command is encoded little-endian before the controller handles it.
    request.setBigEndian(false);
    new NanoCmdSetOverride(b.nx().getNanoOrd(), Arrays.asList(inputs)).encode(request);
    // Only the first getLength bytes are the request, so the array is cut to that length.
    controller("Irm1").getNano().handleNano(Arrays.copyOf(request.toByteArray(), request.getLength()));
  }

  @Test
  void inputSetInTheWiresheetOverridesItInTheController() throws Exception
  {
    BIrmControlManager cm = program("Irm1").getControlManager();
    addTwoLinkedBlocks(program("Irm1"));
    cm.runTeachToController(new BTeachToControllerArguments(), null);
    BAdd b = (BAdd)periodic(program("Irm1")).get("AddB");
    // Online debug is on before the write, so the write goes to the controller as an override and
    // is not kept as a project change.
    cm.setOnlineDebugEnabled(true);
    b.set("InB", new BStatusNumeric(5));   // the user's override of input InB (index 1)

    // Asks the parent folder for the overrides of its children.
    NanoCmdGetChildrenOverrides ask = new NanoCmdGetChildrenOverrides(b.nx().getNanoOrd().getParent(), 0);
    Map<NanoOrd, BValue> held = Map.of();
    // Polls until the controller holds at least one override.
    for (long until = System.currentTimeMillis() + 5000; held.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(20))
    {
      held = ((NanoCmdGetChildrenOverrides)device("Irm1").getNanoProtocolService().runCommandWait(ask)).getValues();
    }
    // Exactly one override is expected: the 5 on InB.
    assertEquals(5.0, ((BNumber)held.values().iterator().next()).getDouble());
    assertTrue(b.nx().getModifications().isEmpty());   // a live value, not a change of the project
  }

  @Test
  void overrideInTheControllerIsShownAndReleased() throws Exception
  {
    BIrmControlManager cm = program("Irm1").getControlManager();
    addTwoLinkedBlocks(program("Irm1"));
    cm.runTeachToController(new BTeachToControllerArguments(), null);
    BAdd b = (BAdd)periodic(program("Irm1")).get("AddB");

    // input InB (index 1) of AddB is overridden with 7
    overrideAtTheController(b, new BStatusNumeric(0, BStatus.disabled), new BStatusNumeric(7));

    // the wiresheet of the folder is open on AddB
    Subscriber wiresheet = new Subscriber();
    // Subscribing the breadcrumb and the block, as an open wiresheet does, starts the value reads
    // for AddB.
    wiresheet.subscribe(b.getBreadcrumb());
    wiresheet.subscribe(b);
    assertEquals(7.0, await(b, "InB", 7.0));

    // Releases the overrides of AddB, so InB no longer holds 7.
    cm.resetOverrides(b);
    // A single value overrides index 0, which is InA.
    overrideAtTheController(b, new BStatusNumeric(5));
    read(cm, b);   // reads run one at a time: the reads from before the reset have ended
    // InB is set locally. With its override released, later reads must not bring the 7 back.
    b.set("InB", new BStatusNumeric(0));
    read(cm, b);
    read(cm, b);   // the read before has ended
    // InB keeps the local 0, which shows the controller no longer overrides it.
    assertEquals(0.0, in(b, "InB"));
  }
}
