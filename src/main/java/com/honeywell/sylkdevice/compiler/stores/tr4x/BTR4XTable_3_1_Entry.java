package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_1 (screen objects) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * pixel positions and sizes up to 128, object parameters up to 4095.
 * Row size: 9 bytes.
 */
@NiagaraType
public class BTR4XTable_3_1_Entry
  extends BTR4XTableEntry
{
  /**
   * Layout: u8 type at 0, u16 parameter at 1 and 2, then six u8 fields at 3 to 8, ending at the
   * 9-byte row size. Each later offset depends on the sizes of the fields before it.
   */
  public static final Property objectType = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getObjectType() { return getInt(objectType); }
  public void setObjectType(int v) { setInt(objectType, v, null); }
  /**
   * The only two-byte field; object parameters reach 4095, past the u8 range.
   */
  public static final Property objectParameter = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 1, 0, 2, null));
  public int getObjectParameter() { return getInt(objectParameter); }
  public void setObjectParameter(int v) { setInt(objectParameter, v, null); }
  /**
   * xOffset, yOffset, width and height are pixel values up to 128, which fit a u8 (0 to 255).
   */
  public static final Property xOffset = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 3, 0, 1, null));
  public int getXOffset() { return getInt(xOffset); }
  public void setXOffset(int v) { setInt(xOffset, v, null); }
  public static final Property yOffset = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 4, 0, 1, null));
  public int getYOffset() { return getInt(yOffset); }
  public void setYOffset(int v) { setInt(yOffset, v, null); }
  public static final Property width = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 5, 0, 1, null));
  public int getWidth() { return getInt(width); }
  public void setWidth(int v) { setInt(width, v, null); }
  public static final Property height = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 6, 0, 1, null));
  public int getHeight() { return getInt(height); }
  public void setHeight(int v) { setInt(height, v, null); }
  /**
   * font and justify are u8 codes in the last two bytes of the row.
   */
  public static final Property font = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 7, 0, 1, null));
  public int getFont() { return getInt(font); }
  public void setFont(int v) { setInt(font, v, null); }
  public static final Property justify = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 8, 0, 1, null));
  public int getJustify() { return getInt(justify); }
  public void setJustify(int v) { setInt(justify, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_1_Entry.class);
}
