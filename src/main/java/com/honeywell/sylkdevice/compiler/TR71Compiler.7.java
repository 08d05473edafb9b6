package com.honeywell.sylkdevice.compiler;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_2_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_4_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_8_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_9_Entry;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BParamLimitConfig;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.util.SylkUtil;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;

/**
 * This class takes a TR7X SylkDevice and compiles it to a SylkDeviceStore.
 */
public class TR71Compiler
   extends SylkDeviceFWDownloadSupportCompiler
{ 
  //Next free row in the enum label table (TR7X_TABLE_2_9).
  protected int enumItemTblIndex;
  //Next free row in the category table (TR7X_TABLE_2_4).
  protected int categoryIndex;
  
  private int labelCount = 0;
  private int paramLimitTableCount = 0;
  private boolean isLabelLimitExceeded = false;
  private boolean isParamLimitTableExceeded = false;
  
  /**
   * Returns the position, in child order of the TR7X_TABLE_2_8 table, of the first entry whose
   * label range in TR7X_TABLE_2_9 holds exactly the same labels and values in the same order as
   * enumItemList, or -1 when none does. An empty list never matches, because a match is only
   * reported on reaching endIndex inside the loop.
   */
  private int enumEntryIfAlreadyExist(BSylkDeviceStore sylkDeviceStore, BSylkDeviceTableData enumtbl, List<BTR7XTable_2_9_Entry> enumItemList)
  {
    BTR7XTable_2_8_Entry[] enumTbEntries = (BTR7XTable_2_8_Entry[])enumtbl.getChildren(BTR7XTable_2_8_Entry.class);
    BSylkDeviceTableData enumLabeltbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection4")).getFileData().get("TR7X_TABLE_2_9");
    int table_2_8_Entry_Index = -1;
    for(BTR7XTable_2_8_Entry tbEntry: enumTbEntries)
    {
      // The counter follows child order, not the row name, so the result is only a row number
      // while the children are kept in row order.
      table_2_8_Entry_Index++;
      int startIndex = tbEntry.getStartEnumLabelIndex();
      int endIndex = tbEntry.getEndEnumLabelIndex();
      //Check if sizes are same, if not continue 
      if(enumItemList.size() == (endIndex - startIndex + 1))
      {
        //Check if contents are equal
        int subListIndex = 0;
        for (int indexCounter = startIndex; indexCounter <= endIndex ; indexCounter++)
        {
        BTR7XTable_2_9_Entry itemFromTable = (BTR7XTable_2_9_Entry)enumLabeltbl.get("row"+indexCounter);
        BTR7XTable_2_9_Entry subListItem = enumItemList.get(subListIndex++);
        
        boolean isFailed = checkFailConditions(subListItem, itemFromTable);
        if(isFailed)
          break;
        else
        {
          // Reaching endIndex without a mismatch means every label in the range matched its list
          // item in order.
          if(indexCounter == endIndex) return table_2_8_Entry_Index;
        }
        }
      }
    }
    return -1;
  }
  
  /**
   * Returns the position of the first item whose enum value equals defaultEnum within the list
   * itself, not a table row, or -1 when no item has that value.
   */
  private int findDefaultOrdinalIndex(List<BTR7XTable_2_9_Entry> enumItemList, int defaultEnum)
  {
    //The default is matched by enum value
    int defaultIndex = -1;
    for(int i = 0; i < enumItemList.size(); i++)
    {
      BTR7XTable_2_9_Entry enumItem = enumItemList.get(i);
      if(defaultEnum == enumItem.getEnumValue())
      {defaultIndex = i; break;}
    }
    return defaultIndex;
  }
  
  private boolean checkFailConditions(BTR7XTable_2_9_Entry subListItem, BTR7XTable_2_9_Entry itemFromTable)
  {
    boolean failStatus = false;
    // Both the label text and the enum value must match for two entries to count as the same.
    if(!itemFromTable.getEnumLabel().equals(subListItem.getEnumLabel())
        || itemFromTable.getEnumValue() != subListItem.getEnumValue())
      failStatus =true;
    
    return failStatus;
  }
  
  /**
   * Appends every item to TR7X_TABLE_2_9 from the shared enumItemTblIndex onward and returns the
   * absolute row holding defaultEnum. If several items share that value the last one wins, and if
   * none has it the result is 0.
   */
  private int addEnumerationItems(BSylkDeviceStore sylkDeviceStore,List<BTR7XTable_2_9_Entry> enumItemList, int defaultEnum) 
  {
    BSylkDeviceTableData enumLabeltbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection4")).getFileData().get("TR7X_TABLE_2_9");
    int defaultIndex = 0;
    for(int i = 0; i < enumItemList.size(); i++)
    {
      BTR7XTable_2_9_Entry enumItem = enumItemList.get(i);
      // The counter is advanced per item so later calls continue after these rows, even across
      // different parameters.
      int index = enumItemTblIndex;
      enumItemTblIndex++;
      if (defaultEnum == enumItem.getEnumValue()) //The default is matched by enum value
      {
        defaultIndex = index;
      }
      enumLabeltbl.add("row"+index, enumItem);
    }
    return defaultIndex;
  }

  /**
   * Returns the row in TR7X_TABLE_2_3 whose low limit, high limit and step size all equal those of
   * paramLimitEntry, adding a new row when none matches, so identical limits share one row. Rows
   * must fill up from row0 without gaps, since the scan treats the first empty row as the end of
   * the table.
   */
  private int getParamLimitIndex(BSylkDeviceStore sylkDeviceStore, BTR7XTable_2_3_Entry paramLimitEntry) 
  {
    BSylkDeviceTableData paramLimitEntryTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TR7X_TABLE_2_3");
    int index = -1;
    int i = 0;  
    // Only rows 0 to 254 are used, so the table never holds more than 255 entries.
    for(i = 0 ; i < 255 ; i++)
    {
      BTR7XTable_2_3_Entry pleExisting = (BTR7XTable_2_3_Entry)paramLimitEntryTable.get("row"+i);
      if(pleExisting == null)
      {
        //this means create new entry
        index =  i;
        break;
      }
      
      // Float.compare is used instead of ==, so NaN limits count as equal to each other while 0.0
      // and -0.0 count as different.
      if((Float.compare(pleExisting.getLoLimit(), paramLimitEntry.getLoLimit()) == 0) && (Float.compare(pleExisting.getHiLimit(), paramLimitEntry.getHiLimit()) == 0)
          && (pleExisting.getStepSize() == paramLimitEntry.getStepSize()))
        return i;
    }
    // All 255 rows were taken and none matched: the overflow is flagged and counted, and -1 is
    // returned with no row added.
    if( i >= 255 )
    {
      this.isParamLimitTableExceeded = true;
      this.paramLimitTableCount++;
      return index;
    }
    //create row entry
    BTR7XTable_2_3_Entry plEntry = new BTR7XTable_2_3_Entry();
    plEntry.setLoLimit(paramLimitEntry.getLoLimit());
    plEntry.setHiLimit(paramLimitEntry.getHiLimit());
    plEntry.setStepSize(paramLimitEntry.getStepSize());
    paramLimitEntryTable.add("row"+index, plEntry);
    return index;
  }  

  /**
   * Builds a detached limit entry for parameter types that carry limits. Any other type gives
   * null. The entry is not added to a table here.
   */
  private BTR7XTable_2_3_Entry getParamLimitObject(BSylkParam sylkParam) 
  {
    BTR7XTable_2_3_Entry paramLimitEntry = null; 
    // These three types take their limits from a BParamLimitConfig and their step size from the
    // ordinal of the increment/decrement setting.
    if ((sylkParam instanceof BValueFromWallModuleParam) || (sylkParam instanceof BSensorOffsetParam) || (sylkParam instanceof BNetworkSetpointParam))
    {
      BParamLimitConfig paramLimitConfig = null;
      int stepSize = -1;
      if (sylkParam instanceof BNetworkSetpointParam)
      {
        BNetworkSetpointParam ns = (BNetworkSetpointParam)sylkParam;
        paramLimitConfig = ns.getTR7XConfig().getLimitConfig();
        stepSize = ns.getTR7XConfig().getIncrementDecrement().getOrdinal(); 
      }
      else
      if (sylkParam instanceof BValueFromWallModuleParam)
      {
        BValueFromWallModuleParam vw = (BValueFromWallModuleParam)sylkParam;
        paramLimitConfig = vw.getLimitConfig();
        stepSize = vw.getIncrementDecrement().getOrdinal();
      }
      else 
      {
        BSensorOffsetParam sp = (BSensorOffsetParam)sylkParam;
        paramLimitConfig = sp.getLimitConfig();
        stepSize = sp.getIncrementDecrement().getOrdinal();
      }
      
      paramLimitEntry = addParamLimitEntry(paramLimitConfig, stepSize);    
    }
    else if (sylkParam instanceof BTimeFieldParam)
    {
      BTimeFieldParam tf = (BTimeFieldParam)sylkParam;
      // Time fields always use literal low and high limits, never a reference to another
      // parameter.
      paramLimitEntry = new BTR7XTable_2_3_Entry();  
      paramLimitEntry.setLoLimitValue(tf.getLowLimit());
      paramLimitEntry.setHiLimitValue(tf.getHighLimit());
      paramLimitEntry.setStepSize(tf.getIncrementDecrement().getOrdinal());
    }
    
    return paramLimitEntry; 
  }

  /**
   * Each limit is stored as the PVID of another Sylk parameter when its ord is set and points to
   * one, and as the literal configured value otherwise. Low and high are decided separately, so
   * one can be a reference and the other a value.
   */
  private BTR7XTable_2_3_Entry addParamLimitEntry(BParamLimitConfig paramLimitConfig, int stepSize)
  {
    boolean lowLimitConfiguredAsOrd = false;
    boolean highLimitConfiguredAsOrd = false;
    int tempLowLimitPvid = 0;
    int tempHiLimitPvid = 0;
    BOrd lowLimitSylkParamOrd = paramLimitConfig.getLowLimitFromSylkParamOrd().getOrd();
    BOrd highLimitSylkParamOrd = paramLimitConfig.getHighLimitFromSylkParamOrd().getOrd();

    if(
        (BOrd.NULL != lowLimitSylkParamOrd) && 
        (SylkUtil.isOrdSylkParameter(lowLimitSylkParamOrd))
      )
    {              
      // Resolving against the running station needs the referenced component to exist there.
      BSylkParam objectSylkParamLowLimit = (BSylkParam)lowLimitSylkParamOrd.resolve( Sys.getStation() ).get();
      
      tempLowLimitPvid = getSylkPVIDFromSylkParam(objectSylkParamLowLimit);

      lowLimitConfiguredAsOrd = true;
    }
    else
    {
      tempLowLimitPvid = getSylkPVID(paramLimitConfig, BParamLimitConfig.lowLimit );
    }

    if( 
        (BOrd.NULL != highLimitSylkParamOrd) && 
        (SylkUtil.isOrdSylkParameter(highLimitSylkParamOrd))      
      )
    {              
      BSylkParam objectSylkParamHighLimit = (BSylkParam)highLimitSylkParamOrd.resolve( Sys.getStation() ).get();
      
      tempHiLimitPvid = getSylkPVIDFromSylkParam(objectSylkParamHighLimit);

      highLimitConfiguredAsOrd = true;
    }
    else
    {
      tempHiLimitPvid = getSylkPVID(paramLimitConfig, BParamLimitConfig.highLimit );
    }  

    BTR7XTable_2_3_Entry paramLimitEntry = new BTR7XTable_2_3_Entry();
    if (lowLimitConfiguredAsOrd)
    {
      paramLimitEntry.setLoLimitPVID(tempLowLimitPvid);
    }
    else
    {
      paramLimitEntry.setLoLimitValue(paramLimitConfig.getLowLimit());
    }
    
    if (highLimitConfiguredAsOrd)
    {
      paramLimitEntry.setHiLimitPVID(tempHiLimitPvid);
    }
    else
    {
      paramLimitEntry.setHiLimitValue(paramLimitConfig.getHighLimit());
    }
    
    paramLimitEntry.setStepSize(stepSize);
    
    return paramLimitEntry;
  }
  
  /**
   * Picks the slot that carries the referenced parameter's value: the input for input parameters,
   * OUT for output and input/output parameters, defaultValue for sensor offsets. Any other type
   * gives -1.
   */
  private int getSylkPVIDFromSylkParam(BSylkParam objectSylkParamLowLimit)
  {
    int tempLowHighLimitPvid = -1;
    //Handle if ord from BSylkInputParam
    if(objectSylkParamLowLimit instanceof BSylkInputParam)
    {
      tempLowHighLimitPvid = objectSylkParamLowLimit.getSylkPVID(BSylkInputParam.in);
    }
    else if(objectSylkParamLowLimit instanceof BSylkOutputParam)
    {
      tempLowHighLimitPvid = objectSylkParamLowLimit.getSylkPVID(BSylkOutputParam.OUT);
    }
    else if(objectSylkParamLowLimit instanceof BSylkInputOutputParam)
    {
      tempLowHighLimitPvid = objectSylkParamLowLimit.getSylkPVID(BSylkInputOutputParam.OUT);
    }
    else if(objectSylkParamLowLimit instanceof BSensorOffsetParam)
    {
      tempLowHighLimitPvid = objectSylkParamLowLimit.getSylkPVID(BSensorOffsetParam.defaultValue);
    }
    return tempLowHighLimitPvid;
  }

  
  /**
   * Adds one category table entry per parameter category, with its label
   * index and parameter count.
   */
  protected void addCategories(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams)
  {
    BSylkDeviceTableData categoryTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TR7X_TABLE_2_4");
        
    Map<String, Integer> categoryToParameterCountMap = getCategoryToParameterCountMap(sylkParams);

    Set<String> keySet = categoryToParameterCountMap.keySet();
    Iterator<String> iterator = keySet.iterator();

    while(iterator.hasNext())
    {
      String category = iterator.next();
      int parameterCount = categoryToParameterCountMap.get(category).intValue();
      
      // Categories share TR7X_TABLE_2_2 with other labels, so a category named like an existing
      // label reuses that row.
      int labelIndex = this.getlabelIndex(sylkDeviceStore, category);
      BTR7XTable_2_4_Entry categoryEntry = new BTR7XTable_2_4_Entry();
      categoryEntry.setLabelParamIndex(labelIndex);
      categoryEntry.setParamCount(parameterCount);
      categoryTable.add("row"+categoryIndex, categoryEntry);
      ++categoryIndex;
    }
  }
  
  /**
   * Returns the row of label in TR7X_TABLE_2_2, matched by exact string equality, and adds it at
   * the first empty row if missing. When all 255 rows hold other labels, the overflow is flagged
   * and counted and -1 is returned.
   */
  protected int getlabelIndex(BSylkDeviceStore sylkDeviceStore, String label) 
  {
    BSylkDeviceTableData lableTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TR7X_TABLE_2_2");
    int index = -1;
    int i = 0;  
    for(i = 0 ; i < 255 ; i++)
    {
      BTR7XTable_2_2_Entry labelEntry = (BTR7XTable_2_2_Entry)lableTable.get("row"+i);
      
      if(labelEntry == null)
      {
        //this means add new entry here
        index =  i;
        break;
      }
      if(labelEntry.getLabel().equals(label)) 
        return i;
    }
      
    if( i >= 255 )
    { 
      this.isLabelLimitExceeded = true;
      this.labelCount++;
      return index;
    }

    
    //create row entry
    BTR7XTable_2_2_Entry labelEntry = new BTR7XTable_2_2_Entry();
    labelEntry.setLabel(label);
    lableTable.add("row"+index, labelEntry);
    return index;
  }  
  
  /**
   * Builds the six file sections in id order. Later lookups fetch sections by the names
   * "FileSection1" and "FileSection4", so those names must stay as they are. Section 0 is marked
   * read-only and section 5 write-only; the rest are read/write.
   */
  public BSylkDeviceStore createFileStore(BSylkDevice sylkDevice)
  {
        int sylkAddress = sylkDevice.getAddress().getOrdinal();
        BSylkDeviceStore sylkDeviceStore = new BSylkDeviceStore();

        // File Section 0
        BSylkDeviceFileDescriptor objDescriptor0 = new BSylkDeviceFileDescriptor();
        objDescriptor0.setDeviceAddress(sylkAddress);
        objDescriptor0.setInterval(12);
        objDescriptor0.setFileId(0);
        objDescriptor0.setReadOnly(1);
        objDescriptor0.setWriteOnly(0);
        BSylkDeviceFileStore fileSection0Store = new BSylkDeviceFileStore();
        fileSection0Store.setFileDescriptor(objDescriptor0);
        BSylkDeviceFileData file0Data = fileSection0Store.getFileData();
        formFile0Data(file0Data, sylkDevice.getModel());
        sylkDeviceStore.add("FileSection0", fileSection0Store);

        // File Section 1
        BSylkDeviceFileDescriptor objDescriptor1 = new BSylkDeviceFileDescriptor();
        objDescriptor1.setDeviceAddress(sylkAddress);
        objDescriptor1.setInterval(6);
        objDescriptor1.setFileId(1);
        objDescriptor1.setReadOnly(0);
        objDescriptor1.setWriteOnly(0);
        BSylkDeviceFileStore fileSection1Store = new BSylkDeviceFileStore();
        fileSection1Store.setFileDescriptor(objDescriptor1);
        BSylkDeviceFileData file1Data = fileSection1Store.getFileData();
        formFile1Data(file1Data);
        sylkDeviceStore.add("FileSection1", fileSection1Store);

        // File Section 2
        BSylkDeviceFileDescriptor objDescriptor2 = new BSylkDeviceFileDescriptor();
        objDescriptor2.setDeviceAddress(sylkAddress);
        objDescriptor2.setInterval(6);
        objDescriptor2.setFileId(2);
        objDescriptor2.setReadOnly(0);
        objDescriptor2.setWriteOnly(0);
        BSylkDeviceFileStore fileSection2Store = new BSylkDeviceFileStore();
        fileSection2Store.setFileDescriptor(objDescriptor2);
        BSylkDeviceFileData file2Data = fileSection2Store.getFileData();
        formFile2Data(file2Data);
        sylkDeviceStore.add("FileSection2", fileSection2Store);
        

        // File Section 3
        BSylkDeviceFileDescriptor objDescriptor3 = new BSylkDeviceFileDescriptor();
        objDescriptor3.setDeviceAddress(sylkAddress);
        objDescriptor3.setInterval(6);
        objDescriptor3.setFileId(3);
        objDescriptor3.setReadOnly(0);
        objDescriptor3.setWriteOnly(0);
        BSylkDeviceFileStore fileSection3Store = new BSylkDeviceFileStore();
        fileSection3Store.setFileDescriptor(objDescriptor3);
        BSylkDeviceFileData file3Data = fileSection3Store.getFileData();
        formFile3Data(file3Data);
        sylkDeviceStore.add("FileSection3", fileSection3Store);

        // File Section 4
        BSylkDeviceFileDescriptor objDescriptor4 = new BSylkDeviceFileDescriptor();
        objDescriptor4.setDeviceAddress(sylkAddress);
        objDescriptor4.setInterval(6);
        objDescriptor4.setFileId(4);
        objDescriptor4.setReadOnly(0);
        objDescriptor4.setWriteOnly(0);
        BSylkDeviceFileStore fileSection4Store = new BSylkDeviceFileStore();
        fileSection4Store.setFileDescriptor(objDescriptor4);
        BSylkDeviceFileData file4Data = fileSection4Store.getFileData();
        formFile4Data(file4Data);
        sylkDeviceStore.add("FileSection4", fileSection4Store);

        // File Section 5
        BSylkDeviceFileDescriptor objDescriptor5 = new BSylkDeviceFileDescriptor();
        objDescriptor5.setDeviceAddress(sylkAddress);
        objDescriptor5.setInterval(6);
        objDescriptor5.setFileId(5);
        objDescriptor5.setReadOnly(0);
        objDescriptor5.setWriteOnly(1);
        BSylkDeviceFileStore fileSection5Store = new BSylkDeviceFileStore();
        fileSection5Store.setFileDescriptor(objDescriptor5);
        BSylkDeviceFileData file5Data = fileSection5Store.getFileData();
        formFile5Data(file5Data);
        sylkDeviceStore.add("FileSection5", fileSection5Store);

        // The device descriptor is filled in last, once all sections have been added to the store.
        sylkDeviceStore.setSylkDeviceDescriptor(getSylkDeviceDescriptor(sylkDeviceStore, sylkDevice));

        return sylkDeviceStore;
  }
  
    /**
     * Fills in the descriptor the store already holds rather than creating a new one. The device
     * type numbers are set only for tr71 and tr71h, so other models keep whatever values the
     * descriptor had.
     */
    protected BSylkDeviceDescriptor getSylkDeviceDescriptor(BSylkDeviceStore sylkDeviceStore, BSylkDevice tr7XSylkDevice)
    {
        BSylkDeviceDescriptor sylkDeviceDescriptor = sylkDeviceStore.getSylkDeviceDescriptor();
        sylkDeviceDescriptor.setDeviceDisable(0);
        sylkDeviceDescriptor.setIsOptional(0);
        sylkDeviceDescriptor.setDeviceAddress(tr7XSylkDevice.getAddress().getOrdinal());
        BSylkDeviceTypeEnum model = (BSylkDeviceTypeEnum)tr7XSylkDevice.getModel();
        
        if(model.equals(BSylkDeviceTypeEnum.tr71) || model.equals(BSylkDeviceTypeEnum.tr71h))
        {
            sylkDeviceDescriptor.setDeviceTypeMajor(3);
            sylkDeviceDescriptor.setDeviceTypeMinor(10);
        }
        return sylkDeviceDescriptor;
    }  

 }
