package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.protocol.NanoCmdSetLink;
import com.honeywell.irmnano.util.ComponentHelper;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperties({ @NiagaraProperty(name = "wsAnnotation", type = "baja:WsAnnotation", flags = 5,
        defaultValue = "BWsAnnotation.DEFAULT"),
        @NiagaraProperty(name = "breadcrumb", type = "baja:IrmBreadcrumb",
                flags = 5, defaultValue = "BIrmBreadcrumb.make(0)"),
        @NiagaraProperty(name = "crc", type = "baja:Long",
                flags = 5, defaultValue = "BLong.make(0)"),
        @NiagaraProperty(name = "crcReceived", type = "baja:Long",
                flags = 65543, defaultValue = "BLong.make(0)"),
        @NiagaraProperty(name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.std(\"objectFile.png\")",
                flags = 7),
        @NiagaraProperty(name = "execution", type = "baja:Integer",
                flags = 11,
                defaultValue = "BInteger.make(0)"),
        @NiagaraProperty(name = "memoryUsage", type = "BString",
                flags = 1,
                facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmMemoryUsageFolderFE\""),
                defaultValue = "BString.DEFAULT"),
        @NiagaraProperty(name = "folderDepth", type = "int",
                flags = 7, defaultValue = "0"),
        @NiagaraProperty(name = "localAppMemProvided", type = "long",
                flags = 5, defaultValue = "0"),
        @NiagaraProperty(name = "localAppMemUsed", type = "long",
                flags = 5, defaultValue = "0"),
        @NiagaraProperty(name = "localParamMemProvided", type = "long",
                flags = 5, defaultValue = "0"),
        @NiagaraProperty(name = "localParamMemUsed", type = "long",
                flags = 5, defaultValue = "0"),
        @NiagaraProperty(name = "subAppMemProvided", type = "long",
                flags = 5, defaultValue = "0"),
        @NiagaraProperty(name = "subAppMemUsed", type = "long",
                flags = 5, defaultValue = "0"),
        @NiagaraProperty(name = "subParamMemProvided", type = "long",
                flags = 5, defaultValue = "0"),
        @NiagaraProperty(name = "subParamMemUsed", type = "long",
                flags = 5, defaultValue = "0"),
        @NiagaraProperty(name = "fldClientData", type = "long", flags = 5,
                defaultValue = "0"),

        @NiagaraProperty(name = "subFolderCount", type = "int",
                flags = 1, defaultValue = "0"),
        @NiagaraProperty(name = "functionBlockCount", type = "int",
                flags = 1, defaultValue = "0"),
        @NiagaraProperty(name = "maxLeafDist", type = "int",
                flags = 7, defaultValue = "0"),
        @NiagaraProperty(name = "pendingAction",
                type = "BPendingActionEnum", flags = 7,
                defaultValue = "BPendingActionEnum.DEFAULT"),
        @NiagaraProperty(name = "managerOrd",
                type = "BOrd", flags = 5, defaultValue = "BOrd.NULL"),
        @NiagaraProperty(name = "irmFolderVirtualData", type = "BIRMFolderVirtualData",
                flags = 69, defaultValue = "new BIRMFolderVirtualData()"),
        @NiagaraProperty(name = "toolVersion",
                type = "BHonVersion", flags = 5, defaultValue = "BHonVersion.NULL"),
        @NiagaraProperty(name = "deletedFrom",
                type = "BOrd", flags = 7, defaultValue = "BOrd.NULL")

})
@NiagaraActions({ @NiagaraAction(name = "showBreadcrumb", flags = 4),
        @NiagaraAction(name = "setParametersToDefault", flags = 20),
        @NiagaraAction(name = "resetOverrides"),
        @NiagaraAction(name = "annotation", parameterType = "baja:String", defaultValue = "BString.DEFAULT") })
