// Stand-in for the host's com.tridium.workbench.fieldeditors.BStringFE (host API not available here): edits a string in a text editor pane.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BStringFE extends BWbFieldEditor
{
  public BStringFE() { setContent(new BTextEditorPane()); }

  protected void doLoadValue(BObject value, Context cx)
  {
    ((BTextEditorPane)getContent()).getEditor().setText(value instanceof BString ? ((BString)value).getString() : String.valueOf(value));
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    return BString.make(((BTextEditorPane)getContent()).getEditor().getText());
  }
}
