/*
 * Describes one 23-byte row as Niagara properties, each with facets built by CustomFacetBuilder
 * that give its element type, its byte offset in the row and its byte width. A u8 fan type code
 * sits at offset 0, and eleven u16 PVID fields follow it back to back from offset 1, so each field
 * starts where the previous one ends. The getters and setters read and write each property as an
 * int.
 */
package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_22 (wall module configuration) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * a fan type code and the PVIDs of the wall module settings, 0xFFFF for none.
 * Row size: 23 bytes.
 */
@NiagaraType
public class BTR4XTable_3_22_Entry
  extends BTR4XTableEntry
{
  /**
   * This is the only u8 field, at offset 0 with width 1, so the PVID fields start at offset 1. It
   * is also the only field whose default is 0 rather than the none marker.
   */
  public static final Property fanType = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getFanType() { return getInt(fanType); }
  public void setFanType(int v) { setInt(fanType, v, null); }
  /**
   * Each PVID field defaults to 0xFFFF, the largest u16 value, so a row whose setter is never
   * called keeps the none marker instead of pointing at PVID 0. The facets place this field as a
   * u16 at offset 1 with width 2.
   */
  public static final Property fanSetpointPVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 1, 0, 2, null));
  public int getFanSetpointPVID() { return getInt(fanSetpointPVID); }
  public void setFanSetpointPVID(int v) { setInt(fanSetpointPVID, v, null); }
  public static final Property backLightPVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 3, 0, 2, null));
  public int getBackLightPVID() { return getInt(backLightPVID); }
  public void setBackLightPVID(int v) { setInt(backLightPVID, v, null); }
  public static final Property homeScreenPVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 5, 0, 2, null));
  public int getHomeScreenPVID() { return getInt(homeScreenPVID); }
  public void setHomeScreenPVID(int v) { setInt(homeScreenPVID, v, null); }
  public static final Property level0PasswordPVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 7, 0, 2, null));
  public int getLevel0PasswordPVID() { return getInt(level0PasswordPVID); }
  public void setLevel0PasswordPVID(int v) { setInt(level0PasswordPVID, v, null); }
  /**
   * Offsets step by 2 from 1, so the fifth PVID field sits at 1 + 4*2 = 9.
   */
  public static final Property localBypassTimePVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 9, 0, 2, null));
  public int getLocalBypassTimePVID() { return getInt(localBypassTimePVID); }
  public void setLocalBypassTimePVID(int v) { setInt(localBypassTimePVID, v, null); }
  public static final Property nciBypassTimePVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 11, 0, 2, null));
  public int getNciBypassTimePVID() { return getInt(nciBypassTimePVID); }
  public void setNciBypassTimePVID(int v) { setInt(nciBypassTimePVID, v, null); }
  public static final Property occOverridePVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 13, 0, 2, null));
  public int getOccOverridePVID() { return getInt(occOverridePVID); }
  public void setOccOverridePVID(int v) { setInt(occOverridePVID, v, null); }
  public static final Property occStatusPVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 15, 0, 2, null));
  public int getOccStatusPVID() { return getInt(occStatusPVID); }
  public void setOccStatusPVID(int v) { setInt(occStatusPVID, v, null); }
  public static final Property overrideSettingsPVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 17, 0, 2, null));
  public int getOverrideSettingsPVID() { return getInt(overrideSettingsPVID); }
  public void setOverrideSettingsPVID(int v) { setInt(overrideSettingsPVID, v, null); }
  public static final Property unitSetPVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 19, 0, 2, null));
  public int getUnitSetPVID() { return getInt(unitSetPVID); }
  public void setUnitSetPVID(int v) { setInt(unitSetPVID, v, null); }
  /**
   * This is the last field: offset 21 plus width 2 gives 23, the stated row size. A field added
   * after it would start at 23 and make the row longer.
   */
  public static final Property useInternationalSymbolsPVID = newProperty(0, 0xFFFF, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 21, 0, 2, null));
  public int getUseInternationalSymbolsPVID() { return getInt(useInternationalSymbolsPVID); }
  public void setUseInternationalSymbolsPVID(int v) { setInt(useInternationalSymbolsPVID, v, null); }

  /**
   * Reports this class's own TYPE, registered below, to the Niagara type system, rather than the
   * type of BTR4XTableEntry.
   */
  @Override
  public Type getType() { return TYPE; }
  /**
   * Sys.loadType registers the class with Niagara when the class is initialised. getType returns
   * this field.
   */
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_22_Entry.class);
}
