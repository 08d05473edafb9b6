package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.sylk.BSylkScheduleMappingEntry;
import com.honeywell.irmnano.util.BFileGenerationArguments;
import com.honeywell.irmnano.util.BTeachParameterEnum;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.PollFromWallModuleContext;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.collection.BITable;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties({@NiagaraProperty(name = "controlManager", type = "baja:IrmControlManager", defaultValue = "new BIrmControlManager()", flags = 1),
        @NiagaraProperty(name = "wiresheetPollFrequency", type = "driver:PollFrequency", defaultValue = "BPollFrequency.normal"),
        @NiagaraProperty(name = "selectedModelName", type = "baja:String", defaultValue = "BString.DEFAULT", flags = 7),
        @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objects.png\")", flags = 7),
        @NiagaraProperty(name = "uniqueNumber", type = "int", defaultValue = "0", flags = 65),
        @NiagaraProperty(name = "programDeleted", type = "baja:Boolean", defaultValue = "BBoolean.FALSE", flags = 7),
        @NiagaraProperty(name = "sylkParameterSummary", type = "baja:PxView", defaultValue = "new BPxView(BSylkDevice.getSylkViewOrd())", flags = 4),
        @NiagaraProperty(name = "sylkDeviceSummary", type = "baja:PxView", defaultValue = "new BPxView(BSylkDevice.getSylkDeviceViewOrd())", flags = 4),
        @NiagaraProperty(name = "irmControllerDiagnostics", type = "honIrmConfig:IrmControllerDiagnostics", defaultValue = "new BIrmControllerDiagnostics()", flags = 5),
        @NiagaraProperty(name = "tempSwappedIn", type = "boolean", defaultValue = "false", flags = 71)})
@NiagaraActions({@NiagaraAction(name = "ping", flags = 16),
        @NiagaraAction(name = "teachToController", parameterType = "BTeachToControllerArguments", defaultValue = "new BTeachToControllerArguments()", flags = 16),
        @NiagaraAction(name = "teachFullApplicationToController", parameterType = "BTeachToControllerArguments", defaultValue = "new BTeachToControllerArguments()", flags = 16),
        @NiagaraAction(name = "generateApplicationFileAndSaveToFile", parameterType = "BApplicationGenerationArguments", defaultValue = "new BApplicationGenerationArguments()", flags = 20),
        @NiagaraAction(name = "learnFromController", flags = 16),
        @NiagaraAction(name = "checkHwCompatibility", flags = 16),
        @NiagaraAction(name = "checkApplicationCompatibility"), @NiagaraAction(name = "clearController", flags = 16),
        @NiagaraAction(name = "clearProject", flags = 16), @NiagaraAction(name = "masterSync", flags = 4),
        @NiagaraAction(name = "cloneApplic", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags = 4),
        @NiagaraAction(name = "takeSnapshot", flags = 16),
        @NiagaraAction(name = "restoreSnapshot", parameterType = "baja:DynamicEnum", defaultValue = "BDynamicEnum.DEFAULT", flags = 16),
        @NiagaraAction(name = "swap", flags = 16), @NiagaraAction(name = "setParametersToDefault", flags = 4),
        @NiagaraAction(name = "resetOverrides", flags = 16), @NiagaraAction(name = "showHwTermValidator", flags = 4),
        @NiagaraAction(name = "checkBreadcrumbs", flags = 4),
        @NiagaraAction(name = "resetDoubledBreadcrumbs", flags = 4),
        @NiagaraAction(name = "resetAllBreadcrumbs", flags = 4),
        @NiagaraAction(name = "annotation", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags = 4),
        @NiagaraAction(name = "checkDirty", returnType = "baja:Boolean", flags = 4),
        @NiagaraAction(name = "resetController", flags = 20), @NiagaraAction(name = "restartController", flags = 20),
        @NiagaraAction(name = "setControllerPassword", parameterType = "BIrmSetPasswordArgs", defaultValue = "new BIrmSetPasswordArgs()", flags = 16),
        @NiagaraAction(name = "resetToolPassword", parameterType = "BIrmResetPasswordArgs", defaultValue = "new BIrmResetPasswordArgs()", flags = 16),
        @NiagaraAction(name = "pingSylkDevices", returnType = "baja:Ord"),
        @NiagaraAction(name = "validateSylkDevices", returnType = "baja:Ord"),
        @NiagaraAction(name = "saveSylkProxyToFile", returnType = "baja:Ord", flags = 4),
        @NiagaraAction(name = "toggleParameterDefaultActionVisibility", parameterType = "baja:Boolean", defaultValue = "BBoolean.FALSE"),
        @NiagaraAction(name = "updateAllBacnetObjectValuesFromControllerToApplication", flags = 16),
        @NiagaraAction(name = "replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock")})
