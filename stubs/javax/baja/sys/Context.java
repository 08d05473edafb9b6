// Stand-in for the host's javax.baja.sys.Context (host API not available here).
package javax.baja.sys;

/** Passed along with changes and calls; carries facets. The named contexts are compared by identity. */
public interface Context
{
  Context NULL = new BasicContext();
  Context decoding = new BasicContext();
  Context copying = new BasicContext();
  Context commit = new BasicContext();

  BFacets getFacets();

  BObject getFacet(String name);
}
