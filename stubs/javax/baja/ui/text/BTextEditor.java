// Stand-in for the host's javax.baja.ui.text.BTextEditor (host API not available here).
package javax.baja.ui.text;

import javax.baja.ui.BWidget;

public class BTextEditor extends BWidget
{
  public String getText() { return text; }
  public void setText(String text) { this.text = text; }

  private String text = "";
}