public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder {
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    // The prefix puts a "B" before the type name, so log lines carry the class name such as
    // BIrmFolder.
    private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
    //pending terminal updates, keyed by the unique id of the function block
    private Map<String, IrmTerminalUpdateItem> terminalAssignmentUpdateItems =
            new Hashtable<String, IrmTerminalUpdateItem>();

    /*
     key hexi code
     val list of fbs with the same hexi code
    */
    private Map<Integer, Vector<BIOTerminalWithPin>> duplications = new Hashtable<Integer, Vector<BIOTerminalWithPin>>();

    /*
    * force the duplicate status of all terminals in the duplications map:
    * each mounted terminal is compared with the other terminals of the same terminal type under the same key
     * */
    private void updateDuplicateStatusForAllDuplicateTerminals()
    {
        final String MSG_PREFIX = LOG_CLASS_PREFIX + ".updateDuplicateStatusForAllDuplicateTerminals()";
        // The thread name and the device name are put into the prefix of the immediate mode log
        // only.
        final String LOG_MSG_PREFIX = 
        		LOG_CLASS_PREFIX + ".updateDuplicateStatusForAllDuplicateTerminals:{" +
                Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";


        for (Vector<BIOTerminalWithPin> vec : this.duplications.values())
        {
            for (BIOTerminalWithPin fb : vec)
            {
                // A terminal with no name or no parent is not mounted; it is skipped as the one
                // being checked, but it can still appear in the "other" list of mounted terminals.
                if(null == fb.getName() || null == fb.getParent())
                {
                    LOG.warning( () -> MessageFormat.format( "{0} entry is apparently not mounted -> ignore it.",
                             MSG_PREFIX));
                    BIrmControlManager.IMMEDIATE_MODE_LOGGER.warning(MessageFormat.format( "{0} entry is apparently not mounted -> ignore it.", LOG_MSG_PREFIX));
                    continue;
                }
                //always collect the relevant subarray of the same fb - means of the same terminal type
                String fbType = fb.getTerminalTypeOfFunctionBlock();
                // Only terminals of the same terminal type as fb count as its duplicates; entries
                // under the same key with another type are left out, and fb itself is excluded by
                // equals().
                List<BIOTerminalWithPin> other = vec.stream().filter(item -> !item.equals(fb)).filter(item -> item.getTerminalTypeOfFunctionBlock().equals(fbType))
                                                .collect(Collectors.toList());
                setTerminalAsDuplicateAssigned(fb, other);
            }
        }

    }

    //purpose is to print the actual duplication map
    private void showDuplications()
    {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".showDuplications:{" +
                Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

        // The whole map is only walked and formatted when FINEST logging is enabled.
        if(LOG.isLoggable(Level.FINEST))
        {
            final String MSG_PREFIX = LOG_CLASS_PREFIX + ".showDuplications()";
            LOG.finest(MessageFormat.format("{0} Current DuplicationsMap:", MSG_PREFIX));
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} Current DuplicationsMap:", LOG_MSG_PREFIX));
            for (Map.Entry<Integer, Vector<BIOTerminalWithPin>> entry: this.duplications.entrySet())
            {
                StringBuilder builder = new StringBuilder();
                builder.append(entry.getKey()).append(": ");
                builder.append(String.join(", ", entry.getValue().stream().map(BComplex::getName).collect(Collectors.toList())));
                LOG.finest(MessageFormat.format("{0} {1}", MSG_PREFIX, builder));
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0} {1}", LOG_MSG_PREFIX, builder));
            }
        }
    }

    private String terminalAssignmentUpdateMapAsString()
    {
        // The output has the form "(key, item),(key, item)" and is empty when no updates are
        // pending.
        return String.join(",", this.terminalAssignmentUpdateItems.entrySet().stream()
                .map(entry -> MessageFormat.format("({0}, {1})", entry.getKey(), entry.getValue())).collect(Collectors.toList()));
    }

    private void handleTerminalUpdateBcAndDuplicationResolve(BIOTerminalWithPin fb)
    {
        // Nothing is done while the station is starting or during a swap, so the duplicate reset
        // and the update map are only touched by edits on a running station.
        if(Sys.isStationStarted() && !this.isSwapActive())
        {
            // The duplicate status is cleared before the delete entry is recorded so the block's
            // status reflects the change before it is reassessed.
            if(fb.isInDuplicatedStatus()) resetTerminalAsDuplicateAssigned(fb);
            // A terminal update is handled as a delete of the old assignment followed, if the
            // block is still mounted and assigned, by an add of the new one.
            isFunctionBlockAddedToUpdateListOnDeleteOrTaughtToController(fb);
            // A block that is neither mounted nor in a component space has been removed, so only
            // the delete part applies.
            if(fb.isMounted() || null != fb.getComponentSpace())
            {
                fb.updateIndexAndBreadCrumb();
                //update the execution order for this folder because update the function block could have changed the execution order of the folder
                setExecutionOrder();

                // An unassigned terminal only needs its status and fault cause refreshed; an
                // assigned one is recorded as an add.
                if(fb.isTerminalUnassigned()) fb.updateStatusAndFaultCauseForTerminalFunctionBlocks();
                else isFunctionBlockAddedToUpdateListOnAddOrTaughtToController(fb);

            }


        }
    }

     // The returned value is never null: an inactive link, an unresolved source or target, a
     // failed or missing command all give an empty IrmTerminalLinksData.
     private IrmTerminalLinksData formAndGetLinksData(BLink link, BIrmControlManager.CreateDeleteMode mode)
     {
         final String MSG_PREGIX = MessageFormat.format("{0}.formAndGetLinksData()", LOG_CLASS_PREFIX);

         if(link.isActive()) {
             FunctionBlockAndSlotFromLink sourceFbDetails = ComponentHelper.getSourceFBAndSlotFromLinkForComposite(link,
                     mode == BIrmControlManager.CreateDeleteMode.CREATE);
             FunctionBlockAndSlotFromLink targetFbDetails = ComponentHelper.getTargetFBAndSlotFromLinkForComposite(link);

             if (null != sourceFbDetails && null != targetFbDetails) {
                 BComponent sourceFb = sourceFbDetails.getFb();
                 BComponent targetFb = targetFbDetails.getFb();
                 NanoCmdSetLink nanoCmd = null;
                 try {
                     // The command is formed and the control counter is changed in one step, so a
                     // failure here is caught and gives the empty result without reaching the
                     // caller.
                     nanoCmd = formAndGetNanoCmdForLinkAndUpdateCounter(link, mode);
                 } catch (Exception e) {
                     if (LOG.isLoggable(Level.FINEST))
                         LOG.finest(() -> MessageFormat.format("{0}: formAndGetLinksData failed with exception {1} ",
                                 MSG_PREGIX, e.getMessage()));
                     return new IrmTerminalLinksData();
                 }
                 if (null != nanoCmd) return new IrmTerminalLinksData(sourceFb, targetFb, nanoCmd);
             }
         }

         return new IrmTerminalLinksData();
     }

     private NanoCmdSetLink formAndGetNanoCmdForLinkAndUpdateCounter(BLink link, final BIrmControlManager.CreateDeleteMode mode) throws Exception
     {
         final String MSG_PREGIX = MessageFormat.format("{0}.formAndGetNanoCmdForLinkAndUpdateCounter()", LOG_CLASS_PREFIX);
         final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".formAndGetNanoCmdForLinkAndUpdateCounter:{" +
                 Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

         BIrmControlManager manager = this.controlManager();
         if(null != manager) {
             NanoCmdSetLink nanoCmd = null;
             try
             {
                 nanoCmd =  manager.getCreateDeleteLink(link, mode);
                 // A DELETE lowers the manager's control counter for the link and a CREATE raises
                 // it; other modes only form the command.
                 if(mode == BIrmControlManager.CreateDeleteMode.DELETE)
                 {
                     manager.decrementControlCounter(link);
                     // The last argument says whether the link is being added (true) or removed
                     // (false), and selects how the flags for links from unassigned terminals are
                     // updated.
                     BNanoFunctionBlock.checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(link, BIrmControlManager.updateUD3FlagsForUnassignedTerminalLink, false);
                 }
                 else if(mode == BIrmControlManager.CreateDeleteMode.CREATE)
                 {
                     manager.incrementControlCounter(link);
                     BNanoFunctionBlock.checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(link, BIrmControlManager.updateUD3FlagsForUnassignedTerminalLink, true);
                 }
             }
             catch (Exception e)
             {
                 if (LOG.isLoggable(Level.FINEST) ) {
                     LOG.finest(() -> MessageFormat.format("{0}: formAndGetNanoCmdForLinkAndUpdateCounter failed with exception {1} ",
                             MSG_PREGIX, e.getMessage()));
                     BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: formAndGetNanoCmdForLinkAndUpdateCounter failed with exception {1} ", LOG_MSG_PREFIX, e.getMessage()));
                 }
                 // The exception is logged only at FINEST and then rethrown unchanged;
                 // formAndGetLinksData turns it into an empty result.
                 throw e;
             }

             return nanoCmd;
         }
         // Without a control manager no command is formed and no counter is changed.
         return null;
     }

     // The links stored on the block and the links reached through its knobs are both collected;
     // one entry is added per link, so empty results are kept in the list.
     private List<IrmTerminalLinksData> formAndGetLinksDataForFunctionBlock(BNanoFunctionBlock fb, final BIrmControlManager.CreateDeleteMode mode)
     {
         BLink[] links = fb.getLinks();
         ArrayList<IrmTerminalLinksData> linksData = new ArrayList<IrmTerminalLinksData>();
         IrmTerminalLinksData linkData = null;
         for(BLink link: links)
         {
             linkData = formAndGetLinksData(link, mode);
             linksData.add(linkData);
         }
         final Knob[] knobs = fb.getKnobs();
         for(Knob knob: knobs)
         {
             BLink link =  knob.getLink();
             linkData = formAndGetLinksData(link, mode);
             linksData.add(linkData);
         }

         return linksData;
     }

    private boolean isFunctionBlockAddedToUpdateListOnDeleteOrTaughtToController(final BIOTerminalWithPin fb) {
        final String MSG_PREGIX = MessageFormat.format("{0}.isFunctionBlockAddedToUpdateListOnDeleteOrTaughtToController()", LOG_CLASS_PREFIX);
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".isFunctionBlockAddedToUpdateListOnDeleteOrTaughtToController:{" +
                Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";



        String key = fb.getUniqueId();
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest(MessageFormat.format( "{0} add {1} as Delete Entry", MSG_PREGIX, key));
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format( "{0} add {1} as Delete Entry", LOG_MSG_PREFIX, key));
        }
	    // first we have to check whether an entry with the current key already exists ->
        // means an item with the same key has been added to the map before
	    // if the already existing item has the status TerminalUpdateStatus.ADD we can simply remove this item
	    IrmTerminalUpdateItem existing = this.terminalAssignmentUpdateItems.get(key);
	    // A pending ADD for the same block has not reached the controller yet, so removing it
	    // cancels the add and no delete is needed for it.
	    if(null != existing)
        {
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest(MessageFormat.format( "{0} an Entry with key {1} already existed", MSG_PREGIX, key));
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format( "{0} an Entry with key {1} already existed", LOG_MSG_PREFIX, key));
            }
            TerminalUpdateStatus status = existing.getStatus();
            if(status == TerminalUpdateStatus.ADD)
            {
                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG.finest(MessageFormat.format( "{0} The existing Entry will add -> so we can remove this entry", MSG_PREGIX));
                    BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format( "{0} The existing Entry will add -> so we can remove this entry", LOG_MSG_PREFIX));
                }
                this.terminalAssignmentUpdateItems.remove(key);
            }
        }
        //a breadcrumb != 0 means the terminal was taught in

        if( fb.nx().getNanoBreadcrumb() != 0)
        {
            try
            {
                handleImmediateModeUpdateOnFbDeleteOrUpdateTerminalAssigmentUpdateMap(fb, key);
                return true;
            }
            catch (Exception e)
            {
                // A failure while recording the delete is logged at FINEST and reported only as
                // false; the exception does not reach the caller.
                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG.finest( () -> MessageFormat.format( "{0}:{1}", MSG_PREGIX, e.getMessage()));
                    BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest( MessageFormat.format( "{0}:{1}", LOG_MSG_PREFIX, e.getMessage()));
                }
            }
        }
        return false;
    }

    //extraction of handling of terminal delete on delete terminal
    private void handleImmediateModeUpdateOnFbDeleteOrUpdateTerminalAssigmentUpdateMap(BIOTerminalWithPin fb,
                                                                                       String key) throws Exception
    {
        final String MSG_PREFIX = LOG_CLASS_PREFIX + "{0}.handleImmediateModeUpdateOnFbDeleteOrUpdateTerminalAssigmentUpdateMap()";
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleImmediateModeUpdateOnFbDeleteOrUpdateTerminalAssigmentUpdateMap:{" +
                Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

        // The links are collected in DELETE mode before the status is changed, which also lowers
        // the control counter for each link.
        List<IrmTerminalLinksData> linksData = formAndGetLinksDataForFunctionBlock(fb, BIrmControlManager.CreateDeleteMode.DELETE);

        //perform the update of the status because we consider the function block as deleted
        fb.updateStatusAndFaultCauseForTerminalFunctionBlocks();

        LOG.finest( () -> MessageFormat.format( "{0} add {1} as Delete Entry", MSG_PREFIX, key));
        BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format( "-- {0} add {1} as Delete Entry --- ", LOG_MSG_PREFIX, key));
        BIrmControlManager controlManager = fb.nx().getControlManager();
        if(null != controlManager)
        {
            // When immediate mode applies, the delete is sent to the controller straight away
            // instead of being recorded in the update map.
            if(shouldHandleFunctionBlockAddOrDeleteOnPinPropertyUpdateInImmediateMode(controlManager, fb))
            {
                try
                {
                    handleFunctionBlockDeleteOnPinPropertyUpdateInImmediateMode(fb, key, linksData, controlManager);

                }
                catch (Exception e)
                {
                    LOG.finest(() -> MessageFormat.format("{0}: Exception occurred while performing write to controller in immediate mode: {1}",
                            MSG_PREFIX,
                            e.getMessage()));
                    BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("----{0}: Exception occurred while performing write to controller in immediate mode: {1}", LOG_MSG_PREFIX,
                            e.getMessage()));
                    throw e;
                }

            }
            else
            {
                LOG.finer(() -> MessageFormat.format("{0} StationStarted?[{1}] && SwapActive?[{2}]", MSG_PREFIX,
                        Boolean.valueOf(Sys.isStationStarted()), Boolean.valueOf(this.isSwapActive())));
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.finer(MessageFormat.format("{0} StationStarted?[{1}] && SwapActive?[{2}]",
                        LOG_MSG_PREFIX, Boolean.valueOf(Sys.isStationStarted()), Boolean.valueOf(this.isSwapActive())));
                // The delete item replaces any pending item with the same unique id.
                this.terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalDeleteItem(fb, linksData));
                if(Sys.isStationStarted() && !this.isSwapActive())
                {
                    // The project info is marked dirty and the fault icon set only on a running
                    // station outside a swap, the same rule as in
                    // handleTerminalUpdateBcAndDuplicationResolve.
                    fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
                    fb.setFaultIcon();
                }
            }
        }
        else
        {
            //without a control manager the delete is only recorded in the update map
            this.terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalDeleteItem(fb, linksData));
            if(Sys.isStationStarted() && !this.isSwapActive())
            {
                fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
                fb.setFaultIcon();
            }

        }


    }
    
    //handle the case for delete terminal if properties of the pin property were changed
    private void handleFunctionBlockDeleteOnPinPropertyUpdateInImmediateMode(BNanoFunctionBlock fb, 
    		String key, 
    		List<IrmTerminalLinksData> linksData, 
    		BIrmControlManager controlManager) throws Exception
    {

        final String MSG_PREGIX = MessageFormat.format("{0}.handleFunctionBlockDeleteOnPinPropertyUpdateInImmediateMode()", LOG_CLASS_PREFIX);
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".handleFunctionBlockDeleteOnPinPropertyUpdateInImmediateMode:{" +
                Thread.currentThread().getName() + "}'" + currentDeviceName() + "'";

        IrmTerminalUpdateItem toDeleted = IrmTerminalUpdateItem.makeTerminalDeleteItem(fb, linksData);
        BNanoFunctionBlock toDeletedTerminal = toDeleted.getNanoFb();
        /*
         the terminal is temporarily mounted under a prefixed name;
         if a property with this name already exists nothing is done
         */
        Property temp = null;
        try
        {
            // The temporary property name is "delete" plus the block's name; if a slot with that
            // name already exists on this folder, the deletion is skipped silently and no update
            // item is recorded.
            String termianlToDeleteName = "delete" + toDeleted.getFbName();
            Property toDelete = this.getProperty(termianlToDeleteName);
            if(null == toDelete)
            {
                // The terminal is mounted under the temporary name with the manager's temp-mount
                // context so handleTerminalDeletion sees it as a child of this folder; it is
                // removed again right after, so on success the folder ends without the extra slot.
                temp = add(termianlToDeleteName, toDeletedTerminal, 6, BIrmControlManager.tempMountContext);
                controlManager.handleTerminalDeletion(this, toDeletedTerminal, linksData);
                remove(temp, BIrmControlManager.tempMountContext);
            }
        }
        catch (Exception e)
        {
            LOG.finest(() -> MessageFormat.format("{0}: could not execute runDeleteChild() because {1}", MSG_PREGIX, e.getLocalizedMessage()));
            BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: could not execute runDeleteChild() because {1}", LOG_MSG_PREFIX, e.getLocalizedMessage()));
            try
            {
                // temp is still null if add() itself failed; the cleanup remove runs anyway, and
                // any exception from it replaces the original one.
                remove(temp, BIrmControlManager.tempMountContext);
            }
            catch (Exception ex)
            {
                LOG.finest(() -> MessageFormat.format("{0}: could not delete {1}", MSG_PREGIX, toDeletedTerminal.getName()));
                BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(MessageFormat.format("{0}: could not delete {1}", LOG_MSG_PREFIX, toDeletedTerminal.getName()));
                throw ex;
            }
            //in this case we have to add this item to the map
            terminalAssignmentUpdateItems.put(key, IrmTerminalUpdateItem.makeTerminalDeleteItem(fb, linksData));
            fb.nx().setDirty(NanoModifiedFlags.PROJECTINFO);
            throw e;
        }

    }


}
