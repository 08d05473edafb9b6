package com.honeywell.sylkdevice.compiler;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_16_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_6_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_7_Entry;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BFanCommandValues;
import com.honeywell.sylkdevice.configuration.BSylkDeviceLabelDisplayConfig;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSystemStatus;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenContainer;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenDetailsConfig;
import com.honeywell.sylkdevice.enums.BFanStateEnum;
import com.honeywell.sylkdevice.enums.BFanTypeEnum;
import com.honeywell.sylkdevice.enums.BHomeScreenOptionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.BBitSet;

/**
 * Compiles the configuration of a TR7X Sylk device into its device tables.
 */
public class TR71Compiler extends SylkDeviceFWDownloadSupportCompiler {
  
  /**
   * This data member will hold the count value for the hidden parameters created by this compiler
   * while processing the configured Home Screens on this SylkDevice.
   */
  private int hiddenParametersCount;
  
  /**
   * This data member will hold the index value off the table row for the next Parameter to be created
   * while processing SYLK parameters configured on this SylkDevice.
   */
  protected int parameterIndex;
  
  /**
   * Index of the table row for the next Home Screen to be created.
   */
  protected int hsOptionsIndex;
  
  private Map<String, Integer> categoryParameterNameToParamIndexMap = new HashMap<>();
  
  /**
   * This data member will hold the reference of BGroupIDGenerator
   * which is used for allocating group ID's while processing the
   * SYLK parameters configured on this SylkDevice.
   */
  protected BGroupIDGenerator groupIDGenerator;
  
  /**
   * Temporary component that exists only while the Home Screens configured
   * under homeScreenOptions slot on this SylkDevice are processed.
   */
  private BComponent homeScreenParamTempComponent = null;
  
  
  /**
   * Compile system status to the work master configuration table
   */
  protected void compileSystemStatus(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {
    for (BSylkParam param : sylkParams) {
      if (!(param instanceof BSystemStatus)) {
        continue;
      }
      // Only the first BSystemStatus in the list is used; the loop breaks after it.
      BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);
      BSystemStatus ss = (BSystemStatus) param;
      int sylkPVID = ss.getSylkPVID(BSylkInputParam.in);
      wmConfigToolEntry.setSystemStatusPvid(sylkPVID);
      break;
    }
  }
  
