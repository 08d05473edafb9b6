package com.honeywell.irmnano.network;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.protocol.NanoCmd;
import com.honeywell.irmnano.protocol.NanoProtocolException;
import com.honeywell.irmnano.protocol.NanoResponseCodes;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Talks the nano protocol over the BACnet link of the owning device: each command is encoded
 * little-endian (as NanoCmd.make decodes), sent as a BACnet confirmed private transfer to the
 * device's address, and the answer is decoded with NanoCmd.make.
 * <p>
 * Derived from its callers (BIrmBacnetDevice creates it as its "Protocol Service" child, enables
 * one service at a time through protocolServiceChanged, sets the maximum buffer length from the
 * model's APDU length) and from the private transfers elsewhere in the project (vendor 17). The
 * service number of the nano protocol is not told by any caller; NANO_SERVICE_NUMBER is used, and
 * the controller stand-in answers on it. Error answers of the controller become
 * IrmProgramException: the password codes COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD,
 * any other code CONTROLLER_REFUSED (the codes the callers test for), with the command and the
 * controller's response code as details. Commands are sent one at a time, so each answer belongs
 * to the pending request.
 */
@NiagaraType
@NiagaraProperty(name = "operationEnabled", type = "boolean", defaultValue = "true")
public class BBacnetProtocolService
  extends BComponent
  implements BINanoProtocolService
{
  /**
   * Slot for the {@code operationEnabled} property: only an enabled service sends commands.
   */
  public static final Property operationEnabled = newProperty(0, true, null);

  /**
   * The slot is stored by newProperty; these accessors only read and write it.
   */
  @Override
  public boolean getOperationEnabled()
  {
    return getBoolean(operationEnabled);
  }

  @Override
  public void setOperationEnabled(boolean v)
  {
    setBoolean(operationEnabled, v, null);
  }

  public static final Type TYPE = Sys.loadType(BBacnetProtocolService.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final int VENDOR_ID_HON = 17;
  public static final int NANO_SERVICE_NUMBER = 1;

  private static final Logger LOG = Logger.getLogger("honIrmConfig.network");

  /**
   * Stays 0 until setMaxBufferLengthBasedOnApduLen is called; 0 turns the segmentation log off.
   */
  private int maxBufferLength;
  /**
   * report reads this field once into a local, so a callback replaced or cleared between the null
   * check and the call is never invoked as null.
   */
  private Consumer<Boolean> communicationStatus;

  /**
   * Sets the largest request that fits into one APDU; longer requests go out segmented.
   */
  public void setMaxBufferLengthBasedOnApduLen(int apduLength)
  {
    this.maxBufferLength = apduLength;
  }

  @Override
  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    // Only a running service under an IRM device notifies it, so changes while the component is
    // not running make the device switch nothing.
    if (p == operationEnabled && isRunning() && getParent() instanceof BIrmBacnetDevice)
    {
      ((BIrmBacnetDevice) getParent()).protocolServiceChanged(this);
    }
  }

  @Override
  public synchronized NanoCmd runCommandWait(NanoCmd cmd) throws Exception
  {
    // A disabled service fails before anything is encoded or sent.
    if (!getOperationEnabled())
    {
      throw new IrmProgramException(NanoError.OFFLINE_ENGINEERING_MODE);
    }
    if (!(getParent() instanceof BBacnetDevice))
    {
      throw new IllegalStateException("Protocol service is not under a BACnet device: " + getSlotPath());
    }
    BBacnetDevice device = (BBacnetDevice) getParent();

    ByteBuffer request = new ByteBuffer();
    // Must be set before encode, since every write after it uses this byte order and NanoCmd.make
    // reads little-endian.
    request.setBigEndian(false);
    cmd.encode(request);
    // This only logs. The request is still sent whole and the BACnet stack segments it. For
    // example, with an APDU length of 480, a 600-byte request is logged at FINE.
    if (maxBufferLength > 0 && request.getLength() > maxBufferLength && LOG.isLoggable(Level.FINE))
    {
      LOG.fine(device.getName() + ": " + cmd.getCommandId() + " of " + request.getLength() + " bytes goes out segmented");
    }

    byte[] answer;
    try
    {
      // The device must sit under a BBacnetNetwork for this cast to hold.
      answer = ((BBacnetNetwork) device.getNetwork()).getBacnetComm()
        .confirmedPrivateTransfer(device.getAddress(), VENDOR_ID_HON, NANO_SERVICE_NUMBER, request.toByteArray());
    }
    catch (BacnetException e)
    {
      // Only a BACnet failure counts as unreachable; any other exception from the send passes
      // through without a report.
      report(false);
      throw e;
    }
    // Reported before the answer is checked, so a mismatched or refused answer still counts as a
    // reachable controller.
    report(true);

    // Checked before decoding, so a stray answer is never decoded as the answer to this command.
    if (NanoCmd.peekTransactionId(answer) != cmd.getTransactionId() || NanoCmd.peekCommandId(answer) != cmd.getCommandId())
    {
      throw new IOException("Answer does not belong to " + cmd.getCommandId() + " transaction " + cmd.getTransactionId());
    }
    try
    {
      return NanoCmd.make(answer);
    }
    catch (NanoProtocolException e)
    {
      // Both password codes map to the same error, which callers test for.
      boolean password = e.getResponseCode() == NanoResponseCodes.DDC_ERR_PASSWORD
                         || e.getResponseCode() == NanoResponseCodes.DDC_ERR_PASSWORD1;
      throw new IrmProgramException(password ? NanoError.COMMUNICATION_REJECT_PROPRIETARY_MAYBE_WRONG_PASSWORD
                                             : NanoError.CONTROLLER_REFUSED, e.getMessage());
    }
  }

  private void report(boolean ok)
  {
    Consumer<Boolean> callback = this.communicationStatus;
    if (callback != null)
    {
      callback.accept(ok);
    }
  }

  @Override
  public void installCallback(Consumer<Boolean> communicationStatus)
  {
    this.communicationStatus = communicationStatus;
  }

  /**
   * Every command is one request and its answer, so there is no polling state to rebuild here.
   */
  @Override
  public void reInitializePollService()
  {
    LOG.fine(() -> getName() + ": poll service reinitialized");
  }

  /**
   * Values of subscribed blocks are fetched by runCommandWait on request only; this service runs no
   * update cycle of its own, so there is nothing to stop.
   */
  @Override
  public void cancelUpdateCycle()
  {
    LOG.fine(() -> getName() + ": update cycle cancelled");
  }
}
