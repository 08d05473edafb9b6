// Stand-in for the host's com.tridium.bacnet.services.error.NChangeListError (host API not available here).
package com.tridium.bacnet.services.error;

import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;

/** Error of AddListElement (service 8) or RemoveListElement (service 9). */
public class NChangeListError implements ChangeListError
{
  private final int serviceChoice;
  private final ErrorType errorType;
  private final long firstFailedElementNumber;

  public NChangeListError(int serviceChoice, ErrorType errorType, long firstFailedElementNumber)
  {
    this.serviceChoice = serviceChoice; this.errorType = errorType; this.firstFailedElementNumber = firstFailedElementNumber;
  }

  public int getServiceChoice() { return serviceChoice; }
  public ErrorType getErrorType() { return errorType; }
  public long getFirstFailedElementNumber() { return firstFailedElementNumber; }
}
