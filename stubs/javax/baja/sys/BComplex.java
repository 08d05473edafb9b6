// Stand-in for the host's javax.baja.sys.BComplex (host API not available here).
package javax.baja.sys;

import com.tridium.sys.schema.NProperty;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.baja.util.BFormat;

/**
 * Slot model. Frozen slots are the static Property/Action fields of the class and its superclasses
 * (superclass first, declaration order; the field name is the slot name), found by reflection on first
 * use. Each instance keeps its own values, flags, facets and display names, plus its dynamic slots.
 */
public abstract class BComplex extends BValue
{
  // ---------------------------------------------------------------- frozen slot declaration

  public static Property newProperty(int flags, BValue def, BFacets facets) { return prop(flags, def, facets, WALKER.getCallerClass()); }
  public static Property newProperty(int flags, boolean def, BFacets facets) { return prop(flags, BBoolean.make(def), facets, WALKER.getCallerClass()); }
  public static Property newProperty(int flags, int def, BFacets facets) { return prop(flags, BInteger.make(def), facets, WALKER.getCallerClass()); }
  public static Property newProperty(int flags, long def, BFacets facets) { return prop(flags, BLong.make(def), facets, WALKER.getCallerClass()); }
  public static Property newProperty(int flags, float def, BFacets facets) { return prop(flags, BFloat.make(def), facets, WALKER.getCallerClass()); }
  public static Property newProperty(int flags, double def, BFacets facets) { return prop(flags, BDouble.make(def), facets, WALKER.getCallerClass()); }
  public static Property newProperty(int flags, String def, BFacets facets) { return prop(flags, BString.make(def), facets, WALKER.getCallerClass()); }

  static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

  private static Property prop(int flags, BValue def, BFacets facets, Class<?> owner)
  {
    Property p = new NProperty(flags, def, facets);
    p.owner = owner;
    return p;
  }

  private static final Map<Class<?>, List<Slot>> SCHEMA = new ConcurrentHashMap<>();

  static List<Slot> frozenSlots(Class<?> cls)
  {
    List<Slot> cached = SCHEMA.get(cls);
    if (cached != null) return cached;
    ArrayList<Class<?>> chain = new ArrayList<>();
    for (Class<?> k = cls; k != null && BComplex.class.isAssignableFrom(k); k = k.getSuperclass()) chain.add(0, k);
    ArrayList<Slot> out = new ArrayList<>();
    boolean complete = true;
    for (Class<?> k : chain)
    {
      for (Field f : k.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
        Slot s;
        try { f.setAccessible(true); s = (Slot)f.get(null); }
        catch (ReflectiveOperationException | RuntimeException e) { continue; }
        if (s == null) { complete = false; continue; }
        if (!s.frozen) continue;
        String n = s.owner != null && s.owner != k ? s.getName() : s.name;   // declared elsewhere: its own name
        if (n == null) s.name = n = f.getName();
        if (!n.equals(f.getName())) continue;   // an alias under another name
        int i = indexOf(out, s.name);
        if (i >= 0) out.set(i, s); else out.add(s);
      }
    }
    if (complete) SCHEMA.put(cls, out);
    return out;
  }

  private static int indexOf(List<Slot> l, String name)
  {
    for (int i = 0; i < l.size(); i++) if (l.get(i).name.equals(name)) return i;
    return -1;
  }

  // ---------------------------------------------------------------- instance state

  static final class Entry
  {
    final Slot slot;
    BValue value;
    int flags;
    BFacets facets;
    BFormat displayName;
    Entry(Slot slot, BValue value) { this.slot = slot; this.value = value; this.flags = slot.flags; this.facets = slot.facets; }
  }

  // other threads may read while one adds (e.g. a device adding its program from its own thread while
  // the station starts): the table is published filled, iteration walks a snapshot
  private volatile CopyOnWriteArrayList<Entry> slots;
  private ConcurrentHashMap<String, Entry> byName;
  BComplex parent;
  Property propInParent;

