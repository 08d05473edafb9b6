// Stand-in part of the in-process BACnet stack: an error answer (class, code) to a confirmed request.
package com.tridium.bacnet.stack;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.io.ErrorType;

public class BacnetErrorException extends BacnetException implements ErrorType
{
  private final ErrorType error;

  public BacnetErrorException(ErrorType error) { super("BACnet " + error); this.error = error; }

  public int getErrorClass() { return error.getErrorClass(); }
  public int getErrorCode() { return error.getErrorCode(); }
}
