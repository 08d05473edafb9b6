package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_0_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_11_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_1_Entry;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BPasswordConfig;
import com.honeywell.sylkdevice.configuration.BSylkParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TR42Compiler extends TR40Compiler {

	private Map<String, Integer> screenIndexMap;
	protected BTR42PVIDHolder pvidHolder;
	private TR42IndexHolder tr42IndexHolder;

	/**
	 * Fills the screen row reserved earlier under "WrongPasswordScrnIdx"; it does not claim a new
	 * screen index itself. The object and action offsets are read from the holder before the
	 * objects and actions are appended, so they point at the first rows this screen writes.
	 */
	private void addWrongPasswrdScreen(BSylkDeviceStore sylkDeviceStore) {

		BSylkDeviceTableData screenTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_0");

		BTR4XTable_3_0_Entry wrongPasswordScreen = new BTR4XTable_3_0_Entry();

		Integer worngPwdScreenIndex = screenIndexMap.get("WrongPasswordScrnIdx");

		screenTbl.add("row" + worngPwdScreenIndex.intValue()
				, wrongPasswordScreen);

		// Must be read before getWrongPwdScreenObjects advances the object index, otherwise the
		// offset would skip past this screen's own objects.
		wrongPasswordScreen.setScreenObjectTableOffset(tr42IndexHolder.getScreenObjectTblIndex());

		List<BTR4XTable_3_1_Entry> screenObject = getWrongPwdScreenObjects(sylkDeviceStore);
		wrongPasswordScreen.setNumOfObjects(screenObject.size());

		wrongPasswordScreen.setScreenType(5);

		// Same rule for actions: read the offset first, then append, then store the count.
		wrongPasswordScreen.setActionsTableOffset(tr42IndexHolder.getScreenActionTblIndex());

		int screenActionSize = addWrongPwdScrActions(sylkDeviceStore);

		wrongPasswordScreen.setNumOfActions(screenActionSize);

		wrongPasswordScreen.setMinimumTime(0);
		wrongPasswordScreen.setTimeout(600);

	}

	/**
	 * Appends three actions to TABLE_3_11 at consecutive action rows and returns 3. The caller
	 * stores that count next to the offset taken before the call, so the rows must stay
	 * contiguous.
	 */
	private int addWrongPwdScrActions(BSylkDeviceStore sylkDeviceStore) {
		int screenActionSize = 0;

		BSylkDeviceTableData screenActionTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_11");

		BTR4XTable_3_11_Entry nextDigitAction = new BTR4XTable_3_11_Entry();

		nextDigitAction.setInputEvent(0);

		nextDigitAction.setNextScreen(0);
		nextDigitAction.setAction(7);
		nextDigitAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), nextDigitAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry wrongPasswrdAction = new BTR4XTable_3_11_Entry();

		wrongPasswrdAction.setInputEvent(1);

		wrongPasswrdAction.setNextScreen(0x7F);

		wrongPasswrdAction.setAction(8);
		wrongPasswrdAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, wrongPasswrdAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry timeOutAction = new BTR4XTable_3_11_Entry();

		timeOutAction.setInputEvent(0x0C);

		timeOutAction.setNextScreen(0);

		timeOutAction.setAction(7);
		timeOutAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, timeOutAction);

		screenActionSize++;

		return screenActionSize;

	}

	/**
	 * Appends three label objects to TABLE_3_1 at consecutive object rows and also returns them,
	 * so the caller can take the count from the list size.
	 */
	private List<BTR4XTable_3_1_Entry> getWrongPwdScreenObjects(BSylkDeviceStore sylkDeviceStore) {
		List<BTR4XTable_3_1_Entry> screenObjectList = new ArrayList<BTR4XTable_3_1_Entry>();
		BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_1");
		BTR4XTable_3_1_Entry passwrdLbl = new BTR4XTable_3_1_Entry();
		passwrdLbl.setObjectType(1);
		passwrdLbl.setObjectParameter(85);
		passwrdLbl.setXOffset(0);
		passwrdLbl.setYOffset(0);
		// Width 128 spans the full row; each soft key below takes half of it, 64, on the bottom
		// line at y 56.
		passwrdLbl.setWidth(128);
		passwrdLbl.setHeight(16);
		passwrdLbl.setFont(1);
		passwrdLbl.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), passwrdLbl);
		screenObjectList.add(passwrdLbl);

		BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
		leftSoftKey.setObjectType(1);
		leftSoftKey.setObjectParameter(17);
		leftSoftKey.setXOffset(0);
		leftSoftKey.setYOffset(56);
		leftSoftKey.setWidth(64);
		leftSoftKey.setHeight(8);
		leftSoftKey.setFont(0);
		leftSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), leftSoftKey);
		screenObjectList.add(leftSoftKey);

		BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
		rightSoftKey.setObjectType(1);
		rightSoftKey.setObjectParameter(86);
		rightSoftKey.setXOffset(64);
		rightSoftKey.setYOffset(56);
		rightSoftKey.setWidth(64);
		rightSoftKey.setHeight(8);
		rightSoftKey.setFont(0);
		rightSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), rightSoftKey);
		screenObjectList.add(rightSoftKey);

		return screenObjectList;
	}

	/**
	 * Builds five actions in order on the password screen and returns how many were added. The
	 * count is computed as an int but returned widened to float.
	 */
	private float addPasswordScreenActions(BSylkDeviceStore sylkDeviceStore) {
		int screenActionSize = 0;

		BSylkDeviceTableData screenActionTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_11");

		BTR4XTable_3_11_Entry nextDigitAction = new BTR4XTable_3_11_Entry();

		nextDigitAction.setInputEvent(0);

		nextDigitAction.setNextScreen(0x7F);
		nextDigitAction.setAction(14);
		nextDigitAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), nextDigitAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry wrongPasswrdAction = new BTR4XTable_3_11_Entry();

		wrongPasswrdAction.setInputEvent(1);

		// Claims the next screen row for the wrong-password screen and records it under
		// "WrongPasswordScrnIdx". addWrongPasswrdScreen reads that key and unboxes it, so this
		// method must run before it or that lookup throws a NullPointerException.
		int wrongPassScreenIndex = tr42IndexHolder.getScreenTblIndexInc();
		screenIndexMap.put("WrongPasswordScrnIdx", Integer.valueOf("" + wrongPassScreenIndex));

		wrongPasswrdAction.setNextScreen(wrongPassScreenIndex);
		wrongPasswrdAction.setAction(15);
		wrongPasswrdAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, wrongPasswrdAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry passwrdStepUpAction = new BTR4XTable_3_11_Entry();

		passwrdStepUpAction.setInputEvent(2);

		passwrdStepUpAction.setNextScreen(0x7F);

		passwrdStepUpAction.setAction(3);
		passwrdStepUpAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, passwrdStepUpAction);
		screenActionSize++;

		BTR4XTable_3_11_Entry passwrdStepDownAction = new BTR4XTable_3_11_Entry();

		passwrdStepDownAction.setInputEvent(3);

		passwrdStepDownAction.setNextScreen(0x7F);
		passwrdStepDownAction.setAction(4);
		passwrdStepDownAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, passwrdStepDownAction);
		screenActionSize++;

		BTR4XTable_3_11_Entry timeOutAction = new BTR4XTable_3_11_Entry();

		timeOutAction.setInputEvent(0x0C);

		timeOutAction.setNextScreen(0);

		timeOutAction.setAction(7);
		timeOutAction.setActionParameter(4095);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, timeOutAction);

		screenActionSize++;
		return screenActionSize;
	}

	/**
	 * Appends four objects, a title, a parameter value field and two soft keys, at consecutive
	 * object rows. The caller's object count is the list size, 4.
	 */
	private List<BTR4XTable_3_1_Entry> getPasswrdScreenObjects(BSylkDeviceStore sylkDeviceStore) {
		List<BTR4XTable_3_1_Entry> screenObjectList = new ArrayList<BTR4XTable_3_1_Entry>();
		BSylkDeviceTableData screenObjTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_1");
		BTR4XTable_3_1_Entry passwrdLbl = new BTR4XTable_3_1_Entry();
		passwrdLbl.setObjectType(1);
		passwrdLbl.setObjectParameter(83);
		passwrdLbl.setXOffset(0);
		passwrdLbl.setYOffset(0);
		passwrdLbl.setWidth(128);
		passwrdLbl.setHeight(16);
		passwrdLbl.setFont(1);
		passwrdLbl.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), passwrdLbl);
		screenObjectList.add(passwrdLbl);

		BTR4XTable_3_1_Entry paramValue = new BTR4XTable_3_1_Entry();
		paramValue.setObjectType(7);
		paramValue.setObjectParameter(4095);
		paramValue.setXOffset(0);
		paramValue.setYOffset(24);
		paramValue.setWidth(128);
		paramValue.setHeight(24);
		paramValue.setFont(2);
		paramValue.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), paramValue);
		screenObjectList.add(paramValue);

		BTR4XTable_3_1_Entry leftSoftKey = new BTR4XTable_3_1_Entry();
		leftSoftKey.setObjectType(1);
		leftSoftKey.setObjectParameter(84);
		leftSoftKey.setXOffset(0);
		leftSoftKey.setYOffset(56);
		leftSoftKey.setWidth(64);
		leftSoftKey.setHeight(8);
		leftSoftKey.setFont(0);
		leftSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), leftSoftKey);
		screenObjectList.add(leftSoftKey);

		BTR4XTable_3_1_Entry rightSoftKey = new BTR4XTable_3_1_Entry();
		rightSoftKey.setObjectType(1);
		rightSoftKey.setObjectParameter(20);
		rightSoftKey.setXOffset(64);
		rightSoftKey.setYOffset(56);
		rightSoftKey.setWidth(64);
		rightSoftKey.setHeight(8);
		rightSoftKey.setFont(0);
		rightSoftKey.setJustify(2);
		screenObjTbl.add("row" + tr42IndexHolder.getScreenObjectTblIndexInc(), rightSoftKey);
		screenObjectList.add(rightSoftKey);

		return screenObjectList;
	}

	/**
	 * Claims the next screen row for the home screen and records it under "HomeScreenActionIndex".
	 * Objects and actions are appended after their offsets are read, as in the other screens.
	 */
	private void addHomeScreen(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams, BTR42SylkDevice tr42SylkDevice) {
		BSylkDeviceTableData home = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_0");

		BTR4XTable_3_0_Entry homeScreen = new BTR4XTable_3_0_Entry();
		int homeScreenIndex = tr42IndexHolder.getScreenTblIndexInc();

		screenIndexMap.put("HomeScreenActionIndex", Integer.valueOf("" + homeScreenIndex));

		home.add("row" + homeScreenIndex, homeScreen);

		homeScreen.setScreenObjectTableOffset(tr42IndexHolder.getScreenObjectTblIndex());

		List<BTR4XTable_3_1_Entry> screenObject = getHomeScreenObjects(sylkDeviceStore, sylkParams, tr42SylkDevice);
		homeScreen.setNumOfObjects(screenObject.size());

		homeScreen.setScreenType(1);
		homeScreen.setActionsTableOffset(tr42IndexHolder.getScreenActionTblIndex());
		int screenActionSize = addHomeScreenActions(sylkParams, sylkDeviceStore, tr42SylkDevice);

		homeScreen.setNumOfActions(screenActionSize);

		homeScreen.setMinimumTime(0);
	}

	/**
	 * Reserves the tenant parameter view screen and the parameter edit screen before any action is
	 * written, so every action below can point at them. addCategoryForTenant runs between the two
	 * reservations, so any screen rows it claims sit between them.
	 */
	private int addHomeScreenActions(List<BSylkParam> sylkParams, BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice sylkDevice) {
		BFanCommand fanCfg = (BFanCommand) getSylkParam(BFanCommand.TYPE, sylkParams);
		BOccupancyOverrideCommand occCfg = (BOccupancyOverrideCommand) getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);

		BSylkDeviceTableData screenActionTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_11");

		BPasswordConfig passWrdCfg  = sylkDevice.getPasswordProtection();

		int screenActionSize = 0;
		int paramViewScreenIndex = tr42IndexHolder.getScreenTblIndexInc();
		int moreScreenCateIndex = addCategoryForTenant(sylkDeviceStore, sylkDevice);

		screenIndexMap.put("TenantViewParamScreenIndex", Integer.valueOf("" + paramViewScreenIndex));

		int paramEditScreenIndex = tr42IndexHolder.getScreenTblIndexInc();

		screenIndexMap.put("TenantParamEditScrnIdx", Integer.valueOf("" + paramEditScreenIndex));

		// Input event 0 goes to the fan command when a fan config exists. Otherwise, if only
		// occupancy is configured, it opens the tenant view. With neither, no event 0 action is
		// added here.
		if(fanCfg != null) {
			BTR4XTable_3_11_Entry fanAction = new BTR4XTable_3_11_Entry();
			fanAction.setInputEvent(0);
			fanAction.setNextScreen(paramEditScreenIndex);
			fanAction.setAction(1);
			fanAction.setActionParameter(getParameterIndex(pvidHolder.getFanCommandSylkPvid() , sylkDeviceStore));
			screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), fanAction);
			screenActionSize++;
		} else if(occCfg != null) {
			BTR4XTable_3_11_Entry moreBtnAction = new BTR4XTable_3_11_Entry();
			moreBtnAction.setInputEvent(0);
			moreBtnAction.setNextScreen(paramViewScreenIndex);
			moreBtnAction.setAction(2);
			moreBtnAction.setActionParameter(moreScreenCateIndex);
			screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), moreBtnAction);
			screenActionSize++;
		}

		// The dynamic actions depend on which of the fan and occupancy configs exist. With both,
		// they link to the tenant view. With occupancy only, they get 0x7F and 0xFFF in place of a
		// screen and category. With no occupancy config, input event 1 opens the tenant view
		// instead.
		if(occCfg != null && fanCfg != null) {
			screenActionSize = addDynamicActions(  sylkDeviceStore ,  screenActionTble ,  screenActionSize , paramViewScreenIndex  , moreScreenCateIndex  , paramEditScreenIndex , 2 );
		} else if(occCfg != null) {
			screenActionSize = addDynamicActions(  sylkDeviceStore ,  screenActionTble ,  screenActionSize , 0x7F  , 0xFFF  , paramEditScreenIndex , 0 );
		} else {
			BTR4XTable_3_11_Entry moreBtnAction = new BTR4XTable_3_11_Entry();
			moreBtnAction.setInputEvent(1);
			moreBtnAction.setNextScreen(paramViewScreenIndex);
			moreBtnAction.setAction(2);
			moreBtnAction.setActionParameter(moreScreenCateIndex);
			screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc(), moreBtnAction);
			screenActionSize++;
		}

		// The contractor category is built after the tenant actions are written. Any rows it
		// appends therefore come after those actions, not inside this screen's action block.
		int contractorCateIndex =  addCategoryForContractor(sylkDevice , sylkParams , sylkDeviceStore);

		// The running count is passed through so the returned total covers every action written
		// for the home screen.
		screenActionSize = getScreenActionSize(contractorCateIndex, sylkDeviceStore, screenActionTble, passWrdCfg, screenActionSize, paramViewScreenIndex, moreScreenCateIndex);
		return screenActionSize;
	}

	/**
	 * Appends the actions shared by every home screen layout and returns the running count plus 4.
	 * Both the tenant action (event 0x0B) and the contractor action (event 0xCA) open the same
	 * view screen and differ only in the category index passed as the parameter.
	 */
	private int getScreenActionSize(int contractorCateIndex, BSylkDeviceStore sylkDeviceStore,
									BSylkDeviceTableData screenActionTble, BPasswordConfig passWrdCfg, int screenActionSize, int paramViewScreenIndex,
									int moreScreenCateIndex) {

		BTR4XTable_3_11_Entry tenantViewParamAction = new BTR4XTable_3_11_Entry();

		tenantViewParamAction.setInputEvent(0x0B);

		tenantViewParamAction.setNextScreen(paramViewScreenIndex);
		tenantViewParamAction.setAction(2);

		tenantViewParamAction.setActionParameter(moreScreenCateIndex);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, tenantViewParamAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry contractorViewParamAction = new BTR4XTable_3_11_Entry();

		contractorViewParamAction.setInputEvent(0xCA);
		// When password protection is on, this claims a screen row for the password screen and
		// records it under "PasswordScrnIdx". With protection off, no password screen index is
		// claimed and the key is never set.
		if(passWrdCfg.getEnablePasswordProtection()) {
			int passwordScreenIndex = tr42IndexHolder.getScreenTblIndexInc();
			screenIndexMap.put("PasswordScrnIdx", Integer.valueOf("" + passwordScreenIndex));
			contractorViewParamAction.setAccessLevel(0);
			contractorViewParamAction.setPasswordScreen(passwordScreenIndex);
		}

		int contractorScreenCateIndex =  contractorCateIndex;

		contractorViewParamAction.setNextScreen(paramViewScreenIndex);
		contractorViewParamAction.setAction(2);

		contractorViewParamAction.setActionParameter(contractorScreenCateIndex);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, contractorViewParamAction);

		screenActionSize++;

		BTR4XTable_3_11_Entry tenantStptView = new BTR4XTable_3_11_Entry();
		tenantStptView.setInputEvent(2);

		// Called before the two setpoint actions are added, so any rows it appends are not counted
		// in this screen's actions. Events 2 and 3 share the returned index.
		int dynamicActionIndex = addDynamicAction4Setpoint(sylkDeviceStore);
		tenantStptView.setNextScreen(0x7F);
		tenantStptView.setAction(10);
		tenantStptView.setActionParameter(dynamicActionIndex);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, tenantStptView);

		screenActionSize++;

		tenantStptView = new BTR4XTable_3_11_Entry();
		tenantStptView.setInputEvent(3);

		tenantStptView.setNextScreen(0x7F);
		tenantStptView.setAction(10);
		tenantStptView.setActionParameter(dynamicActionIndex);

		screenActionTble.add("row" + tr42IndexHolder.getScreenActionTblIndexInc()
				, tenantStptView);

		screenActionSize++;
		return screenActionSize;
	}

}
