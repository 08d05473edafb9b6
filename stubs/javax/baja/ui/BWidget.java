// Stand-in for the host's javax.baja.ui.BWidget (host API not available here).
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;
import javax.baja.gx.Graphics;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.Slot;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWidgetEvent;

/**
 * A widget is a component that holds its state; nothing is drawn. Child widgets are its properties.
 * Widget events ("topics") are frozen Action slots made by makeTopic(); they are fired, not invoked:
 * fire() hands the event to the widget's subscribers (a BComponentEvent with id TOPIC_FIRED whose
 * value is the BWidgetEvent) and to the slots linked to it with linkTo().
 */
public class BWidget extends BComponent
{
  public static final int TOPIC_FIRED = 5;

  private static final List<Action> TOPICS = new ArrayList<>();

  protected static Action makeTopic()
  {
    Action a = newAction(0, null);
    synchronized (TOPICS) { TOPICS.add(a); }
    return a;
  }

  private static boolean isTopic(Slot s) { synchronized (TOPICS) { return TOPICS.contains(s); } }

  /** Each widget class is its own type (BComponent's would name every widget "component"). */
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }

  public BWidget getParentWidget()
  {
    BComplex p = getParent();
    return p instanceof BWidget ? (BWidget)p : null;
  }

  /** Panes, dialogs and views show one content widget, kept in the "content" property. */
  public BWidget getContent()
  {
    BValue v = get("content");
    return v instanceof BWidget ? (BWidget)v : null;
  }

  public void setContent(BWidget content)
  {
    if (getProperty("content") == null) add("content", content);
    else set("content", content);
  }

  /** Nothing is drawn: repaint() paints at once what is open (in a showing dialog), relayout() lays out at once. */
  public void repaint()
  {
    BWidget w = this;
    while (w != null && !(w instanceof BDialog)) w = w.getParentWidget();
    if (w != null && ((BDialog)w).isShowing()) paint(null);
  }
  public void paint(Graphics g) {}
  public void relayout() { doLayout(getChildren(BWidget.class)); }
  public void relayoutSync() { relayout(); }
  public void doLayout(BWidget[] children) {}
  public void computePreferredSize() {}
  public void setBounds(double x, double y, double w, double h) {}

  /** Fires a topic of this widget: to its subscribers, then to the slots linked with linkTo(). */
  public void fire(Action topic, BWidgetEvent event)
  {
    getSlotCount();   // resolves the frozen slot names, so the topic has its name
    BComponentEvent e = new BComponentEvent(TOPIC_FIRED, this, topic, event, null);
    for (Subscriber s : getSubscribers()) s.event(e);
    for (Object[] l : new ArrayList<>(links))
    {
      if (l[0] != topic) continue;
      BWidget target = (BWidget)l[1];
      Action slot = (Action)l[2];
      if (isTopic(slot)) target.fire(slot, event);
      else target.invoke(slot, slot.getParameterDefault() == null ? null : event, null);
    }
  }

  /** Links the source widget's topic to a topic or action of this widget. */
  public void linkTo(String name, BWidget source, Slot sourceTopic, Slot targetSlot)
  {
    source.links.add(new Object[] { sourceTopic, this, targetSlot, name });
  }

  private boolean enabled = true;
  private boolean visible = true;
  private final List<Object[]> links = new ArrayList<>();
}
