package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 1_4 (unit items) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * float bounds of a unit.
 * Row size: 19 bytes.
 */
@NiagaraType
public class BTR4XTable_1_4_Entry
  extends BTR4XTableEntry
{
  /**
   * The u16 label id and the u8 icon take 3 bytes before the floats.
   */
  public static final Property labelId = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null));
  public int getLabelId() { return getInt(labelId); }
  public void setLabelId(int v) { setInt(labelId, v, null); }
  public static final Property iconId = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getIconId() { return getInt(iconId); }
  public void setIconId(int v) { setInt(iconId, v, null); }
  /**
   * The four f32 fields start at bytes 3, 7, 11 and 15, so they are unaligned; 15 + 4 gives the
   * 19-byte row.
   */
  public static final Property low = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 3, 0, 4, null));
  public float getLow() { return getFloat(low); }
  public void setLow(float v) { setFloat(low, v, null); }
  public static final Property high = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 7, 0, 4, null));
  public float getHigh() { return getFloat(high); }
  public void setHigh(float v) { setFloat(high, v, null); }
  /**
   * The limits follow the bounds. The compilers fill all four with the float bounds of a unit.
   */
  public static final Property lowLimit = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 11, 0, 4, null));
  public float getLowLimit() { return getFloat(lowLimit); }
  public void setLowLimit(float v) { setFloat(lowLimit, v, null); }
  public static final Property highLimit = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 15, 0, 4, null));
  public float getHighLimit() { return getFloat(highLimit); }
  public void setHighLimit(float v) { setFloat(highLimit, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_1_4_Entry.class);
}
