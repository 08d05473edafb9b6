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

  /** The host would look this up in a lexicon; without one the slot name is its display name. */
  public String getDefaultDisplayName(Context cx) { return getName(); }

  public String toString() { return getName(); }
}
