// Stand-in for the host's javax.baja.bacnet.BBacnetDeviceFolder (host API not available here).
package javax.baja.bacnet;

import javax.baja.sys.BComponent;

/** A folder of BACnet devices under the network. */
public class BBacnetDeviceFolder extends BComponent
{
}
