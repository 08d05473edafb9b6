package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 2_3 (parameter limits) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * each limit is a float value or, set through its PVID setter, a reference to the PVID holding it (a
 * finite float no limit takes: bits 0xFF7F0000 | pvid), so that copying or comparing the limits
 * keeps what they hold; the step size is an increment code.
 * Row size: 9 bytes.
 */
@NiagaraType
public class BTR7XTable_2_3_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * Bytes 0 to 3 hold the low limit and bytes 4 to 7 the high limit, each an f32. Either may hold
   * a PVID reference in place of a value.
   */
  public static final Property loLimit = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 0, 0, 4, null));
  public float getLoLimit() { return getFloat(loLimit); }
  public void setLoLimit(float v) { setFloat(loLimit, v, null); }
  public static final Property hiLimit = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 4, 0, 4, null));
  public float getHiLimit() { return getFloat(hiLimit); }
  public void setHiLimit(float v) { setFloat(hiLimit, v, null); }
  /**
   * Byte 8, the last of the 9 byte row. It is one byte, so increment codes run 0 to 255.
   */
  public static final Property stepSize = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 8, 0, 1, null));
  public int getStepSize() { return getInt(stepSize); }
  public void setStepSize(int v) { setInt(stepSize, v, null); }

  /**
   * Stores v as given. A reference is told apart from a value only by its bit pattern.
   */
  public void setLoLimitValue(float v) { setLoLimit(v); }
  public void setHiLimitValue(float v) { setHiLimit(v); }
  /**
   * Only the low 16 bits of pvid are kept, so the top half always stays 0xFF7F; pvid 0x0102 gives
   * bits 0xFF7F0102. The exponent bits are 254, so the float is finite and never NaN, and
   * floatToIntBits gives back the same bits.
   */
  public void setLoLimitPVID(int pvid) { setLoLimit(Float.intBitsToFloat(0xFF7F0000 | (pvid & 0xFFFF))); }
  public void setHiLimitPVID(int pvid) { setHiLimit(Float.intBitsToFloat(0xFF7F0000 | (pvid & 0xFFFF))); }

  /**
   * False, so each limit goes out least significant byte first.
   */
  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_2_3_Entry.class);
}
