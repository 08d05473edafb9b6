// Stand-in for the host's javax.baja.nre.util.Array (host API not available here).
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/** Typed growable list. */
public class Array<T> implements Iterable<T>
{
  private final Class<T> type;
  private final ArrayList<T> list = new ArrayList<>();

  public Array(Class<T> type) { this.type = type; }

  public void add(T t) { list.add(t); }
  public void addAll(Array<? extends T> a) { list.addAll(a.list); }
  public T get(int i) { return list.get(i); }
  public int size() { return list.size(); }
  public boolean isEmpty() { return list.isEmpty(); }
  public Iterator<T> iterator() { return list.iterator(); }

  /** Sorts in natural order (elements are Comparable) and returns this array. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Array<T> sort()
  {
    Collections.sort((ArrayList) list);
    return this;
  }

  @SuppressWarnings("unchecked")
  public T[] array()
  {
    return list.toArray((T[]) java.lang.reflect.Array.newInstance(type, list.size()));
  }
}
