/*
 * Holds the configuration of a function block that sends a value to one object in another BACnet
 * device. The target is identified by device instance, object type and object instance parameters,
 * with In as the value input and StatusFlags as the status output. The slots follow the reference
 * input block's pattern of static Property definitions paired with typed getters and setters.
 * Unlike that block, it has no outSave slot and no started hook. It declares two actions, each run
 * through the component's action dispatch.
 */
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
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BACnet reference output: writes In to a property of an object in another device.
 *
 * Slots derived from the callers: BFbFactory (type code 0x10F = 271), ComponentHelper.createRefOut
 * (DeviceInstance, ObjectType, ObjectInstance: their getters implement BINanoControl.getDeviceInstance(),
 * getObjectType(), getObjectInstance()), ErrorBackupComponentUpdateUtil ("honIrmControl:RefOut"),
 * BEnumSchedule (links to it are skipped) and ControllerErrorHandler (output slot 0 carries the status
 * word whose bit 1 flags a fault, named StatusFlags as in the BACnet object siblings).
 */
@NiagaraType
@NiagaraActions({
  // Two actions are declared, so @NiagaraActions wraps them, whereas the reference input declares
  // its single action with @NiagaraAction alone.
  @NiagaraAction(name = "setParametersToDefault"),
  @NiagaraAction(name = "resetOverrides")
})
@NiagaraProperties({
  // These annotation entries must stay matched to the Property fields below, including the order
  // of StatusFlags before In.
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 271)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "StatusFlags", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
  @NiagaraProperty(name = "DeviceInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:4194303|default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
  @NiagaraProperty(name = "ObjectType", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:1023|default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
  @NiagaraProperty(name = "ObjectInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:4194303|default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\""))
})
public class BRefOut extends BNanoFunctionBlock {

  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107471 is 200 << 16 | 271, that is 13107200 + 271, one above the reference input block's
  // 13107470.
  public static final Property fbType = newProperty(5, BInteger.make(13107471).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // Status output, starting at 0.0 with null status.
  public static final Property StatusFlags = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getStatusFlags() { return (BStatusNumeric)get(StatusFlags); }
  public void setStatusFlags(BStatusNumeric v) { set(StatusFlags, v, null); }

  // Value input. Its flags (268435466) differ from those of StatusFlags (268435723), the one
  // difference between the two numeric slots.
  public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
  public void setIn(BStatusNumeric v) { set(In, v, null); }

  // The bounds are 0 to 4194303 (2^22 - 1), as for ObjectInstance. ObjectType below is limited to
  // 0 to 1023 (2^10 - 1).
  public static final Property DeviceInstance = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:4194303|default=i:0"), BFacets.make("opt", "0ds"));
  public BIrmParameter getDeviceInstance() { return (BIrmParameter)get(DeviceInstance); }
  public void setDeviceInstance(BIrmParameter v) { set(DeviceInstance, v, null); }

  public static final Property ObjectType = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:1023|default=i:0"), BFacets.make("opt", "1ds"));
  public BIrmParameter getObjectType() { return (BIrmParameter)get(ObjectType); }
  public void setObjectType(BIrmParameter v) { set(ObjectType, v, null); }

  public static final Property ObjectInstance = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:4194303|default=i:0"), BFacets.make("opt", "2ds"));
  public BIrmParameter getObjectInstance() { return (BIrmParameter)get(ObjectInstance); }
  public void setObjectInstance(BIrmParameter v) { set(ObjectInstance, v, null); }

  public static final Action setParametersToDefault = newAction(0, null);
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  // This second action also takes no argument; resetOverrides() calls invoke with a null argument
  // and a null context.
  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRefOut.class);
}
