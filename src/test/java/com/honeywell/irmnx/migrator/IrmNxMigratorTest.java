/*
 * Builds small control programs of the older controller family in memory, runs IrmNxMigrator on
 * them and checks the IRM device it fills in. Each test gets a source controller from spyder,
 * which copies it into a component space of its own. It gets a target device from target, which
 * copies it from the migrator's device template. migrate runs the migrator with a text report in
 * the JUnit temp directory and closes the report, so its text can be read afterwards. Results are
 * looked up in a folder named Spyder1 below the target's Periodic program folder; one test instead
 * runs MigratingJob on a station saved to disk and reads the migrated config.bog as XML.
 */
package com.honeywell.irmnx.migrator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.bacnetSpyder.networkInterface.BBinaryValueInput;
import com.honeywell.bacnetSpyder.xl10Controller.device.BBacnetSpyder;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMaximum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleDay;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleEvent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleOccEventEnums;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanValue;
import com.honeywell.irm.arithmetic.BAggregation;
import com.honeywell.irm.vav.schedule.BEnumSchedule;
import com.honeywell.irm.vav.schedule.BIrmEnumSchedule;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnx.migrator.ui.MigratingJob;
import com.honeywell.irmnx.migrator.utils.MigrationReportTxtFile;
import com.honeywell.irmnx.migrator.utils.MigratorLexicon;
import com.tridium.file.types.bog.BBogFile;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.file.BDirectory;
import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.space.BComponentSpace;
import javax.baja.space.Mark;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BNumber;
import javax.baja.sys.BStation;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;
import javax.baja.util.BUnrestrictedFolder;
import javax.baja.util.BWsAnnotation;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One controller of the earlier family migrated into an IRM device as MigratingJob does it for a palette entry. */
class IrmNxMigratorTest
{
  /**
   * JUnit injects a new temporary directory for each test, so every report and saved station
   * starts from an empty folder.
   */
  @TempDir
  Path dir;

  /** The source controller copied into its own component space, as MigratingJob copies it before migrating. */
  private static BBacnetSpyder spyder(BApplicationLogic program)
  {
    // Adding the controller to a throwaway folder gives it the name Spyder1, the name the Mark
    // below copies it under and the name the network input's ord and the migrated folder later
    // use.
    BBacnetSpyder spyder = new BBacnetSpyder();
    new BUnrestrictedFolder().add("Spyder1", spyder);
    // With a null program the controller has no ControlProgram child, the case
    // controllerWithoutControlProgramIsNotMigrated expects to abort.
    if (program != null) spyder.add("ControlProgram", program);
    BUnrestrictedFolder root = new BUnrestrictedFolder();
    // The root gets a component space of its own before the copy, so the copied controller lives
    // in a space with a root that slot ords such as slot:/Spyder1/FanStatus are read from.
    new BComponentSpace("spy", null, BOrd.make("spy:")).setRootComponent(root);
    new Mark(spyder, "Spyder1").copyTo(root, null);
    root.clearHandles();
    // The copy, not the controller built above, is returned, so anything a test adds later, such
    // as the FanStatus object, goes onto the controller that is migrated.
    return (BBacnetSpyder)root.get("Spyder1");
  }

  /** The target device: a copy of the migrator's device template, named after the source. */
  private static BIrmBacnetDevice target()
  {
    BUnrestrictedFolder root = new BUnrestrictedFolder();
    new BComponentSpace("irm", null, BOrd.make("irm:")).setRootComponent(root);
    // The template is read from the migrator module's bog file and opened, and only its
    // IrmBacnetDevice component is copied.
    BBogFile template = (BBogFile)BOrd.make("module://spyderToIrmNxMigrator/template/bog/devices/IrmBacnetDevice.bog").resolve().get();
    BComponent device = (BComponent)template.open().getRootComponent().get("IrmBacnetDevice");
    // Copying under the name Spyder1 gives the target the same name as the source controller.
    new Mark(device, "Spyder1").copyTo(root, null);
    return (BIrmBacnetDevice)root.get("Spyder1");
  }

