// Stand-in for the host's javax.baja.ui.BBorder (host API not available here).
package javax.baja.ui;

public final class BBorder
{
  public static final BBorder none = new BBorder("none");
  public static final BBorder inset = new BBorder("inset");

  private BBorder(String style) { this.style = style; }

  public String toString() { return style; }

  private final String style;
}
