// Stand-in for the host's javax.baja.bacnet.point.BBacnetNumericProxyExt (host API not available here).
package javax.baja.bacnet.point;

import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BNumber;

/** Numeric proxy: REAL, Double, Unsigned, Integer or Enumerated values. */
public class BBacnetNumericProxyExt extends BBacnetProxyExt
{
  protected void readValue(byte[] encoded, BStatusValue out) throws BacnetException
  {
    Object v = AsnUtil.asnToValue(encoded);
    double d = v instanceof BNumber ? ((BNumber)v).getDouble()
      : v instanceof BBacnetUnsigned ? ((BBacnetUnsigned)v).getLong()
      : v instanceof javax.baja.sys.BEnum ? ((javax.baja.sys.BEnum)v).getOrdinal() : Double.NaN;
    out.setValueValue(BDouble.make(d));
  }
}