  /**
   * Returns what IrmNxMigrator.migrate returns; the report is opened before the migrator gets it
   * and closed in finally, so it is closed even when migrate throws and the tests read a finished
   * file.
   */
  private boolean migrate(BBacnetSpyder source, BIrmBacnetDevice target, Path report) throws Exception
  {
    MigrationReportTxtFile file = new MigrationReportTxtFile(report.toString());
    file.open();
    try { return new IrmNxMigrator(source, target, true, file).migrate(); }
    finally { file.close(); }
  }

  @Test
  void blocksLinksAndConstantsAreMigrated() throws Exception
  {
    // The blocks are laid out at fixed positions so the migrated blocks' annotations can be
    // compared with them.
    BApplicationLogic program = new BApplicationLogic();
    BMaximum max = new BMaximum();
    program.add("Max1", max);
    max.add("wsAnnotation", BWsAnnotation.make(10, 10));
    BMinimum min = new BMinimum();
    program.add("Min1", min);
    min.add("wsAnnotation", BWsAnnotation.make(30, 10));
    // Max1's output feeds Min1's first input; this must come out as a link from the migrated
    // Max1's Out slot into the sub folder's InA slot.
    min.add("link1", min.makeLink(max, BMaximum.OUTPUT, BMinimum.in1, null));
    // Min1's second input is flagged and given the value 7, so the migrator has to carry that
    // value into a constant block instead of a link.
    min.setFlags(BMinimum.in2, 0x20000000);   // a constant input
    ((BStatusNumeric)min.get(BMinimum.in2)).setValue(7);
    BIrmBacnetDevice target = target();
    Path report = dir.resolve("MigrationReport.txt");

    assertTrue(migrate(spyder(program), target, report));

    // The migrated program sits in a folder named Spyder1 inside the target's Periodic program
    // folder, whose name is escaped because it holds a space.
    BComponent app = (BComponent)((BComponent)target.getIrmProgram().get(SlotPath.escape("Periodic program"))).get("Spyder1");
    BAggregation irmMax = (BAggregation)app.get("Max1");
    assertEquals(BWsAnnotation.make(10, 10), irmMax.get("wsAnnotation"));
    // the constant input makes Min1 a sub folder: the block, a constant block and composite In/Out slots
    BIrmSubFolder sub = (BIrmSubFolder)app.get("Min1");
    BAggregation irmMin = (BAggregation)sub.get("Min1");
    assertEquals(3, ((BEnum)irmMin.getOperation().getValue()).getOrdinal());   // Minimum
    // The constant 7 comes back as 7.0 through BNumber and is compared with no tolerance.
    BIrmParameter constant = (BIrmParameter)((BComponent)sub.get("Min1_const")).get("ValueA");
    assertEquals(7.0, ((BNumber)constant.getValue()).getDouble(), 0.0);
    // InA must carry exactly one link, and it must come from the migrated Max1, not from the
    // constant block.
    BLink[] in = sub.getLinks(sub.getSlot("InA"));
    assertEquals(1, in.length);
    assertEquals(irmMax, in[0].getSourceComponent());
    assertEquals("Out", in[0].getSourceSlotName());
    // The report's text names the device that was migrated.
    assertTrue(Files.readString(report).contains("Report for Device: Spyder1"));
  }

