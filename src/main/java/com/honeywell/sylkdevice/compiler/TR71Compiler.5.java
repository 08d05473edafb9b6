package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_4_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_6_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_9_Entry;
import com.honeywell.sylkdevice.configuration.BBypassTimeParam;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BOccupancyValues;
import com.honeywell.sylkdevice.configuration.BOccupiedOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BStandbyOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BSylkDeviceLabelDisplayConfig;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTR7XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XNWSetpointAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XOccupancyOverrideAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR7XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;
import com.honeywell.sylkdevice.configuration.BUnOccupiedOverrideDetailsConfig;
import com.honeywell.sylkdevice.configuration.BValueFromControllerParam;
import com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam;
import com.honeywell.sylkdevice.enums.BDisplayOccupancyStatusEnum;
import com.honeywell.sylkdevice.enums.BOccupancyStatusDisplayEnum;
import com.honeywell.sylkdevice.enums.BOverrideValuesEnum;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.baja.sys.Sys;

public class TR71Compiler extends SylkDeviceFWDownloadSupportCompiler
{
	private int hiddenParametersCount;
	
	/** This variable keeps track of next row to be added in Enum Table **/
	protected int enumTblIndex;
	/** This variable keeps track of next row to be added in Enum Item Table **/
	protected int enumItemTblIndex;
	/** This variable keeps track of next row to be added in Network Setpoints table **/
	protected int setpointIndex;
	/** This variable keeps track of next row to be added in Parameters table **/
	protected int parameterIndex;
	/** This variable keeps track of next row to be added in override Options Table **/
	protected int overrideOptionsIndex;
	/** This variable keeps track of next row to be added in Heat/Cool Options Table **/
	protected int hsOptionsIndex;
	/** This variable keeps track of next row to be added in Category Table **/
	protected int categoryIndex;
	/** This variable keeps track of next row to be added in WM configurable parameters table **/
	protected int wmCnfgChangeableTableIndex;
	
	/**
	 * Maps "category.name" to the parameter table row index for later category table lookups.
	 */
	private Map<String, Integer> categoryParameterNameToParamIndexMap = new HashMap<String, Integer>(); 
	
	/** This variable keeps track of next group id in device **/
	protected BGroupIDGenerator groupIDGenerator;
	
	/** This map contains values used for creating the SetPointTableMap **/
	private Map<Integer, Float> wmSetpointsTableMap = null;

	/**
	 * Initializes member variables
	 */
	
	protected void initialize()
	{
		// Resets the row counters so each compile starts its tables at row 0.
		enumTblIndex = 0;
		enumItemTblIndex = 0;
		setpointIndex = 0;
		parameterIndex = 0;
		hsOptionsIndex = 0;
		categoryIndex = 0;
		wmCnfgChangeableTableIndex = 0;
		hiddenParametersCount = 0;
		int maxGroupsAllowed = 0;
		
			// The group ID generator is always limited to 50 groups.
			maxGroupsAllowed = 50;
		
		
		groupIDGenerator = new BGroupIDGenerator(maxGroupsAllowed);
		// A new map each compile, so setpoint values from a previous compile are not carried over.
		wmSetpointsTableMap = new HashMap<Integer, Float>();
	}
	
	/**
	 * API for compiling Occupancy Status
	 * @param sylkDeviceStore
	 * @param sylkParams
	 */
	private void compileOccupancyStatus(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) 
	{
		for(BSylkParam param : sylkParams)
		{
			if(!(param instanceof BOccupancyStatus))
			{
				continue;
			}
			
			BOccupancyStatus occStatusParam = (BOccupancyStatus) param;
			
			// A status configured as do-not-show is not written to the config table, but the loop
			// still stops at it.
			if(!occStatusParam.getTR7XConfig().getOccupancyStatusDisplay().equals(BOccupancyStatusDisplayEnum.doNotShowOccupancyOrOverrideState))
			{
				addOccupancyStatusToWMConfigToolTable(sylkDeviceStore, param, occStatusParam);
			}
			
			// Only the first occupancy status param is used; any later ones are ignored.
			break;
		}
	}
	
	
	private void addOccupancyStatusToWMConfigToolTable(BSylkDeviceStore sylkDeviceStore, BSylkParam param, BOccupancyStatus occStatusParam) 
	{
		BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);
		
