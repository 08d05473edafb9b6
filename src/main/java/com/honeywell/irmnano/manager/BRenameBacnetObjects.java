/*
 * Component holding whether and how the BACnet objects and the device are renamed: an enabled
 * switch, prefix and suffix BFormat patterns, a read-only note and a hidden isModified flag. Its
 * changed() hook reacts only to user edits in a running station. On such an edit it marks itself
 * modified, may show a one-time popup when the program is in immediate teach mode and the device
 * is in sync, marks the device's IRM program dirty, and schedules a sync-state update on the
 * parent device. Edits made under the learn-from-controller context or the revert-to-defaults
 * context skip this path, so setAllPropertiesToDefault resets values without flagging anything as
 * modified.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.exception.IrmExceptionOption;
import com.honeywell.irmnano.exception.IrmProgramException;

import java.util.Map;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;

/**
 * Holds configuration for renaming bacnet objects and the device
 */
@NiagaraType

@NiagaraProperties
({
  @NiagaraProperty(
    name = "enabled",
    type = "baja:Boolean",
    defaultValue = "BBoolean.FALSE"
  ),
  @NiagaraProperty(
    name = "prefixPattern",
    type = "baja:Format",
    defaultValue = "BFormat.make(DEFAULT_PREFIX_PATTERN)"
  ),
  @NiagaraProperty(
    name = "suffixPattern",
    type = "baja:Format",
    defaultValue = "BFormat.make(\"\")"
  ),
  @NiagaraProperty(
      name = "note",
      type = "baja:String",
      defaultValue = "BString.make(BRenameBacnetObjects.NOTE)",
      flags = Flags.READONLY,
      facets = {@Facet(name="BFacets.FIELD_WIDTH", value = "87")}
  ),
  @NiagaraProperty(
      name="isModified",
      type="boolean",
      defaultValue="false",
      flags = Flags.READONLY | Flags.HIDDEN
  ),  
})
public class  BRenameBacnetObjects extends BComponent
{
  // The %parent.name% part is substituted by BFormat with the parent component's name, which is
  // followed by an underscore.
  public static final String DEFAULT_PREFIX_PATTERN = "%parent.name%_";       
  
  private static final Lexicon LEX = Lexicon.make(BRenameBacnetObjects.class); 
  
  // Per-instance popup filter shared with IrmProgramException, so the immediate teach mode message
  // is shown once and is re-armed when isModified is cleared.
  private Map popupFilter = IrmProgramException.createFilter();

  // Marker context that changed() compares with equals to recognise the resets done in
  // setAllPropertiesToDefault.
  private static final Context revertToDefaultValuesContext = new BasicContext();

  // Loaded from the lexicon during class initialisation and declared before the note property, so
  // it is already set when that property's default value is built.
  private static final String NOTE = LEX.getText("rename.bacnet.objects.note");

  public boolean getEnabled(){  return getBoolean(enabled);  }
 
  public void setEnabled(boolean v){ setBoolean(enabled, v, null); }
 
 
  public static final Property enabled = newProperty(0, BBoolean.FALSE.getBoolean(), null);  


  public BFormat getPrefixPattern() {  return (BFormat)get(prefixPattern);  }

  public void setPrefixPattern(BFormat v) { set(prefixPattern, v, null);  }


  public static final Property prefixPattern = newProperty(0, BFormat.make(DEFAULT_PREFIX_PATTERN), null);


  public BFormat getSuffixPattern() { return (BFormat)get(suffixPattern); }

  public void setSuffixPattern(BFormat v) { set(suffixPattern, v, null); }


  public static final Property suffixPattern = newProperty(0, BFormat.make(""), null);
  
  
  public String getNote() {  return getString(note);  }

  public void setNote(String v) {  setString(note, v, null);  }
  
  
  // Display-only text; the field-width facet of 87 widens its editor.
  public static final Property note = newProperty(Flags.READONLY, BString.make(NOTE), BFacets.make(BFacets.FIELD_WIDTH, 87));

