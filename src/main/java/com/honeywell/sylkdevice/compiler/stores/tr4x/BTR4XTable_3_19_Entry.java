package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_19 (view formats) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * digits before and after the decimal point.
 * Row size: 2 bytes.
 */
@NiagaraType
public class BTR4XTable_3_19_Entry
  extends BTR4XTableEntry
{
  /**
   * Digits shown before the decimal point, as a u8 at byte 0.
   */
  public static final Property digitsBefore = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getDigitsBefore() { return getInt(digitsBefore); }
  public void setDigitsBefore(int v) { setInt(digitsBefore, v, null); }
  /**
   * Digits after the decimal point, as a u8 at byte 1. For example, 2 before and 1 after describes
   * a value shown like 21.5.
   */
  public static final Property digitsAfter = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getDigitsAfter() { return getInt(digitsAfter); }
  public void setDigitsAfter(int v) { setInt(digitsAfter, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_19_Entry.class);
}
