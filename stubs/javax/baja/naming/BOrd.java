// Stand-in for the host's javax.baja.naming.BOrd (host API not available here).
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;
import javax.baja.alarm.BAlarmService;
import javax.baja.bql.BqlQuery;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object name: queries "scheme:body" joined by '|', resolved left to right. Schemes:
 * local: (no-op), station: (the station of Sys.getStation()), slot:/a/b (absolute from the top of
 * the current tree) or slot:a/../b (relative), h:handle (searched in the current tree, then the
 * station), bql:query (a BITable), file:/module: (through BFileSystem), alarm: (the alarm database of
 * the station's alarm service). Anything else is unresolved.
 */
public final class BOrd extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;

  private final String ord;

  private BOrd(String ord) { this.ord = ord; }

  public static BOrd make(String s)
  {
    if (s == null) return NULL;
    s = s.trim();
    return s.isEmpty() || s.equals("null") ? NULL : new BOrd(s);
  }

  /** The query appended to the base ord. */
  public static BOrd make(BOrd base, String query)
  {
    if (base == null || base.isNull()) return make(query);
    BOrd q = make(query);
    return q.isNull() ? base : new BOrd(base.ord + "|" + q.ord);
  }

  public boolean isNull() { return this == NULL || ord.equals("null"); }

  /** This ord. */
  public BOrd getOrd() { return this; }

  public OrdQuery[] parse()
  {
    List<OrdQuery> out = new ArrayList<>();
    boolean quoted = false;
    int start = 0;
    for (int i = 0; i <= ord.length(); i++)
    {
      if (i < ord.length() && ord.charAt(i) == '\'') quoted = !quoted;
      if (i == ord.length() || (!quoted && ord.charAt(i) == '|'))
      {
        String q = ord.substring(start, i).trim();
        start = i + 1;
        if (q.isEmpty()) continue;
        int c = q.indexOf(':');
        String scheme = c < 0 ? "slot" : q.substring(0, c).trim();
        String body = c < 0 ? q : q.substring(c + 1);
        out.add(scheme.equals("slot") ? new SlotPath(body) : new Query(scheme, body));
      }
    }
    return out.toArray(new OrdQuery[0]);
  }

  public OrdTarget resolve() { return resolve(null); }

  public OrdTarget resolve(BObject base)
  {
    if (isNull()) throw new UnresolvedException("null ord");
    BObject cur = base;
    for (OrdQuery q : parse())
    {
      String body = q.getBody();
      switch (q.getScheme())
      {
        case "local": break;
        case "station": cur = station(); break;
        case "slot": cur = slot(cur == null ? station() : cur, body); break;
        case "h": case "H": cur = handle(cur, body); break;
        case "alarm": cur = ((BAlarmService)Sys.getService(BAlarmService.TYPE)).getAlarmDb(); break;
        case "bql": cur = BqlQuery.make(body).resolve(new OrdTarget(cur == null ? station() : cur)).get(); break;
        case "file": case "module":
          BIFile f = BFileSystem.INSTANCE.resolve(q.getScheme() + ":" + body);
          if (f == null) throw new UnresolvedException("No file: " + ord);
          cur = (BObject)f;
          break;
        // Any scheme not handled above throws UnresolvedException in this stub, unlike the host,
        // where ord schemes are registered by installed modules (such as service: or history:) and
        // resolve through those modules.
        default: throw new UnresolvedException("Unknown scheme \"" + q.getScheme() + "\" in " + ord);
      }
    }
    return new OrdTarget(cur);
  }

  public BObject get() { return resolve().get(); }
  public BObject get(BObject base) { return resolve(base).get(); }

  private static BStation station()
  {
    BStation s = Sys.getStation();
    if (s == null) throw new UnresolvedException("No station is running");
    return s;
  }

  private static BObject top(BObject o)
  {
    if (!(o instanceof BComplex)) return station();
    BComplex c = (BComplex)o;
    while (c.getParent() != null) c = c.getParent();
    return c;
  }

  private BObject slot(BObject cur, String body)
  {
    if (body.startsWith("/")) cur = top(cur);
    for (String name : body.split("/"))
    {
      if (name.isEmpty() || name.equals(".")) continue;
      if (!(cur instanceof BComplex)) throw new UnresolvedException(ord);
      BObject next = name.equals("..") ? ((BComplex)cur).getParent() : ((BComplex)cur).get(name);
      if (next == null) throw new UnresolvedException(ord);
      cur = next;
    }
    return cur;
  }

  private BObject handle(BObject cur, String h)
  {
    BObject root = cur == null ? null : top(cur);
    BComponent r = root instanceof BComponent ? ((BComponent)root).findByHandle(h) : null;
    if (r == null && Sys.getStation() != null && root != Sys.getStation()) r = Sys.getStation().findByHandle(h);
    if (r == null) throw new UnresolvedException(ord);
    return r;
  }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).ord.equals(ord); }
  public int hashCode() { return ord.hashCode(); }
  public String toString() { return ord; }
  public String encodeToString() { return ord; }
  public BObject decodeFromString(String s) { return make(s); }

  private static final class Query implements OrdQuery
  {
    private final String scheme;
    private final String body;
    Query(String scheme, String body) { this.scheme = scheme; this.body = body; }
    public String getScheme() { return scheme; }
    public String getBody() { return body; }
    public String toString() { return scheme + ":" + body; }
  }

  public static final Type TYPE = Sys.loadType(BOrd.class);
  public Type getType() { return TYPE; }
}
