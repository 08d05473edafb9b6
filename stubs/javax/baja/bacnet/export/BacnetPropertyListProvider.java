// Stand-in for the host's javax.baja.bacnet.export.BacnetPropertyListProvider (host API not available here).
package javax.baja.bacnet.export;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import javax.baja.bacnet.io.PropertyValue;

/** An object that answers the Property_List property (371) from getPropertyList(). */
public interface BacnetPropertyListProvider
{
  int[] getPropertyList();

  /** Index -1: the whole list; 0: its length; 1..n: one property id. */
  default PropertyValue readPropertyList(int ndx)
  {
    int[] list = getPropertyList();
    AsnOutputStream out = new AsnOutputStream();
    if (ndx == 0) out.writeUnsignedInteger(list.length);
    else if (ndx > list.length) return new NReadPropertyResult(371, ndx, new NErrorType(2, 42));
    else if (ndx > 0) out.writeEnumerated(list[ndx - 1]);
    else for (int p : list) out.writeEnumerated(p);
    return new NReadPropertyResult(371, ndx, out.toByteArray());
  }
}
