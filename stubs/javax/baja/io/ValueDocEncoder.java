// Stand-in for the host's javax.baja.io.ValueDocEncoder (host API not available here).
package javax.baja.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/**
 * Writes a value tree as XML: each value is &lt;p n="name" t="module:Type"&gt; with v="text" for
 * simples, f="flags" for dynamic slots and for frozen slots whose flags differ from the default,
 * and h="handle" for components; complex values nest their properties. Transient properties are
 * skipped. setZipped(true) gzips the output.
 */
public class ValueDocEncoder implements AutoCloseable
{
  private final OutputStream raw;
  private Writer out;
  private boolean zipped;

  public ValueDocEncoder(OutputStream out) { this.raw = out; }
  public ValueDocEncoder(File f) throws IOException { this(new FileOutputStream(f)); }
  public ValueDocEncoder(File f, BFacets options) throws IOException { this(new FileOutputStream(f)); }

  public void setZipped(boolean zipped) { this.zipped = zipped; }

  private Writer writer() throws IOException
  {
    if (out == null)
      out = new BufferedWriter(new OutputStreamWriter(zipped ? new GZIPOutputStream(raw) : raw, StandardCharsets.UTF_8));
    return out;
  }

  public void encodeDocument(BValue v) throws IOException
  {
    Writer w = writer();
    w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<bajaObjectGraph version=\"1.0\">\n");
    String n = v instanceof BComplex ? ((BComplex)v).getName() : null;
    encode(w, n == null ? "root" : n, v, -1, 1);
    w.write("</bajaObjectGraph>\n");
  }

  private void encode(Writer w, String name, BValue v, int flags, int depth) throws IOException
  {
    w.write("  ".repeat(depth));
    w.write("<p n=\"" + esc(name) + "\" t=\"" + esc(v.getType().toString()) + "\"");
    if (flags >= 0) w.write(" f=\"" + flags + "\"");
    if (v instanceof BComponent) w.write(" h=\"" + esc(String.valueOf(((BComponent)v).getHandle())) + "\"");
    if (v instanceof BSimple) { w.write(" v=\"" + esc(((BSimple)v).encodeToString()) + "\"/>\n"); return; }
    if (!(v instanceof BComplex)) { w.write("/>\n"); return; }
    w.write(">\n");
    BComplex c = (BComplex)v;
    for (Property p : c.getPropertiesArray())
    {
      int f = c.getFlags(p);
      BValue pv = c.get(p);
      if ((f & Flags.TRANSIENT) != 0 || pv == null) continue;
      encode(w, p.getName(), pv, p.isFrozen() && f == p.getDefaultFlags() ? -1 : f, depth + 1);
    }
    w.write("  ".repeat(depth) + "</p>\n");
  }

  static String esc(String s)
  {
    StringBuilder sb = new StringBuilder(s.length());
    for (char ch : s.toCharArray())
    {
      switch (ch)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\n': sb.append("&#10;"); break;
        case '\r': sb.append("&#13;"); break;
        case '\t': sb.append("&#9;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  public void flush() throws IOException { if (out != null) out.flush(); else raw.flush(); }

  public void close() throws IOException { if (out != null) out.close(); else raw.close(); }
}
