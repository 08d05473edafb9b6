package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_4_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_15_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_22_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_8_Entry;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BFanCommandValues;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BFanStateEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BEnum;

/**
 * TR42Compiler is responsible for compiling TR42.
 */
public class TR42Compiler extends TR40Compiler
{
  private int changeableCfgPvid;
  private int unitItemTblIndex;
  
  protected BTR42PVIDHolder pvidHolder;
  private BGroupIDGenerator groupIDGenerator;
  protected BISylkContainer sylkContainer;

  /**
   * Adds the editable language param, its view param and a contractor copy to TABLE_1_3, and two
   * rows to the changeable-config table: the language ordinal, then the tenant visibility flag.
   */
  private void addLanguageParam(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice tr42SylkDevice)
  {
    // Editable language param
    int languagePvid = changeableCfgPvid++;
    pvidHolder.setLanguageSylkPvid(languagePvid);
    int languageHostPvid = getHostPVID(sylkContainer, tr42SylkDevice.getPasswordProtection(),
      tr42SylkDevice.getName());
    pvidHolder.setLanguageHostPvid(languageHostPvid);
    BTR4XTable_1_3_Entry languageParam = new BTR4XTable_1_3_Entry();

    languageParam.setPvid(languagePvid);
    getWallModuleConfigTable(sylkDeviceStore).setUseInternationalSymbolsPVID(languagePvid);
    languageParam.setLabelId(25);

    int[] labels = new int[] { 26, 27 };
    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    // Enumeration values are the array positions, 0 and 1, so the device ordinal passed below must
    // be 0 or 1 to match an item.
    for (int i = 0; i < labels.length; i++)
    {
      BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
      enumItem.setEnumerationValue(i);
      enumItem.setObjectType(1);
      enumItem.setObjectParameter(labels[i]);
      enumItemList.add(enumItem);
    }

    // The changeable-config row for the language value is added before the view row, in the same
    // order the pvids were taken; each row is assumed to line up with the pvid drawn just before
    // it, so reordering would misalign them.
    addRowToWMChangeableCfgTbl(sylkDeviceStore, tr42SylkDevice.getLanguage().getOrdinal());

    int viewLanguagePvid = changeableCfgPvid++;
    pvidHolder.setViewLanguageSylkPvid(viewLanguagePvid);
    int viewLanguageHostPvid = getHostPVID(sylkContainer, tr42SylkDevice, tr42SylkDevice.getName());
    pvidHolder.setViewLanguageHostPvid(viewLanguageHostPvid);
    languageParam.setVisibility(viewLanguagePvid);

    languageParam.setEditable(true);
    languageParam.setAllowRotation(true);

    languageParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());
    languageParam.setValueType(3);
    languageParam.setDataType(
      addEnumeration(sylkDeviceStore, enumItemList, tr42SylkDevice.getLanguage().getOrdinal()));
    languageParam.setIconId(22);

    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");
    paramTbl.add("row" + getParamTblIndex(), languageParam);

    // View param controlling the language param's visibility
    BTR4XTable_1_3_Entry viewParam =
      addViewParams(sylkDeviceStore, 44, viewLanguagePvid);
    paramTbl.add("row" + getParamTblIndex(), viewParam);

    // The row written here holds the starting value of the view pvid taken above: 1 when the
    // tenant may see and edit the language, else 0.
    if(tr42SylkDevice.getLanguageViewableEditableByTenant())
    {
      addRowToWMChangeableCfgTbl(sylkDeviceStore, 1);
    }
    else
    {
      addRowToWMChangeableCfgTbl(sylkDeviceStore, 0);
    }

