// Stand-in for the host's javax.baja.sys.BComponent (host API not available here).
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.space.BComponentSpace;
import javax.baja.spy.SpyWriter;

/**
 * Component: slots (see BComplex), actions dispatched to doXxx(...) by reflection, links and knobs,
 * subscribers, and the lifecycle (started/descendantsStarted/stationStarted/atSteadyState/stopped).
 * A component added under a running parent is started with its subtree; a removed one is stopped.
 */
public class BComponent extends BComplex
{
  private static final Logger LOG = Logger.getLogger("baja.component");
  private static final AtomicLong HANDLES = new AtomicLong();

  public static Action newAction(int flags, BFacets facets) { return act(flags, null, facets, WALKER.getCallerClass()); }
  public static Action newAction(int flags, BValue paramDefault) { return act(flags, paramDefault, null, WALKER.getCallerClass()); }
  public static Action newAction(int flags, BValue paramDefault, BFacets facets) { return act(flags, paramDefault, facets, WALKER.getCallerClass()); }

  public static Topic newTopic(int flags, BFacets facets)
  {
    Topic t = new Topic(flags, facets);
    t.owner = WALKER.getCallerClass();
    return t;
  }

  private static Action act(int flags, BValue def, BFacets facets, Class<?> owner)
  {
    Action a = new Action(null, flags, def, facets);
    a.owner = owner;
    return a;
  }

  /** Flag bits that subclasses name without "Flags." */
  public static final int READONLY = Flags.READONLY;
  public static final int HIDDEN = Flags.HIDDEN;
  public static final int TRANSIENT = Flags.TRANSIENT;

  public static final Type TYPE = Sys.loadType(BComponent.class);

  // started from more than one thread at once (a device adds its program from its own thread): test-and-set
  private final java.util.concurrent.atomic.AtomicBoolean running = new java.util.concurrent.atomic.AtomicBoolean();
  private String handle;
  private BComponentSpace space;
  private final List<Knob> knobs = new ArrayList<>();
  private final List<RelationKnob> relationKnobs = new ArrayList<>();
  private final List<Subscriber> subscribers = new ArrayList<>();

  public BComponent() {}

  // ---------------------------------------------------------------- callbacks (overridden by subclasses)

  public void started() throws Exception {}
  public void descendantsStarted() throws Exception {}
  public void stationStarted() throws Exception {}
  public void atSteadyState() throws Exception {}
  public void stopped() throws Exception {}
  public void descendantsStopped() throws Exception {}
  public void changed(Property p, Context cx) {}
  public void added(Property p, Context cx) {}
  public void removed(Property p, BValue oldValue, Context cx) {}
  public void renamed(Property p, String oldName, Context cx) {}
  public void reordered(Context cx) {}
  public void flagsChanged(Slot slot, Context cx) {}
  public void knobAdded(Knob knob, Context cx) {}
  public void knobRemoved(Knob knob, Context cx) {}
  public void subscribed() {}
  public void unsubscribed() {}
  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isChildLegal(BComponent child) { return true; }
  public void setPendingMove(boolean pending) {}
  public BValue getActionParameterDefault(Action a) { return a.getParameterDefault(); }
  public IPropertyValidator getPropertyValidator(Property p, Context cx) { return null; }
  public IPropertyValidator getPropertyValidator(Property[] p, Context cx) { return null; }
  /**
   * This stub always returns an empty list, whereas the host's getAgents looks up the agents
   * registered for the component's type.
   */
  public AgentList getAgents(Context cx) { return new AgentList(); }
  public void spy(SpyWriter out) throws Exception {}

  // ---------------------------------------------------------------- lifecycle

  public boolean isRunning() { return running.get(); }

  public boolean isMounted() { return getComponentSpace() != null; }

  /** Starts this component and its subtree (as when added under a running parent). */
  public final void start() { startTree(); }

  /** Stops this component and its subtree (as when removed). */
  public final void stop() { stopTree(); }

  void startTree()
  {
    if (!running.compareAndSet(false, true)) return;
    call("started", () -> started());
    for (BLink l : getChildren(BLink.class)) l.tryActivate();
    for (BComponent c : getChildComponents()) c.startTree();
    call("descendantsStarted", () -> descendantsStarted());
  }

  void stopTree()
  {
    if (!running.compareAndSet(true, false)) return;
    call("stopped", () -> stopped());
    for (BComponent c : getChildComponents()) c.stopTree();
    call("descendantsStopped", () -> descendantsStopped());
    for (BLink l : getChildren(BLink.class)) l.deactivate();
  }

