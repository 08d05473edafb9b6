package com.honeywell.sylkdevice;

import javax.baja.status.BStatus;
import javax.baja.sys.Property;

/**
 * Receives the outcome of a PVID read or write that it asked the Sylk container for
 * (BISylkContainer.readSylkPVID/writeSylkPVID): the property concerned, the status, a fault cause
 * and the value. Written from its implementers (devices, params, additional configs).
 */
public interface INotificationHandler
{
  /**
   * The caller passes the requesting handler and the property that was read or written; faultCause
   * explains a fault status.
   */
  void notify(INotificationHandler handler, Property property, BStatus status, String faultCause, float value);
}
