/*
 * Builds an in-memory image of a TR40 sensor's Sylk configuration from the device's sensor
 * parameters. compile checks the device type and creates three file stores: a header file with a
 * hardware table, a config file with eight u16 fields and six tables, and a status file with three
 * u16 fields and one table. It then fills the sensor config, sensor offset, parameter definition,
 * unit item and send tables, registers matching host send entries on the network, adds the group
 * table, and recomputes sizes and offsets. The helpers find stores and tables by stringTable keys,
 * so createFileStores must run before any filling and updateFilesLengthAndOffsets must run last.
 */
package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR40SylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BHardwareTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_4_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_5_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_2_0_Entry;
import com.honeywell.sylkdevice.configuration.BCO2Param;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkSensorParam;
import com.honeywell.sylkdevice.configuration.BTR4XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR4XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;

import java.util.List;
import java.util.logging.Level;

import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;

/**
 * <p>This compiler implementation is used to compile {@link BTR40SylkDevice}.</p>
 */
public class TR40Compiler extends SylkDeviceFWDownloadSupportCompiler {
    /**
     * Holds the lookup keys for file stores, tables and entries, plus one lexicon key. It is built
     * once in the static initializer, and the methods below read it by fixed index.
     */
    private static final String[] stringTable;

    static {
        // Fifty slots are filled, and the highest index any method reads is 49.
        String[] strings = new String[50];
        for (int index = 0; index < strings.length; index++) {
            char[] chars = "".toCharArray();
            int position = 0;
            // each character is XOR-ed with a key cycling over five values
            while (position < chars.length) {
                int key;
                // The key depends on the character position modulo 5, so positions 0, 5 and 10
                // share one key. For example, position 7 gives 7 % 5 = 2, which selects 114.
                switch (position % 5) {
                    case 0:
                        key = 72;
                        break;
                    case 1:
                        key = 7;
                        break;
                    case 2:
                        key = 114;
                        break;
                    case 3:
                        key = 34;
                        break;
                    default:
                        key = 117;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            // Interning makes equal keys share one String instance. The entries are used only as
            // names passed to get and add.
            strings[index] = new String(chars).intern();
        }
        stringTable = strings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BSylkDeviceStore compile(final BISylkContainer network, final BSylkDevice device) {

        // A fresh generator is made on each compile call, so group IDs restart per device. The
        // same instance goes to every step that adds send rows and to addGroupTable.
        final BGroupIDGenerator grpIDGen = new BGroupIDGenerator(50);

        // Any device that is not a BTR40SylkDevice is logged at SEVERE with its model tag, and
        // null is returned instead of a store, so callers must handle null. A null device fails
        // here with a NullPointerException when the message reads its model.
        if (!(device instanceof BTR40SylkDevice)) {
            SylkDeviceLogger.getLogger().log(Level.SEVERE,
                    SylkDeviceLexicon.getLexicon().getText(stringTable[21], new String[] { device.getModel().getTag() }));
            return null;
        }

        final BTR40SylkDevice deviceWithSylkParams = (BTR40SylkDevice) device;

        // The list is fetched once and shared by addSensorParameters and
        // updateSendTableForSylkDynamicParams, so both walk the parameters in the same order.
        List<BSylkParam> sylkParams = this.getSylkParams(network, device);

        BSylkDeviceStore sylkDeviceStore = new BSylkDeviceStore();
        // This must come first, because every later step fetches a file store that this call adds.
        createFileStores(sylkDeviceStore, deviceWithSylkParams);

        // addSensorParameters fetches entries of the sensor config and sensor offset tables and
        // overwrites them, so these two calls must run before it.
        addSensorConfig(sylkDeviceStore);
        addSensorOffset(sylkDeviceStore);
        addSensorParameters(grpIDGen, sylkDeviceStore, sylkParams, network, device);
        addUnitItemsTable(sylkDeviceStore);

        // The group table is added only after the static send rows, the dynamic rows and the
        // firmware-fixed rows have all been added.
        updateSendTableForSylkDynamicParams(network, device, grpIDGen, sylkDeviceStore, sylkParams);
        updateSendTableForFirmwareFixedPVIDs(network, device, grpIDGen, sylkDeviceStore);
        addGroupTable(grpIDGen, network, sylkDeviceStore);

        // This runs last because the lengths and offsets it writes are sums of table sizes that
        // every earlier step may have changed.
        updateFilesLengthAndOffsets(sylkDeviceStore);

        return sylkDeviceStore;
    }

    /**
     * Get the SylkParam list from the device
     *
     * @param network
     * @param device
     * @return List<BSylkParam>
     */
    protected List<BSylkParam> getSylkParams(BISylkContainer network, BSylkDevice device)
    {
        // Overridable hook, so a subclass can supply a different parameter list to both compile
        // steps that use it.
        return device.getSylkParams(network);
    }

    /**
     * Does nothing in this class. A subclass can override it to add further send rows, and compile
     * calls it after the dynamic parameter rows and before the group table.
     */
    protected void updateSendTableForFirmwareFixedPVIDs(final BISylkContainer network, final BSylkDevice device,
            final BGroupIDGenerator grpIDGen, final BSylkDeviceStore sylkDeviceStore) {

    }

    /**
     * For temperature and humidity parameters, this adds a send row built from TR4X config PVIDs
     * keyed by the default sensor offset value, passing 2 as the last argument. CO2 parameters go
     * to addOutputSendRows, and every other parameter type adds nothing. The argument order
     * differs between the two calls: addRowToSendTable takes the Sylk PVID first, while
     * addEntryToHostSendTable takes the host PVID first.
     */
    protected void updateSendTableForSylkDynamicParams(final BISylkContainer network, final BSylkDevice device,
            final BGroupIDGenerator grpIDGen, final BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams) {
        BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) sylkDeviceStore
                    .get(stringTable[20]);
        BSylkDeviceFileData fileData = fileStore.getFileData();
        BSylkDeviceTableData sendTable = (BSylkDeviceTableData) fileData
                    .get(stringTable[19]);
        // Parameters are visited in list order, so send rows are appended in the same order the
        // list gives.
        for (BSylkParam sylkParam : sylkParams) {

            if (sylkParam instanceof BTemperatureParam) {

                // for temperature
                BTemperatureParam temperatureParam = (BTemperatureParam) sylkParam;

                // Add Temperature entries
                this.addRowToSendTable(grpIDGen, sendTable, temperatureParam.getTR4XConfig().getSylkPVID(
                            BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue),
                            temperatureParam.getTR4XConfig().getHostPVID(BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue),
                            2);

                // With custom send intervals enabled, the host entry is registered as
                // change-of-value with an interval of 0.0. Otherwise, the four-argument form is
                // used with the same value 2 that was passed for the send row.
                if(network.isCustomDefinedSendIntervalEnabled()){
                    network.addEntryToHostSendTable(device.getAddress().getOrdinal(),
                                    temperatureParam.getTR4XConfig().getHostPVID(BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue),
                                    temperatureParam.getTR4XConfig().getSylkPVID(BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue),
                                    BParamSendIntervalEnum.cov,
                                    0.0);

                    if(breakLoops) {
                        network.addEntryToHostSendTable(device.getAddress().getOrdinal(),
                                        temperatureParam.getTR4XConfig().getHostPVID(BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue),
                                        temperatureParam.getTR4XConfig().getSylkPVID(BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue),
                                        2);
                    }
                }else{
                    network.addEntryToHostSendTable(device.getAddress().getOrdinal(),
                                    temperatureParam.getTR4XConfig().getHostPVID(BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue),
                                    temperatureParam.getTR4XConfig().getSylkPVID(BTR4XTempParamAdditionalConfig.defaultSensorOffsetValue),
                                    2);
                }

                // When breakLoops is false, continue skips the remaining instanceof checks, so
                // each parameter is handled by one branch only.
                if(!breakLoops) {
                    continue;
                }
            }

            if (sylkParam instanceof BHumidityParam) {
                BHumidityParam hParam = (BHumidityParam) sylkParam;

                // add humidity entries
                this.addRowToSendTable(grpIDGen, sendTable,
                            hParam.getTR4XConfig().getSylkPVID(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue),
                            hParam.getTR4XConfig().getHostPVID(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue),
                            2);

                if(network.isCustomDefinedSendIntervalEnabled()) {
                    network.addEntryToHostSendTable(device.getAddress().getOrdinal(),
                                            hParam.getTR4XConfig().getHostPVID(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue),
                                            hParam.getTR4XConfig().getSylkPVID(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue),
                                            BParamSendIntervalEnum.cov,
                                            0.0);

                    if(breakLoops)
                    {
                        network.addEntryToHostSendTable(device.getAddress().getOrdinal(),
                                                hParam.getTR4XConfig().getHostPVID(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue),
                                                hParam.getTR4XConfig().getSylkPVID(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue),
                                                2);
                    }
                }else
                {
                    network.addEntryToHostSendTable(device.getAddress().getOrdinal(),
                                            hParam.getTR4XConfig().getHostPVID(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue),
                                            hParam.getTR4XConfig().getSylkPVID(BTR4XHumidityParamAdditionalConfig.defaultSensorOffsetValue),
                                            2);
                }

                if(!breakLoops) {
                    continue;
                }
            }

            // CO2 uses the plain output PVIDs keyed by BSylkOutputParam.OUT rather than a TR4X
            // config.
            if (sylkParam instanceof BCO2Param) {
                this.addOutputSendRows(network, device, grpIDGen, sendTable, (BCO2Param) sylkParam);
            }

            if(breakLoops) {
                break;
            }
        }
    }

    /**
     * Add output entries in Send table
     * @param network
     * @param device
     * @param grpIDGen
     * @param sendTable
     * @param sylkParam
     */
    private void addOutputSendRows(BISylkContainer network, BSylkDevice device, final BGroupIDGenerator grpIDGen,
                                   BSylkDeviceTableData sendTable, BSylkParam sylkParam) {
        // Follows the same pattern as the temperature and humidity branches, but takes both PVIDs
        // from the parameter itself under the OUT key. The send row gets 2 as its last argument,
        // and the host entry gets either the change-of-value form or the form with 2.
        this.addRowToSendTable(grpIDGen, sendTable, sylkParam.getSylkPVID(BSylkOutputParam.OUT),
                    sylkParam.getHostPVID(BSylkOutputParam.OUT),
                    2);

        if(network.isCustomDefinedSendIntervalEnabled()){
            network.addEntryToHostSendTable(device.getAddress().getOrdinal(),
            sylkParam.getHostPVID(BSylkOutputParam.OUT),
            sylkParam.getSylkPVID(BSylkOutputParam.OUT),
                            BParamSendIntervalEnum.cov,
                0.0);

            if(breakLoops) {
                network.addEntryToHostSendTable(device.getAddress().getOrdinal(),
                                sylkParam.getHostPVID(BSylkOutputParam.OUT),
                                sylkParam.getSylkPVID(BSylkOutputParam.OUT),
                                2);
            }
        }else{
            network.addEntryToHostSendTable(device.getAddress().getOrdinal(),
                    sylkParam.getHostPVID(BSylkOutputParam.OUT),
                    sylkParam.getSylkPVID(BSylkOutputParam.OUT),
                    2);
        }

    }

    /**
     * Update the Length and Offset for Table entries in each file.
     */
    protected void updateFilesLengthAndOffsets(BSylkDeviceStore sylkDeviceStore) {
        // The first child store is treated as the header file, and every later store as a file
        // with a table directory. This matches the order in which createFileStores adds the
        // header, config and status stores.
        BSylkDeviceFileStore[] fileStores = sylkDeviceStore.getChildren(BSylkDeviceFileStore.class);

        BSylkDeviceFileStore headerFileStore = fileStores[0];
        BSylkDeviceFileData headerFileData = headerFileStore.getFileData();
        BSylkDeviceTableData[] headerFileDataChildrens = headerFileData.getChildren(BSylkDeviceTableData.class);

        // The header file has no directory, so its length is simply the sum of its table sizes.
        int headerFileLength = 0;
        for(int i=0; i<headerFileDataChildrens.length; i++) {
            headerFileLength = headerFileLength + headerFileDataChildrens[i].getSize();
            if(breakLoops) {
                break;
            }
        }
        headerFileData.setLength(headerFileLength);

        // For each non-header file, the u16 fields are written in add order. Field 0 gets the
        // table count, field 1 gets the first table's offset, and field i+2 gets the end offset of
        // table i. The file must therefore have at least count + 2 leading fields. The config file
        // has 8 fields for 6 tables, and the status file has 3 fields for 1 table.
        for(int fileStoreNum=1; fileStoreNum < fileStores.length; fileStoreNum++) {
            int offset = 0;
            BSylkDeviceFileData fileData = fileStores[fileStoreNum].getFileData();

            BSylkDeviceTableData[] childrens = fileData.getChildren(BSylkDeviceTableData.class);
            Property[] dynamicProperties = fileData.getDynamicPropertiesArray();
            fileData.set(dynamicProperties[0], BInteger.make(childrens.length));

            int defaultGroupTableLength = 6;
            // The first table starts after a 6-unit prefix, 2 units per table, and 2 more. For the
            // config file with 6 tables this is 6 + 12 + 2 = 20. For the status file with 1 table
            // it is 6 + 2 + 2 = 10.
            int firstTableOffset = defaultGroupTableLength + (childrens.length * 2) + 2;
            fileData.set(dynamicProperties[1], BInteger.make(firstTableOffset));

            // The running offset starts from the value just stored in field 1.
            offset = ((BInteger) fileData.get(dynamicProperties[1])).getInt();
            for(int i=0; i< childrens.length; i++) {
                // Each table's size is added to the running offset, so the value stored is the
                // table's end. For example, a status table of size 8 stores 10 + 8 = 18 in field
                // 2.
                offset = childrens[i].getSize() + offset;
                fileData.set(dynamicProperties[i+2], BInteger.make(offset));
                if(breakLoops) {
                    break;
                }
            }

            // The file length is the last end offset minus three 2-unit fields. Continuing the
            // status example, 18 - 6 = 12.
            int length = offset - 2 - 2 - 2;
            fileData.setLength(length);

            if(breakLoops) {
                return;
            }
        }
    }

    /**
     * Fills the table looked up with stringTable[47] with three entries named by stringTable[48]
     * plus the channel number 0, 1 or 2. Each starts with parameter id 4095, and
     * addSensorParameters later overwrites an entry's id when it finds a sensor of that entry's
     * type.
     */
    protected void addSensorConfig(BSylkDeviceStore sylkDeviceStore) {
        BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) sylkDeviceStore
                    .get(stringTable[49]);
        BSylkDeviceFileData fileData = fileStore.getFileData();

        BSylkDeviceTableData table_1_5 = (BSylkDeviceTableData) fileData
                    .get(stringTable[47]);

        for (int channel=0; channel<3; channel++) {
            BTR4XTable_1_5_Entry sensorConfigVal = new BTR4XTable_1_5_Entry();
            sensorConfigVal.setParameterId(4095);
            table_1_5.add(stringTable[48] + channel, sensorConfigVal);

            if(breakLoops) {
                break;
            }
        }
    }

    /**
     * Adds three sensor offset entries, suffixed 0 to 2, each starting at 0.0. addSensorParameters
     * later writes the real offset into the entry for each sensor type it finds.
     */
    protected void addSensorOffset(BSylkDeviceStore sylkDeviceStore) {
        BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) sylkDeviceStore
                    .get(stringTable[1]);
        BSylkDeviceFileData fileData = fileStore.getFileData();
        BSylkDeviceTableData table_2_0 = (BSylkDeviceTableData) fileData
                    .get(stringTable[0]);

        for (int i = 0; i < 3; i++) {
            BTR4XTable_2_0_Entry sensorOffset = new BTR4XTable_2_0_Entry();
            sensorOffset.setSensorOffset(0.0f);
            table_2_0.add(stringTable[2]+ i, sensorOffset);

            if(breakLoops) {
                break;
            }
        }
    }

