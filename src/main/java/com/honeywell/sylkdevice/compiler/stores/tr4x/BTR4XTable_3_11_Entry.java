package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_11 (screen actions) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * input events up to 131, screens up to 0x7F, action parameters up to 4095.
 * Row size: 7 bytes.
 */
@NiagaraType
public class BTR4XTable_3_11_Entry
  extends BTR4XTableEntry
{
  /**
   * Fields sit back to back: u8 at 0, 1 and 2, u16 at 3 and 4, then u8 at 5 and 6, ending at the
   * 7-byte row size. The input events written reach 131, which fits a u8.
   */
  public static final Property inputEvent = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getInputEvent() { return getInt(inputEvent); }
  public void setInputEvent(int v) { setInt(inputEvent, v, null); }
  /**
   * Screen to switch to; the compilers write values up to 0x7F.
   */
  public static final Property nextScreen = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));
  public int getNextScreen() { return getInt(nextScreen); }
  public void setNextScreen(int v) { setInt(nextScreen, v, null); }
  public static final Property action = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));
  public int getAction() { return getInt(action); }
  public void setAction(int v) { setInt(action, v, null); }
  /**
   * The only two-byte field in the row. Action parameters reach 4095, beyond the u8 range its
   * neighbours use.
   */
  public static final Property actionParameter = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 3, 0, 2, null));
  public int getActionParameter() { return getInt(actionParameter); }
  public void setActionParameter(int v) { setInt(actionParameter, v, null); }
  /**
   * accessLevel and passwordScreen are u8 codes in the last two bytes of the row.
   */
  public static final Property accessLevel = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 5, 0, 1, null));
  public int getAccessLevel() { return getInt(accessLevel); }
  public void setAccessLevel(int v) { setInt(accessLevel, v, null); }
  public static final Property passwordScreen = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 6, 0, 1, null));
  public int getPasswordScreen() { return getInt(passwordScreen); }
  public void setPasswordScreen(int v) { setInt(passwordScreen, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_11_Entry.class);
}
