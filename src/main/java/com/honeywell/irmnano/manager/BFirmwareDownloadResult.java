/*
 * Reports the outcome of a firmware download as a component with a result flag and a vector of
 * message children. The factory methods create a result with the flag already set to failed or
 * success. Messages are then appended one at a time or from a list, and are read back as a list
 * filtered by message type, in the vector's child order.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.enums.BFirmwareDownloadResultEnum;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
        // The flag starts at the enum's DEFAULT; the factory methods below overwrite it, while a
        // directly constructed result keeps the default.
        @NiagaraProperty(
                name = "flag",
                type = "BFirmwareDownloadResultEnum",
                defaultValue = "BFirmwareDownloadResultEnum.DEFAULT"
        ),
        @NiagaraProperty(
                name = "resultMessages",
                type = "BVector",
                defaultValue = "new BVector()"
        )
})
public final class BFirmwareDownloadResult extends BComponent
{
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
  // Property "resultMessages"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code resultMessages} property.
   * @see #getResultMessages
   * @see #setResultMessages
   */
  public static final Property resultMessages = newProperty(0, new BVector(), null);
  
  /**
   * Get the {@code resultMessages} property.
   * @see #resultMessages
   */
  public BVector getResultMessages() { return (BVector)get(resultMessages); }
  
  /**
   * Set the {@code resultMessages} property.
   * @see #resultMessages
   */
  public void setResultMessages(BVector v) { set(resultMessages, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  // Registers the class with the Niagara type system; getType returns this shared instance.
  public static final Type TYPE = Sys.loadType(BFirmwareDownloadResult.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public static BFirmwareDownloadResult makeFailed() {
        // A new result also gets its own empty message vector from the property default, so
        // messages can be added straight away.
        BFirmwareDownloadResult result = new BFirmwareDownloadResult();
        result.setFlag(BFirmwareDownloadResultEnum.failed);
        return result;
    }

    // Same as makeFailed except for the flag value; the message vector starts empty.
    public static BFirmwareDownloadResult makeSuccess() {
        BFirmwareDownloadResult result = new BFirmwareDownloadResult();
        result.setFlag(BFirmwareDownloadResultEnum.success);
        return result;
    }

    public void addMessage(BFirmwareDownloadResultMessage message) {
        // The trailing "?" in the slot name tells Niagara to make the name unique, so repeated
        // adds become message, message1, message2 and so on instead of colliding.
        getResultMessages().add("message?", message);
    }

    public void addMessages(List<BFirmwareDownloadResultMessage> messages) {
        // Each element goes through addMessage in list order; an empty list adds nothing.
        messages.forEach(msg -> addMessage(msg));
    }

    public List<BFirmwareDownloadResultMessage> getAllMessages() {
        // getChildren returns only children of the message class, so any other kind of value held
        // in the vector is left out of the list.
        return Arrays.stream(getResultMessages().getChildren(BFirmwareDownloadResultMessage.class))
                .collect(Collectors.toList());
    }

}
