package com.honeywell.irmnano.network;

import com.honeywell.irmnano.protocol.NanoCmd;

import java.util.function.Consumer;

import javax.baja.sys.BInterface;

/**
 * A way to talk the nano protocol with the controller of the owning device. A device holds its
 * services as child components and uses the one whose operation is enabled.
 * <p>
 * Derived from its callers: BIrmBacnetDevice (finds the services with getChildren, enables one at a
 * time, installs its communication status setter, reinitializes polling after the first ping),
 * SubscriptionManager (cancels the update cycle) and the senders of nano commands, which block on
 * runCommandWait and cast the answer to the command class they sent.
 */
public interface BINanoProtocolService
  extends BInterface
{
  /**
   * Sends the command and waits for the controller's answer.
   *
   * @return the answer, decoded into the command class of the request
   * @throws Exception when the service is disabled, the controller cannot be reached or refuses
   */
  NanoCmd runCommandWait(NanoCmd cmd) throws Exception;

  /**
   * The device uses the service for which this is true; BBacnetProtocolService refuses commands
   * while it is false.
   */
  boolean getOperationEnabled();

  /**
   * BBacnetProtocolService tells its running IRM device about the change, and the device then
   * switches services.
   */
  void setOperationEnabled(boolean enabled);

  /**
   * Starts the service's communication state afresh (called once the device answers pings).
   */
  void reInitializePollService();

  /**
   * Stops the running update cycle of subscribed values.
   */
  void cancelUpdateCycle();

  /**
   * @param communicationStatus told true after each answered command and false after each
   *        command the controller did not answer
   */
  void installCallback(Consumer<Boolean> communicationStatus);
}