  void stationStartedTree()
  {
    if (!running.get()) return;
    call("stationStarted", () -> stationStarted());
    for (BComponent c : getChildComponents()) c.stationStartedTree();
  }

  void steadyStateTree()
  {
    if (!running.get()) return;
    call("atSteadyState", () -> atSteadyState());
    for (BComponent c : getChildComponents()) c.steadyStateTree();
  }

  interface Callback { void run() throws Exception; }

  private void call(String what, Callback cb)
  {
    try { cb.run(); }
    catch (Exception e) { LOG.log(Level.SEVERE, what + " failed on " + getName() + " (" + getType() + ")", e); }
  }

  // ---------------------------------------------------------------- slot events

  @Override
  void fireChanged(Property p, Context cx)
  {
    changed(p, cx);
    BValue v = get(p);
    for (Knob k : new ArrayList<>(knobs)) if (k.getSourceSlotName().equals(p.getName())) k.getLink().propagate(v, cx);
    event(BComponentEvent.PROPERTY_CHANGED, p, v, cx);
  }

  @Override
  void fireSlotEvent(int id, Slot s, Context cx)
  {
    if (id == BComponentEvent.PROPERTY_ADDED)
    {
      BValue v = get((Property)s);
      if (v instanceof BLink && running.get()) ((BLink)v).tryActivate();
      if (v instanceof BRelation) ((BRelation)v).register();
      added((Property)s, cx);
    }
    else if (id == BComponentEvent.FLAGS_CHANGED) flagsChanged(s, cx);
    event(id, s, s instanceof Property ? get((Property)s) : null, cx);
  }

  void removedSlot(Property p, BValue old, Context cx)
  {
    if (old instanceof BLink) ((BLink)old).deactivate();
    removed(p, old, cx);
    event(BComponentEvent.PROPERTY_REMOVED, p, old, cx);
  }

  void renamedSlot(Property p, String oldName, Context cx)
  {
    renamed(p, oldName, cx);
    event(BComponentEvent.PROPERTY_RENAMED, p, get(p), cx);
  }

  void reorderedSlots(Context cx)
  {
    reordered(cx);
    event(BComponentEvent.PROPERTIES_REORDERED, null, null, cx);
  }

  private void event(int id, Slot s, BValue v, Context cx)
  {
    if (subscribers.isEmpty()) return;
    BComponentEvent e = new BComponentEvent(id, this, s, v, cx);
    for (Subscriber sub : new ArrayList<>(subscribers)) sub.event(e);
  }

  // ---------------------------------------------------------------- actions

  public BValue invoke(Action a, BValue arg) { return invoke(a, arg, null); }

