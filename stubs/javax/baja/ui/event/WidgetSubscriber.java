// Stand-in for the host's javax.baja.ui.event.WidgetSubscriber (host API not available here).
package javax.baja.ui.event;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;
import javax.baja.ui.BWidget;

/** Receives the events fired by the widgets it subscribes to, dispatched by event id. */
public class WidgetSubscriber extends Subscriber
{
  public void event(BComponentEvent event)
  {
    if (event.getId() != BWidget.TOPIC_FIRED || !(event.getValue() instanceof BWidgetEvent)) return;
    BWidgetEvent e = (BWidgetEvent)event.getValue();
    switch (e.getId())
    {
      case BWidgetEvent.ACTION_PERFORMED: actionPerformed(e); break;
      case BWidgetEvent.MODIFIED: modified(e); break;
      case BKeyEvent.KEY_TYPED: keyTyped((BKeyEvent)e); break;
      case BMouseEvent.MOUSE_PRESSED: mousePressed((BMouseEvent)e); break;
      case BMouseEvent.MOUSE_RELEASED: mouseReleased((BMouseEvent)e); break;
      default: break;
    }
  }

  public void actionPerformed(BWidgetEvent event) {}
  public void modified(BWidgetEvent event) {}
  public void keyTyped(BKeyEvent event) {}
  public void mousePressed(BMouseEvent event) {}
  public void mouseReleased(BMouseEvent event) {}
}
