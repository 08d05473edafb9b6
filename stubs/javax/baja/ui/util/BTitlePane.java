// Stand-in for the host's javax.baja.ui.util.BTitlePane (host API not available here): a titled content pane.
package javax.baja.ui.util;

import javax.baja.ui.BWidget;

public class BTitlePane extends BWidget
{
  public BTitlePane(String title, BWidget content)
  {
    this.title = title;
    setContent(content);
  }

  public String getTitle() { return title; }

  private final String title;
}
