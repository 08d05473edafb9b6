package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3 (home screen) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * parameter row indices.
 * Row size: 3 bytes.
 */
@NiagaraType
public class BTR7XTable_3_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * Top left is at byte 0, middle at byte 1 and top right at byte 2. Each is a one byte parameter
   * row index, 0 to 255.
   */
  public static final Property topLeftParamIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getTopLeftParamIndex() { return getInt(topLeftParamIndex); }
  public void setTopLeftParamIndex(int v) { setInt(topLeftParamIndex, v, null); }
  public static final Property middleParamIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getMiddleParamIndex() { return getInt(middleParamIndex); }
  public void setMiddleParamIndex(int v) { setInt(middleParamIndex, v, null); }
  public static final Property topRightParamIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getTopRightParamIndex() { return getInt(topRightParamIndex); }
  public void setTopRightParamIndex(int v) { setInt(topRightParamIndex, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_3_Entry.class);
}
