/*
 * Copies values held in the BACnet controller back into the matching function blocks of the
 * application. Analog, enum and boolean point blocks are collected from the manager and read from
 * the device in batched read-property-multiple requests. Each value is decoded from its ASN.1
 * encoding through one shared input stream and stored as the block's default value. Schedule and
 * calendar blocks are then refreshed through the nano protocol: the controller's child list
 * locates each block, a children-details command fetches its data, and the block's first UI
 * parameter decodes that data before the controller's CRCs are stored and the block is marked
 * clean. The job is checked for cancellation after each batch read and after each of the two
 * phases.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.fbfactory.NanoFbClientData;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoChildDescriptor;
import com.honeywell.irmnano.protocol.NanoChildDetails;
import com.honeywell.irmnano.protocol.NanoCmdGetChildrenDetails;
import com.honeywell.irmnano.protocol.NanoDetailOptions;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.schedule.BIScheduleFunctionBlock;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.NReadAccessResult;
import com.tridium.bacnet.asn.NReadAccessSpec;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.Cursor;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Each instance binds one manager and one job for a run, which
 * runSyncBacnetParametersFromDeviceToApplication drives through the point phase and then the
 * schedule and calendar phase.
 */
public class SyncBacnetParamsFromDeviceToApplication
{

    /**
     * Bounds how many property references readAndUpdatePoints packs into one
     * read-property-multiple request before it sends the batch.
     */
    private static final int MAX_POINT_COUNT_READMULTIPLE_MSG = 10;

    /**
     * Type specs handed to the manager's related-FB cursor: this one selects schedule blocks, and
     * the next one selects calendar blocks.
     */
    private static final String BACNET_SCHEDULE_TYPE = "honIrmControl:EnumSchedule";
    private static final String BACNET_CALENDAR_TYPE = "honIrmControl:Calendar";

    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    /**
     * One decode stream for each instance; each result rebinds its buffer.
     */
    private AsnInputStream asnIn = new AsnInputStream();

    /**
     * Supplies project state, device identity, BACnet instance numbers, the protocol service and
     * component lookup to every step.
     */
    private BIrmControlManager manager = null;

    /**
     * Polled by checkJob for cancellation; its log also gets a message for each schedule or
     * calendar block that is missing in the controller.
     */
    private BJob job = null;

    public SyncBacnetParamsFromDeviceToApplication(BIrmControlManager manager, BJob job)
    {
        this.manager = manager;
        this.job = job;
    }

    /**
     * Updates Backnet objects parameter values from the Physical Device
     * to the Application.
     *
     * @throws IrmProgramException When the project is empty or
     *             the controller is empty
     */
    public void runSyncBacnetParametersFromDeviceToApplication() throws Exception
    {
        if (LOG.isLoggable(Level.FINEST))
            LOG.finest("sync bacnet objects from controller to application started");

        // Teaching is refused when the project is empty and unmodified, or when its application
        // type is invalid.
        if ((manager.isProjectEmpty() && !manager.isProjectModified()) || !manager.isApplicationTypeValid())
            throw new IrmProgramException(NanoError.CANT_TEACH_FROM_EMPTY_PROJECT);

        // An empty controller has nothing to read, so the run stops before any request is sent and
        // names the device in the error.
        if (manager.isControllerEmpty())
            throw new IrmProgramException(NanoError.CANT_UPDATE_FROM_EMPTY_CONTROLLER, "",
                                          new Object[] {manager.getIrmBacnetDevice().getDeviceName()});

        List<BNanoFunctionBlock> bacnetPointList = new ArrayList<BNanoFunctionBlock>();

        // Keeps only analog, enum and boolean points, the only kinds
        // getBacnetIdentifierFromIrmBacnetObject can map to a BACnet object type; a null cursor
        // leaves the list empty.
        Cursor<?> c = manager.getRelatedFbCursor(BNanoFunctionBlock.TYPE.getTypeInfo().toString());
        while (c != null && c.next())
        {
            BNanoFunctionBlock comp = (BNanoFunctionBlock) c.get();
            if (ComponentHelper.isAnalogPoint(comp.getType()) || ComponentHelper.isEnumPoint(comp.getType())
                || ComponentHelper.isBooleanPoint(comp.getType()))
            {
                bacnetPointList.add((BNanoFunctionBlock) c.get());
            }
        }

        // Points are synced before schedules, and the cancel check in between stops the run before
        // the protocol phase starts.
        readAndUpdatePoints(bacnetPointList);
        checkJob(job);

        if (LOG.isLoggable(Level.FINEST))
            LOG.finest("sync bacnet objects from controller to application completed");

        //Sync Schedule and Calender Objects
        readFromControllerAndUpdateScheduleCalenderInTool();
        checkJob(job);
        if (LOG.isLoggable(Level.FINEST))
            LOG.finest("sync schedule and Calendar objects from controller to application completed");
    }

