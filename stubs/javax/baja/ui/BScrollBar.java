// Stand-in for the host's javax.baja.ui.BScrollBar (host API not available here).
package javax.baja.ui;

import javax.baja.ui.enums.BOrientation;

public class BScrollBar extends BWidget
{
  /**
   * Orientation is ignored here; the real bar keeps it.
   */
  public BScrollBar(BOrientation orientation) {}
}
