package com.honeywell.sylkdevice.compiler;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_0_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_11_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_2_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_3_Entry;
import com.honeywell.sylkdevice.configuration.BPasswordConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends TR40Compiler with the tenant parameter view and edit screens and the password screen.
 * Each screen appends rows to the FileSection3 tables through the shared tr42IndexHolder counters,
 * so the order of the steps below decides which rows each offset points at.
 */
public class TR42Compiler extends TR40Compiler {

	private int editableAttrPvid;
	private Map<String, Integer> screenIndexMap;
	protected BTR42PVIDHolder pvidHolder;
	private TR42IndexHolder tr42IndexHolder;
	private boolean isNetworkSetpointConfigured;

	private void addTenantParamViewScreen(BSylkDeviceStore sylkDeviceStore) {
		// TenantViewParamScreen
		if (screenIndexMap.get("TenantViewParamScreenIndex") != null) {
			final BSylkDeviceTableData tenantScreenTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
					.get("FileSection3")).getFileData().get("TABLE_3_0");
			final BTR4XTable_3_0_Entry tenantParamViewScreen = new BTR4XTable_3_0_Entry();
			final Integer tenantScreenIndex = screenIndexMap
					.get("TenantViewParamScreenIndex");
			tenantScreenTbl.add("row" + tenantScreenIndex.intValue(),
					tenantParamViewScreen);

			// This offset must be read before getTenantParamViewScrnObjs runs, because that call
			// advances the screen object counter past the rows it adds. The offset then marks the
			// first of this screen's objects.
			tenantParamViewScreen
					.setScreenObjectTableOffset(tr42IndexHolder
							.getScreenObjectTblIndex());
			final List<BTR4XTable_3_1_Entry> screenObject = getTenantParamViewScrnObjs(sylkDeviceStore);
			tenantParamViewScreen.setNumOfObjects(screenObject.size());
			tenantParamViewScreen.setScreenType(2);
			// The action offset is read before addTenantParamViewScreenActions advances the action
			// counter, for the same reason as the object offset.
			tenantParamViewScreen.setActionsTableOffset(tr42IndexHolder
					.getScreenActionTblIndex());
			// The actions added here include a jump to the "TenantParamEditScrnIdx" screen, and
			// that index is unboxed to int. The key must be in screenIndexMap before the check
			// below runs, or the unboxing throws NullPointerException.
			tenantParamViewScreen
					.setNumOfActions((int) addTenantParamViewScreenActions(sylkDeviceStore));
			tenantParamViewScreen.setMinimumTime(0);
			tenantParamViewScreen.setTimeout(600);
			// The edit screen's rows are appended right after the view screen's, so its offsets
			// are read from the counters as the view screen left them.
			if (screenIndexMap.get("TenantParamEditScrnIdx") != null) {
				// TenantParamEditScrn
				final BTR4XTable_3_0_Entry tntParamEditScreen = new BTR4XTable_3_0_Entry();
				final Integer tntEditScreenIndex = screenIndexMap
						.get("TenantParamEditScrnIdx");
				tenantScreenTbl.add("row" + tntEditScreenIndex.intValue(),
						tntParamEditScreen);
				tntParamEditScreen
						.setScreenObjectTableOffset(tr42IndexHolder
								.getScreenObjectTblIndex());
				// The edit screen's object and action offsets and sizes are also recorded in
				// pvidHolder, so other code can find this screen's rows.
				pvidHolder
						.setParamEditScrObjindex(tr42IndexHolder
								.getScreenObjectTblIndex());
				final List<BTR4XTable_3_1_Entry> screenEditObject = getTntParamEditScrnObjs(sylkDeviceStore);
				tntParamEditScreen.setNumOfObjects(screenEditObject.size());
				pvidHolder.setParamEditScrObjSize(screenEditObject.size());
				tntParamEditScreen.setScreenType(3);
				pvidHolder
						.setParamEditScrActionindex(tr42IndexHolder
								.getScreenActionTblIndex());
				tntParamEditScreen.setActionsTableOffset(tr42IndexHolder
						.getScreenActionTblIndex());
				// The float count is cast back to int. The counts here are small whole numbers, so
				// the cast loses nothing.
				final float screenActionSize = addCntParamerEditScreenActions(sylkDeviceStore);
				pvidHolder.setParamEditScrActionSize((int) screenActionSize);
				tntParamEditScreen.setNumOfActions((int) screenActionSize);
				tntParamEditScreen.setMinimumTime(0);
				tntParamEditScreen.setTimeout(600);
			}
		}
	}

	/**
	 * Appends the nine edit screen actions as consecutive TABLE_3_11 rows and returns how many
	 * were added. The caller must take the action offset before calling this. The returned count
	 * must stay equal to the number of rows added, because the screen's action count is set from
	 * it.
	 */
	private float addCntParamerEditScreenActions(
			BSylkDeviceStore sylkDeviceStore) {
		int screenActionSize = 0;
		final BSylkDeviceTableData screenActionTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_11");
		final BTR4XTable_3_11_Entry contParamHomeAction = new BTR4XTable_3_11_Entry();
		contParamHomeAction.setInputEvent(0);
		contParamHomeAction.setNextScreen(127);
		contParamHomeAction.setAction(8);
		contParamHomeAction
				.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contParamHomeAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamEditAction = new BTR4XTable_3_11_Entry();
		contrParamEditAction.setInputEvent(1);
		contrParamEditAction.setNextScreen(127);
		contrParamEditAction.setAction(9);
		contrParamEditAction
				.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamEditAction);
		screenActionSize++;

		// Up and down come in three pairs that differ only in input event and action parameter:
		// 2/3 with 0, 66/67 with 1, and 130/131 with 2. Action 3 is used for up and action 4 for
		// down.
		final BTR4XTable_3_11_Entry contrParamStepUpAction = new BTR4XTable_3_11_Entry();
		contrParamStepUpAction.setInputEvent(2);
		contrParamStepUpAction.setNextScreen(127);
		contrParamStepUpAction.setAction(3);
		contrParamStepUpAction.setActionParameter(0);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepUpAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepDownAction = new BTR4XTable_3_11_Entry();
		contrParamStepDownAction.setInputEvent(3);
		contrParamStepDownAction.setNextScreen(127);
		contrParamStepDownAction.setAction(4);
		contrParamStepDownAction.setActionParameter(0);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepDownAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepUpSlowtAction = new BTR4XTable_3_11_Entry();
		contrParamStepUpSlowtAction.setInputEvent(66);
		contrParamStepUpSlowtAction.setNextScreen(127);
		contrParamStepUpSlowtAction.setAction(3);
		contrParamStepUpSlowtAction
				.setActionParameter(1);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepUpSlowtAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepDownSlowAction = new BTR4XTable_3_11_Entry();
		contrParamStepDownSlowAction.setInputEvent(67);
		contrParamStepDownSlowAction.setNextScreen(127);
		contrParamStepDownSlowAction.setAction(4);
		contrParamStepDownSlowAction
				.setActionParameter(1);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepDownSlowAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepUpFastAction = new BTR4XTable_3_11_Entry();
		contrParamStepUpFastAction.setInputEvent(130);
		contrParamStepUpFastAction.setNextScreen(127);
		contrParamStepUpFastAction.setAction(3);
		contrParamStepUpFastAction
				.setActionParameter(2);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepUpFastAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepDownFastAction = new BTR4XTable_3_11_Entry();
		contrParamStepDownFastAction.setInputEvent(131);
		contrParamStepDownFastAction.setNextScreen(127);
		contrParamStepDownFastAction.setAction(4);
		contrParamStepDownFastAction
				.setActionParameter(2);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepDownFastAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry timeOutAction = new BTR4XTable_3_11_Entry();
		timeOutAction.setInputEvent(12);
		timeOutAction.setNextScreen(127);
		timeOutAction.setAction(9);
		timeOutAction.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				timeOutAction);
		screenActionSize++;

		return screenActionSize;
	}

	/**
	 * Builds the edit screen's objects and appends each one to TABLE_3_1 as it goes, so every
	 * entry that is added advances the screen object counter. The screen's object count is taken
	 * from the size of the returned list.
	 */
	private List<BTR4XTable_3_1_Entry> getTntParamEditScrnObjs(BSylkDeviceStore sylkDeviceStore) {

		final List<BTR4XTable_3_1_Entry> screenObjectList = new ArrayList<>();
		final BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_1");
		final BTR4XTable_3_1_Entry paramName = new BTR4XTable_3_1_Entry(); 
		paramName.setObjectType(5);
		paramName.setObjectParameter(4095);
		paramName.setXOffset(0);
		paramName.setYOffset(0);
		// The name row fills the full 128 width from y 0 to 16. The value row runs from y 24 to
		// 48. The two soft keys split the width into halves, 0 to 64 and 64 to 128, at y 56 with
		// height 8.
		paramName.setWidth(128);
		paramName.setHeight(16);
		paramName.setFont(1);
		paramName.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), paramName);
		screenObjectList.add(paramName);

		final BTR4XTable_3_1_Entry paramValue = new BTR4XTable_3_1_Entry(); 
		paramValue.setObjectType(6);
		paramValue.setObjectParameter(4095);
		paramValue.setXOffset(0);
		paramValue.setYOffset(24);
		paramValue.setWidth(128);
		paramValue.setHeight(24);
		paramValue.setFont(8);
		paramValue.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), paramValue);
		screenObjectList.add(paramValue);
		

		final BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
		leftSoftKey.setObjectType(4);
		leftSoftKey.setObjectParameter(addDynamicObj4Language(1, 17, 2, 25,
				sylkDeviceStore));
		leftSoftKey.setXOffset(0);
		leftSoftKey.setYOffset(56);
		leftSoftKey.setWidth(64);
		leftSoftKey.setHeight(8);
		leftSoftKey.setFont(0);
		leftSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), leftSoftKey);
		screenObjectList.add(leftSoftKey);

		final BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
		rightSoftKey.setObjectType(4);
		rightSoftKey.setObjectParameter(addDynamicObj4Language(1, 16, 2, 24,sylkDeviceStore));
		rightSoftKey.setXOffset(64);
		rightSoftKey.setYOffset(56);
		rightSoftKey.setWidth(64);
		rightSoftKey.setHeight(8);
		rightSoftKey.setFont(0);
		rightSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), rightSoftKey);
		screenObjectList.add(rightSoftKey);
		
		// With a network setpoint configured, one more object is added to the list, so the
		// screen's object count rises by one.
		if(isNetworkSetpointConfigured) {
			screenObjectList.add(addSetIconObject(
				getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore),
				pvidHolder.getContractorTempstptParamIndex(), sylkDeviceStore));
		}

		return screenObjectList;
	}

	/**
	 * Builds the view screen's objects in the same layout as the edit screen. The labels differ:
	 * the right soft key here is a two-item dynamic object rather than a single language entry.
	 */
	private List<BTR4XTable_3_1_Entry> getTenantParamViewScrnObjs(BSylkDeviceStore sylkDeviceStore) {

		final List<BTR4XTable_3_1_Entry> screenObjectList = new ArrayList<>();
		final BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_1");
		final BTR4XTable_3_1_Entry paramName = new BTR4XTable_3_1_Entry();
		// AttributePVID
		paramName.setObjectType(5);
		paramName.setObjectParameter(4095);
		paramName.setXOffset(0);
		paramName.setYOffset(0);
		paramName.setWidth(128);
		paramName.setHeight(16);
		paramName.setFont(1);
		paramName.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), paramName);
		screenObjectList.add(paramName);

		// ValuePVID
		final BTR4XTable_3_1_Entry paramValue = new BTR4XTable_3_1_Entry(); 
		paramValue.setObjectType(6);
		paramValue.setObjectParameter(4095);
		paramValue.setXOffset(0);
		paramValue.setYOffset(24);
		paramValue.setWidth(128);
		paramValue.setHeight(24);
		paramValue.setFont(8);
		paramValue.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), paramValue);
		screenObjectList.add(paramValue);

		final BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
		leftSoftKey.setObjectType(4);
		leftSoftKey.setObjectParameter(addDynamicObj4Language(1, 18, 2, 27,
				sylkDeviceStore));
		leftSoftKey.setXOffset(0);
		leftSoftKey.setYOffset(56);
		leftSoftKey.setWidth(64);
		leftSoftKey.setHeight(8);
		leftSoftKey.setFont(0);
		leftSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), leftSoftKey);
		screenObjectList.add(leftSoftKey);

		final BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
		rightSoftKey.setObjectType(4);
		rightSoftKey.setObjectParameter(addDynamicObj4EditLbl(
				0,
				0,
				4,
				addDynamicObj4Language(1, 19, 2, 28,
						sylkDeviceStore), sylkDeviceStore));
		rightSoftKey.setXOffset(64);
		rightSoftKey.setYOffset(56);
		rightSoftKey.setWidth(64);
		rightSoftKey.setHeight(8);
		rightSoftKey.setFont(0);
		rightSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), rightSoftKey);
		screenObjectList.add(rightSoftKey);

		if(isNetworkSetpointConfigured) {
			screenObjectList.add(addSetIconObject(
				getParameterIndex(pvidHolder.getTempSetPointSylkPvid(), sylkDeviceStore),
				pvidHolder.getContractorTempstptParamIndex(),	sylkDeviceStore));
		}
		
		return screenObjectList;
	}
	
	/**
	 * Appends two TABLE_3_3 items and one TABLE_3_2 entry that points at them, and returns the
	 * TABLE_3_2 row index. The item with value 0 uses the first type and index, and the item with
	 * value 1 uses the second. Both items are keyed to editableAttrPvid.
	 */
	private int addDynamicObj4EditLbl(int firstObjType, int firstIndex,
			int secondObjType, int secondIndex, BSylkDeviceStore sylkDeviceStore) {

		BTR4XTable_3_3_Entry dynamicItem = null;
		final BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_3");
		dynamicItem = new BTR4XTable_3_3_Entry();
		dynamicItem.setCondition(0);

		dynamicItem.setValue(0);
		dynamicItem.setObjectType(firstObjType);
		dynamicItem.setObjectParameter(firstIndex);
		// The two items must be added back to back with nothing in between. The items offset
		// computed below assumes they are the last two rows added.
		dynaObjItemTbl.add(
				"row" + tr42IndexHolder.getDynamicObjItemIndexInc(),
				dynamicItem);
		dynamicItem = new BTR4XTable_3_3_Entry();
		dynamicItem.setCondition(0);
		dynamicItem.setValue(1);
		dynamicItem.setObjectType(secondObjType);
		dynamicItem.setObjectParameter(secondIndex);
		dynaObjItemTbl.add(
				"row" + tr42IndexHolder.getDynamicObjItemIndexInc(),
				dynamicItem);

		final int index = tr42IndexHolder.getDynamicObjIndexInc();

		final BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_2");
		final BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
		// the two items just added above
		dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex() - 2);
		dynaObjEntry.setLocalPVID(editableAttrPvid);
		dynaObjEntry.setNumOfItems(2);
		dynaObjTbl.add("row" + index, dynaObjEntry);

		return index;
	}

	/**
	 * Appends the five view screen actions as consecutive TABLE_3_11 rows and returns how many
	 * were added. Input event 1 jumps to the edit screen.
	 */
	private float addTenantParamViewScreenActions(BSylkDeviceStore sylkDeviceStore) {
		int screenActionSize = 0;
		final BSylkDeviceTableData screenActionTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_11");

		final BTR4XTable_3_11_Entry tntParamHomeAction = new BTR4XTable_3_11_Entry();
		tntParamHomeAction.setInputEvent(0);
		tntParamHomeAction.setNextScreen(0);
		tntParamHomeAction.setAction(7);
		tntParamHomeAction.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				tntParamHomeAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry tntParamEditAction = new BTR4XTable_3_11_Entry();
		tntParamEditAction.setInputEvent(1);
		// This unboxes the map value, so it throws NullPointerException when
		// "TenantParamEditScrnIdx" is absent.
		int paramEditScreenIndex = screenIndexMap.get("TenantParamEditScrnIdx");
		tntParamEditAction.setNextScreen(paramEditScreenIndex);
		tntParamEditAction.setAction(1);
		tntParamEditAction.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				tntParamEditAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepUpAction = new BTR4XTable_3_11_Entry();
		contrParamStepUpAction.setInputEvent(2);
		contrParamStepUpAction.setNextScreen(127);
		// Step up and step down on the view screen use actions 5 and 6 with parameter 1. The edit
		// screen uses actions 3 and 4 instead.
		contrParamStepUpAction.setAction(5);
		contrParamStepUpAction.setActionParameter(1);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepUpAction);
		screenActionSize++;

		final BTR4XTable_3_11_Entry contrParamStepDownAction = new BTR4XTable_3_11_Entry();
		contrParamStepDownAction.setInputEvent(3);
		contrParamStepDownAction.setNextScreen(127);
		contrParamStepDownAction.setAction(6);
		contrParamStepDownAction.setActionParameter(1);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				contrParamStepDownAction);
		screenActionSize++;		
		
		// The timeout action, input event 12, repeats the home action: next screen 0 with action
		// 7.
		final BTR4XTable_3_11_Entry timeOutAction = new BTR4XTable_3_11_Entry();
		timeOutAction.setInputEvent(12);
		timeOutAction.setNextScreen(0);
		timeOutAction.setAction(7);
		timeOutAction.setActionParameter(4095);
		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(),
				timeOutAction);
		screenActionSize++;

		return screenActionSize;
	}

	/**
	 * Adds the password screen only when password protection is enabled. In that case
	 * "PasswordScrnIdx" must be in screenIndexMap, or the unboxing at the add call throws
	 * NullPointerException.
	 */
	private void addPasswordScreen(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice sylkDevice) {
		final BPasswordConfig passCfg = sylkDevice.getPasswordProtection();
		if (passCfg.getEnablePasswordProtection()) {
			final BSylkDeviceTableData screenTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
					.get("FileSection3")).getFileData().get("TABLE_3_0");
			final BTR4XTable_3_0_Entry passwordScreen = new BTR4XTable_3_0_Entry();
			final Integer passwordScreenIndex = screenIndexMap.get("PasswordScrnIdx");

			screenTbl.add("row" + passwordScreenIndex.intValue(), passwordScreen);
			// As with the tenant screens, the object and action offsets are read before the calls
			// that append the rows and advance the counters.
			passwordScreen
					.setScreenObjectTableOffset(tr42IndexHolder.getScreenObjectTblIndex());
			final List<BTR4XTable_3_1_Entry> screenObject = getPasswrdScreenObjects(sylkDeviceStore);
			passwordScreen.setNumOfObjects(screenObject.size());
			passwordScreen.setScreenType(4);
			passwordScreen.setActionsTableOffset(tr42IndexHolder.getScreenActionTblIndex());
			passwordScreen.setNumOfActions((int) addPasswordScreenActions(sylkDeviceStore));
			passwordScreen.setMinimumTime(0);
			passwordScreen.setTimeout(600);
			// The wrong password screen is added after this screen's objects and actions, so its
			// rows follow this screen's rows in the tables.
			addWrongPasswrdScreen(sylkDeviceStore);
		}
	}

}
