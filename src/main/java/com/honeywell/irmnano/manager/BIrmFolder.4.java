package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.sylk.BISylkDeviceFunctionBlock;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.PropertyHelper;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.SylkDeviceDeleteContext;
import com.tridium.sys.schema.NProperty;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.BNameMap;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "wsAnnotation",
    type = "baja:WsAnnotation",
    defaultValue = "BWsAnnotation.DEFAULT",
    flags = 5
  ),
  @NiagaraProperty(
    name = "breadcrumb",
    type = "baja:IrmBreadcrumb",
    defaultValue = "BIrmBreadcrumb.make(0)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "crc",
    type = "baja:Long",
    defaultValue = "BLong.make(0)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "crcReceived",
    type = "baja:Long",
    defaultValue = "BLong.make(0)",
    flags = 65543
  ),
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.std(\"objectFile.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "execution",
    type = "baja:Integer",
    defaultValue = "BInteger.make(0)",
    flags = 11
  ),
  @NiagaraProperty(
    name = "memoryUsage",
    type = "BString",
    defaultValue = "BString.DEFAULT",
    flags = 1,
    facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmMemoryUsageFolderFE\"")
  ),
  @NiagaraProperty(
    name = "folderDepth",
    type = "int",
    defaultValue = "0",
    flags = 7
  ),
  @NiagaraProperty(
    name = "localAppMemProvided",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "localAppMemUsed",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "localParamMemProvided",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "localParamMemUsed",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "subAppMemProvided",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "subAppMemUsed",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "subParamMemProvided",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "subParamMemUsed",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "fldClientData",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "subFolderCount",
    type = "int",
    defaultValue = "0",
    flags = 1
  ),
  @NiagaraProperty(
    name = "functionBlockCount",
    type = "int",
    defaultValue = "0",
    flags = 1
  ),
  @NiagaraProperty(
    name = "maxLeafDist",
    type = "int",
    defaultValue = "0",
    flags = 7
  ),
  @NiagaraProperty(
    name = "pendingAction",
    type = "BPendingActionEnum",
    defaultValue = "BPendingActionEnum.DEFAULT",
    flags = 7
  ),
  @NiagaraProperty(
    name = "managerOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    flags = 5
  ),
  @NiagaraProperty(
    name = "irmFolderVirtualData",
    type = "BIRMFolderVirtualData",
    defaultValue = "new BIRMFolderVirtualData()",
    flags = 69
  ),
  @NiagaraProperty(
    name = "toolVersion",
    type = "BHonVersion",
    defaultValue = "BHonVersion.NULL",
    flags = 5
  ),
  @NiagaraProperty(
    name = "deletedFrom",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    flags = 7
  )
})
@NiagaraActions({
  @NiagaraAction(
    name = "showBreadcrumb",
    flags = 4
  ),
  @NiagaraAction(
    name = "setParametersToDefault",
    flags = 20
  ),
  @NiagaraAction(
    name = "resetOverrides"
  ),
  @NiagaraAction(
    name = "annotation",
    parameterType = "baja:String",
    defaultValue = "BString.DEFAULT"
  )
})
public class BIrmFolder
  extends BFolder
  implements BINanoControl,
             BIIRMSupportedComponent,
             IIrmFolder
{  

  public static final Type TYPE = Sys.loadType(BIrmFolder.class); 
  
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();  
  
  private boolean isKnobRemoveForUnassigned = false;
  /**
   * @override
   * @see javax.baja.sys.BComponent#knobRemoved(javax.baja.sys.Knob, javax.baja.sys.Context)
   */
  @Override
  public void knobRemoved(Knob knob, Context cx) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed:{" + Thread.currentThread().getName() + "}\'" + currentDeviceName() + "\'";
    BIrmControlManager.printLinkData2(controlManager(), false, this, knob.getLink());
    BIrmControlManager manager = controlManager();
    
    if (null == manager) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning the irm control manager is null", LOG_MSG_PREFIX));
      return;
    }
                
    BLink link =  knob.getLink();
    if (link != null) {
      BComponent compRemoved = link.getTargetComponent();
      // Onboard sensors are excluded because only wired physical points carry the connected-type
      // details that must be cleared.
      if ((compRemoved instanceof BNanoFunctionBlock) && BIrmControlManager.isPhysicalPoint((BNanoFunctionBlock) compRemoved) && !((BNanoFunctionBlock) compRemoved).isOnboardSensorType()) {
        ((BNanoFunctionBlock) compRemoved).getIoComponentUpdateUtil().updateIsInTypeAndIsInCharacteristicConnectedInIOFunctionBlockDetails(link, false);
      }
    }
    
    // Only active links whose both ends are IRM-supported components are reported to the manager;
    // anything else is just logged.
    if (null!=link && link.isActive() && manager.isLinkImmEndsAreIRMSuppComp(link)) {
      manager.linkRemoved(knob.getLink());  
    } else {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Link removal not taught ", LOG_MSG_PREFIX));
    }
  }
  
  // Returns the list of all the Sylk device names
  public static List<String> getSylkDeviceNames(BIrmProgram irmProgram) {
    BSylkDevice[] sylkDevices = irmProgram.getSylkDevices();
    List<String> sylkDeviceNames = new ArrayList<String>();
    for (BSylkDevice sylkDevice: sylkDevices) {
      sylkDeviceNames.add(sylkDevice.getName());
    }
    return sylkDeviceNames;
  }

  
  /**
   * @override
   * @see javax.baja.sys.BComponent#removed(javax.baja.sys.Property, javax.baja.sys.BValue, javax.baja.sys.Context)
   */
  @Override
  public void removed(Property property, BValue oldValue, Context context) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".removed:{"+ Thread.currentThread().getName() + "}\'" + currentDeviceName() + "\'";

    final String MSG_PREFIX = MessageFormat.format("{0}.removed():", LOG_CLASS_PREFIX);
    BValue bValue = get(property);
    BIrmFolder irmFolder = this;

    BIrmControlManager manager = controlManager();
    if (null == manager) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER
          .fine(MessageFormat.format("{0} The IrmControl manager is null, Returning {1} ", LOG_MSG_PREFIX, property.getName()));
      return;
    }
    
    // Mounting under the temporary context must not be treated as a user deletion, so nothing is
    // recorded or taught to the manager.
    if(context == BIrmControlManager.tempMountContext)
    {
      LOG.finest(()->MessageFormat.format("{0} recognized tempMountContext. Noting todo with {1}",
          MSG_PREFIX, property.getName()));
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("----  {0}:{1} Returning with the tempMountContext ----------- ",LOG_MSG_PREFIX, property.getName()));
      return;
    }
    // The removed component is stamped with this folder's ord before handling so later logic can
    // tell where it came from.
    if(bValue instanceof BIIRMSupportedComponent)
      ((BIIRMSupportedComponent)bValue).setDeletedFrom(this.getSlotPathOrd());    
    if (!handleBlockRemoved(property, context, bValue, irmFolder, manager)) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("----  {0}:{1} handleBlockRemoved returned false ----------- ",LOG_MSG_PREFIX, property.getName()));
      return;
    }
    
    // A BNameMap slot holds display names, so its removal is reported as a
    // facets/annotation/display-name change rather than a block or link removal.
    if((((property.getType() == BNameMap.TYPE)))){
      manager.changed(irmFolder, property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));      
    }
    else
    {        
      // Links removed while isKnobRemoveForUnassigned is set are not taught; in the code shown the
      // flag is never set true.
      if(((NProperty)property).value instanceof BLink && !isKnobRemoveForUnassigned)
      {        
        handleLinkRemoved(property, irmFolder, manager);
      }
      else
      {        
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("----  {0}:{1} isKnobRemoveForUnassigned true ----------- ",LOG_MSG_PREFIX, property.getName()));
      }
    }
    

        
    // Only terminal folders track pin assignments; slots whose names start with "delete" are
    // skipped from the map cleanup.
    if( (NanoFolderType.getFolderType(this)==NanoFolderType.TERMINALS) && (!property.getName().startsWith("delete")) && (oldValue instanceof BIOTerminalWithPin))
    {
      // Migration rebuilds assignments itself, so the duplicate and assignment maps are left
      // untouched here.
      if (null!=context && context.equals(BIrmControlManager.ioMigrationContext)) {
        // No need to do terminal assignment map updates for ioMigrationContext 
        return;
      }
      final BIOTerminalWithPin toBeDeleted = (BIOTerminalWithPin)oldValue;
      removeFromDuplicationMapByFb(toBeDeleted);
      removeFromTerminalAssignmentMapByFb(toBeDeleted);
      terminalAssignmentHasChanged(property);
      //Immediate Mode
      if (null==context || !context.equals(BIrmControlManager.terminalViewContext)) {
          toBeDeleted.getIoComponentUpdateUtil().removeIOFunctionBlockDetailsFromIOComponents(property.getName());
      }
    }
  }

  public boolean handleBlockRemoved(Property property, Context context, BValue bValue, BIrmFolder irmFolder,
      BIrmControlManager manager) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleBlockRemoved:{"+ Thread.currentThread().getName() + "}\'" + currentDeviceName() + "\'";
    if (null == manager || null == irmFolder) {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER
          .fine(MessageFormat.format("{0}:{1} the IrmFolder or IrmControl Manager is null, Returning", LOG_MSG_PREFIX, property.getName()));
      return false;
    }
    
    // Subfolders and text blocks also trigger a display-name change, in addition to the
    // block-specific handling below.
    if (property.getType() == BIrmSubFolder.TYPE  || property.getType() == BIrmWsTextBlock.TYPE ) {
      manager.changed(irmFolder, property, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));      
    }
    if ( ((NProperty) property).value instanceof BINanoControl) {
      BINanoControl nanoCtrl = (BINanoControl) ((NProperty) property).value;
      irmFolder.handleNanoControlRemoved(nanoCtrl, context, irmFolder, manager);
     
    } else if (property.getType() == BIrmSubFolder.TYPE) {
      handleIrmSubFolderRemoved(property, context, irmFolder, manager);
      
    } else {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER
          .fine(MessageFormat.format("{0}:{1} handleBlockRemoved: Not BINanoContol or SubFolder, Returning", LOG_MSG_PREFIX,
              property.getName()));
    }

    // Sylk cleanup runs only in a station, and is skipped for blocks marked actionCut (a pending
    // move, not a delete) and during master sync or learn-from-controller, where the device list
    // is being rebuilt from another source.
    if(Sys.isStation() && bValue instanceof BISylkDeviceFunctionBlock && ((BNanoFunctionBlock)bValue).getPendingAction()!=BPendingActionEnum.actionCut 
       && context!=BIrmControlManager.masterSyncContext && context!=BIrmControlManager.learnFromControllerContext){
      // A false result stops removed() before the link and terminal handling, so a duplicate or
      // malformed Sylk block skips that processing.
      if (!irmFolder.handleSylkBlockRemoved(bValue)) {
        return false;
      }
    }
    return true;
  }

  private void handleLinkRemoved(Property property, BIrmFolder irmFolder, BIrmControlManager manager) {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleLinkRemoved:{"+ Thread.currentThread().getName() + "}\'" + irmFolder.currentDeviceName() + "\'";
    try
    {
      BLink link = (BLink)((NProperty) property).value;
      Slot targetSlotOnFolder = irmFolder.getSlot(link.getTargetSlotName());
      BComponent targetCmp = irmFolder;
      // The 0x1000 mask and 4096 are the same bit, so this tests whether that flag is set on the
      // folder slot the link targeted; a missing slot makes getFlags throw, which the catch below
      // swallows.
      if(manager.canPassForOnlineProcessing() && (irmFolder.getFlags(targetSlotOnFolder) & 0x1000)==4096)
      {
        FunctionBlockAndSlotFromLink fbSlot = ComponentHelper.getTargetFunctionBlockFromLinkedComponent(targetSlotOnFolder,targetCmp);
        BComponent targetFb = fbSlot.getFb();
        Slot targetFbSlot = fbSlot.getSlot();
        
        if(null!=targetFb && null!=targetFbSlot && targetFb instanceof com.honeywell.irmnano.fbfactory.BNanoFunctionBlock)
        {
          //notify to reset the target functionblock's property.        
          manager.changed((BINanoControl)targetFb, targetFbSlot.asProperty(), new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
          // The folder slot is reset to the target block property's default under
          // IgnoreChangeContext so this reset is not itself reported back to the manager as a new
          // change.
          irmFolder.set(targetSlotOnFolder.asProperty(), targetFbSlot.asProperty().getDefaultValue(),new IgnoreChangeContext());
        }
      }
      else
      {
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("-----{0}:{1} Link removed not processed, Returning-----", LOG_MSG_PREFIX,property.getName()));
      }
    }
    catch(Exception ex)
    {
      if(LOG.isLoggable(Level.FINEST))
      {
        LOG.log(Level.FINEST,ex.getMessage(), ex);
      }
    }
  }

  public void handleIrmSubFolderRemoved(Property property, Context context, BIrmFolder irmFolder, BIrmControlManager manager) {
    // Each block inside the removed subfolder goes through the same removal path as a direct
    // child, so counts, memory and display names stay consistent.
    BIrmSubFolder irmSubFolder = (BIrmSubFolder) ((NProperty) property).value;
    List<BNanoFunctionBlock> nanoFbs = getFunctionBlocksFromSubFolder(irmSubFolder);

    for (BNanoFunctionBlock nanoFb : nanoFbs ) {
      irmFolder.handleNanoControlRemoved(nanoFb, context, irmFolder, manager);
    }
  
    //Need to update the max distance after the leaf function block is getting deleted.
    updateIrmFolderDetailsOnSubFolderRemoved(irmSubFolder, irmFolder);
  }
  
  // Order matters: the manager is told first, then the display name entry, leaf distance, memory
  // usage and block count are updated for this folder.
  public void handleNanoControlRemoved(BINanoControl nanoControl, Context context, BIrmFolder irmFolder, BIrmControlManager manager) {
    manager.functionBlockRemoved(irmFolder, nanoControl, context);

    BNameMap displayNames = PropertyHelper.getDisplayNames(irmFolder);
    if (displayNames != null) {
      if (displayNames.get(((BComponent) nanoControl).getName()) != null) {
        BNameMap newMap = BNameMap.remove(displayNames, ((BComponent) nanoControl).getName());
        PropertyHelper.setDisplayNames(irmFolder, newMap);
      }
    }

    // Removing a nested folder can shorten the longest path to a leaf, so the distance is
    // recomputed.
    if(nanoControl instanceof BIrmFolder)  {
      irmFolder.recalcMaxLeafDistance();
    }
    irmFolder.recalcMemoryUsage(nanoControl,true);
    if (nanoControl instanceof BNanoFunctionBlock) {
      // Only function blocks are counted, so removing a folder or other control leaves the count
      // unchanged.
      irmFolder.setFunctionBlockCount(irmFolder.getFunctionBlockCount() - 1);
    }
  }
  
  public boolean handleSylkBlockRemoved( BValue bValue) {
    BUiParameter[] uiParameters = ((BComponent) bValue).getChildren(BUiParameter.class);

    // Without a UI parameter child there is no Sylk device to release, and the caller treats that
    // as a failed removal.
    if(null == uiParameters || uiParameters.length == 0 || null == uiParameters[0]) {
        return false;    
    }
    
    BSylkDevice sylkDeviceArr[] = uiParameters[0].getChildren(BSylkDevice.class);
    
    if(sylkDeviceArr!=null && sylkDeviceArr.length>0)
    {
      BIrmProgram program = ((BNanoFunctionBlock) bValue).nx().getProgram();
      String sylkDevName = sylkDeviceArr[0].getName();
      // When the name is still held by another device, the address configuration is left alone and
      // only the survivor's status is cleared.
      if(isDuplicateSylkDevice(program, sylkDevName)) {
        updateRemainingSylkDevicesStatus(program, sylkDevName);
        return false;
      }
      // do the sylk device address updation
      program.updateSylkConfigurationOnSylkDeviceAddedDeleted(uiParameters[0].getProperty(sylkDeviceArr[0].getName()), sylkDeviceArr[0], "None", new SylkDeviceDeleteContext());
      return true;
    } else {
      return false;
    }
  }
  
  private void updateRemainingSylkDevicesStatus(BIrmProgram irmProgram, String sylkDeviceName)
  {
    int count = 0;
    BSylkDevice otherSylkDevice = null;
    BSylkDevice[] sylkDevices = irmProgram.getSylkDevices();
    for(BSylkDevice bSylkDevice : sylkDevices)
    {
      if (!bSylkDevice.getName().equals(sylkDeviceName))
      {
        continue;
      }
      otherSylkDevice = bSylkDevice;
      count++;
    }
    
    // Status is reset only when exactly one device keeps the name; with zero matches otherwise
    // would be null, and with two or more the duplicate fault stands.
    if (count == 1)
    {
      otherSylkDevice.setStatusAndFaultCause(BStatus.ok,"");
    }
  }
    
  @Override
  public void setPendingMove(boolean pendingMove)
  {
  	super.setPendingMove(pendingMove);
  	// A cut is recorded as actionCut so that removal during the move is not handled as a Sylk
  	// device delete.
  	if(pendingMove) 
    {
  	  this.setPendingAction(BPendingActionEnum.actionCut); 
    }
  }
  
  @Override
  public void checkRename(Property property, String newName, Context context)
  {
    // Outside a station, as in the device manager tool, rename limits are not enforced.
    if(!Sys.isStation())//For device manager tool allow all types of renames
    {  
      return;
    }
    if(Flags.isComposite(this,property)){
      // Composite slots and subfolders are limited to 32 characters, with the limit passed as the
      // message argument.
      if(newName.length() > 32){
        throw new IrmProgramException(NanoError.SLOT_NAME_LENGTH_EXCEEDED_LIMIT,null,new Object[]{32});        
      } 
    }
    BValue bValue = get(property);
    if(bValue instanceof BIrmSubFolder){
      if(newName.length() > 32){
        throw new IrmProgramException(NanoError.FOLDER_NAME_LENGTH_EXCEEDED_LIMIT,null,new Object[]{32});
      }
    }
    handleSylkBlockCheckRename(newName,bValue);
    BIrmControlManager manager = controlManager();
    if (null==manager) {
      return;
    }
    // The manager check runs last, after name rules, so name errors are reported even with no
    // manager present.
    ComponentHelper.checkOperationsForModelChange(context,manager);
  }

  public void handleSylkBlockCheckRename(String newName, BValue bValue) {
    if ( bValue instanceof BISylkDeviceFunctionBlock) {
        BIrmProgram irmProgram = ((BNanoFunctionBlock) bValue).nx().getProgram();
        List<String> sylkDeviceNames = getSylkDeviceNames(irmProgram);
        //Name being changed equals one of the current name of SylkDevice
        if (sylkDeviceNames.contains(newName)) {
          String faultCause = LexiconUtil.getLexicon().getText("sylk.device.name.duplicate.message");
          throw new IllegalNameException(TYPE.getModule().getModuleName(), faultCause, null, null);
        } 
    }
  }

  // Only the first UI parameter and its first Sylk device are marked; a block without them is left
  // unchanged.
  private void markSylkDeviceDuplicateAndFault(BISylkDeviceFunctionBlock sylkDeviceFB, String faultCauseCode) {
    String faultCause = LexiconUtil.getLexicon().getText(faultCauseCode);
    if (sylkDeviceFB instanceof BComponent) {
    	BUiParameter[] uiParameters = ((BComponent)sylkDeviceFB).getChildren(BUiParameter.class);
	    
      if (null == uiParameters
        || uiParameters.length <= 0
        || null == uiParameters[0]) {
      return;
      }
      
      BSylkDevice[] sylkDevices = uiParameters[0].getChildren(BSylkDevice.class);
  
      if (null == sylkDevices
          || sylkDevices.length <= 0
          || null == sylkDevices[0]) {
        return;
      }
    
  	  sylkDevices[0].updateStatusAndFaultCause(BStatus.fault, faultCause);
  	  
    }
  }
}
