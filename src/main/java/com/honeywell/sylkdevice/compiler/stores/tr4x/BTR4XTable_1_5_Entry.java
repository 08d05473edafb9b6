package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 1_5 (sensor configuration) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * a parameter id, 4095 (0xFFF) for none.
 * Row size: 2 bytes.
 */
@NiagaraType
public class BTR4XTable_1_5_Entry
  extends BTR4XTableEntry
{
  /**
   * Only field of the 2-byte row: a u16 at byte offset 0 with size 2. The compilers write 4095
   * (0xFFF) here for no parameter, and a u16 holds that value unchanged.
   */
  public static final Property parameterId = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null));
  public int getParameterId() { return getInt(parameterId); }
  public void setParameterId(int v) { setInt(parameterId, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_1_5_Entry.class);
}
