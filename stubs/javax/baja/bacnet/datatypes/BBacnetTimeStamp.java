// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetTimeStamp (host API not available here).
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/** BACnetTimeStamp, here always the dateTime choice (context tag 2). */
public class BBacnetTimeStamp extends BStruct implements BIBacnetDataType
{
  public static final Property dateTime = newProperty(0, new BBacnetDateTime(), null);

  public BBacnetDateTime getDateTime() { return (BBacnetDateTime)get(dateTime); }

  public BBacnetTimeStamp() {}
  public BBacnetTimeStamp(BBacnetDateTime dt) { set(dateTime, dt.newCopy(), null); }
  public BBacnetTimeStamp(BAbsTime t) { set(dateTime, new BBacnetDateTime(t), null); }

  public void writeAsn(AsnOutput out)
  {
    out.writeOpeningTag(2);
    getDateTime().writeAsn(out);
    out.writeClosingTag(2);
  }

  /**
   * Only the dateTime choice is read, so a BACnetTimeStamp sent as the time [0] or sequenceNumber
   * [1] choice is not handled in this stub.
   */
  public void readAsn(AsnInput in) throws AsnException
  {
    in.skipOpeningTag(2);
    getDateTime().readAsn(in);
    in.skipClosingTag(2);
  }
}