		int sylkPVID = param.getSylkPVID(BSylkInputParam.in);
		wmConfigToolEntry.setOccupancyStatusPvid(sylkPVID);
		
		// Only the show-override-state option sets the display flag; other non-hidden options just
		// record the PVID.
		if(occStatusParam.getTR7XConfig().getOccupancyStatusDisplay().equals(BOccupancyStatusDisplayEnum.showOccupancyOverrideState))
		{
			wmConfigToolEntry.setDisplayOccupancyStatus(BDisplayOccupancyStatusEnum.Display);
		}
	}


	/**
	 * API for compiling Occupancy Command params
	 * @param sylkDeviceStore
	 * @param sylkParams
	 */
	private void compileOccupancyCommand(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams)
	{
		for(BSylkParam param : sylkParams)
		{
			if(!(param instanceof BOccupancyOverrideCommand))
			{
				continue;
			}
			
			BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);
			
			// The override command is read from the param's OUT point, while the occupancy status
			// uses the input point.
			int sylkPVID = param.getSylkPVID(BSylkOutputParam.OUT);
			
			
			wmConfigToolEntry.setOccupancyOverridePvid(sylkPVID);
			
			/**
			 * Add Send Table entry
			 */
			BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
					.getFileData().get("SEND_TABLE");
			// The trailing 1 and the 2 used for the bypass time are passed through unchanged to
			// addRowToSendTable.
			addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkOutputParam.OUT),1);
			
			BTR7XOccupancyOverrideAdditionalConfig tr7xAdditionalConfig = ((BOccupancyOverrideCommand) param).getTR7XConfig();
			
			BOccupancyValues occupancyValues = tr7xAdditionalConfig.getOccupancyValues();
			
			// Records the value configured for the null occupancy state in the setpoints map for
			// this param.
			addRowToWMSetPointsMap(param, occupancyValues.getNull());
			
			BOccupiedOverrideDetailsConfig occOvrdConfig = tr7xAdditionalConfig.getOverrideToOccupiedSettings();
			// Each enabled override state (occupied, unoccupied, standby) adds one row to the
			// override options table, in that order.
			if(occOvrdConfig.getOverrideOccupiedState())
			{
				compileOccOvrdDtlsCnfg(sylkDeviceStore, param, occOvrdConfig);
			}
			
			BUnOccupiedOverrideDetailsConfig unoccOvrdConfig = tr7xAdditionalConfig.getOverrideToUnoccupiedSettings();
			if(unoccOvrdConfig.getOverrideUnoccupiedState())
			{
				addOccupancyOverride(sylkDeviceStore, unoccOvrdConfig);
			}
			
			BStandbyOverrideDetailsConfig stdbyOvrdConfig = tr7xAdditionalConfig.getOverrideToStandbySettings();
			if(stdbyOvrdConfig.getOverrideStandbyState())
			{
				addOccupancyOverride(sylkDeviceStore, stdbyOvrdConfig);
			}
			
			//Should be only one occupancy command param
			break;
		}
	}
	
	private void compileOccOvrdDtlsCnfg(BSylkDeviceStore sylkDeviceStore, BSylkParam param, BOccupiedOverrideDetailsConfig occOvrdConfig) 
	{
		/**
		 * Add Send Table entry if bypass time is from network
		 */
		if(occOvrdConfig.getUseNetworkBypassTimeOnly())
		{
			BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
					.getFileData().get("SEND_TABLE");
			
			// The ord may be absent or null; in either case no send row or bypass PVID is written
			// but the override row is still added.
			if(occOvrdConfig.getBypassTimeParamOrd() != null && !occOvrdConfig.getBypassTimeParamOrd().isNull())
			{
				// Resolving against the running station; the cast assumes the ord points to a
				// bypass time param.
				BBypassTimeParam bypassTimeParam = (BBypassTimeParam)occOvrdConfig.getBypassTimeParamOrd().resolve(Sys.getStation()).get();
				
				if(bypassTimeParam != null)
				{
					int sylkPVID = bypassTimeParam.getSylkPVID(BSylkInputOutputParam.OUT);
					addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkOutputParam.OUT),2);
					
					BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);
					
					wmConfigToolEntry.setNciBypassTimePvid(sylkPVID);
				}
				
			}
		}
		
		// Added whether or not a network bypass time was found.
		addOccupancyOverride(sylkDeviceStore, occOvrdConfig);
	}

	private void addOccupancyOverride(BSylkDeviceStore sylkDeviceStore, BOverrideDetailsConfig overrideDtlsConfg)
	{
		BSylkDeviceTableData overrideOptionsStore = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
				.getFileData().get("TR7X_TABLE_4");
		
		BTR7XTable_4_Entry ovrdOptions = new BTR7XTable_4_Entry();
		String label = getLabelForOverrideConfig(overrideDtlsConfg);
		
		int labelIndex = getlabelIndex(sylkDeviceStore, label);
		// -1 means no limit row; the entry's limit index is then left unset instead of being
		// written as -1.
		int limitIndex = -1;
		
		BTR7XTable_2_3_Entry paramLimitEntry = getLimitObjectForOverride(overrideDtlsConfg);
		
		if(paramLimitEntry != null)
		{
			limitIndex = getParamLimitIndex(sylkDeviceStore, paramLimitEntry);
		}
		
		ovrdOptions.setLabelIndex(labelIndex);
		if(limitIndex != -1)
		{
			ovrdOptions.setLimitIndex(limitIndex);
		}
		
		// Every override option row is flagged as an override; exactly one state flag is set when
		// the config is one of the three known subclasses.
		ovrdOptions.setOverride(true);
		if(overrideDtlsConfg instanceof BOccupiedOverrideDetailsConfig)
		{
			ovrdOptions.setOccupied(true);
		}
		else if(overrideDtlsConfg instanceof BUnOccupiedOverrideDetailsConfig)
		{
			ovrdOptions.setUnoccupied(true);
		}
		else if(overrideDtlsConfg instanceof BStandbyOverrideDetailsConfig)
		{
			ovrdOptions.setStandby(true);
		}
		
		// Ordinals map to 0 Continuous, 1 Timed in hours, 2 Timed in days; any other ordinal
		// leaves the type, remaining and colon flags unset.
		int overrideType = overrideDtlsConfg.getOverrideType().getOrdinal();
		
		switch (overrideType) 
		{
			case 0:
				ovrdOptions.setOverrideType(BOverrideValuesEnum.Continuous);
				ovrdOptions.setRemaining(false);
				ovrdOptions.setColon(false);
				break;
			case 1:
				ovrdOptions.setOverrideType(BOverrideValuesEnum.Timed);
				ovrdOptions.setRemaining(true);
				ovrdOptions.setColon(true);
				break;
			// Day overrides show the remaining flag but, unlike hours, no colon.
			case 2:
				ovrdOptions.setOverrideType(BOverrideValuesEnum.Timed);
				ovrdOptions.setRemaining(true);
				break;
		}
		
		// Rows are keyed by a running counter, so each call appends a new row;
		// overrideOptionsIndex is not reset in initialize().
		overrideOptionsStore.add("row"+overrideOptionsIndex, ovrdOptions);
		overrideOptionsIndex++;
	}


	private String getLabelForOverrideConfig(BOverrideDetailsConfig overrideDtlsConfg) 
	{
		// The label follows the same ordinal mapping as the override type switch: 0 HOLD, 1 HOURS,
		// anything else DAYS.
		if(overrideDtlsConfg.getOverrideType().getOrdinal()==0)
		{
			return "HOLD";
		}
		else if(overrideDtlsConfg.getOverrideType().getOrdinal()==1)
		{
			return "HOURS";
		}
		return "DAYS";
	}


	private BTR7XTable_2_3_Entry getLimitObjectForOverride(BOverrideDetailsConfig overrideDtlsConfg)
	{
		BTR7XTable_2_3_Entry limit = null;
		
		boolean isBypassSelected = overrideDtlsConfg.getUseNetworkBypassTimeOnly();
		
		// No limit row is built when the network bypass time is used, so the override row then
		// carries no limit index.
		if(overrideDtlsConfg.getOverrideType().getOrdinal()==1 && !isBypassSelected)
		{
			// Timed (hours) overrides are limited in minutes with a step of 3; day overrides below
			// use a step of 2.
			int[] hrMinsLimit = getHrMinLimits(overrideDtlsConfg);
			limit = createLimits(hrMinsLimit[0],hrMinsLimit[1],3);

		}
		else if(overrideDtlsConfg.getOverrideType().getOrdinal()==2 && !isBypassSelected)
		{
			limit = createLimits(overrideDtlsConfg.getMinTimeDays(), overrideDtlsConfg.getMaxTimeDays(), 2);
		}
		
		return limit;
	}
	
	private int[] getHrMinLimits(BOverrideDetailsConfig objOverDetailsConfig)
	{
		int minHrs = objOverDetailsConfig.getMinTimeHours();
		int maxHrs = objOverDetailsConfig.getMaxTimeHours();
		int minMins = objOverDetailsConfig.getMinTimeMinutes();
		int maxMins = objOverDetailsConfig.getMaxTimeMinutes();
		
		// Converts hours and minutes to total minutes, e.g. min 1 h 30 m and max 4 h 0 m give {90,
		// 240}.
		return new int[]{minHrs*60+minMins, maxHrs*60+maxMins};
	}
	
	private BTR7XTable_2_3_Entry createLimits(float lowLimit, float highLimit, int step)
	{
		BTR7XTable_2_3_Entry limit = new BTR7XTable_2_3_Entry();
		
		limit.setLoLimitValue(lowLimit);
		limit.setHiLimitValue(highLimit);
		limit.setStepSize(step);
		
		return limit;
	}

	/**
	 * Copies the on-screen label flags onto the parameter row; override and remaining are always
	 * cleared here. Nothing changes when the param type has no label config.
	 */
	protected void addSelectLabelsToShowOnScreenConfiguration(BSylkParam sylkParam,
			BTR7XTable_2_1_Entry parameterEntry)
	{
		BSylkDeviceLabelDisplayConfig slsConfig = getSylkDeviceLabelDisplayConfig(sylkParam);
		if(slsConfig != null)
		{
			parameterEntry.setRoomTopLeft(slsConfig.getRoom1());
			parameterEntry.setSetpointTopLeft(slsConfig.getSetpoint1());
			parameterEntry.setOutside(slsConfig.getOutside());
			parameterEntry.setHumidityPercent(slsConfig.getHumidity());
			parameterEntry.setRoomMiddle(slsConfig.getRoom2());
			parameterEntry.setTemperature(slsConfig.getTemperature());
			parameterEntry.setSetpointMiddle(slsConfig.getSetpoint2());
			parameterEntry.setOverride(false);
			parameterEntry.setRemaining(false);
			parameterEntry.setPercent(slsConfig.getPercentage2());
			parameterEntry.setLS(slsConfig.getL_s());// l/s
			parameterEntry.setCFM(slsConfig.getCfm());// cfm
			parameterEntry.setINCH(slsConfig.getInch());// in
			parameterEntry.setCM(slsConfig.getCm());// cm
			parameterEntry.setPPM(slsConfig.getPpm());// ppm
			
		
		}
	}

	/**
	 * Returns null for param types not listed here.
	 */
	private BSylkDeviceLabelDisplayConfig getSylkDeviceLabelDisplayConfig(BSylkParam sylkParam) 
	{
		BSylkDeviceLabelDisplayConfig slsConfig = null;
		
		if(sylkParam instanceof BSensorOffsetParam)
		{
			slsConfig = ((BSensorOffsetParam)sylkParam).getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BNetworkSetpointParam)
		{
			BTR7XNWSetpointAdditionalConfig tr7xAdditionalConfig = ((BNetworkSetpointParam)sylkParam).getTR7XConfig();
			slsConfig = tr7xAdditionalConfig.getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BTimeFieldParam)
		{
			slsConfig = ((BTimeFieldParam)sylkParam).getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BTimeOfDayParam)
		{
			slsConfig = ((BTimeOfDayParam)sylkParam).getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BValueFromControllerParam)
		{
			slsConfig = ((BValueFromControllerParam)sylkParam).getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BHumidityParam)
		{
			BTR7XHumidityParamAdditionalConfig tr7xAdditionalConfig = ((BHumidityParam)sylkParam).getTR7XConfig();
			slsConfig = tr7xAdditionalConfig.getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BTemperatureParam)
		{
			BTR7XTempParamAdditionalConfig tr7xAdditionalConfig = ((BTemperatureParam)sylkParam).getTR7XConfig();
			slsConfig = tr7xAdditionalConfig.getSelectLabelsToShowOnScreen();
		}
		else if(sylkParam instanceof BValueFromWallModuleParam)
		{
			slsConfig = ((BValueFromWallModuleParam)sylkParam).getSelectLabelsToShowOnScreen();
		}
		
		return slsConfig;
	}
	
	/**
	 * API for compiling normal params
	 * @param sylkDeviceStore
	 * @param sylkParams
	 * @param sylkContainer
	 * @param sylkDevice
	 */
	protected void addParameters(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams,
			BISylkContainer sylkContainer, BSylkDevice sylkDevice) 
	{
		/**
		 * Compile and add SEND and PARAM table entries
		 */
		BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
				.getFileData().get("SEND_TABLE");
		BSylkDeviceTableData parameterTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
				.getFileData().get("TR7X_TABLE_2_1");
		
		for (BSylkParam param : sylkParams) 
		{
			if(isFixedParam(param))
			{
				continue;
			}
			
			// The index is captured before any row is added so the changeable-config entry and the
			// category map both point at this parameter's row.
			int currentParameterIndex = parameterIndex;
			
			BTR7XTable_2_1_Entry parameterEntry = new BTR7XTable_2_1_Entry();

			String label = param.getName();
			
			int labelIndex = getlabelIndex(sylkDeviceStore, label);
			parameterEntry.setLabelIndex(labelIndex);
			
			fillParamLimitIndex(sylkDeviceStore, param, parameterEntry);
			
			int sylkPVID = getSylkPVID(sendTable, param, sylkContainer, sylkDevice);
			
			parameterEntry.setPvid(sylkPVID);
			
			if(param instanceof BTimeOfDayParam)
			{
				parameterEntry.setColon(true);
			}
			
			handleTemperatureParam(sylkDeviceStore, param);
			
			handleHumidityParam(sylkDeviceStore, param);
			addDecimals(param, parameterEntry);
			addAllowNullValues(param, parameterEntry);
			
			boolean viewPermission = false;
			// Permission ordinals 1 and 2 both make the parameter viewable; only 2 also makes it
			// editable on the view-more page.
			if(param.getParamPermissions().getOrdinal() == 1 || param.getParamPermissions().getOrdinal() == 2 )
			{
				viewPermission = true;
			}
			
			addToWMChangableConfigTable(sylkDeviceStore, viewPermission, currentParameterIndex);
			
			/**
			 * Adding isEditableonViewMore as true for custom page view more editing
			 */
			if(param.getParamPermissions().getOrdinal() == 2)
				{
				parameterEntry.setEditableOnViewMore(true);
				}
			
			addSelectLabelsToShowOnScreenConfiguration(param, parameterEntry);
			
			parameterTable.add("row"+parameterIndex, parameterEntry );
			
			// Keyed by category and name joined with a dot; a duplicate key overwrites the earlier
			// row index.
			String categoryParamString = param.getCategory()+'.'+param.getName();
			categoryParameterNameToParamIndexMap.put(categoryParamString, parameterIndex);
			
			// Fixed params are skipped before this point, so they take no parameter row.
			parameterIndex++;
		}

	}

	private void fillParamLimitIndex(BSylkDeviceStore sylkDeviceStore, BSylkParam param, BTR7XTable_2_1_Entry parameterEntry)
	{
		int limitIndex = -1;
		// Enumerated params store an enum table index in the same field non-enumerated ones use
		// for the limit index; the enumeration flag tells them apart.
		if(!isEnumerated(param))
		{
			BTR7XTable_2_3_Entry paramLimitEntry = getParamLimitObject(param);
			if(paramLimitEntry != null)
			{
				limitIndex = getParamLimitIndex(sylkDeviceStore, paramLimitEntry);
			}
			
			// Stored even when -1, marking a parameter with no limit row.
			parameterEntry.setLimitEnumIndex(limitIndex);
		}
		else
		{
			int enumIndex = compileParamEnums(sylkDeviceStore, param);
			parameterEntry.setLimitEnumIndex(enumIndex);
			parameterEntry.setEnumeration(true);
		}
	}

	private void handleHumidityParam(BSylkDeviceStore sylkDeviceStore, BSylkParam param)
	{
		if(param instanceof BHumidityParam)
		{
			BHumidityParam humidityParam = (BHumidityParam)param;
			// The humidity offset goes into the shared sensor offsets entry, so a later humidity
			// param overwrites an earlier one's offset.
			BTR7XTable_9_Entry sensorOffsetsTable = getSensorOffsetsTable(sylkDeviceStore);
			sensorOffsetsTable.setHumiditySensorOffset(humidityParam.getTR7XConfig().getDefaultSensorOffsetValue());
		}
	}

}
