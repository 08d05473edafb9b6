// Stand-in for the host's javax.baja.sys.Validatable (host API not available here).
package javax.baja.sys;

/** The values a set would give: the proposed one for the property being set, the current ones else. */
public interface Validatable
{
  BValue getProposedValue(Property p);
  BValue getProposedValue(String name);
}
