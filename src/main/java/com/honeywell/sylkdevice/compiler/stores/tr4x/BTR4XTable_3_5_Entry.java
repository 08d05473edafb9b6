package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_5 (label data) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * all labels, NUL separated, in one string whose length the compiler sets.
 */
@NiagaraType
public class BTR4XTable_3_5_Entry
  extends BTR4XTableEntry
{
  /**
   * The facet length is 0 because the size of the joined label string is only known once the
   * compiler has built it. getSlotFacets supplies the real length.
   */
  public static final Property label = newProperty(0, "", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 0, 0, 0, null));
  public String getLabel() { return getString(label); }
  public void setLabel(String v) { setString(label, v, null); }

  /** The compiler gives the label its length alone ("len"); the layout keys are added back here. */
  @Override
  public BFacets getSlotFacets(Slot slot)
  {
    BFacets facets = super.getSlotFacets(slot);
    // Only the label slot is rebuilt. Every other slot keeps the facets that super returns.
    if (label.equals(slot))
    {
      // Keeps the length the compiler set and restores type st and offset 0, which the bare "len"
      // facet lacks.
      return CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 0, 0, CustomFacetBuilder.getLength(facets), null);
    }
    return facets;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_5_Entry.class);
}
