// Stand-in for the host's javax.baja.bacnet.util.BacnetBitStringUtil (host API not available here).
package javax.baja.bacnet.util;

import java.util.Collections;
import java.util.Map;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BString;

/** Bit names of the BACnet bit string types. */
public final class BacnetBitStringUtil
{
  private BacnetBitStringUtil() {}

  private static final String[] STATUS_FLAGS = { "inAlarm", "fault", "overridden", "outOfService" };

  /** Facets naming the bits of BACnetStatusFlags. */
  public static final Map<String, BIDataValue> BACNET_STATUS_FLAGS_MAP =
    Collections.singletonMap("bitNames", (BIDataValue)BString.make(String.join(";", STATUS_FLAGS)));

  /** The number of bits of a bit string type (BacnetStatusFlags: 4), 0 if unknown. */
  public static int getBitStringLength(String bitStringType)
  {
    return "BacnetStatusFlags".equals(bitStringType) ? STATUS_FLAGS.length : 0;
  }
}
