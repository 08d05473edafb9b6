package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_8 (enumeration items) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * an enumeration value, an object type and an object (label) parameter.
 * Row size: 4 bytes.
 */
@NiagaraType
public class BTR4XTable_3_8_Entry
  extends BTR4XTableEntry
{
  /**
   * The first two fields take one byte each, so enumerationValue and the objectType code are
   * limited to 0 to 255.
   */
  public static final Property enumerationValue = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getEnumerationValue() { return getInt(enumerationValue); }
  public void setEnumerationValue(int v) { setInt(enumerationValue, v, null); }
  public static final Property objectType = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getObjectType() { return getInt(objectType); }
  public void setObjectType(int v) { setInt(objectType, v, null); }
  /**
   * This u16 at bytes 2 and 3 carries the label parameter. Widening it or adding a field would
   * change the 4-byte row size.
   */
  public static final Property objectParameter = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 2, 0, 2, null));
  public int getObjectParameter() { return getInt(objectParameter); }
  public void setObjectParameter(int v) { setInt(objectParameter, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_8_Entry.class);
}