  final List<Entry> table()
  {
    if (slots == null) synchronized (this)
    {
      if (slots != null) return slots;
      ArrayList<Entry> t = new ArrayList<>();
      ConcurrentHashMap<String, Entry> m = new ConcurrentHashMap<>();
      for (Slot s : frozenSlots(getClass()))
      {
        BValue v = null;
        if (s instanceof Property)
        {
          v = ((Property)s).defaultValue;
          if (v instanceof BComplex) v = v.newCopy();
        }
        Entry e = new Entry(s, v);
        t.add(e); m.put(s.name, e);
        if (v instanceof BComplex) ((BComplex)v).attach(this, (Property)s);
      }
      byName = m; slots = new CopyOnWriteArrayList<>(t);
    }
    return slots;
  }

  final Entry entry(String name) { table(); return byName.get(name); }

  final Entry entry(Slot slot)
  {
    if (slot == null) throw new NullPointerException("slot");
    table();
    Entry e = entry(slot.getName());
    if (e == null) throw new IllegalArgumentException("No slot \"" + slot.getName() + "\" on " + getType());
    return e;
  }

  void attach(BComplex p, Property prop)
  {
    if (parent != null && parent != p) throw new IllegalArgumentException("Value already parented: " + prop.getName());
    parent = p; propInParent = prop;
  }

  void detach() { parent = null; propInParent = null; }

  // ---------------------------------------------------------------- tree

  public BComplex getParent() { return parent; }
  public Property getPropertyInParent() { return propInParent; }
  public String getName() { return propInParent == null ? null : propInParent.getName(); }

  public BComponent getParentComponent()
  {
    for (BComplex p = parent; p != null; p = p.parent) if (p instanceof BComponent) return (BComponent)p;
    return null;
  }

  // ---------------------------------------------------------------- slot lookup

  public Slot getSlot(String name) { Entry e = entry(name); return e == null ? null : e.slot; }

  public Property getProperty(String name) { Slot s = getSlot(name); return s instanceof Property ? (Property)s : null; }

  public Action getAction(String name) { Slot s = getSlot(name); return s instanceof Action ? (Action)s : null; }

  public int getSlotCount() { return table().size(); }

  public Slot[] getSlotsArray() { return collect(Slot.class, false); }
  public Property[] getPropertiesArray() { return collect(Property.class, false); }
  public Property[] getDynamicPropertiesArray() { return collect(Property.class, true); }
  public Property[] getFrozenPropertiesArray()
  {
    java.util.List<Property> l = new ArrayList<>();
    for (Property p : getPropertiesArray()) if (p.isFrozen()) l.add(p);
    return l.toArray(new Property[0]);
  }
  public Action[] getActionsArray() { return collect(Action.class, false); }

  @SuppressWarnings("unchecked")
  private <T extends Slot> T[] collect(Class<T> c, boolean dynamicOnly)
  {
    ArrayList<T> l = new ArrayList<>();
    for (Entry e : table()) if (c.isInstance(e.slot) && (!dynamicOnly || !e.slot.frozen)) l.add((T)e.slot);
    return l.toArray((T[])java.lang.reflect.Array.newInstance(c, l.size()));
  }

