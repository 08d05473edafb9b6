// Stand-in for the host's javax.baja.io.ValueDocDecoder (host API not available here).
package javax.baja.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Reads what ValueDocEncoder writes (plain or gzipped). Ords "h:X" that named a component of the
 * document by its saved handle are pointed at the decoded component's new handle.
 */
public class ValueDocDecoder implements AutoCloseable
{
  private final InputStream in;
  private final Map<String, BComponent> handles = new HashMap<>();

  public ValueDocDecoder(InputStream in) throws IOException
  {
    BufferedInputStream b = new BufferedInputStream(in);
    b.mark(2);
    boolean gz = b.read() == 0x1f && b.read() == 0x8b;
    b.reset();
    this.in = gz ? new GZIPInputStream(b) : b;
  }

  public ValueDocDecoder(File f) throws IOException { this(new FileInputStream(f)); }

  public ValueDocDecoder(BOrd ord) throws IOException { this(((BIFile)ord.get()).getInputStream()); }

  public BValue decodeDocument() throws IOException { return decodeDocument(true); }

  public BValue decodeDocument(boolean full) throws IOException
  {
    XElem root;
    try { root = XParser.make(in).parse(false); }
    catch (Exception e) { throw new IOException("Cannot parse value document: " + e.getMessage(), e); }
    XElem[] kids = root.elems();
    if (kids.length == 0) throw new IOException("Empty value document");
    BValue v = decode(kids[0]);
    if (v instanceof BComplex) relink((BComplex)v);
    return v;
  }

  private BValue decode(XElem e) throws IOException
  {
    BObject o = Sys.getType(e.get("t")).getInstance();
    if (o instanceof BSimple) return (BValue)((BSimple)o).decodeFromString(e.get("v", ""));
    if (o instanceof BComponent && e.get("h", null) != null) handles.put("h:" + e.get("h"), (BComponent)o);
    fill((BComplex)o, e);
    return (BValue)o;
  }

  private void fill(BComplex c, XElem e) throws IOException
  {
    for (XElem k : e.elems())
    {
      String n = k.get("n");
      Property p = c.getProperty(n);
      BValue old = p == null ? null : c.get(p);
      if (p != null && p.isFrozen() && old instanceof BComplex && old.getType().toString().equals(k.get("t")))
      {
        if (old instanceof BComponent && k.get("h", null) != null) handles.put("h:" + k.get("h"), (BComponent)old);
        fill((BComplex)old, k);
      }
      else if (p != null) c.set(p, decode(k), Context.decoding);
      else c.add(n, decode(k), k.geti("f", 0), Context.decoding);
      if (p != null && k.get("f", null) != null) c.setFlags(p, k.geti("f", 0), Context.decoding);
    }
  }

  /** Ord values "h:X" of saved handles are replaced by the decoded component's handle ord. */
  private void relink(BComplex c)
  {
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (v instanceof BOrd)
      {
        BComponent target = handles.get(v.toString());
        if (target != null) c.set(p, target.getHandleOrd(), Context.decoding);
      }
      else if (v instanceof BComplex) relink((BComplex)v);
    }
  }

  public void close() throws IOException { in.close(); }
}
