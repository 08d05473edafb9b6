/*
 * Migrates one Spyder controller program into an IRM BACnet device, then tidies the result.
 * migrate runs the point, function block, Sylk and link migrators in a fixed order. They all share
 * one context map, which carries the working folder, the component slot map, the report file, a
 * folder count and the out-save flag. After the links are made, composited slots in the target
 * folders are reordered to match their source folders, and component counts are written into the
 * control manager. Terminal details are held in a static field, so every instance sees the details
 * of the most recently constructed one.
 */
package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanInput;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanOutput;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanValue;
import com.honeywell.irm.bacnetobjects.BBacnetEnumOutput;
import com.honeywell.irm.bacnetobjects.BBacnetEnumValue;
import com.honeywell.irm.bacnetobjects.BBacnetNumericInput;
import com.honeywell.irm.bacnetobjects.BBacnetNumericOutput;
import com.honeywell.irm.bacnetobjects.BBacnetNumericValue;
import com.honeywell.irm.vav.schedule.BCalendar;
import com.honeywell.irm.vav.schedule.BEnumSchedule;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.IrmControlCounter;
import com.honeywell.irmnano.util.Radix32;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigrationReportTxtFile;
import com.honeywell.irmnx.migrator.utils.MigratorLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.bql.BqlQuery;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

public class IrmNxMigrator {

  /**
   * Always throws, so instances can only be built with the device constructor.
   */
  public IrmNxMigrator() {
    throw new UnsupportedOperationException("Implementation pending!!!");  
    }

  /**
   * The source device is cast here and must also be a BDevice; its terminal details replace the
   * static copy shared by every instance.
   */
  public IrmNxMigrator(ISpyderDevice srcDevice, BIrmBacnetDevice targetDevice, boolean isOutSaveSupported, MigrationReportTxtFile migrationReportTxtFile) {
    this.srcDevice = (BDevice)srcDevice;
    setTerminalDetails(srcDevice.getTerminalDetails());
    this.targetDevice = targetDevice;
    this.migrationReportTxtFile = migrationReportTxtFile;
    this.isOutSaveSupported = isOutSaveSupported;
  }

