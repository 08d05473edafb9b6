/*
 * Three VAV devices are added once for the whole class. The first test runs a batch report job for
 * one device and takes the newest file in the station's BalancingReports folder. The next two fill
 * a report row straight from wiresheet values through the teach job's report method. The last test
 * learns with the report context and checks that the wiresheet block keeps its own value. Two
 * tests use VavR2, but each maps a different property.
 */
package com.honeywell.irmnano.balancer;

import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.balancer.BalancingStation.VAV_MODEL;
import static com.honeywell.irmnano.balancer.BalancingStation.balancing;
import static com.honeywell.irmnano.balancer.BalancingStation.batch;
import static com.honeywell.irmnano.balancer.BalancingStation.batchJobCount;
import static com.honeywell.irmnano.balancer.BalancingStation.defaultValue;
import static com.honeywell.irmnano.balancer.BalancingStation.lastBatchJob;
import static com.honeywell.irmnano.balancer.BalancingStation.numericValue;
import static com.honeywell.irmnano.balancer.BalancingStation.setDefaultValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchJobConfig;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.util.BGenerateBalancingReportArguments;
import com.honeywell.irmnano.util.BReportGenerationParameterEnum;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The balancing report, a CSV under the station home with one row per device, from the wiresheet or the controller. */
class BalancingReportTest
{
  @BeforeAll
  static void start() { TestStation.build(); TestStation.add("VavR1", VAV_MODEL, "VavR2", VAV_MODEL, "VavR3", VAV_MODEL); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  @Test
  void batchReportIsWrittenUnderTheStationHome() throws Exception
  {
    BIrmBacnetDevice d = device("VavR1");
    File dir = new File(Sys.getStationHome(), "BalancingReports");
    File[] before = dir.listFiles();
    // listFiles returns null when the folder does not exist yet, and that counts as zero files.
    int count = before == null ? 0 : before.length;

    BIrmBatchJobConfig config = batch(NanoJobContext.Operation.GENERATE_BALANCING_REPORT, d);
    BGenerateBalancingReportArguments option = new BGenerateBalancingReportArguments();
    option.setReportOption(BReportGenerationParameterEnum.fromWiresheet);
    config.setReportOption(option);
    int jobs = batchJobCount();
    d.generateBalancingReport(config);
    // The job count taken before the call is handed to lastBatchJob, which runs before the folder
    // is read again.
    lastBatchJob(jobs);

    File[] after = dir.listFiles();
    // Exactly one more file than before must be in the folder after the job.
    assertEquals(count + 1, after.length);
    File report = after[0];
    // The newest file by modification time is taken as this run's report, because earlier runs may
    // have left other reports in the folder.
    for (File f : after) if (f.lastModified() > report.lastModified()) report = f;
    assertTrue(report.getName().startsWith(Sys.getStation().getStationName() + "_Balancing report_") && report.getName().endsWith(".csv"), report.getName());
    String text = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
    // The report header puts the station name after a comma.
    assertTrue(text.contains("Station Name: , " + Sys.getStation().getStationName()), text);
  }

  @Test
  void wiresheetValuesOfMappedObjectsGoInTheReport() throws Exception
  {
    BIrmBacnetDevice d = device("VavR2");
    BGlobalBalancingObject g = balancing(d);
    BNanoFunctionBlock kFactor = numericValue(d, "BalKFactor", 1100);
    BalancingLearnTeachTest.map(g.getKFactor(), kFactor);
    setDefaultValue(kFactor, 1.75f);

    Map<String, String> row = new HashMap<>();
    // The job is built with the report context and its report method is called directly, without
    // running a teach.
    BTeachBalancingDataJob job = new BTeachBalancingDataJob(d.getIrmProgram(), g, BIrmControlManager.balancingReportGenerationContext, null);
    // every balancing property of the report must be mapped: the unmapped ones are reported as such
    assertThrows(LocalizableRuntimeException.class, () -> job.getTheValuesFromApplicationToUpdateTheBalancingReport(row));
    // The exception comes only after the mapped value is in the row, so kFactor is filled and
    // ductArea holds the unmapped marker.
    assertEquals("1.75", row.get("kFactor"));
    assertTrue(row.get("ductArea").startsWith("no.object.mapped"), row.get("ductArea"));
  }

  @Test
  void pressureOffsetInPascalGoesInTheReport() throws Exception
  {
    BIrmBacnetDevice d = device("VavR2");
    BGlobalBalancingObject g = balancing(d);
    BNanoFunctionBlock offset = numericValue(d, "BalPressureOffset", 1103);
    BIrmParameter units = (BIrmParameter)offset.get("Units");
    // The offset block is set to pascals before it is mapped, and the row then carries its default
    // unchanged as 12.5.
    units.setValue(BDynamicEnum.make(BBacnetEngineeringUnits.PASCALS, ((BDynamicEnum)units.getValue()).getRange()));
    BalancingLearnTeachTest.map(g.getPressureOffset(), offset);
    setDefaultValue(offset, 12.5f);

    Map<String, String> row = new HashMap<>();
    BTeachBalancingDataJob job = new BTeachBalancingDataJob(d.getIrmProgram(), g, BIrmControlManager.balancingReportGenerationContext, null);
    // The other report properties stay unmapped, so the method throws here too, after it has
    // filled pressureOffset.
    assertThrows(LocalizableRuntimeException.class, () -> job.getTheValuesFromApplicationToUpdateTheBalancingReport(row));
    assertEquals("12.5", row.get("pressureOffset"));
  }

  @Test
  void controllerValuesForTheReportLeaveTheWiresheetAlone() throws Exception
  {
    BIrmBacnetDevice d = device("VavR3");
    BGlobalBalancingObject g = balancing(d);
    BNanoFunctionBlock kFactor = numericValue(d, "BalKFactor", 1100);
    BalancingLearnTeachTest.map(g.getKFactor(), kFactor);
    setDefaultValue(kFactor, 4f);
    // Teaching 4 and then setting the block to 1 makes the controller and the wiresheet disagree.
    new BTeachBalancingDataJob(d.getIrmProgram(), g, null, null).importBalancingObject();
    setDefaultValue(kFactor, 1f);

    // A learn with the report context puts the controller's 4 into the balancing object but leaves
    // the block at 1, unlike the plain learn in BalancingLearnTeachTest.
    new BLearnBalancingDataJob(d.getIrmProgram(), g, BIrmControlManager.balancingReportGenerationContext, null).exportBalancingObject();
    assertEquals(4f, g.getKFactor().getValue(), 1e-6);
    assertEquals(1f, defaultValue(kFactor), 1e-6);
  }
}
