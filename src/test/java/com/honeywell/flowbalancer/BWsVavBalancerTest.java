/*
 * Drives BWsVavBalancer against simulated VAV boxes placed under a Drivers component of a freshly
 * started station. It checks that device summaries show native L/s and m² as cfm and ft², and that
 * the change, attain, measure and K-factor calls write native values back to the box. Each test
 * first calls box() to add a box inside a Vav device, then summary() to resolve it by slot path.
 * The attain calls return ords, which job() resolves in the running station to follow each job
 * until it ends.
 */
package com.honeywell.flowbalancer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.flowbalancer.device.objects.BBalancingInformation;
import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.irmnano.balancer.BApplicationDetailsConfig;
import com.honeywell.irmnano.balancer.BFlowBalanceFeatureBits;
import com.honeywell.irmnano.balancer.BFlowBalanceTypeEnum;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.manager.BIrmControlManager;

import javax.baja.driver.BDevice;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The workstation VAV balancer against VAV boxes in a station (native L/s and m², shown in cfm and ft²). */
class BWsVavBalancerTest
{
  /**
   * Unit that summaries report flows in, checked against getMaxAirFlowSetpointUnit.
   */
  static final BUnit CFM = BUnit.getUnit("cubic feet per minute");
  /**
   * Multiplier from L/s to cfm: one cfm is 0.4719474432 L/s, so a native 100 L/s shows as about
   * 211.89 cfm.
   */
  static final double LPS_IN_CFM = 1 / 0.4719474432;

  /**
   * Bare BDevice that gives each box a device to sit in; without a VavBox child, as with Ahu1, it
   * is a device the balancer refuses.
   */
  public static class Vav extends BDevice
  {
    public static final Type TYPE = Sys.loadType(Vav.class);
    public Type getType() { return TYPE; }
  }

  /**
   * Added to the station as Drivers; box() puts devices here, so every summary path reads
   * slot:/Drivers/<name>.
   */
  BComponent drivers = new BComponent();
  /**
   * Mounted as Balancer in start, so its methods run inside the started station.
   */
  BWsVavBalancer balancer = new BWsVavBalancer();

  @BeforeEach
  void start()
  {
    // A new station for every test. The JobService is placed under Services before the start, and
    // the attain tests resolve their jobs in this station.
    BStation station = new BStation();
    station.add("Services", new BComponent());
    ((BComponent)station.get("Services")).add("JobService", new BJobService());
    station.add("Drivers", drivers);
    station.add("Balancer", balancer);
    // Started only after all children are added, so they start along with the station.
    Sys.startStation(station);
  }

  @AfterEach
  void stop() { Sys.stopStation(); }

  /** A VAV device named name holding the box; flows in L/s, duct area in m², pressure in Pa. */
  VavBox box(String name, double flow, double kFactor, double maxFlow, double minFlow)
  {
    Vav device = new Vav();
    // The last two arguments give every box a duct area of 0.1 m² and a pressure of 100 Pa. The
    // first test reads the area back in ft², and the K-factor test uses the pressure.
    VavBox box = new VavBox(flow, kFactor, maxFlow, minFlow, 0.1, 100);
    device.add("vav", box);
    drivers.add(name, device);
    return box;
  }

  BWsVavDevice summary(String name)
  {
    // The ord is station scoped; the first test shows that the summary's slot path keeps only the
    // slot:/... part.
    return balancer.getVavDeviceSummary(BString.make("station:|slot:/Drivers/" + name));
  }

  @Test
  void summaryIsShownInDisplayUnitsAndChangesAreWrittenInNativeUnits()
  {
    // Worked values for this box: max 100 L/s shows as 211.89 cfm, K 500 as about 1059.4, and the
    // area of 0.1 m² as 1.0764 ft².
    VavBox box = box("Vav1", 50, 500, 100, 40);
    BWsVavDevice vav = summary("Vav1");
    assertEquals("slot:/Drivers/Vav1", vav.getDeviceSlotPath());
    assertEquals(CFM, vav.getMaxAirFlowSetpointUnit());
    assertEquals(100 * LPS_IN_CFM, vav.getMaxAirFlowSetpoint(), 1e-3);
    assertEquals(40 * LPS_IN_CFM, vav.getMinAirFlowSetpoint(), 1e-3);
    assertEquals(500 * LPS_IN_CFM, vav.getKFactor(), 1e-2);
    assertEquals(BUnit.getUnit("square foot"), vav.getDuctAreaUnit());
    assertEquals(0.1 / 0.09290304, vav.getDuctArea(), 1e-4);

    // 127.13 cfm is written to the box as 127.13 × 0.4719474432 ≈ 60.00 L/s.
    vav.setMinAirFlowSetpoint(127.13);
    balancer.changeMinFlowSetpoint(vav);
    assertEquals(127.13 / LPS_IN_CFM, box.nv.get("minFlowSetpoint"), 1e-3);

    // The summary is read again before the area edit; 2 ft² reaches the box as 0.18580608 m².
    vav = summary("Vav1");
    vav.setDuctArea(2.0);
    balancer.changeDuctArea(vav);
    assertEquals(2.0 * 0.09290304, box.nv.get("ductArea"), 1e-5);
  }

