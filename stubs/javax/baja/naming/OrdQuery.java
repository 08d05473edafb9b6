// Stand-in for the host's javax.baja.naming.OrdQuery (host API not available here).
package javax.baja.naming;

/** One "scheme:body" part of an ord. */
public interface OrdQuery
{
  String getScheme();
  String getBody();
}
