package com.honeywell.honbacnethelper.listener;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.sys.BajaException;

/**
 * This interface is meant for use with HonPrivateTransferListener. 
 * Clients registered for private transfers implement this interface
 * to handle the requests they receive.
 * Both methods have empty default implementations, so implementing
 * classes override the ones they need.
 */
public interface IPrivateTransferClient
{
  /**
   * The empty default lets a client that only handles confirmed transfers ignore unconfirmed ones.
   */
  default void handleUnconfirmedPrivateTransfer(long vendorId, long serviceId,
    byte[] bytes, BBacnetAddress bacnetAddress)
    throws BacnetException
  {};

  /**
   * An empty array means "not handled". The listener then asks the next client, so return null or
   * an empty array to pass.
   */
  default byte[] handleConfirmedPrivateTransfer(long vendorId, long serviceId,
    byte[] bytes, BBacnetAddress bacnetAddress)
    throws BajaException
  {
    return new byte[0];
  };
}
