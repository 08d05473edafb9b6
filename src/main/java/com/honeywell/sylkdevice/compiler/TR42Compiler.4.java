package com.honeywell.sylkdevice.compiler;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_10_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_11_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_12_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_13_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_9_Entry;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import java.util.List;
import java.util.Map;

/**
 * Builds the file-section-3 screen tables of a TR42 (TABLE_3_9 to TABLE_3_13) by appending rows
 * whose keys come from the running counters in tr42IndexHolder, so rows must be added in the same
 * order the counters are advanced.
 */
public class TR42Compiler extends TR40Compiler {

  private Map<String, Integer> screenIndexMap;
  protected BTR42PVIDHolder pvidHolder;
  private TR42IndexHolder tr42IndexHolder;

  /**
   * Appends one screen action that hands control to a new two-item dynamic action, and returns
   * screenActionSize plus one so the caller's count stays in step with the rows added to
   * screenActionTble.
   */
  private int addDynamicActions(BSylkDeviceStore sylkDeviceStore, BSylkDeviceTableData screenActionTble,int screenActionSize,int emergInstructionScreenIndex, int moreScreenCateIndex,int centralizedOverrideInstructionScreenIndex, int showCategoryAction){
	  BSylkDeviceTableData dynamicActionTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_12");
	  BSylkDeviceTableData dynamicActionItemTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_13");


		// This runs first so its dynamic action row index is known before item 2 below refers to
		// it; it also advances the shared counters, so the override rows get indices after the
		// ones it takes.
		int indexDynamicAction4Lang = addDynamicAction4OccCmd(centralizedOverrideInstructionScreenIndex, sylkDeviceStore);


		BTR4XTable_3_11_Entry overrideAction = new BTR4XTable_3_11_Entry();

		overrideAction.setInputEvent(1);
		overrideAction.setNextScreen(127);
		overrideAction.setAction(10);
		// The row index is reserved here and used both as this action's parameter and as the key
		// of the TABLE_3_12 row below, so the two stay linked only while both use this one value.
		int dynamicActionTblRowIndex = tr42IndexHolder.getDynamicActionTblIndexInc();
		overrideAction.setActionParameter(dynamicActionTblRowIndex);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), overrideAction);
		screenActionSize++;

		BTR4XTable_3_12_Entry overrideDynamicAction = new BTR4XTable_3_12_Entry();
		// Read without incrementing: the dynamic action points at the first item row, and the two
		// increments below then fill that row and the next, matching setNumOfItems(2).
		int dynamicActionItemRowIndex = tr42IndexHolder.getDynamicActionItemTblIndex();
		overrideDynamicAction.setOffset(dynamicActionItemRowIndex);
		overrideDynamicAction.setLocalPVID(pvidHolder.getOverrideSettingSylkPvid());
		// Must equal the number of TABLE_3_13 rows appended right after this entry.
		overrideDynamicAction.setNumOfItems(2);
		dynamicActionTbl.add("row" + dynamicActionTblRowIndex, overrideDynamicAction);

		BTR4XTable_3_13_Entry overrideDynaActionItem1 = new BTR4XTable_3_13_Entry();
		overrideDynaActionItem1.setNextScreen(emergInstructionScreenIndex);
		overrideDynaActionItem1.setAction(showCategoryAction);
		overrideDynaActionItem1.setActionParameter(moreScreenCateIndex);
		overrideDynaActionItem1.setCondition(0);
		overrideDynaActionItem1.setValue(0);
		// First item, with condition and value both 0, leads to the emergency instruction screen
		// and shows the category at moreScreenCateIndex.
		dynamicActionItemTbl.add("row" + tr42IndexHolder.getDynamicActionItemTblIndexInc(), overrideDynaActionItem1);

		BTR4XTable_3_13_Entry overrideDynaActionItem2 = new BTR4XTable_3_13_Entry();
		overrideDynaActionItem2.setNextScreen(127);
		overrideDynaActionItem2.setAction(10);
		overrideDynaActionItem2.setActionParameter(indexDynamicAction4Lang);
		// Second item, with condition 4 and value 1, chains to the dynamic action built by
		// addDynamicAction4OccCmd.
		overrideDynaActionItem2.setCondition(4);
		overrideDynaActionItem2.setValue(1);
		dynamicActionItemTbl.add("row" + tr42IndexHolder.getDynamicActionItemTblIndexInc(), overrideDynaActionItem2);
		return screenActionSize;
  }
  /**
   * Registers a screen index for the tenant setpoint view under
   * "TenantViewSetpointParamScreenIndex" in screenIndexMap, then builds a two-item dynamic action
   * on the view-setpoint PVID and returns its TABLE_3_12 row index.
   */
  private int addDynamicAction4Setpoint(BSylkDeviceStore sylkDeviceStore){
	int tenantStpointViewIndex = tr42IndexHolder.getScreenTblIndexInc();
	// The screen index is used as the next screen of item 1, so it is taken before the items are
	// built.
	screenIndexMap.put("TenantViewSetpointParamScreenIndex",Integer.valueOf("" + tenantStpointViewIndex));
	BSylkDeviceTableData dynamicActionTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_12");
	BTR4XTable_3_12_Entry actionEntry = new BTR4XTable_3_12_Entry();
	actionEntry.setLocalPVID(pvidHolder.getViewTempSetPointSylkPvid());
	// The offset is read before any item row is added, so it names the first of the two rows
	// appended below, e.g. with the item counter at 7, the rows become row7 and row8.
	int dynamicActionItemRowIndex = tr42IndexHolder.getDynamicActionItemTblIndex();
	actionEntry.setOffset(dynamicActionItemRowIndex);
	actionEntry.setNumOfItems(2);
	int index = tr42IndexHolder.getDynamicActionTblIndexInc();
	dynamicActionTbl.add("row" + index, actionEntry);

	BSylkDeviceTableData dynamicActionItemTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_13");

	BTR4XTable_3_13_Entry actionItemEntry1 = new BTR4XTable_3_13_Entry();
	actionItemEntry1.setNextScreen(tenantStpointViewIndex);
	actionItemEntry1.setAction(1);
	// Item 1 opens the setpoint parameter on the reserved tenant screen.
	actionItemEntry1.setActionParameter(getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore));
	actionItemEntry1.setCondition(0);
	actionItemEntry1.setValue(1);
	dynamicActionItemTbl.add("row" + tr42IndexHolder.getDynamicActionItemTblIndexInc(), actionItemEntry1);

	BTR4XTable_3_13_Entry actionItemEntry2 = new BTR4XTable_3_13_Entry();
	actionItemEntry2.setNextScreen(127);
	actionItemEntry2.setAction(0);
	// Item 2 is the fallback row: next screen 127, action 0, parameter 4095.
	actionItemEntry2.setActionParameter(4095);
	actionItemEntry2.setCondition(0);
	actionItemEntry2.setValue(0);
	dynamicActionItemTbl.add("row" + tr42IndexHolder.getDynamicActionItemTblIndexInc(), actionItemEntry2);
	return index;
  }

  /**
   * Adds a visible category row whose item list starts at the current item counter and whose count
   * is whatever addCategoryItemsForContractor appended, and returns the category row index.
   */
  private int addCategoryForContractor(BTR42SylkDevice sylkDevice,List<BSylkParam> sylkParams,BSylkDeviceStore sylkDeviceStore){
	int index = tr42IndexHolder.getCategoryTblIndexInc();
	BSylkDeviceTableData categoryTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_9");
	BTR4XTable_3_9_Entry cateEntry =  new BTR4XTable_3_9_Entry();
	// The offset has to be read before the items are added, because adding them advances the same
	// counter.
	cateEntry.setOffset(tr42IndexHolder.getCategoryItemTblIndex());
	cateEntry.setNumOfItems(addCategoryItemsForContractor(sylkDeviceStore,sylkParams,sylkDevice));
	cateEntry.setVisibility(1);

	categoryTbl.add("row"+index, cateEntry);
	return index;
  }
  /**
   * Works like addCategoryForContractor, but takes its items from addCategoryItemsForTenant.
   */
  private int addCategoryForTenant(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice sylkDevice){
	int index = tr42IndexHolder.getCategoryTblIndexInc();
	BSylkDeviceTableData categoryTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_9");
	BTR4XTable_3_9_Entry cateEntry =  new BTR4XTable_3_9_Entry();
	cateEntry.setOffset(tr42IndexHolder.getCategoryItemTblIndex());
	cateEntry.setNumOfItems(addCategoryItemsForTenant(sylkDeviceStore,sylkDevice));
	cateEntry.setVisibility(1);
	categoryTbl.add("row"+index, cateEntry);
	return index;
  }


  //here's for tenant
  private int addCategoryItemsForTenant(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice sylkDevice){
	int totalCategoryItemCount = 0;
	BSylkDeviceTableData categoryItemTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_10");

	BTR4XTable_3_10_Entry cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	// Parameter 512 is always the first item, and 513 and 514 follow only for models that support
	// humidity or CO2.
	cateItems.setItemParameterID(getParameterIndex(512, sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	BSylkDeviceTypeEnum wallModuleType = (BSylkDeviceTypeEnum) sylkDevice.getModel();
	if (isHumiditySupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(getParameterIndex(513, sylkDeviceStore));
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}
	if (isCO2SupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(getParameterIndex(514, sylkDeviceStore));
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}
	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempUnitSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getLanguageSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getDeviceNameSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;
	return totalCategoryItemCount;
  }

  //here is down for contractor
  private int addCategoryItemsForContractor(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams,BTR42SylkDevice sylkDevice){
	// When there is no occupancy override command parameter, the override setting item is left out
	// and the returned count is one lower.
	BOccupancyOverrideCommand occAndOverride = (BOccupancyOverrideCommand)getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);
	int totalCategoryItemCount = 0;
	BSylkDeviceTableData categoryItemTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_10");

	BTR4XTable_3_10_Entry cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(2068, sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	// Some items already store a parameter index in pvidHolder and are used directly, while the
	// others turn a PVID into an index with getParameterIndex.
	cateItems.setItemParameterID(pvidHolder.getContractorDeviceNameParamIndex());
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(pvidHolder.getContractorTempUnitsParamIndex());
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;
	if(occAndOverride!=null) {
		cateItems = new BTR4XTable_3_10_Entry();
		cateItems.setItemType(0);
		cateItems.setItemParameterID(getParameterIndex(pvidHolder.getOverrideSettingSylkPvid(), sylkDeviceStore));
		categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
		totalCategoryItemCount++;
	}
	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempLowLimitSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempHiLimitSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getTempSetPointTypeSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(1024, sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	// add a humidity item for each humidity parameter
	for (BSylkParam param: sylkParams) {
	  if (param instanceof BHumidityParam) {
		cateItems = new BTR4XTable_3_10_Entry();
		cateItems.setItemType(0);
		cateItems.setItemParameterID(getParameterIndex(1025, sylkDeviceStore));
		categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
		totalCategoryItemCount++;
	  }
	}

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(pvidHolder.getContractorLangParamIndex());
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getHomeScreenSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(pvidHolder.getContractorTempParamIndex());
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	// Humidity and CO2 support are each checked twice, once for the contractor parameter items and
	// again for the matching view items further down.
	BSylkDeviceTypeEnum wallModuleType = (BSylkDeviceTypeEnum) sylkDevice.getModel();
	if (isHumiditySupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(pvidHolder.getContractorHumParamIndex());
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}
	if (isCO2SupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(pvidHolder.getContractorCo2ParamIndex());
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(pvidHolder.getContractorTempstptParamIndex());
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewDeviceNameSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewTempUnitSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewLanguageSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewTempSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	if (isHumiditySupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewHumSylkPvid(), sylkDeviceStore));
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}
	if (isCO2SupportedModel(wallModuleType)) {
	  cateItems =  new BTR4XTable_3_10_Entry();
	  cateItems.setItemType(0);
	  cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewCo2SylkPvid(), sylkDeviceStore));
	  categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	  totalCategoryItemCount++;
	}

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(pvidHolder.getViewTempSetPointSylkPvid(), sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;

	cateItems =  new BTR4XTable_3_10_Entry();
	cateItems.setItemType(0);
	cateItems.setItemParameterID(getParameterIndex(2063, sylkDeviceStore));
	categoryItemTbl.add("row" + tr42IndexHolder.getCategoryItemTblIndexInc(), cateItems);
	totalCategoryItemCount++;
	return totalCategoryItemCount;
  }



}
