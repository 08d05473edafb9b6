// Stand-in for the host's javax.baja.sys.Action (host API not available here).
package javax.baja.sys;

public class Action extends Slot
{
  final BValue parameterDefault;

  Action(String name, int flags, BValue parameterDefault, BFacets facets)
  {
    super(name, flags, facets, true);
    this.parameterDefault = parameterDefault;
  }

  public BValue getParameterDefault() { return parameterDefault == null ? null : parameterDefault.newCopy(); }

  public Type getParameterType() { return parameterDefault == null ? null : parameterDefault.getType(); }
}
