/*
 * Holds the configuration and outputs of a function block that refers to one object in another
 * BACnet device. Three integer parameters identify the device instance, object type and object
 * instance, and Out and StatusFlags carry the block's results. Each property is a static Property
 * slot with a typed getter and setter that go through the component's get and set. On start, the
 * base startup runs first and then the outSave container is given an entry for Out. The
 * setParametersToDefault action is declared here and invoked through the component's action
 * dispatch.
 */
package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BACnet reference input: reads a property of an object in another device and puts it on Out.
 *
 * Slots derived from the callers: BFbFactory (type code 0x10E = 270), ComponentHelper.createRefIn
 * (DeviceInstance, ObjectType, ObjectInstance: their getters implement BINanoControl.getDeviceInstance(),
 * getObjectType(), getObjectInstance()), ErrorBackupComponentUpdateUtil ("honIrmControl:RefIn") and
 * ControllerErrorHandler (output slot 1 carries the status word whose bit 1 flags a fault, so Out comes
 * first and StatusFlags second, named as in the BACnet object siblings).
 */
@NiagaraType
@NiagaraAction(name = "setParametersToDefault")
@NiagaraProperties({
  // The annotation list mirrors the hand-written slot declarations below. A change to a name,
  // default, flag or facet here must be made to the matching Property as well.
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 270)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "StatusFlags", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "DeviceInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:4194303|default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
  @NiagaraProperty(name = "ObjectType", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:1023|default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
  @NiagaraProperty(name = "ObjectInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:4194303|default=i:0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
  @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
public class BRefIn extends BNanoFunctionBlock {

  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107470 is BFbFactory.FAMILY_ID << 16 | 270 worked out: 13107470 - 270 = 13107200 = 200 *
  // 65536. The family id therefore sits in the high 16 bits and the block code 270 in the low 16.
  public static final Property fbType = newProperty(5, BInteger.make(13107470).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  // Out and StatusFlags carry identical flags, and both start at 0.0 with null status until a
  // value is produced.
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  public void setOut(BStatusNumeric v) { set(Out, v, null); }

  public static final Property StatusFlags = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  public BStatusNumeric getStatusFlags() { return (BStatusNumeric)get(StatusFlags); }
  public void setStatusFlags(BStatusNumeric v) { set(StatusFlags, v, null); }

  // The accepted range is 0 to 4194303, the largest 22-bit value (2^22 - 1), with default 0.
  // ObjectInstance uses the same bounds.
  public static final Property DeviceInstance = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:4194303|default=i:0"), BFacets.make("opt", "0ds"));
  public BIrmParameter getDeviceInstance() { return (BIrmParameter)get(DeviceInstance); }
  public void setDeviceInstance(BIrmParameter v) { set(DeviceInstance, v, null); }

  // The range is 0 to 1023, the largest 10-bit value, with default 0.
  public static final Property ObjectType = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:1023|default=i:0"), BFacets.make("opt", "1ds"));
  public BIrmParameter getObjectType() { return (BIrmParameter)get(ObjectType); }
  public void setObjectType(BIrmParameter v) { set(ObjectType, v, null); }

  public static final Property ObjectInstance = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:4194303|default=i:0"), BFacets.make("opt", "2ds"));
  public BIrmParameter getObjectInstance() { return (BIrmParameter)get(ObjectInstance); }
  public void setObjectInstance(BIrmParameter v) { set(ObjectInstance, v, null); }

  // Container for saved-output entries; checkAndCreateOutSaveFields fills it in each time the
  // component starts.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  // Declared with flags 0 and no argument. The setParametersToDefault method invokes it with a
  // null argument and a null context.
  public static final Action setParametersToDefault = newAction(0, null);
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRefIn.class);

  @Override
  public void started() throws Exception {
    // The base startup runs first, then the out-save entries are created, so the entry list is set
    // up only after the component's own start work.
    super.started();
    checkAndCreateOutSaveFields();
  }

  // One out-save entry per output, named by the escaped default display name, saved value false.
  private void checkAndCreateOutSaveFields() {
    // Only Out gets an entry; StatusFlags has none. The entry name is Out's default display name
    // passed through SlotPath.escape, so characters not allowed in a slot name are encoded.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
      new OutSaveFieldDefinition(SlotPath.escape(Out.getDefaultDisplayName(null)), false)
    };
    // The value is read through the generic get so the instanceof test below can skip creation
    // when the slot holds some other value, rather than failing on a cast.
    BValue outSaveValue = get(outSave);
    if (outSaveValue instanceof BOutSaveFields) {
      ((BOutSaveFields) outSaveValue).createOutSaveFields(true, outSaveFields);
    }
  }
}
