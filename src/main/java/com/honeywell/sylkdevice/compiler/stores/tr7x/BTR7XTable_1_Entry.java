package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BScreenTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 1 (screens) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * a BScreenTypeEnum and the key press actions (codes up to 8).
 * Row size: 4 bytes.
 */
@NiagaraType
public class BTR7XTable_1_Entry
  extends BSylkDeviceTableEntry
{
  /**
   * The enum ordinal is a bit field 8 bits wide at bit 0 of byte 0, so it takes the whole first
   * byte and ordinals above 255 cannot be stored.
   */
  public static final Property screenType = newProperty(0, BScreenTypeEnum.DEFAULT, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.eb, 0, 0, 8, null));
  public BEnum getScreenType() { return (BEnum)get(screenType); }
  public void setScreenType(BEnum v) { set(screenType, v, null); }
  /**
   * The key press codes are one byte each in bytes 1 to 3, giving 1 + 3 = 4 bytes per row.
   */
  public static final Property leftKeyPress = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getLeftKeyPress() { return getInt(leftKeyPress); }
  public void setLeftKeyPress(int v) { setInt(leftKeyPress, v, null); }
  public static final Property middleKeyPress = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getMiddleKeyPress() { return getInt(middleKeyPress); }
  public void setMiddleKeyPress(int v) { setInt(middleKeyPress, v, null); }
  public static final Property rightKeyPress = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 3, 0, 1, null));
  public int getRightKeyPress() { return getInt(rightKeyPress); }
  public void setRightKeyPress(int v) { setInt(rightKeyPress, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_1_Entry.class);
}
