/*
 * Provides the configuration component for the BPM10 sensor parameter. It inherits all properties,
 * change handling, validation and TR50 offset support from BPM1Param. It adds its own registered
 * Type and its own icon, whose name is restored once, at class load, by a private decode.
 */
package com.honeywell.sylkdevice.configuration;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * BPM10Param derive BPM1Param
 *
 */
@NiagaraType
public class BPM10Param extends BPM1Param implements BITR505XConfig 
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  
 
  @Override
  public Type getType() { return TYPE; }
  /**
   * A separate Type lets the framework tell BPM10 parameters apart from plain BPM1 parameters,
   * even though they share every property slot.
   */
  public static final Type TYPE = Sys.loadType(BPM10Param.class);

    
    //@formatter:on
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  
  /////////////////////////////////////////////////////////////////////
  // Icon
  /////////////////////////////////////////////////////////////////////
  //@formatter:off
  private static final String iconName = 
                decode(
                        "".toCharArray());
  
  @Override
  public BIcon getIcon()
  {
    // The icon comes from the static iconName built when the class initialises, so each call makes
    // a BIcon from the same interned string.
    return BIcon.make(iconName);
  }
  //@formatter:on

  // Restores a string that is stored in masked form
  private static String decode(char[] chars)
  {
    // Each character is XORed with a key picked by its position modulo 5, so the five keys repeat;
    // for example, index 7 gives 7 % 5 = 2 and key 7.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 83;
          break;
        case 1:
          key = 101;
          break;
        case 2:
          key = 7;
          break;
        case 3:
          key = 109;
          break;
        default:
          key = 71;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // The array is changed in place, and the result is interned so that repeated lookups share one
    // String instance.
    return new String(chars).intern();
  }
  
}
