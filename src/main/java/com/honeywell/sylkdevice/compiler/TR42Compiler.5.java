package com.honeywell.sylkdevice.compiler;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_10_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_12_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_13_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_2_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_9_Entry;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.Type;

public class TR42Compiler extends TR40Compiler
{

  protected BTR42PVIDHolder pvidHolder;

  private TR42IndexHolder tr42IndexHolder;
  private boolean         isNetworkSetpointConfigured;

  private int addDynamicAction4OccCmd(int overrideBtnSoftKeyScreenIndex, BSylkDeviceStore sylkDeviceStore)
  {
    // Writes one dynamic action row and two action item rows. The action's offset is read before
    // the items are added so it points at the first of the two; the item count of 2 must match the
    // number of rows written below.
    BSylkDeviceTableData dynamicActionTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_12");
    BTR4XTable_3_12_Entry actionEntry = new BTR4XTable_3_12_Entry();
    actionEntry.setLocalPVID(pvidHolder.getLanguageSylkPvid());
    int dynamicActionItemRowIndex = tr42IndexHolder.getDynamicActionItemTblIndex();
    actionEntry.setOffset(dynamicActionItemRowIndex);
    actionEntry.setNumOfItems(2);
    int index = tr42IndexHolder.getDynamicActionTblIndexInc();
    dynamicActionTbl.add("row" + (index), actionEntry);
    
    BSylkDeviceTableData dynamicActionItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_13");
    BTR4XTable_3_13_Entry actionItemEntry1 = new BTR4XTable_3_13_Entry();
    actionItemEntry1.setNextScreen(overrideBtnSoftKeyScreenIndex);
    actionItemEntry1.setAction(11);
    actionItemEntry1.setActionParameter(getParameterIndex(pvidHolder.getOverrideCmdSylkPvid(), sylkDeviceStore));
    actionItemEntry1.setCondition(0);
    actionItemEntry1.setValue(0);
    // Both items run the same action and go to the same screen. Only the value (0 or 1) and the
    // action parameter differ, so the device picks between the language-mapped override parameter
    // and the universal one.
    dynamicActionItemTbl.add("row" + (tr42IndexHolder.getDynamicActionItemTblIndexInc()), actionItemEntry1);
    
    BTR4XTable_3_13_Entry actionItemEntry2 = new BTR4XTable_3_13_Entry();
    actionItemEntry2.setNextScreen(overrideBtnSoftKeyScreenIndex);
    actionItemEntry2.setAction(11);
    actionItemEntry2.setActionParameter(pvidHolder.getOverrideCmdPvidIndex4Universal());
    actionItemEntry2.setCondition(0);
    actionItemEntry2.setValue(1);
    dynamicActionItemTbl.add("row" + (tr42IndexHolder.getDynamicActionItemTblIndexInc()), actionItemEntry2);
    // Returns the row index in table 3_12, not in 3_13, so callers reference the action and not
    // its items.
    return index;
  }

  /**
   * Returns the first parameter whose type is, or extends, the given type, or null when none
   * matches. Callers treat null as "feature not configured", and the layout below depends on that.
   */
  protected BSylkParam getSylkParam(Type type, List <BSylkParam> sylkParams)
  {
    for (BSylkParam param : sylkParams) 
    {
      if (param.getType().is(type))
      {
          return param;
      }
    }
    return null;
  }

