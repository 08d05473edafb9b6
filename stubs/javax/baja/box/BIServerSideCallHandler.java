// Stand-in for the host's javax.baja.box.BIServerSideCallHandler (host API not available here): marks an object whose public methods a web client may call.
package javax.baja.box;

import javax.baja.sys.BInterface;

public interface BIServerSideCallHandler extends BInterface
{
}
