// Stand-in for the host's javax.baja.ui.BTextField (host API not available here).
package javax.baja.ui;

public class BTextField extends BWidget
{
  public BTextField() { this("", 20, true); }
  public BTextField(String text, int visibleColumns) { this(text, visibleColumns, true); }

  /**
   * visibleColumns is ignored in this stub, while the real text field sizes its preferred width
   * from it.
   */
  public BTextField(String text, int visibleColumns, boolean editable)
  {
    this.text = text;
    this.editable = editable;
  }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }

  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }

  public String toString() { return text; }

  private String text;
  private boolean editable;
}
