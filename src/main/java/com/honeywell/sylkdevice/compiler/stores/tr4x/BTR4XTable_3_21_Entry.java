package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_21 (composite items) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * operand and operator codes and a PVID operand.
 * Row size: 4 bytes.
 */
@NiagaraType
public class BTR4XTable_3_21_Entry
  extends BTR4XTableEntry
{
  /**
   * Two u8 codes at bytes 0 and 1 give the operand type and the operator. The u16 at bytes 2 and 3
   * completes the 4-byte row.
   */
  public static final Property operandType = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getOperandType() { return getInt(operandType); }
  public void setOperandType(int v) { setInt(operandType, v, null); }
  public static final Property operatortype = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getOperatortype() { return getInt(operatortype); }
  public void setOperatortype(int v) { setInt(operatortype, v, null); }
  /**
   * Holds a PVID operand, so it spans two bytes; values above 65535 do not fit.
   */
  public static final Property operand = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 2, 0, 2, null));
  public int getOperand() { return getInt(operand); }
  public void setOperand(int v) { setInt(operand, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_21_Entry.class);
}
