// Stand-in for the host's javax.baja.bacnet.alarm.BBacnetStatusAlgorithm (host API not available here).
package javax.baja.bacnet.alarm;

import javax.baja.alarm.ext.BOffnormalAlgorithm;

/** Offnormal algorithm that follows the in-alarm status of a BACnet point. */
public class BBacnetStatusAlgorithm extends BOffnormalAlgorithm
{
}
