package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parameter row of table 7 (changeable configuration) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * eight view permission flags, one per parameter (the compiler fills parameter i % 8 of row i / 8).
 * Row size: 1 bytes.
 */
@NiagaraType
public class BTR7XTable_7_Entry_ForParameters
  extends BSylkDeviceTableEntry
{
  /**
   * parameterN is bit N - 1 of the row's single byte. The compiler puts table parameter i in row i
   * / 8 at position i % 8; for i = 10 that is row 1, position 2.
   */
  public static final Property parameter1 = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 0, 0, 1, null));
  public boolean getParameter1() { return getBoolean(parameter1); }
  public void setParameter1(boolean v) { setBoolean(parameter1, v, null); }
  public static final Property parameter2 = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 0, 1, 1, null));
  public boolean getParameter2() { return getBoolean(parameter2); }
  public void setParameter2(boolean v) { setBoolean(parameter2, v, null); }
  public static final Property parameter3 = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 0, 2, 1, null));
  public boolean getParameter3() { return getBoolean(parameter3); }
  public void setParameter3(boolean v) { setBoolean(parameter3, v, null); }
  public static final Property parameter4 = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 0, 3, 1, null));
  public boolean getParameter4() { return getBoolean(parameter4); }
  public void setParameter4(boolean v) { setBoolean(parameter4, v, null); }
  public static final Property parameter5 = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 0, 4, 1, null));
  public boolean getParameter5() { return getBoolean(parameter5); }
  public void setParameter5(boolean v) { setBoolean(parameter5, v, null); }
  public static final Property parameter6 = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 0, 5, 1, null));
  public boolean getParameter6() { return getBoolean(parameter6); }
  public void setParameter6(boolean v) { setBoolean(parameter6, v, null); }
  public static final Property parameter7 = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 0, 6, 1, null));
  public boolean getParameter7() { return getBoolean(parameter7); }
  public void setParameter7(boolean v) { setBoolean(parameter7, v, null); }
  /**
   * Bit 7 is the last flag of the row. All eight default to false, so any flag left unset goes out
   * as a 0 bit.
   */
  public static final Property parameter8 = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 0, 7, 1, null));
  public boolean getParameter8() { return getBoolean(parameter8); }
  public void setParameter8(boolean v) { setBoolean(parameter8, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_7_Entry_ForParameters.class);
}
