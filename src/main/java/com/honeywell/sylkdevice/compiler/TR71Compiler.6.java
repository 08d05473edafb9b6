package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_8_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_9_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_6_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_7_Entry_ForParameters;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_8_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_9_Entry;
import com.honeywell.sylkdevice.configuration.BBypassTimeParam;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkSensorParam;
import com.honeywell.sylkdevice.configuration.BSystemCommand;
import com.honeywell.sylkdevice.configuration.BSystemStatus;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BValueFromControllerParam;
import com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BEnumRange;

public class TR71Compiler extends SylkDeviceFWDownloadSupportCompiler
{
	protected int enumTblIndex; 
	protected int enumItemTblIndex; 
	protected int setpointIndex;
	protected int wmCnfgChangeableTableIndex; 
	
	protected BGroupIDGenerator groupIDGenerator;
	
	private Map<Integer,Float> wmSetpointsTableMap = null;	

private void handleTemperatureParam(BSylkDeviceStore sylkDeviceStore, BSylkParam param)
{
	//Get the TR7X_TABLE_6
	BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);	
	// Only temperature parameters change units and the temperature sensor offset; the config table
	// is still fetched for all parameters.
	if(param instanceof BTemperatureParam)
	{
		//Set WMConfigTable's temperature units 
		BParameterTempUnitsEnum tempUnits = (BParameterTempUnitsEnum)((BTemperatureParam)param).getTemperatureUnit();
		wmConfigToolEntry.setTemperatureUnitsDegC(tempUnits);	
       
		//set temperature sensor offset in TR7X_TABLE_9 
		BTemperatureParam tempParam = (BTemperatureParam)param;
		BTR7XTable_9_Entry sensorOffsetsTable = getSensorOffsetsTable(sylkDeviceStore);
       sensorOffsetsTable.setTemperatureSensorOffset(tempParam.getTR7XConfig().getDefaultSensorOffsetValue());    
    }
	
	
}
private boolean isSystemCommandOrStatus(BSylkParam param) {
   return (param instanceof BSystemStatus) || (param instanceof BSystemCommand);
}

private boolean isFanCommandOrBypassTime(BSylkParam param) {
   return (param instanceof BFanCommand) || (param instanceof BBypassTimeParam);
}

private boolean isOccupancyCommandOrStatus(BSylkParam param) {
   return  (param instanceof BOccupancyOverrideCommand) || (param instanceof BOccupancyStatus);
}

/**
 * Returns -1 for parameter types that have no Sylk PVID here, and, as a side effect, registers
 * send table rows for the matched type.
 */
private int getSylkPVID(
   BSylkDeviceTableData sendTable, BSylkParam param, BISylkContainer sylkContainer, BSylkDevice sylkDevice) {
   int sylkPVID = -1;
   if (param instanceof BSylkInputParam) {
      sylkPVID = param.getSylkPVID(BSylkInputParam.in);
	  int hostPVID = getHostPVID(param, BSylkInputParam.in);
	  boolean flag = sylkContainer.isCustomDefinedSendIntervalEnabled();
      // With custom intervals the parameter's poll interval and send delta are used; otherwise a
      // fixed rate of 1 is passed.
      if(flag){
		   sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID,param.getPollInterval(),((BSylkInputParam)param).getSenDelta()); 
      }else{
		   sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID, 1);
      }
   }
   else if (param instanceof BValueFromWallModuleParam) 
   {
      sylkPVID = param.getSylkPVID(BSylkOutputParam.OUT);
      // The last argument differs by type: 1 for wall module values, 2 for input/output and sensor
      // offsets, 0 for sensors.
      addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkOutputParam.OUT), 1);
      BValueFromWallModuleParam valueFromWallModuleParam = (BValueFromWallModuleParam)param;
      addRowToWMSetPointsMap(param, valueFromWallModuleParam.getEnumerated() ? valueFromWallModuleParam.getDefaultEnumValue().getOrdinal(): valueFromWallModuleParam.getDefaultValue());
   } 
   else if (param instanceof BSylkInputOutputParam) 
   {
      sylkPVID = param.getSylkPVID(BSylkInputOutputParam.OUT);
	  // The host PVID comes from the input slot while the Sylk PVID comes from the output slot,
	  // pairing what the host sends with what the device reports.
	  int hostPVID = getHostPVID(param, BSylkInputParam.in);
	  addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkInputOutputParam.OUT), 2);
	 
      boolean flag = sylkContainer.isCustomDefinedSendIntervalEnabled();
      if(flag){
		   // Input/output parameters register with a send delta of zero, so only the interval
		   // drives sending.
		   sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID, param.getPollInterval(), 0.0);
      }else{
		  sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID, 2);     
      }
   }
   else if (param instanceof BSensorOffsetParam) 
   {
      sylkPVID = handleSensorOffsetParam(sendTable, param, sylkContainer, sylkDevice);
   } else if (param instanceof BSylkSensorParam)
   {
     sylkPVID = param.getSylkPVID(BSylkOutputParam.OUT);
     addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSylkOutputParam.OUT), 0);
   }
   
   return sylkPVID;

}

