/*
 * Abstract base for port settings components that carries enabled, status and faultCause
 * properties along with a validation hook. Subclasses override validateConfig to return error
 * messages. validateAndUpdateStatus runs that check and writes the result into status and
 * faultCause.
 */
package com.honeywell.irmnano.protocol.ip;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
(
  {
    @NiagaraProperty(
      name = "enabled",
      type = "boolean",
      defaultValue = "true",
      flags = 1
    ),
    @NiagaraProperty(
      name = "status",
      type = "BStatus",
      defaultValue = "BStatus.ok",
      flags = 1
    ),
    @NiagaraProperty(
      name = "faultCause",
      type = "BString",
      defaultValue = "",
      flags = 1
    )
    
  }
)
public abstract class BIPPortSettings
    extends BComponent
{
  // All three properties use flag 1, matching the annotations; enabled defaults to true, status to
  // ok and faultCause to an empty string.
  public static final Property enabled = newProperty(1, true, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public static final Property status = newProperty(1, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property faultCause = newProperty(1, "", null);
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIPPortSettings.class);


  /**************************************************************************
   * Validate the Settings
   **************************************************************************/
  /**
   * Validates the port settings; the base implementation reports no errors.
   * @return List<String>
   */
  
  public List<String> validateConfig()
  {
    // Returns a new empty list on each call, so a subclass that does not override this never
    // reports a fault.
    return new ArrayList<String>();
  }
  /**************************************************************************
   * Update the status and fault cause
   **************************************************************************/
  /**
   * This method will update the respective validated or fault status 
   * @return List<String>
   */
  
  public List<String> validateAndUpdateStatus()
  {
    // Calls the subclass override when one exists.
    List<String> errorMessages = validateConfig();
    // An empty list sets status to ok and clears the cause. Otherwise status becomes fault and
    // only the first message is kept, so errors ["A", "B"] leave faultCause as "A".
    if (errorMessages.isEmpty())
      updateStatus(BStatus.ok, "");
    else
      updateStatus(BStatus.fault, errorMessages.get(0));
    // The whole list is still returned, so callers can show every message, not only the first.
    return errorMessages;
  }
  
  // Writes status and faultCause together so the two stay consistent.
  public void updateStatus(BStatus status, String faultCause)
  {
    setStatus(status);
    setFaultCause(faultCause);
  }


}
