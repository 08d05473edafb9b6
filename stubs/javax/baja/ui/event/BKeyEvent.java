// Stand-in for the host's javax.baja.ui.event.BKeyEvent (host API not available here).
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BKeyEvent extends BWidgetEvent
{
  public static final int KEY_TYPED = 10;

  public BKeyEvent(BWidget widget) { super(KEY_TYPED, widget); }
}