private int handleSensorOffsetParam(
   BSylkDeviceTableData sendTable, BSylkParam param, BISylkContainer sylkContainer, BSylkDevice sylkDevice) {
   int sylkPVID = param.getSylkPVID(BSensorOffsetParam.defaultValue); 
   // Without PVID write support, the offset PVID is still returned but no send rows are added.
   if (sylkContainer.isPVIDValueWriteSupported()) {
	  int hostPVID = getHostPVID(param, BSensorOffsetParam.defaultValue);
      addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, param.getHostPVID(BSensorOffsetParam.defaultValue), 2);
      boolean flag = sylkContainer.isCustomDefinedSendIntervalEnabled();
      if(flag){
		 sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID, param.getPollInterval(), 0.0);
      }else{
		  sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPVID ,sylkPVID, 2);
      }
    }
   return sylkPVID;
}


protected void addToWMChangableConfigTable(BSylkDeviceStore sylkDeviceStore, boolean viewPermission, int paramIndex){
   	// Each table row holds eight permission flags, so parameter index 0 to 7 fills row 1, 8 to 15
   	// row 2, and so on; e.g. index 10 sets Parameter3 of row 2.
   	int var = paramIndex % 8;
   	// The row counter only advances on the first slot of each group of eight, so parameter indices
   	// must arrive in ascending order starting at a multiple of eight, or flags land in the wrong
   	// row.
   	if(var == 0) {
   		wmCnfgChangeableTableIndex++;
   	}
   //Get the TR7X_TABLE_7 and Set the wmChangeableConfigTable 		
    BTR7XTable_7_Entry_ForParameters wmChangeableCfgTblForParametersEntry = getWMChangeableConfigTableForParameters(sylkDeviceStore, wmCnfgChangeableTableIndex);
    switch (var) {
	    case 0: 
	    	wmChangeableCfgTblForParametersEntry.setParameter1(viewPermission);
			break;
		case 1:
			wmChangeableCfgTblForParametersEntry.setParameter2(viewPermission);
			break;
		case 2:
			wmChangeableCfgTblForParametersEntry.setParameter3(viewPermission);
			break;
		case 3:
			wmChangeableCfgTblForParametersEntry.setParameter4(viewPermission);
			break;	
		case 4:
			wmChangeableCfgTblForParametersEntry.setParameter5(viewPermission);
			break;
		case 5:
			wmChangeableCfgTblForParametersEntry.setParameter6(viewPermission);
			break;	
		case 6:
			wmChangeableCfgTblForParametersEntry.setParameter7(viewPermission);
			break;	
		case 7:
			wmChangeableCfgTblForParametersEntry.setParameter8(viewPermission);
			break;		
    }
}
/**
 * Only network setpoints and wall module values can allow an invalid value; other types leave the
 * flag unset.
 */
private void addAllowNullValues(
    BSylkParam sylkParam, BTR7XTable_2_1_Entry parameterEntry) {
	
	if (sylkParam instanceof BNetworkSetpointParam) {
	      BNetworkSetpointParam ns = (BNetworkSetpointParam)sylkParam;
	      parameterEntry.setEnableInvalid(ns.getAllowNullValue());
	   }
	else if (sylkParam instanceof BValueFromWallModuleParam) {
	      BValueFromWallModuleParam vw = (BValueFromWallModuleParam)sylkParam;
	      parameterEntry.setEnableInvalid(vw.getAllowNullValue());
	   } 
  }