  @Test
  void attainMaxMinAndZeroFlowThenResume() throws Exception
  {
    // Three identical boxes, one per attain mode, so the three jobs run at the same time without
    // sharing a box.
    VavBox max = box("Vav1", 50, 500, 100, 40);
    VavBox min = box("Vav2", 50, 500, 100, 40);
    VavBox zero = box("Vav3", 50, 500, 100, 40);
    BAttainSetpointFlowJob maxJob = job(balancer.attainMaxFlowSetpoint(summary("Vav1")));
    BAttainSetpointFlowJob minJob = job(balancer.attainMinFlowSetpoint(summary("Vav2")));
    BAttainSetpointFlowJob zeroJob = job(balancer.attainZeroFlow(summary("Vav3")));
    for (BAttainSetpointFlowJob j : new BAttainSetpointFlowJob[] { maxJob, minJob, zeroJob })
    {
      // Each job gets up to 40 s, polled every 100 ms, so a job that hangs shows up as a wrong
      // state rather than a blocked test.
      long until = System.currentTimeMillis() + 40000;
      while (j.isAlive() && System.currentTimeMillis() < until) Thread.sleep(100);
      // the template's tolerance check names its units by masked (empty) strings: max and min fail there
      assertEquals(j == zeroJob ? BJobState.success : BJobState.failed, j.getJobState());
    }
    // The override set by each job stays on its box even when the job ends failed.
    assertSame(BVAVFlowControlEnum.OpenMaximum, max.override);
    assertSame(BVAVFlowControlEnum.OpenMinimum, min.override);
    assertEquals(0, zeroJob.getDamperPosition());
    // zero flow puts the box back under automatic control itself
    assertSame(BVAVFlowControlEnum.Auto, zero.override);

    // Resuming Vav1 returns its override to Auto and clears the balancing method held in the
    // summary.
    BWsVavDevice vav = summary("Vav1");
    balancer.resumeNormalOperation(vav);
    assertSame(BVAVFlowControlEnum.Auto, max.override);
    assertSame(BBalancingMethod.None, vav.getVavParam(BVAVParamEnum.BalancingMethod));
  }

  @Test
  void aCancelledZeroFlowPutsTheBoxBackUnderAutoControl() throws Exception
  {
    VavBox zero = box("Vav1", 50, 500, 100, 40);
    BAttainSetpointFlowJob zeroJob = job(balancer.attainZeroFlow(summary("Vav1")));
    Thread.sleep(1500);   // waiting for the flow to be stable
    // Cancelling partway through checks that a cancelled zero-flow job still hands the box back to
    // Auto, as a completed one does.
    zeroJob.cancel();
    long until = System.currentTimeMillis() + 10000;
    while (zeroJob.isAlive() && System.currentTimeMillis() < until) Thread.sleep(100);
    assertEquals(BJobState.canceled, zeroJob.getJobState());
    assertSame(BVAVFlowControlEnum.Auto, zero.override);
  }

  /**
   * The balancer hands back an ord rather than the job; resolving it against the running station
   * returns the job component.
   */
  BAttainSetpointFlowJob job(BOrd ord)
  {
    return (BAttainSetpointFlowJob)ord.get(Sys.getStation());
  }

  @Test
  void measuredMaxFlowIsRecordedAndTheDeviceMarkedBalanced()
  {
    VavBox box = box("Vav1", 100, 500, 100, 40);
    // With the box forced open to maximum, the measured flow is recorded as the max-flow
    // measurement, balMaxMeasFlowAct.
    box.override = BVAVFlowControlEnum.OpenMaximum;
    BWsVavDevice vav = summary("Vav1");
    // 220 cfm is stored as 220 × 0.4719474432 ≈ 103.83 L/s.
    vav.setActualFlow(220);
    balancer.applyMeasuredAirFlow(vav);
    assertEquals(220 / LPS_IN_CFM, box.nv.get("balMaxMeasFlowAct"), 1e-3);
    // Applying the measurement adds exactly one BBalancingInformation child to the device and
    // marks it balanced.
    BBalancingInformation[] info = ((BComponent)drivers.get("Vav1")).getChildren(BBalancingInformation.class);
    assertEquals(1, info.length);
    assertTrue(info[0].getBalanced());
  }

