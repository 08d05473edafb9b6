// Stand-in for the host's com.tridium.bacnet.asn.NErrorType (host API not available here).
package com.tridium.bacnet.asn;

import javax.baja.bacnet.io.ErrorType;

public class NErrorType implements ErrorType
{
  private final int errorClass;
  private final int errorCode;

  public NErrorType(int errorClass, int errorCode) { this.errorClass = errorClass; this.errorCode = errorCode; }

  public int getErrorClass() { return errorClass; }
  public int getErrorCode() { return errorCode; }

  public boolean equals(Object o)
  {
    return o instanceof ErrorType && ((ErrorType)o).getErrorClass() == errorClass && ((ErrorType)o).getErrorCode() == errorCode;
  }
  public int hashCode() { return errorClass * 1000 + errorCode; }
  public String toString() { return "error class " + errorClass + ", code " + errorCode; }
}
