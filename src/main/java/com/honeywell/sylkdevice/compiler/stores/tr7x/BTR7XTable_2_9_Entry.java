package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 2_9 (enumeration items) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * an enum ordinal and its label;
 * labels of 8 characters at most, the limit that the label validators and BPasswordConfig keep;
 * a label left as it is reads as its own lexicon key.
 * Row size: 9 bytes.
 */
@NiagaraType
public class BTR7XTable_2_9_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * Byte 0 holds the ordinal. It is one byte, so ordinals run 0 to 255.
   */
  public static final Property enumValue = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getEnumValue() { return getInt(enumValue); }
  public void setEnumValue(int v) { setInt(enumValue, v, null); }
  /**
   * Starts at byte 1 and takes the 8 bytes up to the end of the 9 byte row, so a label has no room
   * past 8 characters.
   */
  public static final Property enumLabel = newProperty(0, "", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 1, 0, 8, null));
  public String getEnumLabel() { return getString(enumLabel); }
  public void setEnumLabel(String v) { setString(enumLabel, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_2_9_Entry.class);
}
