// Stand-in for the host's javax.baja.workbench.tool.BWbNavNodeTool (host API not available here): a tool run from the workbench's tools menu.
package javax.baja.workbench.tool;

import javax.baja.sys.BObject;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

public class BWbNavNodeTool extends BObject
{
  public CommandArtifact invoke(BWbShell shell) throws Exception { return null; }
}