  /**
   * Returns true only when every pass succeeds. A pass that returns false stops the run at once,
   * and any throwable is printed, written to the report and turned into false. The footer is
   * written in the finally block, so it follows every outcome, the early returns included.
   */
  public boolean migrate() throws LocalizableException {
    // Later passes read what earlier passes put here through the context, so every pass must see
    // this same map.
    HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap = new HashMap<>();
    HashMap<String, Object> context = new HashMap<>();
    context.put("pwd", "/");
    context.put("componentSlotMigrationMap", compSlotMap);
    context.put("MigrationReportTxtFile", migrationReportTxtFile);
    context.put("folderCount", BInteger.make(4));
    context.put("isOutSaveSupported", BBoolean.make(this.isOutSaveSupported));
    
    migrationReportTxtFile.reportGeneral("-------------------------------------------------------------");
    migrationReportTxtFile.reportGeneral("Report for Device: " + srcDevice.getDisplayName(null));
    migrationReportTxtFile.reportGeneral("-------------------------------------------------------------");

    try {
      // Position translations are held statically, so they are cleared before each device.
      FBPositionCalculator.clearPosTranslations();
      // Gives the target program a fresh random application type on every run.
      targetDevice.getIrmProgram().getControlManager().setApplicationType(Radix32.generateRandom());
      BIrmFolder periodicProgram = (BIrmFolder) targetDevice.getIrmProgram().get(SlotPath.escape("Periodic program"));
      // Creates a folder named after the target device under the periodic program only when none
      // exists; a later run reuses it.
      if (periodicProgram.get(targetDevice.getName()) == null) {
        periodicProgram.add(targetDevice.getName(), new BIrmFolder());
        BIrmFolder folder = (BIrmFolder) periodicProgram.get(targetDevice.getName());
        folder.setWsAnnotation(BWsAnnotation.make(5, 5));
      }
      BComponent ctrlProgram = (BComponent) srcDevice.get("ControlProgram");
      if (null == ctrlProgram) {
        migrationReportTxtFile.reportGeneral("Control Program could not be loaded. Aborted.");
        MigratorLogger.getLogger().severe("Control Program not loaded. Aborting migration for this device. - " +
            srcDevice.getDisplayName(null));
        return false;
      }
      // Records the schedule block's ord before any pass runs, so passes that ask for it get this
      // device's value.
      checkForScheduleBlockPresence(ctrlProgram);
      HashMap<String, BOrd> tempSetpointsMap = new HashMap<>();
      context.put(TEMP_SETPOINTS_MAP, tempSetpointsMap);
      HashMap<BOrd, String> displayNamesMap = new HashMap<>();
      context.put(DISPLAY_NAMES_MAP, displayNamesMap);

      SoftwarePointMigrator spm = new SoftwarePointMigrator(this, srcDevice, targetDevice, true, false);
      if (!spm.migrate(context)) {
        return false;
      }

      // Ensure we have a fresh counter for each device migrated
      SylkDeviceMigrator.setZelixZelenySensorCount(0);

      PhysicalPointMigrator ppm = new PhysicalPointMigrator(this, srcDevice, targetDevice, true, false);
      if (!ppm.migrate(context)) {
        return false;
      }

      FunctionBlockMigrator fbm = new FunctionBlockMigrator(this, srcDevice, targetDevice);
      if (!fbm.migrate(context)) {
        return false;
      }

      // The setpoint map is dropped once function blocks are done, so the second point passes
      // never see it; the display names map stays for the rest of the run.
      if (context.get(TEMP_SETPOINTS_MAP) != null) {
        context.remove(TEMP_SETPOINTS_MAP);
      }

      // Second pass over software and then physical points, with both flags reversed, run after
      // the function blocks exist.
      spm = new SoftwarePointMigrator(this, srcDevice, targetDevice, false, true);
      if (!spm.migrate(context)) {
        return false;
      }

      ppm = new PhysicalPointMigrator(this, srcDevice, targetDevice, false, true);
      if (!ppm.migrate(context)) {
        return false;
      }

      // Migrate the Sylk device function blocks
      SylkDeviceMigrator sylkDeviceMigrator = new SylkDeviceMigrator(this, srcDevice, targetDevice);
      if (!sylkDeviceMigrator.migrateSylkFunctionBlocks(context)) {
        return false;
      }

      // Links run after every component pass and before the Sylk post step.
      LinkMigrator lm = new LinkMigrator(this, srcDevice, targetDevice);
      if (!lm.migrate(context)) {
        return false;
      }

      sylkDeviceMigrator.handlePostMigrate(targetDevice.getIrmProgram());
      
      // re-order the composited slots
      reorderCompositedSlots(this,srcDevice,targetDevice);
      
      // Counts are taken last so they include everything created above.
      updateResourceCount();
    } catch (Throwable t) {
      t.printStackTrace();
      migrationReportTxtFile.reportGeneral(t.getClass().getName() + ": " + t.getMessage());
      return false;
    } finally {
      migrationReportTxtFile.reportGeneral("-------------------------------------------------------------");
      migrationReportTxtFile.reportGeneral("\n");
    }
    return true;
  }

