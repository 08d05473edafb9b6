package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_2_2_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_20_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_21_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_22_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_2_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_8_Entry;
import com.honeywell.sylkdevice.configuration.BBypassTimeParam;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BPasswordConfig;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTR42OccupancyOverrideAdditionalConfig;
import com.honeywell.sylkdevice.enums.BTR42OverrideTypeEnum;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BEnum;
import javax.baja.sys.Sys;

public class TR42Compiler extends TR40Compiler {

	protected BTR42PVIDHolder pvidHolder;
	private TR42IndexHolder tr42IndexHolder;
	private BGroupIDGenerator groupIDGenerator;;
	private int changeableCfgPvid ;
	protected BISylkContainer sylkContainer ;

	/**
	 * Adds a two-item dynamic object, with condition 0 and values 0 and 1, each pointing at an
	 * object type and index. It is bound to the language PVID. The returned value is the new
	 * dynamic object's row index.
	 */
	private int addDynamicObj4Language(int firstObjType,int firstIndex,int secondObjType,int secondIndex,BSylkDeviceStore sylkDeviceStore)
	{
		BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");
		BTR4XTable_3_3_Entry dynamicItem =  new BTR4XTable_3_3_Entry() ;
		dynamicItem.setCondition(0);
		dynamicItem.setValue(0);
		dynamicItem.setObjectType(firstObjType);

		dynamicItem.setObjectParameter(firstIndex);
		dynaObjItemTbl.add("row"+tr42IndexHolder.getDynamicObjItemIndexInc(),dynamicItem);

		dynamicItem = new BTR4XTable_3_3_Entry() ;
		dynamicItem.setCondition(0);
		dynamicItem.setValue(1);
		dynamicItem.setObjectType(secondObjType);
		dynamicItem.setObjectParameter(secondIndex);
		dynaObjItemTbl.add("row"+tr42IndexHolder.getDynamicObjItemIndexInc(),dynamicItem);

		int index = tr42IndexHolder.getDynamicObjIndexInc() ;

		BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
		BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
		// The two item rows were appended just above, so the item counter minus 2 is the offset of
		// the first of them. This only holds while exactly two rows are added per call, matching
		// the item count of 2 below.
		dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex()-2);
		dynaObjEntry.setLocalPVID(pvidHolder.getLanguageSylkPvid());
		dynaObjEntry.setNumOfItems(2);
		dynaObjTbl.add("row"+index,dynaObjEntry);
		return index ;
	}

	private int getParameterIndex(int fanCommandPvid,BSylkDeviceStore sylkDeviceStore) {
		int paramIndex = 0;
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TABLE_1_3");
		BTR4XTable_1_3_Entry[] paramlist = paramTbl.getChildren(BTR4XTable_1_3_Entry.class);
		// The loop runs over the child count but looks rows up as "row"+i. It relies on rows being
		// named row0..rowN-1 in order.
		for (int i = 0; i < paramlist.length; i++) {
			BTR4XTable_1_3_Entry param = (BTR4XTable_1_3_Entry) paramTbl.get("row" + i);
			// Returns the row position of the first parameter with this PVID. When none matches
			// the result is 0, the same as a match in row0.
			if (param.getPvid() == fanCommandPvid) {
				paramIndex = i;
				break;
			}
		}
		return paramIndex;
	}

	private void addPasswordParam(BSylkDeviceStore sylkDeviceStore,BTR42SylkDevice tr42SylkDevice)
	{
		//Password
		BPasswordConfig passwrdCfg = tr42SylkDevice.getPasswordProtection() ;
		if(passwrdCfg.getEnablePasswordProtection())
		{
			BTR4XTable_1_3_Entry passwordParam = new BTR4XTable_1_3_Entry();
			// Changeable configuration PVIDs are handed out in the order these methods run.
			// Reordering the calls changes which PVID each setting gets.
			int passwrdPvid = changeableCfgPvid++;
			pvidHolder.setPasswordSylkPvid(passwrdPvid);
			int passwrdHostPvid = getHostPVID(sylkContainer, tr42SylkDevice, tr42SylkDevice.getName());
			pvidHolder.setPasswordHostPvid(passwrdHostPvid);
			passwordParam.setPvid(passwrdPvid);
			passwordParam.setValueType(0);
			passwordParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());
			passwordParam.setVisibility(1);
			passwordParam.setEditable(true);
			BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
					.get("FileSection1")).getFileData().get("TABLE_1_3");
			paramTbl.add("row" + this.getParamTblIndex(), passwordParam);
			// The password is stored as an integer. A non-numeric password throws
			// NumberFormatException here, after the parameter row has already been added.
			this.addRowToWMChangeableCfgTbl(sylkDeviceStore, Integer.parseInt(passwrdCfg.getPassword()));
			this.getWallModuleConfigTable(sylkDeviceStore).setLevel0PasswordPVID(passwrdPvid);
		}
	}

	private void addBacklightParam(BSylkDevice sylkDevice,BSylkDeviceStore sylkDeviceStore)
	{
		int backLightPvid = changeableCfgPvid++;
		pvidHolder.setBackLightSylkPvid(backLightPvid);
		int backLightHostPvid = getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());
		pvidHolder.setBackLightHostPvid(backLightHostPvid);
		BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
		param.setPvid(backLightPvid);
		param.setValueType(0);
		param.setViewFormat(this.addViewFormat(sylkDeviceStore,2,0));
		param.setSteps(pvidHolder.getEnumParamStepsTblIndex());
		param.setVisibility(1);
		param.setEditable(true);
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TABLE_1_3");
		paramTbl.add("row" + this.getParamTblIndex(), param);
		// The backlight default of 80 is written to the changeable configuration table, in the
		// same order as its parameter row.
		this.addRowToWMChangeableCfgTbl(sylkDeviceStore,80);
		this.getWallModuleConfigTable(sylkDeviceStore).setBackLightPVID(backLightPvid);
	}

	protected BTR4XTable_3_22_Entry getWallModuleConfigTable(BSylkDeviceStore sylkDeviceStore)
	{
		BSylkDeviceTableData wmConfigTble = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection3")).getFileData().get("TABLE_3_22");
		BTR4XTable_3_22_Entry wmConfigEntry = null ;
		// row0 is created on first use and reused after that, so every setter across the compiler
		// writes into the same single wall module configuration entry.
		if(wmConfigTble.get("row0") == null)
		{
			wmConfigEntry = new BTR4XTable_3_22_Entry();
			wmConfigTble.add("row0", wmConfigEntry);
		}
		else
		{
			wmConfigEntry = (BTR4XTable_3_22_Entry) wmConfigTble.get("row0");
		}
		return wmConfigEntry ;
	}

	private void addOccupancyParam(BSylkDevice sylkDevice,BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {
		//Occupancy Status
		this.addOccupancyStatus(sylkDeviceStore,sylkParams);
		// Override command, override settings, bypass time and the timer composite are added only
		// when an override command is configured. The composite reads the override setting PVID,
		// so addOverrideSettings must run before it.
		BOccupancyOverrideCommand occOverrideConfig = (BOccupancyOverrideCommand)this.getSylkParam(BOccupancyOverrideCommand.TYPE,sylkParams);
		if(occOverrideConfig != null)
		{
			this.addOverrideCommand(sylkDeviceStore, sylkParams);
			//Override Setting
			this.addOverrideSettings(sylkDevice,sylkDeviceStore, sylkParams);
			//Network Bypass Time
			this.addByPassTimeParam(sylkDeviceStore, sylkParams);

			this.addCompositePvidForSetTimer(sylkDeviceStore);
		}
	}

	private void addCompositePvidForSetTimer(BSylkDeviceStore sylkDeviceStore) {
		int index = this.tr42IndexHolder.getCompositeTblIndexInc() ;
		BSylkDeviceTableData compositeTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_20");
		BTR4XTable_3_20_Entry compEntry = new BTR4XTable_3_20_Entry();
		// The offset is read before the three item rows are appended, so it points at the first of
		// them.
		compEntry.setOffset(this.tr42IndexHolder.getCompositeItemTblIndex());
		compEntry.setNumOfItems(3);
		compositeTbl.add("row"+index,compEntry);

		BSylkDeviceTableData compositePvidTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_21");
		BTR4XTable_3_21_Entry compositePvidEntry = new BTR4XTable_3_21_Entry();
		compositePvidEntry.setOperandType(1);
		compositePvidEntry.setOperatortype(0);
		compositePvidEntry.setOperand(pvidHolder.getOverrideSettingSylkPvid());
		compositePvidTbl.add("row"+this.tr42IndexHolder.getCompositeItemTblIndexInc(),compositePvidEntry);

		compositePvidEntry = new BTR4XTable_3_21_Entry();
		compositePvidEntry.setOperandType(0);
		compositePvidEntry.setOperatortype(2);
		compositePvidEntry.setOperand(1);
		compositePvidTbl.add("row"+this.tr42IndexHolder.getCompositeItemTblIndexInc(),compositePvidEntry);

		compositePvidEntry = new BTR4XTable_3_21_Entry();
		compositePvidEntry.setOperandType(0);
		compositePvidEntry.setOperatortype(13);
		// Composite for the local bypass timer: the override setting value, then an operation with
		// constant 1, then an operation with constant 60. That is three items, matching the item
		// count set on the composite row.
		compositePvidEntry.setOperand(60);;
		compositePvidTbl.add("row"+tr42IndexHolder.getCompositeItemTblIndexInc(),compositePvidEntry);
		this.getWallModuleConfigTable(sylkDeviceStore).setLocalBypassTimePVID(this.getCompositePvid());
	}

	private void addOccupancyStatus(BSylkDeviceStore sylkDeviceStore,List<BSylkParam> sylkParams) {

		BTR4XTable_1_3_Entry overrideParam = new BTR4XTable_1_3_Entry();
		BOccupancyStatus occupancyStatus = (BOccupancyStatus) this.getSylkParam(BOccupancyStatus.TYPE, sylkParams);
		// With no occupancy status configured, nothing is added and no parameter row index is
		// consumed.
		if(occupancyStatus == null) return ;
		int pvid = occupancyStatus.getSylkPVID(BSylkInputParam.in);
		pvidHolder.setOccupancyStatusSylkPvid(pvid);
		overrideParam.setPvid(pvid);
		overrideParam.setValueType(0);
		overrideParam.setVisibility(0);
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TABLE_1_3");
		paramTbl.add("row" + getParamTblIndex(), overrideParam);
		this.getWallModuleConfigTable(sylkDeviceStore).setOccStatusPVID(pvid);
	}

	private void addByPassTimeParam(BSylkDeviceStore sylkDeviceStore,List<BSylkParam> sylkParams) {

		BTR4XTable_1_3_Entry bypassParam = new BTR4XTable_1_3_Entry();
		BOccupancyOverrideCommand occCfg = (BOccupancyOverrideCommand)this.getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);
		if(occCfg == null) return ;

		BBypassTimeParam bypassTimeParam = null ;

		// The bypass time parameter is optional. With an unset ord the method adds nothing.
		if(!occCfg.getTR4XConfig().getBypassTimeParamOrd().isNull())
			bypassTimeParam = (BBypassTimeParam)occCfg.getTR4XConfig().getBypassTimeParamOrd().resolve(Sys.getStation()).get();

		if(bypassTimeParam == null) return ;

		int pvid = bypassTimeParam.getSylkPVID(BSylkInputOutputParam.OUT);
		pvidHolder.setByPassTimeSylkPvid(pvid);
		bypassParam.setPvid(pvid);
		bypassParam.setValueType(0);
		bypassParam.setVisibility(0);
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("TABLE_1_3");
		paramTbl.add("row" + getParamTblIndex(), bypassParam);

		BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
				.get("FileSection1")).getFileData().get("SEND_TABLE");
		// The bypass time PVID is sent to its host PVID. The final 2 is the same value passed for
		// the override setting, and differs from the 1 used for the override command.
		this.addRowToSendTable(groupIDGenerator,sendTable, pvid,bypassTimeParam.getHostPVID(BSylkInputOutputParam.OUT),2);
		this.getWallModuleConfigTable(sylkDeviceStore).setNciBypassTimePVID(pvid);
	}

	private void addOverrideSettings(BSylkDevice sylkDevice,BSylkDeviceStore sylkDeviceStore,	List<BSylkParam> sylkParams) {

		BOccupancyOverrideCommand occCfg = (BOccupancyOverrideCommand)this.getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);
		if(occCfg == null) return ;
		int defaultValue = 0 ;
		BTR42OccupancyOverrideAdditionalConfig tr4XConfig = (BTR42OccupancyOverrideAdditionalConfig)occCfg.getTR4XConfig();
		BTR42OverrideTypeEnum overrideType = (BTR42OverrideTypeEnum)tr4XConfig.getOverrideType();
		boolean isNetworkBypassTimeConfigured = false ;
		if(overrideType.equals(BTR42OverrideTypeEnum.disabledInWallmodule))
		{
			//Default 0 - Disable
			defaultValue = 0 ;
		}
		else if(overrideType.equals(BTR42OverrideTypeEnum.useNetworkBypassTimeOnly))
		{
			//Default 1- Network Bypass Time Only
			defaultValue = 1 ;
			// Only this case adds enumeration value 1 to the label list below. Otherwise value 1
			// is absent, and defaults start at 0 or 2.
			isNetworkBypassTimeConfigured = true ;
		}
		else
		{
			BEnum hour = tr4XConfig.getOverrideTimeHours() ;
			// Any other override type stores the hour selection's ordinal plus one as the default,
			// e.g. ordinal 2 gives 3. This lines up with the enumeration values 2 to 9 used for
			// the labels below.
			defaultValue = hour.getOrdinal() + 1 ;
		}

		BTR4XTable_1_3_Entry overrideParam = new BTR4XTable_1_3_Entry();

		// The PVID is allocated only after occCfg is confirmed non-null, so a missing
		// configuration consumes no PVID.
		int pvid = changeableCfgPvid++;
		pvidHolder.setOverrideSettingSylkPvid(pvid);
		int hostpvid = getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());
		pvidHolder.setOverrideSettingHostPvid(hostpvid);

		overrideParam.setPvid(pvid);
		overrideParam.setLabelId(50);
		int[][] labels = null ;
		// Each pair is an enumeration value and a label id. Value 0 always maps to label 39, and
		// value n from 1 to 9 maps to label 50+n.
		if(isNetworkBypassTimeConfigured)
			labels = new int[][] { { 0, 39 }, {1,51} ,{2,52},{3,53},{4,54},{5,55},{6,56},{7,57},{8,58},{9,59},{13,63},{17,67},{21,71},{25,75}};
		else
			labels = new int[][] { { 0, 39 }, {2,52},{3,53},{4,54},{5,55},{6,56},{7,57},{8,58},{9,59},{13,63},{17,67},{21,71},{25,75}};

		List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>() ;
		for (int i = 0; i < labels.length; i++) {
			BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
			enumItem.setEnumerationValue(labels[i][0]);
			enumItem.setObjectType(1);
			enumItem.setObjectParameter(labels[i][1]);
			enumItemList.add(enumItem);
		}

		overrideParam.setEditable(true);
		overrideParam.setAllowRotation(true);
		overrideParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());

		overrideParam.setValueType(3);
		overrideParam.setDataType(addEnumeration(sylkDeviceStore,enumItemList,defaultValue));

		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		overrideParam.setVisibility(1);
		paramTbl.add("row"+getParamTblIndex(),overrideParam);
		// The same default goes into both the enumeration and the changeable configuration table,
		// so the two stay consistent.
		this.addRowToWMChangeableCfgTbl(sylkDeviceStore,defaultValue);
		this.getWallModuleConfigTable(sylkDeviceStore).setOverrideSettingsPVID(pvid);

		BSylkDeviceTableData sendTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("SEND_TABLE");
		this.addRowToSendTable(groupIDGenerator,sendTable, pvid, pvidHolder.getOverrideSettingHostPvid(),2);

	}

	private void addOverrideCommand(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {

		BTR4XTable_1_3_Entry overrideParam = new BTR4XTable_1_3_Entry();
		BOccupancyOverrideCommand occupancyOverrideCommand = (BOccupancyOverrideCommand)this.getSylkParam(BOccupancyOverrideCommand.TYPE, sylkParams);
		if(occupancyOverrideCommand == null) return ;
		int overrideCmdPvid = occupancyOverrideCommand.getSylkPVID(BSylkOutputParam.OUT);
		overrideParam.setPvid(overrideCmdPvid);
		pvidHolder.setOverrideCmdSylkPvid(overrideCmdPvid);
		overrideParam.setLabelId(76);
		// The default value 255 is the first enumeration entry. The same value is written as the
		// setpoint table default below.
		int[][] labels = { { 255, 82 }, { 2, 81 } };
		List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>() ;
		for (int i = 0; i < labels.length; i++) {
			BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
			enumItem.setEnumerationValue(labels[i][0]);
			enumItem.setObjectType(1);
			enumItem.setObjectParameter(labels[i][1]);
			enumItemList.add(enumItem);
		}

		overrideParam.setEditable(true);
		overrideParam.setSteps(pvidHolder.getEnumParamStepsTblIndex());
		overrideParam.setAllowRotation(true);

		overrideParam.setValueType(3);
		overrideParam.setDataType(addEnumeration(sylkDeviceStore,enumItemList,255));
		overrideParam.setVisibility(1);

		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		paramTbl.add("row"+getParamTblIndex(),overrideParam);
		this.addRowToSetpointTable(sylkDeviceStore,255);

		BSylkDeviceTableData sendTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("SEND_TABLE");
		this.addRowToSendTable(groupIDGenerator,sendTable, overrideCmdPvid, occupancyOverrideCommand.getHostPVID(BSylkOutputParam.OUT),1);
		this.getWallModuleConfigTable(sylkDeviceStore).setOccOverridePVID(overrideCmdPvid);
		// A copy is passed, so changes made for the language variant do not alter the row already
		// added to the parameter table.
		this.addOverrideCommand4Lang(sylkDeviceStore,(BTR4XTable_1_3_Entry)overrideParam.newCopy());
	}

	private void addRowToSetpointTable(BSylkDeviceStore sylkDeviceStore,float defaultValue)
	{
		BSylkDeviceTableData setpointTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection2")).getFileData().get("TABLE_2_2");
		BTR4XTable_2_2_Entry setpoint = new BTR4XTable_2_2_Entry();
		// The default value is stored through setPvid on the setpoint entry.
		setpoint.setPvid(defaultValue);
		setpointTbl.add("row"+this.tr42IndexHolder.getSetpointTblindexInc(), setpoint);
	}
}