  @Test
  void savedConstantInputOfAStationIsMigrated() throws Exception
  {
    // a source station: config.bog with the controller, its program saved in shared/virtualXL10
    BStation station = new BStation();
    BBacnetSpyder spyder = new BBacnetSpyder();
    // The virtualFileName Spyder1 matches Spyder1.bog written under shared/virtualXL10, where this
    // station keeps the controller's program instead of holding it as a child.
    spyder.setString(BBacnetSpyder.virtualFileName, "Spyder1");
    BBacnetNetwork network = new BBacnetNetwork();
    network.add("Spyder1", spyder);
    BDriverContainer drivers = new BDriverContainer();
    drivers.add("BacnetNetwork", network);
    station.add("Drivers", drivers);
    BApplicationLogic program = new BApplicationLogic();
    BMinimum min = new BMinimum();
    program.add("Min1", min);
    min.add("wsAnnotation", BWsAnnotation.make(30, 10));
    min.setFlags(BMinimum.in2, 0x20000000);   // a constant input
    ((BStatusNumeric)min.get(BMinimum.in2)).setValue(7);
    // The station folder Station1 below in is the one the job is later given by name.
    Path in = dir.resolve("in/Station1");
    Files.createDirectories(in.resolve("shared/virtualXL10"));
    // Each encoder is closed by try-with-resources, so both files are complete before the job
    // reads them.
    try (ValueDocEncoder enc = new ValueDocEncoder(in.resolve("config.bog").toFile())) { enc.encodeDocument(station); }
    try (ValueDocEncoder enc = new ValueDocEncoder(in.resolve("shared/virtualXL10/Spyder1.bog").toFile())) { enc.encodeDocument(program); }
    // The job writes the migrated station below out, as Station1/config.bog.
    BDirectory out = BFileSystem.INSTANCE.makeDir(new FilePath(dir.resolve("out").toString()));

    // the job as the migrator tool starts it for one selected station
    new MigratingJob("local:|file:" + dir.resolve("in"), null, out, MigratorLexicon.getLexicon().getText("migrator.bog.type.station"),
        new Object[] { "Station1" }, true, null).run();

    // the migrated station read as saved XML (its template station has no device config, so decoding it here stops in the device's program check)
    XElem migrated;
    try (InputStream bog = Files.newInputStream(dir.resolve("out/Station1/config.bog"))) { migrated = XParser.make(bog).parse(true); }
    XElem constant = find(migrated, "Min1_const");
    assertNotNull(constant, "Min1 migrated without its constant block");
    // Min1_const's ValueA holds a slot named Value A whose v attribute must be the saved text 7.0
    // of the constant 7.
    assertEquals("7.0", find(find(constant, "ValueA"), SlotPath.escape("Value A")).get("v"));
  }

  /** The first element at or below e saved under the slot name n. */
  private static XElem find(XElem e, String n)
  {
    // Searches depth first in document order, checking the element itself before its children; an
    // element without an n attribute gets null from get and never matches.
    if (n.equals(e.get("n", null))) return e;
    for (XElem k : e.elems())
    {
      XElem found = find(k, n);
      if (found != null) return found;
    }
    // Null when nothing below e matches, which assertNotNull then reports.
    return null;
  }

  @Test
  void binaryNetworkInputWithARangeIsMigrated() throws Exception
  {
    BApplicationLogic program = new BApplicationLogic();
    BInputPoint point = new BInputPoint();
    program.add("Fan", point);
    // The network input type together with an Off/On range makes the point a binary network input.
    point.set(BInputPoint.pointType, BXL10NextGenPointType.networkInput);
    point.set(BInputPoint.facets, BFacets.make("range", BEnumRange.make(new String[] { "Off", "On" })));
    // The ord names FanStatus under Spyder1, the object added to the source copy below, after
    // spyder has returned that copy.
    point.add("BacnetNIFolder0", BOrd.make("slot:/Spyder1/FanStatus"));
    BBacnetSpyder source = spyder(program);
    BBinaryValueInput object = new BBinaryValueInput();
    object.setInt(BBinaryValueInput.objectId, 5, null);
    source.add("FanStatus", object);
    BIrmBacnetDevice target = target();

    assertTrue(migrate(source, target, dir.resolve("MigrationReport.txt")));

    BComponent app = (BComponent)((BComponent)target.getIrmProgram().get(SlotPath.escape("Periodic program"))).get("Spyder1");
    // The network input comes out as a BACnet boolean value named after the source object
    // FanStatus, not after the point Fan.
    assertTrue(app.get("FanStatus") instanceof BBacnetBooleanValue);
  }

