package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.modelfeature.BCheckApplicationCompatibiltyJob;
import com.honeywell.irmnano.modelfeature.BISupportedModels;
import com.honeywell.irmnano.modelfeature.BrandSupportedData;
import com.honeywell.irmnano.modelfeature.ModelFeatureCompatibilityXMLParser;
import com.honeywell.irmnano.network.YouAreMessage;
import com.honeywell.irmnano.sylk.BIAbstractSylkContainer;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Knob;
import javax.baja.sys.Sys;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.BWsTextBlock;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties({
	@NiagaraProperty(name = "controlManager", type = "baja:IrmControlManager", defaultValue = "new BIrmControlManager()", flags = 1),
	@NiagaraProperty(name = "wiresheetPollFrequency", type = "driver:PollFrequency", defaultValue = "BPollFrequency.normal"),
	@NiagaraProperty(name = "selectedModelName",      type = "baja:String",           defaultValue = "BString.DEFAULT",           flags = 7),
	@NiagaraProperty(name = "icon",                   type = "baja:Icon",             defaultValue = "BIcon.std(\"objects.png\")", flags = 7),
	@NiagaraProperty(name = "uniqueNumber",           type = "int",                   defaultValue = "0",                         flags = 65),
	@NiagaraProperty(name = "programDeleted",         type = "baja:Boolean",          defaultValue = "BBoolean.FALSE",            flags = 7),
	@NiagaraProperty(name = "sylkParameterSummary",   type = "baja:PxView",           defaultValue = "new BPxView(BSylkDevice.getSylkViewOrd())", flags = 4),
	@NiagaraProperty(name = "sylkDeviceSummary",      type = "baja:PxView",           defaultValue = "new BPxView(BSylkDevice.getSylkDeviceViewOrd())", flags = 4),
	@NiagaraProperty(name = "irmControllerDiagnostics", type = "honIrmConfig:IrmControllerDiagnostics", defaultValue = "new BIrmControllerDiagnostics()", flags = 5),
	@NiagaraProperty(name = "tempSwappedIn", 			type = "boolean",   			defaultValue = "false",            flags = 71),

})
@NiagaraActions
({
	@NiagaraAction(name = "ping", flags=16),
	@NiagaraAction(name = "teachToController", parameterType = "BTeachToControllerArguments", defaultValue = "new BTeachToControllerArguments()", flags=16),
	@NiagaraAction(name = "teachFullApplicationToController", parameterType = "BTeachToControllerArguments", defaultValue = "new BTeachToControllerArguments()", flags=16),
	@NiagaraAction(name = "generateApplicationFileAndSaveToFile", parameterType = "BApplicationGenerationArguments", defaultValue = "new BApplicationGenerationArguments()", flags=20),
	@NiagaraAction(name = "learnFromController", flags=16),
	@NiagaraAction(name = "checkHwCompatibility", flags=16),
	@NiagaraAction(name = "checkApplicationCompatibility"),
	@NiagaraAction(name = "clearController", flags=16),
	@NiagaraAction(name = "clearProject", flags=16),
	@NiagaraAction(name = "masterSync", flags=4),
	@NiagaraAction(name = "cloneApplic", parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags=4),
	@NiagaraAction(name = "takeSnapshot", 			flags=16),
	@NiagaraAction(name = "restoreSnapshot", 		parameterType = "baja:DynamicEnum", defaultValue = "BDynamicEnum.DEFAULT", flags=16),
	@NiagaraAction(name = "swap", 					flags=16),
	@NiagaraAction(name = "setParametersToDefault", flags=4),
	@NiagaraAction(name = "resetOverrides", 		flags=16),
	@NiagaraAction(name = "showHwTermValidator", 	flags=4),
	@NiagaraAction(name = "checkBreadcrumbs", 		flags=4),
	@NiagaraAction(name = "resetDoubledBreadcrumbs", flags=4),
	@NiagaraAction(name = "resetAllBreadcrumbs", 	flags=4),
	@NiagaraAction(name = "annotation", 			parameterType = "baja:String", defaultValue = "BString.DEFAULT", flags=4),
	@NiagaraAction(name = "checkDirty",             returnType = "baja:Boolean", flags=4),
	@NiagaraAction(name = "resetController", 		flags=20),
	@NiagaraAction(name = "restartController", 		flags=20),
	@NiagaraAction(name = "setControllerPassword",  parameterType = "BIrmSetPasswordArgs", defaultValue = "new BIrmSetPasswordArgs()", flags=16),
	@NiagaraAction(name = "resetToolPassword",      parameterType = "BIrmResetPasswordArgs", defaultValue = "new BIrmResetPasswordArgs()", flags=16),

	@NiagaraAction(name = "pingSylkDevices", 		returnType = "baja:Ord"),
	@NiagaraAction(name = "validateSylkDevices", 	returnType = "baja:Ord"),
	@NiagaraAction(name = "saveSylkProxyToFile", 	returnType = "baja:Ord", flags=4),

	@NiagaraAction(name = "toggleParameterDefaultActionVisibility", parameterType = "baja:Boolean", defaultValue = "BBoolean.FALSE"),

	@NiagaraAction(name = "updateAllBacnetObjectValuesFromControllerToApplication", flags=16),

	@NiagaraAction(name = "replaceTextABlockAndWsTextBlocksWithIrmWsTextBlock"),

})
public class BIrmProgram
extends BIrmFolder implements BIIrmProgram, BIAbstractSylkContainer
{

	private static final Logger LOG  = Logger.getLogger("honIrmConfig.manager");
	private static final Lexicon lex = Lexicon.make(BIrmProgram.class);
	private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
	private static List<BrandSupportedData> brandsData = ModelFeatureCompatibilityXMLParser.getBrandsData();
	private static List<DeviceModelEnum> beatsSupportedModels = updateBEATSSupportedDeviceModels();

	private BJob job;

	private boolean validateSylkPowerConsumption = true;

	private BBacnetNetwork bacnetNetwork;


	private void fireSyncBacnetParametersFromDeviceToApplication(Context ctx)
	{

		// Built before the early returns so every log line from this run carries the thread name
		// and device name; it is only used when FINEST logging is on.
		final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".doSyncBacnetParametersFromDeviceToApplication:{" + Thread.currentThread().getName() + "}'" + getDeviceName() + "'";
		BIrmBacnetDevice device = getIrmDevice();

		// The sync only runs inside a started station at steady state with a device present;
		// otherwise it returns silently with no message box.
		if (!Sys.isStation() || !Sys.atSteadyState() || (null == device)){
			return;
		}

		if(!device.checkAndShowErrorIfBrandOrModelNotSupported())
		{
			return;
		}

		if (!getControlManager().getCommunicationStatus())
		{
			messageBox(lex.getText("NanoError.DEVICE_DOWN.Title"), lex.getText("NanoError.DEVICE_DOWN"));
			return;
		}

		// An invalid device status with a valid object id means the device is offline; an invalid
		// object id means BACnet was never configured, so the user gets a different message.
		if (!device.getStatus().isValid())
		{
			if (device.getObjectId().isValid())
			{
				messageBox(lex.getText("NanoError.DEVICE_DOWN.Title"), lex.getText("NanoError.DEVICE_DOWN"));
			}
			else
			{
				messageBox(lex.getText("NanoError.DEVICE_DOWN.Title"), lex.getText("NanoError.DEVICE_BACNET_UNCONFIGURED"));
			}
			return;
		}

		// Only one commissioning job may run per device; a second request is refused with a
		// message instead of being queued.
		if (device.isCommissionJobRunning())
		{
			messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
			return;
		}

		if (LOG.isLoggable(Level.FINEST))
		{
			LOG.log(Level.FINEST, MessageFormat.format("{0} device: {1}", LOG_MSG_PREFIX, getDisplayName(null)));
		}

		NanoJobManager jobManager = getControlManager().getNanoJobManager();

		if (null == jobManager)
		{
			LOG.log(Level.SEVERE, LexiconUtil.getLexicon().getText("Job.Manager.is.null", new Object[]{LOG_CLASS_PREFIX, "fireSyncBacnetParametersFromDeviceToApplication()"}));
			return;
		}

		NanoJobContext syncContext = jobManager.create(NanoJobContext.Operation.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION, true, LOG, getDeviceName());
		// Read before the sync starts, because the sync can change whether the controller is empty
		// and the error mapping in the catch block needs the earlier state.
		boolean wasEmpty = getControlManager().isControllerEmpty();

		BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(Thread.currentThread() , device);

		// The monitor job is submitted first and resolved back from its ord, so the job field
		// holds the live instance that is then passed to the control manager.
		BOrd ord = BJobService.getService().submit(irmOperationsMonitorJob, syncContext);
		BObject resolve = ord.resolve(this).get();
		// If the ord does not resolve to a monitor job, the job field keeps whatever it held
		// before, and that older value is what gets passed on.
		if (resolve instanceof BIrmOperationsMonitorJob)
		{
			job = (BIrmOperationsMonitorJob) resolve;
		}

		try
		{
			device.checkJob();

			// The program subscription and the disabled model selection must cover the whole sync;
			// the finally block undoes both on every path out of the try.
			this.addSubscriptionForIrmProgram(this);
			getControlManager().disableTheModelSelectionOnControlManager();

			getControlManager().runSyncBacnetParametersFromDeviceToApplication(job);

			syncContext.success(LexiconUtil.getText(NanoMessage.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION_OK, new Object[]{getDeviceName()}));
		}
		catch (IrmProgramException e)
		{
			syncContext.failed(e);

			// A refusal from a controller that already held an application is reported as a sync
			// failure; a refusal from an empty controller is shown unchanged.
			if (!wasEmpty && e.getNanoError() == NanoError.CONTROLLER_REFUSED)
			{
				e = new IrmProgramException(NanoError.SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION_FAILED);
			}

			messageBox(e);
		}
		catch (Exception e)
		{
			syncContext.failed(e);

			if (LOG.isLoggable(Level.SEVERE))
			{
				LOG.log(Level.SEVERE, "", e);
			}
		}
		finally
		{
			// Runs on success and on failure so that values are requested again after every
			// attempt.
			getControlManager().triggerRunRequestValues(100);
			this.removeTheSubscriptionOnIrmProgram(this);
			getControlManager().enableTheModelSelectionOnControlManager();
		}

	}


	/**
	 * This method used to get the relative ord with respect to IRM program.
	 */
	public String getRelativeOrdWRTIRMProgram(BIrmProgram irmProgram , BOrd ord)
	{
		// A null ord, a null-valued ord or a null program gives the encoded null ord instead of an
		// exception.
		if(null != ord && !ord.isNull() && null != irmProgram)
		{
			String irmProgramSlotPathOrd = irmProgram.getSlotPathOrd().toString();
			BObject resolve = ord.resolve(irmProgram).get();
			if (resolve instanceof BComponent)
			{
				BComponent component = (BComponent) resolve;
				String componentOrd = component.getSlotPathOrd().toString();
				// Removes the program's slot path text from the component's path. For example,
				// with program "slot:/Prog" and component "slot:/Prog/Folder/Fb", the result is
				// "/Folder/Fb". A component outside the program keeps its full path.
				String componentRelOrd = componentOrd.replace(irmProgramSlotPathOrd, "");
				return componentRelOrd;
			}
		}
		return BOrd.NULL.encodeToString();
	}

	/**
	 * This method used to get the Absolute ord with respect to IRM program.
	 */
	public String getAbsoluteOrdWRTIRMProgram(BIrmProgram irmProgram , String ord)
	{
		if(null != ord && null != irmProgram)
		{
			// An ord that already contains "slot:/" is taken as absolute and returned unchanged,
			// so passing an absolute ord twice does not add the prefix twice.
			if(ord.contains("slot:/"))
			{
				return ord;
			}

			String irmProgramSlotPathOrd = irmProgram.getSlotPathOrd().toString();
			// This reverses the relative form above: "slot:/Prog" plus "/Folder/Fb" gives
			// "slot:/Prog/Folder/Fb".
			return irmProgramSlotPathOrd+ord;
		}
		return BOrd.NULL.encodeToString();
	}

	/**
	 * Submits a job that checks whether the IRM program's application is
	 * compatible with the controller.
	 */
	public void doCheckApplicationCompatibility(Context context)
	{
		BIrmBacnetDevice device = getIrmDevice();

		// This uses the weaker "station started" test and also requires this component to be
		// running, unlike the steady-state test used for the sync.
		if(!Sys.isStationStarted() || null == device || !isRunning())
		{
			return;
		}

		if(!device.checkAndShowErrorIfBrandOrModelNotSupported())
		{
			return;
		}

		if (device.isCommissionJobRunning())
		{
			messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"), LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
			return;
		}

		// Replaces the shared job field, so it afterwards refers to the compatibility job rather
		// than any earlier monitor job.
		job = new BCheckApplicationCompatibiltyJob(this);

		job.submit(null);
	}

	public static  Map<BNanoFunctionBlock, String[]> validationAllFunctionBlocks(BIrmProgram irmProgram , String modelName)
	{
		return irmProgram.getControlManager().checkAllFunctionBlockCompatibilityValidation(modelName);
	}

	/**
	 * Activates the provided link when running in a station.
	 */
	public static void activeLink(BLink link)
	{
		if(Sys.isStation())
		{
			link.activate();
		}
	}

	/**
	 * Retrieves the target function blocks linked through the knobs of a component.
	 * @param component the information will be extracted on this object
	 * @return A list of function blocks.
	 */
	public static List<BNanoFunctionBlock> getTargetFunctionBlockFromComponentKnobs(BComponent component)
	{
		List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<>();
		if (null == component)
		{
			return nanoFunctionBlocks;
		}
		Knob[] knobs = component.getKnobs();
		nanoFunctionBlocks = getTargetFunctionBlockFromKnobs(knobs);
		return nanoFunctionBlocks;
	}

	public static List<BNanoFunctionBlock> getTargetFunctionBlockFromKnobs(Knob[] knobs) {
		List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<>();
		for (int i = 0; i < knobs.length; i++)
		{
			FunctionBlockAndSlotFromLink targetFBAndSlotFromLinkForComposite = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(knobs[i].getLink());
			// Links whose resolved target is not a nano function block are skipped, so the list
			// can be shorter than the knob array, or empty.
			if(targetFBAndSlotFromLinkForComposite.getFb() instanceof BNanoFunctionBlock)
			nanoFunctionBlocks.add((BNanoFunctionBlock) targetFBAndSlotFromLinkForComposite.getFb());
		}
		return nanoFunctionBlocks;
	}

	/**
	 * Retrieves the function blocks targeted by the given links.
	 * @param links the links to inspect
	 * @return A list of function blocks.
	 */
	public static List<BNanoFunctionBlock> getTargetFunctionBlockFromLinks(BLink[] links)
	{
		List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<>();
		// A null array is not guarded here and throws; only the component variant above handles
		// null input.
		for (int i = 0; i < links.length; i++)
		{
			FunctionBlockAndSlotFromLink targetFBAndSlotFromLinkForComposite = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(links[i]);
			if(targetFBAndSlotFromLinkForComposite.getFb() instanceof BNanoFunctionBlock)
			nanoFunctionBlocks.add((BNanoFunctionBlock) targetFBAndSlotFromLinkForComposite.getFb());
		}
		return nanoFunctionBlocks;
	}

	/**
	 * Update the list of function blocks used in the program for the
	 * annotation. Each function block is marked as changed for its facets, annotation and display names.
	 * @param manager the control manager notified of the changes
	 * @param nanoFunctionBlocks List of function blocks
	 */
	public static void updateAnnotationFlagOnNanoFunctionBlock(BIrmControlManager manager, List<BNanoFunctionBlock> nanoFunctionBlocks)
	{
		if(null == manager || null == nanoFunctionBlocks)
		{
			return;
		}
		for (BNanoFunctionBlock nanoFunctionBlock : nanoFunctionBlocks)
		{
			// A null slot is passed so that the whole block is marked as changed for facets,
			// annotation and display names.
			manager.changed(nanoFunctionBlock, null, new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
		}
	}

	// Called once during static initialisation; the list collects models from every registered
	// concrete type, and the same model can appear more than once.
	private static List<DeviceModelEnum> updateBEATSSupportedDeviceModels()
	{
		List<DeviceModelEnum> supportedModels = new ArrayList<>();
		TypeInfo[] concreteTypes = Sys.getRegistry().getConcreteTypes(BISupportedModels.TYPE.getTypeInfo());
		for (int i = 0; i < concreteTypes.length; i++)
		{
			supportedModels.addAll(((BISupportedModels)concreteTypes[i].getInstance()).getSupportedModels());
		}
		return supportedModels;
	}

	public static final List<DeviceModelEnum> getBEATSSupportedModels()
	{
		// Callers get a copy, so changing the returned list does not change the shared static
		// list.
		return new ArrayList<>(beatsSupportedModels);
	}

	public static final List<BrandSupportedData> getBrandsData()
	{
		return new ArrayList<>(brandsData);
	}

	public boolean validateSylkPowerConsumption()
	{
		return getValidateSylkPowerConsumption();
	}

	public boolean getValidateSylkPowerConsumption()
	{
		return validateSylkPowerConsumption;
	}

	public void setValidateSylkPowerConsumption(boolean validateSylkPowerConsumption)
	{
		this.validateSylkPowerConsumption = validateSylkPowerConsumption;
	}

	/*
	 Converts all TextAs and WsTextBlocks to IrmWsTextBlock, copies the annotation and sets the IrmWsTextBlock properties to look the same as the replaced TextA or WsTextBlock.
	 The replacements of TextAs always get a border.
	 */
	public void doReplaceTextABlockAndWsTextBlocksWithIrmWsTextBlock()
	{
		addSubscriptionForIrmProgram(this);
		getControlManager().disableTheModelSelectionOnControlManager();

		// Type names are given in module:type form because the cursor matches on registered type
		// specs.
		final String types[] = { "honIrmControl:TextA", "baja:WsTextBlock" };
		Cursor<?> cursor = getControlManager().getRelatedFbCursor(types);

		List<BComponent> components = new ArrayList<>();
		// Replacements are added while iterating, but the originals are only collected here;
		// removing them during the same loop would change the tree the cursor is still walking.
		while (cursor.next())
		{
			BComponent fb = (BComponent)cursor.get();
			BComponent folder = (BComponent) fb.getParent();

			LOG.log(Level.FINEST, "Replacing " + fb.getName() + "with BIrmWsTextBlock type");
			BIrmWsTextBlock irmTextBlock = new BIrmWsTextBlock();
			// The trailing "?" asks the container to make the slot name unique, so several
			// replacements in one folder do not collide.
			folder.add("TextBlock?", irmTextBlock);

			if(fb.getType().getTypeName().equals("TextA"))
			{
				// The annotation slot name is escaped because the automatic property text may
				// contain characters that are not valid in slot names.
				BValue value = fb.get(SlotPath.escape(AutomaticProperties.ANNOTATION.getText()));
				if (null!=value)
				{
					irmTextBlock.setText(value.toString());
				}
				BINanoControl fb1 = (BINanoControl) fb;
				// TextA keeps its position and width, but its height is fixed at 2 and it always
				// gets a border, as the method comment says.
				BWsAnnotation textBlockAnnotation = BWsAnnotation.make(fb1.getWsAnnotation().p, fb1.getWsAnnotation().q, fb1.getWsAnnotation().wixelWidth, 2);
				irmTextBlock.setWsAnnotation(textBlockAnnotation);
				irmTextBlock.setBorder(true);
				components.add(fb);
			}
			else if(fb instanceof BWsTextBlock)
			{
				irmTextBlock.setText(((BWsTextBlock)fb).getText());
				BWsTextBlock fb1 = (BWsTextBlock) fb;
				BWsAnnotation textBlockAnnotation = BWsAnnotation.make(fb1.getWsAnnotation().p, fb1.getWsAnnotation().q, fb1.getWsAnnotation().wixelWidth, fb1.getWsAnnotation().wixelHeight);
				irmTextBlock.setWsAnnotation(textBlockAnnotation);
				// Set all fields same as of TextBlock.
				irmTextBlock.setBackground(fb1.getBackground());
				irmTextBlock.setForeground(fb1.getForeground());
				irmTextBlock.setFont(fb1.getFont());
				irmTextBlock.setBorder(fb1.getBorder());
				irmTextBlock.setSelectable(fb1.getSelectable());
				components.add(fb1);
			}
		}

		// Blocks that have already been detached from their parent are skipped instead of failing.
		for (BComponent component : components)
		{
			BComponent parent = (BComponent) component.getParent();
			if (parent != null)
			{
				parent.remove(component);
			}
		}
		// Unlike the sync, this teardown is not in a finally block, so an exception during the
		// replacement leaves the subscription active and model selection disabled.
		this.removeTheSubscriptionOnIrmProgram(this);
		getControlManager().enableTheModelSelectionOnControlManager();
	}

	public static void refreshWBViews()
	{
		BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
		refreshNotify.raise(true);
	}

	/**
	 * Broadcasts the YouAre message as an unconfirmed private transfer from a separate thread.
	 */
	public void sendUPTYouAreMessage(YouAreMessage message)
	{
		// Blocks the calling thread for one second before the send thread starts; an interrupt
		// ends the wait early and restores the interrupt flag.
		try {Thread.sleep(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }

		new Thread(()-> {
			{
				try {
					// The send runs on its own thread so that BACnet latency does not block the
					// caller; BACnet errors are only logged at FINEST and never reach the caller.
					getNetwork().getBacnetComm().unconfirmedPrivateTransfer(
							BBacnetAddress.GLOBAL_BROADCAST_ADDRESS,
							17,
							124,
							message.encode());
					LOG.finest(message.getClass().getName() + ": YouAre thread >" + ByteArrayUtil.toHexString(message.encode()) + "<");

				} catch (BacnetException e) {
					LOG.log(Level.FINEST, message.getClass().getName() + ": YouAre: " + e.toString(), e);
				}
			}
		}
		).start();
	}

	/**
	 * Broadcasts the YouAre message as a confirmed private transfer from a separate thread.
	 */
	public void sendCPTYouAreMessage(YouAreMessage message)
	{
		try {Thread.sleep(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }

		new Thread(()-> {
				{
					try {
						// Same pattern as the unconfirmed send, but with a different service
						// number.
						getNetwork().getBacnetComm().confirmedPrivateTransfer(
								BBacnetAddress.GLOBAL_BROADCAST_ADDRESS,
								17,
								132,
								message.encode());
						LOG.finest(message.getClass().getName() + ": YouAre thread >" + ByteArrayUtil.toHexString(message.encode()) + "<");

					} catch (BacnetException e) {
						LOG.log(Level.FINEST, message.getClass().getName() + ": YouAre: " + e.toString(), e);
					}
				}
		       }
		).start();
	}

	private BBacnetNetwork getNetwork()
	{
		if (bacnetNetwork == null)
		{
			// The network is looked up once and then cached; if no parent network exists the
			// result stays null, the lookup runs again next time, and a send would throw.
			bacnetNetwork = ComponentHelper.findParent(this, BBacnetNetwork.class);
		}

		return bacnetNetwork;
	}

	public static void printBytes(byte[] bytes)
	{
		for(int i = 0; i < bytes.length; i++)
		{
			// Prints each byte as two uppercase hex digits followed by a space, for example 10 as
			// "0A ".
			System.out.printf("%02X ", bytes[i]);
		}
		System.out.println();
	}

}
