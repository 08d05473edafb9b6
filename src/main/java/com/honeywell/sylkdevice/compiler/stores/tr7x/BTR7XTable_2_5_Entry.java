package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 2_5 (schedule event groups) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * label and event row indices and a copy flag.
 * Row size: 4 bytes.
 */
@NiagaraType
public class BTR7XTable_2_5_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * Bytes 0 to 2 are one byte row indices, so none can point past row 255.
   */
  public static final Property labelIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getLabelIndex() { return getInt(labelIndex); }
  public void setLabelIndex(int v) { setInt(labelIndex, v, null); }
  /**
   * Start and end give a range of event rows. End is stored as given, and nothing here compares it
   * with start.
   */
  public static final Property startEventIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getStartEventIndex() { return getInt(startEventIndex); }
  public void setStartEventIndex(int v) { setInt(startEventIndex, v, null); }
  public static final Property endEventIndex = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getEndEventIndex() { return getInt(endEventIndex); }
  public void setEndEventIndex(int v) { setInt(endEventIndex, v, null); }
  /**
   * Bit 0 of byte 3, one bit wide. The other seven bits of that byte are not used by this row.
   */
  public static final Property copyFlag = newProperty(0, false, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.bb, 3, 0, 1, null));
  public boolean getCopyFlag() { return getBoolean(copyFlag); }
  public void setCopyFlag(boolean v) { setBoolean(copyFlag, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_2_5_Entry.class);
}
