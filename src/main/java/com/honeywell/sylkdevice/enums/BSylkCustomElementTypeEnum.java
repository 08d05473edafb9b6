/*
 * Frozen enum with eleven ordinals, numbered 0 to 10. Ordinals 0 to 6 name whole numeric fields, 7
 * to 9 name bit-field kinds, and 10 names strings. A codec picks how to read or write a field by
 * testing its ordinal against these int constants.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Element types of the fields of a Sylk device file table entry, as the table codecs
 * (BSylkDeviceTableEntry, BSylkDeviceFileData) write them: unsigned/signed 8, 16 and 32 bit
 * integers, 32 bit float, bit fields holding a boolean (bb), an enum ordinal (eb) or an unsigned
 * number (ub), and fixed-length strings (st). Written from those codecs and the entries that use it.
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "u8", ordinal = 0), @Range(value = "s8", ordinal = 1), @Range(value = "u16", ordinal = 2), @Range(value = "s16", ordinal = 3), @Range(value = "u32", ordinal = 4), @Range(value = "s32", ordinal = 5), @Range(value = "f32", ordinal = 6), @Range(value = "bb", ordinal = 7), @Range(value = "eb", ordinal = 8), @Range(value = "ub", ordinal = 9), @Range(value = "st", ordinal = 10) }, defaultValue = "u8")
public final class BSylkCustomElementTypeEnum
  extends BFrozenEnum
{
  // Fixed-width numeric kinds. u8 and s8 take one byte, u16 and s16 take two, and u32, s32 and f32
  // take four.
  public static final int U8 = 0;
  public static final int S8 = 1;
  public static final int U16 = 2;
  public static final int S16 = 3;
  public static final int U32 = 4;
  public static final int S32 = 5;
  public static final int F32 = 6;
  // The three bit-field kinds differ only in how the extracted bits are read: as a boolean, as an
  // enum ordinal, or as an unsigned number.
  public static final int BB = 7;
  public static final int EB = 8;
  public static final int UB = 9;
  // ST is the only non-numeric kind, and its length is fixed by the entry rather than by the kind.
  public static final int ST = 10;

  public static final BSylkCustomElementTypeEnum u8 = new BSylkCustomElementTypeEnum(U8);
  public static final BSylkCustomElementTypeEnum s8 = new BSylkCustomElementTypeEnum(S8);
  public static final BSylkCustomElementTypeEnum u16 = new BSylkCustomElementTypeEnum(U16);
  public static final BSylkCustomElementTypeEnum s16 = new BSylkCustomElementTypeEnum(S16);
  public static final BSylkCustomElementTypeEnum u32 = new BSylkCustomElementTypeEnum(U32);
  public static final BSylkCustomElementTypeEnum s32 = new BSylkCustomElementTypeEnum(S32);
  public static final BSylkCustomElementTypeEnum f32 = new BSylkCustomElementTypeEnum(F32);
  public static final BSylkCustomElementTypeEnum bb = new BSylkCustomElementTypeEnum(BB);
  public static final BSylkCustomElementTypeEnum eb = new BSylkCustomElementTypeEnum(EB);
  public static final BSylkCustomElementTypeEnum ub = new BSylkCustomElementTypeEnum(UB);
  public static final BSylkCustomElementTypeEnum st = new BSylkCustomElementTypeEnum(ST);
  // The default u8 is ordinal 0, the narrowest unsigned field.
  public static final BSylkCustomElementTypeEnum DEFAULT = u8;

  public static BSylkCustomElementTypeEnum make(int ordinal)
  {
    // The range is shared, so u8 serves as the lookup. For example, make(6) gives f32 and make(10)
    // gives st.
    return (BSylkCustomElementTypeEnum)u8.getRange().get(ordinal, false);
  }

  public static BSylkCustomElementTypeEnum make(String tag)
  {
    // Tags are the short codes, such as make("eb").
    return (BSylkCustomElementTypeEnum)u8.getRange().get(tag);
  }

  // Because the constructor is private, the eleven constants are the only instances.
  private BSylkCustomElementTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkCustomElementTypeEnum.class);
}
