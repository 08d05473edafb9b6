// Stand-in for the host's com.tridium.bacnet.stack.transport.TransactionException (host API not available here).
package com.tridium.bacnet.stack.transport;

import javax.baja.bacnet.BacnetException;

/** A confirmed request got no answer (nothing answers at the address). */
public class TransactionException extends BacnetException
{
  public TransactionException(String msg) { super(msg); }
}
