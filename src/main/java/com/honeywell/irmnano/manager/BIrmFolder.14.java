package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.NanoFbFactory;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;

/**
 * A BIrmFolder is being used for modeling IRM components in a hierarchy, according to their parent-child relationship
 *
 */
@NiagaraType()
@NiagaraProperties({
		@NiagaraProperty(name = "wsAnnotation", type = "baja:WsAnnotation", defaultValue = "BWsAnnotation.DEFAULT", flags = 5),
		@NiagaraProperty(name = "breadcrumb", type = "baja:IrmBreadcrumb", defaultValue = "BIrmBreadcrumb.make(0)", flags = 5),
		@NiagaraProperty(name = "crc", type = "baja:Long", defaultValue = "BLong.make(0)", flags = 5),
		@NiagaraProperty(name = "crcReceived", type = "baja:Long", defaultValue = "BLong.make(0)", flags = 65543),
		@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objectFile.png\")", flags = 7),
		@NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = 11),
		@NiagaraProperty(name = "memoryUsage", type = "BString", defaultValue = "BString.DEFAULT", flags = 1, facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmMemoryUsageFolderFE\"")),
		@NiagaraProperty(name = "folderDepth", type = "int", defaultValue = "0", flags = 7),
		@NiagaraProperty(name = "localAppMemProvided", type = "long", defaultValue = "0", flags = 5),
		@NiagaraProperty(name = "localAppMemUsed", type = "long", defaultValue = "0", flags = 5),
		@NiagaraProperty(name = "localParamMemProvided", type = "long", defaultValue = "0", flags = 5),
		@NiagaraProperty(name = "localParamMemUsed", type = "long", defaultValue = "0", flags = 5),
		@NiagaraProperty(name = "subAppMemProvided", type = "long", defaultValue = "0", flags = 5),
		@NiagaraProperty(name = "subAppMemUsed", type = "long", defaultValue = "0", flags = 5),
		@NiagaraProperty(name = "subParamMemProvided", type = "long", defaultValue = "0", flags = 5),
		@NiagaraProperty(name = "subParamMemUsed", type = "long", defaultValue = "0", flags = 5),
		@NiagaraProperty(name = "fldClientData", type = "long", defaultValue = "0", flags = 5),
		@NiagaraProperty(name = "subFolderCount", type = "int", defaultValue = "0", flags = 1),
		@NiagaraProperty(name = "functionBlockCount", type = "int", defaultValue = "0", flags = 1),
		@NiagaraProperty(name = "maxLeafDist", type = "int", defaultValue = "0", flags = 7),
		@NiagaraProperty(name = "pendingAction", type = "BPendingActionEnum", defaultValue = "BPendingActionEnum.DEFAULT", flags = 7),
		@NiagaraProperty(name = "managerOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 5),
	 	@NiagaraProperty(name = "irmFolderVirtualData", type = "BIRMFolderVirtualData", defaultValue = "new BIRMFolderVirtualData()", flags = 69),
	 	@NiagaraProperty(name = "toolVersion", type = "BHonVersion", defaultValue = "BHonVersion.NULL", flags = 5),
	 	@NiagaraProperty(name = "deletedFrom", type = "BOrd", defaultValue = "BOrd.NULL", flags = 7)
})
@NiagaraActions(
	{
		@NiagaraAction(name = "showBreadcrumb", flags = 4),
		@NiagaraAction(name = "setParametersToDefault", flags = 20),
		@NiagaraAction(name = "resetOverrides"),
		@NiagaraAction(name = "annotation", parameterType = "baja:String", defaultValue = "BString.DEFAULT")
	}
)
public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder
{

	private static final Lexicon LEX = Lexicon.make(BIrmFolder.class);
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
	private static final String LOG_CLASS_PREFIX = ("B") + BIrmFolder.TYPE.getTypeName();
			
	private Map<String, IrmTerminalUpdateItem> terminalAssignmentUpdateItems = new Hashtable<String, IrmTerminalUpdateItem>();
	
	private Map<Integer, Vector<BIOTerminalWithPin>> duplications = new Hashtable<Integer, Vector<BIOTerminalWithPin>>();

	// Records a terminal function block for writing to the controller. A pending DELETE entry
	// under the same unique id is dropped first, because this add replaces it. Any other existing
	// entry stays and may be overwritten further down.
	private boolean isFunctionBlockAddedToUpdateListOnAddOrTaughtToController(BIOTerminalWithPin fb) {
		final String MSG_PREGIX = MessageFormat.format("{0}.isFunctionBlockAddedToUpdateListOnAddOrTaughtToController()", LOG_CLASS_PREFIX);
		String key = fb.getUniqueId();
		IrmTerminalUpdateItem existing = terminalAssignmentUpdateItems.get(key);
		if (null != existing) {
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest( () -> MessageFormat.format("{0}: an Entry with key {1} already existed", MSG_PREGIX, key));
			}
			TerminalUpdateStatus status = existing.getStatus();
			if (TerminalUpdateStatus.DELETE == status) {
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest( () -> MessageFormat.format("{0}: The existing Entry with key[{1}] will delete -> so we can remove this entry", MSG_PREGIX, key));
				}
				terminalAssignmentUpdateItems.remove(key);
			} 
		}
		// A nano breadcrumb of 0 makes this return false with no entry put, even though a stale
		// DELETE entry may already have been removed above.
		if (fb.nx().getNanoBreadcrumb() == 0) {
			return false;
		}
		
		// Returns true only when the immediate write or the queueing finished without an
		// exception. A failure is logged at FINEST only and reported as false.
		try {
			handleImmediateModeUpdateOnFbAddOrUpdateTerminalAssigmentUpdateMap(fb, key);
			return true;
		} catch (Exception e) {
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest( () -> MessageFormat.format("{0}:{1}", MSG_PREGIX, e.getMessage()));
			}
		}
		return false;
	}

	// Builds the CREATE link data and refreshes status and fault cause before deciding, so the
	// immediate-mode check below sees the block's current fault cause. The block is written
	// straight to the controller only when that check passes; otherwise it is queued as an add
	// entry.
	private void handleImmediateModeUpdateOnFbAddOrUpdateTerminalAssigmentUpdateMap(BIOTerminalWithPin fb, String key) throws Exception {
		String MSG_PREFIX = LOG_CLASS_PREFIX + ".handleImmediateModeUpdateOnFbAddOrUpdateTerminalAssigmentUpdateMap()";
		List<IrmTerminalLinksData> linksData = formAndGetLinksDataForFunctionBlock(fb, BIrmControlManager.CreateDeleteMode.CREATE);
		fb.updateStatusAndFaultCauseForTerminalFunctionBlocks();

		LOG.finest(() -> MessageFormat.format("{0}: add {1} as Add Entry", MSG_PREFIX, key));
		
		BIrmControlManager controlManager = fb.nx().getControlManager();
		if (null != controlManager) { 
			// When immediate mode fails, the entry is already queued inside the called method. The
			// exception is rethrown so the caller returns false.
			if (shouldHandleFunctionBlockAddOrDeleteOnPinPropertyUpdateInImmediateMode(controlManager, fb)) {
				try {
					handleFunctionBlockAddOnPinPropertyUpdateInImmediateMode(fb, key, linksData, controlManager);
				} catch (Exception e) {
					LOG.severe( () -> MessageFormat.format("{0}: Exception occurred while performing write to controller in immediate mode: {1}", MSG_PREFIX, e.getMessage()));
					throw e;
				}
			} else {
				LOG.finer(() -> MessageFormat.format("{0} StationStarted?[{1}] && SwapActive?[{2}]", MSG_PREFIX,  Sys.isStationStarted(), isSwapActive()));
				terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalAddItem(fb, linksData));
				// The block is marked dirty and its icon reset only on a started station with no
				// swap running, so queueing during startup or a swap leaves both unchanged.
				if (Sys.isStationStarted() && !isSwapActive()) {
					fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
					fb.setDefaultIcon();
				}
			}
		} else {
			terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalAddItem(fb, linksData));
			if (Sys.isStationStarted() && !isSwapActive()) {
				fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
				fb.setDefaultIcon();
			}
		}
	}

	// Immediate writes need every one of these at once. The station must be started with no swap,
	// and no duplications may be known for this folder. The block must have an empty fault cause,
	// nothing may already be queued, and the manager must report the lexicon's in-sync text.
	// Requiring an empty queue keeps an immediate write from getting ahead of earlier pending
	// items.
	private boolean shouldHandleFunctionBlockAddOrDeleteOnPinPropertyUpdateInImmediateMode(BIrmControlManager controlManager,
			BIOTerminalWithPin fb) {
		return (controlManager.getTeachingMode() == BEditModeEnum.immediate)
						&& Sys.isStationStarted()
						&& !isSwapActive()
						&& duplications.isEmpty()
						&& fb.getFaultCause().isEmpty()
						&& terminalAssignmentUpdateItems.isEmpty()
						&& controlManager.getSynchronizationStatus().equals(LEX.get("NanoSyncState.IN_SYNC"));
	}
	
	// Links must be set before the child is created. On any failure the block is put back into the
	// update map and marked dirty, so it is retried with the queued items.
	private void handleFunctionBlockAddOnPinPropertyUpdateInImmediateMode(BNanoFunctionBlock fb, String key,
			List<IrmTerminalLinksData> linksData, BIrmControlManager controlManager) throws Exception {
		final String MSG_PREGIX = MessageFormat.format("{0}.handleFunctionBlockAddOnPinPropertyUpdateInImmediateMode()", LOG_CLASS_PREFIX);
		try {
			controlManager.runSetLinksForIOTerminals(linksData);
			controlManager.runCreateChild(this, fb, null, false);
			//we only set defaultIcon if all other operations went fine
			if (fb.getIcon().equals(fb.getFaultIcon())) {
				BINanoControl newFb = NanoFbFactory.createNanoFunctionBlock(fb.nx().getNanoFBType());
				if (newFb instanceof BObject) {
					fb.setIcon(((BObject)newFb).getIcon());
				}
			}
		} catch (Exception e) {
			//we got an exception... let's keep the functionblock in the update list
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest( () -> MessageFormat.format("{0}: could not execute runCreateChild() because {1}", MSG_PREGIX, e.getLocalizedMessage()));
			}
			terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalAddItem(fb, linksData));
			fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
			//propagate exception
			throw e;
		}
	}

	// Clears the duplicate-assignment fault: the fault cause goes to empty and the out status
	// fault flag is cleared. The IO details are refreshed afterward even when no out property
	// exists.
	private void resetTerminalAsDuplicateAssigned(BIOTerminalWithPin changedFb) {
		final String MSG_PREFIX = MessageFormat.format("{0}.resetTerminalAsDuplicateAssigned()", LOG_CLASS_PREFIX);
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".resetTerminalAsDuplicateAssigned:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() +"'"; 
		final String TERMINAL_RESET_TO_NORMAL_LOG_MSG = "{0}: Reset {1} to normal state";
		
		LOG.fine( () -> MessageFormat.format(TERMINAL_RESET_TO_NORMAL_LOG_MSG, MSG_PREFIX, changedFb.getName()));
		BIrmControlManager.IMMEDIATE_MODE_LOGGER.fine(MessageFormat.format(TERMINAL_RESET_TO_NORMAL_LOG_MSG, LOG_MSG_PREFIX, changedFb.getName()));
		
		changedFb.setFaultCause("");
		
		BStatusValue fbOut = changedFb.getOutProperty();
		if (null != fbOut) {
			final String ALARM_RESET_LOG_MSG = "{0} reset Fault Status of {1}";
			fbOut.setStatusFault(false);
			LOG.finest( () -> MessageFormat.format(ALARM_RESET_LOG_MSG, MSG_PREFIX, changedFb.getName()));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format(ALARM_RESET_LOG_MSG, LOG_MSG_PREFIX, changedFb.getName()));
		} else {
			final String ALARM_RESET_FAILED_LOG_MSG = "{0} could not find Out Property for {1}";
			LOG.severe( () -> MessageFormat.format(ALARM_RESET_FAILED_LOG_MSG, MSG_PREFIX, changedFb.getName()));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.severe(MessageFormat.format(ALARM_RESET_FAILED_LOG_MSG, LOG_MSG_PREFIX,changedFb.getName()));
		}
		changedFb.getIoComponentUpdateUtil().updateIsFaultInIOFunctionBlockDetails();
	}
	
	// Builds a fault cause that names this block and every sibling using the same terminal. Names
	// are slot-unescaped and joined with ", ". An empty sibling list leaves the block unchanged.
	private void setTerminalAsDuplicateAssigned(BIOTerminalWithPin changedFb, List<BIOTerminalWithPin> siblings) {
		final String MSG_PREFIX = MessageFormat.format("{0}.setTerminalAsDuplicateAssigned()", LOG_CLASS_PREFIX);
		// This prefix reuses the reset method's name, so immediate-mode log lines from this method
		// appear under that name.
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".resetTerminalAsDuplicateAssigned:{" + Thread.currentThread().getName() + "}'" + currentDeviceName() +"'"; 
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest(MessageFormat.format("{0}: parent[{1}] of changedfb[{2}] with name {3}",
					MSG_PREFIX, changedFb.getParent(),changedFb, changedFb.getName()));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: parent[{1}] of changedfb[{2}] with name {3}",
					LOG_MSG_PREFIX, changedFb.getParent(),changedFb, changedFb.getName()));
		}
		if (siblings.isEmpty()) {
			final String NO_SIBLINGS_LOG_MSG = "{0} no siblings -> so there are no duplications!";
			LOG.finest(() -> MessageFormat.format(NO_SIBLINGS_LOG_MSG, MSG_PREFIX ) );
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format(NO_SIBLINGS_LOG_MSG, LOG_MSG_PREFIX ) );
			return;
		}
		List<String> siblingsNames = siblings.stream().map(item -> SlotPath.unescape(item.getName())).collect(Collectors.toList());
		String otherDuplications = String.join(", ", siblingsNames.toArray(new String[0]));
		String faultCause = MessageFormat.format(LEX.get("Terminal.duplication.found"), SlotPath.unescape(changedFb.getName()), otherDuplications);
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest(MessageFormat.format("{0}: {1}.faultCause = {2}", MSG_PREFIX, changedFb.getName(), faultCause) );
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: {1}.faultCause = {2}", LOG_MSG_PREFIX, changedFb.getName(), faultCause) );
		}
		changedFb.setFaultCause(faultCause);
		
		BStatusValue fbOut = changedFb.getOutProperty();
		if (null != fbOut) {
			fbOut.setStatusFault(true);
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest(MessageFormat.format("{0} set Fault Status of {1}", MSG_PREFIX, changedFb.getName()));
				BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} set Fault Status of {1}", LOG_MSG_PREFIX, changedFb.getName()));
			}
		} else if (LOG.isLoggable(Level.SEVERE)) {
			LOG.severe(MessageFormat.format("{0} could not find FaultCause Property for {1}", MSG_PREFIX, changedFb.getName()));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.severe(MessageFormat.format("{0} could not find FaultCause Property for {1}", LOG_MSG_PREFIX, changedFb.getName()));
		}	
		changedFb.getIoComponentUpdateUtil().updateIsFaultInIOFunctionBlockDetails();
	} 
	

	@Override
	public Map<String, IrmTerminalUpdateItem> getTerminalAssignmentUpdateMap() {
		// Returns the live map, not a copy, so callers change this folder's queue directly.
		return terminalAssignmentUpdateItems;
	}

	@Override
	public Map<Integer, Vector<BIOTerminalWithPin>> getDuplicationsMap() {
		return duplications;
	}

	@Override
	public void resetTerminalAssignmentUpdateMap() {
		// Replaces the map instead of clearing it, so callers still holding the old map keep its
		// contents.
		terminalAssignmentUpdateItems = new HashMap<String, IrmTerminalUpdateItem>();
	}

	@Override
	public void resetDuplicationsMap() {
		// Replaces the map instead of clearing it, so callers still holding the old map keep its
		// contents.
		duplications = new Hashtable<Integer, Vector<BIOTerminalWithPin>>();
	}
	
	// Removes at most one matching entry from each vector. The inner loop breaks right after
	// remove, which avoids going on iterating a vector just changed. Emptied vectors stay in the
	// map, which still counts as non-empty for the immediate-mode check.
	@Override
	public synchronized void removeFromDuplicationMapByFb(BNanoFunctionBlock fb) {
		for (Vector<BIOTerminalWithPin> foundDuplications : duplications.values()) {
			for(BIOTerminalWithPin entry : foundDuplications) {
				if (entry.equals(fb)) {
					foundDuplications.remove(entry);
					break;
				}
			} 
		}
	}
	// Entries are keyed by the block's unique id, the same key used when adding, so a block queued
	// under another id is not removed.
	@Override
	public synchronized void removeFromTerminalAssignmentMapByFb(BIOTerminalWithPin fb) {
		String key = fb.getUniqueId();
		
		LOG.finest(() -> MessageFormat.format("{0}.removeFromTerminalAssignmentMapByFb(): about to remove {1} with the key {2} from terminalAssignmentUpdateItems", LOG_CLASS_PREFIX, fb.getName(), key));
		BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}.removeFromTerminalAssignmentMapByFb(): about to remove {1} with the key {2} from terminalAssignmentUpdateItems", LOG_CLASS_PREFIX, fb.getName(), key));

		terminalAssignmentUpdateItems.remove(key);
	}

}
