package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.balancer.BApplicationDetailsConfig;
import com.honeywell.irmnano.controllerdiagnostics.BIrmControllerDiagnostics;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.IOComponentsUpdateUtil;
import com.honeywell.irmnano.network.AesSymmetricCryptographer;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.util.AutoSwapOutHelper;
import com.honeywell.irmnano.util.BIrmInitPasswordArgs;
import com.honeywell.irmnano.util.BIrmResetPasswordArgs;
import com.honeywell.irmnano.util.BIrmSetPasswordArgs;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.versionmanager.BHonVersion;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.util.BTypeSpec;

/**
 * Represents a Nano application program (project) of the controller.<br>
 * <br>
 * Typical component tree:<br>
 *
 * <pre>
 *    |-- BIrmControlManager
 *    |-- BINanoControl
 *    |-- BINanoControl
 *    |-- ...(project level)...
 *    |-- BIrmFolder
 *         |-- BINanoControl
 *         |-- BINanoControl
 *         |-- ...(locals)...
 *    |-- ...(project level)...
 *    |-- BIrmFolder
 *         |-- BINanoControl
 *         |-- BINanoControl
 *         |-- ...(locals)...
 * </pre>
 *
 * <br>
 * <br>
 * Key responsibilities:<br>
 * <ul>
 * <li>Checks the incoming children and 'Parenting' rules.</li>
 * <li>Contains the Nano controls - as children, or children of children
 * (folders).</li>
 * <li>Responds to station started for initial processing.</li>
 * </ul>
 */
@NiagaraType

@NiagaraProperties({
		@NiagaraProperty(name = "controlManager", flags = 1, type = "baja:IrmControlManager", defaultValue = "new BIrmControlManager()"),
		@NiagaraProperty(name = "wiresheetPollFrequency", type = "driver:PollFrequency", defaultValue = "BPollFrequency.normal"),
		@NiagaraProperty(name = "selectedModelName", type = "baja:String", defaultValue = "BString.DEFAULT", flags = 7),
		@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objects.png\")", flags = 7),
		@NiagaraProperty(name = "uniqueNumber", type = "int", defaultValue = "0", flags = 65),
		@NiagaraProperty(name = "programDeleted", type = "baja:Boolean", defaultValue = "BBoolean.FALSE", flags = 7),
		// Sylk support
		@NiagaraProperty(name = "sylkParameterSummary", type = "baja:PxView", defaultValue = "new BPxView(BSylkDevice.getSylkViewOrd())", flags = 4),
		@NiagaraProperty(name = "sylkDeviceSummary", type = "baja:PxView", defaultValue = "new BPxView(BSylkDevice.getSylkDeviceViewOrd())", flags = 4),
		// IRM Controller Diagnostics
		@NiagaraProperty(name = "irmControllerDiagnostics", type = "honIrmConfig:IrmControllerDiagnostics", defaultValue = "new BIrmControllerDiagnostics()", flags = 5),
		@NiagaraProperty(name = "tempSwappedIn", type = "boolean", defaultValue = "false", flags = 71)
})

