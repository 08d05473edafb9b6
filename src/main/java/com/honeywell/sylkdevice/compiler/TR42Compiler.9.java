package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_5_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_2_0_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_14_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_8_Entry;
import com.honeywell.sylkdevice.configuration.BCO2Param;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTR42NWSetpointAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.enums.BTR42IncrementDecrementValueEnum;
import com.honeywell.sylkdevice.enums.BTr42SetptTypeEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.baja.sys.BEnum;

public class TR42Compiler extends TR40Compiler {

    protected BTR42PVIDHolder pvidHolder;
    private TR42IndexHolder tr42IndexHolder;
    private BGroupIDGenerator groupIDGenerator;
    private int changeableCfgPvid;
    protected BISylkContainer sylkContainer;

    private void addTempSetPointParam(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore,
                                      BNetworkSetpointParam nNetworkSetpointParam) {
        BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
        BTR42NWSetpointAdditionalConfig nTr4xConfig = nNetworkSetpointParam.getTR4XConfig();

        param.setLabelId(47); // Temp SetPt

        BTr42SetptTypeEnum enumItem = (BTr42SetptTypeEnum) nTr4xConfig.getSetpointType();
        int sylkUnit = 0;

        // sylk unit depends on wiresheet unit and on absolute / relative setpoint type
        if (nTr4xConfig.getWiresheetUnit().equals(BParameterTempUnitsEnum.fahrenheit)) {
            if (enumItem.equals(BTr42SetptTypeEnum.relative)) {
                sylkUnit = 1;
            } else {
                sylkUnit = 0;
            }
        } else {
            if (enumItem.equals(BTr42SetptTypeEnum.relative)) {
                sylkUnit = 4;
            } else {
                sylkUnit = 3;
            }
        }
        param.setSylkUnitIndex(sylkUnit);

        int displayUnit = 128;

        // Display unit is 129 for relative setpoints and 128 for every other setpoint type.
        if (enumItem.equals(BTr42SetptTypeEnum.relative)) {
            displayUnit = 129;
        }

        param.setDisplayUnitIndex(displayUnit);

        int isViewable = 0;
        // Any permission ordinal above zero marks the value as viewable (1); ordinal 0 stays 0.
        if (nNetworkSetpointParam.getParamPermissions().getOrdinal() > 0) {
            isViewable = 1;
        }

        float steps = 1.0f;

        // Only point_five gives a 0.5 step; every other increment setting uses 1.0.
        if (nTr4xConfig.getIncrementDecrement().equals(BTR42IncrementDecrementValueEnum.point_five)) {
            steps = 0.5f;
        }

        // With null allowed, the parameter accepts an invalid value and also allows rotation.
        if (nNetworkSetpointParam.getAllowNullValue()) {
            param.setAllowInvalidValue(true);
            param.setAllowRotation(true);
        }

        param.setIconId(17); // Temp SetPt icon

        int stepIndex = addSteps(sylkDeviceStore, steps);
        param.setSteps(stepIndex);

        // view format
        int viewFrmtIndex = addViewFormat(sylkDeviceStore, 3, nTr4xConfig.getNumberOfDecimals().getOrdinal());

        param.setViewFormat(viewFrmtIndex);
        param.setValueType(2);
        // Runs before this parameter's own row is added, so the setpoint type row and its
        // changeable-config row come first in their tables.
        param.setDataType(
                addSetpointTypeParameter(sylkDevice, sylkDeviceStore, nTr4xConfig.getDisplayType(), nNetworkSetpointParam));

        BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TABLE_1_3");

        // entry to tbl 3_14
        BTR4XTable_3_14_Entry limit = new BTR4XTable_3_14_Entry();
        int tempLowLimitPvid = getSylkPVID(nTr4xConfig, BTR42NWSetpointAdditionalConfig.lowLimit);
        int tempHiLimitPvid = getSylkPVID(nTr4xConfig, BTR42NWSetpointAdditionalConfig.highLimit);

        pvidHolder.setTempLowLimitSylkPvid(tempLowLimitPvid);
        pvidHolder.setTempHiLimitSylkPvid(tempHiLimitPvid);
        // Limit rows reference the low/high limit PVIDs when limits are editable, so the device
        // reads them at run time; otherwise the configured values are fixed into the row.
        if(sylkContainer.isTR42ParamLimitsEditable()){
            limit.setLowLimitPVID(tempLowLimitPvid);
            limit.setHighLimitPVID(tempHiLimitPvid);
        }
        else{
            limit.setLowLimitValue(nTr4xConfig.getLowLimit());
            limit.setHighLimitValue(nTr4xConfig.getHighLimit());
        }
        BSylkDeviceTableData paramLimit = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3"))
                .getFileData().get("TABLE_3_14");

        // The limit index is taken and incremented before the row is added, so the same number
        // names the TABLE_3_14 row and is stored in the parameter's limits index.
        int limitIndex = tr42IndexHolder.getParamLimitIndexInc();

        paramLimit.add("row" + limitIndex, limit);

        param.setLimitsIndex(limitIndex);

        if(sylkContainer.isTR42ParamLimitsEditable()){
            // Must run after the limit PVIDs are stored in pvidHolder above, because the new limit
            // rows read them back from there for their own PVIDs and cross bounds.
            addLowAndHighLimitParam(sylkDeviceStore, nNetworkSetpointParam, sylkUnit, displayUnit, stepIndex, viewFrmtIndex);
        }

        // Each changeable-config PVID is taken and then incremented, so visibility, setpoint type
        // and temperature view each get their own consecutive number.
        int viewTempSetPointPvid = changeableCfgPvid++;

        pvidHolder.setViewTempSetPointSylkPvid(viewTempSetPointPvid);

        int viewTempSetPointHostPvid =
                getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());