    /**
     * Reads the point values from the device in batches and updates the FBs.
     *
     * @param arrNetworkObjects indicate the bacnet FB's list.
     */
    public void readAndUpdatePoints(List<BNanoFunctionBlock> arrNetworkObjects)
    {
        Lexicon lex = LexiconUtil.getLexicon();
        // objectListIndex counts every entry the inner loop visits, whether skipped or sent, so
        // after each batch it marks where the next batch starts; index keeps the start of the
        // current batch for setReadResponses.
        int objectListIndex = 0;
        int index = objectListIndex;
        while (index < arrNetworkObjects.size())
        {
            int nCount = 0;
            Vector listOfPropertyReferences = new Vector();

            for (int i = index; i < arrNetworkObjects.size() && MAX_POINT_COUNT_READMULTIPLE_MSG >= nCount; i++)
            {

                // build the list of property references for each object ID
                BBacnetObjectIdentifier bacnetObjectIdentifier = null;
                // Blocks without a BACnet instance number are not requested but still advance
                // objectListIndex; setReadResponses skips the same blocks so that responses stay
                // aligned with their blocks.
                Integer objectId = manager.getBOID(arrNetworkObjects.get(i));
                if (null == objectId)
                {
                    objectListIndex++;
                    continue;
                }
                Type type = arrNetworkObjects.get(i).getType();

                bacnetObjectIdentifier = getBacnetIdentifierFromIrmBacnetObject(objectId, type);

                // writable objects read the relinquish default (104), others the present value (85)
                if (ComponentHelper.isBacnetWritableObject(arrNetworkObjects.get(i).nx().getNanoFBType().getTypeId()))
                    listOfPropertyReferences.add(new NReadAccessSpec(bacnetObjectIdentifier, 104));
                else
                    listOfPropertyReferences.add(new NReadAccessSpec(bacnetObjectIdentifier, 85));
                nCount++;
            }

            // Adds the sent count to the skips already counted. Example: with four blocks where
            // block 1 has no number, the skip makes it 1 and sending blocks 0, 2 and 3 adds 3, so
            // the next batch would start at block 4.
            objectListIndex += nCount;

            Vector vReadAccessresult = null;

            try
            {
                BIrmBacnetDevice irmBacnetDevice = manager.getIrmBacnetDevice();
                BBacnetComm comm = ((BBacnetNetwork) irmBacnetDevice.getNetwork()).getBacnetComm();
                // Sends one request to the device address; setReadResponses pairs the results with
                // blocks by walking both in request order.
                vReadAccessresult = comm.readPropertyMultiple(irmBacnetDevice.getAddress(), listOfPropertyReferences);
                // A successful read marks communication as up if it was flagged down.
                if (!manager.getCommunicationStatus())
                    manager.setCommunicationStatus(true);
            }
            catch (BacnetException npe)
            {
                if (LOG.isLoggable(Level.FINEST))
                    LOG.log(Level.FINEST, lex.getText("failed.reading.values", new String[] {npe.getMessage()}), npe);
                // skip the failed batch
                index = objectListIndex;
                continue;
            }

            // Cancellation is checked after each batch read and before its values are applied, so
            // a canceled job leaves that batch unapplied.
            checkJob(job);
            setReadResponses(arrNetworkObjects, vReadAccessresult, index);
            // The next batch starts at the first block this batch did not visit.
            index = objectListIndex;
        }
    }

