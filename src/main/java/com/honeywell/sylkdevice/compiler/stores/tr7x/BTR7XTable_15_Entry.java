package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 15 (middle alpha-numeric alerts) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * labels of 8 characters at most, the limit that the label validators and BPasswordConfig keep;
 * a label left as it is reads as its own lexicon key.
 * Row size: 40 bytes.
 */
@NiagaraType
public class BTR7XTable_15_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * These are the same fixed 8-byte label slots as in table 14. Five labels at offsets 0, 8, 16,
   * 24 and 32 make the 40-byte row. Each default string is the lexicon key the label falls back
   * to, so renaming a default changes the lookup.
   */
  public static final Property loadLabel = newProperty(0, "load", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 0, 0, 8, null));
  public String getLoadLabel() { return getString(loadLabel); }
  public void setLoadLabel(String v) { setString(loadLabel, v, null); }
  public static final Property yesLabel = newProperty(0, "yes", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 8, 0, 8, null));
  public String getYesLabel() { return getString(yesLabel); }
  public void setYesLabel(String v) { setString(yesLabel, v, null); }
  public static final Property noLabel = newProperty(0, "no", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 16, 0, 8, null));
  public String getNoLabel() { return getString(noLabel); }
  public void setNoLabel(String v) { setString(noLabel, v, null); }
  public static final Property holdLabel = newProperty(0, "hold", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 24, 0, 8, null));
  public String getHoldLabel() { return getString(holdLabel); }
  public void setHoldLabel(String v) { setString(holdLabel, v, null); }
  public static final Property scheduleLabel = newProperty(0, "schedule", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 32, 0, 8, null));
  public String getScheduleLabel() { return getString(scheduleLabel); }
  public void setScheduleLabel(String v) { setString(scheduleLabel, v, null); }

  /**
   * Little endian, like the other TR7X entries.
   */
  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_15_Entry.class);
}