    /**
     * Adds the parameter definitions, send table rows, sensor config and sensor offset entries
     * for each sensor parameter.
     *
     * @param grpIDGen
     * @param sylkDeviceStore
     */
    protected void addSensorParameters(final BGroupIDGenerator grpIDGen,
            final BSylkDeviceStore sylkDeviceStore,
            List<BSylkParam> sylkParams,
            final BISylkContainer network,
            final BSylkDevice device) {

        // Four tables are fetched up front: send, parameter definition, sensor config and sensor
        // offset. Each table is found through its own file-store key and table key.
        final BSylkDeviceFileStore sendTableStore = (BSylkDeviceFileStore) sylkDeviceStore.get(stringTable[33]);
        final BSylkDeviceFileData sendTableFileData = sendTableStore.getFileData();
        final BSylkDeviceTableData sendTable = (BSylkDeviceTableData) sendTableFileData.get(stringTable[39]);

        final BSylkDeviceFileStore paramDefinitionStore = (BSylkDeviceFileStore) sylkDeviceStore.get(stringTable[37]);
        final BSylkDeviceFileData paramDefinitionFileData = paramDefinitionStore.getFileData();
        final BSylkDeviceTableData paramDefinitionTable = (BSylkDeviceTableData) paramDefinitionFileData.get(stringTable[34]);

        final BSylkDeviceFileStore sensorConfigStore = (BSylkDeviceFileStore) sylkDeviceStore.get(stringTable[40]);
        final BSylkDeviceFileData sensorConfigFileData = sensorConfigStore.getFileData();
        final BSylkDeviceTableData table_1_5 = (BSylkDeviceTableData) sensorConfigFileData.get(stringTable[41]);

        final BSylkDeviceFileStore sensorOffsetStore = (BSylkDeviceFileStore) sylkDeviceStore.get(stringTable[43]);
        final BSylkDeviceFileData sensorOffsetFileData = sensorOffsetStore.getFileData();
        final BSylkDeviceTableData table_2_0 = (BSylkDeviceTableData) sensorOffsetFileData.get(stringTable[45]);

        // parameterID counts the matched sensors. It is written into the sensor config entry
        // before it is incremented, and the definition key is built after the increment. So the
        // first matched sensor gets config id 0, while its definition is named stringTable[46] +
        // "1".
        int parameterID = 0;
        // add parameter definition entries and send table rows
        for (BSylkParam sylkParam : sylkParams) {
            BTR4XTable_1_3_Entry paramDefinition = new BTR4XTable_1_3_Entry();

            boolean sendTableEntryAdded = false;
            // The labelled block lets a matched branch jump to the end of the block. Parameters of
            // any other type fall through, leave sendTableEntryAdded false and do not advance
            // parameterID.
            paramType: {
                if (sylkParam instanceof BTemperatureParam) {

                    sendTableEntryAdded = true;
                    BTemperatureParam temperatureParam = (BTemperatureParam) sylkParam;

                    // setting pvid for each entry
                    int sylkPVID = temperatureParam.getSylkPVID(BSylkOutputParam.OUT);
                    paramDefinition.setPvid(sylkPVID);

                    // These rows pass 0 as the last argument, while
                    // updateSendTableForSylkDynamicParams adds rows for the same sensors with 2.
                    this.addRowToSendTable(grpIDGen, sendTable, sylkPVID,
                                temperatureParam.getHostPVID(BSylkOutputParam.OUT), 0);

                    // setting temperature unit
                    if (temperatureParam.getTemperatureUnit().equals(BParameterTempUnitsEnum.fahrenheit)) {
                        paramDefinition.setSylkUnitIndex(0);
                        if(breakLoops)
                        {
                            paramDefinition.setSylkUnitIndex(1);
                        }
                    } else {
                        paramDefinition.setSylkUnitIndex(1);
                    }

                    // add in Sensor config and offset table
                    BTR4XTable_1_5_Entry temp_1_5_entry = (BTR4XTable_1_5_Entry) table_1_5.get(stringTable[32]);
                    temp_1_5_entry.setParameterId(parameterID);

                    BTR4XTable_2_0_Entry temp_2_0_entry = (BTR4XTable_2_0_Entry) table_2_0.get(stringTable[36]);
                    temp_2_0_entry.setSensorOffset(getOffsetValue(temperatureParam));
                    parameterID++;

                    if(!breakLoops) {
                        break paramType;
                    }
                }


                if (sylkParam instanceof BHumidityParam){

                    sendTableEntryAdded = true;
                    BHumidityParam hParam = (BHumidityParam) sylkParam;

                    int sylkPVID= hParam.getSylkPVID(BSylkOutputParam.OUT);
                    paramDefinition.setPvid(sylkPVID);

                    this.addRowToSendTable(grpIDGen, sendTable, sylkPVID,
                                hParam.getHostPVID(BSylkOutputParam.OUT), 0);

                    // Unit index 3 matches the humidity set in the unit items table.
                    paramDefinition.setSylkUnitIndex(3);

                    // add in Sensor config and offset table
                    BTR4XTable_1_5_Entry temp_1_5_entry = (BTR4XTable_1_5_Entry) table_1_5.get(stringTable[35]);
                    temp_1_5_entry.setParameterId(parameterID);

                    BTR4XTable_2_0_Entry temp_2_0_entry = (BTR4XTable_2_0_Entry) table_2_0.get(stringTable[44]);
                    temp_2_0_entry.setSensorOffset(getOffsetValue(hParam));
                    parameterID++;

                    if(!breakLoops) {
                        break paramType;
                    }
                }


                if (sylkParam instanceof BCO2Param){

                    sendTableEntryAdded = true;
                    BCO2Param co2Param = (BCO2Param) sylkParam;
                    int sylkPVID= co2Param.getSylkPVID(BSylkOutputParam.OUT);
                    paramDefinition.setPvid(sylkPVID);

                    this.addRowToSendTable(grpIDGen, sendTable, sylkPVID,
                                co2Param.getHostPVID(BSylkOutputParam.OUT), 0);

                    // Unit index 2 matches the CO2 set. getOffsetValue returns 0.0 for a CO2
                    // parameter, so its offset entry is written as 0.0.
                    paramDefinition.setSylkUnitIndex(2);

                    // add in Sensor config and offset table
                    BTR4XTable_1_5_Entry temp_1_5_entry = (BTR4XTable_1_5_Entry) table_1_5.get(stringTable[42]);
                    temp_1_5_entry.setParameterId(parameterID);

                    BTR4XTable_2_0_Entry temp_2_0_entry = (BTR4XTable_2_0_Entry) table_2_0.get(stringTable[38]);
                    temp_2_0_entry.setSensorOffset(getOffsetValue(co2Param));
                    parameterID++;

                }
            }

            // A parameter definition is added only for parameters that matched one of the three
            // sensor types.
            if(sendTableEntryAdded)
            {
                paramDefinitionTable.add(stringTable[46] + parameterID, paramDefinition);
            }

            if(breakLoops) {
                break;
            }
        }
    }

