// Stand-in for the host's javax.baja.ui.event.BWidgetEvent (host API not available here).
package javax.baja.ui.event;

import javax.baja.sys.BSimple;
import javax.baja.ui.BWidget;

/** What happened (the id) to which widget; WidgetSubscriber dispatches on the id. */
public class BWidgetEvent extends BSimple
{
  public static final int ACTION_PERFORMED = 1;
  public static final int MODIFIED = 2;

  public BWidgetEvent() { this(0, null); }

  public BWidgetEvent(int id, BWidget widget) { this.id = id; this.widget = widget; }

  public int getId() { return id; }
  public BWidget getWidget() { return widget; }

  public String toString() { return "event " + id + " on " + (widget == null ? null : widget.getName()); }

  private final int id;
  private final BWidget widget;
}
