package com.honeywell.sylkdevice.compiler.stores.tr4x;

import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 3_13 (dynamic action items) of a TR4X device file.
 * Layout derived from the entries beside it (u16 PVIDs, label ids and row indices as in
 * BHostSendTableEntry and BSylkMappingEntry, u8 small codes as in BTR5XTable_3_1_Entry, f32 values as in
 * BTR5XTable_3_0_Entry, flags packed as bit fields) and from the values the TR4X compilers write:
 * as table 3_11, with a condition and the float value compared.
 * Row size: 9 bytes.
 */
@NiagaraType
public class BTR4XTable_3_13_Entry
  extends BTR4XTableEntry
{
  /**
   * Layout: u8 condition at 0, f32 value at 1 to 4, then the action fields as in table 3_11 (u8
   * next screen at 5, u8 action at 6, u16 parameter at 7 and 8), ending at the 9-byte row size.
   */
  public static final Property condition = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));
  public int getCondition() { return getInt(condition); }
  public void setCondition(int v) { setInt(condition, v, null); }
  /**
   * The float the condition compares against. It sits at byte 1, directly after the one-byte
   * condition with no padding, so the later offsets assume exactly 4 bytes here.
   */
  public static final Property value = newProperty(0, 0f, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 1, 0, 4, null));
  public float getValue() { return getFloat(value); }
  public void setValue(float v) { setFloat(value, v, null); }
  public static final Property nextScreen = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 5, 0, 1, null));
  public int getNextScreen() { return getInt(nextScreen); }
  public void setNextScreen(int v) { setInt(nextScreen, v, null); }
  public static final Property action = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 6, 0, 1, null));
  public int getAction() { return getInt(action); }
  public void setAction(int v) { setInt(action, v, null); }
  /**
   * Action parameters reach 4095, so this field needs two bytes.
   */
  public static final Property actionParameter = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 7, 0, 2, null));
  public int getActionParameter() { return getInt(actionParameter); }
  public void setActionParameter(int v) { setInt(actionParameter, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR4XTable_3_13_Entry.class);
}