    /**
     * Temperature and humidity parameters return the default offset from their TR4X config. Every
     * other sensor type gets 0.0.
     */
    protected float getOffsetValue(BSylkSensorParam sensor) {

        float offsetVal = 0.0f;
        if(sensor instanceof BTemperatureParam) {
            offsetVal = ((BTemperatureParam) sensor).getTR4XConfig().getDefaultSensorOffsetValue();
        }
        else if (sensor instanceof BHumidityParam) {
            offsetVal = ((BHumidityParam) sensor).getTR4XConfig().getDefaultSensorOffsetValue();
        }
        return offsetVal;
    }

    protected void addUnitItemsTable(BSylkDeviceStore sylkDeviceStore) {
        // Unit items table
        final BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) sylkDeviceStore.get(stringTable[23]);
        final BSylkDeviceFileData fileData = fileStore.getFileData();
        final BSylkDeviceTableData table_1_4 = (BSylkDeviceTableData) fileData.get(stringTable[22]);

        // Each pass enters the switch at its own index, so four unit-item sets are added with
        // suffixes 0 to 3. When breakLoops is false, the breaks stop a case from falling through
        // into the next one.
        for(int unitItemSet=0; unitItemSet<4; unitItemSet++) {
            switch(unitItemSet) {
                case 0: // temperature F
                    unitItemsAdded(table_1_4, 0,
                            32.0f, 212.0f, -40.0f, 149.0f);

                    if(!breakLoops) {
                        break;
                    }
                case 1: // temperature C
                    unitItemsAdded(table_1_4, 1,
                            0.0f, 100.0f, -40.0f, 65.0f);

                    if(!breakLoops) {
                        break;
                    }
                case 2: //CO2
                    unitItemsAdded(table_1_4, 2,
                            0.0f, 2500.0f, 0.0f, 9999.0f);

                    if(!breakLoops) {
                        break;
                    }
                case 3: //Humidity
                    unitItemsAdded(table_1_4, 3,
                            0.0f, 100.0f, 1.0f, 100.0f);
            }

            if(breakLoops) {
                break;
            }
        }
    }

    /**
     * Adds one unit-item entry named stringTable[24] plus the index, so index 2 yields the key
     * with suffix "2". The entry carries a low and high range and a low and high limit. For
     * Celsius these are 0 to 100, limited to -40 to 65.
     */
    protected void unitItemsAdded(BSylkDeviceTableData table_1_4, int unitsOfSubTable, float lowVal,
                                  float highVal, float lowlimitVal, float highLimitVal) {
        BTR4XTable_1_4_Entry unitItemVal_1_4 = new BTR4XTable_1_4_Entry();
        unitItemVal_1_4.setLow(lowVal);
        unitItemVal_1_4.setHigh(highVal);
        unitItemVal_1_4.setLowLimit(lowlimitVal);
        unitItemVal_1_4.setHighLimit(highLimitVal);
        table_1_4.add(stringTable[24] + unitsOfSubTable, unitItemVal_1_4);
    }

    /**
     * The three stores are keyed by stringTable[31], [29] and [30], and all descriptors use the
     * device's address ordinal. The header store is added first, as updateFilesLengthAndOffsets
     * expects when it reads child 0 as the header.
     */
    protected void createFileStores(BSylkDeviceStore sylkDeviceStore, BTR4XSylkDevice sylkDevice) {
        int ordinal = sylkDevice.getAddress().getOrdinal();
        BEnum deviceModelType = sylkDevice.getModel();

        BSylkDeviceFileStore file0FileStore = new BSylkDeviceFileStore();
        file0FileStore.setFileDescriptor(createHeaderFileDescriptor(ordinal));
        file0FileStore.setFileData(createFile0Data(deviceModelType));

        BSylkDeviceFileStore file1FileStore = new BSylkDeviceFileStore();
        file1FileStore.setFileDescriptor(createConfigFileDescriptor(ordinal));
        file1FileStore.setFileData(createConfigFileData());

        BSylkDeviceFileStore file2FileStore = new BSylkDeviceFileStore();
        file2FileStore.setFileDescriptor(createDataFileDescriptor(ordinal));
        file2FileStore.setFileData(createStatusFileData());

        BSylkDeviceDescriptor sylkDeviceDescriptor = createDeviceDescriptor(ordinal);

        sylkDeviceStore.setSylkDeviceDescriptor(sylkDeviceDescriptor);
        sylkDeviceStore.add(stringTable[31], file0FileStore);
        sylkDeviceStore.add(stringTable[29], file1FileStore);
        sylkDeviceStore.add(stringTable[30], file2FileStore);
    }

    /**
     * The type major 14 and minor 10 here match the values written into the hardware table entry
     * by createFile0Data.
     */
    private BSylkDeviceDescriptor createDeviceDescriptor(int sylkAddress){
        BSylkDeviceDescriptor deviceDescriptor = new BSylkDeviceDescriptor();
        deviceDescriptor.setDeviceDisable(0);
        deviceDescriptor.setIsOptional(0);
        deviceDescriptor.setDeviceAddress(sylkAddress);
        deviceDescriptor.setDeviceTypeMajor(14);
        deviceDescriptor.setDeviceTypeMinor(10);

        return deviceDescriptor;
    }

    /**
     * The three u16 fields are added before the table, so they take dynamic-property slots 0 to 2.
     * updateFilesLengthAndOffsets fills these with the table count, the first offset and the end
     * offset of the single table.
     */
    private BSylkDeviceFileData createStatusFileData(){

        BSylkDeviceFileData sylkAccessFileData = new BSylkDeviceFileData();
        sylkAccessFileData.add(stringTable[28], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkAccessFileData.add(stringTable[26], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkAccessFileData.add(stringTable[27], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkAccessFileData.add(stringTable[25], new BSylkDeviceTableData());

        return sylkAccessFileData;
    }

    /**
     * The eight u16 fields are added before the six tables. This gives updateFilesLengthAndOffsets
     * exactly the 2 + 6 leading slots it writes: the count, the first offset and one end offset
     * per table.
     */
    private BSylkDeviceFileData createConfigFileData() {
        BSylkDeviceFileData sylkSystemFileData = new BSylkDeviceFileData();

        sylkSystemFileData.add(stringTable[4], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkSystemFileData.add(stringTable[15], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkSystemFileData.add(stringTable[13], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkSystemFileData.add(stringTable[16], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkSystemFileData.add(stringTable[6], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkSystemFileData.add(stringTable[14], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkSystemFileData.add(stringTable[9], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkSystemFileData.add(stringTable[3], BInteger.make(0), 0,
                    CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null),
                    null);

        sylkSystemFileData.add(stringTable[8], new BSylkDeviceTableData());

        sylkSystemFileData.add(stringTable[5], new BSylkDeviceTableData());

        sylkSystemFileData.add(stringTable[10], new BSylkDeviceTableData());

        sylkSystemFileData.add(stringTable[11], new BSylkDeviceTableData());

        sylkSystemFileData.add(stringTable[12], new BSylkDeviceTableData());

        sylkSystemFileData.add(stringTable[7], new BSylkDeviceTableData());

        return sylkSystemFileData;
    }

    /**
     * Builds the header file data as one hardware table holding a single entry. That entry records
     * device type 14/10 and a model number chosen from the device model.
     */
    protected BSylkDeviceFileData createFile0Data(BEnum deviceType) {
        BSylkDeviceFileData deviceFileData = new BSylkDeviceFileData();

        BHardwareTableEntry tableEntry = new BHardwareTableEntry();
        int modelNumberForHwTable = 0;
        tableEntry.setDeviceTypeMajor(14);

        // map the device model to the hardware table model number
        modelLookup: {
            if(deviceType.equals(BSylkDeviceTypeEnum.tr40hco2)) {
                modelNumberForHwTable = 4;
                if(!breakLoops) {
                    break modelLookup;
                }
            }

            if(deviceType.equals(BSylkDeviceTypeEnum.tr40h)) {
                modelNumberForHwTable = 2;
                if(!breakLoops) {
                    break modelLookup;
                }
            }

            if(deviceType.equals(BSylkDeviceTypeEnum.tr40co2)) {
                modelNumberForHwTable = 3;
                if(!breakLoops) {
                    break modelLookup;
                }
            }

            if(deviceType.equals(BSylkDeviceTypeEnum.tr40)) {
                modelNumberForHwTable = 1;
            }
        }

        tableEntry.setModelNumber(modelNumberForHwTable);
        tableEntry.setDeviceTypeMinor(10);

        BSylkDeviceTableData hardwareTabledata1 = new BSylkDeviceTableData();
        hardwareTabledata1.add(stringTable[17], tableEntry);

        deviceFileData.add(stringTable[18], hardwareTabledata1);

        return deviceFileData;
    }

    /**
     * File 2 is polled at interval 6 and is neither read-only nor write-only.
     */
    private BSylkDeviceFileDescriptor createDataFileDescriptor(int sylkAddress) {
        BSylkDeviceFileDescriptor dataFileDescriptor = new BSylkDeviceFileDescriptor();
        dataFileDescriptor.setDeviceAddress(sylkAddress);
        dataFileDescriptor.setInterval(6);
        dataFileDescriptor.setFileId(2);
        dataFileDescriptor.setReadOnly(0);
        dataFileDescriptor.setWriteOnly(0);

        return dataFileDescriptor;
    }

    /**
     * File 1 shares interval 6 and is marked write-only.
     */
    private BSylkDeviceFileDescriptor createConfigFileDescriptor(int sylkAddress) {
        BSylkDeviceFileDescriptor configFileDescriptor = new BSylkDeviceFileDescriptor();
        configFileDescriptor.setDeviceAddress(sylkAddress);
        configFileDescriptor.setInterval(6);
        configFileDescriptor.setFileId(1);
        configFileDescriptor.setReadOnly(0);
        configFileDescriptor.setWriteOnly(1);

        return configFileDescriptor;
    }

    /**
     * File 0 is read-only and uses interval 12, twice that of the other two files.
     */
    private BSylkDeviceFileDescriptor createHeaderFileDescriptor(int sylkAddress) {
        BSylkDeviceFileDescriptor headerFileDescriptor = new BSylkDeviceFileDescriptor();
        headerFileDescriptor.setDeviceAddress(sylkAddress);
        headerFileDescriptor.setInterval(12);
        headerFileDescriptor.setFileId(0);
        headerFileDescriptor.setReadOnly(1);
        headerFileDescriptor.setWriteOnly(0);

        return headerFileDescriptor;
    }
}
