/*
 * A function block that ties a Sylk parameter, obtained through the BSylkParamFunctionBlock
 * superclass, to Out/In numeric slots and to input and output PVID parameters. On start it first
 * makes sure the outSave fields hold an entry for Out. It then hides outSave when the Sylk
 * parameter is a time-field parameter. updateSylkPVIDOnIRMParam copies the in and out PVIDs from a
 * BSylkInputOutputParam into inpvid and outpvid, and leaves both untouched for any other parameter
 * kind.
 */
package com.honeywell.irm.sylk;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
  @NiagaraProperties({
    @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")", flags = 5),
    @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 95)", flags = 5),
    @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
    @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
    @NiagaraProperty(name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
    @NiagaraProperty(name = "sylkDevice", type = "baja:String", defaultValue = "", flags = 9),
    @NiagaraProperty(name = "inpvid", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:-1\")", facets = { @Facet(name = "\"opt\"", value = "\"0ds\"") }, flags = 5),
    @NiagaraProperty(name = "outpvid", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=i:-1\")", facets = { @Facet(name = "\"opt\"", value = "\"1ds\"") }, flags = 5),
    @NiagaraProperty(name = "sylkConfigData", type = "honIrmConfig:UiParameter", defaultValue = "new BUiParameter()"),
    @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
  })
public class BSylkInOutParam 
    extends BSylkParamFunctionBlock
{
  
  public static final Property icon = newProperty(5, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  
  public BIcon getIcon() {
    return (BIcon) get(icon);
  }
  
  public void setIcon(BIcon v) {
    set(icon, v, null);
  }
  
  // The stored value 13107295 has 95 in its low 16 bits, which matches the annotation's FAMILY_ID
  // << 16 | 95 form.
  public static final Property fbType = newProperty(5, BInteger.make(13107295).getInt(), null);
  
  public int getFbType() {
    return getInt(fbType);
  }
  
  public void setFbType(int v) {
    setInt(fbType, v, null);
  }
  
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  
  public int getFperm() {
    return getInt(fperm);
  }
  
  public void setFperm(int v) {
    setInt(fperm, v, null);
  }
  
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  public BStatusNumeric getOut() {
    return (BStatusNumeric) get(Out);
  }
  
  public void setOut(BStatusNumeric v) {
    set(Out, v, null);
  }
  
  public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  public BStatusNumeric getIn() {
    return (BStatusNumeric) get(In);
  }
  
  public void setIn(BStatusNumeric v) {
    set(In, v, null);
  }
  
  public static final Property sylkDevice = newProperty(9, "", null);
  
  public String getSylkDevice() {
    return getString(sylkDevice);
  }
  
  public void setSylkDevice(String v) {
    setString(sylkDevice, v, null);
  }
  
  // The default of -1 stays until updateSylkPVIDOnIRMParam writes the in PVID read from a
  // BSylkInputOutputParam.
  public static final Property inpvid = newProperty(5, BIrmParameter.tryMake("default=i:-1"), BFacets.make("opt", "0ds"));
  
  public BIrmParameter getInpvid() {
    return (BIrmParameter) get(inpvid);
  }
  
  public void setInpvid(BIrmParameter v) {
    set(inpvid, v, null);
  }
  
  // The default of -1 stays until updateSylkPVIDOnIRMParam writes the out PVID read from a
  // BSylkInputOutputParam.
  public static final Property outpvid = newProperty(5, BIrmParameter.tryMake("default=i:-1"), BFacets.make("opt", "1ds"));
  
  public BIrmParameter getOutpvid() {
    return (BIrmParameter) get(outpvid);
  }
  
  public void setOutpvid(BIrmParameter v) {
    set(outpvid, v, null);
  }
  
  public static final Property sylkConfigData = newProperty(0, new BUiParameter(), null);
  
  public BUiParameter getSylkConfigData() {
    return (BUiParameter) get(sylkConfigData);
  }
  
  public void setSylkConfigData(BUiParameter v) {
    set(sylkConfigData, v, null);
  }
  
  // started() fills this with Out's save field and may hide it.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  
  public BOutSaveFields getOutSave() {
    return (BOutSaveFields) get(outSave);
  }
  
  public void setOutSave(BOutSaveFields v) {
    set(outSave, v, null);
  }
  
  @Override
  public Type getType() {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BSylkInOutParam.class);

  @Override
  public void started() throws Exception {
    super.started();
    // The save fields are created before the hide check, so time-field parameters still get the
    // Out entry; it is only hidden.
    checkAndCreateOutSaveFields();
    hideOutSaveForTimeFieldParam();
  }
  
  public void updateSylkPVIDOnIRMParam() {
    BSylkParam sylkParam = getSylkParam();
    // A null parameter also fails this instanceof test, so the PVIDs keep their current values.
    if(!(sylkParam instanceof BSylkInputOutputParam)) {
      return;//Note: This update should happen only on SylkInputOutputParam Continue only if it is SylkInputOutputParam
    }
    
    int inPVIDFormSylkParam = getPVIDFormSylkParam(sylkParam, BSylkInputOutputParam.in);
    // The PVID is written into the existing BIrmParameter value rather than replacing the
    // property, so its "0ds" facet stays as declared.
    getInpvid().setValue(BInteger.make(inPVIDFormSylkParam));
    int outPVIDFormSylkParam = getPVIDFormSylkParam(sylkParam, BSylkInputOutputParam.OUT);
    getOutpvid().setValue(BInteger.make(outPVIDFormSylkParam));
  }
  
  //Creates the out save field for the Out slot
  private void checkAndCreateOutSaveFields() {
    // Escaping turns Out's default display name into a valid slot name, encoding any characters
    // that slot names do not allow.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
        new OutSaveFieldDefinition(outSlotName, false)
    };
    boolean createSlot = true;
    // If outSave holds anything other than BOutSaveFields, no fields are created and nothing is
    // reported.
    BValue outSaveValue = get(outSave);//'outSave' refers to UI property of type BOutSaveFields.TYPE
    if(outSaveValue instanceof BOutSaveFields) {
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // createSlot is always true here, and the definition array always holds just the Out entry.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
  
  private void hideOutSaveForTimeFieldParam() {
    if( getSylkParam() instanceof BTimeFieldParam) {
      // Sets flag 4 on outSave, the same bit the device block clears to unhide a slot. For other
      // parameter types the flags are left as they are, so a flag set on an earlier start is not
      // cleared here.
      ComponentHelper.changeFlagOfProp(this, outSave, true, 4);
    }
  }
}
