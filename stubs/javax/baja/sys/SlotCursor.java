// Stand-in for the host's javax.baja.sys.SlotCursor (host API not available here).
package javax.baja.sys;

import java.util.Arrays;
import java.util.Iterator;

/** Walks a snapshot of a complex's slots; get() is the current slot's value. */
public class SlotCursor<T extends Slot> implements Cursor<BValue>, Iterable<T>
{
  private final BComplex owner;
  private final T[] slots;
  private int i = -1;

  SlotCursor(BComplex owner, T[] slots) { this.owner = owner; this.slots = slots; }

  public boolean next() { return ++i < slots.length; }

  public boolean next(Class<?> c)
  {
    while (next()) if (c.isInstance(get())) return true;
    return false;
  }

  public boolean nextComponent() { return next(BComponent.class); }

  public boolean nextObject()
  {
    while (next()) if (slots[i] instanceof Property) return true;
    return false;
  }

  public T slot() { return slots[i]; }

  public Property property() { return (Property)slots[i]; }

  public BValue get() { return slots[i] instanceof Property ? owner.get((Property)slots[i]) : null; }

  public void close() { i = slots.length; }

  public Iterator<T> iterator() { return Arrays.asList(slots).iterator(); }
}