    /**
     * Builds the BACnet object identifier for the given point type.
     *
     * @param objectId indicates the BacnetFB object Id.
     * @param type indicates the FB type.
     * @return Bacnet Object Identifier.
     */
    private BBacnetObjectIdentifier getBacnetIdentifierFromIrmBacnetObject(int objectId, Type type)
    {
        BBacnetObjectIdentifier bacnetObjectIdentifier = null;
        // BACnet object types: 2 analog value, 19 multi-state value, 5 binary value
        if (ComponentHelper.isAnalogPoint(type))
            bacnetObjectIdentifier = BBacnetObjectIdentifier.make(2, objectId);
        else if (ComponentHelper.isEnumPoint(type))
            bacnetObjectIdentifier = BBacnetObjectIdentifier.make(19, objectId);
        else if (ComponentHelper.isBooleanPoint(type))
            bacnetObjectIdentifier = BBacnetObjectIdentifier.make(5, objectId);
        // Returns null for a type that is none of the three kinds;
        // runSyncBacnetParametersFromDeviceToApplication filters its list to these kinds before
        // calling.
        return bacnetObjectIdentifier;
    }

    /**
     * Assign the read result(s) to the BacnetFB instances.
     *
     * @param arrNetworkObjects indicate the bacnets FB's list.
     * @param vReadAccessresult indicate the read multiple response.
     * @param index indicate the arrNetworkObjects current index.
     */
    private void setReadResponses(List<BNanoFunctionBlock> arrNetworkObjects,
                                  Vector vReadAccessresult,
                                  int index)
    {
        List<BNanoFunctionBlock> arrSuccessNetworkObjects = new ArrayList<BNanoFunctionBlock>();
        Lexicon lex = LexiconUtil.getLexicon();
        // Walks the results in request order, one access result for each object with one property
        // result each, and advances index once per property result.
        Iterator iterator = vReadAccessresult.iterator();

        while (iterator.hasNext())
        {

            NReadAccessResult nReadAccessresult = (NReadAccessResult) iterator.next();
            BBacnetObjectIdentifier objBacnetObjectIdentifier = nReadAccessresult.getObjectId();
            int objectType = objBacnetObjectIdentifier.getObjectType();
            Vector vectorResult = nReadAccessresult.getListOfResults();
            // Reset for each object; it stays 0 when the object type is none of the three that are
            // decoded.
            double dPointValue = 0;

            Iterator iterator1 = vectorResult.iterator();

            while (iterator1.hasNext())
            {
                NReadPropertyResult nReadPropertyResult = (NReadPropertyResult) iterator1.next();
                byte[] encodedValue = nReadPropertyResult.getPropertyValue();
                // Skips the blocks with no instance number, the same ones left out of the request,
                // so index lands on the block this result belongs to.
                while (null == manager.getBOID(arrNetworkObjects.get(index)))
                    index++;
                try
                {

                    // Rebinds the shared stream to this property's bytes before decoding, since
                    // the stream is reused for every result.
                    asnIn.setBuffer(encodedValue);

                    dPointValue = getValueFromBacnetPointReadResponse(objectType, dPointValue);
                    
                    arrSuccessNetworkObjects.add(arrNetworkObjects.get(index));
                }
                catch (AsnException asne)
                {
                    // A value that fails to decode is logged and its block is left unchanged;
                    // index still advances so later results stay aligned.
                    LOG.log(Level.SEVERE,
                                lex
                                 .getText("failed.reading.values",
                                          new String[] {manager.getProgram().getDeviceName(),
                                                        arrNetworkObjects.get(index).getName(), asne.getMessage()}),
                                asne);
                    index++;
                    continue;
                }
                BNanoFunctionBlock nanoFb = arrNetworkObjects.get(index);
                // The decoded value, whether real, enumerated or unsigned, reaches the block as a
                // double.
                ComponentHelper.updateDefaultValue(dPointValue, nanoFb);
                index++;
            }
        }
    }

