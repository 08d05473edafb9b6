// Stand-in for the host's javax.baja.ui.event.BWindowEvent (host API not available here).
package javax.baja.ui.event;

public class BWindowEvent extends BWidgetEvent
{
}
