package com.honeywell.sylkdevice.compiler;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_14_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_1_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_5_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_6_Entry;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BFanCommandValues;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyValues;
import com.honeywell.sylkdevice.configuration.BPasswordConfig;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSystemCommand;
import com.honeywell.sylkdevice.configuration.BSystemCommandValues;
import com.honeywell.sylkdevice.configuration.BSystemStatus;
import com.honeywell.sylkdevice.configuration.BSystemStatusValues;
import com.honeywell.sylkdevice.enums.BContractorModePasswordEnableEnum;
import com.honeywell.sylkdevice.enums.BScreenTypeEnum;
import com.honeywell.sylkdevice.enums.BSystemCommandEnum;
import com.honeywell.sylkdevice.enums.BSystemModeEnum;
import com.honeywell.sylkdevice.enums.BTimeDisplayFormatEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.TopAlertLabelValidator;
import java.util.List;

/**
 * Sylk Device Compiler for TR71 device. 
 *
 */
public class TR71Compiler extends SylkDeviceFWDownloadSupportCompiler {

    protected BGroupIDGenerator groupIDGenerator;

    /**
     * Validates the Top Alpha Numeric Alert Labels; the password label is taken from the
     * password config when password protection is enabled
     */
    private void addTopAlphaNumericAlertLabels(BSylkDeviceStore sylkDeviceStore,
            BTR7XSylkDevice tr71SylkDevice) {

        BTR7XTable_14_Entry topAlphaNumericAlertTable = getTopAlphaNumericAlertsTable(sylkDeviceStore);

        String label = topAlphaNumericAlertTable.getPleaseLabel();
        String lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setPleaseLabel(label);

        label = topAlphaNumericAlertTable.getTestModeLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setTestModeLabel(label);

        label = topAlphaNumericAlertTable.getDownloadLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setDownloadLabel(label);

        label = topAlphaNumericAlertTable.getUploadLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setUploadLabel(label);

        label = topAlphaNumericAlertTable.getLockedLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setLockedLabel(label);

        label = topAlphaNumericAlertTable.getPasswordLabel();
        BPasswordConfig passwordConfig = tr71SylkDevice.getPasswordProtection();
        if (passwordConfig.getEnablePasswordProtection()) {
            label = passwordConfig.getPasswordLabel();
        }
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setPasswordLabel(label);

        label = topAlphaNumericAlertTable.getSysModeLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setSysModeLabel(label);

        label = topAlphaNumericAlertTable.getSavingLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setSavingLabel(label);

        label = topAlphaNumericAlertTable.getUnavailableLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setUnavailableLabel(label);

        label = topAlphaNumericAlertTable.getAddressLabel();
        lexiconString = SylkDeviceLexicon.getLexicon().getText(label);
        label = TopAlertLabelValidator.getValidTopAlertLabel(label, lexiconString);
        topAlphaNumericAlertTable.setAddressLabel(label);
    }

    /**
     * Compiles Wall Module Tool Config Table
     */
    protected void compileWMToolConfig(BSylkDeviceStore sylkDeviceStore,
            BTR7XSylkDevice tr71SylkDevice) {

        BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);

        if (tr71SylkDevice.getTimeFormat().equals(BTimeDisplayFormatEnum.twelveHour)) {
            wmConfigToolEntry.setClockFormat24Hrs(BTimeDisplayFormatEnum.twelveHour);
        } else {
            wmConfigToolEntry.setClockFormat24Hrs(BTimeDisplayFormatEnum.twentyFourHour);
        }

