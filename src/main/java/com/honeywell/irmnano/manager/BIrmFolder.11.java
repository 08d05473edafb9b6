package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock.SlotDirection;
import com.honeywell.irmnano.protocol.NanoCtrlType;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.LinkHelper;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Slot;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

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
                facets = {
                        @Facet(
                                name = "BFacets.FIELD_EDITOR",
                                value = "\"honIrmConfig:IrmMemoryUsageFolderFE\""
                        )
                },
                flags = 1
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
public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder {
    private Map<Integer, String> compositeSlotOrder = null;
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
	private static final String LOG_CLASS_PREFIX = "B" + BIrmFolder.TYPE.getTypeName();

    // Duplicate terminals grouped by pin ordinal; entries are read here by the changed terminal's
    // pin ordinal and filled or cleared by the duplication helpers.
    private Map<Integer, Vector<BIOTerminalWithPin>> duplications = new Hashtable<>();
	
	// Recurses only through BIrmSubFolder children; a nested BIrmFolder that is not a nano control
	// is skipped.
	public List<BINanoControl> getNanoControls(BComponent cmp) {
		List<BINanoControl> nanoControls = new ArrayList<>();
	    // iterate over all children
		
		BComponent[] childComponents = cmp.getChildComponents();
	    for (BComponent component : childComponents) {
	      if (component instanceof BINanoControl) {
	        nanoControls.add((BINanoControl)component);
	      }
	      else if(component instanceof BIrmSubFolder) {
	    	  nanoControls.addAll(this.getFunctionBlocksFromSubFolder((BIrmSubFolder)component));
	      }
	    }
	   return nanoControls;
	}
	
	// Collects function blocks from the sub folder and all nested sub folders, depth first, in
	// child order.
	public static List<BNanoFunctionBlock> getFunctionBlocksFromSubFolder(BIrmSubFolder irmSubFolder) {
		List<BNanoFunctionBlock> nanoControls = new ArrayList<>();
	    BComponent[] childComponents = irmSubFolder.getChildComponents();
	    for (BComponent component : childComponents) {
	    	if (component instanceof BNanoFunctionBlock) {
	    		nanoControls.add((BNanoFunctionBlock)component);
	    	}
	    	else if(component instanceof BIrmSubFolder) {
		    	  nanoControls.addAll(getFunctionBlocksFromSubFolder((BIrmSubFolder)component));
		    }
		}		
		return nanoControls;
	}
	
	public int getChildSubFolderCount() {
		return getChildIRMSubFolders().size();
	}
	
	// Unlike getNanoFunctionBlocks, this also descends into nested BIrmFolder children.
	public List<BNanoFunctionBlock> getNanoFunctionBlocksInIrmFolder(BIrmFolder folder) {
		List<BNanoFunctionBlock> nanoControls = new ArrayList<>();
	    // iterate over all children
		
		BComponent[] childComponents = folder.getChildComponents();
	    for (BComponent component : childComponents) {
	      if (component instanceof BNanoFunctionBlock) {
	        nanoControls.add((BNanoFunctionBlock)component);
	      }
	      else if (component instanceof BIrmFolder) {
	    	  nanoControls.addAll(getNanoFunctionBlocksInIrmFolder((BIrmFolder)component));
	      }
	      else if(component instanceof BIrmSubFolder) {
	    	  nanoControls.addAll(this.getFunctionBlocksFromSubFolder((BIrmSubFolder)component));
	      }
	    }
	   return nanoControls;
	}
	
	// Only direct function blocks and those inside sub folders are returned; nested BIrmFolders
	// are not searched.
	public List<BNanoFunctionBlock> getNanoFunctionBlocks() {
		List<BNanoFunctionBlock> nanoControls = new ArrayList<>();
		BComponent[] childComponents = getChildComponents();

		for (BComponent component : childComponents) {
			if (component instanceof BNanoFunctionBlock)
				nanoControls.add((BNanoFunctionBlock) component);
			else if (component instanceof BIrmSubFolder)
				nanoControls.addAll(getFunctionBlocksFromSubFolder((BIrmSubFolder) component));
		}
		return nanoControls;
	}

	// Builds the full list on each call, so its cost grows with the folder contents.
	public int getChildFunctionBlockCount() {
		List<BNanoFunctionBlock> controls = getNanoFunctionBlocks();
		return controls.size();
	}

	@Override
	public int getExecutionOrder() {
		return this.getExecution();
	}

	@Override
	public void setExecutionOrder(int v) {
		this.setExecution(v);
	}
	
	// A new annotation is built from the given one's values, so the stored value is not the
	// caller's instance.
	@Override
	public void setFolderAnnotation(BWsAnnotation v) {
		BWsAnnotation wsNewAnnotation = BWsAnnotation.make(v.p, v.q, v.wixelWidth);
		this.setWsAnnotation(wsNewAnnotation);
	}
	
	@Override
	public BIrmProgram getProgram() {
		return nx().getProgram();
	}
	
	
	// The map is created lazily on the first call; a later call with the same slot index replaces
	// the earlier slot name.
	@Override
	public void addCompositeSlotOrderDetails(String slotName, int slotIndex) {	
		if(null == getCompositeSlotOrder()) {
			setCompositeSlotOrder(new HashMap<Integer, String>());
		}
		getCompositeSlotOrder().put(slotIndex, slotName);		
	}
	
	// Null until addCompositeSlotOrderDetails has been called at least once, so callers must
	// handle null.
	public Map<Integer, String> getCompositeSlotOrder() {
		return compositeSlotOrder;
	}

	private void setCompositeSlotOrder(Map<Integer, String> compositeSlotOrder) {
		this.compositeSlotOrder = compositeSlotOrder;
	}
	
	// Link checks are delegated so links into this folder follow the same validation as other nano
	// components.
	protected LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx) {
		return LinkHelper.activateAndValidateLinkCreation(source, sourceSlot, targetSlot);
	}
	
	// Adding a sub folder raises the count by its own nested sub folders plus one for itself; a
	// sub folder holding 2 nested sub folders adds 3.
	private void updateIrmFolderDetailsOnSubFolderAdded(BIrmSubFolder irmSubFolder, BIrmFolder irmFolder) {
		int incomingSubFolderCount = irmSubFolder.getChildIRMSubFolders().size();
		irmFolder.setSubFolderCount(irmFolder.getSubFolderCount() + incomingSubFolderCount + 1);
	}
	
	// Mirror of the add case and must use the same formula, or the count drifts; a sub folder
	// holding 2 nested sub folders removes 3.
	private void updateIrmFolderDetailsOnSubFolderRemoved(BIrmSubFolder irmSubFolder, BIrmFolder irmFolder) {
		int incomingSubFolderCount = irmSubFolder.getChildIRMSubFolders().size();
		irmFolder.setSubFolderCount(irmFolder.getSubFolderCount() - incomingSubFolderCount -1);
	}
	
	public boolean isSubscribedForRead() {
		return getBreadcrumb().isSubscribed();
	}
	
	// Copies a composite link of the master program into the target program as an in link; target
	// must be a BIrmProgram or the cast fails.
	private void createCompositeSlotAndInLink(BINanoControl target, BLink sourceLink) {

		BIrmProgram targetBase = (BIrmProgram) target;
		
		if (null != sourceLink) {

			if (!ComponentHelper.isCompositedLink(sourceLink)) {
				return;
			}
									/** MasterApp Side **/
			// Get the source and target components connected by the link in Master APP
			BComponent sourceCmpInMasterApp = sourceLink.getSourceComponent();
			BComponent trgtCmpInMasterApp = sourceLink.getTargetComponent();
			// Get the source and target Slot connected by the link in Master APP
			Slot sourceSlotInMasterApp = sourceLink.getSourceSlot();
			Slot targetSlotInMastereApp = sourceLink.getTargetSlot();
			// Get the Target Slot direction
			SlotDirection slotDirection = ComponentHelper.getNanoValueSlotDirection(trgtCmpInMasterApp,
					targetSlotInMastereApp.asProperty());

			// Links whose target slot has no nano value direction, or whose target slot is an
			// output, are not copied as in links.
			if(null == slotDirection) {
				return;
			}
			if(	null!=slotDirection && slotDirection.equals(SlotDirection.OUTPUTS)) {
				return;
			}
			if (trgtCmpInMasterApp instanceof BIIRMSupportedComponent 
					&& sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
				
				BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
				BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
				
				BIrmProgram tmplTargetProgram = tmplTargetFb.getProgram();
				BIrmProgram tmplSourceProgram = tmplSourceFb.getProgram();

				// Only links whose two ends live in the same program are copied, and never back
				// into that same program.
				if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {

					/** Slave App Side **/
					BComponent targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase,
							ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent) tmplTargetFb));

					BComponent sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase,
							ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent) tmplSourceFb));

					boolean isTarget = (false);

					// The slave slot is looked up from the master target slot, and the new
					// composite slot is linked into it, so data flows from the composite slot to
					// the existing input.
					Slot sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(targetSlotInMastereApp,
							targetComponentInSlave);

					// Add the composite slot in the slave app and link it to the matching slot
					Slot targetSlotInMigratedApp = ComponentHelper.addCompositeSlot(sourceComponentInSlave, targetComponentInSlave,
							sourceSlotInSlaveApp, sourceSlotInMasterApp.getName(), isTarget);
					
					ComponentHelper.makeLink(sourceComponentInSlave, targetSlotInMigratedApp, 
							targetComponentInSlave, sourceSlotInSlaveApp, true);
					
				}
			}
		}
	}
	
	// Out link counterpart of createCompositeSlotAndInLink: the source slot must not be an input,
	// and the composite slot is added on the target side.
	private void createCompositeSlotAndOutLink(BINanoControl target, BLink sourceLink) {

		BIrmProgram targetBase = (BIrmProgram) target;
		
		if (null != sourceLink) {

			if (!ComponentHelper.isCompositedLink(sourceLink)) {
				return;
			}
									/** MasterApp Side **/
			// Get the source and target components connected by the link in Master APP
			BComponent sourceCmpInMasterApp = sourceLink.getSourceComponent();
			BComponent trgtCmpInMasterApp = sourceLink.getTargetComponent();
			// Get the source and target Slot connected by the link in Master APP
			Slot sourceSlotInMasterApp = sourceLink.getSourceSlot();
			Slot targetSlotInMastereApp = sourceLink.getTargetSlot();
			// Get the Source Slot direction
			SlotDirection slotDirection = ComponentHelper.getNanoValueSlotDirection(sourceCmpInMasterApp,
					sourceSlotInMasterApp.asProperty());
			
			if(null == slotDirection) {
				return;
			}
			if(	null!=slotDirection && slotDirection.equals(SlotDirection.INPUTS)) {
				return;
			}
			
			if (trgtCmpInMasterApp instanceof BIIRMSupportedComponent 
					&& sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
				
				BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
				BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
				
				BIrmProgram tmplTargetProgram = tmplTargetFb.getProgram();
				BIrmProgram tmplSourceProgram = tmplSourceFb.getProgram();

				if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {

					/** Slave App Side **/
					BComponent targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase,
							ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent) tmplTargetFb));

					BComponent sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase,
							ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent) tmplSourceFb));

					boolean isTarget = (true);

					Slot sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(sourceSlotInMasterApp,
							sourceComponentInSlave);

					// Add the composite slot in the slave app and link the matching slot to it
					Slot targetSlotInSlaveApp = ComponentHelper.addCompositeSlot(targetComponentInSlave, sourceComponentInSlave,
							sourceSlotInSlaveApp, targetSlotInMastereApp.getName(), isTarget);
					
					// Link runs from the existing slave source slot to the new composite slot, the
					// reverse of the in link case.
					ComponentHelper.makeLink(sourceComponentInSlave, sourceSlotInSlaveApp, 
							targetComponentInSlave, targetSlotInSlaveApp, true);
					
				}
			}
		}
	}


	/**
	 *  Recreates a non-composite link of the master app between the matching components of the target program
	 */
	private void createLink(BINanoControl target, BLink sourceLink) {
		BIrmProgram targetBase = (BIrmProgram) target;
		
		// The link is activated first so its source and target components and slots can be
		// resolved below.
		sourceLink.activate();
		
		// Composite links are left to the composite slot methods; only plain links are copied
		// here.
		if(ComponentHelper.isCompositedLink(sourceLink)) {
			return;
		}
		
		/** MasterApp Side **/
		//Get the source and target components connected by the link in Master APP
		BComponent sourceCmpInMasterApp = sourceLink.getSourceComponent();
		BComponent trgtCmpInMasterApp = sourceLink.getTargetComponent();
		//Get the source and target Slot connected by the link in Master APP 
		Slot sourceSlotInMasterApp = sourceLink.getSourceSlot();
		Slot targetSlotInInMasterApp = sourceLink.getTargetSlot();
		
		if(trgtCmpInMasterApp instanceof BIIRMSupportedComponent && sourceCmpInMasterApp instanceof BIIRMSupportedComponent) {
			
			BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent) trgtCmpInMasterApp;
			BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent) sourceCmpInMasterApp;
			
			BIrmProgram tmplTargetProgram = tmplTargetFb.getProgram();
			BIrmProgram tmplSourceProgram = tmplSourceFb.getProgram();

			if (tmplTargetProgram == tmplSourceProgram && tmplSourceProgram != targetBase) {
				/** Slave App Side **/
				BComponent targetComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, 
						ComponentHelper.toRelativePath(tmplTargetProgram, (BComponent)tmplTargetFb));
				
				BComponent sourceComponentInSlave = ComponentHelper.findComponentFromPath(targetBase, 
						ComponentHelper.toRelativePath(tmplSourceProgram, (BComponent)tmplSourceFb));
				
				// Both slots are looked up by their master slots in the matching slave components,
				// and no composite slot is created.
				Slot sourceSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(sourceSlotInMasterApp, sourceComponentInSlave);
				Slot targetSlotInSlaveApp = ComponentHelper.getSlotInTargetComponent(targetSlotInInMasterApp, targetComponentInSlave);
				ComponentHelper.makeLink(sourceComponentInSlave, sourceSlotInSlaveApp, targetComponentInSlave, 
						targetSlotInSlaveApp, false);
				
			}

		}
	}

	/**
	 * Gets all the IO Terminals in the Irm Folder based on the NanoCtrlType
	 * 
	 * @param type
	 */
	public List<BIOTerminalWithPin> getAllTerminalsOfType(NanoCtrlType type) {
		return getChildrenComponents(this).stream().filter(nanoFb -> (nanoFb instanceof BIOTerminalWithPin))
		.map(BIOTerminalWithPin.class::cast)
		.filter((fb) -> {
			NanoCtrlType fbType = ((BIOTerminalWithPin) fb).nx().getNanoFBType();
			return fbType.getTypeId() == type.getTypeId();
		})
		.collect(Collectors.toList());
	}

	// Rechecks pin duplication for every terminal in the list after one terminal changed; the
	// changed terminal must be non-null, and the list is expected to hold it, as from
	// getAllTerminalsOfType.
	public void checkForDuplicateTerminalAssignments(BIOTerminalWithPin changedTerminal, List<BIOTerminalWithPin> terminals) {
		String MSG_PREFIX = MessageFormat.format("{0}.checkForDuplicateTerminalAssignments()", LOG_CLASS_PREFIX);
		String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkForDuplicateTerminalAssignments" 
				+ ":{" + Thread.currentThread().getName() + "}" + "'" + currentDeviceName() + "'";
		// A null terminal is only logged and ignored; the logged terminal in that message is
		// always null.
		if (null == changedTerminal) {
	        LOG.finest(() -> MessageFormat.format("{0} changed terminal needs to be passed!", MSG_PREFIX));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("---- {0} changed terminal needs to be passed! the terminal is {1} ----",
					LOG_MSG_PREFIX, changedTerminal));
			return;
		}
		for (BIOTerminalWithPin terminal : terminals) {			
			// Terminals whose name starts with "delete" are skipped, so they neither count as
			// duplicates nor get their duplication state resolved here.
			if (!terminal.getName().startsWith("delete")) {	
				if (changedTerminal.hasPinProperty()) {
					boolean isTerminalDuplicated = false;
					if (terminal.equals(changedTerminal)) {
						handleTerminalIsUnassigned(changedTerminal);
						LOG.finest(() -> MessageFormat.format("{0} Terminal {1} changed it''s Pin to {2}", MSG_PREFIX,
								terminal.getName(), terminal.getPinProperty().getOrdinal()));
						BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} Terminal {1} changed it''s Pin to {2}", 
								LOG_MSG_PREFIX, terminal.getName(), terminal.getPinProperty().getOrdinal()));
						// Runs only for the changed terminal, after the unassigned handling, so
						// that any entry left from its previous pin is cleaned up before
						// duplicates are rechecked.
						cleanUpTerminalIfWasAssignedToAnotherPinEarlier(terminal);
					}
					// The flag is reset to false for each terminal, so only that terminal's own
					// duplicate check decides whether an earlier duplication of it is resolved.
					isTerminalDuplicated |= checkAndAddDuplicateTerminalsToDuplicationsList(terminals, terminal, isTerminalDuplicated);
					checkAndResolveEarlierDuplication(terminal, isTerminalDuplicated);	
				}
			}
		}
		// Final pass for the changed terminal: if no duplication entry exists for its pin, or the
		// entry does not hold it and it is assigned, its update and resolve step runs.
		if (changedTerminal.hasPinProperty()) {
			List<BIOTerminalWithPin> value = duplications.get(changedTerminal.getPinProperty().getOrdinal());			
			if (null == value 
					|| (!value.contains(changedTerminal) && !changedTerminal.isTerminalUnassigned())
					) {
				LOG.finest(() -> MessageFormat.format("{0}: {1} with Pin {2} is not duplicated and not unassigned", MSG_PREFIX, changedTerminal.getName(),
						changedTerminal.getPinProperty().getOrdinal()));
				BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("--{0}: {1} with Pin {2} is not duplicated and not unassigned--",
						LOG_MSG_PREFIX, changedTerminal.getName(), changedTerminal.getPinProperty().getOrdinal()));
				handleTerminalUpdateBcAndDuplicationResolve(changedTerminal);
			}
		}
	}	

	// Acts only when the terminal has no pin assigned: its update and resolve step runs first,
	// then the fault icon is set.
	private void handleTerminalIsUnassigned(BIOTerminalWithPin changedTerminal) {
		if (changedTerminal.isTerminalUnassigned()) {
			String MSG_PREFIX = MessageFormat.format("{0}.checkForDuplicateTerminalAssignments()", LOG_CLASS_PREFIX);
			String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".checkForDuplicateTerminalAssignments" 
					+ ":{" + Thread.currentThread().getName() + "}" + "'" + currentDeviceName() + "'";
			LOG.finest(() -> MessageFormat.format("{0} terminal {1} is not assigned to any pin", MSG_PREFIX, changedTerminal.getName()));
			BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("----{0} terminal {1} is not assigned to any pin----",
					LOG_MSG_PREFIX, changedTerminal.getName()));
			handleTerminalUpdateBcAndDuplicationResolve(changedTerminal);
			changedTerminal.setFaultIcon();
		}
	}
}
