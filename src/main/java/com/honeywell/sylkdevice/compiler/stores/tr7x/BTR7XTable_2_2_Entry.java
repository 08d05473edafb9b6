package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 2_2 (labels) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * labels of 8 characters at most, the limit that the label validators and BPasswordConfig keep;
 * a label left as it is reads as its own lexicon key.
 * Row size: 8 bytes.
 */
@NiagaraType
public class BTR7XTable_2_2_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * Fills all 8 bytes of the row from offset 0, so a label has no room past 8 characters. The
   * empty string is only the default.
   */
  public static final Property label = newProperty(0, "", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 0, 0, 8, null));
  public String getLabel() { return getString(label); }
  public void setLabel(String v) { setString(label, v, null); }

  /**
   * Kept false like every entry of the tree. This row holds only text, so no multi-byte number
   * depends on it here.
   */
  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_2_2_Entry.class);
}
