package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.exception.IrmExceptionOption;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BDefaultNotificationClasses;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.sylk.BISylkDeviceFunctionBlock;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.HwCompatibilityValidator;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.LinkHelper;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.SylkDeviceAddedContext;
import com.tridium.sys.schema.NProperty;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "wsAnnotation", 
    type = "baja:WsAnnotation", 
    defaultValue = "BWsAnnotation.DEFAULT", 
    flags = 5),

  @NiagaraProperty(name = "breadcrumb", 
    type = "baja:IrmBreadcrumb", 
    defaultValue = "BIrmBreadcrumb.make(0)", 
    flags = 5),
  @NiagaraProperty(name = "crc", 
    type = "baja:Long", 
    defaultValue = "BLong.make(0)", 
    flags = 5),
  @NiagaraProperty(name = "crcReceived", 
    type = "baja:Long", 
    defaultValue = "BLong.make(0)", 
    flags = 65543),
  @NiagaraProperty(name = "icon",
      type = "baja:Icon", 
      defaultValue = "BIcon.std(\"objectFile.png\")", 
      flags = 7),
  @NiagaraProperty(name = "execution", 
      type = "baja:Integer", 
      defaultValue = "BInteger.make(0)", 
      flags = 11),
  @NiagaraProperty(name = "memoryUsage", 
      type = "BString", 
      defaultValue = "BString.DEFAULT", 
      flags = 1,
      facets = {@Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmMemoryUsageFolderFE\"")}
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
  @NiagaraProperty(name = "deletedFrom",
          type = "BOrd",
          defaultValue = "BOrd.NULL",
          flags = 7),
})
@NiagaraActions({
  @NiagaraAction(name="showBreadcrumb",
    flags = 4),
  @NiagaraAction(name="setParametersToDefault", 
    flags = 20),
  @NiagaraAction(name="resetOverrides"),
  @NiagaraAction(
          name = "annotation",
          parameterType = "baja:String",
          defaultValue = "BString.DEFAULT")
})