  public boolean getIsModified(){  return getBoolean(isModified);  }
 
  public void setIsModified(boolean v){ setBoolean(isModified, v, null); }
 
 
  // Set by changed() on the first user edit and cleared by setAllPropertiesToDefault; clearing it
  // re-arms the popup filter.
  public static final Property isModified = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);  
  
//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////
  
@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BRenameBacnetObjects.class);

@Override
public void changed(Property property, Context cx)
{  
  // Runs when isModified has just become false, so the teach-mode popup can show again on the next
  // user edit.
  if (property.equals(isModified) && !getIsModified())
  {
    IrmProgramException.restoreShowToUser(popupFilter, NanoError.TEACH_NOT_SUPPORTED_IMMEDIATE_MODE);
  }   

  // ignore if we are not in the station or not yet in the steady state,
  // and ignore changes to 'isModified', learned values and reverts to defaults
  if (!Sys.isStation() || !Sys.atSteadyState() ||
      property.equals(isModified) ||
      (null != cx && (cx.equals(BIrmControlManager.learnFromControllerContext) ||
      cx.equals(revertToDefaultValuesContext))))
  {
    return;
  }
    
  // Base handling runs only for edits that passed the filter above.
  super.changed(property, cx);

  // Set Modified Flag
  if (!getIsModified()) 
  {
    // This set re-enters changed() with isModified, which returns at the filter above, so it does
    // not recurse.
    setIsModified(true);
  }
  
  // The parent is cast to BIrmBacnetDevice, so any other parent type throws ClassCastException
  // here.
  BIrmBacnetDevice device = (BIrmBacnetDevice) getParent();
  
  if (null != device)
  {
    // If the device is in swapped out state, the below log for IRM program is not required
    if (!device.getIsSwappedOut())
    {
      // throw an exception first before modifying the programs
      checkAndThrowExceptionInImmediateTeachMode(device, cx);
          
      // Set the ProgramIsModified flag of the related IrmProgram
      BIrmProgram program = device.getIrmProgram();
      if (null != program) 
      {
        program.setPeriodicProgramAsDirty();
      }
    }

    // schedule an update of the sync state
    device.getIrmSyncStateMonitor().triggerRunUpdateSyncState(false, 100);    
  }
}

// Throw an exception when in immediate teach mode and the device and IRM device are in sync 
private void checkAndThrowExceptionInImmediateTeachMode(BIrmBacnetDevice device, Context cx)
{
  // The exception is thrown and caught locally, so nothing reaches the caller; it is used only to
  // ask the filter through showToUser whether the popup is still due.
  if (null == device)
    return;
  BIrmProgram program = device.getIrmProgram();
  if (null != program && 
      program.getControlManager().getTeachingMode().equals(BEditModeEnum.immediate) &&
      device.getSyncState().equals(LEX.getText("NanoSyncState.IN_SYNC")))
  { 
    try 
    { 
      throw new IrmProgramException(NanoError.TEACH_NOT_SUPPORTED_IMMEDIATE_MODE, popupFilter, IrmExceptionOption.MSG_SHOW_ONCE);
    } 
    catch (IrmProgramException e) 
    { 
      // Returns without a popup when the filter reports it was already shown, or when the edit
      // comes from the batch rename update context.
      if (!e.showToUser() || (null != cx && cx.equals(BIrmControlManager.batchUpdateRenameBacnetObjects)))
        return;
      program.messageBox(e);
    } 
  }
} 

// Each set uses revertToDefaultValuesContext, so changed() skips the modified and dirty handling.
// Resetting isModified to false still re-arms the popup filter. The note is left as it is.
public void setAllPropertiesToDefault()
{
  set(enabled, enabled.getDefaultValue(), revertToDefaultValuesContext);
  set(prefixPattern, prefixPattern.getDefaultValue(), revertToDefaultValuesContext);
  set(suffixPattern, suffixPattern.getDefaultValue(), revertToDefaultValuesContext);
  set(isModified, isModified.getDefaultValue(), revertToDefaultValuesContext);
}

}
