// Stand-in for the host's javax.baja.ui.Command (host API not available here).
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;
import javax.baja.gx.BImage;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;

/** A user command bound to an owner widget; invoke() runs doInvoke() when the command is enabled. */
public class Command
{
  public Command(BWidget owner, String label)
  {
    this(owner, label, null, null, null);
  }

  /** Label, icon, accelerator and description come from the lexicon keys keyBase + ".label" etc. */
  public Command(BWidget owner, UiLexicon lex, String keyBase)
  {
    this(owner, lex.getText(keyBase + ".label"), null, null, lex.getText(keyBase + ".description"));
  }

  public Command(BWidget owner, String label, BImage icon, String accelerator, String description)
  {
    this.owner = owner;
    this.label = label;
    this.icon = icon;
    this.accelerator = accelerator;
    this.description = description;
  }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }
  public BImage getIcon() { return icon; }
  public String getAccelerator() { return accelerator; }
  public String getDescription() { return description; }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /** The widgets (buttons, menu items) bound to this command. */
  public BWidget[] getRegistry() { return registry.toArray(new BWidget[0]); }
  void register(BWidget w) { if (!registry.contains(w)) registry.add(w); }

  /** The workbench shell the owner sits in (a detached one if it sits in none). */
  public BWbShell getShell() { return BWbShell.getWbShell(owner); }

  public CommandArtifact invoke()
  {
    if (!enabled) return null;
    try { return doInvoke(); }
    catch (Exception e)
    {
      BDialog.error(owner, label, e);
      return null;
    }
  }

  public CommandArtifact doInvoke() throws Exception { return null; }

  private final BWidget owner;
  private final String label;
  private final BImage icon;
  private final String accelerator;
  private final String description;
  private boolean enabled = true;
  private final List<BWidget> registry = new ArrayList<>();
}
