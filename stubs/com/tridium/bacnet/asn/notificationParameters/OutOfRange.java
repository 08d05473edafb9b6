// Stand-in for the host's com.tridium.bacnet.asn.notificationParameters.OutOfRange (host API not available here).
package com.tridium.bacnet.asn.notificationParameters;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.BacnetNotificationParameters;

import javax.baja.bacnet.datatypes.BBacnetBitString;

public class OutOfRange extends BacnetNotificationParameters
{
  private final Number exceedingValue;
  private final BBacnetBitString statusFlags;
  private final Number deadband;
  private final Number exceededLimit;

  public OutOfRange(Number exceedingValue, BBacnetBitString statusFlags, Number deadband, Number exceededLimit)
  {
    this.exceedingValue = exceedingValue;
    this.statusFlags = statusFlags;
    this.deadband = deadband;
    this.exceededLimit = exceededLimit;
  }

  public void writeEncoded(AsnOutputStream out)
  {
    out.writeOpeningTag(5);
    out.writeReal(0, exceedingValue.doubleValue());
    out.writeBitString(1, statusFlags);
    out.writeReal(2, deadband.doubleValue());
    out.writeReal(3, exceededLimit.doubleValue());
    out.writeClosingTag(5);
  }
}
