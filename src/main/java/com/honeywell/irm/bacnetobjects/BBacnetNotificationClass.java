package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Notification-class block: one numeric status input plus per-transition priority and
 * acknowledgement parameters, with actions to restore defaults and clear overrides. The annotation
 * block is the source the generated slot code below is built from, so any change to a property
 * belongs here and must be regenerated rather than edited in the generated region.
 */
@NiagaraType 
@NiagaraProperties({
  // The property order in this list fixes the slot order on the component. The "opt" facets on the
  // later parameters number them in sequence from 0 to 5, so inserting, removing or reordering a
  // parameter means renumbering those facets to match.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"alarm.png\")",
    flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN 
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 272)",
    flags = Flags.READONLY | Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(128)",
    flags = Flags.READONLY | Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "NotificationClass",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435719
  ),
  @NiagaraProperty(
    name = "PriorityToOffNormal",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:0.0|max=f:255.0|default=f:86.0\")",
    facets = {
      @Facet(name="\"opt\"", value="\"0ds\"")
    }
  ),
  @NiagaraProperty(
    name = "PriorityToFault",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:0.0|max=f:255.0|default=f:127.0\")",
    facets = {
      @Facet(name="\"opt\"", value="\"1ds\"")
    }
  ),
  @NiagaraProperty(
    name = "PriorityToNormal",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:0.0|max=f:255.0|default=f:168.0\")",
    facets = {
      @Facet(name="\"opt\"", value="\"2ds\"")
    }
  ),
  @NiagaraProperty(
    name = "AckRequiredToOffNormal",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
    facets = {
      @Facet(name="\"opt\"", value="\"3ds\"")
    }
  ),
  @NiagaraProperty(
    name = "AckRequiredToFault",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
    facets = {
      @Facet(name="\"opt\"", value="\"4ds\"")
    }
  ),
  @NiagaraProperty(
    name = "AckRequiredToNormal",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
    facets = {
      @Facet(name="\"opt\"", value="\"5ds\"")
    }
  ),
})
@NiagaraActions({
  // Both actions are declared without arguments or return values, so the generated invoke calls
  // pass null for each. Their behaviour comes from the superclass, since this class declares no
  // do-methods.
  @NiagaraAction(name = "setParametersToDefault"),
  @NiagaraAction(name = "resetOverrides")
})
public class BBacnetNotificationClass
  extends BNanoFunctionBlock
{
  /*-[CODE INSERTED AT THIS LOCATION DURING THE LAST BUILD]-[$CODE_INSERT$]-*/
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "icon"

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, BIcon.make("module://honIrmControl/res/alarm.png"), null);
  
  /**
   * Get the {@code icon} property.
   * @see #icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }
  
  /**
   * Set the {@code icon} property.
   * @see #icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

  //endregion Property "icon"

  //region Property "fbType"

  /**
   * Slot for the {@code fbType} property.
   * Family id 200 in the upper 16 bits, block type 272 in the lower.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(200 << 16 | 272).getInt(), null);
  
  /**
   * Get the {@code fbType} property.
   * @see #fbType
   */
  public int getFbType() { return getInt(fbType); }
  
  /**
   * Set the {@code fbType} property.
   * @see #fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

  //endregion Property "fbType"

  //region Property "fperm"

  /**
   * Slot for the {@code fperm} property.
   * @see #getFperm
   * @see #setFperm
   */
  public static final Property fperm = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(128).getInt(), null);
  
  /**
   * Get the {@code fperm} property.
   * @see #fperm
   */
  public int getFperm() { return getInt(fperm); }
  
  /**
   * Set the {@code fperm} property.
   * @see #fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

  //endregion Property "fperm"

  //region Property "NotificationClass"

  /**
   * Slot for the {@code NotificationClass} property.
   * @see #getNotificationClass
   * @see #setNotificationClass
   */
  public static final Property NotificationClass = newProperty(268435719, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code NotificationClass} property.
   * @see #NotificationClass
   */
  public BStatusNumeric getNotificationClass() { return (BStatusNumeric)get(NotificationClass); }
  
  /**
   * Set the {@code NotificationClass} property.
   * @see #NotificationClass
   */
  public void setNotificationClass(BStatusNumeric v) { set(NotificationClass, v, null); }

  //endregion Property "NotificationClass"

  //region Property "PriorityToOffNormal"

  /**
   * Slot for the {@code PriorityToOffNormal} property.
   * @see #getPriorityToOffNormal
   * @see #setPriorityToOffNormal
   */
  public static final Property PriorityToOffNormal = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:0.0|max=f:255.0|default=f:86.0"), BFacets.make("opt","0ds"));
  
  /**
   * Get the {@code PriorityToOffNormal} property.
   * @see #PriorityToOffNormal
   */
  public BIrmParameter getPriorityToOffNormal() { return (BIrmParameter)get(PriorityToOffNormal); }
  
  /**
   * Set the {@code PriorityToOffNormal} property.
   * @see #PriorityToOffNormal
   */
  public void setPriorityToOffNormal(BIrmParameter v) { set(PriorityToOffNormal, v, null); }

  //endregion Property "PriorityToOffNormal"

  //region Property "PriorityToFault"

  /**
   * Slot for the {@code PriorityToFault} property.
   * @see #getPriorityToFault
   * @see #setPriorityToFault
   */
  public static final Property PriorityToFault = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:0.0|max=f:255.0|default=f:127.0"), BFacets.make("opt","1ds"));
  
  /**
   * Get the {@code PriorityToFault} property.
   * @see #PriorityToFault
   */
  public BIrmParameter getPriorityToFault() { return (BIrmParameter)get(PriorityToFault); }
  
  /**
   * Set the {@code PriorityToFault} property.
   * @see #PriorityToFault
   */
  public void setPriorityToFault(BIrmParameter v) { set(PriorityToFault, v, null); }

  //endregion Property "PriorityToFault"

  //region Property "PriorityToNormal"

  /**
   * Slot for the {@code PriorityToNormal} property.
   * @see #getPriorityToNormal
   * @see #setPriorityToNormal
   */
  public static final Property PriorityToNormal = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:0.0|max=f:255.0|default=f:168.0"), BFacets.make("opt","2ds"));
  
  /**
   * Get the {@code PriorityToNormal} property.
   * @see #PriorityToNormal
   */
  public BIrmParameter getPriorityToNormal() { return (BIrmParameter)get(PriorityToNormal); }
  
  /**
   * Set the {@code PriorityToNormal} property.
   * @see #PriorityToNormal
   */
  public void setPriorityToNormal(BIrmParameter v) { set(PriorityToNormal, v, null); }

  //endregion Property "PriorityToNormal"

  //region Property "AckRequiredToOffNormal"

  /**
   * Slot for the {@code AckRequiredToOffNormal} property.
   * @see #getAckRequiredToOffNormal
   * @see #setAckRequiredToOffNormal
   */
  public static final Property AckRequiredToOffNormal = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt","3ds"));
  
  /**
   * Get the {@code AckRequiredToOffNormal} property.
   * @see #AckRequiredToOffNormal
   */
  public BIrmParameter getAckRequiredToOffNormal() { return (BIrmParameter)get(AckRequiredToOffNormal); }
  
  /**
   * Set the {@code AckRequiredToOffNormal} property.
   * @see #AckRequiredToOffNormal
   */
  public void setAckRequiredToOffNormal(BIrmParameter v) { set(AckRequiredToOffNormal, v, null); }

  //endregion Property "AckRequiredToOffNormal"

  //region Property "AckRequiredToFault"

  /**
   * Slot for the {@code AckRequiredToFault} property.
   * @see #getAckRequiredToFault
   * @see #setAckRequiredToFault
   */
  public static final Property AckRequiredToFault = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt","4ds"));
  
  /**
   * Get the {@code AckRequiredToFault} property.
   * @see #AckRequiredToFault
   */
  public BIrmParameter getAckRequiredToFault() { return (BIrmParameter)get(AckRequiredToFault); }
  
  /**
   * Set the {@code AckRequiredToFault} property.
   * @see #AckRequiredToFault
   */
  public void setAckRequiredToFault(BIrmParameter v) { set(AckRequiredToFault, v, null); }

  //endregion Property "AckRequiredToFault"

  //region Property "AckRequiredToNormal"

  /**
   * Slot for the {@code AckRequiredToNormal} property.
   * @see #getAckRequiredToNormal
   * @see #setAckRequiredToNormal
   */
  public static final Property AckRequiredToNormal = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt","5ds"));
  
  /**
   * Get the {@code AckRequiredToNormal} property.
   * @see #AckRequiredToNormal
   */
  public BIrmParameter getAckRequiredToNormal() { return (BIrmParameter)get(AckRequiredToNormal); }
  
  /**
   * Set the {@code AckRequiredToNormal} property.
   * @see #AckRequiredToNormal
   */
  public void setAckRequiredToNormal(BIrmParameter v) { set(AckRequiredToNormal, v, null); }

  //endregion Property "AckRequiredToNormal"

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  //region Action "setParametersToDefault"

  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see #setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);
  
  /**
   * Invoke the {@code setParametersToDefault} action.
   * @see #setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  //endregion Action "setParametersToDefault"

  //region Action "resetOverrides"

  /**
   * Slot for the {@code resetOverrides} action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);
  
  /**
   * Invoke the {@code resetOverrides} action.
   * @see #resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  //endregion Action "resetOverrides"

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Return the Type for the BBacnetNotificationClass class.
   */
  public Type getType() { return TYPE; }
  
  /**
   * This is the static {@code Type} for the BBacnetNotificationClass class.
   */
  public static final Type TYPE = Sys.loadType(BBacnetNotificationClass.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
