/*
 * Maps the 17-byte wall module configuration row onto Niagara properties, one per field. Each
 * property's facets give its element kind, byte offset, bit offset and width: bit widths for the
 * enum and flag fields packed into bytes 0 and 1, byte widths for the integer fields after them.
 * The offsets are fixed by hand, so a field that changes size moves every field after it. Reading
 * and writing go only through the typed getters and setters.
 */
package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BContractorModePasswordEnableEnum;
import com.honeywell.sylkdevice.enums.BDisplayOccupancyStatusEnum;
import com.honeywell.sylkdevice.enums.BFanTypeEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.enums.BSystemModeEnum;
import com.honeywell.sylkdevice.enums.BTimeDisplayFormatEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 6 (wall module configuration) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * enum ordinals as bit fields sized to their ranges, a 4 digit password, the schedule time step in
 * minutes and the PVIDs of the settings, 0xFFFF for none.
 * Row size: 17 bytes.
 */
@NiagaraType
public class BTR7XTable_6_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * System mode takes bits 0 to 2 of byte 0, so it holds ordinals 0 to 7. Byte 0 is shared by five
   * fields, so widening this one would overlap fan type.
   */
  public static final Property systemMode = newProperty(0, BSystemModeEnum.DEFAULT, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.eb, 0, 0, 3, null));
  public BEnum getSystemMode() { return (BEnum)get(systemMode); }
  public void setSystemMode(BEnum v) { set(systemMode, v, null); }
  /**
   * Fan type takes bits 3 and 4 of byte 0, so it holds ordinals 0 to 3. For example, system mode 1
   * with fan type 2 packs byte 0 as 1 | (2 << 3) = 0x11.
   */
  public static final Property fanType = newProperty(0, BFanTypeEnum.DEFAULT, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.eb, 0, 3, 2, null));
  public BEnum getFanType() { return (BEnum)get(fanType); }
  public void setFanType(BEnum v) { set(fanType, v, null); }
  /**
   * A single bit at position 5, so only ordinals 0 and 1 fit.
   */
  public static final Property clockFormat24Hrs = newProperty(0, BTimeDisplayFormatEnum.DEFAULT, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.eb, 0, 5, 1, null));
  public BEnum getClockFormat24Hrs() { return (BEnum)get(clockFormat24Hrs); }
  public void setClockFormat24Hrs(BEnum v) { set(clockFormat24Hrs, v, null); }
  public static final Property temperatureUnitsDegC = newProperty(0, BParameterTempUnitsEnum.DEFAULT, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.eb, 0, 6, 1, null));
  public BEnum getTemperatureUnitsDegC() { return (BEnum)get(temperatureUnitsDegC); }
  public void setTemperatureUnitsDegC(BEnum v) { set(temperatureUnitsDegC, v, null); }
  /**
   * Bit 7 is the last free bit of byte 0; any further flag has to go into byte 1.
   */
  public static final Property displayOccupancyStatus = newProperty(0, BDisplayOccupancyStatusEnum.DEFAULT, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.eb, 0, 7, 1, null));
  public BEnum getDisplayOccupancyStatus() { return (BEnum)get(displayOccupancyStatus); }
  public void setDisplayOccupancyStatus(BEnum v) { set(displayOccupancyStatus, v, null); }
  /**
   * Takes bit 0 of byte 1. No other property here uses the remaining seven bits of byte 1.
   */
  public static final Property contractorModePasswordEnable = newProperty(0, BContractorModePasswordEnableEnum.DEFAULT, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.eb, 1, 0, 1, null));
  public BEnum getContractorModePasswordEnable() { return (BEnum)get(contractorModePasswordEnable); }
  public void setContractorModePasswordEnable(BEnum v) { set(contractorModePasswordEnable, v, null); }
  /**
   * Two bytes at offsets 2 and 3. A 4-digit password is at most 9999, which fits in u16. Because
   * the row is little endian, 1234 (0x04D2) is stored as D2 then 04.
   */
  public static final Property contractorModePassword = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 2, 0, 2, null));
  public int getContractorModePassword() { return getInt(contractorModePassword); }
  public void setContractorModePassword(int v) { setInt(contractorModePassword, v, null); }
  /**
   * One byte at offset 4, so the step in minutes must be between 0 and 255.
   */
  public static final Property scheduleTimeStep = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 4, 0, 1, null));
  public int getScheduleTimeStep() { return getInt(scheduleTimeStep); }
  public void setScheduleTimeStep(int v) { setInt(scheduleTimeStep, v, null); }
  /**
   * The six PVID fields run from byte 5 in 2-byte steps, and the last one, at 15, ends at byte 17,
   * the row size. They default to 0xFFFF, which marks that no setting is linked.
   */
  public static final Property systemModeSetpointPvid = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 5, 0, 2, null));
  public int getSystemModeSetpointPvid() { return getInt(systemModeSetpointPvid); }
  public void setSystemModeSetpointPvid(int v) { setInt(systemModeSetpointPvid, v, null); }
  public static final Property systemStatusPvid = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 7, 0, 2, null));
  public int getSystemStatusPvid() { return getInt(systemStatusPvid); }
  public void setSystemStatusPvid(int v) { setInt(systemStatusPvid, v, null); }
  public static final Property fanSetpointPvid = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 9, 0, 2, null));
  public int getFanSetpointPvid() { return getInt(fanSetpointPvid); }
  public void setFanSetpointPvid(int v) { setInt(fanSetpointPvid, v, null); }
  public static final Property occupancyStatusPvid = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 11, 0, 2, null));
  public int getOccupancyStatusPvid() { return getInt(occupancyStatusPvid); }
  public void setOccupancyStatusPvid(int v) { setInt(occupancyStatusPvid, v, null); }
  public static final Property occupancyOverridePvid = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 13, 0, 2, null));
  public int getOccupancyOverridePvid() { return getInt(occupancyOverridePvid); }
  public void setOccupancyOverridePvid(int v) { setInt(occupancyOverridePvid, v, null); }
  public static final Property nciBypassTimePvid = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 15, 0, 2, null));
  public int getNciBypassTimePvid() { return getInt(nciBypassTimePvid); }
  public void setNciBypassTimePvid(int v) { setInt(nciBypassTimePvid, v, null); }

  /**
   * Returning false stores the multibyte fields low byte first, which matches the other entries of
   * the tree.
   */
  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  /**
   * Holds the Niagara type loaded for this class; getType returns it.
   */
  public static final Type TYPE = Sys.loadType(BTR7XTable_6_Entry.class);
}
