package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BISylkDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR75XSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BHardwareTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_4_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_5_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_6_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_7_Entry;
import com.honeywell.sylkdevice.configuration.BScheduleConfig;
import com.honeywell.sylkdevice.enums.BEnumScheduleLabels;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkWeekDayEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.TopAlertLabelValidator;

import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;

import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.LocalizableRuntimeException;

/**
 * The compiler for the TR75X SylkDevice
 */
public class TR75Compiler
  extends TR71Compiler
{
  // Row counters of the event group, PVID and copy tables
  private int eventGroupIndex;
  private int pvidEntryIndex;
  private int sendTableIndex;

  /**
   * Compiles the SylkDevice and fills the data into the datastore
   * @param ctr reference the network
   * @param sylkDevice the sylkDevice to compile
   * @return the store to be serialized
   */
  @Override
  public BSylkDeviceStore compile(BISylkContainer ctr, BSylkDevice sylkDevice)
  {
    BSylkDeviceStore sylkDeviceStore = compileBaseDevice(ctr, sylkDevice);

    // Update the File 0 FileData table
    updateFile0Data(((BSylkDeviceFileStore)sylkDeviceStore.get(lookupStrings[24])).getFileData(), sylkDevice.getModel());

    //Configure the schedule
    configureSchedule(sylkDeviceStore, sylkDevice, ctr);
    
    //Validate that the label and parameter limits are not exceeded
    validateLabelOrParamLimitExceeded(ctr);
    
    //configure Send Table for firmware defined PVID 
    updateSendTableForFirmwareFixedPVIDs(ctr, sylkDevice, groupIDGenerator, sylkDeviceStore);
    
    //Add the group table
    addGroupTable(groupIDGenerator, ctr, sylkDeviceStore);
 
    //Update the lengths and offsets
    updateFilesLengthAndOffsets(sylkDeviceStore);

    //Validate the proxy table limits
    validateProxyTableLimits(ctr, sylkDeviceStore);

    return sylkDeviceStore;
  }

  /**
   * update Send Table for firmware defined PVID; does nothing here
   * @param ctr the sylk bus
   * @param  sylkDevice devices
   * @param groupIDGenerator the group ID generator
   * @param store the data store
   */
  protected void updateSendTableForFirmwareFixedPVIDs(BISylkContainer ctr, BSylkDevice sylkDevice, 
      BGroupIDGenerator groupIDGenerator, BSylkDeviceStore store)
  {}

  private BSylkDeviceStore compileBaseDevice(BISylkContainer ctr, BSylkDevice sylkDevice)
  {
    return super.compileTR71XSylkDevice(ctr, sylkDevice);
  }

  /**
   * Update file0 subfile data - hardwaretable
   * @param fileData of file 0
   * @param model the device model
   */
  protected void updateFile0Data(BSylkDeviceFileData fileData, BEnum model)
  {
    BSylkDeviceTableData sdtd = (BSylkDeviceTableData)fileData.get(lookupStrings[4]);
    BHardwareTableEntry hardwareTableEntry = (BHardwareTableEntry)sdtd.get(lookupStrings[3]);
    hardwareTableEntry.setDeviceTypeMajor(3);

    int modelNumber = 0;
    if (model.equals(BSylkDeviceTypeEnum.tr75h))
      modelNumber = 2;
    else if (model.equals(BSylkDeviceTypeEnum.tr75))
      modelNumber = 1;

    hardwareTableEntry.setModelNumber(modelNumber);
    if (model.equals(BSylkDeviceTypeEnum.tr75h) || model.equals(BSylkDeviceTypeEnum.tr75))
      hardwareTableEntry.setDeviceTypeMinor(15);
  }

  private void configureSchedule(BSylkDeviceStore sylkDeviceStore, BSylkDevice sylkDevice, BISylkContainer ctr)
  {
    BTR75XSylkDevice tr75XSylkDevice = (BTR75XSylkDevice)sylkDevice;
    BScheduleConfig schedule = tr75XSylkDevice.getSchedule();

    if(!schedule.getScheduleEditableFromZio())
      return;

    //Only when the Device has a schedule block
    if(!sylkDevice.isScheduleBlockPresent(ctr))
      return;

    //Add Default Entries
    addScheduleEntries(sylkDeviceStore, schedule);

    //Add TimeStep for Last Page
    applyScheduleTimeStep(sylkDeviceStore);

    writeScheduleTables(tr75XSylkDevice, sylkDeviceStore, ctr);

    // Subscribe to the Schedule configmember
    schedule.createAndSetSubscriber(ctr);
  }

  private void writeScheduleTables(BTR75XSylkDevice tr75XSylkDevice, BSylkDeviceStore sylkDeviceStore, BISylkContainer ctr)
  {
   int labelIndex = 0;

   int scheduleTypeEnum = tr75XSylkDevice.getSchedule().getScheduleType().getOrdinal();

   BFacets dayFacets = null;

   switch (scheduleTypeEnum)
   {
     default:
     { 
       return;
     }

     //Default event groups and the final event group
     case 0:
     { 
      labelIndex = addDefaultEventGroups(labelIndex, sylkDeviceStore);
      addFinalEventGroup(labelIndex, sylkDeviceStore);

      addScheduleFacets(scheduleTypeEnum, sylkDeviceStore, ctr, tr75XSylkDevice, dayFacets);
      return;
     }

     //Default event groups only
     case 1:
     {
      labelIndex=addDefaultEventGroups(labelIndex, sylkDeviceStore);
      addScheduleFacets(scheduleTypeEnum, sylkDeviceStore, ctr, tr75XSylkDevice, dayFacets);
      return;
     }

     //Copy event groups and the final event group
     case 2:
     {
      labelIndex = addEventGroups(labelIndex, sylkDeviceStore);
      addFinalEventGroup(labelIndex, sylkDeviceStore);
      addScheduleFacets(scheduleTypeEnum, sylkDeviceStore, ctr, tr75XSylkDevice, dayFacets);
      return;
     }

     //Copy event groups only
     case 3:
     {
      addEventGroups(labelIndex, sylkDeviceStore);
      addScheduleFacets(scheduleTypeEnum, sylkDeviceStore, ctr, tr75XSylkDevice, dayFacets);
      return;
     } 
   }
  }

  private void addScheduleFacets (int caseNumber, BSylkDeviceStore sylkDeviceStore, BISylkContainer ctr,BTR75XSylkDevice tr75XSylkDevice, BFacets dayFacets)
  {
    int weekDays=7;
    //Add Facets for each Weekday
    if ((caseNumber == 0) || (caseNumber == 2))
     weekDays = 8;

     for(int weekday=0;weekday < weekDays;weekday++)
       dayFacets = buildDayFacets(weekday, sylkDeviceStore, ctr, tr75XSylkDevice,  dayFacets);

     //Get the WeekSchedule Config object - Contains scheduling parameters
     BScheduleConfig schedule = tr75XSylkDevice.getSchedule();
     if (null ==  schedule.get(lookupStrings[5]))
       //Add the facets
       schedule.add(
                             /*name*/ lookupStrings[6], 
                             /*value*/ dayFacets, 
                             /*flags*/ 5);

      else
      {
       schedule.remove(lookupStrings[8]);
       schedule.add(
                             /*name*/ lookupStrings[7], 
                             /*value*/ dayFacets, 
                             /*flags*/ 5);

      }
  }

  private BFacets buildDayFacets(int day, BSylkDeviceStore sylkDeviceStore, BISylkContainer ctr, BTR75XSylkDevice tr75XSylkDevice, BFacets dayFacets)
  {
    BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore)sylkDeviceStore.get(lookupStrings[16]);
    BSylkDeviceFileData fileData = fileStore.getFileData();
    BSylkDeviceTableData tableData = (BSylkDeviceTableData)fileData.get(lookupStrings[15]);

    //Add Entries for each slot
    for(int slot=0; slot < 4; slot++)
    {
     int pvid = computeBasePvid(day,slot);
    
     //Get the value of the PVID for the Schedule for the given slot
     int sylkSchedulePVID = getSchedulePvid(ctr, tr75XSylkDevice, BSylkWeekDayEnum.make(day), slot, tr75XSylkDevice.getName());
    
      dayFacets = appendLabelFacets(day, slot, pvid, sylkSchedulePVID, dayFacets);

     //Add one new row to the send table
     addRowToSendTable(groupIDGenerator, tableData, pvid,
                       sylkSchedulePVID, 2);

     // Add new Entry to the host send table,
     // with the custom send interval when it is enabled
     if(ctr.isCustomDefinedSendIntervalEnabled())
       ctr.addEntryToHostSendTable(tr75XSylkDevice.getAddress().getOrdinal(), sylkSchedulePVID, pvid,
                                   BParamSendIntervalEnum.cov, 0.0);
     else
       ctr.addEntryToHostSendTable(tr75XSylkDevice.getAddress().getOrdinal(), sylkSchedulePVID, pvid, 2);
   }

   return dayFacets;
  }

   private int getSchedulePvid(BISylkContainer ctr, BTR75XSylkDevice tr75XSylkDevice, BSylkWeekDayEnum day, int slot, String tr75xName)
   {
     int sylkSchedulePVID = ctr.getSylkSchedulePVID( tr75XSylkDevice, day, slot);
    
     if(sylkSchedulePVID == -1)
     {
      //Log Error
      String error =  SylkDeviceLexicon.getLexicon().getText(lookupStrings[13]);
      logCompileMessage(ctr, Level.SEVERE, error);
      error = SylkDeviceLexicon.getLexicon().getText(lookupStrings[14], new String[] {tr75xName});
      logCompileMessage(ctr, Level.SEVERE, error);
      throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), error);
     }

     return sylkSchedulePVID;
   }

   
  private BFacets makeLabelFacets(int day, int slot, int pvid, int sylkSchedulePVID, BFacets dayFacets)
  {
    BFacets labelFacets;
    labelFacets = BFacets.make( dayFacets, BFacets.make( lookupStrings[10] + slot + "" + BEnumScheduleLabels.make(day).getTag() + "" + lookupStrings[9], pvid ));
    labelFacets = BFacets.make( labelFacets, BFacets.make( lookupStrings[11] + slot + "" + BEnumScheduleLabels.make(day).getTag() + "" + lookupStrings[12], sylkSchedulePVID ));
    return labelFacets;
  }

 
  private BFacets appendLabelFacets(int day, int slot, int pvid, int sylkSchedulePVID, BFacets dayFacets)
  {
   dayFacets =   makeLabelFacets(day, slot,  pvid, sylkSchedulePVID, dayFacets);
   return dayFacets;
  }

  private int addEventGroups(int labelIndex, BSylkDeviceStore file)
  {
   //Add First Event Group and Copy Entries
   labelIndex = addEventGroupEntry(labelIndex, 8, file);
   addCopyEntries(8,file);

   //Add Second Event Group and Copy Entries
   labelIndex = addEventGroupEntry(labelIndex, 9, file);
   addCopyEntries(9,file);

   return labelIndex;
  }

  private void addCopyEntries(int labelIndex, BSylkDeviceStore file)
  {
   for(int slot=0; slot < 4; slot++)
   {
    if(8 == labelIndex)
    {
      addSendTableEntry(slot, computePvid(8, slot), 2, file);
      addSendTableEntry(slot, computePvid(8, slot), 3, file);
      addSendTableEntry(slot, computePvid(8, slot), 4, file);
      addSendTableEntry(slot, computePvid(8, slot), 5, file);
    }

    if(9 == labelIndex)
      addSendTableEntry(slot, computePvid(9, slot), 0, file);
   }
  }

  private void addSendTableEntry(int slot, int sourcePvid, int destinationLabelIndex, BSylkDeviceStore fileStore)
  {
   BTR7XTable_2_7_Entry sendTableEntry = new BTR7XTable_2_7_Entry();

   //Set the source PVID
   sendTableEntry.setSourcePvid(sourcePvid);

   //Set the destination PVID for the same slot of the target group
   sendTableEntry.setDestinationPvid(computePvid(destinationLabelIndex, slot));

   BSylkDeviceFileData fileData = ((BSylkDeviceFileStore)fileStore.get(lookupStrings[1])).getFileData();
   BSylkDeviceTableData tableData = (BSylkDeviceTableData)fileData.get(lookupStrings[0]);

   tableData.add(lookupStrings[2]+sendTableIndex,sendTableEntry);
   sendTableIndex++;
  }

  private int addFinalEventGroup(int labelIndex, BSylkDeviceStore file)
  {

    // Add new Actual Entry to the Table_2_5
    labelIndex = addEventGroupEntry(labelIndex, 7, file);

    return labelIndex;
  }

  private int addDefaultEventGroups(int labelIndex, BSylkDeviceStore sylkDeviceStore)
  {
    labelIndex = addEventGroupEntry(labelIndex, 1, sylkDeviceStore);
    labelIndex = addEventGroupEntry(labelIndex, 2, sylkDeviceStore);
    labelIndex = addEventGroupEntry(labelIndex, 3, sylkDeviceStore);
    labelIndex = addEventGroupEntry(labelIndex, 4, sylkDeviceStore);
    labelIndex = addEventGroupEntry(labelIndex, 5, sylkDeviceStore);
    labelIndex = addEventGroupEntry(labelIndex, 6, sylkDeviceStore);
    labelIndex = addEventGroupEntry(labelIndex, 0, sylkDeviceStore);

    return labelIndex;
  }

  private int addEventGroupEntry(int labelIndex,int eventEnum,BSylkDeviceStore fileStore)
  {

    BTR7XTable_2_5_Entry eventGroupEntry = new BTR7XTable_2_5_Entry();
    eventGroupEntry.setLabelIndex(resolveLabelIndex(eventEnum, fileStore));
    eventGroupEntry.setStartEventIndex(labelIndex);
    labelIndex = labelIndex + 3;
    eventGroupEntry.setEndEventIndex(labelIndex);

    if((eventEnum== 8) || (eventEnum==9))
      eventGroupEntry.setCopyFlag(true);

    BSylkDeviceFileData fileData = ((BSylkDeviceFileStore)fileStore.get(lookupStrings[30])).getFileData();
    BSylkDeviceTableData tableData = (BSylkDeviceTableData)fileData.get(lookupStrings[28]);

    tableData.add(lookupStrings[29]+eventGroupIndex,eventGroupEntry);
    eventGroupIndex++;

    //Add the Corresponding PVIDs to Table_2_6
    addpvidEntries(eventEnum, fileStore);
    labelIndex++;

    return labelIndex;
  }

  private void addpvidEntries(int eventEnum,BSylkDeviceStore fileStore)
  {
   ArrayList<Integer> temp = collectLabelIndices(eventEnum,fileStore);

   //Add new entries to the table based on the label indices
   int pvidIndex = 0;
   for (Integer labelIndex : temp)
   {
     BTR7XTable_2_6_Entry pvidEntry = new BTR7XTable_2_6_Entry();
     pvidEntry.setPvid(computePvid(eventEnum, pvidIndex));
     pvidEntry.setLabelIndex(labelIndex);

     BSylkDeviceFileData fileData = ((BSylkDeviceFileStore)fileStore.get(lookupStrings[25])).getFileData();
     BSylkDeviceTableData tableData = (BSylkDeviceTableData)fileData.get(lookupStrings[26]);
     tableData.add(lookupStrings[27]+pvidEntryIndex,pvidEntry);
     pvidIndex++;
     pvidEntryIndex++;
   }

  }

  //Return Actual PVID based on the equation given below
  private int computePvid(int labelIndex, int slot)
  {
   int pvid;
   switch (labelIndex)
   {
   case 8:
    //Compute logical for first actual group
    pvid=40964+slot;
    break;
   case 9:
    //Compute logical for second actual group
    pvid=40984+slot;
    break;
   default:
    //Compute for wdays 
    pvid=40960+(labelIndex*4)+slot;
    break;
   }
   return pvid;
  } 

  private ArrayList<Integer> collectLabelIndices(int eventEnum,BSylkDeviceStore fileStore)
  {
   //Array to hold the label indices for one event group
   ArrayList <Integer> temp  = new ArrayList<Integer>();


   BEnumRange range = BEnumScheduleLabels.make(0).getRange();
   Properties p = SylkDeviceLexicon.getLexicon().getModuleProperties();

   //get appropriate days system values collect label index
   switch (eventEnum)
   {
   case 0:
    addLabelIndices(temp, range.getDisplayTag(16, null), p.getProperty(
        range.getTag(16)), fileStore);
    break;
   case 1:
    addLabelIndices(temp, range.getDisplayTag(10, null), p.getProperty(
        range.getTag(10)), fileStore);
    break;
   case 2:
    addLabelIndices(temp, range.getDisplayTag(11, null), p.getProperty(
        range.getTag(11)), fileStore);
    break;
   case 3:
    addLabelIndices(temp, range.getDisplayTag(12, null), p.getProperty(
        range.getTag(12)), fileStore);
    break;
   case 4:
    addLabelIndices(temp, range.getDisplayTag(13, null), p.getProperty(
        range.getTag(13)), fileStore);
    break;
   case 5:
    addLabelIndices(temp, range.getDisplayTag(14, null), p.getProperty(
        range.getTag(14)), fileStore);
    break;
   case 6:
    addLabelIndices(temp, range.getDisplayTag(15, null), p.getProperty(
        range.getTag(15)), fileStore);
    break;
   case 7:
    addLabelIndices(temp, range.getDisplayTag(17, null), p.getProperty(
        range.getTag(17)), fileStore);
    break;
   case 8:
    addLabelIndices(temp, range.getDisplayTag(18, null), p.getProperty(
        range.getTag(18)), fileStore);
    break;
   case 9:
    addLabelIndices(temp, range.getDisplayTag(19, null), p.getProperty(
        range.getTag(19)), fileStore);
    break;
   }
   return temp;
  }

  /**
   * For each of the four slots, build the slot label, resolve the
   * corresponding index within the label table and add it to the list
   */
  private void addLabelIndices(ArrayList<Integer> temp,String label,String caseNumber,BSylkDeviceStore fileStore)
  {
   for (int k = 1; k <= 4; k++)
   {
     //Get the valid label for the day and slot
     //Eg: If weekday is sun slot is 2, label is sun2
     String slotLabel = TopAlertLabelValidator.getValidTopAlertLabel(label + k, caseNumber + k);

     //Add the Corresponding label index to the temp array
     temp.add(Integer.valueOf( getlabelIndex(fileStore, slotLabel) ));
   }
  }

  private int resolveLabelIndex(int eventEnum, BSylkDeviceStore fileStore)
  {
   int labelIndex=0;

   BEnumRange range = BEnumScheduleLabels.make(0).getRange();
   Properties p = SylkDeviceLexicon.getLexicon().getModuleProperties();

   switch (eventEnum) {

   case 0:
    {
     labelIndex = lookupLabelIndex(range.getDisplayTag(0, null),
         p.getProperty(range.getTag(0)), fileStore);
     break;
    }
   case 1:
    {
     labelIndex = lookupLabelIndex(range.getDisplayTag(1, null),
         p.getProperty(range.getTag(1)), fileStore);
     break;
    }
   case 2:
    {
     labelIndex = lookupLabelIndex(range.getDisplayTag(2, null),
         p.getProperty(range.getTag(2)), fileStore);
     break;
    }
   case 3:
    {
     labelIndex = lookupLabelIndex(range.getDisplayTag(3, null),
         p.getProperty(range.getTag(3)), fileStore);
     break;
    }
   case 4:
    {
     labelIndex = lookupLabelIndex(range.getDisplayTag(4, null),
         p.getProperty(range.getTag(4)), fileStore);
     break;
    }
   case 5:
    {
     labelIndex = lookupLabelIndex(range.getDisplayTag(5, null),
         p.getProperty(range.getTag(5)), fileStore);
     break;
    }
   case 6:
    {
     labelIndex = lookupLabelIndex(range.getDisplayTag(6, null),
         p.getProperty(range.getTag(6)), fileStore);
     break;
    }
   case 7:
    {
     labelIndex = lookupLabelIndex(range.getDisplayTag(7, null),
         p.getProperty(range.getTag(7)), fileStore);
     break;
    }
   case 8:
    {
     labelIndex = lookupLabelIndex(range.getDisplayTag(8, null),
         p.getProperty(range.getTag(8)), fileStore);
     break;
    }
   case 9:
    {
     labelIndex = lookupLabelIndex(range.getDisplayTag(9, null),
         p.getProperty(range.getTag(9)), fileStore);
     break;
    }
   }
   return labelIndex;
  }

  private int lookupLabelIndex(String key, String value, BSylkDeviceStore fileStore) {
    return getlabelIndex(fileStore, TopAlertLabelValidator.getValidTopAlertLabel(key, value));
  }

  private void applyScheduleTimeStep(BSylkDeviceStore sylkDeviceStore)
  {
    //Set the Time Step in the WMConfig table
    getWMConfigTable(sylkDeviceStore).setScheduleTimeStep(15);
  }

  /**
   * Add a label entry for the Schedule and
   * a category entry pointing to it
   */
  private void addScheduleEntries(BSylkDeviceStore sylkDeviceStore, BScheduleConfig schedule)
  {
    /************************************ Table_2_1 ***********************************************/
    BSylkDeviceFileData labelsFileData = ((BSylkDeviceFileStore)sylkDeviceStore.get(lookupStrings[20])).getFileData();
    BSylkDeviceTableData labelTable = (BSylkDeviceTableData)labelsFileData.get(lookupStrings[21]);

    //Create a Table_2_1 entry
    BTR7XTable_2_1_Entry labelEntry = new BTR7XTable_2_1_Entry();

    //Set the label index of the Schedule label
    String label=SylkDeviceLexicon.getLexicon().getText(lookupStrings[18]);
    int labelIndex=getlabelIndex(sylkDeviceStore, label);
    labelEntry.setLabelIndex(labelIndex);

    labelEntry.setAM(false);

    labelEntry.setColon(true);

    //Point to PVID-FFFEH 
    labelEntry.setPvid(65534);

    boolean changeable = false;
    if(schedule.getParamPermissions().getOrdinal() == 1 || schedule.getParamPermissions().getOrdinal() == 2)
      changeable = true;

    addToWMChangableConfigTable(sylkDeviceStore, changeable, parameterIndex);

    // Enable editable on view more
    if(schedule.getParamPermissions().getOrdinal() == 2)
      labelEntry.setEditableOnViewMore(true);

    labelEntry.setLimitEnumIndex(255);

    //Add the Entry to the Table
    labelTable.add(lookupStrings[17]+parameterIndex,labelEntry);
   

   /************************************ Table_2_4 ***********************************************/
    //The Paramlist which gives the Label and Enum indices should be updated.
    BSylkDeviceTableData paramTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get(lookupStrings[22])).getFileData().get(lookupStrings[19]);

    //Create a Table_2_4 entry
    BTR7XTable_2_4_Entry paramEntry = new BTR7XTable_2_4_Entry();
    paramEntry.setLabelParamIndex(parameterIndex);

    paramEntry.setParamCount(254);

    //Add a row to the Table_2_4
    paramTable.add(lookupStrings[23]+categoryIndex,paramEntry);

    //Increment both categoryIndex and parameterIndex by 1
   categoryIndex++;
   parameterIndex++;

  }

  /*
   * Populate and return a Sylk device descriptor for this device
   * */
  @Override
  protected BSylkDeviceDescriptor getSylkDeviceDescriptor(BSylkDeviceStore sylkDeviceStore, BSylkDevice sylkDevice)
  {
    BSylkDeviceDescriptor sylkDeviceDescriptor = sylkDeviceStore.getSylkDeviceDescriptor();
    sylkDeviceDescriptor.setDeviceDisable(0);
    sylkDeviceDescriptor.setIsOptional(0);
    sylkDeviceDescriptor.setDeviceAddress(sylkDevice.getAddress().getOrdinal());

    BSylkDeviceTypeEnum model = (BSylkDeviceTypeEnum)sylkDevice.getModel();

    if (model.equals(BSylkDeviceTypeEnum.tr75) || model.equals(BSylkDeviceTypeEnum.tr75h))
    {
      sylkDeviceDescriptor.setDeviceTypeMajor(3);
      sylkDeviceDescriptor.setDeviceTypeMinor(15);
    }

    return sylkDeviceDescriptor;
  }

  /**
   * Initializes the counters and indices prior to compilation
   */
  @Override
  protected void initialize()
  {
    super.initialize();
    eventGroupIndex = 0;
    pvidEntryIndex = 0;
    sendTableIndex = 0;
  }
  
  
  
  
  private int computeBasePvid(int day, int slot)
  {
    return 40960 + (day * 4) + slot;
  }

  private void logCompileMessage(BISylkContainer ctr, Level level, String message)
  {
    SylkDeviceLogger.getLogger().log(level, message);
    ctr.logSylkMessage(level, message);
  }

  /* Encoded string table for store, table and facet keys */
  
  private static final int[] KEYS = new int[] { 87, 91, 19, 123, 83 };

  private static final String[] lookupStrings;
  
  static
  {
    String[] encoded = new String[] {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      ""
    };
    lookupStrings = new String[encoded.length];

    for (int index = 0; index < encoded.length; index++)
    {
      char[] toDecrypt = encoded[index].toCharArray();

      for (int pos = 0; pos < toDecrypt.length; pos++)
      {
        toDecrypt[pos] = (char) (toDecrypt[pos] ^ KEYS[pos % 5]);
      }

      lookupStrings[index] = (new String(toDecrypt)).intern();
    }
  }

}
