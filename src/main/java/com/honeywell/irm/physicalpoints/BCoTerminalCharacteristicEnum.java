/*
 * Defines the five frozen choices for the chopper-output terminal characteristic, with ordinals 1
 * to 5 and unused as the default. The make factories resolve an ordinal or a tag to one of the
 * shared constant instances rather than creating new ones. BCoTerminal builds its escaped
 * display-tag range from this type's TYPE and uses that range to set or revert its Characteristic
 * parameter.
 */
package com.honeywell.irm.physicalpoints;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
    range = {
                @Range(value="unused", ordinal = 1),
                @Range(value="direct28VDC", ordinal = 2),
                @Range(value="direct28V50HzSQ", ordinal = 3),
                @Range(value="reverse28VDC", ordinal = 4),
                @Range(value="reverse28V50HzSQ", ordinal = 5)
            },
            defaultValue = "unused"
)
public final class BCoTerminalCharacteristicEnum
    extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  
  public static final int UNUSED = 1;
  
  // Ordinals start at 1, so no constant uses 0; code that picks a value by ordinal must stay
  // within 1 to 5.
  public static final int DIRECT_28VDC = 2;
  
  public static final int DIRECT_28V50HZ_SQ = 3;
  
  public static final int REVERSE_28VDC = 4;
  
  public static final int REVERSE_28V50HZ_SQ = 5;
  
  /** 
   * unused
   * <p>
   * Default ordinal: 1
   */
  public static final BCoTerminalCharacteristicEnum unused = new BCoTerminalCharacteristicEnum(1);
  /** 
   * direct28VDC
   * <p>
   * Default ordinal: 2
   */
  public static final BCoTerminalCharacteristicEnum direct28VDC = new BCoTerminalCharacteristicEnum(2);
  /** 
   * direct28V50HzSQ
   * <p>
   * Default ordinal: 3
   */
  public static final BCoTerminalCharacteristicEnum direct28V50HzSQ = new BCoTerminalCharacteristicEnum(3);
  /** 
   * reverse28VDC
   * <p>
   * Default ordinal: 4
   */
  public static final BCoTerminalCharacteristicEnum reverse28VDC = new BCoTerminalCharacteristicEnum(4);
  /** 
   * reverse28V50HzSQ
   * <p>
   * Default ordinal: 5
   */
  public static final BCoTerminalCharacteristicEnum reverse28V50HzSQ = new BCoTerminalCharacteristicEnum(5);
  

  public static BCoTerminalCharacteristicEnum make(int ordinal)
  {
    // The range is taken from the unused instance because every instance shares the one range of
    // this type, so any constant would do; for example, make(4) returns reverse28VDC.
    return (BCoTerminalCharacteristicEnum)unused.getRange().get(ordinal, false);
  }

  // The tag is the range value name, for example "direct28V50HzSQ", not its display text.
  public static BCoTerminalCharacteristicEnum make(String tag) {return (BCoTerminalCharacteristicEnum)unused.getRange().get(tag);}

  private BCoTerminalCharacteristicEnum(int ordinal)
  {
    super(ordinal);
  }

  /**
   * Get the default value instance.
   */
  public static final BCoTerminalCharacteristicEnum DEFAULT = unused;

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCoTerminalCharacteristicEnum.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  
}
