/*
 * Declares one 18-byte parameter row of table 1_3 as Niagara properties. The facets of each
 * property give its element type, byte offset and width. The offsets run without gaps from 0 to
 * 17, and byte 15 is shared by three one-bit flags. The getters and setters read and write the
 * property values: ints for the numeric fields and booleans for the flags.
 */
package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 1_3 (parameters) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * label ids up to 0x400 | n, icon and steps 0xFF for none, PVIDs as visibility.
 * Row size: 18 bytes.
 */
@NiagaraType
public class BTR4XTable_1_3_Entry
  extends BTR4XTableEntry
{
  /**
   * The PVID sits at bytes 0 and 1. It has the same u16 form as the visibility field at bytes 16
   * and 17, which the compilers also fill with a PVID.
   */
  public static final Property pvid = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null));
  public int getPvid() { return getInt(pvid); }
  public void setPvid(int v) { setInt(pvid, v, null); }
  public static final Property labelId = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 2, 0, 2, null));
  public int getLabelId() { return getInt(labelId); }
  public void setLabelId(int v) { setInt(labelId, v, null); }
  public static final Property iconId = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 4, 0, 1, null));
  public int getIconId() { return getInt(iconId); }
  public void setIconId(int v) { setInt(iconId, v, null); }
  public static final Property valueType = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 5, 0, 1, null));
  public int getValueType() { return getInt(valueType); }
  public void setValueType(int v) { setInt(valueType, v, null); }
  /**
   * dataType is a u16 at bytes 6 and 7, while valueType beside it takes only byte 5. So the two
   * codes have different ranges: dataType runs from 0 to 65535 and valueType from 0 to 255.
   */
  public static final Property dataType = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 6, 0, 2, null));
  public int getDataType() { return getInt(dataType); }
  public void setDataType(int v) { setInt(dataType, v, null); }
  public static final Property sylkUnitIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 8, 0, 1, null));
  public int getSylkUnitIndex() { return getInt(sylkUnitIndex); }
  public void setSylkUnitIndex(int v) { setInt(sylkUnitIndex, v, null); }
  public static final Property displayUnitIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 9, 0, 1, null));
  public int getDisplayUnitIndex() { return getInt(displayUnitIndex); }
  public void setDisplayUnitIndex(int v) { setInt(displayUnitIndex, v, null); }
  public static final Property viewFormat = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 10, 0, 2, null));
  public int getViewFormat() { return getInt(viewFormat); }
  public void setViewFormat(int v) { setInt(viewFormat, v, null); }
  /**
   * limitsIndex is a row index held in bytes 12 and 13, u16 like the other indices. It can
   * therefore name rows 0 to 65535 of the table it points into.
   */
  public static final Property limitsIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 12, 0, 2, null));
  public int getLimitsIndex() { return getInt(limitsIndex); }
  public void setLimitsIndex(int v) { setInt(limitsIndex, v, null); }
  public static final Property steps = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 14, 0, 1, null));
  public int getSteps() { return getInt(steps); }
  public void setSteps(int v) { setInt(steps, v, null); }
  /**
   * The three flags share byte 15 and take one bit each: editable at bit offset 0, allowRotation
   * at 1 and allowInvalidValue at 2. That leaves five bits of the byte unused. All three
   * properties default to false.
   */
  public static final Property editable = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 15, 0, 1, null));
  public boolean getEditable() { return getBoolean(editable); }
  public void setEditable(boolean v) { setBoolean(editable, v, null); }
  public static final Property allowRotation = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 15, 1, 1, null));
  public boolean getAllowRotation() { return getBoolean(allowRotation); }
  public void setAllowRotation(boolean v) { setBoolean(allowRotation, v, null); }
  public static final Property allowInvalidValue = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 15, 2, 1, null));
  public boolean getAllowInvalidValue() { return getBoolean(allowInvalidValue); }
  public void setAllowInvalidValue(boolean v) { setBoolean(allowInvalidValue, v, null); }
  /**
   * Visibility is the last field. Its offset 16 plus its width 2 gives the row size of 18 bytes,
   * so a field added after it would make the row longer.
   */
  public static final Property visibility = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 16, 0, 2, null));
  public int getVisibility() { return getInt(visibility); }
  public void setVisibility(int v) { setInt(visibility, v, null); }

  /**
   * This row does not override the byte order; it takes the little-endian setting from
   * BTR4XTableEntry. So the u16 fields at offsets 0, 2, 6, 10, 12 and 16 are stored low byte
   * first.
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_1_3_Entry.class);
}
