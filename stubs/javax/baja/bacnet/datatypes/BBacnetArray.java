// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetArray (host API not available here).
package javax.baja.bacnet.datatypes;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

/**
 * A BACnet array. Element n (1-based) is the dynamic property "element" + n; size counts the
 * positions, unset positions are empty. A fixed size array (made with a size) cannot grow.
 */
public class BBacnetArray extends BComponent
{
  public static final Property size = newProperty(Flags.READONLY, 0, null);

  private Type elementType;
  private boolean fixedSize;

  public BBacnetArray() {}
  public BBacnetArray(Type elementType) { this.elementType = elementType; }
  public BBacnetArray(Type elementType, int fixedSize)
  {
    this.elementType = elementType;
    setInt(size, fixedSize, null);
    this.fixedSize = true;
  }

  public Type getElementType() { return elementType; }
  public boolean getFixedSize() { return fixedSize; }
  public int getSize() { return getInt(size); }

  /** Sets the size; positions past the new size are removed. */
  public void setSize(int n)
  {
    for (int i = n + 1; i <= getSize(); i++) if (get("element" + i) != null) remove("element" + i);
    setInt(size, Math.max(n, 0), null);
  }

  public BValue getElement(int ndx) { return get("element" + ndx); }

  public void setElement(int ndx, BValue v)
  {
    if (ndx < 1 || (fixedSize && ndx > getSize())) throw new ArrayIndexOutOfBoundsException("array index " + ndx);
    if (get("element" + ndx) != null) set("element" + ndx, v);
    else add("element" + ndx, v);
    if (ndx > getSize()) setInt(size, ndx, null);
  }

  /** The slot name of an element; subclasses may number their slots differently. */
  protected String elementName(int ndx) { return "element" + ndx; }

  /** Encodes the elements 1..size in order; an empty position is encoded as NULL. */
  public void writeAsn(AsnOutput out)
  {
    AsnOutputStream o = (AsnOutputStream)out;
    for (int i = 1; i <= getSize(); i++)
    {
      BValue v = getElement(i);
      if (v instanceof BIBacnetDataType) ((BIBacnetDataType)v).writeAsn(o);
      else o.write(AsnUtil.toAsn(v));
    }
  }

  public BValue newCopy(boolean exact)
  {
    BBacnetArray c = (BBacnetArray)super.newCopy(exact);
    c.elementType = elementType;
    c.fixedSize = fixedSize;
    return c;
  }
}
