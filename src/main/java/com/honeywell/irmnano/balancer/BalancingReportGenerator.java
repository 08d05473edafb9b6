/*
 * Produces CSV text of balancing data for one VAV device inside a batch job, and writes finished
 * text to a new timestamped file under the station home. batchGenerateBalancingReport asks the
 * batch job to prepare the device and swaps it in if needed. It then calls
 * fireGenerateBalancingReport, which appends lines to a shared StringBuilder. First comes a header
 * line from the lexicon, then six device descriptor fields, then one field per balancing value.
 * The values are read either from the controller or from the application, as the job's report
 * option selects. The value columns are the 11 names in balancingObjectList, followed by the 3
 * names in venomBalancingObjectList when the firmware supports them. The header key is chosen by
 * the same firmware check.
 */
package com.honeywell.irmnano.balancer;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmBatchOperationJob;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.util.BGenerateBalancingReportArguments;
import com.honeywell.irmnano.util.BReportGenerationParameterEnum;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.baja.bacnet.BacnetException;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;

/**
 * this class is responsible for generating balancing data to spreadsheet.
 */
public class BalancingReportGenerator
{

    /**
     * Every field, including the last one in a row, is followed by this comma-and-space separator.
     */
    private static final String CSV_DELIMITER = ", ";
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    /**
     * These are slot names on the global balancing object, and the order of this list sets the
     * order of the value columns.
     */
    private static final List<String> balancingObjectList = new ArrayList<String>(Arrays.asList("ductArea",
            "kFactor", "setPointMinFlow", "setPointMaxFlow", "sensedMinFlow", "measuredMinFlow", "sensedMaxFlow",
            "measuredMaxFlow", "driveTime", "damperType", "damperControlType"));
   /**
    * These three names are added after the base list only when isFirmwareSupportsVenomObjects is
    * true, making 14 value columns instead of 11.
    */
   private static final List<String> venomBalancingObjectList = new ArrayList<String>(Arrays.asList("manufacturerKFactor",
                    "kFactorOffset", "pressureOffset"));
    

    /**
     * Method to fetch BACnet device details first and then it calls the function to generate balancing report.
     */
    public String batchGenerateBalancingReport(BString deviceName, BIrmBatchOperationJob batchJob,
            int progressValue)
    {
        // This stays null until preparation succeeds, which the finally block checks before
        // swapping out.
        BIrmBacnetDevice targetDevice = null;
        StringBuilder row = new StringBuilder();
        // A one-element array is used because swapIn and swapOut take an array of device names.
        final BString[] curDevice = new BString[]
        {
            deviceName
        };
        String devName = SlotPath.unescape(deviceName.getString());
        try
        {            
            targetDevice = batchJob.preparation("BIrmBatchOperationJob.GENERATE_BALANCING_REPORT.START",
                    "BIrmBatchOperationJob.GENERATE_BALANCING_REPORT.STOPPED", progressValue, devName, deviceName);
            // When preparation gives no device, null is returned rather than the empty string
            // returned elsewhere.
            if (targetDevice == null)
            {
                return null;
            }
            targetDevice.checkJob();
            
            // A swapped-out device is swapped in first. If it is still swapped out afterwards, an
            // empty string is returned without generating a report.
            if (targetDevice.getIsSwappedOut())
            {
                batchJob.swapIn(curDevice);
                
                if (targetDevice.getIsSwappedOut())
                {
                    return row.toString();
                }
                else
                {
                    // The device is flagged as swapped in only while the report is generated, then
                    // swapped out and unflagged again.
                    targetDevice.setSwappedIn(true);
                }
                fireGenerateBalancingReport(targetDevice, batchJob, devName, row);                
                batchJob.swapOut(curDevice);
                targetDevice.setSwappedIn(false);
            }
            else
            {
                targetDevice.checkJob();
                fireGenerateBalancingReport(targetDevice, batchJob, devName, row);
            }
            targetDevice.checkJob();
            batchJob.postprocessing("BIrmBatchOperationJob.GENERATE_BALANCING_REPORT.END",
                    devName, targetDevice);
        }
        catch (IrmProgramException e)
        {
            // fireGenerateBalancingReport rethrows every failure as an IrmProgramException, so
            // report failures are passed to the batch job's error handling here instead of
            // propagating.
            batchJob.errorProcessing("BIrmBatchOperationJob.GENERATE_BALANCING_REPORT.FAILED",
                    devName, e, targetDevice);
        }
        finally
        {
            // This runs on success and failure alike. A device that was swapped in automatically
            // is swapped back out and its active job cleared.
            if (targetDevice != null && targetDevice.isAutoSwappedIn())
            {
                batchJob.swapOut(curDevice);
                targetDevice.setSwappedIn(false);
                targetDevice.setCurrentActiveIrmJob(null);
            }
        }
        // On failure the returned text may still hold whatever was appended before the exception,
        // such as the header line.
        return row.toString();
    }

