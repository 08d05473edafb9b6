package com.honeywell.irmnano.util;

import java.text.MessageFormat;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * Text utility methods.
 */
public final class IrmTextUtil
{

  /**
   * Throwing here keeps this class purely static.
   */
  private IrmTextUtil()
  {
    throw new IllegalStateException();
  }

  /**
   * Expose a byte array (which is usually the value of a BBuf) as a string to show in a UI.  The format
   * used is a {@link MessageFormat} where the first argument is the length of byte array, and the
   * second is the bytes as a hex string.
   */
  public static String byteArrayToHex (byte[] data)
  {
    // The length is formatted with the pattern "0" so that large counts get no grouping
    // separators; 1234 bytes give "1234[...]", not "1,234[...]".
    return MessageFormat.format("{0,number,0}[{1}]", data.length, ByteArrayUtil.toHexString(data));
  }


}
