package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_17 (steps) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * step codes.
 * Row size: 3 bytes.
 */
@NiagaraType
public class BTR4XTable_3_17_Entry
  extends BTR4XTableEntry
{
  /**
   * Three u8 step codes at bytes 0, 1 and 2 make up the 3-byte row, and each holds 0 to 255.
   */
  public static final Property step = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getStep() { return getInt(step); }
  public void setStep(int v) { setInt(step, v, null); }
  /**
   * slowSlewStep and fastSlewStep directly follow step, so reordering the fields changes which
   * byte holds which code.
   */
  public static final Property slowSlewStep = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getSlowSlewStep() { return getInt(slowSlewStep); }
  public void setSlowSlewStep(int v) { setInt(slowSlewStep, v, null); }
  public static final Property fastSlewStep = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getFastSlewStep() { return getInt(fastSlewStep); }
  public void setFastSlewStep(int v) { setInt(fastSlewStep, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_17_Entry.class);
}
