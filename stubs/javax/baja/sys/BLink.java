// Stand-in for the host's javax.baja.sys.BLink (host API not available here).
package javax.baja.sys;

import javax.baja.naming.BOrd;

/**
 * A link lives in its target component. When active, the source component holds a Knob for it and
 * every change of the source property (or invocation of the source action) is passed to the target
 * slot: a property gets a copy of the value (when the value fits the slot), an action is invoked.
 */
public class BLink extends BStruct
{
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property targetSlotName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public static final Type TYPE = Sys.loadType(BLink.class);
  public Type getType() { return TYPE; }

  BComponent source;
  private BComponent knobOn;

  public BLink() {}

  public BLink(BOrd sourceOrd, String sourceSlotName, String targetSlotName, boolean enabled)
  {
    setSourceOrd(sourceOrd);
    setString(BLink.sourceSlotName, sourceSlotName, null);
    setString(BLink.targetSlotName, targetSlotName, null);
    setBoolean(BLink.enabled, enabled, null);
  }

  public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
  public void setSourceOrd(BOrd v)
  {
    boolean active = knobOn != null;   // a new source: the knob moves from the old source to it
    deactivate();
    set(sourceOrd, v, null);
    source = null;
    if (active) activate();
  }
  public String getSourceSlotName() { return getString(sourceSlotName); }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public BComponent getTargetComponent() { return getParentComponent(); }

  public BComponent getSourceComponent()
  {
    if (source == null) source = resolveSource();
    return source;
  }

  private BComponent resolveSource()
  {
    BOrd ord = getSourceOrd();
    if (ord == null || ord.isNull()) return null;
    String s = ord.toString();
    int h = s.lastIndexOf("h:");
    if (h >= 0 && (h == 0 || s.charAt(h - 1) == '|'))
    {
      String handle = s.substring(h + 2);
      BComplex root = this;
      while (root.getParent() != null) root = root.getParent();
      BComponent r = root instanceof BComponent ? ((BComponent)root).findByHandle(handle) : null;
      if (r == null && Sys.getStation() != null) r = Sys.getStation().findByHandle(handle);
      return r;
    }
    try
    {
      BComponent base = getTargetComponent();
      BObject o = base != null ? ord.resolve(base).get() : ord.resolve().get();
      return o instanceof BComponent ? (BComponent)o : null;
    }
    catch (RuntimeException e) { return null; }
  }

  public Slot getSourceSlot() { BComponent c = getSourceComponent(); return c == null ? null : c.getSlot(getSourceSlotName()); }

  public Slot getTargetSlot() { BComponent c = getTargetComponent(); return c == null ? null : c.getSlot(getTargetSlotName()); }

  public boolean isActive() { return knobOn != null; }

  /** Resolves the source, puts a knob on it and passes the current source value to the target. */
  public void activate()
  {
    if (knobOn != null) return;
    BComponent src = getSourceComponent();
    if (src == null || getTargetComponent() == null) return;
    knobOn = src;
    src.addKnob(new Knob(this));
    Slot s = getSourceSlot();
    if (s instanceof Property && getTargetSlot() instanceof Property) propagate(src.get((Property)s), null);
  }

  void tryActivate() { activate(); }

  void deactivate()
  {
    if (knobOn != null) knobOn.removeKnob(this);
    knobOn = null;
  }

  void propagate(BValue v, Context cx)
  {
    if (!getEnabled()) return;
    BComponent target = getTargetComponent();
    Slot ts = getTargetSlot();
    if (target == null || ts == null) return;
    if (ts instanceof Action) { target.invoke((Action)ts, v, cx); return; }
    if (ts instanceof Topic) { target.fire((Topic)ts, v, cx); return; }
    if (v == null) return;
    BValue cur = target.get((Property)ts);
    if (cur != null && !cur.getClass().isInstance(v)) return;
    if (cur instanceof BStruct && cur.getClass() == v.getClass())
    {
      BStruct dst = (BStruct)cur;   // a struct (e.g. a status value) is updated in place
      for (Property q : ((BStruct)v).getPropertiesArray())
        if (dst.getProperty(q.getName()) != null) dst.set(dst.getProperty(q.getName()), ((BStruct)v).get(q).newCopy(), cx);
    }
    else target.set((Property)ts, v.newCopy(), cx);
  }
}
