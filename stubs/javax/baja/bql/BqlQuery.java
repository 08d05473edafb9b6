// Stand-in for the host's javax.baja.bql.BqlQuery (host API not available here).
package javax.baja.bql;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BIObject;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A small BQL: select (* | path, ... | COUNT(*)) [from module:Type, ...] [where expr] [order by ...].
 * Rows are the components and structs below the base (the base excluded, tree order) whose type is
 * one of the from types (baja:Component when none); on a table (e.g. alarm:), the rows of the table. expr: comparisons (= != <> < <= > >=) of paths
 * and 'text'/number/true/false literals, joined by and/or/not and parentheses. A path is dotted
 * names: a property, or name, type, handleOrd, slotPath, displayName, tag, ordinal, parent, or else a
 * public getter or field (e.g. BacnetObjectInstance.valueSlot.value).
 * "order by" is accepted and ignored.
 */
public class BqlQuery implements OrdQuery
{
  private static final Pattern TOKEN = Pattern.compile(
      "\\s*((?i:count\\(\\*\\))|'(?:[^']|'')*'|[A-Za-z_$][\\w$.:]*|-?\\d+(?:\\.\\d+)?|<=|>=|!=|<>|=|<|>|\\(|\\)|,|\\*)");

  private final String body;
  private final List<String> columns = new ArrayList<>();
  private final List<String> from = new ArrayList<>();
  private final List<String> tokens = new ArrayList<>();
  private int pos;
  private Expr where;

  private BqlQuery(String body)
  {
    this.body = body;
    Matcher m = TOKEN.matcher(body);
    int at = 0;
    while (at < body.length() && m.find(at) && m.start() == at) { tokens.add(m.group(1)); at = m.end(); }
    if (body.substring(at).trim().length() > 0) throw new IllegalArgumentException("Invalid BQL at \"" + body.substring(at) + "\": " + body);
    expect("select");
    while (!atKeyword("from", "where", "order") && pos < tokens.size())
    {
      String t = tokens.get(pos++);
      if (!t.equals(",") && !t.equals("*")) columns.add(t);
    }
    if (accept("from"))
      while (!atKeyword("where", "order") && pos < tokens.size())
      {
        String t = tokens.get(pos++);
        if (!t.equals(",")) from.add(t);
      }
    if (accept("where")) where = or();
    if (!atKeyword("order") && pos < tokens.size()) throw new IllegalArgumentException("Invalid BQL at \"" + tokens.get(pos) + "\": " + body);
  }

  public static BqlQuery make(String s)
  {
    s = s.trim();
    return new BqlQuery(s.startsWith("bql:") ? s.substring(4) : s);
  }

  public String getScheme() { return "bql"; }
  public String getBody() { return body; }
  public String toString() { return "bql:" + body; }

  /** A target whose object is a BITable of the matching rows. */
  public OrdTarget resolve(OrdTarget base)
  {
    List<Type> types = new ArrayList<>();
    for (String spec : from) { Type t = Sys.findType(spec); if (t != null) types.add(t); }
    if (from.isEmpty()) types.add(BComponent.TYPE);
    List<BObject> rows = new ArrayList<>();
    if (base.get() instanceof BITable)
    {
      TableCursor<?> c = ((BITable<?>)base.get()).cursor();
      while (c.next()) if (where == null || where.test((BObject)c.get())) rows.add((BObject)c.get());
    }
    else if (base.get() instanceof BComplex) collect((BComplex)base.get(), types, rows);
    List<String> cols = columns;
    if (cols.size() == 1 && cols.get(0).equalsIgnoreCase("count(*)"))
    {
      BObject n = BInteger.make(rows.size());
      rows.clear();
      rows.add(n);
    }
    return OrdTarget.unmounted(new Table(rows, cols));
  }

  private void collect(BComplex parent, List<Type> types, List<BObject> rows)
  {
    for (BComplex c : parent.getChildren(BComplex.class))
    {
      for (Type t : types)
        if (c.getType().is(t)) { if (where == null || where.test(c)) rows.add(c); break; }
      collect(c, types, rows);
    }
  }

  // ---------------------------------------------------------------- parsing

  private boolean atKeyword(String... kw)
  {
    if (pos >= tokens.size()) return false;
    for (String k : kw) if (tokens.get(pos).equalsIgnoreCase(k)) return true;
    return false;
  }

  private boolean accept(String kw) { if (atKeyword(kw)) { pos++; return true; } return false; }

  private void expect(String t)
  {
    if (!accept(t)) throw new IllegalArgumentException("Expected " + t + " in BQL: " + body);
  }

  private interface Expr { boolean test(BObject o); }

  private Expr or()
  {
    Expr l = and();
    while (accept("or")) { Expr a = l, b = and(); l = o -> a.test(o) || b.test(o); }
    return l;
  }

  private Expr and()
  {
    Expr l = unary();
    while (accept("and")) { Expr a = l, b = unary(); l = o -> a.test(o) && b.test(o); }
    return l;
  }