@NiagaraActions({
			//ping the controller
			@NiagaraAction(name = "ping", flags = 16),
			//teach to controller action
			@NiagaraAction(name = "teachToController", parameterType = "BTeachToControllerArguments", defaultValue = "new BTeachToControllerArguments()", flags = 16),
			@NiagaraAction(name = "teachFullApplicationToController", parameterType = "BTeachToControllerArguments", defaultValue = "new BTeachToControllerArguments()", flags = 16),
			//generate an application file and save it to a file only
			@NiagaraAction(name = "generateApplicationFileAndSaveToFile", parameterType = "BApplicationGenerationArguments", defaultValue = "new BApplicationGenerationArguments()", flags = 20),
			@NiagaraAction(name = "learnFromController", flags = 16),
			//Check Hardware Compatibility
			@NiagaraAction(name = "checkHwCompatibility", flags = 16),
			@NiagaraAction(name = "checkApplicationCompatibility"),
			@NiagaraAction(name = "clearController", flags = 16),
			@NiagaraAction(name = "clearProject", flags = 16),
			//sync as master
			@NiagaraAction(name = "masterSync", flags = 4),
			@NiagaraAction(name = "cloneApplic", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags = 4),
			//Take temporary backup
			@NiagaraAction(name = "takeSnapshot", flags = 16),
			@NiagaraAction(name = "restoreSnapshot", parameterType = "baja:DynamicEnum", defaultValue = "BDynamicEnum.DEFAULT", flags = 16),
			@NiagaraAction(name = "swap", flags = 16),
			//Reset Parameter Overrides
			@NiagaraAction(name = "setParametersToDefault", flags = 4),
			//Reset ALL overrides
			@NiagaraAction(name = "resetOverrides", flags = 16),
			//Show Hardware Termination Validator modal dialog
			@NiagaraAction(name = "showHwTermValidator", flags = 4),
			@NiagaraAction(name = "checkBreadcrumbs", flags = 4),
			@NiagaraAction(name = "resetDoubledBreadcrumbs", flags = 4),
			@NiagaraAction(name = "resetAllBreadcrumbs", flags = 4),
			@NiagaraAction(name = "annotation", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags = 4),
			@NiagaraAction(name = "checkDirty", returnType = "baja:Boolean", flags = 4),
			@NiagaraAction(name = "resetController", flags = 20),
			@NiagaraAction(name = "restartController", flags = 20),
			@NiagaraAction(name = "setControllerPassword", parameterType = "BIrmSetPasswordArgs", defaultValue = "new BIrmSetPasswordArgs()", flags = 16),
			@NiagaraAction(name = "resetToolPassword", parameterType = "BIrmResetPasswordArgs", defaultValue = "new BIrmResetPasswordArgs()", flags = 16),
			@NiagaraAction(name = "pingSylkDevices", returnType = "baja:Ord"),
			@NiagaraAction(name = "validateSylkDevices", returnType = "baja:Ord"),
			@NiagaraAction(name = "saveSylkProxyToFile", returnType = "baja:Ord", flags = 4),
			@NiagaraAction(name = "toggleParameterDefaultActionVisibility", parameterType = "baja:Boolean", defaultValue = "BBoolean.FALSE"),
			@NiagaraAction(name = "updateAllBacnetObjectValuesFromControllerToApplication", flags = 16),
			@NiagaraAction(name = "replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock")
		})


public class BIrmProgram extends BIrmFolder implements BIIrmProgram, BIAbstractSylkContainer {

	private AutoSwapOutHelper autoSwapHelper = new AutoSwapOutHelper();

	public static final Property uniqueNumber = newProperty(65, 0, null);

	/*+ ------------ BEGIN BIrmProgram action code - DO NOT EDIT ------------ +*/
	public static final Action setControllerPassword = newAction(16, new BIrmSetPasswordArgs(), null);

	public static final Action resetToolPassword = newAction(16, new BIrmResetPasswordArgs(), null);

	/*+ ------------ END BIrmProgram action code - DO NOT EDIT -------------- +*/

	private static final BIcon DEFAULT_ICON = BIcon.std("objects.png");
	private static final BIcon MODIFIED_ICON = BIcon.std("objectFolder.png");
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
	private BIcon cachedIcon = null;
	private NanoJobContext startup;
	private static int sourceOfItem = 0;

	private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();

