// Stand-in for the host's com.tridium.bacnet.stack.BacnetStackException (host API not available here).
package com.tridium.bacnet.stack;

import javax.baja.bacnet.BacnetException;

/** The stack could not send a request. */
public class BacnetStackException extends BacnetException
{
  public BacnetStackException(String msg) { super(msg); }
}
