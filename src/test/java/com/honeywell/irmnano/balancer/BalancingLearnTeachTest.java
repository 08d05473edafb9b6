/*
 * One station with four VAV devices serves all the tests, and each test uses a device of its own
 * so that mappings and values do not mix; only the refusal test uses Irm1. The round-trip tests
 * map a balancing property to a numeric block and set the block's default. They then teach the
 * balancing object to the controller, clear the default and learn it back, so the value restored
 * can only have come from the controller. The other tests expect learn or teach to fail for an
 * offline device, a non-VAV device and a mapping the user has changed.
 */
package com.honeywell.irmnano.balancer;

import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.balancer.BalancingStation.VAV_MODEL;
import static com.honeywell.irmnano.balancer.BalancingStation.balancing;
import static com.honeywell.irmnano.balancer.BalancingStation.defaultValue;
import static com.honeywell.irmnano.balancer.BalancingStation.log;
import static com.honeywell.irmnano.balancer.BalancingStation.numericValue;
import static com.honeywell.irmnano.balancer.BalancingStation.setDefaultValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.NanoError;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BDynamicEnum;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Learn (export) and teach (import) of the global balancing object of a VAV. */
class BalancingLearnTeachTest
{
  @BeforeAll
  static void start() { TestStation.build(); TestStation.add("Vav1", VAV_MODEL, "VavDuct", VAV_MODEL, "VavOff", VAV_MODEL, "VavMod", VAV_MODEL); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  /** Maps a balancing property to a wiresheet object, as the mapping comes with an application learned from the controller. */
  static void map(BBalancingObjectStruct st, BNanoFunctionBlock fb)
  {
    // Passing learnFromControllerContext sets the mapping as a learn would; the last test sets a
    // mapping without it and finds the balancing objects marked as modified.
    st.set(BBalancingObjectStruct.objectMapping, BOrd.make("station:|" + fb.getSlotPathOrd()), BIrmControlManager.learnFromControllerContext);
  }

  @Test
  void teachThenLearnRoundTripsThroughTheController() throws Exception
  {
    BIrmBacnetDevice d = device("Vav1");
    BGlobalBalancingObject g = balancing(d);
    BNanoFunctionBlock kFactor = numericValue(d, "BalKFactor", 1100);
    map(g.getKFactor(), kFactor);
    setDefaultValue(kFactor, 2.5f);

    new BTeachBalancingDataJob(d.getIrmProgram(), g, null, null).importBalancingObject();
    // The block is cleared after the teach, so the 2.5 checked below must have come back from the
    // controller.
    setDefaultValue(kFactor, 0f);
    BLearnBalancingDataJob learn = new BLearnBalancingDataJob(d.getIrmProgram(), g, null, null);
    learn.exportBalancingObject();

    // The learn log is the assertion message, so a failure shows what the job did.
    assertEquals(2.5f, defaultValue(kFactor), 1e-6, log(learn));
    assertEquals(2.5f, g.getKFactor().getValue(), 1e-6);
  }

  @Test
  void ductAreaRoundTripsIntoABlockInSquareMetersOrWithoutUnits() throws Exception
  {
    BIrmBacnetDevice d = device("VavDuct");
    BGlobalBalancingObject g = balancing(d);
    BNanoFunctionBlock duct = numericValue(d, "BalDuctArea", 1102);
    BIrmParameter units = (BIrmParameter)duct.get("Units");
    // The unit is made from the parameter's own enum range, so only the ordinal changes and the
    // range stays the same.
    units.setValue(BDynamicEnum.make(BBacnetEngineeringUnits.SQUARE_METERS, ((BDynamicEnum)units.getValue()).getRange()));
    map(g.getDuctArea(), duct);
    setDefaultValue(duct, 0.25f);

    new BTeachBalancingDataJob(d.getIrmProgram(), g, null, null).importBalancingObject();
    setDefaultValue(duct, 0f);
    BLearnBalancingDataJob learn = new BLearnBalancingDataJob(d.getIrmProgram(), g, null, null);
    learn.exportBalancingObject();

    assertEquals(0.25f, defaultValue(duct), 1e-6, log(learn));
    // a block without units takes the area in the control manager's unit
    units.setValue(BDynamicEnum.make(BBacnetEngineeringUnits.NO_UNITS, ((BDynamicEnum)units.getValue()).getRange()));
    setDefaultValue(duct, 0f);
    learn = new BLearnBalancingDataJob(d.getIrmProgram(), g, null, null);
    learn.exportBalancingObject();
    // The expected value is read from the balancing object and is not the literal 0.25, since a
    // block without units takes the control manager's unit; the tolerance is 1e-4 here.
    assertEquals(g.getDuctArea().getValue(), defaultValue(duct), 1e-4, log(learn));
  }

  @Test
  void offlineDeviceIsNotLearnedFrom() throws Exception
  {
    BIrmBacnetDevice d = device("VavOff");
    // The device gets a different one-byte MAC and is pinged, after which the learn is expected to
    // throw DEVICE_DOWN.
    d.setAddress(new BBacnetAddress(0, 0, new byte[] {(byte)251}));
    d.ping();
    IrmProgramException e = assertThrows(IrmProgramException.class,
      () -> new BLearnBalancingDataJob(d.getIrmProgram(), balancing(d), null, null).exportBalancingObject());
    assertEquals(NanoError.DEVICE_DOWN, e.getNanoError());
  }

  @Test
  void nonVavDeviceIsRefused()
  {
    // Irm1 comes with the station build and not with the VAV add, and it is the non-VAV case.
    BIrmBacnetDevice irm1 = device("Irm1");
    BGlobalBalancingObject g = balancing(irm1);
    IrmProgramException learn = assertThrows(IrmProgramException.class,
      () -> new BLearnBalancingDataJob(irm1.getIrmProgram(), g, null, null).exportBalancingObject());
    assertEquals(NanoError.EXPORT_BALANCING_OBJECTS_NOT_SUPPORTED_FOR_NON_VAV, learn.getNanoError());
    IrmProgramException teach = assertThrows(IrmProgramException.class,
      () -> new BTeachBalancingDataJob(irm1.getIrmProgram(), g, null, null).importBalancingObject());
    assertEquals(NanoError.IMPORT_BALANCING_OBJECTS_NOT_SUPPORTED_FOR_NON_VAV, teach.getNanoError());
  }

  @Test
  void learnIsRefusedWhileTheUserHasChangedAMapping() throws Exception
  {
    BIrmBacnetDevice d = device("VavMod");
    BGlobalBalancingObject g = balancing(d);
    BNanoFunctionBlock duct = numericValue(d, "BalDuctArea", 1101);
    g.getDuctArea().setObjectMapping(duct.getSlotPathOrd()); // the user maps it on the balancing object
    // The flag is checked first, so a failure here is told apart from a learn that was not
    // refused.
    assertTrue(BalancingStation.manager(d).isGlobalBalancingObjectsModified());

    BLearnBalancingDataJob learn = new BLearnBalancingDataJob(d.getIrmProgram(), g, null, null);
    learn.exportBalancingObject();
    // Here the learn does not throw: the job ends in the failed state and its log holds the
    // lexicon key.
    assertEquals(BJobState.failed, learn.getJobState());
    assertTrue(log(learn).contains("balancing.object.has.modified"), log(learn));
  }
}
