// Stand-in for the host's javax.baja.sys.Property (host API not available here).
package javax.baja.sys;

public class Property extends Slot
{
  final BValue defaultValue;

  protected Property(String name, int flags, BValue defaultValue, BFacets facets, boolean frozen)
  {
    super(name, flags, facets, frozen);
    this.defaultValue = defaultValue;
  }

  public BValue getDefaultValue() { return defaultValue; }

  public Type getType() { return defaultValue == null ? null : defaultValue.getType(); }
}
