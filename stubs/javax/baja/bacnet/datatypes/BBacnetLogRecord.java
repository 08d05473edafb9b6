// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetLogRecord (host API not available here).
package javax.baja.bacnet.datatypes;

import com.tridium.bacnet.asn.AsnInputStream;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.util.BTypeSpec;

/**
 * BACnetLogRecord: timestamp [0], log datum [1] (a choice, kept encoded), status flags [2].
 * The log datum choice tells which station history record type holds the value.
 */
public class BBacnetLogRecord extends BStruct implements BIBacnetDataType
{
  public static final Property timestamp = newProperty(0, new BBacnetDateTime(), null);
  public static final Property logDatumChoice = newProperty(0, -1, null);
  public static final Property logDatum = newProperty(0, BBacnetOctetString.DEFAULT, null);

  public BBacnetLogRecord() {}

  public int getLogDatumChoice() { return getInt(logDatumChoice); }

  /** The history record type of the datum: boolean, numeric, enum or bit string; else null. */
  public BTypeSpec getNiagaraRecordType()
  {
    switch (getLogDatumChoice())
    {
      case 1: return BTypeSpec.make("history:BooleanTrendRecord");
      case 2: case 4: case 5: return BTypeSpec.make("history:NumericTrendRecord");
      case 3: return BTypeSpec.make("history:EnumTrendRecord");
      case 6: return BTypeSpec.make("history:BitStringTrendRecord");
      default: return null;
    }
  }

  public void writeAsn(AsnOutput out)
  {
    out.writeOpeningTag(0);
    ((BBacnetDateTime)get(timestamp)).writeAsn(out);
    out.writeClosingTag(0);
    out.writeEncodedValue(1, ((BBacnetOctetString)get(logDatum)).getBytes());
  }

  public void readAsn(AsnInput in) throws AsnException
  {
    AsnInputStream s = (AsnInputStream)in;
    s.skipOpeningTag(0);
    ((BBacnetDateTime)get(timestamp)).readAsn(in);
    s.skipClosingTag(0);
    byte[] datum = s.readEncodedValue(1);
    AsnInputStream d = new AsnInputStream();
    d.setBuffer(datum);
    setInt(logDatumChoice, d.peekTag(), null);
    set(logDatum, BBacnetOctetString.make(datum), null);
  }
}
