package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_14 (parameter limits) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * each limit is a float value or, set through its PVID setter, a reference
 * to the PVID holding it (a finite float no limit takes: bits 0xFF7F0000 | pvid), so that comparing
 * two rows compares what they hold.
 * Row size: 8 bytes.
 */
@NiagaraType
public class BTR4XTable_3_14_Entry
  extends BTR4XTableEntry
{
  public static final Property lowLimit = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 0, 0, 4, null));
  public float getLowLimit() { return getFloat(lowLimit); }
  public void setLowLimit(float v) { setFloat(lowLimit, v, null); }
  public static final Property highLimit = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 4, 0, 4, null));
  public float getHighLimit() { return getFloat(highLimit); }
  public void setHighLimit(float v) { setFloat(highLimit, v, null); }

  /**
   * These store the float as given. A value with the reference bit pattern cannot be told apart
   * from a PVID reference.
   */
  public void setLowLimitValue(float v) { setLowLimit(v); }
  public void setHighLimitValue(float v) { setHighLimit(v); }
  /**
   * Bits 0xFF7F0000 give a large negative finite float, and the low 16 bits carry the PVID. For
   * example, PVID 0x0123 gives bits 0xFF7F0123. Masking with 0xFFFF drops higher bits, so 0x10005
   * is stored as 5.
   */
  public void setLowLimitPVID(int pvid) { setLowLimit(Float.intBitsToFloat(0xFF7F0000 | (pvid & 0xFFFF))); }
  public void setHighLimitPVID(int pvid) { setHighLimit(Float.intBitsToFloat(0xFF7F0000 | (pvid & 0xFFFF))); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_14_Entry.class);
}
