/*
 * Turns a TR50 smart sensor's configuration into a Sylk device store by extending the TR40
 * compiler. compile runs the base compilation, then appends one alarm-limit row per alarm-capable
 * parameter and one display/LED row chosen by device model, and finally rewrites the size and
 * offset header of the fourth file store. Most overridden hooks call their base version first and
 * then add TR50 rows: sensor-group placeholders, unit ranges, an extra file store, firmware-fixed
 * PVIDs, and per-parameter rows for PM1, PM2.5, PM10, TVOC and AQI. COV entries point back into
 * the send table through getSendTableRowCounter, so they must be added straight after the row they
 * describe. Every slot and entry is found by a key from the strings table built in the static
 * initializer.
 */
package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BISylkComponentWrapper;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.BTR50SylkDevice3D;
import com.honeywell.sylkdevice.BTR50SylkDevice3N;
import com.honeywell.sylkdevice.BTR50SylkDevice5D;
import com.honeywell.sylkdevice.compiler.stores.BHardwareTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkCOVTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileDescriptor;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_3_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_1_5_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_2_0_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr5x.BTR5XTable_3_0_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr5x.BTR5XTable_3_1_Entry;
import com.honeywell.sylkdevice.configuration.BAirQualityIndexParam;
import com.honeywell.sylkdevice.configuration.BCO2Param;
import com.honeywell.sylkdevice.configuration.BControllerAlarmParam;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BPM10Param;
import com.honeywell.sylkdevice.configuration.BPM1Param;
import com.honeywell.sylkdevice.configuration.BPM25Param;
import com.honeywell.sylkdevice.configuration.BSensorAlarmParam;
import com.honeywell.sylkdevice.configuration.BSensorFailureParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkSensorParam;
import com.honeywell.sylkdevice.configuration.BTR5XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTVOCParam;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.configuration.ISylkAlarmSupport;
import com.honeywell.sylkdevice.configuration.ITr50DynamicOffsetOffsetSupport;
import com.honeywell.sylkdevice.configuration.tr50.BParametersDisplayConfig3D;
import com.honeywell.sylkdevice.configuration.tr50.BParametersDisplayConfig5D;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfig;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfig3D;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfig5D;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BTVOCUnitsEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

/**
 * Compiler for the TR50 3N, 3D, 5N and 5D models; everything it adds goes on top of what
 * TR40Compiler builds.
 */