    /**
     * Method to generate the balancing report whether from
     * controller or from wire sheet
     */
    private void fireGenerateBalancingReport(BIrmBacnetDevice targetDevice, BIrmBatchOperationJob batchJob,
            String devName, StringBuilder row)
    {
        // The prefix carries the thread name and device name so log lines from parallel batch
        // tasks can be told apart.
        String LOG_MSG_PREFIX = "fireGenerateBalancingReportInBatch:{" + Thread.currentThread().getName() + "}'"
                + devName + "'";
        boolean ok = true;
        try
        {
            targetDevice.checkAndThrowExceptionIfBrandOrModelNotSupported();
            // Generation is refused while another comms operation or job is active on the device.
            if (targetDevice.getNanoJobManager().isCommsOperationActive()
                    || targetDevice.isJobRunning())
            {
                throw new IrmProgramException(NanoError.JOB_OPERATION_ALREADY_RUNNING);
            }
            BIrmProgram irmProgram = targetDevice.getIrmProgram();
            // A missing program or control manager ends generation silently, leaving the row
            // empty. The finally block still runs.
            if (null == irmProgram)
            {
                return;
            }
            // This subscription is removed again in the finally block, after live processing has
            // been triggered.
            irmProgram.addSubscriptionForIrmProgram(irmProgram);
            BIrmControlManager manager = irmProgram.getControlManager();
            if (null == manager)
            {
                return;
            }
            // Model selection stays disabled for the whole generation and is re-enabled last in
            // the finally block.
            manager.disableTheModelSelectionOnControlManager();
            if (!DeviceModelEnum.isAnyVavDevice(manager.getModelName()))
            {
                throw new IrmProgramException(NanoError.GENERATE_BALANCING_REPORT_NOT_SUPPORTED_FOR_NON_VAV);
            }
            BGlobalBalancingObject globalBalancingObject = manager.getGlobalBalancingObject();
            BGenerateBalancingReportArguments reportArgument = batchJob.getBalancingReportOption();
            // The header is appended before the offline check, so it is already in the row when
            // that check fails.
            writeColumnNames(manager,row);
            // Reading from the controller needs a device with valid status. The application-based
            // path has no such requirement.
            if (reportArgument.getReportOption().equals(BReportGenerationParameterEnum.fromController)
                    && !targetDevice.getStatus().isValid())
            {
                throw new IrmProgramException(NanoError.GENERATE_BALANCING_REPORT_NOT_SUPPORTED_FOR_OFFLINE);
            }
            // Both branches append the same six device fields first. They differ only in where the
            // balancing values come from.
            if (reportArgument.getReportOption().equals(BReportGenerationParameterEnum.fromController))
            {
                appendTheControllerDetails(targetDevice, manager, row);
                getAllTheBalancingValuesFromController(targetDevice, globalBalancingObject, row, batchJob);
            }
            else
            {
                appendTheControllerDetails(targetDevice, manager, row);
                getAllTheBalancingValuesFromWireSheet(batchJob, targetDevice, globalBalancingObject, row, devName);
            }
        }
        catch (Exception e)
        {
            // Every exception, including the IrmProgramExceptions thrown above, is logged and
            // replaced by a BATCH_BALANCING_REPORT error. That error carries the device name and
            // the original message.
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.log(Level.SEVERE, LOG_MSG_PREFIX, e);
            }
            ok = false;
            throw new IrmProgramException(NanoError.BATCH_BALANCING_REPORT, "", new Object[]
                    {
                        devName, e.getMessage()
                    });
        }
        finally
        {
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.log(Level.FINEST, MessageFormat.format("{0} end Balancing report generation ok={1}", LOG_MSG_PREFIX, ok));
            }
            // The batch task is marked finished whether generation succeeded or not.
            BIrmBatchOperationJob.taskFinished();
            BIrmProgram irmProgram = targetDevice.getIrmProgram();
            if ((null != targetDevice) && (null != irmProgram))
            {
                BIrmControlManager manager = irmProgram.getControlManager();
                if (null != manager)
                {
                    manager.triggerLiveProcessing();
                }
                irmProgram.removeTheSubscriptionOnIrmProgram(irmProgram);
                if (null != manager)
                {
                    manager.enableTheModelSelectionOnControlManager();
                }
            }
        }
    }
    /**
     * Methods to retrieve balancing value from wire sheet
     * @param batchJob
     * @param targetDevice
     * @param globalBalancingObject
     * @param row
     * @param devName
     */
     private void getAllTheBalancingValuesFromWireSheet(BIrmBatchOperationJob batchJob, BIrmBacnetDevice targetDevice,
            BGlobalBalancingObject globalBalancingObject, StringBuilder row, String devName)
    {
        // The teach job fills this map keyed by slot name, with the value text for each balancing
        // property.
        Map<String, String> bacnetPropertyWithValue = new HashMap<String, String>();
         boolean isFwSupported = globalBalancingObject.isFirmwareSupportsVenomObjects();
        List<String> list = new ArrayList<String>();
        BTeachBalancingDataJob importBalancingDataJob = new BTeachBalancingDataJob(targetDevice.getIrmProgram(),
                globalBalancingObject, BIrmControlManager.balancingReportGenerationContext, batchJob);
        try
        {            // read the balancing values from the application
            importBalancingDataJob.getTheValuesFromApplicationToUpdateTheBalancingReport(bacnetPropertyWithValue);
        }
        catch (LocalizableRuntimeException e)
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.log(Level.SEVERE, e.getMessage(), e);
            }
            // The exception is rethrown after logging, but the finally block below still appends a
            // value field for every column first.
            throw e;
        }finally{
        // Values are appended even if reading failed. A name missing from the map appends the text
        // "null", because StringBuilder.append of a null String writes that word.
        list.addAll(balancingObjectList);
        if(isFwSupported){
            list.addAll(venomBalancingObjectList);
        }
           for (String str : list)
            {
                row.append(bacnetPropertyWithValue.get(str)).append(CSV_DELIMITER);
            }
        }
    }
     /**
      * Method to retrieve all the balancing values from controller
      * @param targetDevice
      * @param globalBalancingObject
      * @param row
      * @param batchJob
      * @throws BacnetException
      */
    private void getAllTheBalancingValuesFromController(BIrmBacnetDevice targetDevice,
            BGlobalBalancingObject globalBalancingObject, StringBuilder row, BIrmBatchOperationJob batchJob) throws BacnetException
    {
        // After exportBalancingObject runs, the values are read from the slots of
        // globalBalancingObject, not returned by the job.
        BLearnBalancingDataJob exportBalancingDataJob = new BLearnBalancingDataJob(targetDevice.getIrmProgram(),
                globalBalancingObject, BIrmControlManager.balancingReportGenerationContext, batchJob);
        boolean isFwSupported = globalBalancingObject.isFirmwareSupportsVenomObjects();
        exportBalancingDataJob.exportBalancingObject();
        List<String> list  = new ArrayList<String>();
        list.addAll(balancingObjectList);
        if(isFwSupported){
            list.addAll(venomBalancingObjectList);
        }
           
        for (String str : list)
        {
            BValue balancingObject = globalBalancingObject.get(str);
            // Enum-typed slots contribute their state text, while every other slot is cast to
            // BBalancingObjectStruct and contributes its value.
            if (balancingObject instanceof BBalancingObjectStructEnum)
            {
                row.append(((BBalancingObjectStructEnum) balancingObject).getStateText() + CSV_DELIMITER);
            }
            else
            {
                row.append(((BBalancingObjectStruct) balancingObject).getValue() + CSV_DELIMITER);
            }
        }
    }
    
    /**
     * Appends six fields: device name, object instance number, model name, slot path relative to
     * the network, measurement type and airflow unit.
     */
    private void appendTheControllerDetails(BIrmBacnetDevice targetDevice, BIrmControlManager manager,
            StringBuilder row)
    {
        row.append(SlotPath.unescape(targetDevice.getName()) + CSV_DELIMITER);
        row.append(targetDevice.getObjectId().getInstanceNumber() + CSV_DELIMITER);
        row.append(manager.getModelName() + CSV_DELIMITER);
        String slotPath = targetDevice.getSlotPathOrd().toString();
        String slotPathPrefix = targetDevice.getNetwork().getSlotPathOrd().toString();
        // The split uses Pattern.quote because the network ord is literal text, not a regular
        // expression. For example, device "slot:/Drivers/Net/Dev1" under network
        // "slot:/Drivers/Net" gives "/Dev1", written as ":/Dev1".
        slotPath = SlotPath.unescape(slotPath.split(Pattern.quote(slotPathPrefix))[1]);
        row.append(":" + slotPath + CSV_DELIMITER);
        row.append(manager.getMeasurementType().toString() + CSV_DELIMITER);
        row.append(manager.getAirFlowUnit().toString() + CSV_DELIMITER);
    }
    
    //CHECKSTYLE:OFF
    /**
     * This method will write balancing data to 'new' file.
    */
    // CHECKSTYLE:ON
    public String writeToFile(String row)
    {
        // The name joins the station name, the words "Balancing report" and the current
        // milliseconds. For example, station "S1" at 12345 ms gives "S1_Balancing
        // report_12345.csv", so each call creates a new file.
        String fileName = Sys.getStation().getStationName() + "_" + "Balancing report" + "_"
                + Clock.millis() + ".csv";
        // mkdir creates only this last directory level, under the station home.
        File dir = new File(Sys.getStationHome() + "/BalancingReports");
        if (!dir.exists())
        {
            dir.mkdir();
        }
        File file = new File(dir.getAbsolutePath(), fileName);
        writeBalancingDataToFile(file, row);
        // The directory path is returned, not the file path. It is returned even when writing
        // failed.
        return dir.getAbsolutePath();
    }
    
    private void writeBalancingDataToFile(File file, String row)
    {
        try
        {
            
            // The false flag truncates any existing file, and try-with-resources closes the writer
            // even when a write fails.
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(file.getAbsoluteFile(), false)))
            {
                // Two labelled lines and a blank line come before the report text.
                bw.write("Timestamp: " + CSV_DELIMITER + BAbsTime.now() + "\n");
                bw.write("Station Name: " + CSV_DELIMITER + Sys.getStation().getStationName() + "\n\n");
                bw.write(row);
            }
        }
        catch (IOException e)
        {
            // Write errors are logged only at FINEST and are not passed to the caller.
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.log(Level.FINEST, e.getMessage(), e);
            }
        }
    }

    private void writeColumnNames(BIrmControlManager manager,StringBuilder row){
        
        String columnName =null;
        BGlobalBalancingObject globalBalancingObject = manager.getGlobalBalancingObject();
        boolean isFwSupported = globalBalancingObject.isFirmwareSupportsVenomObjects();
        // The header key follows the same firmware check that selects the value columns, so the
        // column names match the 11 or 14 value fields.
        if(isFwSupported){
        columnName = LexiconUtil.getLexicon().getText("NewBalancingReportColumnNames");
        }else{
        columnName = LexiconUtil.getLexicon().getText("BalancingReportColumnNames");
        }
        row.append(columnName + "\n");
    }
}