    /**
     * Decodes the bound buffer by BACnet object type: a REAL for analog value (2), an ENUMERATED
     * for binary value (5) and an Unsigned for multi-state value (19); any other type returns the
     * passed value unchanged.
     */
    private double getValueFromBacnetPointReadResponse(int nObjectType, double dPointValue) throws AsnException
    {
        if (nObjectType == 2)
            dPointValue = asnIn.readFloat().getFloat();
        else if (nObjectType == 5)
            dPointValue = asnIn.readEnumerated();
        else if (nObjectType == 19)
            dPointValue = asnIn.readUnsigned().getInt();

        return dPointValue;
    }

    /**
     * Syncs Schedule And Calender Objects from Controller.
     *
     * @throws Exception
     */
    public void readFromControllerAndUpdateScheduleCalenderInTool() throws Exception
    {
        // Controllers whose model and version lack the schedule-list features are skipped quietly,
        // without an error.
        if (!manager.getProgram().areFeatureSupported(DeviceModelEnum.make(manager.getModelName()), manager.getControllerVersion(),
                                                      manager.getFeaturesForScheduleList()))
        {
            return;
        }

        // Set when any schedule or calendar block fails; both passes still run before the single
        // error is thrown.
        boolean allScheduleCalendarObjectNotUpdated = false;

        // first get all the schedule fb instance.
        try (Cursor<?> cursor = manager.getRelatedFbCursor(BACNET_SCHEDULE_TYPE))
        {
            // Try-with-resources closes each cursor even when a block throws something other than
            // IrmProgramException.
            allScheduleCalendarObjectNotUpdated |= readConfigDataFromController(cursor);
        }

        // then get all the Calendar fb instance.
        try (Cursor<?> cursor = manager.getRelatedFbCursor(BACNET_CALENDAR_TYPE))
        {
            allScheduleCalendarObjectNotUpdated |= readConfigDataFromController(cursor);
        }

        if (allScheduleCalendarObjectNotUpdated)
        {
            throw new IrmProgramException(NanoError.ALL_BACNET_OBJS_NOT_SYNCED, "",
                                          new Object[] {manager.getIrmBacnetDevice().getDeviceName()});
        }
    }

    /**
     * Reads the config data of each FB in the cursor from the controller.
     *
     * @param cursor indicate the schedule/calender FB cursor.
     * @return true if any object was missing in the controller or failed to sync.
     * @throws Exception
     */
    private boolean readConfigDataFromController(Cursor<?> cursor) throws Exception
    {
        // A missing object sets the flag; any other IrmProgramException from a block is logged
        // and also sets the flag.
        boolean allScheduleCalendarObjectNotUpdated = false;
        while (cursor.next())
        {
            BNanoFunctionBlock nanoFb = (BNanoFunctionBlock) cursor.get();
            try
            {
                readConfigDataAndUpdate(nanoFb);
            }
            catch (IrmProgramException e)
            {
                // A missing object is reported to the user through the job log with the block path
                // and device name; other failures reach only the logger.
                if (e.getNanoError() == NanoError.BACNET_OBJECT_MISSING_IN_CTRL)
                {
                    Lexicon lex = LexiconUtil.getLexicon();
                    allScheduleCalendarObjectNotUpdated = true;
                    job
                       .log()
                       .message(lex.getText("NanoError.BACNET_OBJECT_MISSING_IN_CTRL",
                                            new Object[] {nanoFb.getSlotPath(),
                                                          manager.getIrmBacnetDevice().getDeviceName()
                                            }));
                }
                else
                {
                    allScheduleCalendarObjectNotUpdated = true;
                    LOG.log(Level.SEVERE, e.getMessage(), e);
                }
            }
        }
        return allScheduleCalendarObjectNotUpdated;
    }