private void addDecimals(
    BSylkParam sylkParam, BTR7XTable_2_1_Entry parameterEntry) {
	
	// Types not listed keep DEFAULT, which sets neither decimal flag.
	BParameterDecimalsEnum numOfDecimalsEnum = BParameterDecimalsEnum.DEFAULT;
	if (sylkParam instanceof BSensorOffsetParam) {
		BSensorOffsetParam so = (BSensorOffsetParam)sylkParam;
		numOfDecimalsEnum = (BParameterDecimalsEnum)so.getNumberOfDecimals();		
	}
	else if (sylkParam instanceof BNetworkSetpointParam) {
	      BNetworkSetpointParam ns = (BNetworkSetpointParam)sylkParam;
	      numOfDecimalsEnum = (BParameterDecimalsEnum)ns.getTR7XConfig().getNumberOfDecimals();
	    } 
	else if (sylkParam instanceof BTimeFieldParam) {
	      BTimeFieldParam tf = (BTimeFieldParam)sylkParam;
	      numOfDecimalsEnum = (BParameterDecimalsEnum)tf.getNumberOfDecimals();
	} 
	else if (sylkParam instanceof BHumidityParam) {
	      BHumidityParam hm = (BHumidityParam)sylkParam;
	      numOfDecimalsEnum = (BParameterDecimalsEnum)hm.getTR7XConfig().getNumberOfDecimals();
	} 
	else if (sylkParam instanceof BTemperatureParam) {
	      BTemperatureParam tm = (BTemperatureParam)sylkParam;
	      numOfDecimalsEnum = (BParameterDecimalsEnum)tm.getTR7XConfig().getNumberOfDecimals();
	} 
	else if (sylkParam instanceof BValueFromWallModuleParam) {
      BValueFromWallModuleParam vw = (BValueFromWallModuleParam)sylkParam;
      numOfDecimalsEnum = (BParameterDecimalsEnum)vw.getNumberOfDecimals();
	}
	else if (sylkParam instanceof BValueFromControllerParam) {
      BValueFromControllerParam vw = (BValueFromControllerParam)sylkParam;
      numOfDecimalsEnum = (BParameterDecimalsEnum)vw.getNumberOfDecimals();
	} 
	// Only one or two decimals set a flag; any other value leaves both clear.
	if(numOfDecimalsEnum.equals(BParameterDecimalsEnum.one)){
		parameterEntry.setDecimal1(true);
	}else if(numOfDecimalsEnum.equals(BParameterDecimalsEnum.two)){
		parameterEntry.setDecimal2(true);
	} 
}

/**
 * Enumerated wall module values pass their default ordinal as the setpoint value.
 */
private void addRowToWMSetPointsMap(BSylkParam sylkParam, float value) {
   int pvid = -1;
   if (sylkParam instanceof BSylkInputOutputParam) {
      pvid = sylkParam.getSylkPVID(BSylkInputOutputParam.OUT);
	} 
   else if (sylkParam instanceof BSylkOutputParam) {
        pvid = sylkParam.getSylkPVID(BSylkOutputParam.OUT);
	   }
   // Only parameters with an output PVID get a setpoint; a repeated PVID keeps the last value put.
   if (-1 != pvid) {
      wmSetpointsTableMap.put(pvid, value);
   } 
}

/**
 * Setpoint rows are written in ascending Sylk PVID order, not in the order parameters were
 * visited, because the map is re-sorted into a TreeMap first.
 */
private void createAndSortWMSetPointsTable(BSylkDeviceStore sylkDeviceStore) {
   BSylkDeviceTableData wmSetpointsTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection2")).getFileData().get("TR7X_TABLE_8");
   wmSetpointsTableMap = sortWMSetPointsTableMap(wmSetpointsTableMap);
   Iterator<Float> iterator = wmSetpointsTableMap.values().iterator();
   float value = Float.NaN;
   while(iterator.hasNext()) {
		value = iterator.next();
		BTR7XTable_8_Entry setpointEntry = new BTR7XTable_8_Entry();
		// NaN has no stored form here, so it is written as Float.MAX_VALUE.
		if(Float.isNaN(value)) {			
			value = Float.MAX_VALUE;
		}			
		setpointEntry.setSetpointValue(value);			
		// Row names continue from setpointIndex, so rows added by an earlier call are not
		// overwritten.
		wmSetpointsTable.add("row" + setpointIndex, setpointEntry);
		setpointIndex++;
   }	
}

