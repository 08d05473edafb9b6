// Stand-in for the host's javax.baja.sys.BEnumRange (host API not available here).
package javax.baja.sys;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.baja.data.BIDataValue;
import javax.baja.naming.SlotPath;

/**
 * Ordinal/tag pairs: the values of a frozen enum class (if any) followed by dynamic pairs.
 */
public final class BEnumRange extends BSimple implements BIDataValue
{
  private final BFrozenEnum[] frozen;
  private final int[] ords;
  private final String[] tags;
  private final BFacets options;

  private BEnumRange(BFrozenEnum[] frozen, int[] ords, String[] tags, BFacets options)
  {
    this.frozen = frozen; this.ords = ords; this.tags = tags; this.options = options == null ? BFacets.NULL : options;
  }

  public static final BEnumRange NULL = new BEnumRange(new BFrozenEnum[0], new int[0], new String[0], null);
  public static final BEnumRange DEFAULT = NULL;

  public static BEnumRange make(int[] ordinals, String[] tags)
  {
    if (ordinals.length != tags.length) throw new IllegalArgumentException("ordinals and tags differ in length");
    return new BEnumRange(new BFrozenEnum[0], ordinals.clone(), tags.clone(), null);
  }

  public static BEnumRange make(String[] tags)
  {
    int[] o = new int[tags.length];
    for (int i = 0; i < o.length; i++) o[i] = i;
    return make(o, tags);
  }

  /** The range of a frozen enum type. */
  public static BEnumRange make(Type frozenType) { return frozen(frozenType.getTypeClass()); }

  public static BEnumRange make(BFrozenEnum frozenType, int[] ordinals, String[] tags, int count, BFacets options)
  {
    BFrozenEnum[] f = frozenType == null ? new BFrozenEnum[0] : frozenType.getRange().frozen;
    int[] o = ordinals == null ? new int[0] : Arrays.copyOf(ordinals, count);
    String[] t = tags == null ? new String[0] : Arrays.copyOf(tags, count);
    return new BEnumRange(f, o, t, options);
  }

  // ---------------------------------------------------------------- frozen ranges by reflection

  private static final Map<Class<?>, BEnumRange> FROZEN = new ConcurrentHashMap<>();

  static BEnumRange frozen(Class<?> cls)
  {
    BEnumRange r = FROZEN.get(cls);
    if (r != null) return r;
    List<BFrozenEnum> values = new ArrayList<>();
    List<String> names = new ArrayList<>();
    boolean complete = true;
    for (Field f : cls.getDeclaredFields())
    {
      int m = f.getModifiers();
      if (!Modifier.isStatic(m) || !Modifier.isFinal(m) || f.getType() != cls || f.getName().equals("DEFAULT")) continue;
      Object v;
      try { f.setAccessible(true); v = f.get(null); }
      catch (ReflectiveOperationException | RuntimeException e) { continue; }
      if (v == null) { complete = false; continue; }
      BFrozenEnum e = (BFrozenEnum)v;
      boolean seen = false;
      for (BFrozenEnum x : values) seen |= x.getOrdinal() == e.getOrdinal();
      if (!seen) { values.add(e); names.add(f.getName()); }
    }
    int[] o = new int[values.size()];
    for (int i = 0; i < o.length; i++) o[i] = values.get(i).getOrdinal();
    r = new BEnumRange(values.toArray(new BFrozenEnum[0]), o, names.toArray(new String[0]), null);
    if (complete) FROZEN.put(cls, r);
    return r;
  }

  // ---------------------------------------------------------------- lookup

  private int index(int ordinal)
  {
    for (int i = 0; i < ords.length; i++) if (ords[i] == ordinal) return i;
    return -1;
  }

  private int index(String tag)
  {
    for (int i = 0; i < tags.length; i++) if (tags[i].equals(tag)) return i;
    return -1;
  }

  public BEnum get(int ordinal)
  {
    int i = index(ordinal);
    if (i >= 0 && i < frozen.length) return frozen[i];
    if (frozen.length > 0 && i < 0) throw new InvalidEnumException(ordinal);
    // In this stub, an ordinal that a range without a frozen part does not list still gives a
    // dynamic enum. The Niagara class instead throws InvalidEnumException for an ordinal outside
    // the range, unless the lenient form asks otherwise.
    return BDynamicEnum.make(ordinal, this);
  }