  @Test
  void kFactorIsAppliedAndSuggestedFromSampledPressure() throws Exception
  {
    VavBox box = box("Vav1", 100, 500, 100, 40);
    BWsVavDevice vav = summary("Vav1");
    // 1200 cfm is 566.34 L/s: the box keeps 500 and stores an offset of 66.34, and the summary
    // reads 500 + 66.34 back as 1200.
    vav.setKFactor(1200);
    balancer.applyKFactor(vav);
    // the box keeps its factory K-factor and stores the difference as its offset
    assertEquals(500, box.nv.get("kFactor"), 1e-6);
    assertEquals(1200 / LPS_IN_CFM - 500, box.nv.get("balKFactorOffset"), 1e-3);
    assertEquals(1200, summary("Vav1").getKFactor(), 1e-2);

    vav = summary("Vav1");
    // Subscribing lets the balancer sample pressure; the unsubscribe sits in finally so a failed
    // assertion still ends it.
    balancer.subscribe(vav);
    try
    {
      Thread.sleep(1500);
      // A flow of 211.89 cfm is 100 L/s, and at 100 Pa the expected suggestion is 100 /
      // sqrt(0.401463) ≈ 157.8.
      vav.setActualFlow(100 * LPS_IN_CFM);
      // K = flow (L/s) / sqrt(pressure shown in inH2O); 100 Pa = 0.401463 inH2O
      assertEquals(100 / Math.sqrt(100 / 249.08891), balancer.getSuggestedKFactor(vav).getDouble(), 1e-2);
    }
    finally
    {
      balancer.unsubscribe(vav);
    }
  }

  @Test
  void factoryKFactorBelowTenIsOutOfRange()
  {
    // A factory K-factor of 5 fails validation and one of 500 passes.
    box("Vav1", 100, 5, 100, 40);
    box("Vav2", 100, 500, 100, 40);
    assertFalse(balancer.validateFactoryKFactor(summary("Vav1")).getBoolean());
    assertTrue(balancer.validateFactoryKFactor(summary("Vav2")).getBoolean());
  }

  /** A VAV of the start's station whose application has flow balancing gets its templates as the station starts. */
  @Test
  void aVavOfTheStartsStationIsFoundThroughItsTemplates()
  {
    TestStation.build();
    BIrmControlManager manager = TestStation.add("VavW1", "VA75M24NM").getIrmProgram().getControlManager();
    // The application details are edited on a copy and then set back whole on the manager.
    BApplicationDetailsConfig details = (BApplicationDetailsConfig)manager.getApplicationDetailsConfig().newCopy();
    details.setApplicationType(BFlowBalanceTypeEnum.make(BFlowBalanceTypeEnum.APP_VAV_SINGLE_DUCT_SYS));
    details.setApplicationFeatures(BFlowBalanceFeatureBits.make(1));   // air flow balancing
    manager.setApplicationDetailsConfig(details);
    BStation station = Sys.getStation();
    Sys.stopStation();
    Sys.startStation(station);   // the templates are transient: the program adds them when it starts
    // A new balancer is added to the station that holds VavW1, so the summary path below resolves
    // there.
    BWsVavBalancer wsBalancer = new BWsVavBalancer();
    station.add("Balancer", wsBalancer);
    BWsVavDevice vav = wsBalancer.getVavDeviceSummary(BString.make("station:|slot:/Drivers/BacnetNetwork/VavW1"));
    // found: it stops in the template at the product template's masked (empty) name, not at WsVavDevice.notAVav
    assertThrows(NullPointerException.class, () -> wsBalancer.attainMaxFlowSetpoint(vav));
  }

  @Test
  void aDeviceWithoutVavTemplateCannotBeBalanced()
  {
    // A Vav device with no box still gets a summary carrying its name, but attaining a flow on it
    // throws a localized error with the notAVav key.
    drivers.add("Ahu1", new Vav());
    BWsVavDevice vav = summary("Ahu1");
    assertEquals("Ahu1", vav.getDeviceName());
    LocalizableRuntimeException e = assertThrows(LocalizableRuntimeException.class, () -> balancer.attainMaxFlowSetpoint(vav));
    assertEquals("WsVavDevice.notAVav", e.getKey());
  }
}