    // Copied after visibility, steps and data type are set, so the contractor row differs only
    // where addLangParamForContractor changes it.
    addLangParamForContractor(paramTbl, (BTR4XTable_1_3_Entry) languageParam.newCopy());
  }

  /**
   * Adds an override command param whose enumeration holds the values 255 and 2, with 255 as the
   * default, and records its row index for later reference.
   */
  private void addOverrideCommand4Lang(BSylkDeviceStore sylkDeviceStore,
    BTR4XTable_1_3_Entry overrideParam)
  {
    int[][] labels = new int[][]{{255, 32}, {2, 31}};
    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    for (int i = 0; i < labels.length; i++)
    {
      BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
      enumItem.setEnumerationValue(labels[i][0]);
      enumItem.setObjectType(2);
      enumItem.setObjectParameter(labels[i][1]);
      enumItemList.add(enumItem);
    }

    overrideParam.setLabelId(4095);
    overrideParam.setDataType(addEnumeration(sylkDeviceStore, enumItemList,
      255));

    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");
    int index = getParamTblIndex();
    paramTbl.add("row" + index, overrideParam);
    // The row index is kept because the pvid holder refers to this row by position, not by pvid.
    pvidHolder.setOverrideCmdPvidIndex4Universal(index);
  }

  /**
   * Contractor copy: visibility 1 is passed instead of a view pvid, and the icon is set to 255;
   * the row index is saved in the pvid holder.
   */
  private void addLangParamForContractor(BSylkDeviceTableData paramTbl,
    BTR4XTable_1_3_Entry langParam)
  {
    langParam.setIconId(255);
    langParam.setVisibility(1);
    int index = getParamTblIndex();
    pvidHolder.setContractorLangParamIndex(index);
    paramTbl.add("row" + index, langParam);
  }

  private void addTempUnits(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice tr42SylkDevice)
  {
    // Editable temperature units param: 0 = Fahrenheit, 1 = Celsius
    int defaultEnumIndex = 0;
    // Default index 1 selects the second label (79) in the list below; any other display unit
    // stays at 0.
    if(tr42SylkDevice.getDisplayUnit().equals(BParameterTempUnitsEnum.celsius))
    {
      defaultEnumIndex = 1;
    }
    // Pvids come from a running counter shared by language, temperature units and home screen;
    // each call takes the next value, so call order decides the numbers. For example, a start at
    // 10 gives units 10 and its view param 11.
    int tempUnitPvid = changeableCfgPvid++;
    pvidHolder.setTempUnitSylkPvid(tempUnitPvid);
    int tempUnitHostPvid = getHostPVID(sylkContainer, tr42SylkDevice.getPasswordProtection(),
      tr42SylkDevice.getName());
    pvidHolder.setTempUnitHostPvid(tempUnitHostPvid);
    // The value row is written right after its pvid is taken and before the view pvid is taken,
    // keeping changeable-config rows in pvid order.
    addRowToWMChangeableCfgTbl(sylkDeviceStore, defaultEnumIndex);

    BTR4XTable_1_3_Entry unitParam = new BTR4XTable_1_3_Entry();
    unitParam.setPvid(tempUnitPvid);
    unitParam.setLabelId(24);
    unitParam.setIconId(18);

    int[] labels = new int[] { 80, 79 };
    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    for (int i = 0; i < labels.length; i++)
    {
      BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
      enumItem.setEnumerationValue(i);
      enumItem.setObjectType(1);
      enumItem.setObjectParameter(labels[i]);
      enumItemList.add(enumItem);
    }

    unitParam.setValueType(3);
    unitParam.setDataType(addEnumeration(sylkDeviceStore, enumItemList, defaultEnumIndex));

    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");

    // The view pvid is drawn only after the value row was added, so it follows the value row in
    // the changeable-config table.
    int viewTempUnitPvid = changeableCfgPvid++;
    pvidHolder.setViewTempUnitSylkPvid(viewTempUnitPvid);
    int viewTempUnitHostPvid = getHostPVID(sylkContainer, tr42SylkDevice, tr42SylkDevice.getName());
    pvidHolder.setViewTempUnitHostPvid(viewTempUnitHostPvid);
    unitParam.setVisibility(viewTempUnitPvid);

    unitParam.setEditable(true);
    unitParam.setAllowRotation(true);

    unitParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());
    paramTbl.add("row" + getParamTblIndex(), unitParam);

    getWallModuleConfigTable(sylkDeviceStore).setUnitSetPVID(pvidHolder.getTempUnitSylkPvid());

    addUnitSetsTable(sylkDeviceStore);
    addTR42UnitItemsTable(sylkDeviceStore);

    // View param controlling the temperature units param's visibility
    BTR4XTable_1_3_Entry viewParam = addViewParams(sylkDeviceStore, 45, viewTempUnitPvid);
    paramTbl.add("row" + getParamTblIndex(), viewParam);

    // Written after the view pvid's row position is reached: 1 shows the units param to the
    // tenant, 0 hides it.
    int isVisible = 0;
    if(tr42SylkDevice.getUnitViewableEditablebyTenant())
    {
      isVisible = 1;
    }
    addRowToWMChangeableCfgTbl(sylkDeviceStore, isVisible);

    // The contractor copy is taken after every setting above, so it starts equal to the tenant
    // param and only icon and visibility are overridden.
    addTempUnitsParamForContractor(paramTbl, (BTR4XTable_1_3_Entry) unitParam.newCopy());
  }

  /**
   * Writes eight fixed rows to TABLE_1_4, numbered from the running unit-item counter. Rows 0 to 2
   * share label 0 and rows 3 to 5 label 1, so their order is part of the table layout.
   */
  private void addTR42UnitItemsTable(BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceTableData unitItemTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_4");

    int totalUnits = 8;
    // The loop index only picks the case; each case writes exactly one row, so the table grows by
    // eight per call.
    for(int i = 0; i < totalUnits; i++)
    {
      switch(i){
        case 0: {
          unitItemsAdded(unitItemTable, 0, 11, 32.0f, 212.0f, 50.0f, 151.0f);
          break;
        }
        case 1: {
          unitItemsAdded(unitItemTable, 0, 11, 0.0f, 180.0f, -40.0f, 151.0f);
          break;
        }
        case 2: {
          unitItemsAdded(unitItemTable, 0, 11, 32.0f, 212.0f, -40.0f, 149.0f);
          break;
        }
        case 3: {
          unitItemsAdded(unitItemTable, 1, 12, 0.0f, 100.0f, 10.0f, 66.0f);
          break;
        }
        case 4: {
          unitItemsAdded(unitItemTable, 1, 12, 0.0f, 100.0f, -40.0f, 66.0f);
          break;
        }
        case 5: {
          unitItemsAdded(unitItemTable, 1, 12, 0.0f, 100.0f, -40.0f, 65.0f);
          break;
        }
        case 6: {
          unitItemsAdded(unitItemTable, 3, 14, 0.0f, 100.0f, 1.0f, 100.0f);
          break;
        }
        case 7: {
          unitItemsAdded(unitItemTable, 2, 13, 0.0f, 2500.0f, 0.0f, 9999.0f);
          break;
        }
        default:
          break;
      }
    }
  }

  private void unitItemsAdded(BSylkDeviceTableData unitItemsTable, int labelIndex, int iconId,
                               float low, float high, float lowLimit, float highLimit){
    BTR4XTable_1_4_Entry units = new BTR4XTable_1_4_Entry();
    units.setLabelId(labelIndex);
    units.setIconId(iconId);
    units.setLow(low);
    units.setHigh(high);
    units.setLowLimit(lowLimit);
    units.setHighLimit(highLimit);
    unitItemsTable.add("row" + getUnitItemTblIndex(), units);
  }

  /**
   * Post-increment: returns the current index, then advances it, so the first row is "row0" when
   * the counter starts at 0.
   */
  private int getUnitItemTblIndex(){
    return unitItemTblIndex++;
  }

  private void addTempUnitsParamForContractor(BSylkDeviceTableData paramTbl,
    BTR4XTable_1_3_Entry unitParam)
  {
    unitParam.setIconId(255);
    unitParam.setVisibility(1);
    int index = getParamTblIndex();
    pvidHolder.setContractorTempUnitsParamIndex(index);
    paramTbl.add("row" + index, unitParam);
  }

  /**
   * Two unit sets with offsets 0 and 3, meaning each set begins at that row of the unit-item
   * table.
   */
  private void addUnitSetsTable(BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceTableData unitSets = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection3")).getFileData().get("TABLE_3_15");

    // create R0
    BTR4XTable_3_15_Entry units1 = new BTR4XTable_3_15_Entry();
    units1.setOffset(0);

    //create R1
    BTR4XTable_3_15_Entry units2 = new BTR4XTable_3_15_Entry();
    units2.setOffset(3);

    unitSets.add("row0",units1);
    unitSets.add("row1", units2);
  }

  /**
   * The home-screen enumeration is built from the device's option table; column 0 holds the value
   * and column 2 the label, both parsed as integers, so a non-numeric entry throws
   * NumberFormatException.
   */
  private void addHomeScreenParam(BSylkDeviceStore sylkDeviceStore,
                                  BTR42SylkDevice tr42SylkDevice)
  {
    BEnum homeEnum = tr42SylkDevice.getHomeScreenOptions();

    BTR4XTable_1_3_Entry homeScreenParam = new BTR4XTable_1_3_Entry();

    int homeScreenPvid = changeableCfgPvid++;
    pvidHolder.setHomeScreenSylkPvid(homeScreenPvid);
    int homeScreenHostPvid = getHostPVID(sylkContainer, tr42SylkDevice.getPasswordProtection(),
      tr42SylkDevice.getName());
    pvidHolder.setHomeScreenHostPvid(homeScreenHostPvid);
    homeScreenParam.setPvid(homeScreenPvid);
    homeScreenParam.setLabelId(46);

    String[][] homeEnums = getHomeScreenEnums(tr42SylkDevice);
    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    for (int i = 0; i < homeEnums.length; i++)
    {
      BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
      enumItem.setEnumerationValue(Integer.parseInt(homeEnums[i][0]));
      enumItem.setObjectType(1);
      enumItem.setObjectParameter(Integer.parseInt(homeEnums[i][2]));
      enumItemList.add(enumItem);
    }

    homeScreenParam.setValueType(3);
    homeScreenParam.setVisibility(1);
    homeScreenParam.setEditable(true);
    homeScreenParam.setAllowRotation(true);

    homeScreenParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());
    // The default is the selected option's ordinal, which must equal one of the parsed enumeration
    // values in column 0.
    homeScreenParam.setDataType(addEnumeration(sylkDeviceStore, enumItemList, homeEnum.getOrdinal()));

    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");
    paramTbl.add("row" + getParamTblIndex(), homeScreenParam);

    addRowToWMChangeableCfgTbl(sylkDeviceStore, homeEnum.getOrdinal());

    getWallModuleConfigTable(sylkDeviceStore).setHomeScreenPVID(homeScreenPvid);
  }

  /**
   * Uses only the first BFanCommand found; with none the method returns without adding any fan
   * param or send-table row.
   */
  private void addFanParam(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams)
  {
    BFanCommand fanCommandConfig = null;
    for (BSylkParam param : sylkParams)
    {
      if (param instanceof BFanCommand)
      {
        fanCommandConfig = (BFanCommand) param;
        break;
      }
    }
    if (fanCommandConfig == null)
    {
      return;
    }
    BTR4XTable_3_22_Entry configEntry = getWallModuleConfigTable(sylkDeviceStore);

    BFanCommandValues fanValueCfg = fanCommandConfig.getFanStatusValues();

    //Fan Command
    BTR4XTable_1_3_Entry fanParam = new BTR4XTable_1_3_Entry();

    int fanCmdPvid = fanCommandConfig.getSylkPVID(BSylkInputOutputParam.OUT);
    pvidHolder.setFanCommandSylkPvid(fanCmdPvid);
    fanParam.setPvid(fanCmdPvid);
    configEntry.setFanSetpointPVID(fanCmdPvid);
    fanParam.setLabelId(77);

    fanParam.setIconId(19);

    //Enumeration
    float[] fanEnum;
    int[] staticIconIndex;
    BFanStateEnum fanState = (BFanStateEnum) fanCommandConfig.getFanStates();
    // Fan type 1 has two items (on, auto), type 2 three (off, on, auto); any other state falls to
    // type 3 with five items. The icon array runs parallel to the value array.
    if(fanState.equals(BFanStateEnum.twoState))
    {
      configEntry.setFanType(1);
      fanEnum = new float[2];
      staticIconIndex = new int[2];
      fanEnum[0] = fanValueCfg.getOn();
      fanEnum[1] = fanValueCfg.getAuto();
      staticIconIndex[0] = 0;
      staticIconIndex[1] = 4;
    }
    else if(fanState.equals(BFanStateEnum.threeState))
    {
      configEntry.setFanType(2);
      fanEnum = new float[3];
      staticIconIndex = new int[3];
      fanEnum[0] = fanValueCfg.getOff();
      fanEnum[1] = fanValueCfg.getOn();
      fanEnum[2] = fanValueCfg.getAuto();
      staticIconIndex[0] = 5;
      staticIconIndex[1] = 0;
      staticIconIndex[2] = 4;
    }
    else
    {
      configEntry.setFanType(3);
      fanEnum= new float[5];
      staticIconIndex = new int[5];
      fanEnum[0] = fanValueCfg.getOff();
      fanEnum[1] = fanValueCfg.getAuto();
      fanEnum[2] = fanValueCfg.getLow();
      fanEnum[3] = fanValueCfg.getMedium();
      fanEnum[4] = fanValueCfg.getHigh();
      staticIconIndex[0] = 5;
      staticIconIndex[1] = 4;
      staticIconIndex[2] = 1;
      staticIconIndex[3] = 2;
      staticIconIndex[4] = 3;
    }

    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    for (int i = 0; i < fanEnum.length; i++)
    {
      BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
      // Fan values are stored as floats but truncated to int here, so 1.7 becomes 1; two values
      // truncating to the same int give duplicate enumeration entries.
      enumItem.setEnumerationValue((int) fanEnum[i]);
      enumItem.setObjectType(2);
      enumItem.setObjectParameter(staticIconIndex[i]);
      enumItemList.add(enumItem);
    }

    fanParam.setVisibility(1);
    fanParam.setAllowRotation(true);
    fanParam.setEditable(true);
    fanParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());

    fanParam.setValueType(3);
    // The default is the configured auto value, which appears in every fan variant.
    fanParam.setDataType(addEnumeration(sylkDeviceStore, enumItemList, fanValueCfg.getAuto()));

    BSylkDeviceTableData paramTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");
    paramTable.add("row" + getParamTblIndex(), fanParam);

    BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("SEND_TABLE");
    // The send-table row links the device pvid to the host's output pvid so fan commands are
    // forwarded; it uses the shared group id generator.
    addRowToSendTable(groupIDGenerator, sendTable, fanCmdPvid, fanCommandConfig.getHostPVID(BSylkInputOutputParam.OUT), 2);
  }


  /**
   * A read-only param with fixed pvid 2063 and a single enumeration item, so it shows one fixed
   * label.
   */
  private void addFirmwareParam(BSylkDeviceStore sylkDeviceStore) {

    BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();

    param.setPvid(2063);
    param.setLabelId(15);
    param.setValueType(3);

    BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
    List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

    enumItem.setEnumerationValue(0);
    enumItem.setObjectType(1);
    enumItem.setObjectParameter(90);
    enumItemList.add(enumItem);

    param.setDataType(addEnumeration(sylkDeviceStore, enumItemList, 0));
    param.setVisibility(1);

    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");
    paramTbl.add("row" + getParamTblIndex(), param);
  }

  /**
   * A read-only param with fixed pvid 2068, shown through a view format instead of an enumeration.
   */
  private void addSylkAddressParam(BSylkDeviceStore sylkDeviceStore) {
    BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
    BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
      .get("FileSection1")).getFileData().get("TABLE_1_3");

    param.setPvid(2068);
    param.setLabelId(14);
    param.setVisibility(1);
    param.setValueType(0);
    param.setViewFormat(addViewFormat(sylkDeviceStore, 2, 0));

    paramTbl.add("row" + getParamTblIndex(), param);
  }

  /**
   * Marks the network setpoint as configured and adds a setpoint param for every
   * BNetworkSetpointParam in the list, not only the first.
   */
  private void addTempStpt(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore,
                           List<BSylkParam> params)
  {
    for (BSylkParam sylkParam : params)
    {
      if(sylkParam instanceof BNetworkSetpointParam)
      {
        setNetworkSetpointConfigured(true);
        BNetworkSetpointParam setpointParam = (BNetworkSetpointParam) sylkParam;
        addTempSetPointParam(sylkDevice, sylkDeviceStore , setpointParam);
      }
    }
  }

}