    /**
     * @param nanoFb indicate the BNanoFunctionBlock instance.
     * @throws Exception
     */
    private void readConfigDataAndUpdate(BNanoFunctionBlock nanoFb) throws Exception
    {
        List<NanoChildDescriptor> itemsToUpdate;
        // The controller is asked for the children of the block's parent folder, and the block is
        // then found among them by its ord.
        BIrmFolder parent = nanoFb.getParentFolder();

        // Get all children from config data.
        List<NanoChildDescriptor> controllerChildren = null;
        controllerChildren = manager.runGetChildren(parent.nx().getNanoOrd());

        // A parent with no children in the controller means the block is missing there too.
        if (controllerChildren.isEmpty())
        {
            throw new IrmProgramException(NanoError.BACNET_OBJECT_MISSING_IN_CTRL, "", new Object[] {nanoFb.getSlotPath()});
        }

        boolean projectItemFound = false;
        itemsToUpdate = new ArrayList<NanoChildDescriptor>();
        NanoOrd nanoFbOrd = nanoFb.nx().getNanoOrd();
        for (NanoChildDescriptor controllerItem : controllerChildren)
        {
            // A null block ord never matches, so it is also reported as missing.
            if ((null != nanoFbOrd) && (controllerItem.getOrd().equals(nanoFbOrd)))
            {
                itemsToUpdate.add(controllerItem);
                projectItemFound = true;
                // Stops at the first match, so itemsToUpdate holds at most one descriptor.
                break;
            }
        }

        if (!projectItemFound)
        {
            throw new IrmProgramException(NanoError.BACNET_OBJECT_MISSING_IN_CTRL, "", new Object[] {nanoFb.getSlotPath()});
        }
        // The details request lists the block's own ord first, then the ords of the matched
        // descriptors.
        List<NanoOrd> ords = new ArrayList<NanoOrd>();
        ords.add(nanoFbOrd);
        for (NanoChildDescriptor child : itemsToUpdate)
        {
            ords.add(child.getOrd());
        }

        updateChildrenDetailsOnConfigData(itemsToUpdate, ords);
    }

    /**
     * @param itemsToUpdate indicate the List of NanoChildDescriptor.
     * @param ords indicate the List of Ord objects.
     */
    private void updateChildrenDetailsOnConfigData(List<NanoChildDescriptor> itemsToUpdate, List<NanoOrd> ords)
    {
        BINanoProtocolService nanoProtocol = manager.getNanoProtocolService();
        NanoCmdGetChildrenDetails cd = null;
        try
        {
            // do not save the out data while getting out data from controller
            cd = (NanoCmdGetChildrenDetails) nanoProtocol
                                                         .runCommandWait(new NanoCmdGetChildrenDetails(
                                                                                                       ords,
                                                                                                       NanoDetailOptions
                                                                                                                        .getReadDetailOptionsWithoutOutSave()));
        }
        catch (Exception e)
        {
            // A failed command is logged only at FINEST and the block is left as it was, so
            // readConfigDataFromController does not flag it.
            LOG.log(Level.FINEST, e.toString(), e);
        }
        if (cd == null)
            return;
        NanoChildDetails[] childrenDetails = cd.getChildrenDetails();

        // A null or empty details array leaves the block untouched.
        if (childrenDetails != null && childrenDetails.length != 0)
        {
            updateUIParamOnScheduleCalendar(itemsToUpdate, childrenDetails);
        }
    }

