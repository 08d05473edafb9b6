/*
 * Holds the outcome of a firmware download as a Niagara struct with three properties: a result
 * flag, a message string and a peripheral status code. Every factory method ends in the two
 * String-based make methods. The BString overloads unwrap their message with getString() and
 * delegate. makeFailed and makeSuccess only fix the flag before delegating. When no status code is
 * passed, statusCode keeps its declared default.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.devicemanager.enums.BPeripheralFwFileDownloadStatusCodeEnum;
import com.honeywell.irmnano.enums.BFirmwareDownloadResultEnum;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The generated slots, getters and setters between the BAJA markers mirror these property
 * declarations, so names, types and defaults must stay in step with them.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "flag",
    type = "BFirmwareDownloadResultEnum",
    defaultValue = "BFirmwareDownloadResultEnum.DEFAULT"
  ),
  @NiagaraProperty(
    name = "messages",
    type = "BString",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "statusCode",
    type = "BPeripheralFwFileDownloadStatusCodeEnum",
    defaultValue = "BPeripheralFwFileDownloadStatusCodeEnum.DEFAULT"
  )
})
public final class BFirmwareDownloadResultMessage
  extends BStruct
{

  // No status code is passed here, so the result carries the statusCode default.
  public static BFirmwareDownloadResultMessage makeFailed(String message)
  {
    return make(BFirmwareDownloadResultEnum.failed, message);
  }

  public static BFirmwareDownloadResultMessage makeFailed(BString message)
  {
    return make(BFirmwareDownloadResultEnum.failed, message);
  }

  public static BFirmwareDownloadResultMessage makeFailed(
    String message, BPeripheralFwFileDownloadStatusCodeEnum statusCode
  )
  {
    return make(BFirmwareDownloadResultEnum.failed, message, statusCode);
  }

  public static BFirmwareDownloadResultMessage makeFailed(
    BString message,
    BPeripheralFwFileDownloadStatusCodeEnum statusCode
  )
  {
    return make(BFirmwareDownloadResultEnum.failed, message, statusCode);
  }

  public static BFirmwareDownloadResultMessage makeSuccess(String message)
  {
    return make(BFirmwareDownloadResultEnum.success, message);
  }

  public static BFirmwareDownloadResultMessage makeSuccess(BString message)
  {
    return make(BFirmwareDownloadResultEnum.success, message);
  }

  public static BFirmwareDownloadResultMessage makeSuccess(
    String message, BPeripheralFwFileDownloadStatusCodeEnum statusCode
  )
  {
    return make(BFirmwareDownloadResultEnum.success, message, statusCode);
  }

  public static BFirmwareDownloadResultMessage makeSuccess(
    BString message,
    BPeripheralFwFileDownloadStatusCodeEnum statusCode
  )
  {
    return make(BFirmwareDownloadResultEnum.success, message, statusCode);
  }

  // The BString is unwrapped with getString(), so a null message throws a NullPointerException
  // here rather than storing an empty value.
  public static BFirmwareDownloadResultMessage make(
    BFirmwareDownloadResultEnum flag, BString message
  )
  {
    return make(flag, message.getString());
  }

  public static BFirmwareDownloadResultMessage make(
    BFirmwareDownloadResultEnum flag,
    BString message,
    BPeripheralFwFileDownloadStatusCodeEnum statusCode
  )
  {
    return make(flag, message.getString(), statusCode);
  }

  // Core builder: every other factory ends here, and it always returns a fresh instance, never a
  // shared one.
  public static BFirmwareDownloadResultMessage make(
    BFirmwareDownloadResultEnum flag, String message
  )
  {
    BFirmwareDownloadResultMessage resultMessage = new BFirmwareDownloadResultMessage();
    resultMessage.setFlag(flag);
    // The text goes into the property named messages, which holds one string, not a list.
    resultMessage.setMessages(message);

    return resultMessage;
  }

  // Sets flag and message through the two-argument make, then adds the status code; e.g.
  // makeFailed("timeout", code) calls make(failed, "timeout", code), which calls make(failed,
  // "timeout") and then sets statusCode to code.
  public static BFirmwareDownloadResultMessage make(
    BFirmwareDownloadResultEnum flag,
    String message,
    BPeripheralFwFileDownloadStatusCodeEnum statusCode
  )
  {
    BFirmwareDownloadResultMessage resultMessage = make(flag, message);
    resultMessage.setStatusCode(statusCode);

    return resultMessage;
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "flag"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code flag} property.
   * @see #getFlag
   * @see #setFlag
   */
  public static final Property flag = newProperty(0, BFirmwareDownloadResultEnum.DEFAULT, null);

  /**
   * Get the {@code flag} property.
   * @see #flag
   */
  public BFirmwareDownloadResultEnum getFlag() { return (BFirmwareDownloadResultEnum)get(flag); }

  /**
   * Set the {@code flag} property.
   * @see #flag
   */
  public void setFlag(BFirmwareDownloadResultEnum v) { set(flag, v, null); }

////////////////////////////////////////////////////////////////
// Property "messages"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code messages} property.
   * @see #getMessages
   * @see #setMessages
   */
  public static final Property messages = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code messages} property.
   * @see #messages
   */
  public String getMessages() { return getString(messages); }

  /**
   * Set the {@code messages} property.
   * @see #messages
   */
  public void setMessages(String v) { setString(messages, v, null); }

////////////////////////////////////////////////////////////////
// Property "statusCode"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code statusCode} property.
   * @see #getStatusCode
   * @see #setStatusCode
   */
  public static final Property statusCode = newProperty(0, BPeripheralFwFileDownloadStatusCodeEnum.DEFAULT, null);

  /**
   * Get the {@code statusCode} property.
   * @see #statusCode
   */
  public BPeripheralFwFileDownloadStatusCodeEnum getStatusCode() { return (BPeripheralFwFileDownloadStatusCodeEnum)get(statusCode); }

  /**
   * Set the {@code statusCode} property.
   * @see #statusCode
   */
  public void setStatusCode(BPeripheralFwFileDownloadStatusCodeEnum v) { set(statusCode, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * Get the type for this struct
   */
  public static final Type TYPE = Sys.loadType(BFirmwareDownloadResultMessage.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
