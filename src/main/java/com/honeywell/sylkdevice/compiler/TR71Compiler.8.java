package com.honeywell.sylkdevice.compiler;
import com.honeywell.sylkdevice.compiler.stores.BHardwareTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_14_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_15_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_6_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_7_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_7_Entry_ForParameters;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_9_Entry;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.Slot;

public class TR71Compiler extends SylkDeviceFWDownloadSupportCompiler {

  /**
   * Builds the single hardware-info row for file 0 and adds it to the given data, which is also
   * returned. Models other than tr71 and tr71h get model number 0 and no minor type set here, so
   * their hardware entry is left with whatever the entry defaults to.
   */
  private BSylkDeviceFileData formFile0Data( BSylkDeviceFileData file0Data, BEnum model )
  {
    BHardwareTableEntry hardwareTableEntry = new BHardwareTableEntry();
    
    int modelNumber = 0;
    // The major device type is 3 for every model passed in; only the model number and minor type
    // depend on the model.
    hardwareTableEntry.setDeviceTypeMajor( 0x3 );
    
    if( model.equals( BSylkDeviceTypeEnum.tr71h ) )
    {
      modelNumber = 2;
    }
    else if( model.equals( BSylkDeviceTypeEnum.tr71 ) )
    {
      modelNumber = 1;
    }
    
    // Set unconditionally, so an unrecognized model still writes model number 0 rather than
    // leaving the field untouched.
    hardwareTableEntry.setModelNumber( modelNumber );
    
    //Set the minor device type to 10 for TR71 and TR71H
    if( (model.equals( BSylkDeviceTypeEnum.tr71 )) || ( model.equals( BSylkDeviceTypeEnum.tr71h ) ))
    {
      hardwareTableEntry.setDeviceTypeMinor( 0xa );
    }
    
    BSylkDeviceTableData sylkDeviceTableData =  new BSylkDeviceTableData();
    // The table holds exactly one row, keyed "row0", matching the key the other table getters in
    // this class read.
    sylkDeviceTableData.add( "row0", hardwareTableEntry );
    
    file0Data.add( "HARDWARE_INFO_TABLE", sylkDeviceTableData );
    
    return file0Data;
  }//End of formFile0Data
  
