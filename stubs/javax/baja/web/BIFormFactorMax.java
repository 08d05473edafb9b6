// Stand-in for the host's javax.baja.web.BIFormFactorMax (host API not available here): marks a full-size web view.
package javax.baja.web;

import javax.baja.sys.BInterface;

public interface BIFormFactorMax extends BInterface
{
}
