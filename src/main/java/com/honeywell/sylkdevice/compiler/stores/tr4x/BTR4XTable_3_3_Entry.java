package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_3 (dynamic object items) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * the value compared with the PVID value (a float, as in table 2_1).
 * Row size: 8 bytes.
 */
@NiagaraType
public class BTR4XTable_3_3_Entry
  extends BTR4XTableEntry
{
  /**
   * The one-byte condition code pushes the float to byte 1. The layout is packed, not aligned, so
   * a reader must not round the float up to offset 4.
   */
  public static final Property condition = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getCondition() { return getInt(condition); }
  public void setCondition(int v) { setInt(condition, v, null); }
  /**
   * Bytes 1 to 4 hold the float. objectType follows at byte 5 and objectParameter at bytes 6 to 7,
   * giving 8 bytes.
   */
  public static final Property value = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 1, 0, 4, null));
  public float getValue() { return getFloat(value); }
  public void setValue(float v) { setFloat(value, v, null); }
  public static final Property objectType = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 5, 0, 1, null));
  public int getObjectType() { return getInt(objectType); }
  public void setObjectType(int v) { setInt(objectType, v, null); }
  public static final Property objectParameter = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 6, 0, 2, null));
  public int getObjectParameter() { return getInt(objectParameter); }
  public void setObjectParameter(int v) { setInt(objectParameter, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_3_Entry.class);
}