  private Expr unary()
  {
    if (accept("not")) { Expr e = unary(); return o -> !e.test(o); }
    if (accept("(")) { Expr e = or(); expect(")"); return e; }
    String left = next();
    String op = next();
    String right = next();
    return o -> {
      Object a = operand(o, left), b = operand(o, right);
      switch (op)
      {
        case "=": return compare(a, b) == 0;
        case "!=": case "<>": return compare(a, b) != 0;
        case "<": return compare(a, b) < 0;
        case "<=": return compare(a, b) <= 0;
        case ">": return compare(a, b) > 0;
        case ">=": return compare(a, b) >= 0;
        default: throw new IllegalArgumentException("Unknown operator " + op + " in BQL: " + body);
      }
    };
  }

  private String next()
  {
    if (pos >= tokens.size()) throw new IllegalArgumentException("Unexpected end of BQL: " + body);
    return tokens.get(pos++);
  }

  // ---------------------------------------------------------------- evaluation

  private static Object operand(BObject o, String tok)
  {
    if (tok.startsWith("'")) return tok.substring(1, tok.length() - 1).replace("''", "'");
    if (Character.isDigit(tok.charAt(0)) || tok.charAt(0) == '-') return Double.valueOf(tok);
    if (tok.equalsIgnoreCase("true") || tok.equalsIgnoreCase("false")) return tok.toLowerCase(Locale.ROOT);
    return path(o, tok);
  }

  static Object path(Object cur, String path)
  {
    for (String seg : path.split("\\."))
    {
      if (cur == null) return null;
      cur = step(cur, seg);
    }
    return cur;
  }

  private static Object step(Object cur, String seg)
  {
    if (cur instanceof BComplex && ((BComplex)cur).getProperty(seg) != null) return ((BComplex)cur).get(seg);
    switch (seg)
    {
      case "name": return cur instanceof BComplex ? ((BComplex)cur).getName() : null;
      case "type": return cur instanceof BObject ? ((BObject)cur).getType().toString() : null;
      case "handleOrd": return cur instanceof BComponent ? ((BComponent)cur).getHandleOrd() : null;
      case "slotPath": return cur instanceof BComponent ? ((BComponent)cur).getSlotPath().toString() : null;
      case "displayName": return cur instanceof BComplex ? ((BComplex)cur).getDisplayName(null) : null;
      case "parent": return cur instanceof BComplex ? ((BComplex)cur).getParent() : null;
      case "tag": return cur instanceof BEnum ? ((BEnum)cur).getTag() : null;
      case "ordinal": return cur instanceof BEnum ? (Object)((BEnum)cur).getOrdinal() : null;
      default: return member(cur, seg);
    }
  }

  /** Any other name: a public getter (getX/isX) or public field of the object, e.g. valueSlot.value. */
  private static Object member(Object cur, String seg)
  {
    String cap = Character.toUpperCase(seg.charAt(0)) + seg.substring(1);
    for (String m : new String[] {"get" + cap, "is" + cap})
    {
      try { return cur.getClass().getMethod(m).invoke(cur); }
      catch (ReflectiveOperationException | RuntimeException e) { /* next */ }
    }
    try { return cur.getClass().getField(seg).get(cur); }
    catch (ReflectiveOperationException | RuntimeException e) { return null; }
  }

  private static Double number(Object v)
  {
    if (v instanceof Number) return ((Number)v).doubleValue();
    if (v instanceof BINumeric) return ((BINumeric)v).getNumeric();
    return null;
  }

  private static int compare(Object a, Object b)
  {
    if (a == null || b == null) return a == b ? 0 : 1;
    Double x = number(a), y = number(b);
    if (x != null && y != null) return Double.compare(x, y);
    return text(a).compareTo(text(b));
  }

  private static String text(Object v)
  {
    if (v instanceof BString) return ((BString)v).getString();
    if (v instanceof BEnum) return ((BEnum)v).getTag();
    return String.valueOf(v);
  }

  // ---------------------------------------------------------------- result

  private static final class Col implements Column
  {
    final String name;
    Col(String name) { this.name = name; }
    public String getName() { return name; }
    public String toString() { return name; }
  }

  private static final class Table extends BObject implements BITable<BObject>
  {
    final List<BObject> rows;
    final ColumnList cols;

    Table(List<BObject> rows, List<String> names)
    {
      this.rows = rows;
      Column[] c = new Column[names.size()];
      for (int i = 0; i < c.length; i++) c[i] = new Col(names.get(i));
      cols = new ColumnList(c);
    }

    public ColumnList getColumns() { return cols; }

    public TableCursor<BObject> cursor()
    {
      Iterator<BObject> it = rows.iterator();
      return new TableCursor<BObject>()
      {
        BObject cur;
        public boolean next() { cur = it.hasNext() ? it.next() : null; return cur != null; }
        public BObject get() { return cur; }
        public BIObject cell(Column c)
        {
          if (c.getName().equalsIgnoreCase("count(*)")) return cur;
          Object v = path(cur, c.getName());
          if (v == null || v instanceof BIObject) return (BIObject)v;
          if (v instanceof Number) return BInteger.make(((Number)v).intValue());
          return BString.make(String.valueOf(v));
        }
      };
    }
  }
}