  /**
   * Compile fan command to the work master configuration table
   */
  protected void compileFanCommand(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {
    for (BSylkParam param : sylkParams) {
      if (!(param instanceof BFanCommand)) {
        continue;
      }
      // The send table lives in FileSection1 under SEND_TABLE; a missing section or key fails with
      // an exception.
      BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
          .get("FileSection1")).getFileData().get("SEND_TABLE");

      BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);
      BFanCommand fanCommand = (BFanCommand) param;
      int sylkPVID = fanCommand.getSylkPVID(BSylkInputOutputParam.OUT);
      wmConfigToolEntry.setFanSetpointPvid(sylkPVID);
      boolean isSetpointType = fanCommand.isConfiguredAsNetworkSetpoint();
      if (isSetpointType) {
        // The last argument is 2 for a network setpoint fan command and 1 otherwise.
        addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkInputOutputParam.OUT), 2);
      } else {
        addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkInputOutputParam.OUT), 1);
      }
      compileFanStateEnum(wmConfigToolEntry, fanCommand);
      
      // A network setpoint gets its value over the network, so a default value is only written to
      // the WM set points for the other case.
      if (!isSetpointType) {
        //add the default fan command to the WM set points when the fan command is not a network setpoint
        compileDefaultFanCommand(fanCommand);
      }
      break;
    }
  }
  
  private void compileFanStateEnum(BTR7XTable_6_Entry wmConfigToolEntry, BFanCommand fanCommand) {
    BFanStateEnum fanStateEnum = (BFanStateEnum) fanCommand.getFanStates();
    // A fan state other than these three leaves the fan type in the table unchanged.
    if (fanStateEnum.equals(BFanStateEnum.twoState)) {
      wmConfigToolEntry.setFanType(BFanTypeEnum.twoState);
    } else if (fanStateEnum.equals(BFanStateEnum.threeState)) {
      wmConfigToolEntry.setFanType(BFanTypeEnum.threeState);
    } else if (fanStateEnum.equals(BFanStateEnum.fiveState)) {
      wmConfigToolEntry.setFanType(BFanTypeEnum.fiveState);
    }
  }
  
  private void compileDefaultFanCommand(BFanCommand fanCommand) {
    // An ordinal outside 1 to 6 leaves -1, which is still written to the WM set points map.
    int fanCommandValue = -1;
    BFanCommandValues fanCommandValues = fanCommand.getFanStatusValues();
    switch (fanCommand.getTR7XConfig().getDefaultFanState().getOrdinal()) {
    case 1:
      fanCommandValue = fanCommandValues.getOff();
      break;
    case 2:
      fanCommandValue = fanCommandValues.getOn();
      break;
    case 3:
      fanCommandValue = fanCommandValues.getAuto();
      break;
    case 4:
      fanCommandValue = fanCommandValues.getLow();
      break;
    case 5:
      fanCommandValue = fanCommandValues.getMedium();
      break;
    case 6:
      fanCommandValue = fanCommandValues.getHigh();
      break;
    default:
      break;
    }
    addRowToWMSetPointsMap(fanCommand, fanCommandValue);
  }
  
  public BTR7XHomeScreenDetailsConfig[] getHomeScreens(BTR7XHomeScreenContainer homeScreenContainer) {
    return homeScreenContainer.getChildren(BTR7XHomeScreenDetailsConfig.class);
  }
  
  /**
   * This method process the Home Screen components configured under
   * homeScreenOptions slot of this SylkDevice and processes it. 
   * 
   * @param sylkDeviceStore the current Sylk device store
   * @param sylkDevice the device whose Home Screens are compiled
   */
  private void compileHomeScreens(BSylkDeviceStore sylkDeviceStore, BSylkDevice sylkDevice) {
    BTR7XSylkDevice tr7xSylkDevice = (BTR7XSylkDevice) sylkDevice;
    BTR7XHomeScreenContainer homeScreenContainer = tr7xSylkDevice.getHomeScreenOptions();
    BTR7XHomeScreenDetailsConfig[] homeScreens = getHomeScreens(homeScreenContainer);
    try {
      homeScreenParamTempComponent = new BComponent();
      List<BTR7XHomeScreenDetailsConfig> processedHomeScreens = new ArrayList<BTR7XHomeScreenDetailsConfig>();
      for (int i = 0; i < homeScreens.length; i++) {
        BTR7XHomeScreenDetailsConfig homeScreen = homeScreens[i];
        BSylkParam[] param = getHSParams(homeScreen);
        // -255 marks an empty position. A slot that stays -255 becomes index 255 in table 3 for
        // multiple parameter screens, while 0 or a positive value is a row already in table 2.1.
        int[] probableParamIndexArray = {-255, -255, -255};
    
        if (param[0] != null) {
          // Auto-unboxing the map result throws NullPointerException when the category.name key
          // was never registered, so every configured Home Screen parameter must already be in
          // categoryParameterNameToParamIndexMap.
          probableParamIndexArray[0] = categoryParameterNameToParamIndexMap.get(
              param[0].getCategory() + '.' + param[0].getName());
        }
        if (param[1] != null) {
          probableParamIndexArray[1] = categoryParameterNameToParamIndexMap.get(
              param[1].getCategory() + '.' + param[1].getName());
        }
        if (param[2] != null) {
          probableParamIndexArray[2] = categoryParameterNameToParamIndexMap.get(
              param[2].getCategory() + '.' + param[2].getName());
        }
        
        // Computed before the bit set comparison, so the label reflects the indexes as they stand
        // before setIfExtraBitSegmentsSelected or setIfExistingBitSegmentChanged rewrite
        // probableParamIndexArray.
        int labelIndex = getLabelIndexForSingleParamHS(sylkDeviceStore, param[1], homeScreen, probableParamIndexArray);
        //select label to show
        BBitSet hsBitSet = homeScreen.getSelectLabelsToShowOnHome().getParameterBitset();
        BBitSet paramSuperSet = getSuperBitSetForHSParams(param);
        // A result of 1 or -1 lets the helpers rewrite entries of probableParamIndexArray, which
        // addHomeScreen then reads as -1 meaning a hidden parameter is needed; any other result
        // leaves the configured indexes untouched.
        int ret = compareBitSets(paramSuperSet, hsBitSet);
        if (1 == ret) {
          int[] bitDiffers = getBitPositionsChangedToTrue(paramSuperSet, hsBitSet);
          setIfExtraBitSegmentsSelected(
            processedHomeScreens, 
            homeScreen,
            param, 
            bitDiffers,
            probableParamIndexArray);
        } else if (-1 == ret) {
          int[] newlySelectedBitPos = getBitPositionsChangedToTrue(paramSuperSet, hsBitSet);
          setIfExistingBitSegmentChanged(
            processedHomeScreens, 
            homeScreen, 
            param, 
            newlySelectedBitPos, 
            probableParamIndexArray); 
        }
        int[] paramIndexesArray = addHomeScreen(sylkDeviceStore, param, homeScreen, probableParamIndexArray, labelIndex);
        setParamIndexToHSParamFacets(homeScreen, param, paramIndexesArray, probableParamIndexArray);
        // Later screens are compared against this list, so a screen is added only after its own
        // hidden parameters and facets are written.
        processedHomeScreens.add(homeScreen);
      }//for 
    } finally {
      // Cleanup runs in finally so the temporary component never outlives this call, even when a
      // map lookup or cast throws midway.
      homeScreenParamTempComponent.removeAll();
      homeScreenParamTempComponent = null;
    }//finally 
  }//compileHomeScreens()
  
  /**
   * This method sets or modifies the facet paramIndex for the Home Screen parameters
   * configured for this Home Screen.
   * 
   * @param hsConfig The BTR7XHomeScreenDetailsConfig object representing the Home Screen for which the 
   * parameter index facet has to be set or modified.
   * 
   * @param param The parameter array containing references of the parameters associated with this Home Screen.
   * If a particular position is empty then the corresponding param[i] value will be null.
   * 
   * @param paramsIndex The index of the row that corresponds to the parameter entry in table 2.1. If any particular 
   * value on this array matches it's corresponding probableParamIndex then, no hidden parameter was created and 
   * the corresponding facet should not be modified. If the probableParamIndex value is not matching the paramsIndex 
   * value, at the corresponding position then a hidden parameter was created with this index and the corresponding 
   * facet should be updated with this value.
   * 
   * @param probableParamIndex This array contains the values that were set to the facets before the compilation.
   * If any particular value on this array matches it's corresponding paramsIndex then, no hidden parameter was created 
   * and the corresponding facet should not be modified. If the probableParamIndex value is not matching the paramsIndex 
   * value, at the corresponding position then a hidden parameter was created with this index and the corresponding 
   * facet should be updated with this value.
   */
  private void setParamIndexToHSParamFacets(BTR7XHomeScreenDetailsConfig hsConfig, BSylkParam[] param,
      int[] paramsIndex, int[] probableParamIndex)
  {
    Slot[] slots = {BTR7XHomeScreenDetailsConfig.leftParam, 
        BTR7XHomeScreenDetailsConfig.middleParam,
        BTR7XHomeScreenDetailsConfig.rightParam};
    for (int i = 0; i < 3; i++) {
      // A facet is rewritten only when addHomeScreen returned an index different from the one
      // passed in, that is when a hidden parameter row was created or the position was mapped to
      // 255.
      if (null != param[i] && paramsIndex[i] != probableParamIndex[i]) {
        BFacets objFacet = hsConfig.getSlotFacets(slots[i]);
        BFacets objParamFacet = objFacet.getFacets();
        // The new paramIndex is merged over the existing facets, so the other facets on the slot
        // are kept and only paramIndex changes.
        BFacets objNewFacet = BFacets.make(objParamFacet, 
          BFacets.make("paramIndex", String.valueOf(paramsIndex[i])));
        
        hsConfig.setFacets(slots[i], objNewFacet);
      }
    }
  }
  
  /**
   * This method converts BTR7XHomeScreenDetailsConfig objects to Home Screen entry in table 3.
   * 
   * @param sylkDeviceStore the current Sylk device store
   * @param sylkParams parameters shown on this Home Screen (left, middle, right)
   * @param homeScreen BTR7XHomeScreenDetailsConfig object
   * @param requireHiddenParam parameter index per position; -1 when a hidden parameter is required,
   * -255 when the position is empty
   * @param hiddenLabelIndex label index for the hidden parameter of a single parameter Home Screen
   * @return the parameter indexes written for the left, middle and right positions
   */
  private int[] addHomeScreen(BSylkDeviceStore sylkDeviceStore, BSylkParam[] sylkParams,
      BTR7XHomeScreenDetailsConfig homeScreen, int[] requireHiddenParam, int hiddenLabelIndex) {
    
    int returnIndexesArray[] = {0, 0, 0};
    
    // Table 3 rows, table 16 rows and the default-screen reference all share this index, so it is
    // taken once and advanced before anything else can fail.
    int currentHomeScreenIndex = hsOptionsIndex;
    hsOptionsIndex++;

    BTR7XTable_3_Entry homeScreenEntry = new BTR7XTable_3_Entry();
        
    // An option type other than these two leaves all three indexes at 0, which points every
    // position at row 0.
    if(homeScreen.getOptionType().equals(BHomeScreenOptionTypeEnum.multipleParameter)) {
      returnIndexesArray = getParameterIndicesForMultipleParameterHS(sylkDeviceStore, 
        homeScreen, requireHiddenParam, sylkParams);
          
    } else if(homeScreen.getOptionType().equals(BHomeScreenOptionTypeEnum.singleParameter)) {
          
      //set null parameters to default index (255)
      returnIndexesArray = getParameterIndexForSingleParameterHS(sylkDeviceStore, 
        homeScreen, requireHiddenParam, sylkParams, hiddenLabelIndex);
    }
        
    homeScreenEntry.setTopLeftParamIndex(returnIndexesArray[0]); 
    homeScreenEntry.setMiddleParamIndex(returnIndexesArray[1]);
    homeScreenEntry.setTopRightParamIndex(returnIndexesArray[2]);

    BSylkDeviceTableData homeScreenTable = (BSylkDeviceTableData)((BSylkDeviceFileStore) sylkDeviceStore
        .get("FileSection1")).getFileData().get("TR7X_TABLE_3");
    // Rows are keyed "row" plus the index, for example "row4" for the fifth Home Screen.
    homeScreenTable.add("row" + Integer.toString(currentHomeScreenIndex), homeScreenEntry);

    // If several screens are marked default, the last one processed wins, since each overwrites
    // the same field.
    if(homeScreen.getSetAsDefault()) {
      BTR7XTable_7_Entry wmCfgTbl = getWMChangeableConfigTableForHomeScreen(sylkDeviceStore);
      wmCfgTbl.setHomeScreenIndexViewMore(currentHomeScreenIndex);
    }
    
    //Add home screen timeout
    addHomeScreenTimeOut(sylkDeviceStore, currentHomeScreenIndex);
    return returnIndexesArray;
  }
  
  /**
   * This method process the parameters associated with a single parameter Home Screen
   * 
   * @param sylkDeviceStore
   * @param homeScreen
   * @param requireHiddenParam
   * @param params
   * @param hiddenLabelIndex
   * @return the parameter indexes for the left, middle and right positions
   */
  private int[] getParameterIndexForSingleParameterHS(BSylkDeviceStore sylkDeviceStore, 
    BTR7XHomeScreenDetailsConfig homeScreen, int[] requireHiddenParam, BSylkParam[] params,
    int hiddenLabelIndex) {
    
    int[] returnIndexesArray = {0, 0, 0};
    boolean labelForHiddenParameterNotNull = false;
    
    // A single parameter screen only uses the middle position, so left and right are always
    // written as 255.
    returnIndexesArray[0] = 255;
    returnIndexesArray[2] = 255;
      
    if(-1 == requireHiddenParam[1]) {
      int actualParameterIndex = -1;
      
      BOrd middleParamOrd = homeScreen.getMiddleParamOrd();
      // Resolves against the running station; the cast and get assume the ord points at a
      // BSylkParam.
      BSylkParam sylkParam = (BSylkParam) middleParamOrd.resolve(Sys.getStation()).get();
      actualParameterIndex  = categoryParameterNameToParamIndexMap.get(
        sylkParam.getCategory() + '.' + sylkParam.getName());
      // The single-parameter hidden row always keeps a label, unlike the multiple-parameter case,
      // which keeps one only when the middle parameter stands alone.
      labelForHiddenParameterNotNull = true;
      
      returnIndexesArray[1] = addHiddenParameter(sylkDeviceStore, params[1], hiddenLabelIndex, 
        actualParameterIndex, labelForHiddenParameterNotNull);

    } else {
      // Returned as-is, so -255 for an empty middle position reaches table 3 unchanged here,
      // unlike the multiple-parameter path, which maps it to 255.
      returnIndexesArray[1] = requireHiddenParam[1];
    }
      
    return returnIndexesArray;
  }
  
  /**
   * This method process the parameters associated with a multiple parameter
   * Home Screen
   * 
   * @param sylkDeviceStore
   * @param homeScreen
   * @param requireHiddenParam
   * @param params
   * @return the parameter indexes for the left, middle and right positions
   */
  private int[] getParameterIndicesForMultipleParameterHS(BSylkDeviceStore sylkDeviceStore,
    BTR7XHomeScreenDetailsConfig homeScreen, int[] requireHiddenParam, BSylkParam[] params) {
      
    final int MAX_NUMBER_OF_PARAMETERS = 3;
    int[] returnIndexesArray = {0, 0, 0};
    
    for (int i = 0; i < MAX_NUMBER_OF_PARAMETERS; i++) {
      // -1 requests a hidden copy; if none can be created the helper returns -1 and that -1 is
      // written to table 3.
      if (-1 == requireHiddenParam[i]) {
        returnIndexesArray[i] = createHiddenParameterForAGivenHSParam(sylkDeviceStore,
          homeScreen, requireHiddenParam, params, i);
      } else if(-255 == requireHiddenParam[i]) {
        returnIndexesArray[i] = 255;
      } else {
        returnIndexesArray[i] = requireHiddenParam[i];
      }
    }
    return returnIndexesArray;
  }
  
  private int createHiddenParameterForAGivenHSParam(BSylkDeviceStore sylkDeviceStore
    , BTR7XHomeScreenDetailsConfig homeScreen, int[] requireHiddenParam, BSylkParam[] params
    , int i) {
    
    boolean labelForHiddenParameterNotNull = false;
    int actualParameterIndex = -1;
    
    int hiddenParameterIndex = -1;
    BOrd paramOrd;
    
    // get the param ord
    if(0 == i) {
      paramOrd = homeScreen.getLeftParamOrd();
    } else if(1 == i) {
      paramOrd = homeScreen.getMiddleParamOrd();
    } else {
      paramOrd = homeScreen.getRightParamOrd();
    }
    
    // Returning -1 here means no hidden row and no increment of hiddenParametersCount or
    // parameterIndex.
    if(BOrd.NULL == paramOrd) {
      return hiddenParameterIndex;
    }
    
    BSylkParam sylkParam = (BSylkParam) paramOrd.resolve(Sys.getStation()).get();
    
    // Resolved Param could be null also
    if(null == sylkParam) {
      return hiddenParameterIndex;
    }
  
    actualParameterIndex  = categoryParameterNameToParamIndexMap.get(
      sylkParam.getCategory() + '.' + sylkParam.getName());

    // The label is kept only when the middle parameter is the only one configured, with both left
    // and right empty.
    if (1 == i
      && -255 == requireHiddenParam[i - 1]
      && -255 == requireHiddenParam[i + 1]) {

      labelForHiddenParameterNotNull = true;
    }
    hiddenParameterIndex = addHiddenParameter(sylkDeviceStore, params[i], 
      -255, actualParameterIndex,
      labelForHiddenParameterNotNull);
    
    return hiddenParameterIndex;
  }
  
  /**
   * This method adds a HomeScreen timeout to table 16,
   * using a fixed timeout value.
   * 
   * @param sylkDeviceStore the current Sylk device store
   * @param currentHomeScreenIndex home screen index
   */
  private void addHomeScreenTimeOut(BSylkDeviceStore sylkDeviceStore, int currentHomeScreenIndex) {
    BTR7XTable_16_Entry homeScreenTimeOut = new BTR7XTable_16_Entry();
    
    // The value rounds to 106 before it is stored; every Home Screen row in table 16 gets this
    // same timeout.
    double updateRate = 106.38298236606035;
    homeScreenTimeOut.setHomeScreenTimeout((int) Math.round(updateRate));
        
    BSylkDeviceTableData homeScreenTimeOutTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
        .get("FileSection4")).getFileData().get("TR7X_TABLE_16");
    homeScreenTimeOutTable.add("row" + Integer.toString(currentHomeScreenIndex), homeScreenTimeOut);
  }
  
  
  /**
   * This method adds hidden parameter for given actual parameter and calculates the bit settings
   * that control how this parameter is displayed on board.
   * 
   * @param sylkDeviceStore
   * @param sylkParam
   * @param singleHiddenParameterLabelIndex label index to use, or -255 to keep the copied one
   * @param actualParamIndex row of the actual parameter in table 2_1
   * @param labelForHiddenParameterNotNull
   * @return the row index of the hidden parameter, or -1 if none was added
   */
  private int addHiddenParameter(BSylkDeviceStore sylkDeviceStore, BSylkParam sylkParam, 
    int singleHiddenParameterLabelIndex, int actualParamIndex, 
    boolean labelForHiddenParameterNotNull) {
    
    int hiddenParameterIndex = -1;

    // The row index is consumed even when no label display config exists and nothing is added, so
    // parameter rows can have gaps.
    int currentParameterIndex = parameterIndex;
    parameterIndex++;
    
    // Get actual SYLK Parameter from table 2_1
    BSylkDeviceTableData parameterTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
        .get("FileSection1")).getFileData().get("TR7X_TABLE_2_1");
    // Assumes the actual parameter row was written before Home Screens are compiled; a missing row
    // makes newCopy throw.
    BTR7XTable_2_1_Entry actualParameter = (BTR7XTable_2_1_Entry)parameterTable.get("row" + 
      Integer.toString(actualParamIndex));
    
    // A copy is used so the actual parameter row keeps its own label and display bits.
    BTR7XTable_2_1_Entry hiddenParameterEntry = (BTR7XTable_2_1_Entry)actualParameter.newCopy();
    if(!labelForHiddenParameterNotNull) {
      // 255 clears the label; a supplied single-screen label index set below takes precedence over
      // this.
      hiddenParameterEntry.setLabelIndex(255);
    }
    
    if(-255 != singleHiddenParameterLabelIndex) {
      hiddenParameterEntry.setLabelIndex(singleHiddenParameterLabelIndex);
    }
    
    // set bit settings of hidden parameter
    BSylkDeviceLabelDisplayConfig labelDisplayConfig = getSylkDeviceLabelDisplayConfig(sylkParam);
    if(labelDisplayConfig != null) {
      BBitSet hiddenParameterBitSet = labelDisplayConfig.getParameterBitset();
      // Bits 0 to 14 of the display bit set map one to one, in this order, onto the table 2.1
      // display flags.
      hiddenParameterEntry.setRoomTopLeft(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 0));
      hiddenParameterEntry.setSetpointTopLeft(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 1));
      hiddenParameterEntry.setOutside(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 2));
      hiddenParameterEntry.setHumidityPercent(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 3));
      hiddenParameterEntry.setRoomMiddle(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 4));
      hiddenParameterEntry.setTemperature(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 5));
      hiddenParameterEntry.setSetpointMiddle(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 6));
      hiddenParameterEntry.setOverride(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 7));
      hiddenParameterEntry.setRemaining(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 8));
      hiddenParameterEntry.setPercent(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 9));
      hiddenParameterEntry.setLS(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 10));
      hiddenParameterEntry.setCFM(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 11));
      hiddenParameterEntry.setINCH(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 12));
      hiddenParameterEntry.setCM(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 13));
      hiddenParameterEntry.setPPM(BSylkDeviceLabelDisplayConfig.getBit(hiddenParameterBitSet, 14)); 
      parameterTable.add("row" + Integer.toString(currentParameterIndex), hiddenParameterEntry);
      // Add this hidden Parameter to be shown in change / configure this screen
      addToWMChangableConfigTable(sylkDeviceStore, false, currentParameterIndex);
      hiddenParameterIndex = currentParameterIndex;
    }
    
    // Counted even when no row was added because the display config was null.
    hiddenParametersCount++;
    return hiddenParameterIndex;
  }

  public int[] setIfExtraBitSegmentsSelected(List<BTR7XHomeScreenDetailsConfig>processedHS, 
      BTR7XHomeScreenDetailsConfig homeScreen, BSylkParam[] param, 
      int[] bitDiffers, int[] probableParamIndex) { 
    boolean newlySelectedSegmentsAttached = false;
    // The flag is threaded through each position; once any position attaches the newly selected
    // segments it stays set for the later positions.
    for(int i = 0; i < param.length; i++) {
      newlySelectedSegmentsAttached = updateParamIndex1(
        processedHS, 
        homeScreen, 
        param, 
        bitDiffers, 
        probableParamIndex,
        newlySelectedSegmentsAttached, 
        i);
    }//for 
    if (!newlySelectedSegmentsAttached) {
      // When no position took the extra bits, the helper starts from an empty bit set to mark
      // which indexes need new hidden parameters.
      BBitSet newBitSet = BBitSet.EMPTY;
      updateParamBitSetForHiddenParametersToBeCreated(param, 
        newBitSet, bitDiffers, probableParamIndex);
    }//if to update BitSetParam
    // The same array passed in is returned after being modified in place.
    return probableParamIndex;
  }//setIfExtraBitSegmentsSelected()

}
