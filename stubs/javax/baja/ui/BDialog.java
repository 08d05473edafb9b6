// Stand-in for the host's javax.baja.ui.BDialog (host API not available here).
package javax.baja.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Consumer;
import java.util.logging.Logger;
import javax.baja.gx.BImage;
import javax.baja.ui.util.UiLexicon;

/**
 * Nothing is shown: a dialog "opens" when it is built and answers at once.
 *
 * Test hook: ANSWERS is a queue of answers, taken one per dialog that offers a choice, in the
 * order the dialogs open (message/error/warning/info have one button and take none):
 *  - confirm(...) and option dialogs take an Integer, the button pressed (OK, CANCEL, YES, NO);
 *  - field-editor dialogs (BWbFieldEditor.dialog) take the BObject to return, or CANCEL (returns null);
 *    a struct/component of the edited value's type is entered into that value (edited in place);
 *  - file and directory choosers take the BOrd chosen, or CANCEL (returns null);
 *  - dialogs built by the project (open()) take a Consumer&lt;BDialog&gt;, run on the open dialog
 *    (e.g. to fill its fields or press its buttons with BButton.click()).
 * With no answer queued the first button is taken: OK if offered, else YES, NO, CANCEL in that
 * order (an option dialog's default button if it has one); a field editor returns its value; a
 * chooser returns null (nothing chosen). A modal project dialog still open after its answer has
 * its OK button pressed (then it is closed), or, without one, is waited for until it closes (its
 * worker closes it; after 60 s it is closed).
 * SHOWN records each dialog opened, as "kind: title: message".
 */
public class BDialog extends BWidget
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int YES = 4;
  public static final int NO = 8;

  public static final BImage WARNING_ICON = BImage.make("module://icons/x32/warning.png");

  public static final Deque<Object> ANSWERS = new ConcurrentLinkedDeque<>();
  public static final List<String> SHOWN = Collections.synchronizedList(new ArrayList<>());

  // ---------------------------------------------------------------- standard dialogs

  public static int confirm(BWidget owner, String title, Object message) { return confirm(owner, title, message, YES | NO); }

  public static int confirm(BWidget owner, String title, Object message, int buttons)
  {
    SHOWN.add("confirm: " + title + ": " + text(message));
    return (Integer)answer(Integer.class, firstButton(buttons));
  }

  public static int message(BWidget owner, Object message) { return message(owner, null, message); }
  public static int message(BWidget owner, String title, Object message) { return show("message", title, message); }

  public static int info(BWidget owner, String title, Object message) { return show("info", title, message); }

  public static int warning(BWidget owner, String title, Object message) { return show("warning", title, message); }

  public static int error(BWidget owner, Object message) { return error(owner, null, message); }
  public static int error(BWidget owner, String title, Object message) { return show("error", title, message); }

  public static int error(BWidget owner, String title, Object message, Throwable cause)
  {
    return show("error", title, text(message) + " (" + cause + ")");
  }

  private static int show(String kind, String title, Object message)
  {
    SHOWN.add(kind + ": " + title + ": " + text(message));
    return OK;
  }

  protected static String text(Object message)
  {
    if (message instanceof BLabel) return ((BLabel)message).getText();
    return String.valueOf(message);
  }

  protected static int firstButton(int buttons)
  {
    for (int b : new int[] { OK, YES, NO, CANCEL }) if ((buttons & b) != 0) return b;
    return OK;
  }

  /** Takes the next queued answer, which must be of the expected kind (CANCEL stands for "none"). */
  public static Object answer(Class<?> kind, Object dflt)
  {
    Object a = ANSWERS.poll();
    if (a == null) return dflt;
    if (kind.isInstance(a) || (a instanceof Integer && (Integer)a == CANCEL)) return a;
    throw new IllegalStateException("queued dialog answer " + a + " does not fit a dialog expecting " + kind.getSimpleName());
  }

  // ---------------------------------------------------------------- dialog instances

  public BDialog() { this(null, null, true); }

  public BDialog(BWidget owner, String title, boolean modal)
  {
    this.owner = owner;
    this.title = title;
    this.modal = modal;
  }

  public BWidget getOwner() { return owner; }

  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }

  public boolean isModal() { return modal; }
  public void setModal(boolean modal) { this.modal = modal; }

  public synchronized boolean isShowing() { return showing; }

  public void setBoundsCenteredOnOwner() {}
  public void setScreenSizeToPreferredSize() {}

  @SuppressWarnings("unchecked")
  public void open()
  {
    synchronized (this) { showing = true; }
    repaint();   // painted as it opens
    SHOWN.add("open: " + title);
    Object a = answer(Consumer.class, null);
    if (a instanceof Consumer) ((Consumer<BDialog>)a).accept(this);
    if (!modal || !isShowing()) return;
    BButton ok = findOk(this);
    if (ok != null)
    {
      ok.click();
      if (isShowing()) close();
      return;
    }
    waitClosed();
  }

  private synchronized void waitClosed()
  {
    long end = System.currentTimeMillis() + 60_000;
    try
    {
      while (showing && System.currentTimeMillis() < end) wait(end - System.currentTimeMillis());
    }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    if (showing)
    {
      Logger.getLogger("bajaui").warning("dialog \"" + title + "\" did not close; closing it");
      close();
    }
  }

  private static BButton findOk(BWidget w)
  {
    String okText = UiLexicon.bajaui().getText("dialog.ok");
    for (BWidget c : w.getChildren(BWidget.class))
    {
      if (c instanceof BButton && okText.equals(((BButton)c).getText()) && c.isEnabled()) return (BButton)c;
      BButton b = findOk(c);
      if (b != null) return b;
    }
    return null;
  }

  public void close()
  {
    synchronized (this)
    {
      showing = false;
      notifyAll();
    }
  }

  private final BWidget owner;
  private String title;
  private boolean modal;
  private boolean showing;
}
