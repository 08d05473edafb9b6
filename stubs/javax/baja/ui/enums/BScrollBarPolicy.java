// Stand-in for the host's javax.baja.ui.enums.BScrollBarPolicy (host API not available here): a scroll bar policy tag.
package javax.baja.ui.enums;

public final class BScrollBarPolicy
{
  public static final BScrollBarPolicy asNeeded = new BScrollBarPolicy("asNeeded");

  private BScrollBarPolicy(String tag) { this.tag = tag; }

  public String getTag() { return tag; }
  public String toString() { return tag; }

  private final String tag;
}
