package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_0 (screens) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * screen types 1 to 5, row offsets into the object and action tables, 600 s timeout.
 * Row size: 11 bytes.
 */
@NiagaraType
public class BTR4XTable_3_0_Entry
  extends BTR4XTableEntry
{
  /**
   * The second facet argument is the byte offset in the row and the fourth is the size in bytes.
   * 0+1, 1+2, 3+1, 4+2, 6+1, 7+2 and 9+2 end at byte 11, the row size, so moving or resizing one
   * field shifts every later one. The compilers write screen types 1 to 5 here.
   */
  public static final Property screenType = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getScreenType() { return getInt(screenType); }
  public void setScreenType(int v) { setInt(screenType, v, null); }
  /**
   * Row offset of this screen's first object; together with numOfObjects it marks the run of rows
   * that belongs to the screen. As a u16 it holds offsets up to 65535.
   */
  public static final Property screenObjectTableOffset = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 1, 0, 2, null));
  public int getScreenObjectTableOffset() { return getInt(screenObjectTableOffset); }
  public void setScreenObjectTableOffset(int v) { setInt(screenObjectTableOffset, v, null); }
  /**
   * A u8, so one screen lists at most 255 objects.
   */
  public static final Property numOfObjects = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 3, 0, 1, null));
  public int getNumOfObjects() { return getInt(numOfObjects); }
  public void setNumOfObjects(int v) { setInt(numOfObjects, v, null); }
  public static final Property actionsTableOffset = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 4, 0, 2, null));
  public int getActionsTableOffset() { return getInt(actionsTableOffset); }
  public void setActionsTableOffset(int v) { setInt(actionsTableOffset, v, null); }
  public static final Property numOfActions = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 6, 0, 1, null));
  public int getNumOfActions() { return getInt(numOfActions); }
  public void setNumOfActions(int v) { setInt(numOfActions, v, null); }
  public static final Property minimumTime = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 7, 0, 2, null));
  public int getMinimumTime() { return getInt(minimumTime); }
  public void setMinimumTime(int v) { setInt(minimumTime, v, null); }
  /**
   * The compilers write a 600 s timeout here, well within the u16 range of 0 to 65535.
   */
  public static final Property timeout = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 9, 0, 2, null));
  public int getTimeout() { return getInt(timeout); }
  public void setTimeout(int v) { setInt(timeout, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_0_Entry.class);
}
