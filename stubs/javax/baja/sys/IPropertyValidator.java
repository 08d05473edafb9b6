// Stand-in for the host's javax.baja.sys.IPropertyValidator (host API not available here).
package javax.baja.sys;

public interface IPropertyValidator
{
  void validate(Validatable validatable, Context cx);
}
