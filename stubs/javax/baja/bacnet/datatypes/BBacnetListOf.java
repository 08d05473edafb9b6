// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetListOf (host API not available here).
package javax.baja.bacnet.datatypes;

import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/** A BACnet "List of" value: the elements are its dynamic properties, in order. */
public class BBacnetListOf extends BComponent
{
  public BBacnetListOf() {}

  public void addListElement(BValue element, Context cx) { add(null, element, 0, cx); }

  public BValue[] getListElements()
  {
    Property[] p = getDynamicPropertiesArray();
    BValue[] v = new BValue[p.length];
    for (int i = 0; i < p.length; i++) v[i] = get(p[i]);
    return v;
  }

  public void writeAsn(AsnOutput out)
  {
    for (BValue v : getListElements())
    {
      if (v instanceof BIBacnetDataType) ((BIBacnetDataType)v).writeAsn(out);
      else ((com.tridium.bacnet.asn.AsnOutputStream)out).write(AsnUtil.toAsn(v));
    }
  }
}