	/**
	 * Checks the password arguments and returns the key made from the new password.
	 *
	 * @param deviceName
	 *          The device name, used for logging.
	 * @param parameter
	 *          The old, new and repeated new password.
	 * @param currPw
	 *          The current password key, or null if none is set.
	 */
	public static BPassword verifyPassword(final String deviceName, final BIrmSetPasswordArgs parameter, final BPassword currPw) {

		final BPassword paramOldPw = parameter.getOldPassword();
		final BPassword paramNewPw = parameter.getNewPassword();
		final BPassword paramRepNewPw = parameter.getRepeatNewPassword();

		final String valueNewPw = getPrivilegedPassword(paramNewPw);
		final BPassword newKey = paramNewPw.isDefault() ? null : BPassword.make(makeKey(deviceName, valueNewPw));

		final String oldKeyIn = makeKey(deviceName, getPrivilegedPassword(paramOldPw));
		final boolean isInit = parameter instanceof BIrmInitPasswordArgs;

		if (! isInit) {
			if ((currPw != null)) {
				if (paramOldPw.isDefault() || ! currPw.validate(oldKeyIn)) {
					throw new IrmProgramException(NanoError.ACCESS_DENIED);
				}
			}
		}

		if (paramNewPw.isDefault() && paramRepNewPw.isDefault())
			throw new IrmProgramException(NanoError.NEW_PASSWORD_MISSING);
		if (paramNewPw.isDefault() || paramRepNewPw.isDefault() || ! paramNewPw.validate(paramRepNewPw))
			throw new IrmProgramException(NanoError.NEW_PASSWORD_NOT_CONSISTENT);

		// checking if new password is a valid one
		BIrmSetPasswordArgs.isPasswordValid(valueNewPw);

		if (! paramOldPw.isDefault() && BPassword.make(oldKeyIn).validate(newKey))
			throw new IrmProgramException(NanoError.PASSWORD_MUST_BE_DIFFERENT);

		return newKey;
	}

	// ------------------------------------------------------------------------
	// Helper function to convert string password to a key
	// ------------------------------------------------------------------------

	public static String makeKey(final String deviceName, final String myKey) {
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".makeKey" + (null == deviceName ? "" : ":'" + deviceName + "'");

		String key = "";
		try {
			key = AesSymmetricCryptographer.makeKey(myKey);
		} catch (final NoSuchAlgorithmException e) {
			LOG.log(Level.FINEST, MessageFormat.format("{0} algorithm is unknown", LOG_MSG_PREFIX), e);
		}
		return key;
	}


	///////////////////////////////////////////////////////////////////////////
	// Lifecycle
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Do all of the "heavy lifting" at station startup.
	 */
	@Override
	public void descendantsStarted() throws Exception {
		super.descendantsStarted();

		// Projects of older tool versions need the client data limits validated.
		String ipVAVtoolVersion = "4.8.0.2.2.2.0";
		BHonVersion resourceCounterSupVer = new BHonVersion(ipVAVtoolVersion);

		BIrmControlManager manager = getControlManager();
		if(null == manager){
			return;
		}

		BApplicationDetailsConfig.handleFlowBalancingTemplate(manager);
		if (getToolVersion().compareToolVersion(resourceCounterSupVer) < 0) {
			manager.validateAndSetClientDataLimitsOfNanoControl();
		}

		recalcMemoryUsage(null, false);
		breadcrumbTesting(manager.getBreadcrumbTesting());

		BIrmBacnetDevice irmDevice = getIrmDevice();
		if(irmDevice != null) {
			irmDevice.signalProgramIsReady(); // tell the device that its program is ready
			changeHiddenFlag(this, setControllerPassword, false);
			changeHiddenFlag(this, resetToolPassword, false);
		}

		manager.recalcBacnetObjectCount();
		// Update power consumption to Sylk extension
		updateSylkPowerConsumptionFromHost();

	  // Nothing more to do until the station is started
	  if (!Sys.isStationStarted()) 
	  	return;

	  if(null != startup) {
  		startup.success(null);

		 // The startup job is finished only once
	    startup = null;
	  }
	  		
	  // If there isn't an irmDevice parent, nothing more to do because we need the
	  //    device for resources
	  if (null == irmDevice) 
	  	return;
	  
		// A program added during swap-in keeps its IO details; otherwise they are recreated
		if (null == irmDevice.get(SlotPath.escape(AutomaticProperties.IS_IRMPROGRAM_ADDED_DURING_SWAPIN.getText()))) {
			IOComponentsUpdateUtil.deleteRecreateAndUpdateIOFunctionBlockDetailsUnderDevice(this);
		} else {
			irmDevice.remove(SlotPath.escape(AutomaticProperties.IS_IRMPROGRAM_ADDED_DURING_SWAPIN.getText()));
		}

		NanoJobManager jobManager = manager.getNanoJobManager();
      //On-board IO support
      
      updateOnBoardIOFolderBasedOnTerminalAssignemnetViewChanges(jobManager);
		
	  // Update old project to migrate to On-board IO folder
		performIoMigrationIfPending(irmDevice.getIoMigrationPending(), jobManager);
		if(irmDevice.getRenameBacnetObjects().getIsModified()) {
			setPeriodicProgramAsDirty();
		}
		manager.countAllControls();

	  if (manager.isProjectEmpty())
	  	manager.setControllerConnection(BConnectModeEnum.bacnet);
		
		irmDevice.setIoMigrationPending(false);
		irmDevice.showHideIpSettingsAndBleConfigurationBasedOnDeviceName(manager.getDeviceModelName().toString());
		getControlManager().triggerLiveProcessing();
	}