    /**
     * @param itemsToUpdate indicate List<NanoChildDescriptor>.
     * @param childrenDetails indicate NanoChildDetails[].
     */
    private void updateUIParamOnScheduleCalendar(List<NanoChildDescriptor> itemsToUpdate, NanoChildDetails[] childrenDetails)
    {
        // Attaches each returned detail to the first descriptor with an equal ord; descriptors
        // that get no detail are skipped below.
        for (NanoChildDetails d : childrenDetails)
        {
            for (NanoChildDescriptor child : itemsToUpdate)
            {
                if (child.getOrd().equals(d.getOrd()))
                {
                    child.setDetails(d);
                    break;
                }
            }
        }

        for (NanoChildDescriptor child : itemsToUpdate)
        {
            if (child.getDetails() != null)
            {
                BINanoControl projectItem = manager.getIrmComponent(child.getOrd());
                // Only function blocks whose config data is available are decoded; others keep
                // their current parameters and CRCs.
                if (projectItem instanceof BNanoFunctionBlock && projectItem.isConfigDataAvailable())
                {
                    updateUIParamOnScheduleCalendar1(child, projectItem);
                }
            }
        }
    }

    /**
     * @param child indicate the NanoChildDescriptor.
     * @param projectItem indicate the BINanoControl instance.
     */
    private void updateUIParamOnScheduleCalendar1(NanoChildDescriptor child, BINanoControl projectItem)
    {
        // Only the first UI parameter child does the decoding; a block without one is neither
        // changed nor marked clean.
        BUiParameter[] uiParam = ((BNanoFunctionBlock) projectItem).getChildren(BUiParameter.class);

        if (uiParam != null && uiParam.length > 0)
        {
            BNanoFunctionBlock fb = (BNanoFunctionBlock) projectItem;

            if (BIScheduleFunctionBlock.isScheduleFb(fb))
            {
                // For a schedule, the controller's config data and enum state texts are decoded
                // first, then the config part of the client data string.
                uiParam[0].decodeScheduleConfigData(fb, child.getDetails().getConfigData(),
                                                    BIrmControlManager.syncBacnetParamContext);
                uiParam[0].decodeScheduleEnumData(fb, child.getDetails().getEnumStateTextData());

                String encodedString = child.getDetails().getClientData();
                NanoFbClientData clientData = new NanoFbClientData();
                clientData.decodeFromString(encodedString);

                String clientDataForSchedule = clientData.getConfigData();

                try
                {
                    // A failure while decoding client data is logged at FINEST and does not stop
                    // the CRC update below.
                    uiParam[0].decodeConfigData(fb, clientDataForSchedule);
                }
                catch (Exception e)
                {
                    LOG.log(Level.FINEST, e.getMessage(), e);
                }
            }
            else if (BIScheduleFunctionBlock.isCalenderFb(fb))
            {
                uiParam[0].decodeCalenderConfigData(fb, child.getDetails().getConfigData(),
                                                    BIrmControlManager.syncBacnetParamContext);
            }

            // Stores the controller's control and UI CRCs and marks the block clean, so it counts
            // as matching the controller; this also runs for a block that is neither schedule nor
            // calendar.
            projectItem.nx().setNanoCrc(child.getControlCrc(), child.getUiCrc());
            projectItem.nx().setClean();
        }

    }

    /**
     * Throws if the job was canceled.
     *
     * @param job indicate the job thread.
     */
    private void checkJob(BJob job)
    {
        // Both canceled and canceling stop the run; the method declares no exception, so
        // IrmProgramException is unchecked and passes out through readAndUpdatePoints and the run.
        if (job.getJobState().equals(BJobState.canceled) || job.getJobState().equals(BJobState.canceling))
        {
            throw new IrmProgramException(NanoError.UPDATE_BACNET_OBJECTS_FROM_DEVICE_TO_APPLICATION_CANCELLED, "",
                                          new Object[] {manager.getProgram().getDeviceName()});
        }
    }
}
