package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BOverrideValuesEnum;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 4 (occupancy override) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * label and limit row indices, a BOverrideValuesEnum and display flags.
 * Row size: 3 bytes.
 */
@NiagaraType
public class BTR7XTable_4_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * Byte 0 is the label row index and byte 1 the limit row index. Byte 2 packs the override type
   * and six flags.
   */
  public static final Property labelIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getLabelIndex() { return getInt(labelIndex); }
  public void setLabelIndex(int v) { setInt(labelIndex, v, null); }
  public static final Property limitIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getLimitIndex() { return getInt(limitIndex); }
  public void setLimitIndex(int v) { setInt(limitIndex, v, null); }
  /**
   * Bit 0 of byte 2, one bit wide, so only ordinals 0 and 1 of BOverrideValuesEnum fit.
   */
  public static final Property overrideType = newProperty(0, BOverrideValuesEnum.DEFAULT, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.eb, 2, 0, 1, null));
  public BEnum getOverrideType() { return (BEnum)get(overrideType); }
  public void setOverrideType(BEnum v) { set(overrideType, v, null); }
  /**
   * Bits 1 to 6 of byte 2 hold the display flags in this order: colon, remaining, override,
   * occupied, unoccupied, standby. Bit 7 is not used. With only colon and standby set, the flag
   * bits are 0x42, and the override type sits in bit 0.
   */
  public static final Property colon = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 2, 1, 1, null));
  public boolean getColon() { return getBoolean(colon); }
  public void setColon(boolean v) { setBoolean(colon, v, null); }
  public static final Property remaining = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 2, 2, 1, null));
  public boolean getRemaining() { return getBoolean(remaining); }
  public void setRemaining(boolean v) { setBoolean(remaining, v, null); }
  public static final Property override = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 2, 3, 1, null));
  public boolean getOverride() { return getBoolean(override); }
  public void setOverride(boolean v) { setBoolean(override, v, null); }
  public static final Property occupied = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 2, 4, 1, null));
  public boolean getOccupied() { return getBoolean(occupied); }
  public void setOccupied(boolean v) { setBoolean(occupied, v, null); }
  public static final Property unoccupied = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 2, 5, 1, null));
  public boolean getUnoccupied() { return getBoolean(unoccupied); }
  public void setUnoccupied(boolean v) { setBoolean(unoccupied, v, null); }
  public static final Property standby = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 2, 6, 1, null));
  public boolean getStandby() { return getBoolean(standby); }
  public void setStandby(boolean v) { setBoolean(standby, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_4_Entry.class);
}
