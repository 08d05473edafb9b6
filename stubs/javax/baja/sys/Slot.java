// Stand-in for the host's javax.baja.sys.Slot (host API not available here).
package javax.baja.sys;

/** A named slot; frozen slots are shared per class, dynamic ones belong to one instance. */
public abstract class Slot
{
  String name;
  int flags;
  BFacets facets;
  final boolean frozen;
  Class<?> owner;   // declaring class of a frozen slot, whose fields give the slot names

  Slot(String name, int flags, BFacets facets, boolean frozen)
  {
    this.name = name;
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
    this.frozen = frozen;
  }

  public String getName()
  {
    if (name == null && owner != null) BComplex.frozenSlots(owner);
    return name;
  }
  public int getDefaultFlags() { return flags; }
  public BFacets getFacets() { return facets; }
  public boolean isFrozen() { return frozen; }
  public boolean isDynamic() { return !frozen; }
  public boolean isProperty() { return this instanceof Property; }
  public boolean isAction() { return this instanceof Action; }
  public Property asProperty() { return (Property)this; }
  public Action asAction() { return (Action)this; }

  /**
   * Without a lexicon text: a frozen slot's name in friendly form ("clearProject" -> "Clear Project"),
   * a dynamic slot's name as the user gave it (unescaped).
   */
  public String getDefaultDisplayName(Context cx)
  {
    String n = getName();
    if (n == null || !frozen) return n == null ? null : javax.baja.naming.SlotPath.unescape(n);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < n.length(); i++)
    {
      char c = n.charAt(i);
      if (i == 0) c = Character.toUpperCase(c);
      else if (Character.isUpperCase(c) && Character.isLowerCase(n.charAt(i - 1))) sb.append(' ');
      sb.append(c);
    }
    return sb.toString();
  }

  public String toString() { return getName(); }
}