	public void updateOnBoardIOFolderBasedOnTerminalAssignemnetViewChanges(final NanoJobManager jobManager) {
		
		if (null != jobManager) {
			
			NanoJobContext terminalViewContext = jobManager.create(NanoJobContext.Operation.TERMINAL_VIEW_SAVE, false, LOG, getDeviceName());
			BIOFunctionBlockDetails[] fbDetails = (BIOFunctionBlockDetails[]) getIrmDevice().getIoComponents()
					.getChildren(BIOFunctionBlockDetails.class);
			new IOComponentsUpdateUtil().updateThedeviceCompDetailsToOnboardIO(this, fbDetails);
			terminalViewContext.success(null);
		}
		
	}
	  
	private void performIoMigrationIfPending(boolean isIoMigrationPending,NanoJobManager jobManager) {
		if (isIoMigrationPending) {
			BIrmBacnetDevice device = getIrmBacnetDevice(this);
			device.setDeviceModelNameInCtrlManager(getControlManager(), SlotPath.escape(device.getDeviceModelName().getTag()));
			NanoJobContext terminalViewContext = null;
	  
			if (null != jobManager) {
				terminalViewContext = jobManager.create(NanoJobContext.Operation.ONBOARD_IO_MIGRATION, false, LOG, getDeviceName());
			}
			if (null != terminalViewContext) {
				terminalViewContext.success(null);
			}
		}
	}


	public void setPeriodicProgramAsDirty() {
		BIrmFolder periodicPrg = (BIrmFolder) get(SlotPath.escape("Periodic program"));
		if (null != periodicPrg) {
			periodicPrg.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
		}
	}

	/**
	 * Passes property changes on, except changes of uniqueNumber.
	 *
	 * @param property
	 *          The property that changed.
	 * @param context
	 *          Information about the change.
	 */
	@Override
	public void changed(Property property, Context context) {
		if(property != uniqueNumber) {
			super.changed(property, context);
		}
	}

