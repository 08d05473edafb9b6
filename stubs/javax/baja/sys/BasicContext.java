// Stand-in for the host's javax.baja.sys.BasicContext (host API not available here).
package javax.baja.sys;

public class BasicContext implements Context
{
  protected BFacets facets;
  protected String lang;
  protected Object user;

  public BasicContext() { this(null, null); }

  /** Takes the language and user of base, with the given facets. */
  public BasicContext(Context base, BFacets facets)
  {
    this.facets = facets;
    if (base instanceof BasicContext) { lang = ((BasicContext)base).lang; user = ((BasicContext)base).user; }
  }

  public BFacets getFacets() { return facets == null ? BFacets.NULL : facets; }
  public BObject getFacet(String name) { return getFacets().get(name); }
  public String getLanguage() { return lang; }
}
