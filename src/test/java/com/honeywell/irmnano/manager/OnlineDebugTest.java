package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.manager.CmStation.controller;
import static com.honeywell.irmnano.manager.CmStation.device;
import static com.honeywell.irmnano.manager.CmStation.program;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.addTwoLinkedBlocks;
import static com.honeywell.irmnano.manager.ControlManagerJobsTest.periodic;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.arithmetic.BAdd;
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

/** B14: a block watched in the wiresheet shows the values the controller holds; reset releases its overrides. */
class OnlineDebugTest
{
  @BeforeEach
  void start() throws Exception { CmStation.start(); }

  @AfterEach
  void stop() { CmStation.stop(); }

  static double inB(BAdd b) { return ((BStatusNumeric)b.get("InB")).getValue(); }

  static double awaitInB(BAdd b, double expected) throws InterruptedException
  {
    for (long until = System.currentTimeMillis() + 5000; inB(b) != expected && System.currentTimeMillis() < until; ) Thread.sleep(20);
    return inB(b);
  }

  @Test
  void inputSetInTheWiresheetOverridesItInTheController() throws Exception
  {
    BIrmControlManager cm = program("Irm1").getControlManager();
    addTwoLinkedBlocks(program("Irm1"));
    cm.runTeachToController(new BTeachToControllerArguments(), null);
    BAdd b = (BAdd)periodic(program("Irm1")).get("AddB");
    cm.setOnlineDebugEnabled(true);
    b.set("InB", new BStatusNumeric(5));   // the user's override of input InB (index 1)

    NanoCmdGetChildrenOverrides ask = new NanoCmdGetChildrenOverrides(b.nx().getNanoOrd().getParent(), 0);
    Map<NanoOrd, BValue> held = Map.of();
    for (long until = System.currentTimeMillis() + 5000; held.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(20))
    {
      held = ((NanoCmdGetChildrenOverrides)device("Irm1").getNanoProtocolService().runCommandWait(ask)).getValues();
    }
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

    // an operator at the controller overrides input InB (index 1) of AddB with 7; InA is left as it is
    NanoCmdSetOverride set = new NanoCmdSetOverride(b.nx().getNanoOrd(),
        Arrays.<BValue>asList(new BStatusNumeric(0, BStatus.disabled), new BStatusNumeric(7)));
    ByteBuffer request = new ByteBuffer();
    request.setBigEndian(false);
    set.encode(request);
    controller("Irm1").getNano().handleNano(Arrays.copyOf(request.toByteArray(), request.getLength()));

    // the wiresheet of the folder is open on AddB
    Subscriber wiresheet = new Subscriber();
    wiresheet.subscribe(b.getBreadcrumb());
    wiresheet.subscribe(b);
    assertEquals(7.0, awaitInB(b, 7.0));

    cm.resetOverrides(b);
    b.set("InB", new BStatusNumeric(0));
    cm.triggerRunRequestValues(0);
    Thread.sleep(300);
    assertEquals(0.0, inB(b));
  }
}