  /**
   * Finds, for each target folder, the source folder at the same relative path and gives the
   * target that source's composited slot order. Source paths are made relative to the
   * ControlProgram component, and target paths to the periodic program plus the source device's
   * name, so both sides meet on keys such as "/Zone/Fans".
   */
  private void reorderCompositedSlots(IrmNxMigrator irmNxMigrator, BDevice srcDevice2,
      BIrmBacnetDevice targetDevice2) {

    BApplicationLogic spyderProgram = (BApplicationLogic) srcDevice.get("ControlProgram");
    BIrmFolder periodicProgram = (BIrmFolder) targetDevice.getIrmProgram().get(SlotPath.escape("Periodic program"));
    BIrmProgram program = (BIrmProgram) periodicProgram.getParent();
    List<BIrmFolder> irmFolders = getIRMFolders(program);
    List<BIrmSubFolder> irmSubFolders = getIRMSubFolders(program);
    List<BComponent> targetFolders = new ArrayList<>();
    targetFolders.addAll(irmFolders);
    targetFolders.addAll(irmSubFolders);
    List<BFolder> sourceFolders = getSourceFolders(spyderProgram);
    Map<String,BFolder> sourceFolderMap = new HashMap<>();
    
    for (BFolder sourceFolder : sourceFolders) {
      // replace removes every occurrence of the program path, not only a leading one.
      sourceFolderMap.put(sourceFolder.getSlotPath().toString().replace(spyderProgram.getSlotPath().toString(), ""), sourceFolder);
    }
    
    for (BComponent targetFolder : targetFolders) {
      
      // Folders directly under the device or the program are skipped and never reordered.
      if(targetFolder.getParent() instanceof BIrmBacnetDevice || targetFolder.getParent() instanceof BIrmProgram) {
        continue;
      }
          
      String folderSlotPath = targetFolder.getSlotPath().toString();
      folderSlotPath = folderSlotPath.replace(periodicProgram.getSlotPath().toString() + "/" + srcDevice.getName(), "");
      BFolder sourceFolder = sourceFolderMap.get(folderSlotPath);
      // A target folder with no source folder at the same relative path keeps its current order.
      if(null != sourceFolder) {
        Property[] dynamicPropertiesArray = sourceFolder.getDynamicPropertiesArray();

        Map<Integer, String> compositeSlotOrder = new HashMap<>();
        for (Property property : dynamicPropertiesArray) {
          // Only dynamic properties with both flag bits 0x1000 and 0x8000 set and a non-link value
          // count as composited; each is keyed by its 1-based position among the source folder's
          // slots.
          int flags = sourceFolder.getFlags(property);
          if((flags & 0x1000) == 0x1000 &&
              (flags & 0x8000) == 0x8000 && 
              !(sourceFolder.get(property)instanceof BLink)) {
            compositeSlotOrder.put(getSlotIndex(sourceFolder,property.getName()), property.getName());
          }
        }
        reorderComponentCompositeSlotOrder(targetFolder, compositeSlotOrder);
      }
    }
  }

  /**
   * Puts the named composited slots first, in ascending source index, followed by every other
   * dynamic property in its current order; a null or empty map or a null component changes
   * nothing. Names missing from the component are left out. For example, indices {7: "b", 3: "a"}
   * with current properties x, b, a give the order a, b, x.
   */
  private void reorderComponentCompositeSlotOrder(BComponent component, Map<Integer, String> compositeSlotOrder) {
    if((null == compositeSlotOrder) ||  (null == component) || compositeSlotOrder.isEmpty()) {
      return;
    }
    
    TreeMap<Integer, String> sortedCompositedSlotMap = new TreeMap<>();
    sortedCompositedSlotMap.putAll(compositeSlotOrder);
    Collection<String> sortedCompositedSlotNames = sortedCompositedSlotMap.values();
    List<Property> compositedSlotProperties = new ArrayList<>();
    List<Property> otherProperties = new ArrayList<>();
    
    Property[] currentproperties = component.getDynamicPropertiesArray();
    for (Property property : currentproperties) {
      if(!(sortedCompositedSlotNames.contains(property.getName()))){
        otherProperties.add(property);
      }
    }
    
    for (String slotName : sortedCompositedSlotNames) {
      if(null != component.getProperty(slotName)) {
        compositedSlotProperties.add(component.getProperty(slotName));
      }
    }
    
    List<Property> orderedPropertiesList = new ArrayList<>();
    orderedPropertiesList.addAll(compositedSlotProperties);
    orderedPropertiesList.addAll(otherProperties);
    component.reorder(orderedPropertiesList.toArray(new Property[orderedPropertiesList.size()]));
    
  }