private Map<Integer, Float> sortWMSetPointsTableMap(Map<Integer, Float> wmSetpointsTableMap2) {
	TreeMap<Integer, Float> sorted = new TreeMap<>();
    sorted.putAll(wmSetpointsTableMap2);
	return sorted;
}

private int compileParamEnums(BSylkDeviceStore sylkDeviceStore, BSylkParam param) {
   BEnumRange enumRange = getEnumRangeFromParameter(param);
   
   // Parameters that are not enum-capable have no range, and -1 tells the caller no enum table row
   // was made.
   if (enumRange == null) {
      return -1;
   }
   // Sorting first makes the label range ascend by ordinal, which the duplicate check and the
   // default position lookup both rely on.
   enumRange = getSortedEnumRange(enumRange);
   List<BTR7XTable_2_9_Entry> enumItemList = new ArrayList<>();
   int[] ordinals = enumRange.getOrdinals();
   for (int i = 0; i < ordinals.length; i++) 
   {
      BTR7XTable_2_9_Entry enumItem = new BTR7XTable_2_9_Entry();
      enumItem.setEnumLabel(SylkUtil.getEnumNameInSylkSupportedCharector(SlotPath.unescape(enumRange.getTag(ordinals[i]))));
      enumItem.setEnumValue(ordinals[i]);
      enumItemList.add(enumItem);
   }
   
   int defaultEnumOrdinal = getDefaultEnumFromParameter(param);
   return addEnumeration(
      sylkDeviceStore, enumItemList, (defaultEnumOrdinal == -1) ? ordinals[0] : defaultEnumOrdinal);
}

/**
 * A HashMap has no order, so the TreeMap gives ascending ordinals before the range is rebuilt;
 * e.g. ordinals 3, 1, 2 become 1, 2, 3 with their tags kept.
 */
private BEnumRange getSortedEnumRange(BEnumRange enumRange) {

	//Rebuild the range with its ordinals in ascending order
	
	Map<Integer, String> enumRangeMap = new HashMap<>();
	for (int i : enumRange.getOrdinals()) {
	    enumRangeMap.put(i, enumRange.get(i).getTag());
	}
	
	TreeMap<Integer, String> sorted = new TreeMap<>();
    sorted.putAll(enumRangeMap);
	
	Set<Integer> keySet = sorted.keySet();
	
	int[] ordinals = new int[keySet.size()];
	String[] tags = new String[keySet.size()];
	
	int i = 0;
	for (int ordinal : keySet) {
		ordinals[i] = ordinal;
		tags[i++] = sorted.get(ordinal);
	}

  return BEnumRange.make(ordinals, tags);
}

private boolean isEnumerated(BSylkParam param) {
   boolean isEnum = false;
   if (param instanceof BNetworkSetpointParam) 
   {
      BNetworkSetpointParam ns = (BNetworkSetpointParam)param;
      isEnum = ns.getTR7XConfig().getEnumerated();
   } else if (param instanceof BValueFromWallModuleParam) 
   {
      BValueFromWallModuleParam vw = (BValueFromWallModuleParam)param;
      isEnum = vw.getEnumerated();
   } else if (param instanceof BValueFromControllerParam) 
   {
      BValueFromControllerParam vc = (BValueFromControllerParam)param;
      isEnum = vc.getEnumerated();
   }
  
   
   return isEnum;
   
}

/**
 * Each enum-capable type reads the range facet of its enum definition; other types yield null.
 */
