/*
 * Exercises the VAV single-duct template's actions on five VAV devices that are added once for the
 * class. The actions are writing a float through a point name and reading it back, resolving a
 * point ord to a numeric proxy point with a requested unit, following the device's online status,
 * reporting commissioning after a teach, and listing missing objects on validation. Each test
 * takes a device name of its own, so the unreachable address and the teach stay with the device
 * that used them.
 */
package com.honeywell.irmnano.balancer;

import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.balancer.BalancingStation.VAV_MODEL;
import static com.honeywell.irmnano.balancer.BalancingStation.numericValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.util.BTeachToControllerArguments;

import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.control.BNumericPoint;
import javax.baja.naming.BOrd;
import javax.baja.sys.BDouble;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.units.BUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The actions of the VAV single-duct template that the balancing view calls. The template is added to the
 * device as BApplicationDetailsConfig.handleFlowBalancingTemplate adds it when the program starts with a
 * flow-balancing application.
 */
class VavSingleDuctTemplateTest
{
  /**
   * Arguments alternate a device name and a model, so this adds five devices of the VAV model.
   */
  @BeforeAll
  static void start() { TestStation.build(); TestStation.add("VavT1", VAV_MODEL, "VavT2", VAV_MODEL, "VavT3", VAV_MODEL, "VavT4", VAV_MODEL, "VavT6", VAV_MODEL); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  /** A VAV with the balancing template and its k-factor object (BACnet analog value 1000) on the wiresheet. */
  static BIrmVavSingleDuctTemplate template(String name) throws Exception
  {
    BIrmBacnetDevice d = device(name);
    // The k-factor object is put on the wiresheet before the template is looked up; numericValue
    // returns the existing block when an earlier call already made it.
    numericValue(d, "CfgKFactor", 1000);
    // Adding only when the slot does not already hold a template means a second call for the same
    // device reuses the first template.
    if (!(d.get("ProdFBTemplate") instanceof BIrmVavSingleDuctTemplate)) d.add("ProdFBTemplate", new BIrmVavSingleDuctTemplate());
    // The template is read back from the slot so the caller gets the parented component, whose
    // getParent later tests use to reach the device.
    return (BIrmVavSingleDuctTemplate)d.get("ProdFBTemplate");
  }

  @Test
  void valueWrittenToTheControllerIsReadBack() throws Exception
  {
    BIrmVavSingleDuctTemplate t = template("VavT1");
    // The write argument is a vector with a PointName slot and a PointValue slot; 3.25 goes to
    // CfgKFactor and must come back as a float within 1e-6.
    BVector write = new BVector();
    write.add("PointName", BString.make("CfgKFactor"));
    write.add("PointValue", BDouble.make(3.25));
    t.writeFloatValueToNV(write);
    assertEquals(3.25f, t.readFloatValueFromNV(BString.make("CfgKFactor")).getFloat(), 1e-6);
  }

  @Test
  void pointOrdNamesAProxyPointOnTheObject() throws Exception
  {
    BIrmVavSingleDuctTemplate t = template("VavT2");
    BVector v = new BVector();
    v.add("objectName", BString.make("CfgKFactor"));
    // The unit passed as nativeUnit must come back as the units facet of the point that the ord
    // resolves to on the running station.
    v.add("nativeUnit", BUnit.getUnit("liters per second"));
    BOrd ord = t.getPointOrd(v);
    BNumericPoint point = (BNumericPoint)ord.resolve(Sys.getStation()).get();
    assertEquals("CfgKFactor", point.getName());
    assertEquals(BUnit.getUnit("liters per second"), point.getFacets().get("units"));
  }

  @Test
  void onlineFollowsTheDeviceStatus() throws Exception
  {
    BIrmVavSingleDuctTemplate t = template("VavT3");
    assertTrue(t.isOnline().getBoolean());
    BIrmBacnetDevice d = (BIrmBacnetDevice)t.getParent();
    d.setAddress(new BBacnetAddress(0, 0, new byte[] {(byte)252})); // no controller answers there
    // The ping brings the device status up to date with the unanswered address before isOnline is
    // checked again.
    d.ping();
    assertFalse(t.isOnline().getBoolean());
  }

  @Test
  void notCommissionedUntilTheApplicationIsInTheController() throws Exception
  {
    BIrmVavSingleDuctTemplate t = template("VavT4");
    assertFalse(t.isCommissioned().getBoolean());
    BalancingStation.manager((BIrmBacnetDevice)t.getParent()).runTeachToController(new BTeachToControllerArguments(), null);
    // The teach completes asynchronously, so isCommissioned is polled for up to five seconds
    // before the assertion.
    TestStation.await(() -> t.isCommissioned().getBoolean(), 5000);
    assertTrue(t.isCommissioned().getBoolean());
  }

  // ---------------------------------------------------------------- rules

  @Test
  void validationListsTheMissingObjects() throws Exception
  {
    BIrmVavSingleDuctTemplate t = template("VavT6");
    // VavT6 has only CfgKFactor on its wiresheet, so validation fails; CfgDuctArea must be
    // reported as missing and CfgKFactor must not.
    assertFalse(t.validateNetworkInterface().getBoolean());
    List<String> errors = new ArrayList<>();
    // Each slot of the validation errors component holds one message; their string forms are
    // collected so they can be matched as whole sentences.
    for (Slot s : t.getValidationErrors().getSlotsArray()) errors.add(t.getValidationErrors().get(s.getName()).toString());
    assertTrue(errors.contains("The object CfgDuctArea must be created in this application"), errors.toString());
    assertFalse(errors.contains("The object CfgKFactor must be created in this application"), errors.toString());
  }
}