        // Contractor Mode Password
        BPasswordConfig passwordConfig = tr71SylkDevice.getPasswordProtection();
        if (passwordConfig.getEnablePasswordProtection()) {
            wmConfigToolEntry.setContractorModePasswordEnable(BContractorModePasswordEnableEnum.PasswordNeeded);
            // Integer.parseInt throws NumberFormatException if the configured password is not a
            // plain decimal integer, so compilation fails rather than writing a partial config.
            // When protection is disabled the table's existing password fields are left untouched.
            wmConfigToolEntry.setContractorModePassword(Integer.parseInt(passwordConfig.getPassword()));
        }

    }

    /**
     * Compiles Enums for Fan, Occupancy, System Command and System Status
     */
    protected void compileEnumsForFanOccupancySystem(BSylkDeviceStore sylkDeviceStore,
            List<BSylkParam> sylkParams) {

        // TR7X_TABLE_5 holds all command and status enums in one flat row list: fan at rows 0-5,
        // occupancy at 6-10, system command at 11-15 and system status at 16-19. The fixed start
        // indexes used below must match these offsets.
        BSylkDeviceTableData tr7x_table_5 = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TR7X_TABLE_5");

        int index = 0;

        // prefill fan, occupancy, system enums table with default values
        prefillFanOccupancySystemEnumsTable(sylkDeviceStore);

        // If a command type appears more than once in the list, the later one overwrites the same
        // rows, so the last occurrence wins.
        for (BSylkParam param : sylkParams) {

            if (param instanceof BFanCommand) {
                BFanCommand fanCommand = (BFanCommand) param;
                BFanCommandValues fanCommandValues = fanCommand.getFanStatusValues();

                // Compile FanCommand and Update the Enums table
                index = 0;
                compileFanCommandValuesEnum(tr7x_table_5, index, fanCommandValues);

            } else if (param instanceof BOccupancyOverrideCommand) {
                BOccupancyOverrideCommand occOvrdCommand = (BOccupancyOverrideCommand) param;
                BOccupancyValues occupancyValues = occOvrdCommand.getTR7XConfig()
                        .getOccupancyValues();

                // Compile Occupancy Commands and Update the Enums table
                index = 6;
                compileOccupancyValuesEnum(tr7x_table_5, index, occupancyValues);

            } else if (param instanceof BSystemCommand) {

                BSystemCommand ssCommand = (BSystemCommand) param;
                BSystemCommandValues systemCommand = ssCommand.getSystemCommandValues();

                // Compile System commands and update the Enums Table
                index = 11;
                compileSystemCommandValuesEnum(tr7x_table_5, index, systemCommand);

            } else if (param instanceof BSystemStatus) {

                BSystemStatus ss = (BSystemStatus) param;
                BSystemStatusValues systemStatus = ss.getSystemStatusValues();

                // Compile System Status and update the Enums table
                index = 16;
                compileSystemStatusValuesEnum(tr7x_table_5, index, systemStatus);
            }
        }
    }

    /**
     * prefill fan, occupancy, system enums table with the values of default commands
     */
    private void prefillFanOccupancySystemEnumsTable(BSylkDeviceStore sylkDeviceStore) {

        BSylkDeviceTableData tr7x_table_5 = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore.get("FileSection1"))
                .getFileData().get("TR7X_TABLE_5");

        // The running index is threaded through the four helpers, so the block order here (fan,
        // occupancy, system command, system status) is what fixes the offsets 0, 6, 11 and 16 used
        // in compileEnumsForFanOccupancySystem. Reordering or resizing a block here requires
        // changing those constants too.
        int index = 0;

        // Compile FanCommand and Update the Enums table
        BFanCommand fanCommand = new BFanCommand();
        BFanCommandValues fanCommandValues = fanCommand.getFanStatusValues();
        index = compileFanCommandValuesEnum(tr7x_table_5, index, fanCommandValues);

        // Compile Occupancy Commands and Update the Enums table
        BOccupancyOverrideCommand occOvrdCommand = new BOccupancyOverrideCommand();
        BOccupancyValues occupancyValues = occOvrdCommand.getTR7XConfig().getOccupancyValues();
        index = compileOccupancyValuesEnum(tr7x_table_5, index, occupancyValues);

        // Compile System commands and update the Enums Table
        BSystemCommand ssCommand = new BSystemCommand();
        BSystemCommandValues systemCommand = ssCommand.getSystemCommandValues();
        index = compileSystemCommandValuesEnum(tr7x_table_5, index, systemCommand);

        // Compile System Status and update the Enums table
        BSystemStatus ss = new BSystemStatus();
        BSystemStatusValues systemStatus = ss.getSystemStatusValues();
        compileSystemStatusValuesEnum(tr7x_table_5, index, systemStatus);

    }

    /**
     * Writes four rows starting at index and returns index + 4, the next free row.
     */
    private int compileSystemStatusValuesEnum(BSylkDeviceTableData tr7x_table_5, int index,
            BSystemStatusValues systemStatus) {
        addEnumValueToEnumTable(systemStatus.getOff(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemStatus.getCool(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemStatus.getHeat(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemStatus.getReheat(), tr7x_table_5, index++);
        return index;
    }

    /**
     * Writes five rows starting at index and returns index + 5. Note the order off, auto, cool,
     * heat, emergency heat, which differs from the ordinal order used in
     * compileDefaultSystemCommand.
     */
    private int compileSystemCommandValuesEnum(BSylkDeviceTableData tr7x_table_5, int index,
            BSystemCommandValues systemCommand) {
        addEnumValueToEnumTable(systemCommand.getOff(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemCommand.getAuto(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemCommand.getCool(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemCommand.getHeat(), tr7x_table_5, index++);
        addEnumValueToEnumTable(systemCommand.getEmergencyHeat(), tr7x_table_5, index++ );
        return index;
    }

    /**
     * Writes five rows starting at index and returns index + 5.
     */
    private int compileOccupancyValuesEnum(BSylkDeviceTableData tr7x_table_5, int index,
            BOccupancyValues occupancyValues) {
        addEnumValueToEnumTable(occupancyValues.getOccupied(), tr7x_table_5, index++);
        addEnumValueToEnumTable(occupancyValues.getUnoccupied(), tr7x_table_5, index++);
        addEnumValueToEnumTable(occupancyValues.getBypass(), tr7x_table_5, index++);
        addEnumValueToEnumTable(occupancyValues.getStandby(), tr7x_table_5, index++);
        addEnumValueToEnumTable(occupancyValues.getNull(), tr7x_table_5, index++);
        return index;
    }

    /**
     * Writes six rows starting at index and returns index + 6; for example, called with 0 it
     * returns 6, the occupancy start.
     */
    private int compileFanCommandValuesEnum(BSylkDeviceTableData tr7x_table_5, int index,
            BFanCommandValues fanCommandValues) {
        addEnumValueToEnumTable(fanCommandValues.getAuto(), tr7x_table_5, index++);
        addEnumValueToEnumTable(fanCommandValues.getOff(), tr7x_table_5, index++);
        addEnumValueToEnumTable(fanCommandValues.getOn(), tr7x_table_5, index++);
        addEnumValueToEnumTable(fanCommandValues.getLow(), tr7x_table_5, index++);
        addEnumValueToEnumTable(fanCommandValues.getMedium(), tr7x_table_5, index++);
        addEnumValueToEnumTable(fanCommandValues.getHigh(), tr7x_table_5, index++);
        return index;
    }

    /**
     * Sets the enum value on the given row, creating the row if it does not exist
     */
    private void addEnumValueToEnumTable(int enumValue, BSylkDeviceTableData tr7x_table_5,
            int index) {
        // Rows are keyed by the string "row" plus the index, so an existing row is reused and only
        // its value is replaced; this lets the later pass overwrite the prefilled defaults in
        // place.
        BTR7XTable_5_Entry enumEntry = (BTR7XTable_5_Entry) tr7x_table_5.get("row" + index);
        if (enumEntry == null) {
            enumEntry = new BTR7XTable_5_Entry();
            tr7x_table_5.add("row" + index, enumEntry);
        }
        enumEntry.setValue(enumValue);
    }

    /**
     * compiles Wall Module Navigation table
     */
    protected void compileWallModuleNavigation(BSylkDeviceStore sylkDeviceStore) {

        // Rows are added under fixed keys row0 to row8, and the key-press values below refer to
        // these row numbers as navigation targets. The rows are therefore in this order: 0 Tenant,
        // 1 Contractor, 2 SysMode, 3 ViewMore, 4 HSOptions, 5 VMSettings, 6 Category, 7 Parameter,
        // 8 Override. Inserting or reordering a row shifts every target.
        BSylkDeviceTableData tr7x_table_1 = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
                .get("FileSection1")).getFileData().get("TR7X_TABLE_1");

        int index = 0;

        BTR7XTable_1_Entry wmNavigationEntryTenant = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryTenant);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryContractor = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryContractor);
        index++;

        BTR7XTable_1_Entry wmNavigationEntrySysMode = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntrySysMode);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryViewMore = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryViewMore);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryHSOptions = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryHSOptions);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryVMSettings = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryVMSettings);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryCategory = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryCategory);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryParameter = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryParameter);
        index++;

        BTR7XTable_1_Entry wmNavigationEntryOverride = new BTR7XTable_1_Entry();
        tr7x_table_1.add("row" + index, wmNavigationEntryOverride);

        // Each key-press value is the row index of the screen reached by that key. For example,
        // Tenant's right key goes to 2 (SysMode) and its middle key to 8 (Override). The setters
        // are grouped in no particular order; only the final values matter.
        wmNavigationEntryContractor.setScreenType(BScreenTypeEnum.Contractor);

        wmNavigationEntrySysMode.setLeftKeyPress(0);
        wmNavigationEntrySysMode.setMiddleKeyPress(0);
        wmNavigationEntrySysMode.setScreenType(BScreenTypeEnum.SysMode);

        wmNavigationEntryTenant.setRightKeyPress(2);
        wmNavigationEntryHSOptions.setLeftKeyPress(1);
        wmNavigationEntryHSOptions.setMiddleKeyPress(1);
        wmNavigationEntryHSOptions.setRightKeyPress(4);
        wmNavigationEntryHSOptions.setScreenType(BScreenTypeEnum.HSOptions);

        wmNavigationEntryContractor.setLeftKeyPress(4);
        wmNavigationEntryViewMore.setLeftKeyPress(0);
        wmNavigationEntryViewMore.setMiddleKeyPress(0);
        wmNavigationEntryViewMore.setRightKeyPress(3);
        wmNavigationEntryViewMore.setScreenType(BScreenTypeEnum.ViewMore);

        wmNavigationEntrySysMode.setRightKeyPress(3);
        wmNavigationEntryVMSettings.setLeftKeyPress(1);
        wmNavigationEntryVMSettings.setMiddleKeyPress(1);
        wmNavigationEntryVMSettings.setRightKeyPress(5);
        wmNavigationEntryVMSettings.setScreenType(BScreenTypeEnum.VMSettings);

        wmNavigationEntryCategory.setLeftKeyPress(1);
        wmNavigationEntryCategory.setMiddleKeyPress(7);
        wmNavigationEntryCategory.setRightKeyPress(6);
        wmNavigationEntryCategory.setScreenType(BScreenTypeEnum.Category);

        wmNavigationEntryParameter.setLeftKeyPress(6);
        wmNavigationEntryParameter.setMiddleKeyPress(6);
        wmNavigationEntryParameter.setRightKeyPress(7);
        wmNavigationEntryParameter.setScreenType(BScreenTypeEnum.Parameter);

        wmNavigationEntryContractor.setMiddleKeyPress(5);
        wmNavigationEntryContractor.setRightKeyPress(6);
        wmNavigationEntryOverride.setLeftKeyPress(0);

        wmNavigationEntryOverride.setMiddleKeyPress(0);
        wmNavigationEntryOverride.setRightKeyPress(8);
        wmNavigationEntryOverride.setScreenType(BScreenTypeEnum.Override);
        // Tenant screen
        wmNavigationEntryTenant.setMiddleKeyPress(8);
        wmNavigationEntryTenant.setLeftKeyPress(0);
        wmNavigationEntryTenant.setScreenType(BScreenTypeEnum.Tenant);
    }

    /**
     * Compiles SystemCommand.
     */
    protected void compileSystemCommand(BSylkDeviceStore sylkDeviceStore,
            List<BSylkParam> sylkParams) {

        // Only the first BSystemCommand in the list is compiled, because the loop breaks after
        // handling it.
        for (BSylkParam param : sylkParams) {

            // Compile SystemCommand
            if (param instanceof BSystemCommand) {

                BTR7XTable_6_Entry wmConfigToolEntry = getWMConfigTable(sylkDeviceStore);

                BSylkDeviceTableData send_table = (BSylkDeviceTableData) ((BSylkDeviceFileStore) sylkDeviceStore
                        .get("FileSection1")).getFileData().get("SEND_TABLE");

                BSystemCommand ss = (BSystemCommand) param;
                // The same sylk PVID is stored as the system mode setpoint PVID in the config
                // table and used as the key of the send table row.
                int sylkPVID = ss.getSylkPVID(BSylkInputOutputParam.OUT);
                wmConfigToolEntry.setSystemModeSetpointPvid(sylkPVID);

                boolean isSetpointType = ss.isConfiguredAsNetworkSetpoint();

                // The last argument of addRowToSendTable is 2 when the command is configured as a
                // network setpoint and 1 otherwise.
                if (isSetpointType) {
                    addRowToSendTable(groupIDGenerator, send_table, sylkPVID,
                            param.getHostPVID(BSylkInputOutputParam.OUT), 2);
                } else {
                    addRowToSendTable(groupIDGenerator, send_table, sylkPVID,
                            param.getHostPVID(BSylkInputOutputParam.OUT), 1);
                }
                compileSystemCommandEnum(wmConfigToolEntry, ss);

                // A default command value is registered only for non-setpoint commands; a network
                // setpoint supplies its value from outside.
                if (!isSetpointType) {
                    compileDefaultSystemCommand(ss);
                }
                break;
            }
        }
    }

    private void compileSystemCommandEnum(BTR7XTable_6_Entry wmConfigToolEntry, BSystemCommand ss) {
        BSystemCommandEnum ssCommandEnum = (BSystemCommandEnum) ss.getSystemCommands();

        // Ordinals 1 to 5 map to system modes. Any other ordinal, including 0, leaves the table's
        // current system mode unchanged.
        switch (ssCommandEnum.getOrdinal()) {
        case 1:
            wmConfigToolEntry.setSystemMode(BSystemModeEnum.heatOnly);
			break;
        case 2:
            wmConfigToolEntry.setSystemMode(BSystemModeEnum.coolOnly);
			break;
        case 3:
            wmConfigToolEntry.setSystemMode(BSystemModeEnum.noAutoChangeover);
			break;
        case 4:
            wmConfigToolEntry.setSystemMode(BSystemModeEnum.autoChangeover);
            break;
        case 5:
            wmConfigToolEntry.setSystemMode(BSystemModeEnum.heatPump);
			break;
        default:
		}
	}

    /**
     * compiles Default System Command
     */
    protected void compileDefaultSystemCommand(BSystemCommand ssCommand) {

        // Stays -1 when the default command ordinal is outside 1-5, and -1 is then passed on as
        // the setpoint value as is.
        int systemCommandValue = -1;
        BSystemCommandValues ssCommandValues = ssCommand.getSystemCommandValues();

        // Ordinals map 1 off, 2 auto, 3 heat, 4 cool, 5 emergency heat. Note that 3 and 4 are heat
        // then cool, unlike the enum table order, which puts cool before heat.
        switch (ssCommand.getDefaultSystemCommand().getOrdinal()) {
        case 1:
            systemCommandValue = ssCommandValues.getOff();
            break;
        case 2:
            systemCommandValue = ssCommandValues.getAuto();
            break;
        case 3: 
            systemCommandValue = ssCommandValues.getHeat();
            break;
        case 4:
            systemCommandValue = ssCommandValues.getCool();
            break;
        case 5:
            systemCommandValue = ssCommandValues.getEmergencyHeat();
            break;
        default:
        }

        addRowToWMSetPointsMap(ssCommand, systemCommandValue);

    }

}
