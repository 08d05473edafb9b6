// Stand-in for the host's javax.baja.sys.LinkCheck (host API not available here).
package javax.baja.sys;

public final class LinkCheck
{
  private final boolean valid;
  private final String reason;

  private LinkCheck(boolean valid, String reason) { this.valid = valid; this.reason = reason; }

  public static LinkCheck makeValid() { return new LinkCheck(true, null); }
  public static LinkCheck makeInvalid(String reason) { return new LinkCheck(false, reason); }

  public boolean isValid() { return valid; }
  public String getInvalidReason() { return reason; }
}