  /**
   * Declares file 1's layout: eleven u16 offset headers, all starting at 0, followed by empty
   * tables. The tables start empty and are filled in later; the offsets are placeholders at this
   * point.
   */
  private BSylkDeviceFileData formFile1Data( BSylkDeviceFileData file1Data )
  {
    // Each header is a u16 field with a size of 2 in the facets, so any offset written here later
    // must fit in 0..65535.
    file1Data.add( "TABLE_2_1_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file1Data.add( "TABLE_2_2_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file1Data.add( "TABLE_2_3_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_2_4_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_3_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_4_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_5_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_60_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_10_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_11_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file1Data.add( "TABLE_13_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    // Tables are added after the offset headers, so the headers come first in this file's data.
    file1Data.add( "TR7X_TABLE_1", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_2_1", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_2_2", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_2_3", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_2_4", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_3", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_4", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_5", new BSylkDeviceTableData() );
    file1Data.add( "TR7X_TABLE_6", new BSylkDeviceTableData() );
    
    file1Data.add( "GROUP_TABLE", new BSylkDeviceTableData() );
    file1Data.add( "SEND_TABLE", new BSylkDeviceTableData() );
    file1Data.add( "FAIL_DETECT_TABLE", new BSylkDeviceTableData() );
    
    return file1Data;
  }//End of formFile1Data

  /**
   * File 2 holds the changeable-config tables 7 and 8, with one offset header for table 8 only.
   */
  private BSylkDeviceFileData formFile2Data( BSylkDeviceFileData file2Data )
  {
    file2Data.add( "TABLE_8_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file2Data.add( "TR7X_TABLE_7", new BSylkDeviceTableData() );
    file2Data.add( "TR7X_TABLE_8", new BSylkDeviceTableData() );
    
    return file2Data;
  }//End of form File 2 data
  
  private BSylkDeviceFileData formFile3Data( BSylkDeviceFileData file3Data )
  {
    file3Data.add( "TR7X_TABLE_9", new BSylkDeviceTableData() );
    
    return file3Data;
  }//End of form File 3 data
  
  /**
   * File 4 starts with a table count and ends its header list with an end-of-last-table-plus-one
   * offset, so this header set must keep its order if tables are added or removed.
   */
  private BSylkDeviceFileData formFile4Data( BSylkDeviceFileData file4Data )
  {
    file4Data.add( "NUMBER_OF_TABLES", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file4Data.add( "TABLE_2_5_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file4Data.add( "TABLE_2_6_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file4Data.add( "TABLE_2_7_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file4Data.add( "TABLE_2_8_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file4Data.add( "TABLE_2_9_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file4Data.add( "TABLE_16_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file4Data.add( "END_OF_LAST_TABLE_PLUS_1_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file4Data.add( "TR7X_TABLE_2_5", new BSylkDeviceTableData() );
    file4Data.add( "TR7X_TABLE_2_6", new BSylkDeviceTableData() );
    file4Data.add( "TR7X_TABLE_2_7", new BSylkDeviceTableData() );
    file4Data.add( "TR7X_TABLE_2_8", new BSylkDeviceTableData() );
    file4Data.add( "TR7X_TABLE_2_9", new BSylkDeviceTableData() );
    
    file4Data.add( "TR7X_TABLE_16", new BSylkDeviceTableData() );
    
    return file4Data;
  }//End of form File 4 data

  /**
   * Protected, unlike the other file builders, so a subclass can replace file 5's layout of alert
   * tables 14 and 15.
   */
  protected BSylkDeviceFileData formFile5Data( BSylkDeviceFileData file5Data )
  {
    file5Data.add( "NUMBER_OF_TABLES", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );

    file5Data.add( "TABLE_14_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file5Data.add( "TABLE_15_0_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
        
    file5Data.add( "END_OF_LAST_TABLE_PLUS_1_OFFSET", BInteger.make( 0 ), 0 
        , CustomFacetBuilder.makeFacets( BSylkCustomElementTypeEnum.u16, 0, 0, 2, null ), null );
    
    file5Data.add( "TR7X_TABLE_14", new BSylkDeviceTableData() );
    
    file5Data.add( "TR7X_TABLE_15", new BSylkDeviceTableData() );

    return file5Data;
  }//End of form File 5 data
  
  // This method iterates through the list of all the parameters and
  // counts them per category name
  private Map<String, Integer> getCategoryToParameterCountMap( List<BSylkParam> sylkParams )
  {
    Map<String, Integer> categoryToParameterCountMap = new LinkedHashMap<String, Integer>();
    String defaultCategoryName = "def7xcat";

    for( BSylkParam param : sylkParams )
    {
      // skip the fixed parameters
      if( isFixedParam( param ) )
      {
        continue;
      }

      String category = param.getCategory();
      // A null category would throw here; only surrounding whitespace is handled.
      category = category.trim();
      if( category.isEmpty() == true )
      {
        category = defaultCategoryName;
      }

      if( categoryToParameterCountMap.containsKey( category ) )
      {
        categoryToParameterCountMap.put( category,
          categoryToParameterCountMap.get( category ) + 1 );
      }
      else
      {
        categoryToParameterCountMap.put( category, 1 );
      }
    }
    return categoryToParameterCountMap;
  }

  /**
   * A parameter counts as fixed if it is fan command or bypass time, system command or status, or
   * occupancy command or status.
   */
  private boolean isFixedParam( BSylkParam param )
  {
    return ( isFanCommandOrBypassTime( param ) || isSystemCommandOrStatus( param )
        || isOccupancyCommandOrStatus( param ) );
  }

  /**
   * Returns -1 when the slot's facets have no SYLK_PVID entry.
   */
  public int getSylkPVID( BComponent comp, Slot slot )
  {
    return comp.getSlotFacets( slot ).geti( "SYLK_PVID", -1 );
  }

  /**
   * Returns -1 when the slot's facets have no HOST_PVID entry.
   */
  public int getHostPVID( BComponent comp, Slot slot )
  {
    return comp.getSlotFacets( slot ).geti( "HOST_PVID", -1 );
  }
  
  /**
   * Gets the only row of table 6 in FileSection1 and creates it on first use, so callers never get
   * null. This assumes formFile1Data has already added TR7X_TABLE_6. If that table is missing, the
   * call throws instead of creating it.
   */
  protected BTR7XTable_6_Entry getWMConfigTable(final BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData wmConfigToolTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_6");
    final BTR7XTable_6_Entry wmConfigToolEntry;
    wmConfigToolEntry = (BTR7XTable_6_Entry) wmConfigToolTable.get("row0");
    if (wmConfigToolEntry == null) // Create the entry if the table has none yet
    {
      BTR7XTable_6_Entry newWMConfigToolEntry = new BTR7XTable_6_Entry();
      wmConfigToolTable.add("row0", newWMConfigToolEntry);
      return newWMConfigToolEntry;
    }
    return wmConfigToolEntry;
  }

  /**
   * Row 0 of table 7 is the home-screen entry. Parameter entries share the same table at rows 1
   * and up.
   */
  protected BTR7XTable_7_Entry getWMChangeableConfigTableForHomeScreen(final BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection2");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData wmConfigChangeableConfigTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_7" );
    final BTR7XTable_7_Entry wmConfigToolEntry;
    wmConfigToolEntry = (BTR7XTable_7_Entry) wmConfigChangeableConfigTable.get("row0");
    if (wmConfigToolEntry == null) // Create the entry if the table has none yet
    {
      BTR7XTable_7_Entry newWMConfigToolEntry = new BTR7XTable_7_Entry();
      wmConfigChangeableConfigTable.add("row0", newWMConfigToolEntry);
      return newWMConfigToolEntry;
    }
    return wmConfigToolEntry;
  }

  /**
   * Row 0 is created first so that it always exists before any parameter row. This keeps "row0"
   * typed as the home-screen entry. Passing index 0 would cast that home-screen entry to the
   * parameter type and fail.
   */
  protected BTR7XTable_7_Entry_ForParameters getWMChangeableConfigTableForParameters(final BSylkDeviceStore sylkDeviceStore, int index)
  {
    getWMChangeableConfigTableForHomeScreen(sylkDeviceStore); // To create the initial element, if does not exists!

    // Get the corresponding element from TABLE
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection2");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData wmConfigChangeableConfigTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_7" );
    // Rows are keyed by index, so index 3 reads or creates "row3".
    final BTR7XTable_7_Entry_ForParameters wmConfigToolEntry = (BTR7XTable_7_Entry_ForParameters) wmConfigChangeableConfigTable.get("row" + index);
    if (wmConfigToolEntry == null) // Create the entry for this index if the table has none yet
    {
      BTR7XTable_7_Entry_ForParameters newWMConfigToolEntry = new BTR7XTable_7_Entry_ForParameters();
      wmConfigChangeableConfigTable.add("row" + index, newWMConfigToolEntry);
      return newWMConfigToolEntry;
    }
    return wmConfigToolEntry;
  }

  /**
   * Tables 14 and 15 both live in FileSection5, each with a single "row0" entry that is created
   * lazily.
   */
  private BTR7XTable_14_Entry getTopAlphaNumericAlertsTable(final BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection5");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData topAlphaNumericAlertTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_14");
    final BTR7XTable_14_Entry topAlphaNumericAlertEntry;
    topAlphaNumericAlertEntry = (BTR7XTable_14_Entry) topAlphaNumericAlertTable.get("row0");
    if (topAlphaNumericAlertEntry == null) // This case can be hit when TABLE 14's element not available, so create a new one and return it!
    {
      BTR7XTable_14_Entry newTopAlphaNumericAlertEntry = new BTR7XTable_14_Entry();
      topAlphaNumericAlertTable.add("row0", newTopAlphaNumericAlertEntry);
      return newTopAlphaNumericAlertEntry;
    }
    return topAlphaNumericAlertEntry;
  }
  
  private BTR7XTable_15_Entry getMiddleAlphaNumericAlertsTable(final BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection5");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData middleAlphaNumericAlertTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_15");
    final BTR7XTable_15_Entry middleAlphaNumericAlertEntry;
    middleAlphaNumericAlertEntry = (BTR7XTable_15_Entry) middleAlphaNumericAlertTable.get("row0");
    if (middleAlphaNumericAlertEntry == null) // This case can be hit when TABLE 15's element not available, so create a new one and return it!
    {
      BTR7XTable_15_Entry newMiddleAlphaNumericAlertEntry = new BTR7XTable_15_Entry();
      middleAlphaNumericAlertTable.add("row0", newMiddleAlphaNumericAlertEntry);
      return newMiddleAlphaNumericAlertEntry;
    }
    return middleAlphaNumericAlertEntry;
  }

  /**
   * Table 9 lives in FileSection3. It has one row that is created on first access.
   */
  private BTR7XTable_9_Entry getSensorOffsetsTable(final BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceFileStore sylkDeviceFileStore = (BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3");
    BSylkDeviceFileData sylkDeviceFileData = sylkDeviceFileStore.getFileData();
    BSylkDeviceTableData sensorOffsetsTable = (BSylkDeviceTableData) sylkDeviceFileData.get("TR7X_TABLE_9");
    final BTR7XTable_9_Entry sensorOffsetsEntry;
    sensorOffsetsEntry = (BTR7XTable_9_Entry) sensorOffsetsTable.get("row0");
    if (sensorOffsetsEntry == null) // This case can be hit when TABLE 9's element not available, so create a new one and return it!
    {
      BTR7XTable_9_Entry newSensorOffsetsEntry = new BTR7XTable_9_Entry();
      sensorOffsetsTable.add("row0", newSensorOffsetsEntry);
      return newSensorOffsetsEntry;
    }
    return sensorOffsetsEntry;
  }

  private String getSylkDeviceName() {
    return sylkDeviceName;
  }

  private void setSylkDeviceName(String sylkDeviceName) {
    this.sylkDeviceName = sylkDeviceName;
  }

  /**
   * Maps a category and parameter name to its parameter index. This instance state is not reset
   * anywhere in this class, so a reused compiler keeps any entries added earlier.
   */
  private Map<String,Integer> categoryParameterNameToParamIndexMap = new HashMap<String,Integer>();
  protected BGroupIDGenerator groupIDGenerator;
  private int labelCount = 0;
  private int paramLimitTableCount = 0;
  
  private boolean isLabelLimitExceeded = false;
  private boolean isParamLimitTableExceeded = false;
  
  private String sylkDeviceName = null;

  private Map<Integer,Float> wmSetpointsTableMap = null;

  private BComponent homeScreenParamTempComponent = null;
  
}