  /**
   * Returns the 1-based position of the named slot among the component's slots, or -1 when no slot
   * matches.
   */
  private int getSlotIndex(BComponent component,String slotName) {
    Slot[] slotsArray = component.getSlotsArray();
    int i=0;
    for(;i<slotsArray.length;i++) {
      if(slotsArray[i].getName().equals(slotName)) {
        return i + 1;
      }
    }
    return -1;
  }

  /**
   * Queries the whole target device for IRM folders and returns them in the table's order.
   */
  private List<BIrmFolder> getIRMFolders(BIrmProgram program) {
    String bql = "select * from honIrmConfig:IrmFolder";

    List<BIrmFolder> irmFolders = new ArrayList<>();
    BITable<BObject> result = (BITable<BObject>) BqlQuery.make(bql).resolve(OrdTarget.unmounted(targetDevice)).get();
    TableCursor<BObject> cursor = result.cursor();
    while (cursor.next()) {
      irmFolders.add((BIrmFolder) cursor.get());
    }
    return irmFolders;
  }
  
  /**
   * Collects every folder under the Spyder program; the caller turns this list into its lookup by
   * relative path.
   */
  private List<BFolder> getSourceFolders(BApplicationLogic spyderProgram) {
    String bql = "select * from baja:Folder";

    List<BFolder> folders = new ArrayList<>();
    BITable<BObject> result = (BITable<BObject>) BqlQuery.make(bql).resolve(OrdTarget.unmounted(spyderProgram)).get();
    TableCursor<BObject> cursor = result.cursor();
    while (cursor.next()) {
      folders.add((BFolder) cursor.get());
    }
    return folders;
  }

  private List<BIrmSubFolder> getIRMSubFolders(BIrmProgram program) {
    String bql = "select * from honIrmConfig:IrmSubFolder";

    List<BIrmSubFolder> irmSubFolders = new ArrayList<>();
    BITable<BObject> result = (BITable<BObject>) BqlQuery.make(bql).resolve(OrdTarget.unmounted(targetDevice)).get();
    TableCursor<BObject> cursor = result.cursor();
    while (cursor.next()) {
      irmSubFolders.add((BIrmSubFolder) cursor.get());
    }
    return irmSubFolders;
  }
  
  /**
   * Counts function blocks, folders and links with IrmControlCounter, counts each BACnet object
   * type with a BQL count over the target program, and stores every result in the control manager.
   */
  private void updateResourceCount() {
    IrmControlCounter counter = new IrmControlCounter(targetDevice.getIrmProgram(), null);
    targetDevice.getIrmProgram().getControlManager().setNumberOfFunctionBlocks(counter.getFunctionBlocks());
    targetDevice.getIrmProgram().getControlManager().setNumberOfFolders(counter.getFolders());
    targetDevice.getIrmProgram().getControlManager().setNumberOfLinks(counter.getLinks());
    targetDevice.getIrmProgram().getControlManager().setBacnetAICount(getComponentCount(BBacnetNumericInput.TYPE));
    targetDevice.getIrmProgram().getControlManager().setBacnetAOCount(getComponentCount(BBacnetNumericOutput.TYPE));
    targetDevice.getIrmProgram().getControlManager().setBacnetAVCount(getComponentCount(BBacnetNumericValue.TYPE));
    targetDevice.getIrmProgram().getControlManager().setBacnetBICount(getComponentCount(BBacnetBooleanInput.TYPE));
    targetDevice.getIrmProgram().getControlManager().setBacnetBOCount(getComponentCount(BBacnetBooleanOutput.TYPE));
    targetDevice.getIrmProgram().getControlManager().setBacnetBVCount(getComponentCount(BBacnetBooleanValue.TYPE));
    targetDevice.getIrmProgram().getControlManager().setBacnetCalenderCount(getComponentCount(BCalendar.TYPE));
    targetDevice.getIrmProgram().getControlManager().setBacnetMOCount(getComponentCount(BBacnetEnumOutput.TYPE));
    targetDevice.getIrmProgram().getControlManager().setBacnetMVCount(getComponentCount(BBacnetEnumValue.TYPE));
    targetDevice.getIrmProgram().getControlManager().setBacnetScheduleCount(getComponentCount(BEnumSchedule.TYPE));
  }