        pvidHolder.setViewTempSetPointHostPvid(viewTempSetPointHostPvid);
        param.setVisibility(viewTempSetPointPvid);
        param.setEditable(true);

        int sylkPVID = nNetworkSetpointParam.getSylkPVID(BSylkInputOutputParam.OUT);

        pvidHolder.setTempSetPointSylkPvid(sylkPVID);
        param.setPvid(sylkPVID);

        int index = getParamTblIndex();
        // The row key is "row" plus the next param table index, so the order of rows follows the
        // order of the calls.
        paramTbl.add("row" + index, param);

        BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("SEND_TABLE");

        int hostPvid = nNetworkSetpointParam.getHostPVID(BSylkInputOutputParam.OUT);
        // The device setpoint PVID is linked to the host PVID through the send table.
        addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, hostPvid, 2);

        // viewRow
        BTR4XTable_1_3_Entry viewParam = addViewParams(sylkDeviceStore, 36, viewTempSetPointPvid);

        paramTbl.add("row" + getParamTblIndex(), viewParam);

        // The changeable-config row is added in the same order that the changeableCfgPvid values
        // were taken, so its position lines up with the visibility PVID from above.
        addRowToWMChangeableCfgTbl(sylkDeviceStore, isViewable);

        // A copy is passed so the contractor row's changes to icon and visibility leave the row
        // already added for this parameter as it was.
        addTempstptParamForContractor(paramTbl, (BTR4XTable_1_3_Entry)param.newCopy());
    }

    /**
     * It adds a new row to paramTbl for Temp SetPt for Contractor menu
     *
     * @param paramTbl       paramtbl table that needs to get a new row
     * @param tempstptParam
     */
    private void addTempstptParamForContractor(BSylkDeviceTableData paramTbl,
                                             BTR4XTable_1_3_Entry tempstptParam) {
        // Icon 255 and a fixed visibility of 1 mark this as the contractor-menu copy of the
        // setpoint row.
        tempstptParam.setIconId(255);
        tempstptParam.setVisibility(1);
        int index = getParamTblIndex();
        // This row's index is stored so other code can find the contractor row.
        pvidHolder.setContractorTempstptParamIndex(index);

        paramTbl.add("row" + index, tempstptParam);

    }

    /**
     * Adds the setpoint type enum parameter and returns its PVID, which the caller puts in its
     * data type field.
     */
    private int addSetpointTypeParameter(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore,
                                         BEnum setPointType, BNetworkSetpointParam networkSetpointParam) {
        BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
        int tempSetPointTypePvid = changeableCfgPvid++;
        pvidHolder.setTempSetPointTypeSylkPvid(tempSetPointTypePvid);
        int tempSetPointTypeHostPvid =
                getHostPVID(sylkContainer, networkSetpointParam.getTR4XConfig(), sylkDevice.getName());
        pvidHolder.setTempSetPointTypeHostPvid(tempSetPointTypeHostPvid);
        param.setPvid(tempSetPointTypePvid);
        param.setLabelId(31);

        // Position in this array becomes the enum value: 0 uses label 33 and 1 uses label 32.
        int [] labels = {33, 32};

        List<BTR4XTable_3_8_Entry> enumItemList = new ArrayList<>();

        for (int i=0; i<labels.length; i++) {
            BTR4XTable_3_8_Entry enumItem = new BTR4XTable_3_8_Entry();
            enumItem.setEnumerationValue(i);
            enumItem.setObjectType(1);
            enumItem.setObjectParameter(labels[i]);
            enumItemList.add(enumItem);
        }

        param.setVisibility(1);
        param.setEditable(true);
        param.setAllowRotation(true);

        param.setSteps(pvidHolder.getEnumParamStepsTblIndex());

        param.setValueType(3);

        // The current setpoint type ordinal is passed as the selected enum value.
        param.setDataType(addEnumeration(sylkDeviceStore, enumItemList, setPointType.getOrdinal()));

        BSylkDeviceTableData paramTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TABLE_1_3");
        int paramIndex = getParamTblIndex();

        paramTbl.add("row" + paramIndex, param);

        // The changeable-config row holds the setpoint type ordinal, not a viewable flag.
        addRowToWMChangeableCfgTbl(sylkDeviceStore, setPointType.getOrdinal());
        return tempSetPointTypePvid;
    }

    /**
     * If parameter limits are editable, two new parameters with
     * editable limits are added to the param table
     *
     * @param sylkDeviceStore
     * @param nNetworkSetpointParam
     * @param sylkUnit
     * @param displayUnit
     * @param stepIndex
     * @param viewFrmIndex
     */
    private void addLowAndHighLimitParam(BSylkDeviceStore sylkDeviceStore,
                                         BNetworkSetpointParam nNetworkSetpointParam, int sylkUnit,
                                         int displayUnit, int stepIndex, int viewFrmIndex) {

        BTR4XTable_3_14_Entry lowlimit = new BTR4XTable_3_14_Entry(); // lowLimit
        BTR4XTable_3_14_Entry highlimit = new BTR4XTable_3_14_Entry(); // highLimit

        BTR42NWSetpointAdditionalConfig nTr4xConfig = nNetworkSetpointParam.getTR4XConfig();

        BTr42SetptTypeEnum enumItem = (BTr42SetptTypeEnum) nTr4xConfig.getSetpointType();
        BParameterTempUnitsEnum sylkUnitEnum = (BParameterTempUnitsEnum) nTr4xConfig.getWiresheetUnit();

        // Default bounds: absolute is 50..149 F or 10..65 C, and relative is -9..9 F or -5..5 C.
        if (enumItem.equals(BTr42SetptTypeEnum.absolute)) {
            if (sylkUnitEnum.equals(BParameterTempUnitsEnum.fahrenheit)) {
                lowlimit.setLowLimitValue(50.0f);
                highlimit.setHighLimitValue(149.0f);
            } else {
                lowlimit.setLowLimitValue(10.0f);
                highlimit.setHighLimitValue(65.0f);
            }
        } else {
            if (sylkUnitEnum.equals(BParameterTempUnitsEnum.fahrenheit)) {
                lowlimit.setLowLimitValue(-9.0f);
                highlimit.setHighLimitValue(9.0f);
            } else {
                lowlimit.setLowLimitValue(-5.0f);
                highlimit.setHighLimitValue(5.0f);
            }
        }

        // cross relation: each limit is bounded by the other limit's PVID
        lowlimit.setHighLimitPVID(pvidHolder.getTempHiLimitSylkPvid());
        highlimit.setLowLimitPVID(pvidHolder.getTempLowLimitSylkPvid());

        // create Low and High limit parameters
        BTR4XTable_1_3_Entry nLowLimitParam = new BTR4XTable_1_3_Entry();
        BTR4XTable_1_3_Entry nHighLimitParam = new BTR4XTable_1_3_Entry();

        BSylkDeviceTableData paramLimit = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection3"))
                .getFileData().get("TABLE_3_14");
        BSylkDeviceTableData paramTable =(BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TABLE_1_3");

        // low limit params
        nLowLimitParam.setPvid(pvidHolder.getTempLowLimitSylkPvid());
        nLowLimitParam.setLabelId(35); // Temp SetPt Low

        // Low and high each take their own limit index, one after the other, so low always gets
        // the lower index.
        int limitIndex = tr42IndexHolder.getParamLimitIndexInc();
        paramLimit.add("row" + limitIndex, lowlimit);

        nLowLimitParam.setLimitsIndex(limitIndex);
        nLowLimitParam.setSylkUnitIndex(sylkUnit);
        nLowLimitParam.setDisplayUnitIndex(displayUnit);

        nLowLimitParam.setValueType(0);
        nLowLimitParam.setVisibility(1);
        nLowLimitParam.setEditable(true);
        nLowLimitParam.setSteps(stepIndex);
        nLowLimitParam.setViewFormat(viewFrmIndex);

        // add nLowLimitParam to param table
        paramTable.add("row" + getParamTblIndex(), nLowLimitParam);

        // High limit params
        nHighLimitParam.setPvid(pvidHolder.getTempHiLimitSylkPvid());
        nHighLimitParam.setLabelId(34); // Temp SetPt High
        limitIndex = tr42IndexHolder.getParamLimitIndexInc();
        paramLimit.add("row" + limitIndex, highlimit);

        nHighLimitParam.setLimitsIndex(limitIndex);
        nHighLimitParam.setSylkUnitIndex(sylkUnit);
        nHighLimitParam.setDisplayUnitIndex(displayUnit);
        nHighLimitParam.setVisibility(1);
        nHighLimitParam.setEditable(true);
        nHighLimitParam.setSteps(stepIndex);
        nHighLimitParam.setViewFormat(viewFrmIndex);
        nHighLimitParam.setValueType(0);

        // add nHighLimit to paramTable
        paramTable.add("row" + getParamTblIndex(), nHighLimitParam);
    }

    /**
     * Only temperature, humidity and CO2 parameters are handled; other parameter types are skipped
     * without notice.
     */
    private void addTR42XSensorParameters(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore,
                                          List<BSylkParam> sylkParams) {
        // sensors
        for (Iterator<BSylkParam> iterator = sylkParams.iterator(); iterator.hasNext(); ) {
            BSylkParam sylkParam = iterator.next();
            if (sylkParam instanceof BTemperatureParam) {
                BTemperatureParam temperatureParam = (BTemperatureParam) sylkParam;
                addTemperatureParam(sylkDevice, sylkDeviceStore, temperatureParam);
            }
            else if (sylkParam instanceof BHumidityParam) {
                BHumidityParam humidityParam = (BHumidityParam) sylkParam;
                addHumidityParam(sylkDevice, sylkDeviceStore, humidityParam);
            }
            else if (sylkParam instanceof BCO2Param) {
                BCO2Param co2Param = (BCO2Param) sylkParam;
                addCo2Param(sylkDevice, sylkDeviceStore, co2Param);
            }
        }
    }

    private void addTemperatureParam(BSylkDevice sylkDevice, BSylkDeviceStore sylkDeviceStore,
                                     BTemperatureParam temperatureParam) {

        BSylkDeviceTableData sendTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("SEND_TABLE");

        BTR4XTempParamAdditionalConfig temperatureTr4xConfig = temperatureParam.getTR4XConfig();

        BTR4XTable_1_3_Entry param = new BTR4XTable_1_3_Entry();
        int sylkPVID = temperatureParam.getSylkPVID(BSylkOutputParam.OUT);

        param.setPvid(sylkPVID);
        param.setLabelId(5);

        // Temperature unit ordinal 0 maps to Sylk unit 2 and every other ordinal maps to 5.
        if (temperatureParam.getTemperatureUnit().getOrdinal() == 0) {
            param.setSylkUnitIndex(2);
        } else {
            param.setSylkUnitIndex(5);
        }

        param.setDisplayUnitIndex(130);

        int isViewable = 0;
        if (temperatureParam.getParamPermissions().getOrdinal() > 0) {
            isViewable = 1;
        }

        int viewTempPvid = changeableCfgPvid++;
        pvidHolder.setViewTempSylkPvid(viewTempPvid);

        int viewTempHostPvid =
                getHostPVID(sylkContainer, sylkDevice, sylkDevice.getName());

        pvidHolder.setViewTempHostPvid(viewTempHostPvid);
        param.setVisibility(viewTempPvid);

        int numberOfDecimals = temperatureTr4xConfig.getNumberOfDecimals().getOrdinal();

        param.setIconId(16);
        // Step index 255 is used for this read-only sensor value, not an entry added with
        // addSteps.
        param.setSteps(255);
        param.setViewFormat(addViewFormat(sylkDeviceStore, 3, numberOfDecimals));
        param.setValueType(0);

        BSylkDeviceTableData table_1_3 = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TABLE_1_3");

        int index = getParamTblIndex();

        table_1_3.add("row" + index, param);

        int value =
                temperatureParam.getHostPVID(BSylkOutputParam.OUT);

        addRowToSendTable(groupIDGenerator, sendTable, sylkPVID, value, 0);

        BSylkDeviceTableData sensorConfigTable = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TABLE_1_5");

        // The sensor config and sensor offset tables are expected to already have row0; this
        // method updates those rows and adds no new ones.
        BTR4XTable_1_5_Entry sensorCfg = (BTR4XTable_1_5_Entry) sensorConfigTable.get("row0");

        // Must use the index that was just given to the temperature row, so the sensor config
        // points at that row.
        sensorCfg.setParameterId(index);

        BSylkDeviceTableData sensorOffsetTbl = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection2"))
                .getFileData().get("TABLE_2_0");

        BTR4XTable_2_0_Entry sensorOffset = (BTR4XTable_2_0_Entry) sensorOffsetTbl.get("row0");

        sensorOffset.setSensorOffset(temperatureTr4xConfig.getDefaultSensorOffsetValue());

        addTempSensorOffsetParam(sylkDeviceStore, temperatureParam);

        // view Temp
        BTR4XTable_1_3_Entry viewParam = addViewParams(sylkDeviceStore, 40, viewTempPvid);

        // The view row is added after the offset parameter rows, so its index comes after theirs.
        table_1_3.add("row" + getParamTblIndex(), viewParam);

        addRowToWMChangeableCfgTbl(sylkDeviceStore, isViewable);

        addTemperatureParamForContractor(table_1_3, (BTR4XTable_1_3_Entry)param.newCopy());
    }

}
