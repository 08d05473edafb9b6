// Stand-in for the host's javax.baja.sys.CopyHints (host API not available here).
package javax.baja.sys;

public class CopyHints
{
  public CopyHints() {}
}