	@Override
	public void started() throws Exception {

	  super.started();
	  autoSwapHelper.startTheTimerToAutoSwapOut(getIrmDevice());
	  
	  // Trigger isDirty for cloning program at started
	  nx().isDirty();
	  
	  // Nothing more to do until the station is started
	  if (!Sys.isStationStarted()) 
	  	return;

	// Update the proxy data of the device
	getIrmDevice().getIrmProxyDataComponent().setIrmProgramName(getDisplayName(null));
	getIrmDevice().getIrmProxyDataComponent().setIsIrmProgramManuallyDeleted(false);
	getIrmDevice().getIrmProxyDataComponent().setApplicationType(getControlManager().getApplicationType());

	int soi = getSourceOfItem();
	soi |= 1;
	setSourceOfItem(soi);
	
		NanoJobManager jobManager = getControlManager().getNanoJobManager();
		if (jobManager == null) {
			LOG.log(Level.SEVERE,
					LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "started()"}));
			return;
		}			
		startup = jobManager.create(NanoJobContext.Operation.STARTUP, false, LOG, getDeviceName()); 

	  if ((null != getIrmDevice()) && (!getIrmDevice().isSwapActive())) {
	    if (!isProjectConsistent()) createEmptyProject();
	    } else if (LOG.isLoggable(Level.FINEST)) {
	        LOG.finest(MessageFormat.format(
	                "{0}.started(): due to swap active do not check for emtpy project or new IRM Prog", LOG_CLASS_PREFIX));
	    }

	    // Set the new flag that the IRM Program has been added
	  if (null != getIrmDevice()) {
	      autoSwapHelper.updateTheIrmProgramFlags(getIrmDevice());
	  }

	}

	@Override
	public void stopped() throws Exception {
	  super.stopped();
	  stopTheActiveTimer();
	  if (Sys.getStation().isRunning()) {
	    getIrmDevice().getIrmProxyDataComponent().setIsIrmProgramManuallyDeleted(true);
	  }
	}

	@Override
	public void stationStarted() throws Exception {
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".stationStarted:'" + getDeviceName() + "'";

		if(LOG.isLoggable(Level.FINEST))
			LOG.log(Level.FINEST, MessageFormat.format("{0} enter sourceOfItem[{1}]", LOG_MSG_PREFIX, Integer.toString(sourceOfItem)));

		super.stationStarted();

		int soi = getSourceOfItem();
		soi |= 1;
		setSourceOfItem(soi);

		if(LOG.isLoggable(Level.FINEST))
			LOG.log(Level.FINEST, MessageFormat.format("{0} leave sourceOfItem[{1}]", LOG_MSG_PREFIX, Integer.toString(soi)));
	  	    						
	}

	@Override
	public boolean isParentLegal(BComponent parent) {
	  
		if (!Sys.isStation()) return true;
		
	  	if (!(parent instanceof BIrmBacnetDevice)) {
	  		throw new IrmProgramException(NanoError.WRONG_DEVICE_TYPE);
	  	} else {
	  		BIrmProgram[] siblings = parent.getChildren(BIrmProgram.class);
	  		if (siblings.length>0) {
	  			throw new IrmProgramException(NanoError.ONLY_ONE_NANO_POSSIBLE);
	  		}
	  	}

		return true;
	}

	@Override
	public boolean isChildLegal(BComponent child) {

		if (child.getType().is(BTypeSpec.make("template:TemplateConfig").getTypeInfo())) {
			return true;
		}
		
		if ((child instanceof BINanoProtocolService) || (child instanceof BIrmControlManager)
				|| (child instanceof BINanoControl) || (child instanceof BIrmControllerDiagnostics)) {
			return true;
		}
		if (ComponentHelper.isPrintoutAvailable() && 
				((child.getType().is(BTypeSpec.make("clPrintout:PrintMe").getTypeInfo())) || 
						(child.getType().is(BTypeSpec.make("clPrintout:StatementExt").getTypeInfo())))) {
			return true;
		}
		
		throw new IrmProgramException(NanoError.WRONG_CHILD_FOR_PROGRAM);
	}

	/* ************************************************************************ */
	// Supporting Logic
	/* ************************************************************************ */

	/**
	 * Change the looks of the Nano Program (component) icon in the component tree
	 * to show users when the program has been modified.
	 *
	 * @param isModified
	 *          - Adjusts the Icon for this Program as needed.
	 */
	@Override
	public void setModified(boolean isModified) {
		BIcon newIcon = (isModified ? MODIFIED_ICON : DEFAULT_ICON);

		if (!newIcon.equals(cachedIcon)) {
			cachedIcon = newIcon;
			this.setIcon(cachedIcon);
		}
	}

	/**
	 * Is the component a BINanoControl that belongs to this program.
	 *
	 * @param member
	 * @return true if it is a member of this BIrmProgram, false if not.
	 */
	public boolean isMember(BComponent member) {

		boolean result = false;

		if (member instanceof BINanoControl) {
			BINanoControl control = (BINanoControl) member;
			result = control.nx().getProgram() == this;
		}

		return result;
	}

	/**
	 * Get the IRM family of the IRM Bacnet Device, or an empty string without device.
	 */
	public String getDeviceIrmFamily() {
		if (getIrmDevice() == null) {
		return "";
		} else {
		return getIrmDevice().getIrmFamily();
		}
	}

	/**
	 * Set the IRM family and version of the device.
	 */
	public void setIrmDeviceInfo(String familyName, String version) {
		if (getIrmDevice() == null) {
			return;
		}

		if (LOG.isLoggable(Level.FINEST)) {
		  LOG.finest(MessageFormat.format(
				  	"IRM Family details updated for {0} device with familyName {1} & Version: {2} Thread Id: {3} Thread Name: {4}",
				  	getIrmDevice().getDeviceName(),
				  	familyName,
				  	version,
				  	Thread.currentThread().getId(),
				  	Thread.currentThread().getName())
		  );
		}

		getIrmDevice().setIrmFamily(familyName + " " + version);
	}

	/**
	 * Change the program name to a desired name.
	 *
	 * @param newName
	 *          - the name.
	 */
	public void setProgramName(String newName) {
		if (getIrmDevice() == null) {
			return;
		}
		
		if (newName == null || newName.isEmpty()) {
			return;
		}
		String pName = SlotPath.escape(newName);

		if (!getName().equals(pName)) {
			getIrmDevice().rename(getPropertyInParent(), pName);
		}
	}

	/**
	 * Do a quick consistency check of the program folders and control manager.
	 *
	 * @return true if all basic folders and one control manager exist and the
	 *         counters are consistent
	 */
	public boolean isProjectConsistent() {
	  final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isProjectConsistent:'" + getDeviceName() +"'";

	  EnumSet<NanoFolderType> basicFolders = EnumSet.noneOf(NanoFolderType.class);
	  basicFolders.addAll(NanoFolderType.getBasicFolderTypes());
	  
	  StringBuilder unknownFolder = new StringBuilder();
	  int foldernum = basicFolders.size();
	  
	  SlotCursor<Property> c = getProperties();
	  while (c.next(BIrmFolder.class)) {
	  	if (basicFolders.remove(((BIrmFolder)c.get()).getFolderType())) {
	  		foldernum--;
	  		continue;
	  	} else {
	  		if (LOG.isLoggable(Level.FINEST)) {
	  			final BIrmFolder folder = (BIrmFolder)c.get();
	  			if (0 != unknownFolder.length())
	  				unknownFolder.append(", ");
	  			unknownFolder.append("name[").append(folder.getName()).append("] bc[").append(folder.nx().getNanoBreadcrumb()).append("]");
	  		} 
	  	}
	  }
	  c.close();
	  
	  // check existence of one control manager
	  boolean exist2 = (getChildren(BIrmControlManager.class).length == 1);

	  if (LOG.isLoggable(Level.FINEST)) {
	    LOG.log(Level.FINEST, MessageFormat.format(
	        "{0} fdn={1} folders[{2}] empty={3} basicfolders[{4}] ex2={5}", 
	        LOG_MSG_PREFIX, foldernum, unknownFolder, basicFolders.isEmpty(), basicFolders, exist2));
	    }
	  
	  if (0 != foldernum || !basicFolders.isEmpty() || !exist2) {
		  return false;
	  }

	  return getControlManager().isCountersConsistent();
	}

	/**
	 * Checks whether there are nano-blocks outside of empty standard folders.
	 *
	 * @return true if no nano blocks exist otherwise false
	 */
	public boolean isProjectEmpty() {
		final Set<NanoFolderType> standardFolders = NanoFolderType.getBasicFolderTypes();
		
		boolean empty = true;

		SlotCursor c = getProperties();
		while (empty && c.next(BINanoControl.class)) {
			if (c.get() instanceof BIrmFolder
					&& standardFolders.contains(((BIrmFolder) c.get()).getFolderType())) {
				BComponent comp = (BComponent) c.get();
				List<BINanoControl> compChildren = getNanoControls(comp);
				
				if (compChildren.isEmpty()) continue;
			}
			empty = false;
		}
		c.close();

		return empty;
	}

	/**
	 * Returns the Application type of the control manager.
	 */
	@Override
	public String getApplicationType() {
		return getControlManager().getApplicationType();
	}

}