public class TR50Compiler
  extends TR40Compiler
{
  /**
   * The TR50 additions here depend on the store built by super.compile, so that call must come
   * first.
   */
  @Override
  public BSylkDeviceStore compile(BISylkContainer sylkContainer, BSylkDevice sylkDevice)
  {
    // The store returned by the base compilation already holds the file stores and tables that the
    // later steps look up by key.
    BSylkDeviceStore sylkDeviceStore = super.compile(sylkContainer, sylkDevice);
    
    // The device must be a BTR50SylkDevice3N or a subtype, or this cast throws ClassCastException.
    BTR50SylkDevice3N sylkSmartSensorDevice = (BTR50SylkDevice3N)sylkDevice;
    
    // Uses the device's one-argument parameter list here, not the getSylkParams override below,
    // which passes false.
    List<BSylkParam> sylkParams = sylkDevice.getSylkParams(sylkContainer);
    
    // Alarm limits come before the display entry, but both only append rows, so their relative
    // order affects only the order of rows in separate tables.
    addAlarmLimitEntries(sylkDeviceStore, sylkParams);
    addDeviceSpecificEntries(sylkDeviceStore, sylkSmartSensorDevice, sylkParams);
    
    // Must run last, because it measures the tables after every row has been appended.
    updateFileLengths(sylkDeviceStore);
    
    return sylkDeviceStore;
  }

  /**
   * Passes false to the device's parameter query; the result is whatever the device returns for
   * that flag.
   */
  @Override
  public List<BSylkParam> getSylkParams(BISylkContainer sylkContainer, BSylkDevice sylkDevice)
  {
    return sylkDevice.getSylkParams(sylkContainer, false);
  }

  /**
   * Picks exactly one display-configuration builder. The 5D test must come before the 3D test,
   * because a BTR50SylkDevice5D is also accepted where a BTR50SylkDevice3D is expected and would
   * otherwise take the 3D branch.
   */
  private void addDeviceSpecificEntries(BSylkDeviceStore sylkDeviceStore, BTR50SylkDevice3N sylkSmartSensor, List<BSylkParam> sylkParams)
  {    
    // The target table is looked up by key in a file store that the base compilation must already
    // have created.
    BSylkDeviceFileData file5Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[45])).getFileData();
    BSylkDeviceTableData table5_0 = (BSylkDeviceTableData)file5Data.get(strings[46]);
    
    if (sylkSmartSensor instanceof BTR50SylkDevice5D)
    {
      add5DConfigEntry(sylkSmartSensor, sylkParams, table5_0);
    }
    else if (sylkSmartSensor instanceof BTR50SylkDevice3D)
    {
      add3DConfigEntry(sylkSmartSensor, sylkParams, table5_0);
    }
    else
    {
      // Models that are neither 3D nor 5D get the reduced entry with no LCD timing or dimming
      // fields.
      addBasicDisplayEntry(sylkSmartSensor, sylkParams, table5_0);
    }
  }

  /**
   * Builds the display row for models without an LCD: only local detection, LED/LCD enable, ring
   * brightness, colour option and the display units are set, and the other fields keep the entry's
   * defaults.
   */
  private void addBasicDisplayEntry(BTR50SylkDevice3N sylkSmartSensor, List<BSylkParam> sylkParams, BSylkDeviceTableData table5_0)
  {
    BSmartSensorDeviceConfig config = sylkSmartSensor.getDeviceConfiguration();
    
    // The entry is added to the table before its fields are filled; the setters then change the
    // object the table already holds.
    BTR5XTable_3_1_Entry table3_1_Entry = new BTR5XTable_3_1_Entry();
    table5_0.add(strings[28], table3_1_Entry);
    // Boolean options are written as 1 or 0, and enum options as their ordinal.
    table3_1_Entry.setLocalDetectionEn((config.getLocalDetectionEn() ? 1 : 0));
    table3_1_Entry.setLedAndLcdEn((config.getRingEnable() ? 1 : 0));
    table3_1_Entry.setLedRingBrightness(config.getLedBrightness());
    table3_1_Entry.setLedRingColorOption(config.getLedColorMode().getOrdinal());
    
    applyDisplayUnits(sylkParams, table3_1_Entry);
  }

  /**
   * Builds the full display row for a 3D device. If its configuration is not a
   * BSmartSensorDeviceConfig3D, no row is added at all, and the table simply lacks the entry.
   */
  private void add3DConfigEntry(BTR50SylkDevice3N sylkSmartSensor, List<BSylkParam> sylkParams, BSylkDeviceTableData table5_0)
  {
    if (sylkSmartSensor.getDeviceConfiguration() instanceof BSmartSensorDeviceConfig3D)
    {
      BSmartSensorDeviceConfig3D config = (BSmartSensorDeviceConfig3D)sylkSmartSensor.getDeviceConfiguration();
      
      BTR5XTable_3_1_Entry table3_1_Entry = new BTR5XTable_3_1_Entry();
      // Uses a different key from the basic and 5D entries, so each model's row lands under its
      // own name.
      table5_0.add(strings[42], table3_1_Entry);
      table3_1_Entry.setLocalDetectionEn((config.getLocalDetectionEn() ? 1 : 0));
      table3_1_Entry.setLedRingBrightness(config.getLedBrightness());
      table3_1_Entry.setLedRingColorOption(config.getLedColorMode().getOrdinal());
      table3_1_Entry.setLedDimBrightness(config.getLedDimBrightness());
      
      applyDisplayUnits(sylkParams, table3_1_Entry);
      
      // Enum settings such as the alarm indicator and the parameter-switch mode are stored as
      // ordinals, so reordering those enums changes the compiled values.
      table3_1_Entry.setOutOfRangeSensorFailAlarmIndicatorEn(config.getAlarmIndicatorEnable().getOrdinal());
      table3_1_Entry.setLcdAutoCycleTime(config.getDisplayCycle());
      table3_1_Entry.setLedAndLcdEn((config.getRingEnable() ? 1 : 0));
      table3_1_Entry.setLcdOffTime(config.getTurnOffTime());
      table3_1_Entry.setLcdDimTime(config.getDimTime());
      table3_1_Entry.setLcdBacklightBrightness(config.getLcdBacklightBrightness());
      table3_1_Entry.setLcdDimBrightness(config.getLcdDimBrightness());
      table3_1_Entry.setLcdParameterSwitchAutoEn(config.getParameterSwitch().getOrdinal());
      
      // The cast holds because this method is only reached from the 3D branch of
      // addDeviceSpecificEntries.
      table3_1_Entry.setSensorReadingDisplayEn(buildDisplayEnableMask((BTR50SylkDevice3D)sylkSmartSensor));
    }
  }

  /**
   * Same field set as the 3D entry, but it requires a BSmartSensorDeviceConfig5D and uses its own
   * key. A mismatched configuration adds nothing.
   */
  private void add5DConfigEntry(BTR50SylkDevice3N sylkSmartSensor, List<BSylkParam> sylkParams, BSylkDeviceTableData table5_0)
  {
    if (sylkSmartSensor.getDeviceConfiguration() instanceof BSmartSensorDeviceConfig5D)
    {
      BSmartSensorDeviceConfig5D config = (BSmartSensorDeviceConfig5D)sylkSmartSensor.getDeviceConfiguration();
      
      BTR5XTable_3_1_Entry table3_1_Entry = new BTR5XTable_3_1_Entry();
      table5_0.add(strings[27], table3_1_Entry);
      table3_1_Entry.setLocalDetectionEn((config.getLocalDetectionEn() ? 1 : 0));
      table3_1_Entry.setLedRingBrightness(config.getLedBrightness());
      table3_1_Entry.setLedRingColorOption(config.getLedColorMode().getOrdinal());
      table3_1_Entry.setLedDimBrightness(config.getLedDimBrightness());
      
      applyDisplayUnits(sylkParams, table3_1_Entry);
      
      table3_1_Entry.setOutOfRangeSensorFailAlarmIndicatorEn(config.getAlarmIndicatorEnable().getOrdinal());
      table3_1_Entry.setLcdAutoCycleTime(config.getDisplayCycle());
      table3_1_Entry.setLedAndLcdEn((config.getRingEnable() ? 1 : 0));
      table3_1_Entry.setLcdOffTime(config.getTurnOffTime());
      table3_1_Entry.setLcdDimTime(config.getDimTime());
      table3_1_Entry.setLcdBacklightBrightness(config.getLcdBacklightBrightness());
      table3_1_Entry.setLcdDimBrightness(config.getLcdDimBrightness());
      table3_1_Entry.setLcdParameterSwitchAutoEn(config.getParameterSwitch().getOrdinal());
      
      // common for 3D and 5D 
      table3_1_Entry.setSensorReadingDisplayEn(buildDisplayEnableMask((BTR50SylkDevice5D)sylkSmartSensor));
    }
  }

  /**
   * Packs the per-reading display switches into one bit mask: 0x20 TVOC, 0x10 PM2.5, 0x08 CO2,
   * 0x04 humidity, 0x02 temperature, 0x01 air score. For example, a 5D with CO2 and temperature
   * shown gives 0b1010, which is 10.
   */
  private static int buildDisplayEnableMask(BTR50SylkDevice3D device)
  {
    int sensorReadingDisplayEn = 0;
    
    // 5D devices also carry the TVOC and PM2.5 switches. The device configuration must be the 5D
    // type, or the cast throws.
    if (device instanceof BTR50SylkDevice5D)
    {
      BParametersDisplayConfig5D displayConfig = ((BSmartSensorDeviceConfig5D)device.getDeviceConfiguration()).getParametersDisplayConfig();
      
      if (displayConfig.getTVOCEnabled())
      {
        sensorReadingDisplayEn |= 0b00100000;
      }
      if (displayConfig.getPM25Enabled())
      {
        sensorReadingDisplayEn |= 0b00010000;
      }
      if (displayConfig.getCO2Enabled())
      {
        sensorReadingDisplayEn |= 0b00001000;
      }
      if (displayConfig.getHumidityEnabled())
      {
        sensorReadingDisplayEn |= 0b00000100;
      }
      if (displayConfig.getTemperatureEnabled())
      {
        sensorReadingDisplayEn |= 0b00000010;
      }
      if (displayConfig.getAirScoreEnabled())
      {
        sensorReadingDisplayEn |= 0b00000001;
      }
      return sensorReadingDisplayEn;
    }

    // 3D devices use only the low four bits; bits 0x10 and 0x20 stay zero.
    BParametersDisplayConfig3D displayConfig = ((BSmartSensorDeviceConfig3D)device.getDeviceConfiguration()).getParametersDisplayConfig();
    if (displayConfig.getCO2Enabled())
    {
      sensorReadingDisplayEn |= 0b00001000;
    }
    if (displayConfig.getHumidityEnabled())
    {
      sensorReadingDisplayEn |= 0b00000100;
    }
    if (displayConfig.getTemperatureEnabled())
    {
      sensorReadingDisplayEn |= 0b00000010;
    }
    if (displayConfig.getAirScoreEnabled())
    {
      sensorReadingDisplayEn |= 0b00000001;
    }

   return sensorReadingDisplayEn;
  }

  /**
   * Copies the temperature unit and the TVOC unit ordinals into the display row. If several
   * parameters of the same kind exist, the last one in the list wins, and a missing kind leaves
   * that field at its default.
   */
  private void applyDisplayUnits(List<BSylkParam> sylkParams, BTR5XTable_3_1_Entry entry)
  {
    for (BSylkParam param : sylkParams)
    {
      if (param instanceof BTemperatureParam)
      {
        // apply temperature display cfg
        entry.setTemperatureDisplayUnit(((BTemperatureParam)param).getTemperatureUnit().getOrdinal());
      }
      else if (param instanceof BTVOCParam)
      {
        // apply TVOC display cfg
        entry.setTvocDisplayUnit(((BTVOCParam)param).getUnit().getOrdinal());
      }
    }
  }

  /**
   * Appends one alarm-limit row for each parameter that implements ISylkAlarmSupport, in list
   * order. Non-alarm parameters are skipped and do not use up an index.
   */
  private void addAlarmLimitEntries(BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams)
  {
    BSylkDeviceFileData file6Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[7])).getFileData();
    BSylkDeviceTableData table6_0 = (BSylkDeviceTableData)file6Data.get(strings[6]);
    
    // Row keys are numbered 0, 1, 2 over alarm-capable parameters only. For example, if the list
    // is temperature, an output and then humidity, and only temperature and humidity support
    // alarms, they get suffixes 0 and 1.
    int alarmLimitIndex = 0;
    for (BSylkParam sylkParam : sylkParams)
    {
      if (sylkParam instanceof ISylkAlarmSupport)
      {
        ISylkAlarmSupport alarmConfig = (ISylkAlarmSupport)sylkParam;
        
        BTR5XTable_3_0_Entry table6_0_Entry = new BTR5XTable_3_0_Entry();
        // The sensor index always comes from the parameter, while every limit below is optional.
        table6_0_Entry.setIndex(alarmConfig.getSensorIndex());
        // SylkConstants.DEFAULT_VALUE marks an unset limit. Such fields are not written, so the
        // entry keeps its own default for them.
        if (alarmConfig.getAlarmHighLimit() != SylkConstants.DEFAULT_VALUE)
        {
          table6_0_Entry.setHighLimit(alarmConfig.getAlarmHighLimit());
        }
        if (alarmConfig.getAlarmHighHighLimit() != SylkConstants.DEFAULT_VALUE)
        {
          table6_0_Entry.setHighHighLimit(alarmConfig.getAlarmHighHighLimit());
        }
        // A null enable setting is likewise skipped, not written as ordinal 0.
        if (alarmConfig.getAlarmLimitEnable() != null)
        {
          table6_0_Entry.setLimitEnable(alarmConfig.getAlarmLimitEnable().getOrdinal());
        }
        if (alarmConfig.getAlarmTimeDelay() != SylkConstants.DEFAULT_VALUE)
        {
          table6_0_Entry.setTimeDelay(alarmConfig.getAlarmTimeDelay());
        }
        if (alarmConfig.getAlarmDeadband() != SylkConstants.DEFAULT_VALUE)
        {
          table6_0_Entry.setDeadBand(alarmConfig.getAlarmDeadband());
        }
        if (alarmConfig.getAlarmLowLimit() != SylkConstants.DEFAULT_VALUE)
        {
          table6_0_Entry.setLowLimit(alarmConfig.getAlarmLowLimit());
        }
        if (alarmConfig.getAlarmLowLowLimit() != SylkConstants.DEFAULT_VALUE)
        {
          table6_0_Entry.setLowLowLimit(alarmConfig.getAlarmLowLowLimit());
        }
        
        table6_0.add(strings[8] + alarmLimitIndex, table6_0_Entry);
        alarmLimitIndex++;
      }
    }
  }

  /**
   * After the base sensor rows, adds send-table, sensor-group and offset rows for the TR50-only
   * kinds (PM10, PM2.5, TVOC, PM1, AQI). It also handles sensor-alarm, sensor-failure and
   * controller-alarm parameters, which get send entries but no parameter index.
   */
  @Override
  protected void addSensorParameters(BGroupIDGenerator groupIdGenerator, BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams, BISylkContainer sylkContainer, BSylkDevice sylkDevice)
  {
    // Must run first, because the count of the rows it puts into table3_0 is where TR50 numbering
    // continues.
    super.addSensorParameters(groupIdGenerator, sylkDeviceStore, sylkParams, sylkContainer, sylkDevice);
    
    BSylkDeviceFileData file2Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[29])).getFileData();
    BSylkDeviceTableData table2_0 = (BSylkDeviceTableData)file2Data.get(strings[34]);
    
    BSylkDeviceFileData file3Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[31])).getFileData();
    BSylkDeviceTableData table3_0 = (BSylkDeviceTableData)file3Data.get(strings[30]);
    
    BSylkDeviceFileData file4Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[35])).getFileData();
    BSylkDeviceTableData table4_0 = (BSylkDeviceTableData)file4Data.get(strings[33]);
    
    BSylkDeviceFileData file5Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[36])).getFileData();
    BSylkDeviceTableData table5_0 = (BSylkDeviceTableData)file5Data.get(strings[32]);
    
    // The parameter index starts after the rows already in table3_0. For example, if the base
    // added 3 rows, the first PM parameter gets parameterId 3.
    int sylkParamIndex = 0;
    BTR4XTable_1_3_Entry[] table3_0_entries = table3_0.getChildren(BTR4XTable_1_3_Entry.class);
    // A null result is treated as no existing rows, so numbering starts at 0.
    if (table3_0_entries != null)
    {
      sylkParamIndex = table3_0_entries.length;
    }
    
    // Only the listed kinds are handled; any other parameter type falls through and adds nothing
    // here.
    for (BSylkParam sylkParam : sylkParams)
    {
      // A fresh entry is made on every pass, but it is only stored when paramAdded is set; for
      // alarm and failure kinds it is discarded.
      BTR4XTable_1_3_Entry sendTable3_0Entry = new BTR4XTable_1_3_Entry();
      boolean paramAdded = false;
      
      if (sylkParam instanceof BPM10Param)
      {
        paramAdded = true;
        addPM10Param(table2_0, table4_0, table5_0, sendTable3_0Entry, (BPM10Param)sylkParam, sylkParamIndex, groupIdGenerator);
        sylkParamIndex++;
      }
      else if (sylkParam instanceof BPM25Param)
      {
        paramAdded = true;
        addPM25Param(table2_0, table4_0, table5_0, sendTable3_0Entry, (BPM25Param)sylkParam, sylkParamIndex, groupIdGenerator);
        sylkParamIndex++;
      }
      else if (sylkParam instanceof BTVOCParam)
      {
        paramAdded = true;
        addTvocParam(table2_0, table4_0, table5_0, sendTable3_0Entry, (BTVOCParam)sylkParam, sylkParamIndex, groupIdGenerator);
        sylkParamIndex++;
      }
      else if (sylkParam instanceof BPM1Param)
      {
        paramAdded = true;
        addPM1Param(table2_0, table4_0, table5_0, sendTable3_0Entry, (BPM1Param)sylkParam, sylkParamIndex, groupIdGenerator);
        sylkParamIndex++;
      }
      else if (sylkParam instanceof BAirQualityIndexParam)
      {
        paramAdded = true;
        addAQIParam(table2_0, table4_0, sendTable3_0Entry, (BAirQualityIndexParam)sylkParam, sylkParamIndex, groupIdGenerator);
        sylkParamIndex++;
      }
      else if (sylkParam instanceof BSensorAlarmParam)
      {
        // Alarm, failure and controller-alarm kinds leave paramAdded false and do not advance
        // sylkParamIndex.
        addSensorAlarmParam(table2_0, (BSensorAlarmParam)sylkParam, groupIdGenerator);
      }
      else if (sylkParam instanceof BSensorFailureParam)
      {
        addSensorFailureParam(table2_0, (BSensorFailureParam)sylkParam, groupIdGenerator, sylkDeviceStore, sylkContainer);
      }
      else if (sylkParam instanceof BControllerAlarmParam)
      {
        addControllerAlarmParam(sylkContainer, sylkDevice, (BControllerAlarmParam)sylkParam);
      }
      
      
      if (paramAdded)
      {
        // The index was already incremented, so the key suffix is one more than the parameterId
        // just written. For example, parameterId 3 is stored under suffix 4.
        table3_0.add(strings[37] + sylkParamIndex, sendTable3_0Entry);
      }
    }
  }

  /**
   * Returns the configured offset for each supported sensor kind. Temperature, humidity and CO2
   * read it from their TR5X configuration, the PM and TVOC kinds read it from the parameter
   * itself, and any other kind gets 0.
   */
  @Override
  protected float getOffsetValue(BSylkSensorParam sylkParam)
  {
    float sensorOffset = 0.0f;
    
    if (sylkParam instanceof BTemperatureParam)
    {
      sensorOffset = ((BTemperatureParam)sylkParam).getTR5XConfig().getSensorOffset();
    }
    else if (sylkParam instanceof BHumidityParam)
    {
      sensorOffset = ((BHumidityParam)sylkParam).getTR5XConfig().getSensorOffset();
    }
    else if (sylkParam instanceof BCO2Param)
    {
      sensorOffset = ((BCO2Param)sylkParam).getTR5XConfig().getSensorOffset();
    }
    else if (sylkParam instanceof BPM10Param)
    {
      sensorOffset = ((BPM10Param)sylkParam).getSensorOffset();
    }
    else if (sylkParam instanceof BPM25Param)
    {
      sensorOffset = ((BPM25Param)sylkParam).getSensorOffset();
    }
    else if (sylkParam instanceof BTVOCParam)
    {
      sensorOffset = ((BTVOCParam)sylkParam).getSensorOffset();
    }
    else if (sylkParam instanceof BPM1Param)
    {
      sensorOffset = ((BPM1Param)sylkParam).getSensorOffset();
    }
    
    return sensorOffset;
  }

  /**
   * Fills the TVOC send row and points the existing TVOC sensor-group and offset entries at this
   * parameter.
   */
  protected void addTvocParam(BSylkDeviceTableData table2_0, BSylkDeviceTableData table4_0, BSylkDeviceTableData table5_0, BTR4XTable_1_3_Entry sendTable3_0Entry, BTVOCParam sylkParam, int sylkParamIndex, BGroupIDGenerator groupIdGenerator)
  {
    int pvid = sylkParam.getSylkPVID(BSylkOutputParam.OUT);
    sendTable3_0Entry.setPvid(pvid);
    
    // The send-table row maps the device PVID to the host PVID; the final 0 is the same value used
    // for the other measured readings.
    addRowToSendTable(groupIdGenerator, table2_0, pvid, sylkParam.getHostPVID(BSylkOutputParam.OUT), 0);
    
    // Parts per billion selects unit index 5 and any other TVOC unit selects 6. These match the
    // two TVOC ranges registered in addUnitItemsTable.
    if (sylkParam.getUnit().equals(BTVOCUnitsEnum.partsPerBillion))
    {
      sendTable3_0Entry.setSylkUnitIndex(5);
    }
    else
    {
      sendTable3_0Entry.setSylkUnitIndex(6);
    }
    
    // The entry must already exist under this key, because this method only updates it; nothing
    // here creates it.
    BTR4XTable_1_5_Entry table4_0_Entry = (BTR4XTable_1_5_Entry)table4_0.get(strings[10]);
    table4_0_Entry.setParameterId(sylkParamIndex);
    
    BTR4XTable_2_0_Entry table5_0_Entry = (BTR4XTable_2_0_Entry)table5_0.get(strings[9]);
    table5_0_Entry.setSensorOffset(sylkParam.getSensorOffset());
  }

  /**
   * Same pattern as TVOC with a single unit index, 7, whose range addUnitItemsTable registers as 0
   * to 5000.
   */
  protected void addPM1Param(BSylkDeviceTableData table2_0, BSylkDeviceTableData table4_0, BSylkDeviceTableData table5_0, BTR4XTable_1_3_Entry sendTable3_0Entry, BPM1Param sylkParam, int sylkParamIndex, BGroupIDGenerator groupIdGenerator)
  {
    int pvid = sylkParam.getSylkPVID(BSylkOutputParam.OUT);
    sendTable3_0Entry.setPvid(pvid);
    
    addRowToSendTable(groupIdGenerator, table2_0, pvid, sylkParam.getHostPVID(BSylkOutputParam.OUT), 0);
    
    sendTable3_0Entry.setSylkUnitIndex(7);
    
    BTR4XTable_1_5_Entry table4_0_Entry = (BTR4XTable_1_5_Entry)table4_0.get(strings[12]);
    table4_0_Entry.setParameterId(sylkParamIndex);
    
    BTR4XTable_2_0_Entry table5_0_Entry = (BTR4XTable_2_0_Entry)table5_0.get(strings[11]);
    table5_0_Entry.setSensorOffset(sylkParam.getSensorOffset());
  }

  /**
   * Same pattern with unit index 8, registered in addUnitItemsTable as 0 to 5000.
   */
  protected void addPM10Param(BSylkDeviceTableData table2_0, BSylkDeviceTableData table4_0, BSylkDeviceTableData table5_0, BTR4XTable_1_3_Entry sendTable3_0Entry, BPM10Param sylkParam, int sylkParamIndex, BGroupIDGenerator groupIdGenerator)
  {
    int pvid = sylkParam.getSylkPVID(BSylkOutputParam.OUT);
    sendTable3_0Entry.setPvid(pvid);
    
    addRowToSendTable(groupIdGenerator, table2_0, pvid, sylkParam.getHostPVID(BSylkOutputParam.OUT), 0);
    
    sendTable3_0Entry.setSylkUnitIndex(8);
    
    BTR4XTable_1_5_Entry table4_0_Entry = (BTR4XTable_1_5_Entry)table4_0.get(strings[25]);
    table4_0_Entry.setParameterId(sylkParamIndex);
    
    BTR4XTable_2_0_Entry table5_0_Entry = (BTR4XTable_2_0_Entry)table5_0.get(strings[26]);
    table5_0_Entry.setSensorOffset(sylkParam.getSensorOffset());
  }

  /**
   * Same pattern with unit index 4, registered in addUnitItemsTable as 0 to 5000.
   */
  protected void addPM25Param(BSylkDeviceTableData table2_0, BSylkDeviceTableData table4_0, BSylkDeviceTableData table5_0, BTR4XTable_1_3_Entry sendTable3_0Entry, BPM25Param sylkParam, int sylkParamIndex, BGroupIDGenerator groupIdGenerator)
  {
    int pvid = sylkParam.getSylkPVID(BSylkOutputParam.OUT);
    sendTable3_0Entry.setPvid(pvid);
    
    addRowToSendTable(groupIdGenerator, table2_0, pvid, sylkParam.getHostPVID(BSylkOutputParam.OUT), 0);
    
    sendTable3_0Entry.setSylkUnitIndex(4);
    
    BTR4XTable_1_5_Entry table4_0_Entry = (BTR4XTable_1_5_Entry)table4_0.get(strings[44]);
    table4_0_Entry.setParameterId(sylkParamIndex);
    
    BTR4XTable_2_0_Entry table5_0_Entry = (BTR4XTable_2_0_Entry)table5_0.get(strings[43]);
    table5_0_Entry.setSensorOffset(sylkParam.getSensorOffset());
  }

  /**
   * Adds only a send-table row, with final argument 1; no unit, sensor-group, offset or COV entry
   * is made.
   */
  protected void addSensorAlarmParam(BSylkDeviceTableData table2_0, BSensorAlarmParam sylkParam, BGroupIDGenerator groupIdGenerator)
  {
    addRowToSendTable(groupIdGenerator, table2_0, 
      sylkParam.getSylkPVID(BSylkOutputParam.OUT), 
      sylkParam.getHostPVID(BSylkOutputParam.OUT), 
      1);
  }

  /**
   * Registers the controller alarm on the container's host send table using the input-side PVIDs.
   * It always uses COV, whether or not custom send intervals are enabled.
   */
  protected void addControllerAlarmParam(BISylkContainer sylkContainer, BSylkDevice sylkDevice, BControllerAlarmParam sylkParam)
  {
    int inputPvid = sylkParam.getSylkPVID(BSylkInputParam.in);
    int hostPvid = sylkParam.getHostPVID(BSylkInputParam.in);
    
    sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), hostPvid, inputPvid, 
        BParamSendIntervalEnum.cov, 0, true);
  }

  /**
   * Adds the failure send row, a COV row that points at it, and a host mapping for its host PVID.
   */
  protected void addSensorFailureParam(BSylkDeviceTableData table2_0, BSensorFailureParam sylkParam, BGroupIDGenerator groupIdGenerator, BSylkDeviceStore sylkDeviceStore, BISylkContainer sylkContainer)
  {
    int pvid = sylkParam.getSylkPVID(BSylkOutputParam.OUT);
    int hostPvid = sylkParam.getHostPVID(BSylkOutputParam.OUT);
    
    addRowToSendTable(groupIdGenerator, table2_0, pvid, hostPvid, 2);
    
    // The counter minus one is taken as the index of the row addRowToSendTable just added, so no
    // other row may be added in between. The COV delta of 0 means every change is reported.
    addCovEntry(sylkDeviceStore, 0f, getSendTableRowCounter() - 1);
    
    sylkContainer.addEntryToHostMappingTable(hostPvid);
  }

  /**
   * After the base file stores exist, adds a further file store with its own descriptor and data,
   * and updates the device descriptor for the TR50 model.
   */
  @Override
  protected void createFileStores(BSylkDeviceStore sylkDeviceStore, BTR4XSylkDevice sylkSmartSensorDevice)
  {
    super.createFileStores(sylkDeviceStore, sylkSmartSensorDevice);
    
    int address = sylkSmartSensorDevice.getAddress().getOrdinal();
    
    BSylkDeviceFileStore file5Store = new BSylkDeviceFileStore();
    file5Store.setFileDescriptor(createFileDescriptor(address));
    file5Store.setFileData(createFileData());

    // configureDeviceDescriptor changes the store's existing descriptor and hands it back, so this
    // set stores the same object again.
    sylkDeviceStore.setSylkDeviceDescriptor(configureDeviceDescriptor(sylkDeviceStore, sylkSmartSensorDevice));

    sylkDeviceStore.add(strings[13], file5Store);
  }

  /**
   * Builds the extra file's data: five unsigned 16-bit integer slots starting at 0, then three
   * empty tables. The integers are added before the tables, so they come first among the dynamic
   * properties, which matches the positional layout updateFileLengths reads.
   */
  private BSylkDeviceFileData createFileData()
  {
    
    BSylkDeviceFileData file5Data = new BSylkDeviceFileData();
    
    file5Data.add(strings[18], BInteger.make(0), 
        0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
    file5Data.add(strings[21], BInteger.make(0), 
        0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
    file5Data.add(strings[15],BInteger.make(0), 
        0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
    file5Data.add(strings[16], BInteger.make(0), 
        0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
    file5Data.add(strings[19],BInteger.make(0), 
        0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null), null);
    
    // The tables start empty and are filled later by key.
    file5Data.add(strings[14], new BSylkDeviceTableData());
    file5Data.add(strings[17], new BSylkDeviceTableData());
    file5Data.add(strings[20], new BSylkDeviceTableData());
    
    return file5Data;
  }

  /**
   * Descriptor for the extra file: interval 6, file id 3, and both the read-only and write-only
   * flags cleared.
   */
  private BSylkDeviceFileDescriptor createFileDescriptor(int address)
  {
    BSylkDeviceFileDescriptor fileDescriptor = new BSylkDeviceFileDescriptor();
    
    fileDescriptor.setDeviceAddress(address);
    fileDescriptor.setInterval(6);
    fileDescriptor.setFileId(0x00000003);
    fileDescriptor.setReadOnly(0);
    fileDescriptor.setWriteOnly(0);
    
    return fileDescriptor;
  }

  /**
   * Sets the device address and type codes on the store's descriptor. The major type is always
   * 0x0E, and the minor type is set only for the four TR50 models; any other model leaves the
   * minor type as it was.
   */
  private BSylkDeviceDescriptor configureDeviceDescriptor(BSylkDeviceStore sylkDeviceStore, BSylkDevice sylkDevice)
  {
    BSylkDeviceDescriptor descriptor = sylkDeviceStore.getSylkDeviceDescriptor();
    
    descriptor.setDeviceDisable(0);
    descriptor.setIsOptional(0);
    
    descriptor.setDeviceAddress(sylkDevice.getAddress().getOrdinal());
    
    // The device model must be a BSylkDeviceTypeEnum, or this cast throws.
    BSylkDeviceTypeEnum sylkDeviceType = (BSylkDeviceTypeEnum)sylkDevice.getModel();
    
    // The minor codes here must stay in step with those written by createFile0Data: 3N 0x0F, 5N
    // 0x19, 3D 0x14, 5D 0x1E.
    descriptor.setDeviceTypeMajor(0x0E);
    if (sylkDeviceType.equals(BSylkDeviceTypeEnum.tr50_3N))
    {
      descriptor.setDeviceTypeMinor(0x0F);
    }
    else if (sylkDeviceType.equals(BSylkDeviceTypeEnum.tr50_5N))
    {
      descriptor.setDeviceTypeMinor(0x19);
    }
    else if (sylkDeviceType.equals(BSylkDeviceTypeEnum.tr50_3D))
    {
      descriptor.setDeviceTypeMinor(0x14);
    }
    else if (sylkDeviceType.equals(BSylkDeviceTypeEnum.tr50_5D))
    {
      descriptor.setDeviceTypeMinor(0x1E);
    }
    
    return descriptor;
  }
  
  /**
   * Adds unit ranges for unit indexes 4 to 8, the indexes assigned by the PM2.5, TVOC, PM1 and
   * PM10 builders. AQI's index 9 is not covered here.
   */
  @Override
  protected void addUnitItemsTable(BSylkDeviceStore sylkDeviceStore)
  {
    super.addUnitItemsTable(sylkDeviceStore);
    
    BSylkDeviceFileData file9Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[40])).getFileData();
    BSylkDeviceTableData table9_0 = (BSylkDeviceTableData)file9Data.get(strings[41]);
    
    // The loop covers exactly 4, 5, 6, 7 and 8, so the default branch is never taken.
    for (int unitItem = 4; unitItem < 9; unitItem++)
    {
      switch (unitItem)
      { 
        case 4:
        case 7:
        case 8:
          // The first pair of numbers is one range and the second pair is another; for these units
          // they are the same, 0 to 5000.
          unitItemsAdded(table9_0, unitItem, 0f, 5000f, 0f, 5000f);
          
          break;
        // Unit 5 is TVOC in parts per billion: 0 to 10000 for the first range and 8 to 9999 for
        // the second.
        case 5:
          unitItemsAdded(table9_0, unitItem, 0f, 10000f, 8f, 9999f);
          
          break;
        // Unit 6 is the other TVOC unit: 0 to 20000 for the first range and 16 to 19998 for the
        // second.
        case 6:
          unitItemsAdded(table9_0, unitItem, 0f, 20000f, 16f, 19998f);
          break;
        default: break;
      }
    }
  }
  
  /**
   * Adds sensor-group entries 3 to 7 (five rows) with parameterId 4095, so they exist before the
   * per-parameter builders look entries up and set real parameter ids.
   */
  @Override
  protected void addSensorConfig(BSylkDeviceStore sylkDeviceStore)
  {
    super.addSensorConfig(sylkDeviceStore);
    
    BSylkDeviceFileData file4Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[5])).getFileData();
    BSylkDeviceTableData table4_0 = (BSylkDeviceTableData)file4Data.get(strings[3]);
    
    for (int sensorGroup = 3; sensorGroup < 8; sensorGroup++)
    {
      BTR4XTable_1_5_Entry table4_0_Entry = new BTR4XTable_1_5_Entry();
      table4_0_Entry.setParameterId(4095);
      
      table4_0.add(strings[4] + sensorGroup, table4_0_Entry);
    }
  }
  
  /**
   * Adds offset entries for sensor groups 3 to 6 (four rows), each starting at 0, so the
   * per-parameter builders can later update them by key.
   */
  @Override
  protected void addSensorOffset(BSylkDeviceStore sylkDeviceStore)
  {
    super.addSensorOffset(sylkDeviceStore);
    
    BSylkDeviceFileData file5Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[2])).getFileData();
    BSylkDeviceTableData table5_0 = (BSylkDeviceTableData)file5Data.get(strings[1]);
    
    for (int sensorGroup = 3; sensorGroup < 7; sensorGroup++)
    {
      BTR4XTable_2_0_Entry table5_0_Entry = new BTR4XTable_2_0_Entry();
      table5_0_Entry.setSensorOffset(0f);
      
      table5_0.add(strings[0] + sensorGroup, table5_0_Entry);
    }
  }
  
  /**
   * Replaces the base behaviour instead of extending it, since there is no super call. Each
   * parameter may add host send entries for its dynamic alarm bounds, deadband, time delay and
   * offset.
   */
  @Override
  protected void updateSendTableForSylkDynamicParams(BISylkContainer sylkContainer, BSylkDevice sylkDevice, BGroupIDGenerator groupIdGenerator, BSylkDeviceStore sylkDeviceStore, List<BSylkParam> sylkParams)
  {
    for (BSylkParam sylkParam : sylkParams)
    {
      addDynamicParamSendEntries(sylkContainer, sylkParam, sylkDevice);
    }
  }
  
  /**
   * Returns true only when the parameter is a supported kind and the named property holds an ord
   * that SylkUtil reports as resolved. A null property, a null parameter or an unsupported kind
   * gives false.
   */
  private boolean isDynamicOffsetResolved(Property property, ITr50DynamicOffsetOffsetSupport sylkParam)
  {
    boolean isOrdResolved = false;
    if ((null != sylkParam) && (null != property))
    {
      // Temperature, humidity and CO2 keep the property on their TR5X configuration. The TVOC and
      // PM kinds keep it on the parameter itself.
      if (sylkParam instanceof BTemperatureParam)
      {
        isOrdResolved = SylkUtil.isOrdResolved((BOrd)((BTemperatureParam)sylkParam).getTR5XConfig().get(property));
      }
      else if (sylkParam instanceof BHumidityParam)
      {
        isOrdResolved = SylkUtil.isOrdResolved((BOrd)((BHumidityParam)sylkParam).getTR5XConfig().get(property));
      }
      else if (sylkParam instanceof BCO2Param)
      {
        isOrdResolved = SylkUtil.isOrdResolved((BOrd)((BCO2Param)sylkParam).getTR5XConfig().get(property));
      }
      else if (sylkParam instanceof BTVOCParam)
      {
        isOrdResolved = SylkUtil.isOrdResolved((BOrd)((BTVOCParam)sylkParam).get(property));
      }
      else if (sylkParam instanceof BPM25Param)
      {
        isOrdResolved = SylkUtil.isOrdResolved((BOrd)((BPM25Param)sylkParam).get(property));
      }
      else if (sylkParam instanceof BPM10Param)
      {
        isOrdResolved = SylkUtil.isOrdResolved((BOrd)((BPM10Param)sylkParam).get(property));
      }
      else if (sylkParam instanceof BPM1Param)
      {
        isOrdResolved = SylkUtil.isOrdResolved((BOrd)((BPM1Param)sylkParam).get(property));
      }
    }
    
    return isOrdResolved;
  }
  
  /**
   * For a parameter that supports dynamic offsets, adds up to five host send entries: lower bound,
   * high bound, deadband, time delay and offset. The bounds are added only when their ords
   * resolve, and the other three only when the parameter reports them as enabled.
   */
  private void addDynamicParamSendEntries(BISylkContainer sylkContainer, BSylkParam sylkParam, BSylkDevice sylkDevice)
  {
    if (sylkParam instanceof ITr50DynamicOffsetOffsetSupport)
    {
      ITr50DynamicOffsetOffsetSupport dynamicOffsetOffsetSupportObj = (ITr50DynamicOffsetOffsetSupport)sylkParam;
      
      if (isDynamicOffsetResolved(dynamicOffsetOffsetSupportObj.getAlarmLowerBoundary(), dynamicOffsetOffsetSupportObj))
      {
        addDynamicOffsetSendEntry(sylkContainer, dynamicOffsetOffsetSupportObj, sylkDevice, dynamicOffsetOffsetSupportObj.getAlarmLowerBoundary());
      }
      
      if (isDynamicOffsetResolved(dynamicOffsetOffsetSupportObj.getAlarmHighBoundary(), dynamicOffsetOffsetSupportObj))
      {
        addDynamicOffsetSendEntry(sylkContainer, dynamicOffsetOffsetSupportObj, sylkDevice, dynamicOffsetOffsetSupportObj.getAlarmHighBoundary());
      }
      
      // The deadband and time-delay slots are taken from BTR5XTempParamAdditionalConfig for every
      // supported kind, not only for temperature.
      if (dynamicOffsetOffsetSupportObj.tr50DynamicAlarmDeadbandEnabled())
      {
        addDynamicOffsetSendEntry(sylkContainer, dynamicOffsetOffsetSupportObj, sylkDevice, BTR5XTempParamAdditionalConfig.alarmDeadbandFromSylkParam);
      }
      
      if (dynamicOffsetOffsetSupportObj.tr50DynamicAlarmTimeDelayEnabled())
      {
        addDynamicOffsetSendEntry(sylkContainer, dynamicOffsetOffsetSupportObj, sylkDevice, BTR5XTempParamAdditionalConfig.alarmTimeDelayFromSylkParam);
      }
      
      if (dynamicOffsetOffsetSupportObj.tr50DynamicOffsetEnabled())
      {
        // Reads the linked host component through the dynamic-offset property of this parameter.
        BComponent hostInputParam = (BComponent)((ITr50DynamicOffsetOffsetSupport)sylkParam).getTr50DynamicOffset().get(sylkParam);
        BSylkInputParam sylkInputParam = null;
        
        // A wrapper is unwrapped to its Sylk parameter, and a plain BSylkInputParam is used
        // directly. Any other component, or null, adds no offset entry.
        if (hostInputParam instanceof BISylkComponentWrapper)
        {
          sylkInputParam = (BSylkInputParam)((BISylkComponentWrapper)hostInputParam).getSylkParam();
        }
        else if (hostInputParam instanceof BSylkInputParam)
        {
          sylkInputParam = (BSylkInputParam)hostInputParam;
        }
        
        if (null != sylkInputParam)
        {
          addInputSendEntry(sylkContainer, sylkInputParam, sylkDevice);
        }
      }
    }
  }

  /**
   * Sends a host input to the device. With custom send intervals enabled it uses COV; otherwise it
   * calls the four-argument form with the value 2.
   */
  private void addInputSendEntry(BISylkContainer sylkContainer, BSylkInputParam sylkInputParam, BSylkDevice sylkDevice)
  {
    if (sylkContainer.isCustomDefinedSendIntervalEnabled())
    {
      sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), 
          sylkInputParam.getHostPVID(BSylkInputParam.in), 
          sylkInputParam.getSylkPVID(BSylkInputParam.in), 
          BParamSendIntervalEnum.cov, 0, true);
    }
    else
    {
      sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), 
          sylkInputParam.getHostPVID(BSylkInputParam.in), 
          sylkInputParam.getSylkPVID(BSylkInputParam.in), 
          2);
    }
  }

  /**
   * Same choice as addInputSendEntry, but the PVIDs come from the parameter's TR50 lookups for the
   * given slot.
   */
  private void addDynamicOffsetSendEntry(BISylkContainer sylkContainer, ITr50DynamicOffsetOffsetSupport sylkParam, BSylkDevice sylkDevice, Slot slot)
  {
    if (sylkContainer.isCustomDefinedSendIntervalEnabled())
    {
      sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), 
          sylkParam.getTr50HostParamPvid(slot), 
          sylkParam.getTr50SylkParamPvid(slot),
          BParamSendIntervalEnum.cov, 0, true);
    }
    else
    {
      sylkContainer.addEntryToHostSendTable(sylkDevice.getAddress().getOrdinal(), 
          sylkParam.getTr50HostParamPvid(slot), 
          sylkParam.getTr50SylkParamPvid(slot), 
          2);
    }
  }

  /**
   * Builds file 0 from scratch, without the base version. It holds one hardware row with major
   * type 0x0E and a minor type and model number per TR50 model: 3N 0x0F/5, 3D 0x14/6, 5N 0x19/7,
   * 5D 0x1E/8. Other models keep the entry's defaults for minor type and model number.
   */
  @Override
  protected BSylkDeviceFileData createFile0Data(BEnum sylkDeviceType)
  {
    BSylkDeviceFileData file0Data = new BSylkDeviceFileData();
    
    BHardwareTableEntry table0_0Entry = new BHardwareTableEntry();
    table0_0Entry.setDeviceTypeMajor(0x0E);
    
    if (sylkDeviceType.equals(BSylkDeviceTypeEnum.tr50_3N))
    {
      table0_0Entry.setDeviceTypeMinor(0x0F);
      table0_0Entry.setModelNumber(0x05);
    }
    else if (sylkDeviceType.equals(BSylkDeviceTypeEnum.tr50_3D))
    {
      table0_0Entry.setDeviceTypeMinor(0x14);
      table0_0Entry.setModelNumber(0x06);
    }
    else if (sylkDeviceType.equals(BSylkDeviceTypeEnum.tr50_5N))
    {
      table0_0Entry.setDeviceTypeMinor(0x19);
      table0_0Entry.setModelNumber(0x07);
    }
    else if (sylkDeviceType.equals(BSylkDeviceTypeEnum.tr50_5D))
    {
      table0_0Entry.setDeviceTypeMinor(0x1E);
      table0_0Entry.setModelNumber(0x08);
    }
    
    // The hardware row is put into its own table, and that table becomes the only child of the
    // file data.
    BSylkDeviceTableData table0_0 = new BSylkDeviceTableData();
    table0_0.add(strings[22], table0_0Entry);
    
    file0Data.add(strings[23], table0_0);
    
    return file0Data;
  }
  
  /**
   * Rewrites the header slots of the fourth file store's data: the table count, the header length,
   * then the running end offset of each table. It finally sets the data length to the last offset
   * minus 6.
   */
  private void updateFileLengths(BSylkDeviceStore sylkDeviceStore)
  {
    // Picks the store by position among the BSylkDeviceFileStore children, so it depends on the
    // order in which the stores were added.
    BSylkDeviceFileData file5Data = sylkDeviceStore.getChildren(BSylkDeviceFileStore.class)[3].getFileData();
    
    BSylkDeviceTableData[] table5Entries = file5Data.getChildren(BSylkDeviceTableData.class);
    int fileDataSize = table5Entries.length;
    
    // Relies on the first dynamic properties being integer slots: slot 0 for the count, slot 1 for
    // the header length, and one more slot per table from slot 2.
    Property[] dynProperties = file5Data.getDynamicPropertiesArray();
    
    file5Data.set(dynProperties[0], BInteger.make(fileDataSize));
    
    // For example, with three tables the header length is 6 + 3*2 + 2 = 14.
    int fileLength = 6 + (fileDataSize * 2) + 2;
    file5Data.set(dynProperties[1], BInteger.make(fileLength));
    
    // each following property holds the running end offset of its table
    fileLength = ((BInteger)file5Data.get(dynProperties[1])).getInt();
    for (int index = 0; index < table5Entries.length; index++)
    {
      fileLength += table5Entries[index].getSize();
      file5Data.set(dynProperties[index + 2], BInteger.make(fileLength));
    }
    
    // Continuing that example, the stored length is 36 - 6 = 30.
    fileLength = fileLength - 2 - 2 - 2;
    file5Data.setLength(fileLength);
  }

  /**
   * Like the PM builders, but AQI has no offset entry. Its unit index is 9.
   */
  protected void addAQIParam(BSylkDeviceTableData table2_0, BSylkDeviceTableData table4_0, BTR4XTable_1_3_Entry sendTable3_0Entry, BAirQualityIndexParam sylkParam, int sylkParamIndex, BGroupIDGenerator groupIdGenerator)
  {
    int pvid = sylkParam.getSylkPVID(BSylkOutputParam.OUT);
    sendTable3_0Entry.setPvid(pvid);
    
    addRowToSendTable(groupIdGenerator, table2_0, pvid, sylkParam.getHostPVID(BSylkOutputParam.OUT), 0);
    
    sendTable3_0Entry.setSylkUnitIndex(9);
    
    BTR4XTable_1_5_Entry table4_0_Entry = (BTR4XTable_1_5_Entry)table4_0.get(strings[24]);
    table4_0_Entry.setParameterId(sylkParamIndex);
  }
  
  /**
   * After the base fixed rows, adds the TR50 firmware-fixed readings to table10_0, one COV entry,
   * a host send entry for the controller alarm, and host mappings for all six host PVIDs.
   */
  @Override
  protected void updateSendTableForFirmwareFixedPVIDs(BISylkContainer sylkContainer, BSylkDevice sylkDevice, BGroupIDGenerator groupIdGenerator, BSylkDeviceStore sylkDeviceStore)
  {
    super.updateSendTableForFirmwareFixedPVIDs(sylkContainer, sylkDevice, groupIdGenerator, sylkDeviceStore);
    
    BSylkDeviceFileData file10Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[38])).getFileData();
    BSylkDeviceTableData table10_0 = (BSylkDeviceTableData)file10Data.get(strings[39]);
    
    int address = sylkDevice.getAddress().getOrdinal();
    
    // Host PVIDs are the fixed device PVIDs shifted by 256 per address above 1. For example,
    // address 2 gives PM1 53760 and alarm 53770, while address 1 gives the fixed values unchanged.
    int controllerPM1Pvid = 53504 + (256 * (address - 1));
    int controllerPM10Pvid = 53505 + (256 * (address - 1));
    int controllerPM25Pvid = 53506 + (256 * (address - 1));
    int controllerTvocPvid = 53507 + (256 * (address - 1));
    int controllerAqiPvid = 53508 + (256 * (address - 1));
    int controllerAlarmPvid = 53514 + (256 * (address - 1));
    
    // The four particulate and TVOC rows use final argument 3, and the AQI row uses 4.
    addRowToSendTable(groupIdGenerator, table10_0, 53504, controllerPM1Pvid, 3);
    addRowToSendTable(groupIdGenerator, table10_0, 53505, controllerPM10Pvid, 3);
    addRowToSendTable(groupIdGenerator, table10_0, 53506, controllerPM25Pvid, 3);
    addRowToSendTable(groupIdGenerator, table10_0, 53507, controllerTvocPvid, 3);
    addRowToSendTable(groupIdGenerator, table10_0, 53508, controllerAqiPvid, 4);
    
    // Points at the last row added, the AQI row, so only that reading gets a COV entry with delta
    // 0.
    addCovEntry(sylkDeviceStore, 0f, getSendTableRowCounter() - 1);
    
    // The controller alarm goes from host to device through the container, using COV, instead of
    // through table10_0.
    sylkContainer.addEntryToHostSendTable(address, controllerAlarmPvid, 53514, BParamSendIntervalEnum.cov, 0, true);
    
    sylkContainer.addEntryToHostMappingTable(controllerPM1Pvid);
    sylkContainer.addEntryToHostMappingTable(controllerPM10Pvid);
    sylkContainer.addEntryToHostMappingTable(controllerPM25Pvid);
    sylkContainer.addEntryToHostMappingTable(controllerTvocPvid);
    sylkContainer.addEntryToHostMappingTable(controllerAqiPvid);
    sylkContainer.addEntryToHostMappingTable(controllerAlarmPvid);
  }
  
  /**
   * Appends one COV row that refers to a send-table row by index, with the given delta. Every row
   * goes under the same key in table13_1.
   */
  private void addCovEntry(BSylkDeviceStore sylkDeviceStore, float senDelta, int sendIndex)
  {
    BSylkDeviceFileData file13Data = ((BSylkDeviceFileStore)sylkDeviceStore.get(strings[47])).getFileData();
    BSylkDeviceTableData table13_1 = (BSylkDeviceTableData)file13Data.get(strings[49]);
    BSylkCOVTableEntry covTableEntry = new BSylkCOVTableEntry();
    
    covTableEntry.setSendIndex(sendIndex); // index of entry in sending table
    covTableEntry.setSenDelta(senDelta);
    
    table13_1.add(strings[48], covTableEntry);
  }

  /**
   * Lookup keys used by number throughout the class; the table is filled once in the static
   * initializer before any instance method can run.
   */
  private static final String[] strings;
  static
  {
    // Raw forms of the keys; each is transformed character by character below before it is stored.
    String[] encoded = new String[] {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      for (int position = 0; position < chars.length; position++)
      {
        int mask;
        // The mask cycles through five values by character position, so characters five positions
        // apart share a mask.
        switch (position % 5)
        {
          case 0: mask = 49; break;
          case 1: mask = 26; break;
          case 2: mask = 3; break;
          case 3: mask = 104; break;
          default: mask = 90; break;
        }
        // XOR with the mask produces the stored character, and the raw string itself is left
        // unchanged.
        chars[position] = (char)(chars[position] ^ mask);
      }
      // Interning makes equal keys share one String instance.
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
  }
}
