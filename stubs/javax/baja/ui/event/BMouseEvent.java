// Stand-in for the host's javax.baja.ui.event.BMouseEvent (host API not available here).
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BMouseEvent extends BWidgetEvent
{
  public static final int MOUSE_PRESSED = 20;
  public static final int MOUSE_RELEASED = 21;

  public BMouseEvent(int id, BWidget widget) { super(id, widget); }
}
