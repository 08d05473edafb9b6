// Stand-in for the host's com.tridium.workbench.shell.BPasswordField (host API not available here): a text field whose text is not shown.
package com.tridium.workbench.shell;

import javax.baja.ui.BTextField;

public class BPasswordField extends BTextField
{
  public String toString() { return "****"; }
}
