// Stand-in for the host's javax.baja.spy.SpyWriter (host API not available here).
package javax.baja.spy;

import java.io.PrintWriter;
import java.io.Writer;

/** Writes a component's diagnostic page as plain lines. */
public class SpyWriter extends PrintWriter
{
  /**
   * This prints plain lines, unlike Niagara's SpyWriter, which writes HTML.
   */
  public SpyWriter(Writer out) { super(out, true); }

  public SpyWriter startProps() { println("----"); return this; }
  public SpyWriter endProps() { println("----"); return this; }
  public SpyWriter trTitle(Object title, int span) { println("[" + title + "]"); return this; }
  public SpyWriter prop(Object name, Object value) { println(name + ": " + value); return this; }
}