  public SlotCursor<Slot> getSlots() { return new SlotCursor<>(this, getSlotsArray()); }
  public SlotCursor<Property> getProperties() { return new SlotCursor<>(this, getPropertiesArray()); }

  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> c)
  {
    ArrayList<T> l = new ArrayList<>();
    for (Entry e : table()) if (c.isInstance(e.value)) l.add((T)e.value);
    return l.toArray((T[])java.lang.reflect.Array.newInstance(c, l.size()));
  }

  public BComponent[] getChildComponents() { return getChildren(BComponent.class); }

  // ---------------------------------------------------------------- values

  public BValue get(Property p)
  {
    // a dynamic property just removed (as removed() callbacks see it) still holds its value
    if (p instanceof NProperty && !p.frozen && entry(p.getName()) == null) return ((NProperty)p).value;
    return entry(p).value;
  }

  public BValue get(String name) { Entry e = entry(name); return e == null ? null : e.value; }

  public void set(Property p, BValue v) { set(p, v, null); }
  public void set(String name, BValue v) { set(name, v, null); }
  public void set(String name, BValue v, Context cx) { set(getPropertyOrFail(name), v, cx); }

  private Property getPropertyOrFail(String name)
  {
    Property p = getProperty(name);
    if (p == null) throw new IllegalArgumentException("No property \"" + name + "\" on " + getType());
    return p;
  }

  public void set(Property p, BValue v, Context cx)
  {
    if (v == null) throw new NullPointerException("value of " + p.getName());
    Entry e = entry(p);
    if (!(e.slot instanceof Property)) throw new IllegalArgumentException("Not a property: " + p.getName());
    BValue old = e.value;
    if (old == v || (v instanceof BSimple && v.equals(old))) return;
    if (this instanceof BComponent)
    {
      IPropertyValidator val = ((BComponent)this).getPropertyValidator((Property)e.slot, cx);
      if (val != null) val.validate(new Validatable()
      {
        public BValue getProposedValue(Property q) { return getProposedValue(q.getName()); }
        public BValue getProposedValue(String n) { return n.equals(p.getName()) ? v : get(n); }
      }, cx);
    }
    if (v instanceof BComplex) ((BComplex)v).attach(this, (Property)e.slot);
    e.value = v;
    if (e.slot instanceof NProperty && !e.slot.frozen) ((NProperty)e.slot).value = v;
    if (old instanceof BComplex && old != v)
    {
      if (old instanceof BComponent) ((BComponent)old).stopTree();
      ((BComplex)old).detach();
    }
    fireChanged((Property)e.slot, cx);
    if (v instanceof BComponent) startIfParentRunning((BComponent)v);
  }

  public int getInt(Property p) { return num(get(p)).getInt(); }
  public long getLong(Property p) { return num(get(p)).getLong(); }
  public float getFloat(Property p) { return num(get(p)).getFloat(); }
  public double getDouble(Property p) { return num(get(p)).getDouble(); }
  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public String getString(Property p) { BValue v = get(p); return v instanceof BString ? ((BString)v).getString() : String.valueOf(v); }

  private static BNumber num(BValue v)
  {
    if (v instanceof BEnum) return BInteger.make(((BEnum)v).getOrdinal());
    return (BNumber)v;
  }

  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v), cx); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }
  public void setString(Property p, String v) { setString(p, v, null); }

  // ---------------------------------------------------------------- flags, facets, display names

  public int getFlags(Slot s) { return entry(s).flags; }

  public void setFlags(Slot s, int flags) { setFlags(s, flags, null); }

  public void setFlags(Slot s, int flags, Context cx)
  {
    Entry e = entry(s);
    checkSetFlags(e.slot, flags, cx);
    if (e.flags == flags) return;
    e.flags = flags;
    fireSlotEvent(BComponentEvent.FLAGS_CHANGED, e.slot, cx);
  }

  public BFacets getSlotFacets(Slot s) { table(); Entry e = entry(s.getName()); return e == null ? s.getFacets() : e.facets; }

  public void setFacets(Slot s, BFacets f) { setFacets(s, f, null); }

  public void setFacets(Slot s, BFacets f, Context cx)
  {
    Entry e = entry(s);
    e.facets = f == null ? BFacets.NULL : f;
    fireSlotEvent(BComponentEvent.FACETS_CHANGED, e.slot, cx);
  }

  public String getDisplayName(Slot s, Context cx)
  {
    table();
    Entry e = entry(s.getName());
    return e != null && e.displayName != null ? e.displayName.format(this) : s.getDefaultDisplayName(cx);
  }

  public void setDisplayName(Slot s, BFormat name, Context cx) { entry(s).displayName = name; }

  public String getDisplayName(Context cx)
  {
    if (parent == null || propInParent == null) return getType().getTypeName();
    return parent.getDisplayName(propInParent, cx);
  }

  // ---------------------------------------------------------------- dynamic slots

  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) {}
  public void checkRemove(Property p, Context cx) {}
  public void checkRename(Property p, String newName, Context cx) {}
  public void checkSetFlags(Slot slot, int flags, Context cx) {}

  public Property add(String name, BValue value) { return add(name, value, 0, BFacets.NULL, null); }
  public Property add(String name, BValue value, Context cx) { return add(name, value, 0, BFacets.NULL, cx); }
  public Property add(String name, BValue value, int flags) { return add(name, value, flags, BFacets.NULL, null); }
  public Property add(String name, BValue value, int flags, Context cx) { return add(name, value, flags, BFacets.NULL, cx); }
  public Property add(String name, BValue value, int flags, BFacets facets) { return add(name, value, flags, facets, null); }

  /** A null name or a name ending in '?' gets a unique name (base name, then base1, base2, ...). */
  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (value == null) throw new NullPointerException("value");
    table();
    if (name == null || name.endsWith("?"))
    {
      String base = name != null ? name.substring(0, name.length() - 1) : null;
      if (base == null || base.isEmpty())
      {
        String t = value.getType().getTypeName();
        base = Character.toLowerCase(t.charAt(0)) + t.substring(1);
      }
      name = base;
      for (int i = 1; byName.containsKey(name); i++) name = base + i;
    }
    else if (byName.containsKey(name)) throw new IllegalArgumentException("Duplicate slot name \"" + name + "\"");
    checkName(name);
    checkAdd(name, value, flags, facets, cx);
    if (value instanceof BComponent && this instanceof BComponent)
    {
      if (!((BComponent)value).isParentLegal((BComponent)this) || !((BComponent)this).isChildLegal((BComponent)value))
        throw new IllegalArgumentException("Illegal child " + value.getType() + " in " + getType());
    }
    NProperty p = new NProperty(name, flags, value, facets);
    if (value instanceof BComplex) ((BComplex)value).attach(this, p);
    Entry e = new Entry(p, value);
    slots.add(e); byName.put(name, e);
    if (value instanceof BComponent) startIfParentRunning((BComponent)value);
    fireSlotEvent(BComponentEvent.PROPERTY_ADDED, p, cx);
    return p;
  }

  static void checkName(String name)
  {
    // This stub rejects only empty names and names containing '/', '|' or ':', whereas the host's
    // name check also requires a valid escaped slot name (for example, it refuses a name with a
    // space).
    if (name.isEmpty() || name.indexOf('/') >= 0 || name.indexOf('|') >= 0 || name.indexOf(':') >= 0)
      throw new IllegalNameException("baja", "IllegalNameException", new Object[] { name });
  }

  public void remove(String name) { remove(name, null); }
  public void remove(String name, Context cx) { remove(getPropertyOrFail(name), cx); }
  public void remove(Property p) { remove(p, null); }

  /** Removes the dynamic property that holds this child value. */
  public void remove(BValue child)
  {
    for (Entry e : table()) if (e.value == child && e.slot instanceof Property) { remove((Property)e.slot, null); return; }
    throw new IllegalArgumentException("Not a child of " + getType());
  }

  public void remove(Property p, Context cx)
  {
    Entry e = entry(p);
    if (e.slot.frozen) throw new IllegalArgumentException("Cannot remove frozen slot " + p.getName());
    checkRemove((Property)e.slot, cx);
    BValue old = e.value;
    if (old instanceof BComponent) ((BComponent)old).stopTree();
    slots.remove(e); byName.remove(e.slot.name);
    if (this instanceof BComponent) ((BComponent)this).removedSlot((Property)e.slot, old, cx);
    else if (parent != null) parent.fireChanged(propInParent, cx);
    if (old instanceof BComplex) ((BComplex)old).detach();
  }

  public void removeAll() { removeAll(null); }

  public void removeAll(Context cx) { for (Property p : getDynamicPropertiesArray()) remove(p, cx); }

  public void rename(Property p, String newName) { rename(p, newName, null); }

  public void rename(Property p, String newName, Context cx)
  {
    Entry e = entry(p);
    if (e.slot.frozen) throw new IllegalArgumentException("Cannot rename frozen slot " + p.getName());
    String old = e.slot.name;
    if (old.equals(newName)) return;
    if (byName.containsKey(newName)) throw new IllegalArgumentException("Duplicate slot name \"" + newName + "\"");
    checkName(newName);
    checkRename((Property)e.slot, newName, cx);
    byName.remove(old);
    e.slot.name = newName;
    byName.put(newName, e);
    if (this instanceof BComponent) ((BComponent)this).renamedSlot((Property)e.slot, old, cx);
    else if (parent != null) parent.fireChanged(propInParent, cx);
  }

  /** Puts the dynamic properties in the given order; frozen slots stay first. */
  public void reorder(Property[] order) { reorder(order, null); }

  public void reorder(Property[] order, Context cx)
  {
    table();
    ArrayList<Entry> frozen = new ArrayList<>(), dyn = new ArrayList<>();
    for (Entry e : slots) (e.slot.frozen ? frozen : dyn).add(e);
    ArrayList<Entry> sorted = new ArrayList<>();
    for (Property p : order)
    {
      Entry e = byName.get(p.getName());
      if (e != null && !e.slot.frozen && !sorted.contains(e)) sorted.add(e);
    }
    for (Entry e : dyn) if (!sorted.contains(e)) sorted.add(e);
    frozen.addAll(sorted);
    slots = new CopyOnWriteArrayList<>(frozen);
    if (this instanceof BComponent) ((BComponent)this).reorderedSlots(cx);
    else if (parent != null) parent.fireChanged(propInParent, cx);
  }

  // ---------------------------------------------------------------- events

  void fireChanged(Property p, Context cx)
  {
    if (parent != null && propInParent != null) parent.fireChanged(propInParent, cx);
  }

  void fireSlotEvent(int id, Slot s, Context cx)
  {
    if (parent != null && propInParent != null) parent.fireChanged(propInParent, cx);
  }

  void startIfParentRunning(BComponent child)
  {
    BComponent c = this instanceof BComponent ? (BComponent)this : getParentComponent();
    if (c != null && c.isRunning()) child.startTree();
  }

  // ---------------------------------------------------------------- copy

  public boolean equivalent(Object o)
  {
    if (o == this) return true;
    if (o == null || o.getClass() != getClass()) return false;
    List<Entry> a = table(), b = ((BComplex)o).table();
    if (a.size() != b.size()) return false;
    for (int i = 0; i < a.size(); i++)
    {
      Entry x = a.get(i), y = b.get(i);
      if (!x.slot.getName().equals(y.slot.getName()) || x.flags != y.flags) return false;
      if (x.value == null ? y.value != null : !x.value.equivalent(y.value)) return false;
    }
    return true;
  }

  public BValue newCopy(boolean exact)
  {
    BComplex copy = (BComplex)Sys.loadType(getClass()).getInstance();
    copy.table();
    for (Entry e : table())
    {
      BValue v = e.value == null ? null : e.value.newCopy(exact);
      if (e.slot.frozen)
      {
        Entry c = copy.byName.get(e.slot.name);
        if (c == null) continue;
        if (v != null)
        {
          if (c.value instanceof BComplex) ((BComplex)c.value).detach();
          if (v instanceof BComplex) ((BComplex)v).attach(copy, (Property)c.slot);
          c.value = v;
        }
        c.flags = e.flags; c.facets = e.facets; c.displayName = e.displayName;
      }
      else
      {
        NProperty p = new NProperty(e.slot.name, e.flags, v, e.facets);
        if (v instanceof BComplex) ((BComplex)v).attach(copy, p);
        Entry c = new Entry(p, v);
        c.displayName = e.displayName;
        copy.slots.add(c); copy.byName.put(p.getName(), c);
      }
    }
    return copy;
  }
}
