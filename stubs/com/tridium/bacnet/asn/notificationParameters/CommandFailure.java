// Stand-in for the host's com.tridium.bacnet.asn.notificationParameters.CommandFailure (host API not available here).
package com.tridium.bacnet.asn.notificationParameters;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.BacnetNotificationParameters;

import javax.baja.bacnet.datatypes.BBacnetBitString;

public class CommandFailure extends BacnetNotificationParameters
{
  private final byte[] commandValue;
  private final BBacnetBitString statusFlags;
  private final byte[] feedbackValue;

  public CommandFailure(byte[] commandValue, BBacnetBitString statusFlags, byte[] feedbackValue)
  {
    this.commandValue = commandValue;
    this.statusFlags = statusFlags;
    this.feedbackValue = feedbackValue;
  }

  public void writeEncoded(AsnOutputStream out)
  {
    out.writeOpeningTag(3);
    out.writeEncodedValue(0, commandValue);
    out.writeBitString(1, statusFlags);
    out.writeEncodedValue(2, feedbackValue);
    out.writeClosingTag(3);
  }
}