public class BIrmFolder
  extends BFolder 
  implements BINanoControl, BIIRMSupportedComponent, IIrmFolder
{
/*+ ------------ BEGIN IRM Code Block ------------  +*/  
  /** cached logger */
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  private Map popupFilter = IrmProgramException.createFilter();
  private int noOfObjectsFound = 0;
  private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();

  @Override  
  public void handleControlPointAdded(IIrmFolder folder, 
        BControlPoint bacnetControlPoint, 
        Property property,
        String logPrefix, 
        String logClassPrefix,
        BIrmControlManager manager) {
        

      String compName = bacnetControlPoint.getName();
      BWsAnnotation current = (BWsAnnotation)bacnetControlPoint.get("wsAnnotation");
      BAbstractProxyExt bpe = bacnetControlPoint.getProxyExt();
      // The object identifier is copied before the proxy extension is replaced below, because the
      // value is read from the old extension.
      BValue bv = bpe.get("objectId").newCopy(true);
      try
      {       
          // The added point's proxy extension is swapped for a null one; a failure here is only
          // logged so that the reference creation and the removal in the finally block still run.
          BControlPoint cp = (BControlPoint)(BControlPoint)((NProperty)property).value;
          cp.setProxyExt(new BNullProxyExt());
          LOG.log(Level.FINEST,"{0} proxy ext removed", new Object[]{logPrefix});
      }
      catch (Exception exc)
      {
        LOG.log(Level.FINEST,"{0} cannot remove proxy ext, exc: {1}", 
                                new Object[]{logPrefix, exc});  
      }
      try
      {     
        int xPos = 0, yPos = 0;
        // Reset before the lookup so a count left over from an earlier call cannot pass the
        // uniqueness check.
        this.noOfObjectsFound = -1;
        BBacnetObjectIdentifier bo = BBacnetObjectIdentifier.DEFAULT;
        if (bv instanceof BBacnetObjectIdentifier)
        {
          bo = (BBacnetObjectIdentifier)bv;
        }       
        BBacnetObjectIdentifier devId = findInBacnetNetwork(folder,
                                          logClassPrefix,
                                          compName,
                                          BBacnetObjectIdentifier.DEFAULT);
        // findInBacnetNetwork is expected to leave noOfObjectsFound at the number of matches; the
        // reset to -1 just before means a lookup that never sets it also fails this check and is
        // reported as not unique.
        if (this.noOfObjectsFound != 1)
        {     
          if (this.noOfObjectsFound == 0)
            throw new IrmProgramException(NanoError.BACNET_OBJ_REF_NOT_FOUND, 
                              popupFilter, IrmExceptionOption.MSG_SHOW, new Object[]{compName});
          else 
            throw new IrmProgramException(NanoError.BACNET_OBJ_REF_NOT_UNIQUE, 
                              popupFilter, IrmExceptionOption.MSG_SHOW, 
                              new Object[]{Integer.valueOf(this.noOfObjectsFound), compName});
        }
        // The annotation position of the dropped point is reused so the new reference appears
        // where the point was placed; without an annotation it goes to 0,0.
        if (current != null)
        {
          xPos = current.p;
          yPos = current.q;
        }
        if (LOG.isLoggable(Level.FINEST))
        {
          LOG.log(Level.FINEST, 
                  MessageFormat.format("{0} Reference for name[{1}], BOID=0x{2}, devId=0x{3}, x={4}, y={5}", 
                  logPrefix, compName, Integer.toHexString(bo.getId()), 
                  devId == null ? "null" : Integer.toHexString(devId.getId()), 
                  xPos, yPos));
        }
        // A reference is only built when the device lookup returned an identifier other than the
        // default device one; a null result skips creation without an error.
        if ((devId != null) && devId != BBacnetObjectIdentifier.DEFAULT_DEVICE)
        {      
          // The top 10 bits of a BACnet object identifier hold the object type and the low 22 bits
          // the instance, so shifting right by 22 leaves the type; for example 0x00400005 gives
          // type 1 with instance 5.
          int bacnetObjType = bo.getId() >> 22;
          switch (bacnetObjType)
          {
            case 0: // Analog Input
            case 3: // Binary Input
            case 13: // Multistate Input
            {
              ComponentHelper.createRefIn(folder, compName, devId, bo, xPos, yPos);
              break;
            }
            case 1: // Analog Output
            case 4: // Binary Output
            case 14:  // Multistate output
            {
                  ComponentHelper.createRef(folder, compName, devId, bo, xPos, yPos, 
                                            manager.useRefInForBacnetOutput());
              break;
            }
            case 2: // Analog Value
            case 5: // Binary Value
            case 19:  // Multi State Value
            {
                  ComponentHelper.createRef(folder, compName, devId, bo, xPos, yPos, 
                                            manager.useRefInForBacnetValue());
              break;
            }
            default:
            {
              if (LOG.isLoggable(Level.WARNING))
                LOG.log(Level.WARNING, MessageFormat.format("{0} name [{1}], not supported BACnet object type={2}", 
                                                            logPrefix, compName, bacnetObjType));
            }
          } // end switch block
        } // end if block
      } 
      catch (IrmProgramException ex)
      {
        (nx()).getProgram().messageBox(ex);
        // The error is shown to the user and then rethrown, so callers still see the failure; the
        // finally block runs either way.
        throw ex;
      }
      finally
      {
        // The temporary control point is removed on a separate thread rather than inside this
        // callback, on success and on failure alike.
        new Thread(() -> this.removeControlPoint(property)).start();
        manager.doRefreshView();
      }
  }
  /**
   * Method to handle folder added just flag and pending action
   * @param context current context
   * @param LOG_MSG_PREFIX
   * @param manager
   * @param folderToAdd
   */
  private void handleJustAddedFlagForFolder(Context context, 
                                            String LOG_MSG_PREFIX,
                                            BIrmControlManager manager, 
                                            IIrmFolder folderToAdd)
  {
    // The pending action is captured before any change so the log can show it before and after.
    BPendingActionEnum pa = folderToAdd.getPendingAction(); 
    BOrd sourceBOrd = manager.getHandleOrd();
    BOrd targetBOrd = manager.getHandleOrd();  

    String msg = "new"; boolean ds = folderToAdd.isDescendantsStartedProcessed();
    // A folder with no manager ord has never belonged to a manager, so it is treated as new.
    if (folderToAdd.getManagerOrd() == BOrd.NULL)
    {         
      folderToAdd.setPendingAction(BPendingActionEnum.actionNew);
      folderToAdd.setJustAdded(true);
    }
    else if (folderToAdd.getPendingAction() == BPendingActionEnum.actionCut)
    {
      msg = "cut";
      sourceBOrd = folderToAdd.getManagerOrd();
      // A cut folder counts as just added only when it moves to a different manager; ords are
      // compared by their string form.
      if (!(sourceBOrd.toString().equals(targetBOrd.toString())))         
        folderToAdd.setJustAdded(true);
    }
    else 
    {
      msg = "copy";
      folderToAdd.setPendingAction(BPendingActionEnum.actionCopy);
      // For a copy, a folder whose descendants have started processing only has that flag cleared
      // and is not marked just added; otherwise it is marked just added unless there is no context
      // or the copy is still in progress.
      if (folderToAdd.isDescendantsStartedProcessed())
        folderToAdd.setDescStartedProcessed(false);
      else if (context != null && context != Context.copying)
        folderToAdd.setJustAdded(true);
    }
    if (LOG.isLoggable(Level.FINEST))
      LOG.log(Level.FINEST,
        MessageFormat.format(
          "{0} folder={1} {2} jA={3} pA={4}/{5} SOrd={6} TOrd={7} DS={8}",
          LOG_MSG_PREFIX, ((BComponent)folderToAdd).getName(), msg, 
          folderToAdd.isJustAdded(), pa, folderToAdd.getPendingAction(),
          sourceBOrd, targetBOrd, ds));
  }
  /**
   * Method to handle BDefaultNotificationClasses added in Folder
   * @param property
   * @param folder
   * @param manager
   * @param irmFolder
   */
  @Override
  public void handleDefaultNotificationClassesAdded(Property property,
                                                    BComponent folder,
                                                    BIrmControlManager manager,
                                                    BIrmFolder irmFolder)
  {
    BIrmControlManager bIrmControlManager = manager;
    NanoJobManager jobManager = bIrmControlManager.getNanoJobManager();
    // Without a job manager the notification classes are neither expanded nor removed.
    if (null == jobManager)
    {
      LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", 
                                                         new Object[]{LOG_CLASS_PREFIX,
                                                                      "handleDefaultNotificationClassesAdded()"}));
      return;
    }
    NanoJobContext jobContext = jobManager.create(NanoJobContext.Operation.BULKCREATE, 
                                                  true,
                                                  null, 
                                                  irmFolder.currentDeviceName());
    ComponentHelper.expandNoficationClassPackage(folder,
                                                 (BDefaultNotificationClasses)((NProperty)property).value);
    jobContext.success(null);
    new Thread(() ->
    {
      // The package component is removed on its own thread after expansion, so only the expanded
      // classes remain in the folder.
      folder.remove(property);
    }).start();
  }
  /**
   * 
   * @param property
   * @param context
   * @param irmFolder
   * @param manager
   * @return false if an added Sylk device block could not be set up
   */
  @Override
  public boolean handleBlockAdded(Property property,
                                  Context context,
                                  BIrmFolder irmFolder,
                                  BIrmControlManager manager)
  {
    BValue bValue = ((NProperty)property).value;
    // Sub folders and text blocks are reported as changed first so facets, annotation and display
    // names refresh; a sub folder then also goes through the sub folder handling below.
    if (bValue instanceof BIrmSubFolder
    ||  bValue instanceof BIrmWsTextBlock)
      manager.changed(irmFolder, ((BComplex)bValue).getPropertyInParent(), 
                        new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
    if (bValue instanceof BINanoControl)
    {
      irmFolder.handleNanoControlAdded((BINanoControl)bValue, context, irmFolder, manager);
    }
    //
    // A sub folder was added
    //
    else if (bValue instanceof BIrmSubFolder)
      irmFolder.handleIrmSubFolderAdded(property, context, irmFolder, manager);
    
    //
    // Sylk device block added, unless it is being cut or comes from a
    // master sync or from learning from the controller
    //
    if (bValue instanceof BISylkDeviceFunctionBlock
    && ((BNanoFunctionBlock)bValue).getPendingAction() != BPendingActionEnum.actionCut
    && context != BIrmControlManager.masterSyncContext
    && context != BIrmControlManager.learnFromControllerContext)
    {
      // Returns false when the Sylk block was found to be a duplicate or could not be set up.
      if (!irmFolder.handleSylkBlockAdded(context, bValue))
        return false;
    }
	  return true;
  }

  /**
   * Method to handle IrmSubFolderAdded
   * @param property
   * @param context
   * @param irmFolder
   * @param manager
   */
  @Override
  public void handleIrmSubFolderAdded(Property property,
                                      Context context,
                                      BIrmFolder irmFolder,
                                      BIrmControlManager manager)
  {
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleIrmSubFolderAdded:{" + Thread.currentThread().getName() + "}'" + irmFolder.currentDeviceName() + "'";
    BIrmSubFolder irmSubFolder = (BIrmSubFolder)((NProperty)property).value;
    handleJustAddedFlagForFolder(context, LOG_MSG_PREFIX, manager, irmSubFolder);
    List<BNanoFunctionBlock> nanoFbs = getFunctionBlocksFromSubFolder(irmSubFolder);
    for (BNanoFunctionBlock nanoFb : nanoFbs)
      handleNanoControlAdded(nanoFb, context, irmFolder, manager);
    updateIrmFolderDetailsOnSubFolderAdded(irmSubFolder, irmFolder);
  }
  /**
   * 
   * @param nanoControl
   * @param context current context
   * @param irmFolder
   * @param manager 
   */
  @Override
  public void handleNanoControlAdded(BINanoControl nanoControl,
                                     Context context,
                                     BIrmFolder irmFolder,
                                     BIrmControlManager manager)
  {
    // Adding an I/O terminal type invalidates the hardware compatibility state held by the
    // manager.
    if (HwCompatibilityValidator.getIOTerminalTypes().contains(nanoControl.getType().toString()))
    {
      manager.resetHwCompatibility();
    }
    manager.functionBlockAdded(irmFolder, nanoControl, context);
    // Only a nested folder can change the depth to the farthest leaf.
    if (nanoControl instanceof BIrmFolder)
      irmFolder.recalcMaxLeafDistance();
    irmFolder.recalcMemoryUsage(null, true);
    irmFolder.checkLimitForFolder();
    if (nanoControl instanceof BNanoFunctionBlock) 
    {
      BNanoFunctionBlock fb = (BNanoFunctionBlock)nanoControl;
      // Function blocks with an unassigned terminal are left out of the function block count.
      if (fb.isTerminalUnassigned())
        return;
      irmFolder.setFunctionBlockCount(irmFolder.getFunctionBlockCount() + 1);
    }
  }
  /**
   * 
   * @param context
   * @param bValue
   */
  @Override
  public boolean handleSylkBlockAdded(Context context, BValue bValue)
  {
    BIrmProgram program = ((BNanoFunctionBlock)bValue).nx().getProgram();
    boolean isDuplicateSylkDeviceName = false;
    String name = ((BComponent)bValue).getName();
    List<String> sylkDeviceNames = getSylkDeviceNames(program);
    int count = 0;
    for (String sylkDeviceName : sylkDeviceNames)
    {
      if (sylkDeviceName.equals(name))
        count++;
      // The block's own name is in the list once, so a second match means another device already
      // uses it.
      if (count > 1)
      {
        isDuplicateSylkDeviceName = true;
        break;
      }

    }
    if (isDuplicateSylkDeviceName)
    {
    	markSylkDeviceDuplicateAndFault((BISylkDeviceFunctionBlock) bValue, "sylk.device.name.duplicate.message");
    	// return as well, as we would have set the device as fault
    	return false;
    }
    BComponent sylkDeviceFB = (BComponent) bValue;
    BUiParameter[] uiParameters = 
      sylkDeviceFB.getChildren(BUiParameter.class);
      // Only the first UI parameter and its first Sylk device are used; a block with no UI
      // parameter fails here with an index error.
      BSylkDevice[] sylkDevices = 
        uiParameters[0].getChildren(BSylkDevice.class);
      if (null != sylkDevices && sylkDevices.length > 0)
      {
        BSylkDevice sylkDevice = sylkDevices[0];
        if (null == sylkDevice)
          return false;
        String sylkDeviceName = sylkDevice.getName();
        String sylkDeviceFBName = sylkDeviceFB.getName();
        // The device keeps the block's name so the two stay matched; names differing only in case
        // are left alone.
        if (! sylkDeviceFBName.equalsIgnoreCase(sylkDeviceName))
        {
          uiParameters[0].rename(uiParameters[0].getProperty(sylkDeviceName),
                                sylkDeviceFBName, 
                                new SylkDeviceRenameContext());
        }
        // An address ordinal of -1 is kept as is; otherwise a unique address
        // is assigned, unless the block is being copied
        if (sylkDevice.getAddress().getOrdinal() != -1 && !Context.copying.equals(context))
          BSylkDevice.assignUniqueAddresstoSylkDevice(program,
                                              sylkDevice);

        // The program's Sylk configuration is refreshed only after the name and address are
        // settled.
        program.updateSylkConfigurationOnSylkDeviceAddedDeleted(
                    uiParameters[0].getProperty(sylkDevice.getName()),
                    sylkDevice, null, new SylkDeviceAddedContext());
      	return true;
        }
     // False here means the block had no Sylk device to set up.
     return false;
  }

    /**
     * @param context
     */
  @Override
  public void handleNanoControlAddedWithContext(Context context)
  {
	  int sourceOfItem =  BIrmProgram.getSourceOfItem();
	  // bit 2 is set while decoding and cleared otherwise
	  if (context == Context.decoding)
	  {
		  // For example a current value of 5 becomes 7 while decoding, and 7 becomes 5 otherwise;
		  // other bits are kept.
		  sourceOfItem |= 2;
	  }
	  else
	  {
		  sourceOfItem &= ~2;		  
	  }
	  BIrmProgram.setSourceOfItem(sourceOfItem);
	  
  }
  /**
   * @param knob
   * @param context
   */
  @Override
  public void knobAdded(Knob knob, Context context)
  {
    String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed:{" + 
                          Thread.currentThread().getName() + "}'" + 
                          currentDeviceName() + "'";
    // The link is printed before the null manager check, so this call runs even when there is no
    // manager.
    BIrmControlManager.printLinkData2(controlManager(), true, this, knob.getLink());
    BIrmControlManager manager = controlManager(); 
    if (null == manager)
    {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Returning irm control manager is null",
              LOG_MSG_PREFIX));
      return;
    }
    
    BLink link = knob.getLink();
    // Only active links that the manager treats as internal are taught; all others are logged and
    // not sent to the manager.
    if (null != link && link.isActive() && manager.isInternalLink(link, true))
      manager.linkAdded(knob.getLink(), context);
    else
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} Link not taught",LOG_MSG_PREFIX));
    //
    // If a link already exists on the same slot, exit immediate mode
    //
    LinkHelper.checkIfLinkAlreadyExistsOnSameSlotAndExitImmediateMode(knob, manager);
    Slot targetSlot = knob.getTargetSlot();
    Slot sourceSlot = knob.getSourceSlot();
    if (null != link)
    {
      // Physical I/O targets other than onboard sensors record that an input is now connected.
      BComponent targetComponent = link.getTargetComponent();
      // Update the isIn type / characteristic connected details on physical I/O blocks
      if (targetComponent instanceof BNanoFunctionBlock
          && BIrmControlManager.isPhysicalPoint((BNanoFunctionBlock) targetComponent)
          && !((BNanoFunctionBlock) targetComponent).isOnboardSensorType())
        ((BNanoFunctionBlock) targetComponent).getIoComponentUpdateUtil().updateIsInTypeAndIsInCharacteristicConnectedInIOFunctionBlockDetails(link, true);
    }

    /*
     * Links from an unassigned terminal function block are not taught;
     * the affected slots are marked changed so that the UI is updated.
     */
    if (null != targetSlot && null != sourceSlot
            && !BNanoFunctionBlock.checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(link, context, true))
    {
      BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(
              "{0} Link from unassigned terminal",
              LOG_MSG_PREFIX));
      //change events here so that the UI be updated
      manager.changed(this, sourceSlot.asProperty(),
              new NanoModifiedContext(
                      NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      // For a link into a composite, the inner target block and slot are also marked changed so
      // their display updates.
      FunctionBlockAndSlotFromLink fbAndLink =
              ComponentHelper.getTargetFBAndSlotFromLinkForComposite(knob.getLink());
      if (null != fbAndLink
              && fbAndLink.getFb() != null
              && fbAndLink.getSlot() != null)
        manager.changed((BINanoControl) fbAndLink.getFb(), fbAndLink.getSlot().asProperty(),
                new NanoModifiedContext(
                        NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      else
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(
                "{0} Composited link not taught ",
                LOG_MSG_PREFIX));
			return;
    }
  }
/*+ ------------ END IRM Code Block ------------  +*/
}