  /**
   * Rows are appended to table 3_1 in the order the icons are built, and the returned list keeps
   * that same order. The fan icon is added only when a fan command is configured, so later row
   * numbers shift by one without it.
   */
  private List <BTR4XTable_3_1_Entry> getHomeScreenObjects(BSylkDeviceStore sylkDeviceStore, List <BSylkParam> sylkParams,BTR42SylkDevice sylkDevice)
  {
    List <BTR4XTable_3_1_Entry> screenObjectList= new ArrayList <BTR4XTable_3_1_Entry>();
    BFanCommand fanConfig = (BFanCommand) getSylkParam(BFanCommand.TYPE, sylkParams);
    BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_1");
    if (null != fanConfig)
    {
      BTR4XTable_3_1_Entry fanIcon = new BTR4XTable_3_1_Entry();
      fanIcon.setObjectType(3);
      fanIcon.setObjectParameter(getParameterIndex(pvidHolder.getFanCommandSylkPvid(), sylkDeviceStore));
      fanIcon.setXOffset(0);
      fanIcon.setYOffset(0);
      fanIcon.setWidth(64);
      fanIcon.setFont(1);
      fanIcon.setHeight(16);
      fanIcon.setJustify(0);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), fanIcon);
      screenObjectList.add(fanIcon);
    }
    
    BTR4XTable_3_1_Entry occupancyIcon = new BTR4XTable_3_1_Entry();
    occupancyIcon.setObjectType(4);
    occupancyIcon.setObjectParameter(addDynmicObjectForOccStatus(sylkDeviceStore, sylkDevice));
    occupancyIcon.setXOffset(64);
    occupancyIcon.setYOffset(0);
    occupancyIcon.setWidth(64);
    occupancyIcon.setHeight(24);
    occupancyIcon.setFont(1);
    occupancyIcon.setJustify(1);
    screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), occupancyIcon);
    screenObjectList.add(occupancyIcon);
    
    BTR4XTable_3_1_Entry homeScreenValues = new BTR4XTable_3_1_Entry();
    homeScreenValues.setObjectType(4);
    homeScreenValues.setObjectParameter(addDynaObj4HomeScrParamVariables(sylkDevice, sylkDeviceStore));
    homeScreenValues.setXOffset(0);
    homeScreenValues.setYOffset(24);
    homeScreenValues.setWidth(128);
    homeScreenValues.setHeight(24);
    homeScreenValues.setFont(8);
    homeScreenValues.setJustify(2);
    screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), homeScreenValues);
    screenObjectList.add(homeScreenValues);
    
    // The "more" label is always created, even when no soft key ends up using it directly, because
    // the override label builders take its index as input.
    int dynamicindex4MoreLabel = addDynamicObj4MoreLabel(sylkDeviceStore);
    BOccupancyOverrideCommand occupancy = (BOccupancyOverrideCommand) getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);
    // The left soft key shows the language label when a fan is configured, otherwise the "more"
    // label when only occupancy override is configured. With neither one, no left soft key row is
    // written.
    if(fanConfig!=null)
    {
      BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
      leftSoftKey.setObjectType(4);
      int objectIndex = addDynamicObj4Language(1, 77, 2, 26, sylkDeviceStore);
      leftSoftKey.setObjectParameter(objectIndex);
      leftSoftKey.setXOffset(0);
      leftSoftKey.setYOffset(56);
      leftSoftKey.setWidth(64);
      leftSoftKey.setHeight(8);
      leftSoftKey.setFont(0);
      leftSoftKey.setJustify(2);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), leftSoftKey);
      screenObjectList.add(leftSoftKey);
    }
    else if(occupancy!=null)
    {
      BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
      leftSoftKey.setObjectType(4);
      leftSoftKey.setObjectParameter(dynamicindex4MoreLabel);
      leftSoftKey.setXOffset(0);
      leftSoftKey.setYOffset(56);
      leftSoftKey.setWidth(64);
      leftSoftKey.setHeight(8);
      leftSoftKey.setFont(0);
      leftSoftKey.setJustify(2);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), leftSoftKey);
      screenObjectList.add(leftSoftKey);
    }
    
    // The right soft key is always written. The boolean passed to the override label builder is
    // false when the left key is already taken by the fan label and true when only occupancy is
    // configured; with no occupancy it falls back to the "more" label.
    if(occupancy != null && fanConfig !=null)
    {
      BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
      rightSoftKey.setObjectType(4);
      rightSoftKey.setObjectParameter(addDynmicObjectForOverrideLabel(false,dynamicindex4MoreLabel,sylkDeviceStore));
      rightSoftKey.setXOffset(64);
      rightSoftKey.setYOffset(56);
      rightSoftKey.setWidth(64);
      rightSoftKey.setHeight(8);
      rightSoftKey.setFont(0);
      rightSoftKey.setJustify(2);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), rightSoftKey);
      screenObjectList.add(rightSoftKey);
    }
    else if(occupancy != null)
    {
      BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
      rightSoftKey.setObjectType(4);
      rightSoftKey.setObjectParameter(addDynmicObjectForOverrideLabel(true,dynamicindex4MoreLabel,sylkDeviceStore));
      rightSoftKey.setXOffset(64);
      rightSoftKey.setYOffset(56);
      rightSoftKey.setWidth(64);
      rightSoftKey.setHeight(8);
      rightSoftKey.setFont(0);
      rightSoftKey.setJustify(2);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), rightSoftKey);
      screenObjectList.add(rightSoftKey);
    }
    else
    {
      BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
      rightSoftKey.setObjectType(4);
      rightSoftKey.setObjectParameter(dynamicindex4MoreLabel);
      rightSoftKey.setXOffset(64);
      rightSoftKey.setYOffset(56);
      rightSoftKey.setWidth(64);
      rightSoftKey.setHeight(8);
      rightSoftKey.setFont(0);
      rightSoftKey.setJustify(2);
      screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), rightSoftKey);
      screenObjectList.add(rightSoftKey);
    }
    // The set icon is added last and sits at the same y offset as the home values row, overlapping
    // its left 11 pixels. It is only added when the network setpoint flag is set.
    if(true==isNetworkSetpointConfigured)
    {
      screenObjectList.add(addSetIconObject(getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore), pvidHolder.getContractorTempstptParamIndex(), sylkDeviceStore));
    }
    return screenObjectList;
  }

  private BTR4XTable_3_1_Entry addSetIconObject(int tempstptParamIndex, int cntrtorStptParamIndex, BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_1");
    BTR4XTable_3_1_Entry setIcon = new BTR4XTable_3_1_Entry();
    setIcon.setObjectType(4);
    setIcon.setObjectParameter(addDynmicObjectForSetIcon(tempstptParamIndex,cntrtorStptParamIndex,sylkDeviceStore));
    setIcon.setXOffset(0);
    setIcon.setYOffset(24);
    setIcon.setWidth(11);
    setIcon.setHeight(8);
    setIcon.setFont(0);
    setIcon.setJustify(0);
    screenObjTbl.add("row" + (tr42IndexHolder.getScreenObjectTblIndexInc()), setIcon);
    return setIcon;
  }

  private int addDynmicObjectForSetIcon(int tempstptParamIndex, int cntrtorStptParamIndex, BSylkDeviceStore sylkDeviceStore)
  {
    BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");
    BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
    dynamicItem.setCondition(0);
    dynamicItem.setValue(tempstptParamIndex);
    dynamicItem.setObjectType(2);
    dynamicItem.setObjectParameter(15);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
   
    BTR4XTable_3_3_Entry dynamicItem1 = new BTR4XTable_3_3_Entry();
    dynamicItem1.setCondition(0);
    dynamicItem1.setValue(cntrtorStptParamIndex);
    dynamicItem1.setObjectType(2);
    dynamicItem1.setObjectParameter(15);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem1);
    // The object index is taken after both items are written, while the offset below is computed
    // from the item counter. Example: if the counter was 10 before this call it is now 12, and 12
    // - 2 = 10 points at the first added item.
    int index = tr42IndexHolder.getDynamicObjIndexInc();
    
    BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
    BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
    // Items start at the two entries just added above.
    dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex() -2);
    dynaObjEntry.setLocalPVID(2561);
    dynaObjEntry.setNumOfItems(2);
    dynaObjTbl.add("row" + (index), dynaObjEntry);
    return index;
  }

  private int addDynaObj4HomeScrParamVariables(BTR42SylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore)
  {
    String[][] homeEnums = getHomeScreenEnums(sylkDevice);
    BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
    BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
    // The items offset is read before any items are added, so it points at the first row the loop
    // below will append. Any table 3_3 write made between this read and the loop (for example by a
    // new helper) would shift the items away from this object.
    dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex());
    dynaObjEntry.setLocalPVID(pvidHolder.getHomeScreenSylkPvid());
    dynaObjEntry.setNumOfItems(homeEnums.length);
    int index = tr42IndexHolder.getDynamicObjIndexInc();
    dynaObjTbl.add("row" + (index), dynaObjEntry);
    
    BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");
    // Only the first length-1 enum rows get parameter-driven items; the last row is always written
    // after the loop as a fixed item, so the item count stays equal to homeEnums.length. An empty
    // homeEnums would still write that one fixed item while declaring zero items.
    for (int i=0; i < homeEnums.length - 1; i++)
    {
      int enumIndex = Integer.parseInt(homeEnums[i][0]);
      if (enumIndex == 4)
      {
        BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
        dynamicItem.setCondition(0);
        dynamicItem.setValue(enumIndex);
        dynamicItem.setObjectType(8);
        // Enum value 4 links to a scrolling category rather than a single parameter. The category
        // and its items are written to tables 3_9 and 3_10 here, in the middle of the 3_3 item
        // sequence, which is fine because those tables keep their own counters.
        dynamicItem.setObjectParameter(addCategoryForScrollingScreen(sylkDevice, sylkDeviceStore));
        dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
      }
      else
      {
        BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
        dynamicItem.setCondition(0);
        dynamicItem.setValue(enumIndex);
        dynamicItem.setObjectType(3);
        dynamicItem.setObjectParameter(getHomeScreenParamIndex(enumIndex, sylkDeviceStore));
        dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
      }
    }
    // The last enum entry gets a fixed item instead of a parameter.
    BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
    dynamicItem.setCondition(0);
    dynamicItem.setValue(6);
    dynamicItem.setObjectType(0);
    dynamicItem.setObjectParameter(0);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
    return index;
  }

  /**
   * Enum values without a case (including 4, which is handled as a category by the caller) map to
   * parameter index 0.
   */
  private int getHomeScreenParamIndex(int enumIndex, BSylkDeviceStore sylkDeviceStore)
  {
    int paramIndex;
    switch (enumIndex)
    {
      case 0:
      paramIndex = getParameterIndex(512, sylkDeviceStore);
      break;
      case 1:
      paramIndex = getParameterIndex(513, sylkDeviceStore);
      break;
      case 2:
      paramIndex = getParameterIndex(514, sylkDeviceStore);
      break;
      case 3:
      paramIndex = getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore);
      break;
      case 5:
      paramIndex = getParameterIndex(pvidHolder.getDeviceNameSylkPvid(), sylkDeviceStore);
      break;
      default:
      paramIndex = 0;
      break;
    }
    return paramIndex;
  }
  
  private int addCategoryForScrollingScreen(BTR42SylkDevice sylkDevice,BSylkDeviceStore sylkDeviceStore)
  {
    int index = tr42IndexHolder.getCategoryTblIndexInc();
    BSylkDeviceTableData categoryTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_9");
    BTR4XTable_3_9_Entry cateEntry = new BTR4XTable_3_9_Entry();
    // The offset is taken before the items are added, so it names the first category item row
    // written by the next call. The item count is only known after those rows are written, hence
    // the nested call.
    cateEntry.setOffset(tr42IndexHolder.getCategoryItemTblIndex());
    cateEntry.setNumOfItems(addCategoryItemsForScrollingScreen(sylkDevice,sylkDeviceStore));
    cateEntry.setVisibility(1);
    categoryTbl.add("row" + index, cateEntry);
    return index;
  }
  private int addCategoryItemsForScrollingScreen(BTR42SylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore)
  {
    // The count always includes temperature (512), the setpoint and the device name, so it is at
    // least 3. Humidity (513) and CO2 (514) add one each; a tr42hco2 or tr100thc_tr42E model gives
    // 5.
    int totalCategoryItemCount = 0;
    BSylkDeviceTableData categoryItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_10");
    
    BTR4XTable_3_10_Entry cateItems = new BTR4XTable_3_10_Entry();
    cateItems.setItemType(0);
    cateItems.setItemParameterID(getParameterIndex(512, sylkDeviceStore));
    categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
    totalCategoryItemCount ++;

    // getModel() is cast to BSylkDeviceTypeEnum; a model of any other type would throw
    // ClassCastException.
    BSylkDeviceTypeEnum wallModuleType = (BSylkDeviceTypeEnum) sylkDevice.getModel();
    if(isHumiditySupportedModel(wallModuleType))
    {
      cateItems = new BTR4XTable_3_10_Entry();
      cateItems.setItemType(0);
      cateItems.setItemParameterID(getParameterIndex(513, sylkDeviceStore));
      categoryItemTbl.add("row" + (tr42IndexHolder.getCategoryItemTblIndexInc()), cateItems);
      totalCategoryItemCount++;
    }
    if(isCO2SupportedModel(wallModuleType))
    {
      cateItems = new BTR4XTable_3_10_Entry();
      cateItems.setItemType(0);
      cateItems.setItemParameterID(getParameterIndex(514, sylkDeviceStore));
      categoryItemTbl.add("row" + (tr42IndexHolder.getCategoryItemTblIndexInc()), cateItems);
      totalCategoryItemCount++;
    }
    cateItems = new BTR4XTable_3_10_Entry();
    cateItems.setItemType(0);
    cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore));
    categoryItemTbl.add("row" + (tr42IndexHolder.getCategoryItemTblIndexInc()), cateItems);
    totalCategoryItemCount++;
    
    cateItems = new BTR4XTable_3_10_Entry();
    cateItems.setItemType(0);
    cateItems.setItemParameterID(getParameterIndex(pvidHolder.getDeviceNameSylkPvid(), sylkDeviceStore));
    categoryItemTbl.add("row" + (tr42IndexHolder.getCategoryItemTblIndexInc()), cateItems);
    totalCategoryItemCount++;
    return totalCategoryItemCount;
  }
  private boolean isHumiditySupportedModel(BSylkDeviceTypeEnum wallModuleType)
  {
    // tr42hco2 and tr100thc_tr42E appear in both this check and the CO2 check, so those models get
    // both the humidity and the CO2 items.
    return (wallModuleType.equals(BSylkDeviceTypeEnum.tr42h) || wallModuleType.equals(BSylkDeviceTypeEnum.tr42hco2) || wallModuleType.equals(BSylkDeviceTypeEnum.tr100th_tr42E) || wallModuleType.equals(BSylkDeviceTypeEnum.tr100thc_tr42E));
  }
  
  private boolean isCO2SupportedModel(BSylkDeviceTypeEnum wallModuleType)
  {
    return (wallModuleType.equals(BSylkDeviceTypeEnum.tr42co2) || wallModuleType.equals(BSylkDeviceTypeEnum.tr42hco2) || wallModuleType.equals(BSylkDeviceTypeEnum.tr100thc_tr42E));
  }
}
