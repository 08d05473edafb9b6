// Stand-in for the host's javax.baja.sys.BBitString (host API not available here).
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

/** A set of named bits; subclasses give the tags. */
public abstract class BBitString extends BSimple
{
  public abstract boolean isTag(String tag);
  public abstract int tagToOrdinal(String tag);

  /** Bit (ordinal) to tag registry that a subclass fills in its static initializer. */
  protected static class Support
  {
    private final Map<Integer, String> tags = new LinkedHashMap<>();

    public Support(BBitString defaultValue) {}

    public void add(int ordinal, String tag) { tags.put(ordinal, tag); }

    public int[] getOrdinals() { return tags.keySet().stream().mapToInt(Integer::intValue).toArray(); }

    public boolean isOrdinal(int ordinal) { return tags.containsKey(ordinal); }

    public String getTag(int ordinal)
    {
      String t = tags.get(ordinal);
      if (t == null) throw new IllegalArgumentException("Invalid ordinal: " + ordinal);
      return t;
    }

    public String getDisplayTag(int ordinal, Context cx) { return getTag(ordinal); }

    public boolean isTag(String tag) { return tags.containsValue(tag); }

    public int tagToOrdinal(String tag)
    {
      for (Map.Entry<Integer, String> e : tags.entrySet()) if (e.getValue().equals(tag)) return e.getKey();
      throw new IllegalArgumentException("Invalid tag: " + tag);
    }
  }
}