public class BIrmProgram extends BIrmFolder implements BIIrmProgram, BIAbstractSylkContainer
{

public void performSyncBacnetParamsOnTeach(BTeachToControllerArguments teachArgs, BJob jobTeach) throws Exception
{
   
  // Syncing only happens when both the device status and its object id are valid; otherwise the
  // teach job is marked failed with a device-down message.
  if(getIrmDevice().getStatus().isValid() && getIrmDevice().getObjectId().isValid()){
        
    // BACnet values are pulled into the application only for the teach option that asks for it;
    // other options skip the sync without logging.
    if(teachArgs.getTeachOption().equals(BTeachParameterEnum.UpdateBacnetObjectsValueInApplicationAndTeach)){
      performSyncBacnetParams(jobTeach);
    }
  }else{
    jobTeach.log().failed(lex.getText("NanoError.DEVICE_DOWN"));
  }
}

private void performSyncBacnetParams(BJob jobTeach) 
{ 
  
  try {
    getControlManager().runSyncBacnetParametersFromDeviceToApplication(jobTeach);

  } 
  catch (Exception e) {
    
    // A refused controller, an empty controller or a partial sync are logged as plain messages and
    // leave the teach job going; any other error marks the job failed.
    if (e instanceof IrmProgramException &&  
      ((IrmProgramException)e).getNanoError()== NanoError.CONTROLLER_REFUSED) {
      jobTeach.log().message(lex.getText("sync.bacnet.object.skipped", new Object[]{getIrmDevice().getDeviceName()}));        
    }else if(e instanceof IrmProgramException &&  
      ((IrmProgramException)e).getNanoError() == NanoError.CANT_UPDATE_FROM_EMPTY_CONTROLLER){
      jobTeach.log().message(lex.getText("ctrl.empty.sync.bacnet.object.skipped", new Object[]{getIrmDevice().getDeviceName()})); 
    }else if(e instanceof IrmProgramException &&  
      ((IrmProgramException)e).getNanoError() == NanoError.ALL_BACNET_OBJS_NOT_SYNCED){
      jobTeach.log().message(lex.getText("NanoError.ALL_BACNET_OBJS_NOT_SYNCED", new Object[]{getIrmDevice().getDeviceName()})); 
    }
    else {
      jobTeach.log().failed(lex.getText("sync.bacnet.object.failed", new Object[]{getIrmDevice().getDeviceName()}));      
    }
  }
}

/***************************************
 * GENERATE Application FILE CODE
 *******************************************/
public void doGenerateApplicationFileAndSaveToFile(BFileGenerationArguments fileArgs, Context ctx) 
{
  // Runs on a new thread so the action call returns at once; the generation then proceeds under a
  // job submitted inside fireGenerateApplicationFile.
  new Thread(() -> fireGenerateApplicationFile(fileArgs, ctx)).start();
}

private void fireGenerateApplicationFile(BFileGenerationArguments fileArgs, Context ctx) {
  final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".fireGenerateApplicationFile:{" + Thread.currentThread().getName() + "}'" + getDeviceName() + "'";
  BIrmBacnetDevice device = getIrmDevice();
  // Generation only runs in a running station at steady state with a device present; otherwise it
  // returns silently with no job and no message.
  if (!Sys.isStation() || !Sys.atSteadyState() || null == device) {
    return;
  }
  //verify all supported brand and model
  if (!(device.checkAndShowErrorIfBrandOrModelNotSupported())) {
    return;
  }
  // Refuses to start while another commissioning job is running on the device, so two jobs never
  // act on the same controller at once.
  if (device.isCommissionJobRunning()) {
    messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
    return;
  }
  if (LOG.isLoggable(Level.FINEST)) {
    LOG.log(Level.FINEST, MessageFormat.format("{0} device: {1}", LOG_MSG_PREFIX, getDisplayName(null)));
  }
  NanoJobManager jobManager = getControlManager().getNanoJobManager();
  if (null == jobManager) {
    LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "fireGenerateApplicationFile()"}));
    return;
  }
  NanoJobContext generateAppFileContext = jobManager
          .create(NanoJobContext.Operation.GENERATE_APPLICATION_FILE, true, LOG, getDeviceName());
  // The monitor job is given the current worker thread and the device, so it is bound to this
  // generation run.
  BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread(), device);
  BOrd ord = BJobService.getService().submit(irmOperationsMonitorJob, generateAppFileContext);
  BObject resolve = ord.resolve(this).get();
  if (resolve instanceof BIrmOperationsMonitorJob) {
    // The resolved job is kept in the job field only when it has the expected type; otherwise the
    // field keeps its previous value.
    this.job = (BIrmOperationsMonitorJob) resolve;
  }
  try {
    // checkJob is called before and after generation so the job state is checked on both sides of
    // the long-running step.
    device.checkJob();
    getControlManager().runGenerateApplicationFile(fileArgs);
    device.checkJob();
    generateAppFileContext.success(LexiconUtil.getDisplayText(NanoMessage.APPLICATION_FILE_GENERATE_OK));
  } catch (IrmProgramException e) {
    generateAppFileContext.failed(e);
    IrmProgramException exc = new IrmProgramException(NanoError.APPLICATION_FILE_CONSTRUCTION_FAILED, "", new Object[]{e.getMessage()});
    messageBox(exc);
  } catch (Exception e) {
    generateAppFileContext.failed(e);
    if (LOG.isLoggable(Level.SEVERE)) {
      LOG.log(Level.SEVERE, "", e);
    }
  }
}
  public BSylkDeviceTableData getSylkScheduleMappingTable()
  {
    Collection<BSylkScheduleMappingEntry> values = sylkScheduleMapping.values();
    BSylkDeviceTableData sylkDeviceTableData = new BSylkDeviceTableData();
    Iterator<BSylkScheduleMappingEntry> iterator = values.iterator();
    while (iterator.hasNext()) {
      BSylkScheduleMappingEntry sylkScheduleMappingEntry = iterator.next();
      // Every row is added under the same "row?" key, one row per mapping entry, in the HashMap's
      // iteration order, which is not defined.
      sylkDeviceTableData.add("row?" , sylkScheduleMappingEntry );
    }
    return sylkDeviceTableData;
  }

  public boolean isTR42ParamLimitsEditable()
  {
    // TR42 parameter limits are never editable for this program.
    return false;
  }
  public boolean enableCategoriesParamsNodeOnSylkDevice()
  {
    return enableCategoriesParamsNodeOnSylkDevice;
  }
  public void setEnableCategoriesParamsNodeOnSylkDevice(boolean enable)
  {
    enableCategoriesParamsNodeOnSylkDevice = enable;
  }

  public void doToggleParameterDefaultActionVisibility(BBoolean isHidden) 
  {
    // The BQL query is appended to this program's nav ord, so only IrmFolders beneath this program
    // are affected.
    String bqlIrmFolderQuery = "|bql:select from honIrmConfig:IrmFolder";
    BOrd ord = BOrd.make(getNavOrd() + bqlIrmFolderQuery);
    BITable result = (BITable) ord.resolve(this).get();
    Cursor<?> cursor = result.cursor();
    while(cursor.next())
    {
      BIrmFolder irmFolder = (BIrmFolder)cursor.get();
      Slot setParameterDfltSlot = irmFolder.getSlot(BIrmFolder.setParametersToDefault.getName());
      int paramDftFlag = irmFolder.getFlags(setParameterDfltSlot);
      
      // The flag is inverted relative to the argument name: TRUE clears HIDDEN so the
      // setParametersToDefault action shows, FALSE sets HIDDEN. Only that one bit changes; other
      // flags on the slot are preserved by the mask.
      if(isHidden.getBoolean())
      {
        irmFolder.setFlags(setParameterDfltSlot, paramDftFlag & ~Flags.HIDDEN);
      }
      else
      {
        irmFolder.setFlags(setParameterDfltSlot, paramDftFlag | Flags.HIDDEN);
      }
    }
  }
  
	public List<BNanoFunctionBlock> getChildNanoFunctionBlocksOfIrmFolder(BIrmFolder irmFolder) {
		List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<>();
		BComponent[] childComponents = irmFolder.getChildComponents();
		for(BComponent component : childComponents) {
				if(component instanceof BNanoFunctionBlock) {
					nanoFunctionBlocks.add((BNanoFunctionBlock)component);
				}
				else if(component instanceof BIrmSubFolder) {
					// Sub-folders are searched recursively, but only BNanoFunctionBlock children
					// are collected from them, while direct children use the check shown here.
					nanoFunctionBlocks.addAll(getChildNanoControlsFromSubFolder((BIrmSubFolder) component));
				}
		}
	 return nanoFunctionBlocks;
	}

  @Override
	public List <BINanoControl> getNanoControls(BComponent parent) {
		List<BINanoControl> nanoControls = new ArrayList <>();
		BComponent[] childComponents = parent.getChildComponents();
		for(BComponent component : childComponents) {
			if(component instanceof BINanoControl) {
				nanoControls.add((BINanoControl)component);
			}
			else if(component instanceof BIrmSubFolder) {
				// Inside sub-folders only BNanoFunctionBlock instances are collected, so other
				// BINanoControl types nested in sub-folders are not returned.
				nanoControls.addAll(getChildNanoControlsFromSubFolder((BIrmSubFolder) component));
			}
		}
	 return nanoControls;
	}
  
	public List<BNanoFunctionBlock> getChildNanoControlsFromSubFolder(BIrmSubFolder irmSubFolder) {
		List<BNanoFunctionBlock> nanoFbs = new ArrayList<>();
		BComponent[] childComponents = irmSubFolder.getChildComponents();
		for(BComponent component : childComponents) {
			 if(component instanceof BNanoFunctionBlock) {
				nanoFbs.add((BNanoFunctionBlock)component);
		         }
		 else if(component instanceof BIrmSubFolder) {
			   nanoFbs.addAll(getChildNanoControlsFromSubFolder((BIrmSubFolder) component));
			} 
		}
	  return nanoFbs;
	 }
  
  public BINanoControl[] getNanoControlsArray (BIrmFolder irmFolder) {
    List <BINanoControl> nanoControls = getNanoControls(irmFolder);
    return nanoControls.toArray(new BINanoControl[nanoControls.size()]);
  }
  
  public List<BIrmFolder> getIRMFolders(){
    String bqlIrmFolderQuery = "|bql:select from honIrmConfig:IrmFolder";
    
    List<BIrmFolder> irmFolders = new ArrayList<>();
    BOrd ord = BOrd.make(getNavOrd() + bqlIrmFolderQuery);
    BITable result = (BITable) ord.resolve(this).get();
    Cursor<?> cursor = result.cursor();
    while(cursor.next()){
      irmFolders.add((BIrmFolder)cursor.get());
    }
    return irmFolders;
  }
  
  public List<BIrmSubFolder> getIRMSubFolders(){
    String bqlIrmSubFolderQuery = "|bql:select from honIrmConfig:IrmSubFolder";
    List<BIrmSubFolder> irmSubFolders = new ArrayList<>();
    BOrd ord = BOrd.make(getNavOrd() + bqlIrmSubFolderQuery);
    BITable result = (BITable) ord.resolve(this).get();
    Cursor<?> cursor = result.cursor();
    while(cursor.next()){
      irmSubFolders.add((BIrmSubFolder)cursor.get());
    }
    return irmSubFolders;
  }
  public List<IIrmFolder> getIRMSupportedFolders(){
              
    String [] types = {"honIrmConfig:IrmFolder" , "honIrmConfig:IrmSubFolder"};
    // The cursor covers both folder and sub-folder types, and every result is cast to IIrmFolder.
    Cursor<?> cursor = getControlManager().getRelatedFbCursor (types);
    List<IIrmFolder> irmSupportedFolders = new ArrayList<>();
    while (cursor.next()) {
      irmSupportedFolders.add((IIrmFolder)cursor.get());
    }
    return irmSupportedFolders;
 } 
  
  @Override
  public List<BNanoFunctionBlock> getNanoFunctionBlocks(){
    String bqlFBQuery = "|bql:select from honIrmConfig:NanoFunctionBlock";
    List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<>();
    BOrd ord = BOrd.make(getNavOrd() + bqlFBQuery);
    BITable result = (BITable) ord.resolve(this).get();
    Cursor<?> cursor = result.cursor();
    while(cursor.next()){
      nanoFunctionBlocks.add((BNanoFunctionBlock)cursor.get());
    }
    return nanoFunctionBlocks;
  }
  
  public List<BNanoFunctionBlock> getAllBacnetFunctionBlocks(){
    
    List<BNanoFunctionBlock> bacnetPointList = new ArrayList<>();
    
    Cursor<?> c = getControlManager().getRelatedFbCursor(BNanoFunctionBlock.TYPE.getTypeInfo().toString());
    
    // A null cursor yields an empty list rather than an exception.
    while (c !=null && c.next()){
      
      BNanoFunctionBlock comp = (BNanoFunctionBlock) c.get();
      
      // Only blocks whose FB type id is a BACnet object type are kept.
      if(ComponentHelper.isBacnetObject(comp.nx().getNanoFBType().getTypeId())){
        
        bacnetPointList.add((BNanoFunctionBlock) c.get());
      }
    }
    
    return bacnetPointList;
  }
  
  
  public void updateAllSylkDevicesAndParamStatus(BStatus status, String message, PollFromWallModuleContext pollFromWallModuleContext)
  {
    BSylkDevice[] sylkDevices = getSylkDevices();
    for (BSylkDevice sylkDevice : sylkDevices) {


      List<BSylkParam> sylkParams = sylkDevice.getSylkParams(this);
      for (BSylkParam sylkParam : sylkParams) {
        // Each parameter's status is updated before the device status, all with the same poll
        // context, and every device and parameter gets the same status and fault cause.
        setStatusOnSylkParam(sylkParam, status, message, pollFromWallModuleContext);
      }

      sylkDevice.set(BSylkDevice.status, status, pollFromWallModuleContext);
      sylkDevice.set(BSylkDevice.faultCause, BString.make(message), pollFromWallModuleContext);
    }
  }

  private void setStatusOnSylkParam(BSylkParam sylkParam, BStatus status, String message, PollFromWallModuleContext pollFromWallModuleContext)
  {
    sylkParam.set(BSylkParam.status, status, pollFromWallModuleContext);
    sylkParam.set(BSylkParam.faultCause, BString.make(message), pollFromWallModuleContext);
  }
  
  public int getUniqueId()
  {
    // Each call increments the persisted counter before reading it back, so the first id handed
    // out is 1 when uniqueNumber starts at its default 0. Read and write are not atomic; two
    // threads calling this at once can both get the same value.
    setUniqueNumber(getUniqueNumber()+1);
    return getUniqueNumber();
  }

  public void reorderComponentCompositeSlotOrder(BComponent component, Map<Integer, String> compositeSlotOrder)
  {
    // With a null map or component nothing is reordered and the call is a no-op.
    if(null != compositeSlotOrder && null != component){
    	// A TreeMap orders the entries by their integer key, so the composited slots end up in
    	// ascending key order whatever order the caller's map iterated in. For example, keys
    	// {3:"c", 1:"a", 2:"b"} yield a, b, c.
    	TreeMap<Integer, String> sortedCompositedSlotMap = new TreeMap<Integer, String>();
    	sortedCompositedSlotMap.putAll(compositeSlotOrder);

    	Collection<String> sortedCompositedSlotNames = sortedCompositedSlotMap.values();

    	List<Property> compositedSlotProperties = new ArrayList<>();
    	List<Property> otherProperties = new ArrayList<>();

      Property[] currentproperties = component.getDynamicPropertiesArray();

      for (Property property : currentproperties) {
        // Dynamic properties not named in the map keep their current relative order and are placed
        // after all composited slots.
        if (!sortedCompositedSlotNames.contains(property.getName())) {
          otherProperties.add(property);
        }
      }

      for (String slotName : sortedCompositedSlotNames) {
        // Every name in the map is looked up on the component; a name with no matching property
        // adds null to the list, which is then passed to reorder.
        compositedSlotProperties.add(component.getProperty(slotName));
      }

      List<Property> orderedPropertiesList = new ArrayList<>();
      orderedPropertiesList.addAll(compositedSlotProperties);
      orderedPropertiesList.addAll(otherProperties);

      // reorder receives the composited slots first, then the remaining dynamic properties, so the
      // named slots always lead the component's dynamic slot list.
      component.reorder(orderedPropertiesList.toArray(new Property[orderedPropertiesList.size()]));
    }
  }

  public void doUpdateAllBacnetObjectValuesFromControllerToApplication(Context ctx)
  {
    // Runs on a new thread so the action returns at once.
    new Thread(() -> fireSyncBacnetParametersFromDeviceToApplication(ctx)).start();
  }

  private boolean enableCategoriesParamsNodeOnSylkDevice = true;
  private Map<Integer, BSylkScheduleMappingEntry> sylkScheduleMapping = new HashMap<>();
  private BJob job;
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  private static final Lexicon lex = Lexicon.make(BIrmProgram.class);
  // Builds the log prefix from the type name with a leading "B", matching the Java class name.
  private static final String LOG_CLASS_PREFIX = new StringBuilder().append("B").append(TYPE.getTypeName()).toString();
}
