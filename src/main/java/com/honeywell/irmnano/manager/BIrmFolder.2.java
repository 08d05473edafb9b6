package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.exception.IrmExceptionOption;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BDefaultNotificationClasses;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOnboardIo;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.sys.schema.NProperty;
import java.text.MessageFormat;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.BNameMap;
import javax.baja.util.BTypeSpec;

/**
 * BIrmFolder is the base class for all IRM folders.
 */
@NiagaraType
@NiagaraProperties(
  { @NiagaraProperty(
 name = "wsAnnotation",
 type = "baja:WsAnnotation",
 defaultValue = "BWsAnnotation.DEFAULT",
 flags = 5 ),

 @NiagaraProperty(
 name = "breadcrumb",
 type = "baja:IrmBreadcrumb",
 defaultValue = "BIrmBreadcrumb.make(0)",
 flags = 5 ),

 @NiagaraProperty(
 name = "crc",
 type = "baja:Long",
 defaultValue = "BLong.make(0)",
 flags = 5 ),

 @NiagaraProperty(
 name = "crcReceived",
 type = "baja:Long",
 defaultValue = "BLong.make(0)",
 flags = 65543 ),

 @NiagaraProperty(
 name = "icon",
 type = "baja:Icon",
 defaultValue = "BIcon.std(\"objectFile.png\")",
 flags = 7 ),

 @NiagaraProperty(
 name = "execution",
 type = "baja:Integer",
 defaultValue = "BInteger.make(0)",
 flags = 11 ),

 @NiagaraProperty(
 name = "memoryUsage",
 type = "BString",
 defaultValue = "BString.DEFAULT",
 flags = 1,
 facets = { @Facet( name = "BFacets.FIELD_EDITOR",
   value = "\"honIrmConfig:IrmMemoryUsageFolderFE\"" ) }),
  @NiagaraProperty(
 name = "folderDepth",
 type = "int",
 defaultValue = "0",
 flags = 7 ),

 @NiagaraProperty(
 name = "localAppMemProvided",
 type = "long",
 defaultValue = "0",
 flags = 5 ),

 @NiagaraProperty(
 name = "localAppMemUsed",
 type = "long",
 defaultValue = "0",
 flags = 5 ),

 @NiagaraProperty(
 name = "localParamMemProvided",
 type = "long",
 defaultValue = "0",
 flags = 5 ),

 @NiagaraProperty(
 name = "localParamMemUsed",
 type = "long",
 defaultValue = "0",
 flags = 5 ),

 @NiagaraProperty(
 name = "subAppMemProvided",
 type = "long",
 defaultValue = "0",
 flags = 5 ),

 @NiagaraProperty(
 name = "subAppMemUsed",
 type = "long",
 defaultValue = "0",
 flags = 5 ),

 @NiagaraProperty(
 name = "subParamMemProvided",
 type = "long",
 defaultValue = "0",
 flags = 5 ),

 @NiagaraProperty(
 name = "subParamMemUsed",
 type = "long",
 defaultValue = "0",
 flags = 5 ),

 @NiagaraProperty(
 name = "fldClientData",
 type = "long",
 defaultValue = "0",
 flags = 5 ),

 @NiagaraProperty(
 name = "subFolderCount",
 type = "int",
 defaultValue = "0",
 flags = 1 ),

 @NiagaraProperty(
 name = "functionBlockCount",
 type = "int",
 defaultValue = "0",
 flags = 1 ),

 @NiagaraProperty(
 name = "maxLeafDist",
 type = "int",
 defaultValue = "0",
 flags = 7 ),

 @NiagaraProperty(
 name = "pendingAction",
 type = "BPendingActionEnum",
 defaultValue = "BPendingActionEnum.DEFAULT",
 flags = 7 ),

 @NiagaraProperty(
 name = "managerOrd",
 type = "BOrd",
            defaultValue = "BOrd.NULL"
            ,flags = 5)
            ,
@NiagaraProperty(
    name="irmFolderVirtualData",
    type="BIRMFolderVirtualData",
    defaultValue="new BIRMFolderVirtualData()",
    flags=69)
    ,@NiagaraProperty(
      name = "toolVersion",
      type = "BHonVersion",
      defaultValue = "BHonVersion.NULL",
      flags = 5 ),
   
    @NiagaraProperty(
        name = "deletedFrom",
        type = "BOrd",
        defaultValue = "BOrd.NULL",
        flags = 7)
}
          )
          
