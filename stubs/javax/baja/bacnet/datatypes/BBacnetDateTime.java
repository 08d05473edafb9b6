// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetDateTime (host API not available here).
package javax.baja.bacnet.datatypes;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/** BACnetDateTime: an application Date followed by an application Time. */
public class BBacnetDateTime extends BStruct implements BIBacnetDataType
{
  public static final Property date = newProperty(0, BBacnetDate.DEFAULT, null);
  public static final Property time = newProperty(0, BBacnetTime.DEFAULT, null);

  public BBacnetDate getDate() { return (BBacnetDate)get(date); }
  public BBacnetTime getTime() { return (BBacnetTime)get(time); }

  public BBacnetDateTime() {}

  public BBacnetDateTime(BAbsTime t)
  {
    set(date, BBacnetDate.make(t), null);
    set(time, BBacnetTime.make(t), null);
  }

  public void writeAsn(AsnOutput out)
  {
    ((AsnOutputStream)out).writeDate(getDate());
    ((AsnOutputStream)out).writeTime(getTime());
  }

  public void readAsn(AsnInput in) throws AsnException
  {
    set(date, ((AsnInputStream)in).readDate(), null);
    set(time, ((AsnInputStream)in).readTime(), null);
  }

  public String toString(Context cx) { return getDate() + " " + getTime(); }
}
