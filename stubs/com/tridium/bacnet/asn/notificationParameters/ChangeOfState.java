// Stand-in for the host's com.tridium.bacnet.asn.notificationParameters.ChangeOfState (host API not available here).
package com.tridium.bacnet.asn.notificationParameters;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.BacnetNotificationParameters;
import com.tridium.bacnet.asn.NBacnetPropertyStates;

import javax.baja.bacnet.datatypes.BBacnetBitString;

public class ChangeOfState extends BacnetNotificationParameters
{
  private final NBacnetPropertyStates newState;
  private final BBacnetBitString statusFlags;

  public ChangeOfState(NBacnetPropertyStates newState, BBacnetBitString statusFlags)
  {
    this.newState = newState;
    this.statusFlags = statusFlags;
  }

  public void writeEncoded(AsnOutputStream out)
  {
    out.writeOpeningTag(1);
    out.writeOpeningTag(0);
    newState.writeEncoded(out);
    out.writeClosingTag(0);
    out.writeBitString(1, statusFlags);
    out.writeClosingTag(1);
  }
}