@NiagaraActions({
      @NiagaraAction(
              name = "showBreadcrumb",
              flags = 4)
      ,@NiagaraAction(
              name = "setParametersToDefault",
              flags = 20)
      ,@NiagaraAction(
              name = "resetOverrides"
                  )
      ,
      @NiagaraAction(
              name = "annotation",
            	  parameterType = "baja:String",
              defaultValue = "BString.DEFAULT")
})
public class BIrmFolder
    extends BFolder
    implements BINanoControl, BIIRMSupportedComponent, IIrmFolder
{
  public static final Type TYPE = Sys.loadType(BIrmFolder.class);

  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  
  private Map popupFilter = IrmProgramException.createFilter();
  
  private boolean justAdded = false;
  private BControlPoint bacnetControlPoint =null;  

  private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
  @Override
  public boolean isChildLegal(
          BComponent child)
  {
        final String LOG_MSG_PREFIX =LOG_CLASS_PREFIX
                + "isChildLegal: {" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";
        
        // Outside a station, for example offline, no child rules are enforced.
        if (!Sys.isStation()) return true;
        if (isRunning())
        {
          // Allow printout functions in all folders
          if ((ComponentHelper.isPrintoutAvailable()) &&
              (child.getType().is(BTypeSpec.make("clPrintout:PrintMe").getTypeInfo()) ||
               child.getType().is(BTypeSpec.make("clPrintout:StatementExt").getTypeInfo()))) 
            return true;
          
          if (NanoFolderType.getFolderType(this) == NanoFolderType.ALARMS)
          {
            if (!child.getType().is(BTypeSpec.make("honIrmControl:BacnetNotificationClass").getTypeInfo()) && 
                    !(child instanceof BDefaultNotificationClasses))
            {
              throw new IrmProgramException(NanoError.CANT_COPY_FB_TO_ALARMS_FOLDER);
            }  
            
            // At most five notification classes may sit in the alarms folder; when the default set
            // itself is being added, one more slot is granted. Note the check counts the children
            // present before the new child is added.
            int maxNotificationClassItems = 5;
            if (child instanceof BDefaultNotificationClasses) maxNotificationClassItems++;
            if (getChildren(BINanoControl.class).length > maxNotificationClassItems)
            {
              throw new  IrmProgramException(NanoError.TOO_MANY_NOTIFICATION_CLASSES);
            }
          }
          
          if (NanoFolderType.getFolderType(this) == NanoFolderType.TERMINALS)
          {
            if (child instanceof BOnboardIo)
            {
              BINanoControl[] children = getChildren(BINanoControl.class);
              // Onboard IO may only be added to an empty terminals folder, because its package
              // expands into the folder's contents.
              if (children.length > 0 && Sys.isStation())
              {
                if (LOG.isLoggable(Level.FINEST))
                {
                  LOG.finest(MessageFormat.format("{0} OnBoardIO is not empty! {1}", LOG_MSG_PREFIX, children.length));
                  BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} OnBoardIO is not empty! {1}", LOG_MSG_PREFIX, children.length));
                }
                throw new IrmProgramException(NanoError.HW_ALREADY_CONFIGURED);
              }
              // DO NOT change the BNanoFunction blocks action copy property in any case
            }
            else if (child instanceof BNanoFunctionBlock)
            {
              if(BPendingActionEnum.actionCopy.equals(((BNanoFunctionBlock)child).getPendingAction()))
              {
              }
            }
          }

          // ControlPoint components may be BacnetExported only
          bacnetControlPoint = null;
          if (child instanceof BControlPoint)
          {
            bacnetControlPoint = validateBACnetExportPoints(this, (BControlPoint)child, LOG_MSG_PREFIX, LOG_CLASS_PREFIX);
            // An exported BACnet point is accepted immediately, bypassing the type, depth and
            // folder count checks below.
            if ( bacnetControlPoint != null ) return true;
          }
          // normally this folder may only contain NanoControls and subfolders
          // OR it may contain a document
          if (!(child instanceof BINanoControl)          && !(child instanceof BOnboardIo)          && !(child instanceof BDefaultNotificationClasses)   && !(child instanceof BIrmSubFolder)   && !child.getType().is(BTypeSpec.make("template:TemplateConfig").getTypeInfo())   && !(child instanceof BIrmWsTextBlock))
          {
            
            throw new IrmProgramException(NanoError.WRONG_CHILD_FOR_FOLDER);
          }

          if ((child instanceof BIrmFolder))
          {
            // Depth of the folder tree below this folder after adding the child folder
            BIrmFolder childFolder = (BIrmFolder) child;
            // The child brings its own subtree, so the new depth is this folder's depth, plus one
            // for the child, plus the child's deepest leaf distance; e.g. depth 3 with a child
            // whose maxLeafDist is 1 gives 5, which is still allowed, while 2 would give 6 and be
            // rejected.
            int newFolderDepth = getFolderDepth() + 1 + childFolder.getMaxLeafDist();
            // -------------------------------------
            // Check whether the copy operation would create too many subfolders
            // The folder depth is restricted to 5
            if (newFolderDepth > 5)
            {
              Object[] oar = new Object[1];
              oar[0] = Integer.toString(5);
              throw new IrmProgramException(NanoError.WRONG_CHILD_TOO_DEEP, popupFilter, IrmExceptionOption.MSG_SHOW, oar);
            }

            BIrmProgram irmProgram = nx().getProgram();
            if (irmProgram != null)
            {
              // When a cut action has been started the folderCount must not be increased because the action is not yet finished
              if (!(BPendingActionEnum.actionCut.equals(childFolder.getPendingAction())))
              {
                // The folder limit is only enforced after station start, so folders loaded during
                // startup are never rejected.
                if (Sys.isStationStarted())
                {
                  int numberOfFolders;
                  // The basic folder types are subtracted so that only user folders count against
                  // the limit; e.g. 10 existing folders, plus the child, plus 2 folders inside it,
                  // minus 4 basic types gives 9.
                  numberOfFolders = irmProgram.getChildFolderCount() + 1 + childFolder.getChildFolderCount() - NanoFolderType.getBasicFolderTypes().size();
                  BIrmControlManager manager = nx().getProgram().getControlManager();
                  // Without a manager the folder limit is not checked
                  if (manager != null)
                  {
                    // The limit comes from the program's memory resource data, so it varies per
                    // device.
                    int maxFolderLimit = getProgram().getMemoryResourceData().getMaxIrmFolder();
                    if (numberOfFolders > maxFolderLimit)
                    {
                      // Exception for too many folders
                      throw new IrmProgramException(NanoError.TOO_MANY_FOLDERS, popupFilter, IrmExceptionOption.MSG_SHOW, new Object[]
                              {Integer.valueOf(maxFolderLimit), Integer.valueOf(numberOfFolders)});
                    }
                  }
                } // isStationStarted
              } // actionCut
            }   // irmProgram != null
          }     // child instanceof BIrmFolder
        }
    return true;
  } // isChildLegal()

  /**
   * ControlPoint components may be BacnetExported only
   * 
   * @return the control point if it is an exported BACnet point, otherwise null
   */
  public BControlPoint validateBACnetExportPoints(
          IIrmFolder folder,
          BControlPoint child,
          String logPrefix, 
          String logClassPrefix)
  {
      BAbstractProxyExt pExt = child.getProxyExt();
      Slot[] slAr = pExt.getSlotsArray();
      int bacnetExt = 0;
      // A proxy extension with 18 or more slots counts as one of the four required markers;
      // together with objectId, propertyId and propertyArrayIndex the total must be exactly 4 for
      // the point to qualify as an exported BACnet point.
      if (slAr.length-18 >= 0) bacnetExt++;
      
      BBacnetObjectIdentifier bn = BBacnetObjectIdentifier.make(0);
      for (Slot slot : slAr)
      {
        String s1 = slot.getName();
        BValue bv;
        try
        {
          bv = pExt.get(s1);
        }
        catch (Exception e)
        {
          if (LOG.isLoggable(Level.FINEST))
          {
            LOG.log(Level.FINEST, MessageFormat.format("{0} Exception: {1}",  logPrefix, e));
          }
          // A slot whose value cannot be read is skipped rather than failing the whole validation.
          continue;
        }
        if (bv instanceof BBacnetObjectIdentifier)
        {
          // The last slot holding an object identifier wins; if none is found, the identifier
          // stays at instance 0 for the network lookup.
          bn = (BBacnetObjectIdentifier) bv;
        }
        if (s1.contentEquals("objectId"))
          bacnetExt++;
        if (s1.contentEquals("propertyId"))
          bacnetExt++;
        if (s1.contentEquals("propertyArrayIndex"))
          bacnetExt++;
      } // for slots in ControlPoint
      
      // identify an exported hardware point
      if ((bacnetExt == 4) && (findInBacnetNetwork(folder, logClassPrefix, "",  bn) != BBacnetObjectIdentifier.DEFAULT ))
      {
        if (LOG.isLoggable(Level.FINE))
        {
          LOG.log(Level.FINE, MessageFormat.format("{0} child={1} ORD={2} bn={3}", logPrefix, child, child.getHandleOrd(), bn));
        }
        return child;
      }
      return null;
  }

  /**
   * Sets up the manager ord once the control manager is known.
   */
  @Override
  public void atSteadyState()
  {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX
            + ".atSteadyState:{" + Thread.currentThread().getName() + "} '" + currentDeviceName() + "'";

    BIrmControlManager manager = controlManager();
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.log(Level.FINEST, MessageFormat.format("{0} name:{1} parent:{2} manager={10} NO={3} EO={4} B={5} P={6} MOD={7} jA={8} MOrd={9}",
              LOG_MSG_PREFIX, getName(), getParent().getName(), nx().getNanoOrd(), getExecutionOrder(),
              Integer.toString(nx().getNanoBreadcrumb()), Integer.toString(nx().getNanoPredecessor()), nx().getModifications(), justAdded, getManagerOrd(), manager));
    }
    // The manager ord is only filled in when it is still unset, so an ord assigned in started() is
    // kept.
    if (manager!=null && getManagerOrd()==null)
    {
      setManagerOrd(manager.getHandleOrd());
      if (LOG.isLoggable(Level.FINEST))
      {
        LOG.log(Level.FINEST, MessageFormat.format("{0} name:{1} parent:{2} NO={3} EO={4} B={5} P={6} MOD={7} jA={8} MOrd={9}",
                LOG_MSG_PREFIX, getName(), getParent().getName(), nx().getNanoOrd(), getExecutionOrder(),
                Integer.toString(nx().getNanoBreadcrumb()), Integer.toString(nx().getNanoPredecessor()), nx().getModifications(), justAdded, getManagerOrd()));
      }
    }
  }

  /**
   * @see javax.baja.sys.BComponent#started()
   */
  @Override
  public void started() throws Exception
  {
      final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX
              + ".started:{" + Thread.currentThread().getName() + "} '" + currentDeviceName() + "'";

    super.started();

    int depth = 0;
    BPendingActionEnum pa = BPendingActionEnum.actionNone;

    // The program root gets no execution number and stays at depth 0.
    if (!(this instanceof BIrmProgram))
    {
      BComplex complexParent = getParent();
      BComponent parent = complexParent == null ? null : complexParent.getParentComponent();
      if (parent instanceof BIrmFolder && !(parent instanceof BIrmProgram))
      {
        BIrmFolder fld = ((BIrmFolder) parent);
        // The parent's counter is incremented before it is read, so siblings receive execution
        // orders 1, 2, 3 in start order.
        fld.setExecuteNo(fld.getExecuteNo()+1);
        setExecutionOrder(fld.getExecuteNo());
        depth = fld.getFolderDepth()+1;
        pa = getPendingAction();
        if (pa == BPendingActionEnum.actionCut)
        {
            // A folder that arrived through a cut restarts numbering its own children from zero.
            setExecuteNo(0);
        }
      }
    }

    setFolderDepth(depth);
    // Any pending cut or copy is treated as finished once the folder has started.
    setPendingAction(BPendingActionEnum.actionNone);

    if (Sys.isStationStarted() && isRunning())
    {
      BIrmControlManager manager = controlManager();
      {
        if (manager != null)
        {
          // This is the central reference for the control manager well known from a (nano) folder
          BOrd managerHandleOrd = manager.getHandleOrd();

          if (managerHandleOrd == null)
          {
            // don't set it to null but to NULL bord
            setManagerOrd(BOrd.NULL);
          }
          else
          {
            setManagerOrd(managerHandleOrd);
          }
        }
      }
      if (LOG.isLoggable(Level.FINER))
      {
        LOG.log(Level.FINER,
                MessageFormat.format(
                "{0} name:{1} parent:{2} manager:{11} NO={3} EO={4} B={5} P={6} MOD={7} jA={8} MOrd={9} PA={10}",
                LOG_MSG_PREFIX,
                getName(),
                getParent().getName(),
                nx().getNanoOrd(),
                getExecutionOrder(),
                Integer.toString(nx().getNanoBreadcrumb()),
                Integer.toString(nx().getNanoPredecessor()),
                nx().getModifications(),
                justAdded,
                getManagerOrd(),
                pa,
                manager
                )
                );
      }
    }
  }

  @Override
  public void changed(
          Property property, 
          Context context)
  {
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".changed:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

    // Decoding covers loading from storage; forwarding those changes would report every restored
    // property to the manager as a modification.
    if (context == Context.decoding || context instanceof IgnoreChangeContext)
    {
        if (context instanceof IgnoreChangeContext)
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0} : {1} Returning from the  context is decoding", LOG_MSG_PREFIX, property.getName()));
      // Nothing is forwarded while decoding or when changes are to be ignored
      return;
    }

    
    BIrmControlManager manager = controlManager();
    if (manager != null)
    {
      // Name map changes, such as display names, and the annotation property are reported as
      // facet, annotation or display name modifications instead of ordinary changes.
      if (property.getType() == BNameMap.TYPE)
      {
        manager.changed(this, property, new NanoModifiedContext(
                NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      } else if (property.getName().equals(SlotPath.escape(AutomaticProperties.ANNOTATION.getText())))
      {
        manager.changed(this, property, new NanoModifiedContext(
                NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      } else
      {
        // "changed" is forwarded to the manager with the original context
        manager.changed(this, property, context);
      }
    }
    else
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format("{0}:{1} Returning from the Irm control Manager is null ", LOG_MSG_PREFIX, property.getName()));
  } // end of changed

  @Override
  public void added(
      Property property,
      Context context)
  {
      final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".added:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

      BIrmFolder irmFolder = this;
      // This runs before the decoding check, so nano controls are handled even while loading.
      if (((NProperty) property).value instanceof BINanoControl)
      {
          handleNanoControlAddedWithContext(context);
      }
    if (context == Context.decoding)
    {
      // Nothing to do while decoding
      return;
    }
     // Components mounted temporarily by the manager must not trigger add handling.
     if (context == BIrmControlManager.tempMountContext) {
  
          LOG.finest(()-> MessageFormat.format("{0} recognized tempMountContext. Noting todo with {1}", LOG_MSG_PREFIX, property.getName()));
          BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(()-> MessageFormat.format("-----{0} recognized tempMountContext. Noting todo with {1}, Returning-----", LOG_MSG_PREFIX, property.getName()));
          return;
      }
      BIrmControlManager manager = controlManager();
      if (manager != null)
      {
          BValue toBeAdded = ((NProperty) property).value;

          // Clear the "External Deletion Identifier" by setting BOrd.NULL
          if (toBeAdded instanceof BIIRMSupportedComponent) ((BIIRMSupportedComponent) toBeAdded).setDeletedFrom(BOrd.NULL);
          if (toBeAdded instanceof BIrmFolder)
          {
              BIrmFolder folderToAdd = (BIrmFolder) toBeAdded;
              handleJustAddedFlagForFolder(context,LOG_MSG_PREFIX,manager,folderToAdd);
          }

          if (toBeAdded instanceof BOnboardIo)
          {
              NanoJobManager jobManager = manager.getNanoJobManager();

              if (null == jobManager)
              {
                  LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]
                      {LOG_CLASS_PREFIX, "added()"}));
                  BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(()-> MessageFormat.format("-----{0}:{1}: Returning with null JobManager-----", LOG_MSG_PREFIX, property.getName()));
                  return;
              }
              // Expansion is wrapped in a bulk create job so that the created points are grouped
              // as one operation.
              NanoJobContext jobContext = jobManager.create(NanoJobContext.Operation.BULKCREATE, true, null, currentDeviceName());
              ComponentHelper.expandOnboardIoPackage(irmFolder, (BOnboardIo) toBeAdded);
              jobContext.success(null);
              // The OnboardIo package itself is removed after it has been expanded
              new Thread(()-> remove(property)).start();
              BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(()-> MessageFormat.format("-----{0}:{1}: Returning for OnboardIO composition-----", LOG_MSG_PREFIX, property.getName()));
              return;
          }
          if (toBeAdded instanceof BDefaultNotificationClasses)
          {
              handleDefaultNotificationClassesAdded(property, irmFolder, manager, irmFolder);
              BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(()-> MessageFormat.format("-----{0}:{1}: Returning for Default Notification class added -----", LOG_MSG_PREFIX, property.getName()));
              return;
          }
          
          // This relies on bacnetControlPoint having been set by isChildLegal for this same child.
          if (toBeAdded instanceof BControlPoint && bacnetControlPoint != null)
          {
            handleControlPointAdded(this, bacnetControlPoint, property,
                    LOG_MSG_PREFIX, LOG_CLASS_PREFIX, manager);
          }

          if (Sys.isStation())
          {
              // 0x1000 is 4096, so this tests whether that flag bit is set on the added slot.
              if ((getFlags(getSlot(property.getName())) & 0x1000) == 4096)
              {
                  manager.changed(irmFolder, property, new NanoModifiedContext(
                      NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
              }
              if (property.getType() == BNameMap.TYPE)
              {
                  manager.changed(irmFolder, property, new NanoModifiedContext(
                      NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
              }

              // Generic block handling runs for every station add that did not return earlier
              // above.
              handleBlockAdded(property, context, irmFolder, manager);
          }
      }
    
  }

}