  @Test
  void unoccupiedBreakBetweenOccupiedEventsStaysUnoccupied() throws Exception
  {
    BApplicationLogic program = new BApplicationLogic();
    BSchedule schedule = new BSchedule();
    program.add("Sched1", schedule);
    schedule.add("wsAnnotation", BWsAnnotation.make(10, 10));
    BScheduleDay monday = schedule.getMonday();
    // Monday's four events alternate occupied and unoccupied at 8, 12, 13 and 17 o'clock, leaving
    // an unoccupied hour at noon.
    BScheduleOccEventEnums[] states = { BScheduleOccEventEnums.Occupied, BScheduleOccEventEnums.Unoccupied,
        BScheduleOccEventEnums.Occupied, BScheduleOccEventEnums.Unoccupied };
    int[] hours = { 8, 12, 13, 17 };
    for (int i = 0; i < 4; i++)
    {
      BScheduleEvent event = monday.getEvent(i);
      event.set(BScheduleEvent.state, states[i]);
      event.set(BScheduleEvent.startTime, BTime.make(hours[i], 0, 0));
    }
    BIrmBacnetDevice target = target();

    assertTrue(migrate(spyder(program), target, dir.resolve("MigrationReport.txt")));

    BComponent app = (BComponent)((BComponent)target.getIrmProgram().get(SlotPath.escape("Periodic program"))).get("Spyder1");
    BEnumSchedule irmSchedule = (BEnumSchedule)((BComponent)app.get("Sched1")).get("Sched1");
    // The weekly data is the configData child of the migrated schedule's config.
    BIrmEnumSchedule week = (BIrmEnumSchedule)irmSchedule.getScheduleConfig().get("configData");
    StringBuilder times = new StringBuilder();
    // Each period is appended as start-finish and a space; the events above must give 08:00-12:00
    // and 13:00-17:00, with no period for 12:00-13:00.
    for (BTimeSchedule time : week.get(BWeekday.monday).getTimesInOrder())
      times.append(time.getStart()).append('-').append(time.getFinish()).append(' ');
    assertEquals("08:00-12:00 13:00-17:00 ", times.toString());
  }

  @Test
  void wallModuleOfAnUnsupportedModelIsReported() throws Exception
  {
    BApplicationLogic program = new BApplicationLogic();
    BSBusWallModule wall = new BSBusWallModule();
    program.add("Wall1", wall);
    wall.add("wsAnnotation", BWsAnnotation.make(10, 10));
    // The wall module's selected model image is set to TR40.png, the model this test expects to be
    // reported.
    wall.getKFConfiguration().getGeneralSettingsConfig().setString(BGeneralSettingsConfig.selectedModelImagePath, "TR40.png", null);
    Path report = dir.resolve("MigrationReport.txt");

    // The migration still returns true; the model shows up only in the report.
    assertTrue(migrate(spyder(program), target(), report));
    String text = Files.readString(report);
    // The expected line is the lexicon's invalid-device text formatted with tr23h, and the whole
    // report is the failure message.
    assertTrue(text.contains(MigratorLexicon.getLexicon().getText("sylk.migration.invalid.device", new Object[] { "tr23h" })), text);
  }

  @Test
  void controllerWithoutControlProgramIsNotMigrated() throws Exception
  {
    Path report = dir.resolve("MigrationReport.txt");
    // Without a ControlProgram migrate returns false and the report gives the reason.
    assertFalse(migrate(spyder(null), target(), report));
    assertTrue(Files.readString(report).contains("Control Program could not be loaded. Aborted."));
  }
}