private BEnumRange getEnumRangeFromParameter(BSylkParam param) {
	BEnumRange range = null;
   	if (param instanceof BNetworkSetpointParam) 
		{
		BNetworkSetpointParam ns = (BNetworkSetpointParam)param;
		range = (BEnumRange)ns.getTR7XConfig().getEnumDefinition().getFacet("range");
		}
	else if (param instanceof BValueFromWallModuleParam) 
		{
		BValueFromWallModuleParam vw = (BValueFromWallModuleParam)param;
		range = (BEnumRange)vw.getEnumDefinition().getFacet("range");
		}
    else if (param instanceof BValueFromControllerParam) 
		{
		BValueFromControllerParam vc = (BValueFromControllerParam)param;
		range = (BEnumRange)vc.getEnumDefinition().getFacet("range");
		}
    else {
    return null;
   }
   return range;
}

/**
 * -1 means the type carries no default enum.
 */
private int getDefaultEnumFromParameter(BSylkParam param) {
   if (param instanceof BNetworkSetpointParam) 
   {
      BNetworkSetpointParam ns = (BNetworkSetpointParam)param;
      return ns.getTR7XConfig().getDefaultEnumValue().getOrdinal();
   } 
   else if (param instanceof BValueFromWallModuleParam) 
   {
      return ((BValueFromWallModuleParam)param).getDefaultEnumValue().getOrdinal();
   } 
   else if (param instanceof BValueFromControllerParam) 
   {
      return ((BValueFromControllerParam)param).getDefaultEnumValue().getOrdinal();
   }
   return -1;


}

private int addEnumeration(
	      BSylkDeviceStore sylkDeviceStore, List<BTR7XTable_2_9_Entry> enumItemList, int defaultEnum) {
	   
	   int index = -1;
	   BSylkDeviceTableData enumtbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection4")).getFileData().get("TR7X_TABLE_2_8");
	   
	   // Reusing an existing row means two parameters with identical enum lists share one set of
	   // labels in the item table.
	   int table2Point8EntryIndex = enumEntryIfAlreadyExist(sylkDeviceStore, enumtbl, enumItemList);
	   //Check if we receive same enum list to avoid redundancy 
	   if(-1 == table2Point8EntryIndex) 
	   {
	        BTR7XTable_2_8_Entry enumEntry = new BTR7XTable_2_8_Entry();
	        // Label indices are assigned before the items are added, so enumItemTblIndex must
	        // still point at the first free slot here; the range covers size entries, e.g. start 5
	        // with 3 items ends at 7.
	        enumEntry.setStartEnumLabelIndex(enumItemTblIndex);    
	        enumEntry.setEndEnumLabelIndex(enumItemTblIndex + enumItemList.size() - 1);   
	        enumEntry.setDefaultEnumLabelIndex(addEnumerationItems(sylkDeviceStore, enumItemList, defaultEnum));
	        // The returned index is the row number in the enum table, taken before the counter
	        // advances, so row names stay dense and in order.
	        index = enumTblIndex;
	      	enumTblIndex++;
	        enumtbl.add(("row" + index), enumEntry);	     	  
	   } 
	   else {
		 
		 BTR7XTable_2_8_Entry table2Point8Entry = (BTR7XTable_2_8_Entry)enumtbl.get(("row" + table2Point8EntryIndex));
		  
		 // The check compares the stored default label index with the default ordinal; when they
		 // differ, a new row reuses the same label range with its own default, so the labels are
		 // not stored twice.
		 if (table2Point8Entry.getDefaultEnumLabelIndex() != defaultEnum) 
	      {
	         BTR7XTable_2_8_Entry enumEntry = new BTR7XTable_2_8_Entry();
	         enumEntry.setStartEnumLabelIndex(table2Point8Entry.getStartEnumLabelIndex());
	         enumEntry.setEndEnumLabelIndex(table2Point8Entry.getEndEnumLabelIndex());
	         // The default index is the start of the shared label range plus the default's
	         // position in the sorted list; e.g. start 10 and the default third in the list gives
	         // 12.
	         enumEntry.setDefaultEnumLabelIndex(enumEntry.getStartEnumLabelIndex() + 
	            findDefaultOrdinalIndex(enumItemList, defaultEnum));
	      	
	         // add as any other new entry only
	         index = enumTblIndex;
	         enumTblIndex++;
	         enumtbl.add(("row" + index), enumEntry);
	      } 
		 else {
	         index = table2Point8EntryIndex;
	      }
	   }
	   return index;
}}
