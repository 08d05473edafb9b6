/*
 * Declares the Niagara component for one 7-byte row of table 2_1. Each static Property pairs a
 * default value with facets from CustomFacetBuilder.makeFacets, whose arguments here follow one
 * pattern: element type, byte offset, bit index and byte length. The row has two index bytes after
 * the 2-byte PVID, then three bytes of single-bit flags. Every getter and setter reads or writes
 * its slot through the component's generic int, boolean or property accessors, so the facets alone
 * fix where each value lands in the row.
 */
package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 2_1 (parameters) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * a PVID, label and limit/enum row indices (255 for none), the 15 display label flags in the bit order
 * of BSylkDeviceLabelDisplayConfig (the compiler copies them bit by bit), then the value format flags.
 * Row size: 7 bytes.
 */
@NiagaraType
public class BTR7XTable_2_1_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * Occupies bytes 0 and 1; because isStructureInBigEndian returns false, this is the one field in
   * the row whose byte order matters. For example, 0x1234 is stored as 0x34 then 0x12.
   */
  public static final Property pvid = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null));
  public int getPvid() { return getInt(pvid); }
  public void setPvid(int v) { setInt(pvid, v, null); }
  /**
   * A single unsigned byte at offset 2, so only row indices 0 to 255 fit. Since 255 marks "no
   * label", the highest real label row that can be referenced is 254.
   */
  public static final Property labelIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getLabelIndex() { return getInt(labelIndex); }
  public void setLabelIndex(int v) { setInt(labelIndex, v, null); }
  /**
   * Byte 3, with the same 0 to 255 range and the same 255 meaning none, applied to the limit or
   * enumeration row.
   */
  public static final Property limitEnumIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 3, 0, 1, null));
  public int getLimitEnumIndex() { return getInt(limitEnumIndex); }
  public void setLimitEnumIndex(int v) { setInt(limitEnumIndex, v, null); }
  /**
   * The display label flags start here. Bits 0 to 7 of byte 4 hold the first eight flags, in the
   * order roomTopLeft through override. The order must stay in step with
   * BSylkDeviceLabelDisplayConfig, because the compiler copies those flags bit by bit.
   */
  public static final Property roomTopLeft = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 4, 0, 1, null));
  public boolean getRoomTopLeft() { return getBoolean(roomTopLeft); }
  public void setRoomTopLeft(boolean v) { setBoolean(roomTopLeft, v, null); }
  public static final Property setpointTopLeft = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 4, 1, 1, null));
  public boolean getSetpointTopLeft() { return getBoolean(setpointTopLeft); }
  public void setSetpointTopLeft(boolean v) { setBoolean(setpointTopLeft, v, null); }
  public static final Property outside = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 4, 2, 1, null));
  public boolean getOutside() { return getBoolean(outside); }
  public void setOutside(boolean v) { setBoolean(outside, v, null); }
  public static final Property humidityPercent = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 4, 3, 1, null));
  public boolean getHumidityPercent() { return getBoolean(humidityPercent); }
  public void setHumidityPercent(boolean v) { setBoolean(humidityPercent, v, null); }
  public static final Property roomMiddle = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 4, 4, 1, null));
  public boolean getRoomMiddle() { return getBoolean(roomMiddle); }
  public void setRoomMiddle(boolean v) { setBoolean(roomMiddle, v, null); }
  public static final Property temperature = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 4, 5, 1, null));
  public boolean getTemperature() { return getBoolean(temperature); }
  public void setTemperature(boolean v) { setBoolean(temperature, v, null); }
  public static final Property setpointMiddle = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 4, 6, 1, null));
  public boolean getSetpointMiddle() { return getBoolean(setpointMiddle); }
  public void setSetpointMiddle(boolean v) { setBoolean(setpointMiddle, v, null); }
  public static final Property override = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 4, 7, 1, null));
  public boolean getOverride() { return getBoolean(override); }
  public void setOverride(boolean v) { setBoolean(override, v, null); }
  /**
   * The remaining seven display flags, remaining through PPM, take bits 0 to 6 of byte 5; 8 plus 7
   * gives the 15 flags. Bit 7 of byte 5 has no property and stays at its default.
   */
  public static final Property remaining = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 5, 0, 1, null));
  public boolean getRemaining() { return getBoolean(remaining); }
  public void setRemaining(boolean v) { setBoolean(remaining, v, null); }
  public static final Property percent = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 5, 1, 1, null));
  public boolean getPercent() { return getBoolean(percent); }
  public void setPercent(boolean v) { setBoolean(percent, v, null); }
  public static final Property LS = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 5, 2, 1, null));
  public boolean getLS() { return getBoolean(LS); }
  public void setLS(boolean v) { setBoolean(LS, v, null); }
  public static final Property CFM = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 5, 3, 1, null));
  public boolean getCFM() { return getBoolean(CFM); }
  public void setCFM(boolean v) { setBoolean(CFM, v, null); }
  public static final Property INCH = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 5, 4, 1, null));
  public boolean getINCH() { return getBoolean(INCH); }
  public void setINCH(boolean v) { setBoolean(INCH, v, null); }
  public static final Property CM = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 5, 5, 1, null));
  public boolean getCM() { return getBoolean(CM); }
  public void setCM(boolean v) { setBoolean(CM, v, null); }
  public static final Property PPM = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 5, 6, 1, null));
  public boolean getPPM() { return getBoolean(PPM); }
  public void setPPM(boolean v) { setBoolean(PPM, v, null); }
  /**
   * The value format flags use bits 0 to 6 of byte 6, the last byte of the row. Offsets 0 to 6 are
   * what give the 7-byte row size.
   */
  public static final Property enumeration = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 6, 0, 1, null));
  public boolean getEnumeration() { return getBoolean(enumeration); }
  public void setEnumeration(boolean v) { setBoolean(enumeration, v, null); }
  /**
   * decimal1 and decimal2 are separate bits, bits 1 and 2 of byte 6. This class does not tie them
   * together, so each can be set on its own.
   */
  public static final Property decimal1 = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 6, 1, 1, null));
  public boolean getDecimal1() { return getBoolean(decimal1); }
  public void setDecimal1(boolean v) { setBoolean(decimal1, v, null); }
  public static final Property decimal2 = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 6, 2, 1, null));
  public boolean getDecimal2() { return getBoolean(decimal2); }
  public void setDecimal2(boolean v) { setBoolean(decimal2, v, null); }
  public static final Property colon = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 6, 3, 1, null));
  public boolean getColon() { return getBoolean(colon); }
  public void setColon(boolean v) { setBoolean(colon, v, null); }
  public static final Property AM = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 6, 4, 1, null));
  public boolean getAM() { return getBoolean(AM); }
  public void setAM(boolean v) { setBoolean(AM, v, null); }
  /**
   * Bit 5 of byte 6; like every flag in this row it defaults to false, so the bit is 0 unless a
   * setter changes it.
   */
  public static final Property enableInvalid = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 6, 5, 1, null));
  public boolean getEnableInvalid() { return getBoolean(enableInvalid); }
  public void setEnableInvalid(boolean v) { setBoolean(enableInvalid, v, null); }
  /**
   * Bit 6 of byte 6 is the last bit with a property, so bit 7 of byte 6 is never set by this
   * class.
   */
  public static final Property editableOnViewMore = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 6, 6, 1, null));
  public boolean getEditableOnViewMore() { return getBoolean(editableOnViewMore); }
  public void setEditableOnViewMore(boolean v) { setBoolean(editableOnViewMore, v, null); }

  /**
   * Returning false selects little-endian order for multi-byte fields, which in this row means
   * only pvid. The single-byte indices and the flag bytes come out the same in either order.
   */
  @Override
  public boolean isStructureInBigEndian() { return false; }

  /**
   * Niagara resolves the component's type through this method, so it must return this class's own
   * TYPE and not one inherited from BSylkDeviceTableEntry.
   */
  @Override
  public Type getType() { return TYPE; }
  /**
   * Sys.loadType registers the class with the Niagara type system when the class is initialised.
   * Every property reaches the framework through this registration.
   */
  public static final Type TYPE = Sys.loadType(BTR7XTable_2_1_Entry.class);
}
