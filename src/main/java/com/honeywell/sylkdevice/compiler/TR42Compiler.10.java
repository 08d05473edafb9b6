package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_5_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_2_0_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_2_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_14_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_17_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_7_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_8_Entry;
import com.honeywell.sylkdevice.configuration.BCO2Param;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BTR4XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.enums.BTR4XParameterDecimalsEnum;

import java.util.ArrayList;
import java.util.List;

public class TR42Compiler extends TR40Compiler
{	
	private int stepTblIndex;
	protected BTR42PVIDHolder pvidHolder;
	private TR42IndexHolder tr42IndexHolder;
	private BGroupIDGenerator groupIDGenerator;
	private int changeableCfgPvid;
	protected BISylkContainer sylkContainer;	
	
	private void addHumidityParam(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore, BHumidityParam humidityParam)
	{
		BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
		BTR4XHumidityParamAdditionalConfig tr4xConfig = humidityParam.getTR4XConfig();
		
		int sylkPVID = humidityParam.getSylkPVID(BSylkOutputParam.OUT);
		param.setPvid(sylkPVID);
		param.setLabelId(78);
		param.setSylkUnitIndex(6);
		param.setDisplayUnitIndex(6);
		
		int isViewable = 0;
		
		if (humidityParam.getParamPermissions().getOrdinal() > 0)
		{
			isViewable = 1;
		}
		
		// Each view param takes the next changeable-config PVID. The same order adds one TABLE_2_1
		// row per view param below, so those rows line up with the PVIDs only if every caller adds
		// exactly one of each.
		int viewHumPvid = changeableCfgPvid++;
		pvidHolder.setViewHumSylkPvid(viewHumPvid);
		int viewHumHostPvid = getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());
		pvidHolder.setViewHumHostPvid(viewHumHostPvid);
		
		param.setVisibility(viewHumPvid);
		param.setIconId(20);
		
		int afterDigit = tr4xConfig.getNumberOfDecimals().getOrdinal();
		
		// Humidity uses 255 directly as the steps value instead of a TABLE_3_17 index from
		// addSteps.
		param.setSteps(255);
		param.setViewFormat(addViewFormat(sylkDeviceStore, 3, afterDigit));
		
		param.setValueType(0);
		
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		
		// Table 1_3 rows are added in a fixed order: main param, sensor offset param, view param,
		// then contractor copy. Each call to getParamTblIndex takes the next row, so changing the
		// order shifts every later index.
		int index = getParamTblIndex();
		paramTbl.add("row"  + index, param);
		
		BSylkDeviceTableData sendTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("SEND_TABLE");
		
		addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, humidityParam.getHostPVID(BSylkOutputParam.OUT), 0);
		
		BSylkDeviceTableData sensorConfigTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_5");
		// Humidity fills the pre-existing row1 of tables 1_5 and 2_0 and CO2 fills row2; these
		// rows must already exist or the casts return null and the setter throws.
		BTR4XTable_1_5_Entry sensorCfg = (BTR4XTable_1_5_Entry)sensorConfigTable.get("row1");
		sensorCfg.setParameterId(index);

		BSylkDeviceTableData sensorOffsetTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection2")).getFileData().get("TABLE_2_0");
		BTR4XTable_2_0_Entry sensorOffset = (BTR4XTable_2_0_Entry)sensorOffsetTbl.get("row1");
		sensorOffset.setSensorOffset(tr4xConfig.getDefaultSensorOffsetValue());
		
		addHumSensorOffsetParam(sylkDeviceStore, humidityParam);
		
		BTR4XTable_1_3_Entry viewParam = addViewParams(sylkDeviceStore, 41, viewHumPvid);
		paramTbl.add("row" + getParamTblIndex(), viewParam);
		
		addRowToWMChangeableCfgTbl(sylkDeviceStore, isViewable);
		
		// The copy is taken after param is already in the table, so the contractor changes to icon
		// and visibility do not alter the main row.
		addHumParamForContractor(paramTbl, (BTR4XTable_1_3_Entry)param.newCopy());
	}
	
	private void addCo2Param(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore, BCO2Param co2Param)
	{
		BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
		
		int sylkPVID = co2Param.getSylkPVID(BSylkOutputParam.OUT);
		param.setPvid(sylkPVID);
		param.setLabelId(4);
		param.setSylkUnitIndex(7);
		param.setDisplayUnitIndex(7);
		
		int isViewable = 0;
		
		if (co2Param.getParamPermissions().getOrdinal() > 0)
		{
			isViewable = 1;
		}
		
		int viewCo2Pvid = changeableCfgPvid++;
		pvidHolder.setViewCo2SylkPvid(viewCo2Pvid);
		int viewCo2HostPvid = getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());
		pvidHolder.setViewCo2HostPvid(viewCo2HostPvid);
		
		param.setVisibility(viewCo2Pvid);
		param.setIconId(21);
		
		param.setViewFormat(addViewFormat(sylkDeviceStore, 4, 0));
		
		param.setValueType(0);
		
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		
		int index = getParamTblIndex();
		paramTbl.add("row"  + index, param);
		
		BSylkDeviceTableData sensorConfigTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_5");
		BTR4XTable_1_5_Entry sensorCfg = (BTR4XTable_1_5_Entry)sensorConfigTable.get("row2");
		sensorCfg.setParameterId(index);
				
		BSylkDeviceTableData sensorOffsetTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection2")).getFileData().get("TABLE_2_0");
		BTR4XTable_2_0_Entry sensorOffset = (BTR4XTable_2_0_Entry)sensorOffsetTbl.get("row2");
		sensorOffset.setSensorOffset(0.0f);
		
		BSylkDeviceTableData sendTable = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("SEND_TABLE");
		
		addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, co2Param.getHostPVID(BSylkOutputParam.OUT), 0);
		
		BTR4XTable_1_3_Entry viewParam = addViewParams(sylkDeviceStore, 42, viewCo2Pvid);
		paramTbl.add("row" + getParamTblIndex(), viewParam);
		
		addRowToWMChangeableCfgTbl(sylkDeviceStore, isViewable);
		
		addCo2ParamForContractor(paramTbl, (BTR4XTable_1_3_Entry)param.newCopy());
	}
	
	/**
	 * The contractor copy hides the icon (255) and forces visibility to 1. Its row index is kept
	 * in the holder so it can be linked later.
	 */
	private void addCo2ParamForContractor(BSylkDeviceTableData paramTbl, BTR4XTable_1_3_Entry co2Param)
	{
		co2Param.setIconId(255);
		co2Param.setVisibility(1);
		int index = getParamTblIndex();
		pvidHolder.setContractorCo2ParamIndex(index);
		paramTbl.add("row" + index, co2Param);
	}
	
	private void addHumSensorOffsetParam(BSylkDeviceStore sylkDeviceStore, BHumidityParam humidityParam)
	{
		BSylkDeviceTableData paramTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		
		BTR4XHumidityParamAdditionalConfig tr4xConfig = humidityParam.getTR4XConfig();
		
		BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
		int sylkPVID = humidityParam.getTR4XConfig().getSylkPVID(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue);
		
		param.setPvid(sylkPVID);
		param.setLabelId(30);
		param.setSylkUnitIndex(6);
		param.setDisplayUnitIndex(6);
		param.setVisibility(1);
		param.setEditable(true);
		
		// A one-decimal setting steps by 0.5 (code 3); every other decimal setting steps by 1.0
		// (code 4).
		float steps = 1.0f;
		
		if (tr4xConfig.getNumberOfDecimals().equals(BTR4XParameterDecimalsEnum.one))
		{
			steps = 0.5f;
		}
		
		param.setSteps(addSteps(sylkDeviceStore, steps));
		
		param.setViewFormat(addViewFormat(sylkDeviceStore, 4, tr4xConfig.getNumberOfDecimals().getOrdinal()));
		
		param.setValueType(0);
		
		// Humidity offset limit is ±9, the same limit as the Fahrenheit temperature offset, so
		// both share one TABLE_3_14 row.
		BTR4XTable_3_14_Entry limit = new BTR4XTable_3_14_Entry();
		limit.setLowLimitValue(-9.0f);
		limit.setHighLimitValue(9.0f);
		
		param.setLimitsIndex(addRowToParamLimit(sylkDeviceStore, limit));
		
		int index = getParamTblIndex();
		paramTbl.add("row" + index, param);
	}
	
	private void addHumParamForContractor(BSylkDeviceTableData paramTbl, BTR4XTable_1_3_Entry humParam)
	{
		humParam.setIconId(255);
		humParam.setVisibility(1);
		int index = getParamTblIndex();
		pvidHolder.setContractorHumParamIndex(index);
		paramTbl.add("row" + index, humParam);
	}
	
	private void addTemperatureParamForContractor(BSylkDeviceTableData paramTbl, BTR4XTable_1_3_Entry tempParam)
	{
		tempParam.setIconId(255);
		tempParam.setVisibility(1);
		int index = getParamTblIndex();
		pvidHolder.setContractorTempParamIndex(index);
		paramTbl.add("row" + index, tempParam);
	}
	
	/**
	 * Each call appends one row at the next changeable-config index. The value is 1 when the param
	 * permission ordinal is above zero, otherwise 0.
	 */
	private void addRowToWMChangeableCfgTbl(BSylkDeviceStore sylkDeviceStore, int value)
	{
		BSylkDeviceTableData wmChangeableCfgTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection2")).getFileData().get("TABLE_2_1"); 
		
		BTR4XTable_2_1_Entry wmChangeableCfg = new BTR4XTable_2_1_Entry();
		wmChangeableCfg.setValue(value);
		
		wmChangeableCfgTbl.add("row" + tr42IndexHolder.getWmChangeableCfgTblindexInc(), wmChangeableCfg);
	}
	
	private BTR4XTable_1_3_Entry addViewParams(BSylkDeviceStore sylkDeviceStore, int paramLabelIndex, int pvid)
	{
		BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
		
		param.setPvid(pvid);
		param.setLabelId(paramLabelIndex);
		param.setVisibility(1);
		
		// The two labels become enumeration values 0 and 1 in this order; addEnumeration is called
		// with default 0, so the first label is the default.
		int[] labels = { 38, 37 };
		
		List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();
		
		for (int i = 0; i < labels.length; i++)
		{
			BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
			enumItem.setEnumerationValue(i);
			enumItem.setObjectType(1);
			enumItem.setObjectParameter(labels[i]);
			
			enumItemList.add(enumItem);
		}
		
		param.setAllowRotation(true);
		param.setEditable(true);
		
		/*
		 * add entry to steps table
		 */
		if (pvidHolder.getEnumParamStepsTblIndex() == 255)
		{
			BSylkDeviceTableData stepsTbls = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_17");
			
			BTR4XTable_3_17_Entry steps = new BTR4XTable_3_17_Entry();
			steps.setStep(4);
			steps.setSlowSlewStep(4);
			steps.setFastSlewStep(4);
			
			int index = getStepTblIndex();
			stepsTbls.add("row" + index, steps);
			
			pvidHolder.setEnumParamStepsTblIndex(index);
		}
		
		param.setSteps(pvidHolder.getEnumParamStepsTblIndex());
		param.setValueType(3);
		
		if (pvidHolder.getViewParamEnumIndex() == 255)
		{
			int viewParamEnumIndex = addEnumeration(sylkDeviceStore, enumItemList, 0);
			pvidHolder.setViewParamEnumIndex(viewParamEnumIndex);
		}
		
		param.setDataType(pvidHolder.getViewParamEnumIndex());
		
		return param;
	}
	
	/**
	 * Post-increments, so the returned index is the one just claimed. It is shared by addSteps and
	 * the single enum steps row.
	 */
	private int getStepTblIndex()
	{
		return stepTblIndex++;
	}
	
	/**
	 * Must read the start index before addEnumerationItems advances it, or the entry would point
	 * past its own items. Returns the enumeration table row index, not the item index.
	 */
	private int addEnumeration(BSylkDeviceStore sylkDeviceStore, List<BTR4XTable_3_8_Entry> enumItemList, int defaultEnum)
	{
		int index = 0;
		
		BSylkDeviceTableData enumtbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_7");
		BTR4XTable_3_7_Entry enumEntry = new BTR4XTable_3_7_Entry();

		enumEntry.setStartEnumIndex(tr42IndexHolder.getEnumItemTblIndex());
		enumEntry.setNumOfEnumItems(enumItemList.size());
		enumEntry.setDefaultEnumIndex(addEnumerationItems(sylkDeviceStore, enumItemList, defaultEnum));

		index = tr42IndexHolder.getEnumTblIndexInc();
		enumtbl.add("row" + index, enumEntry);
		
		return index;
	}

	/**
	 * Returns the item-table row whose enumeration value equals defaultEnum; if none matches, it
	 * returns 0, which is row 0 of the whole table and not this list's first item.
	 */
	private int addEnumerationItems(BSylkDeviceStore sylkDeviceStore, List<BTR4XTable_3_8_Entry> enumItemList, int defaultEnum)
	{
		BSylkDeviceTableData enumItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_8");

		int defaultIndex = 0;
		
		for (int i = 0; i < enumItemList.size(); i++)
		{
			BTR4XTable_3_8_Entry enumItem = enumItemList.get(i);
			int index = tr42IndexHolder.getEnumItemTblIndexInc();
			
			if (defaultEnum == enumItem.getEnumerationValue())
			{
				defaultIndex = index;
			}
			
			enumItemTbl.add("row" + index, enumItem);
		}
		
		return defaultIndex;
	}
	
	private void addTempSensorOffsetParam(BSylkDeviceStore sylkDeviceStore, BTemperatureParam tempParam)
	{
		BTR4XTempParamAdditionalConfig tr4xConfig = tempParam.getTR4XConfig();
		
		BSylkDeviceTableData table_1_3 = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection1")).getFileData().get("TABLE_1_3");
		
		BTR4XTable_1_3_Entry table_1_3_Entry = new BTR4XTable_1_3_Entry();
		
		int sylkPVID = tempParam.getTR4XConfig().getSylkPVID(BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue);
		table_1_3_Entry.setPvid(sylkPVID);
		table_1_3_Entry.setLabelId(29);
		
		// Fahrenheit uses Sylk unit 1 with a ±9 offset limit; any other unit uses unit 4 with ±5.
		if (tempParam.getTemperatureUnit().equals(BParameterTempUnitsEnum.fahrenheit))
		{
			table_1_3_Entry.setSylkUnitIndex(1);
		}
		else
		{
			table_1_3_Entry.setSylkUnitIndex(4);
		}
		
		table_1_3_Entry.setDisplayUnitIndex(129);
		table_1_3_Entry.setVisibility(1);
		table_1_3_Entry.setEditable(true);
		
		float steps = 1.0f;
		
		if (tr4xConfig.getNumberOfDecimals().equals(BTR4XParameterDecimalsEnum.one))
		{
			steps = 0.5f;
		}
		
		if (tempParam.getTemperatureUnit().equals(BParameterTempUnitsEnum.fahrenheit))
		{
			BTR4XTable_3_14_Entry limit = new BTR4XTable_3_14_Entry();
			limit.setLowLimitValue(-9.0f);
			limit.setHighLimitValue(9.0f);
			
			table_1_3_Entry.setLimitsIndex(addRowToParamLimit(sylkDeviceStore, limit));
		}
		else
		{
			BTR4XTable_3_14_Entry limit = new BTR4XTable_3_14_Entry();
			limit.setLowLimitValue(-5.0f);
			limit.setHighLimitValue(5.0f);
			
			table_1_3_Entry.setLimitsIndex(addRowToParamLimit(sylkDeviceStore, limit));
		}
		
		table_1_3_Entry.setSteps(addSteps(sylkDeviceStore, steps));
		
		table_1_3_Entry.setViewFormat(addViewFormat(sylkDeviceStore, 4, tr4xConfig.getNumberOfDecimals().getOrdinal()));
		table_1_3_Entry.setValueType(0);
		
		int index = getParamTblIndex();
		table_1_3.add("row"  + index, table_1_3_Entry);
	}
	
	/*
	 * add rows -> return row index for linking in corresponsding table
	 */
	private int addRowToParamLimit(BSylkDeviceStore sylkDeviceStore, BTR4XTable_3_14_Entry limit)
	{
		BSylkDeviceTableData paramLimitTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_14");

		BTR4XTable_3_14_Entry[] itemEntry = (BTR4XTable_3_14_Entry[])paramLimitTbl.getChildren(BTR4XTable_3_14_Entry.class);
		
		for (int i = 0; i < itemEntry.length; i++)
		{
			BTR4XTable_3_14_Entry item = (BTR4XTable_3_14_Entry)paramLimitTbl.get("row" + i);
			
			if (Float.compare(limit.getLowLimit(), item.getLowLimit()) == 0 && Float.compare(limit.getHighLimit(), item.getHighLimit()) == 0) 
			{
				return i;
			}
		}
		
		int limitIndex = tr42IndexHolder.getParamLimitIndexInc();
		paramLimitTbl.add("row" + limitIndex, limit);
		
		return limitIndex;
	}
	
	/**
	 * Deduplicates step rows on the step code only; slow and fast slew are always written equal to
	 * it here, so matching on step is enough. Like the limit lookup, it assumes rows are "row0" to
	 * "rowN-1".
	 */
	private int addSteps(BSylkDeviceStore sylkDeviceStore, float incDec)
	{
		int incDecNum  = getStepIndex(incDec);
		
		BSylkDeviceTableData stepsTbls = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_17");
		
		BTR4XTable_3_17_Entry[] itemEntry = (BTR4XTable_3_17_Entry[])stepsTbls.getChildren(BTR4XTable_3_17_Entry.class);
		
		for (int i = 0; i < itemEntry.length; i++)
		{
			BTR4XTable_3_17_Entry item = (BTR4XTable_3_17_Entry)stepsTbls.get("row" + i);
			
			if (incDecNum == item.getStep())
			{
				return i;
			}
		}

		BTR4XTable_3_17_Entry steps = new BTR4XTable_3_17_Entry();
		steps.setStep(incDecNum);
		steps.setSlowSlewStep(incDecNum);
		steps.setFastSlewStep(incDecNum);
		
		int index = getStepTblIndex();
		stepsTbls.add("row" + index, steps);

		return index;
	}
	
	/**
	 * Maps an increment to its step code by exact float match: 0.001→0, 0.01→1, 0.1→2, 0.5→3,
	 * 1.0→4, 5→5, 10→6, 60→7, 100→8, 1000→9, 10000→10. Any other value, including a computed one
	 * that is merely close, falls back to 4, the same code as 1.0.
	 */
	private int getStepIndex(float i)
	{
		int returnInt = 4;
		
		if (Float.compare(i, 0.001f) == 0)
		{
			returnInt = 0;
		}
		else if	(Float.compare(i, 0.01f) == 0)
		{
			returnInt = 1;
		}
		else if	(Float.compare(i, 0.1f) == 0)
		{
			returnInt = 2;
		}
		else if	(Float.compare(i, 0.5f) == 0)
		{
			returnInt = 3;
		}
		else if	(Float.compare(i, 1.0f) == 0)
		{
			returnInt = 4;
		}
		else if	(Float.compare(i, 5.0f) == 0)
		{
			returnInt = 5;
		}
		else if	(Float.compare(i, 10.0f) == 0)
		{
			returnInt = 6;
		}
		else if	(Float.compare(i, 60.0f) == 0)
		{
			returnInt = 7;
		}
		else if	(Float.compare(i, 100.0f) == 0)
		{
			returnInt = 8;
		}
		else if	(Float.compare(i, 1000.0f) == 0)
		{
			returnInt = 9;
		}
		else if	(Float.compare(i, 10000.0f) == 0)
		{
			returnInt = 10;
		}
		
		return returnInt;
	}
}
