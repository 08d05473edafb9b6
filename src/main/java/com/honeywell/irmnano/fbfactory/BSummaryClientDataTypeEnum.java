/*
 * Frozen Niagara enum naming how many bytes a summary client data value takes, from one to four.
 * Each constant's ordinal equals its byte count, so the ordinal can be read directly as a length.
 * Both make methods resolve a value through the enum range shared by the constants.
 */
package com.honeywell.irmnano.fbfactory;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * defines the data type for Summary client.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "oneByteData", ordinal = BSummaryClientDataTypeEnum.ONE_BYTE_DATA),
    @Range(value = "twoByteData", ordinal = BSummaryClientDataTypeEnum.TWO_BYTE_DATA),
    @Range(value = "threeByteData", ordinal = BSummaryClientDataTypeEnum.THREE_BYTE_DATA),
    @Range(value = "fourByteData", ordinal = BSummaryClientDataTypeEnum.FOUR_BYTE_DATA)
  },
  defaultValue = "fourByteData"
)
public final class BSummaryClientDataTypeEnum extends BFrozenEnum
{

  // Ordinals start at 1, not 0, so ordinal 0 names no constant; for example, TWO_BYTE_DATA is 2
  // for a two-byte value.
  public static final int ONE_BYTE_DATA = 1;
  public static final int TWO_BYTE_DATA = 2;
  public static final int THREE_BYTE_DATA = 3;
  public static final int FOUR_BYTE_DATA = 4;

////////////////////////////////////////////////////////////////
// Enum Support
////////////////////////////////////////////////////////////////

  public static BSummaryClientDataTypeEnum make(int ordinal)
  {
    // Looks the constant up through the range shared by all four constants; oneByteData is used
    // only as a way to reach that range.
    return (BSummaryClientDataTypeEnum)(BSummaryClientDataTypeEnum.oneByteData.getRange().get(ordinal, false));
  }

  // Resolves by tag name, such as "threeByteData", through the same range as the ordinal overload.
  public static BSummaryClientDataTypeEnum make(String tag)
  {
    return (BSummaryClientDataTypeEnum)BSummaryClientDataTypeEnum.oneByteData.getRange().get(tag);
  }

  // Private, so the four fields below are the only instances this class creates.
  private BSummaryClientDataTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final BSummaryClientDataTypeEnum oneByteData = new BSummaryClientDataTypeEnum(ONE_BYTE_DATA);
  public static final BSummaryClientDataTypeEnum twoByteData = new BSummaryClientDataTypeEnum(TWO_BYTE_DATA);
  public static final BSummaryClientDataTypeEnum threeByteData = new BSummaryClientDataTypeEnum(THREE_BYTE_DATA);
  public static final BSummaryClientDataTypeEnum fourByteData = new BSummaryClientDataTypeEnum(FOUR_BYTE_DATA);

////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////  

  public static final BSummaryClientDataTypeEnum DEFAULT = BSummaryClientDataTypeEnum.fourByteData;
  
  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BSummaryClientDataTypeEnum.class);
  
  
}
