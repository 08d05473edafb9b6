// Stand-in for the host's javax.baja.web.BIFormFactorMini (host API not available here): marks a field-sized web editor.
package javax.baja.web;

import javax.baja.sys.BInterface;

public interface BIFormFactorMini extends BInterface
{
}