  /** The second argument is accepted for the callers' form; an unknown ordinal of a frozen range throws. */
  public BEnum get(int ordinal, boolean lenient) { return get(ordinal); }

  public BEnum get(String tag)
  {
    int i = index(tag);
    if (i < 0) throw new InvalidEnumException(tag);
    return get(ords[i]);
  }

  public int[] getOrdinals() { return ords.clone(); }
  public boolean isFrozenOrdinal(int ordinal) { int i = index(ordinal); return i >= 0 && i < frozen.length; }
  public boolean isOrdinal(int ordinal) { return index(ordinal) >= 0; }
  public boolean isTag(String tag) { return index(tag) >= 0; }
  public int tagToOrdinal(String tag) { int i = index(tag); if (i < 0) throw new InvalidEnumException(tag); return ords[i]; }
  public String getTag(int ordinal) { int i = index(ordinal); return i < 0 ? String.valueOf(ordinal) : tags[i]; }
  /**
   * This stub ignores the context, so the display tag is only the unescaped tag. Niagara can also
   * look the tag up in a lexicon for the context's language.
   */
  public String getDisplayTag(int ordinal, Context cx) { return SlotPath.unescape(getTag(ordinal)); }
  public BFacets getOptions() { return options; }
  public boolean isNull() { return ords.length == 0; }

  public boolean equals(Object o)
  {
    if (!(o instanceof BEnumRange)) return false;
    BEnumRange r = (BEnumRange)o;
    return Arrays.equals(r.ords, ords) && Arrays.equals(r.tags, tags) && Arrays.equals(r.frozen, frozen);
  }

  public int hashCode() { return Arrays.hashCode(ords) * 31 + Arrays.hashCode(tags); }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("{");
    for (int i = 0; i < ords.length; i++) sb.append(i == 0 ? "" : ",").append(tags[i]).append('=').append(ords[i]);
    return sb.append('}').toString();
  }

  /** "{tag=ordinal,...}"; a frozen enum's range is "@module:Type", followed by its dynamic part if any. */
  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    if (frozen.length > 0) sb.append('@').append(frozen[0].getType());
    if (frozen.length > 0 && ords.length == frozen.length) return sb.toString();
    sb.append('{');
    for (int i = frozen.length; i < ords.length; i++)
    {
      if (i > frozen.length) sb.append(',');
      sb.append(BFacets.esc(tags[i])).append('=').append(ords[i]);
    }
    return sb.append('}').toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    if (s == null || s.isEmpty()) return NULL;
    BFrozenEnum[] f = new BFrozenEnum[0];
    List<Integer> o = new ArrayList<>();
    List<String> t = new ArrayList<>();
    try
    {
      int brace = s.indexOf('{');
      if (s.startsWith("@"))
      {
        BEnumRange fr = ((BFrozenEnum)Sys.getType(s.substring(1, brace < 0 ? s.length() : brace)).getInstance()).getRange();
        f = fr.frozen;
        for (int i = 0; i < fr.ords.length; i++) { o.add(fr.ords[i]); t.add(fr.tags[i]); }
      }
      if (brace >= 0)
      {
        String body = s.substring(brace + 1, s.lastIndexOf('}'));
        if (!body.isEmpty())
          for (String item : body.split(","))
          {
            int eq = item.lastIndexOf('=');
            t.add(BFacets.unesc(item.substring(0, eq)));
            o.add(Integer.parseInt(item.substring(eq + 1).trim()));
          }
      }
      else if (f.length == 0) throw new IOException("Invalid enum range: " + s);
    }
    catch (RuntimeException e) { throw new IOException("Invalid enum range: " + s, e); }
    int[] oa = new int[o.size()];
    for (int i = 0; i < oa.length; i++) oa[i] = o.get(i);
    return new BEnumRange(f, oa, t.toArray(new String[0]), null);
  }

  public static final Type TYPE = Sys.loadType(BEnumRange.class);
  public Type getType() { return TYPE; }
}