  /**
   * Runs a COUNT(*) query for the type and reads the first column; if several rows come back the
   * last one wins, and with no rows the count stays 0.
   */
  private int getComponentCount(Type typeToSearch) {
    OrdTarget target = OrdTarget.unmounted(targetDevice.getIrmProgram());

    String nanoFunctionBlockQuery = "select COUNT(*) from " + typeToSearch.toString();

    // Resolve table
    BITable<BObject> table = (BITable<BObject>) BqlQuery.make(nanoFunctionBlockQuery).resolve(target).get();
    ColumnList columns = table.getColumns();

    Column valueColumn = columns.get(0);
    TableCursor<BObject> cursor = table.cursor();

    int componentCount = 0;
    while (cursor.next()) {
      componentCount = (int) ((BINumeric) cursor.cell(valueColumn)).getNumeric();
    }
    return componentCount;
  }

  /**
   * Leaves the ord at BOrd.NULL when no schedule block exists; when there are several, the last
   * row returned wins.
   */
  private void checkForScheduleBlockPresence(BComponent sourceToBeMigrated) {
    // Set up BQL query
    OrdTarget target = OrdTarget.unmounted(sourceToBeMigrated);

    String schedBqlQuery = "select * from honeywellSpyderTool:Schedule";
    BITable<BObject> table = (BITable<BObject>) BqlQuery.make(schedBqlQuery).resolve(target).get();

    TableCursor<BObject> cursor = table.cursor();

    setScheduleBlockOrd(BOrd.NULL);

    BObject schedObj;

    while (cursor.next()) {
      schedObj = cursor.get();

      setScheduleBlockOrd(((BComponent) schedObj).getHandleOrd());
    }
  }

  public BOrd getScheduleBlockOrd() {
    return scheduleBlockOrd;
  }

  private void setScheduleBlockOrd(BOrd scheduleBlockOrd) {
    this.scheduleBlockOrd = scheduleBlockOrd;
  }

  public static BTerminalDetails getTerminalDetails() {
    return terminalDetails;
  }

  public static void setTerminalDetails(BTerminalDetails terminalDetails) {
    IrmNxMigrator.terminalDetails = terminalDetails;
  }
  
  /**
   * Accepts a path of fewer than five "/"-separated tokens. With a leading slash, "/a/b/c" splits
   * into 4 tokens and passes, while "/a/b/c/d" gives 5 and fails. split drops trailing empty
   * tokens, so a trailing slash adds nothing.
   */
  public static boolean isTargetFolderDepthAllowed(String path) {
   String[] splitPathTokens = path.split("/");
   if(splitPathTokens.length < 5) {
	  return true;
    }
   return false;
  }

  private BDevice srcDevice;

  private BIrmBacnetDevice targetDevice;

  /**
   * Static, so every migrator instance shares it and each constructor call overwrites it.
   */
  private static BTerminalDetails terminalDetails = null;

  /**
   * Holds the last schedule block found by checkForScheduleBlockPresence, or BOrd.NULL when there
   * is none.
   */
  private BOrd scheduleBlockOrd = BOrd.NULL;

  private MigrationReportTxtFile migrationReportTxtFile;

  private boolean isOutSaveSupported = true;

  private static final String TEMP_SETPOINTS_MAP = "tempSetpointsMap";

  private static final String DISPLAY_NAMES_MAP = "displayNamesMap";

  /**
   * Same text as the key migrate uses for the out-save flag in the context.
   */
  public static final String KEY_IS_OUT_SAVE_SUPPORTED = "isOutSaveSupported";
}
