// Stand-in for the host's javax.baja.workbench.fieldeditor.BWbFieldEditor (host API not available here).
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.workbench.BWbPlugin;

/**
 * Edits one value: loadValue() shows it, saveValue() returns the edited value. This editor keeps
 * the value it was loaded with (a user's edit is a new loadValue() then setModified());
 * subclasses build their own widgets in doLoadValue()/doSaveValue().
 */
public class BWbFieldEditor extends BWbPlugin
{
  public static final Action setModified = newAction(0, null);
  private static final Action modifiedTopic = makeTopic();

  /** The editor for a value: here always the plain editor that keeps the value. */
  public static BWbFieldEditor makeFor(BObject value)
  {
    BWbFieldEditor fe = new BWbFieldEditor();
    fe.loadValue(value);
    return fe;
  }

  /**
   * Edits the value in a dialog; returns the edited value, or null when cancelled. The answer
   * comes from BDialog.ANSWERS (a BObject to return, or CANCEL); by default OK returns the value.
   * A struct or component answer of the value's type is what the user entered into the value:
   * its properties are copied into the value (edited in place, as callers read it) and it is returned.
   */
  public static BObject dialog(BWidget owner, String title, BObject value)
  {
    BDialog.SHOWN.add("editor: " + title + ": " + value);
    Object a = BDialog.answer(BObject.class, null);
    if (a instanceof BComplex && value instanceof BComplex && a.getClass() == value.getClass())
    {
      for (Property p : ((BComplex)a).getPropertiesArray())
        if (((BComplex)value).getProperty(p.getName()) != null) ((BComplex)value).set(p.getName(), ((BComplex)a).get(p).newCopy());
      return value;
    }
    if (a instanceof BObject) return (BObject)a;
    if (a != null) return null;
    try { return makeFor(value).saveValue(); }
    catch (Exception e) { throw new IllegalStateException(e); }
  }

  public void setModified() { invoke(setModified, null, null); }

  public void doSetModified()
  {
    modified = true;
    fire(modifiedTopic, new BWidgetEvent(BWidgetEvent.MODIFIED, this));
  }

  public boolean isModified() { return modified; }

  public boolean isReadonly() { return readonly; }

  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
    doSetReadonly(readonly);
  }

  protected void doSetReadonly(boolean readonly) {}

  public void loadValue(BObject value)
  {
    try { loadValue(value, null); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new IllegalStateException(e); }
  }

  public void loadValue(BObject value, Context cx) throws Exception
  {
    this.value = value;
    doLoadValue(value, cx);
    modified = false;
  }

  public BObject saveValue() throws Exception { return saveValue(null); }

  public BObject saveValue(Context cx) throws Exception
  {
    value = doSaveValue(value, cx);
    modified = false;
    return value;
  }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}

  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  private BObject value;
  private boolean modified;
  private boolean readonly;
}