  /** Calls doName([arg][, cx]) on this component; link targets of the action are invoked after. */
  public BValue invoke(Action a, BValue arg, Context cx)
  {
    Action act = (Action)entry(a).slot;
    String n = act.getName();
    String mname = "do" + Character.toUpperCase(n.charAt(0)) + n.substring(1);
    if (arg == null && act.parameterDefault != null) arg = getActionParameterDefault(act);
    Method m = findDo(getClass(), mname);
    if (m == null) throw new IllegalStateException("No method " + mname + " on " + getClass().getName());
    Class<?>[] pt = m.getParameterTypes();
    Object[] args = new Object[pt.length];
    for (int i = 0; i < pt.length; i++) args[i] = Context.class.isAssignableFrom(pt[i]) ? cx : arg;
    Object r;
    try { m.setAccessible(true); r = m.invoke(this, args); }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new BajaRuntimeException(t);
    }
    catch (IllegalAccessException e) { throw new BajaRuntimeException(e); }
    for (Knob k : new ArrayList<>(knobs)) if (k.getSourceSlotName().equals(n)) k.getLink().propagate(arg, cx);
    return r instanceof BValue ? (BValue)r : null;
  }

  public Topic getTopic(String name) { Slot s = getSlot(name); return s instanceof Topic ? (Topic)s : null; }

  /** Fires an event on a topic: links whose source slot is the topic get the event. */
  public void fire(Topic topic, BValue event, Context cx)
  {
    String n = topic.getName();
    for (Knob k : new ArrayList<>(knobs)) if (k.getSourceSlotName().equals(n)) k.getLink().propagate(event, cx);
  }

  private static Method findDo(Class<?> c, String name)
  {
    Method best = null;
    for (Class<?> k = c; k != null && best == null; k = k.getSuperclass())
      for (Method m : k.getDeclaredMethods())
        if (m.getName().equals(name) && m.getParameterCount() <= 2 && !m.isBridge()
            && (best == null || m.getParameterCount() > best.getParameterCount())) best = m;
    return best;
  }

  // ---------------------------------------------------------------- links and knobs

  public BLink makeLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    BLink link = new BLink(source.getHandleOrd(), sourceSlot.getName(), targetSlot.getName(), true);
    link.source = source;
    return link;
  }

  public BLink[] getLinks() { return getChildren(BLink.class); }

  public BLink[] getLinks(Slot targetSlot)
  {
    List<BLink> l = new ArrayList<>();
    for (BLink k : getLinks()) if (k.getTargetSlotName().equals(targetSlot.getName())) l.add(k);
    return l.toArray(new BLink[0]);
  }

  public Knob[] getKnobs() { return knobs.toArray(new Knob[0]); }

  public Knob[] getKnobs(Slot sourceSlot)
  {
    List<Knob> l = new ArrayList<>();
    for (Knob k : knobs) if (k.getSourceSlotName().equals(sourceSlot.getName())) l.add(k);
    return l.toArray(new Knob[0]);
  }

  void addKnob(Knob k) { knobs.add(k); call("knobAdded", () -> knobAdded(k, null)); }

  void removeKnob(BLink link)
  {
    for (Knob k : getKnobs()) if (k.getLink() == link) { knobs.remove(k); call("knobRemoved", () -> knobRemoved(k, null)); }
  }

  public BRelation[] getComponentRelations() { return getChildren(BRelation.class); }
  public RelationKnob[] getRelationKnobs() { return relationKnobs.toArray(new RelationKnob[0]); }
  public int getRelationKnobCount() { return relationKnobs.size(); }
  void addRelationKnob(RelationKnob k) { relationKnobs.add(k); }

  // ---------------------------------------------------------------- subscription

  void subscribe(Subscriber s)
  {
    if (subscribers.contains(s)) return;
    subscribers.add(s);
    if (subscribers.size() == 1) subscribed();
  }

  void unsubscribe(Subscriber s)
  {
    if (subscribers.remove(s) && subscribers.isEmpty()) unsubscribed();
  }

  public Subscriber[] getSubscribers() { return subscribers.toArray(new Subscriber[0]); }

  public boolean isSubscribed() { return !subscribers.isEmpty(); }

  /** Leasing keeps a component up to date in the host; here values are always current. */
  public void lease() {}
  public void lease(int depth) {}
  public void lease(int depth, long time) {}

  public BComponent loadSlots() { return this; }

  // ---------------------------------------------------------------- naming

  /** The handle: unique in this process, given on first use. */
  public synchronized Object getHandle()
  {
    // This stub makes a handle for any component on the first call, from one counter shared by the
    // whole process, whereas the host gives a handle only to a component mounted in a component
    // space and returns null otherwise.
    if (handle == null) handle = Long.toHexString(HANDLES.incrementAndGet());
    return handle;
  }

  public void clearHandles()
  {
    handle = null;
    for (BComponent c : getChildComponents()) c.clearHandles();
  }

  /** Finds the component with this handle in the tree under (and including) this component. */
  public BComponent findByHandle(String h)
  {
    if (h.equals(handle)) return this;
    for (BComponent c : getChildComponents()) { BComponent r = c.findByHandle(h); if (r != null) return r; }
    return null;
  }

  public BOrd getHandleOrd() { return BOrd.make("h:" + getHandle()); }

  /** Path of escaped slot names from the root ("/" for the root itself). */
  public SlotPath getSlotPath()
  {
    // This path is built up to the topmost parent whether or not the tree is mounted, whereas the
    // host's getSlotPath gives null for an unmounted component.
    StringBuilder sb = new StringBuilder();
    for (BComplex c = this; c.getParent() != null; c = c.getParent()) sb.insert(0, "/" + c.getName());
    return new SlotPath(sb.length() == 0 ? "/" : sb.toString());
  }

  public BOrd getSlotPathOrd() { return BOrd.make("slot:" + getSlotPath().getBody()); }

  public BOrd getNavOrd() { return BOrd.make("station:|slot:" + getSlotPath().getBody()); }

  public BOrd getOrdInSession() { return getNavOrd(); }

  /** The space whose root this component's tree hangs from (set by BComponentSpace.setRootComponent). */
  public BComponentSpace getComponentSpace()
  {
    BComplex c = this;
    while (c.getParent() != null) c = c.getParent();
    return c instanceof BComponent ? ((BComponent)c).space : null;
  }

  /** Called by BComponentSpace.setRootComponent for its root. */
  public void setSpace(BComponentSpace space) { this.space = space; }

  public javax.baja.util.Lexicon getLexicon() { return javax.baja.util.Lexicon.make(getClass()); }

  public String toString(Context cx)
  {
    String n = getName();
    return n != null ? n : getType().toString();
  }
}
