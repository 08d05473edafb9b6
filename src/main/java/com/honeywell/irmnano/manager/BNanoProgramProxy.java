/*
 * Defines a Niagara component that stands in for a program under a BIrmBacnetDevice parent and
 * offers swap and ping actions. Both actions act only inside a station with such a parent. Each
 * one creates a job context from the NanoJobManager, submits a BIrmOperationsMonitorJob to the job
 * service to track progress, calls into the parent device, and records success or failure on the
 * context, showing a message box for IrmProgramException. Swap checks heap usage against the
 * BIrmConfig limit before it restores the device program from the swap bog. On start, the
 * component makes sure an application-type bog exists and stores the device folder name.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.exception.IrmExceptionOption;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.util.FileHelper;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.MemoryUtils;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.job.BJobService;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties({
        // The icon is transient, so it is rebuilt rather than saved, and hidden and read-only; the
        // other properties are read-only to users and are changed in code through their setters.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.std(\"ghost.png\")",
                flags = Flags.TRANSIENT | Flags.READONLY | Flags.HIDDEN
        ),
        @NiagaraProperty(
                name = "author",
                type = "baja:String",
                defaultValue = "BString.DEFAULT",
                flags = Flags.READONLY
        ),
        @NiagaraProperty(
                name = "description",
                type = "baja:String",
                defaultValue = "BString.DEFAULT",
                flags = Flags.READONLY
        ),
        @NiagaraProperty(
                name = "applicationType",
                type = "baja:String",
                defaultValue = "BString.DEFAULT",
                flags = Flags.READONLY
        ),
        @NiagaraProperty(
                name = "lastProgramChange",
                type = "baja:AbsTime",
                defaultValue = "BAbsTime.NULL",
                flags = Flags.READONLY
        ),
        @NiagaraProperty(
                name = "lastCommissioned",
                type = "baja:AbsTime",
                defaultValue = "BAbsTime.NULL",
                flags = Flags.READONLY
        ),
        @NiagaraProperty(
                name = "irmDeviceName",
                type = "baja:String",
                defaultValue = "BString.DEFAULT",
                flags = Flags.READONLY | Flags.HIDDEN
        )
})
@NiagaraActions({
        // By Niagara convention the swap and ping actions dispatch to doSwap and doPing.
        @NiagaraAction(
                name = "swap",
                flags = 16
        ),
        @NiagaraAction(
                name = "ping",
                flags = 16
        )
})
public class BNanoProgramProxy extends BComponent implements BIIrmProgram {

    //region Properties

    public static final Property icon = newProperty(Flags.TRANSIENT | Flags.READONLY | Flags.HIDDEN, BIcon.std("ghost.png"), null);

    @Override
    public BIcon getIcon() {
        return (BIcon) get(icon);
    }

    public void setIcon(BIcon v) {
        set(icon, v, null);
    }

    public static final Property author = newProperty(Flags.READONLY, BString.DEFAULT, null);

    public String getAuthor() {
        return getString(author);
    }

    public void setAuthor(String v) {
        setString(author, v, null);
    }

    public static final Property description = newProperty(Flags.READONLY, BString.DEFAULT, null);

    public String getDescription() {
        return getString(description);
    }

    public void setDescription(String v) {
        setString(description, v, null);
    }

    public static final Property applicationType = newProperty(Flags.READONLY, BString.DEFAULT, null);

    @Override
    public String getApplicationType() {
        return getString(applicationType);
    }

    public void setApplicationType(String v) {
        setString(applicationType, v, null);
    }

    // Stays BAbsTime.NULL until a time is stored through setLastProgramChange.
    public static final Property lastProgramChange = newProperty(Flags.READONLY, BAbsTime.NULL, null);

    public BAbsTime getLastProgramChange() {
        return (BAbsTime) get(lastProgramChange);
    }

    public void setLastProgramChange(BAbsTime v) {
        set(lastProgramChange, v, null);
    }

    public static final Property lastCommissioned = newProperty(Flags.READONLY, BAbsTime.NULL, null);

    public BAbsTime getLastCommissioned() {
        return (BAbsTime) get(lastCommissioned);
    }

    public void setLastCommissioned(BAbsTime v) {
        set(lastCommissioned, v, null);
    }

    // Filled in descendantsStarted and read by createBogFileIfNotPresent as the source of the bog
    // copy.
    public static final Property irmDeviceName = newProperty(Flags.READONLY | Flags.HIDDEN, BString.DEFAULT, null);

    public String getIrmDeviceName() {
        return getString(irmDeviceName);
    }

    public void setIrmDeviceName(String v) {
        setString(irmDeviceName, v, null);
    }

    //endregion Properties

    //region Actions

    public static final Action swap = newAction(16, null);

    // Goes through the framework's action invocation, which ends in doSwap, instead of calling
    // doSwap directly.
    public void swap() {
        invoke(swap, null, null);
    }

    public static final Action ping = newAction(16, null);

    public void ping() {
        invoke(ping, null, null);
    }

    //endregion Actions

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BNanoProgramProxy.class);

    //endregion Type

    /**
     * Logger category for this module
     */
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

    // Each swap or ping creates a new job context from this manager.
    private NanoJobManager jobManager = new NanoJobManager();

    // Built once per instance and handed to BIrmControlManager.runPing on every ping.
    private final Map<NanoError, IrmExceptionOption> popupFilter = IrmProgramException.createFilter();

    private static final Lexicon lex = Lexicon.make(BNanoProgramProxy.class);
    // Lexicon key for the heap-full message, formatted with the device name, the operation name
    // "restore" and the configured heap limit.
    private static final String HEAP_MEM_FULL = "BIrmBatchOperationJob.HEAP_MEMORY.FULL";
    private static final String HEAP_MEM_OK = "BIrmBatchOperationJob.HEAP_MEMORY.OK";

    private static final String LOG_CLASS_PREFIX = TYPE.getClass().getSimpleName();

    // Rejects a bad placement by throwing IrmProgramException rather than returning false:
    // WRONG_DEVICE_TYPE for a parent of another type, PROXY_BAD_ORIGINAL when the parent already
    // has a BIrmProgram child.
    public boolean isParentLegal(BComponent parent) {
/*-

 * Not allowed unless parent is an BIrmBacnetDevice
 * Only allowed in an IrmBacnetDevice that doesn't already contain a BIrmProgram.

 -*/
        // Always legal outside a station
        if (!Sys.isStation()) {
            return true;
        }

        // Verify we are a child of IrmBacnetDevice
        if (!(parent instanceof BIrmBacnetDevice)) {
            throw new IrmProgramException(NanoError.WRONG_DEVICE_TYPE);
        }

        // Maybe get by BIIrmProgram to include all other program classes
        BIrmProgram[] irmPrograms = (BIrmProgram[]) parent.getChildren(BIrmProgram.class);

        // Even one existing BIrmProgram child is enough to reject the proxy.
        if (irmPrograms.length > 0) {
            throw new IrmProgramException(NanoError.PROXY_BAD_ORIGINAL);
        }

        return true;
    }

    // Runs once the subtree is started: it makes sure the application-type bog file exists, then
    // caches the device's bog folder name in the hidden irmDeviceName property.
    @Override
    public void descendantsStarted() throws Exception {
        super.descendantsStarted();
        // Create the application type bog file if it is missing
        createBogFileIfNotPresent();
        BIrmBacnetDevice device = getIrmDevice();
        // Without a BIrmBacnetDevice parent, the unescaped parent name is stored instead.
        // createBogFileIfNotPresent runs first, so its copy uses the irmDeviceName held before
        // this update.
        setIrmDeviceName(null != device ? device.buildDeviceFolderParent(device) : getDeviceName());
    }

    // Returns silently before the station has started or when the parent is not a
    // BIrmBacnetDevice. The restore context is created before the try so that every catch can
    // record the failure on it. IrmProgramException is also shown in a message box; other
    // exceptions are only recorded. The finally block clears swapActive and calls
    // restoreIrmDeviceState on the device's program, whether the restore succeeded or not.
    @Override
    public void doSwap() {

        if (!Sys.isStationStarted()) {
            return;
        }
        if (!(getParent() instanceof BIrmBacnetDevice)) {
            return;
        }
        String ord = getParent() == null ? null : getParent().getName();
        // The unescaped slot name labels the job context, so "Dev$20A" becomes "Dev A".
        String deviceName = ord == null ? "" : SlotPath.unescape(ord);
        BIrmBacnetDevice device = null != getParent() ? (BIrmBacnetDevice) getParent() : null;
        NanoJobContext restoreContext = jobManager.create(
                NanoJobContext.Operation.RESTORE, true, LOG, deviceName
        );

        try {
            if (null != device) {
                // Set before the monitor job starts, so the flag covers the whole operation until
                // the finally block resets it.
                device.setSwapActive(true);
                BIrmOperationsMonitorJob irmOperationsMonitorJob =
                        new BIrmOperationsMonitorJob(Thread.currentThread(), device);
                // Standalone job for tracking overall progress
                BJobService.getService().submit(irmOperationsMonitorJob, restoreContext);

                // check for the heap memory of the station before invoking restore
                BIrmConfig config = getIrmConfig();
                if (null == config) {
                    throw new IrmProgramException(NanoError.CANT_FIND_IRM_PROGRAM);

                }
                device.checkJob();
                double heapMemoryUsageLimit = config.getSwapInHeapMemoryUsageLimit();
                // Worked case: with a limit value of 80 and the heap reported unavailable, the
                // full message is marked failed on the monitor job log and warned in the station
                // log. HEAP_MEMORY_FULL is then thrown, and the catch below records it and shows
                // it. The restore is never reached.
                if (!MemoryUtils.isHeapAvailableForOperation(irmOperationsMonitorJob.log(), heapMemoryUsageLimit, getDeviceName())) {
                    String heapMemFull = lex.getText(HEAP_MEM_FULL, new Object[]{getDeviceName(),
                            "restore", heapMemoryUsageLimit});
                    irmOperationsMonitorJob.log().failed(heapMemFull);

                    LOG.warning(heapMemFull);
                    throw new IrmProgramException(NanoError.HEAP_MEMORY_FULL, "", new Object[]{getDeviceName(),
                            "restore", config.getSwapInHeapMemoryUsageLimit()});
                }
                String heapMemOk = lex.getText(HEAP_MEM_OK);
                LOG.fine(MessageFormat.format("{0}.doRestoreSnapshot() {1}", LOG_CLASS_PREFIX, heapMemOk));
                ((BIrmBacnetDevice) getParent()).restoreNanoProgram(".swap.bog");
                device.checkJob();
                // Success is recorded only after the restore and the second checkJob both return
                // without throwing.
                restoreContext.success(LexiconUtil.getDisplayText(NanoMessage.SWAP_IN_OK));
            }

        } catch (IrmProgramException e) {
            restoreContext.failed(e);
            messageBox(e);
        } catch (Exception e) {
            restoreContext.failed(e);
        } finally {
            if (null != device) {
                device.setSwapActive(false);
                BIrmProgram irmProgram = device.getIrmProgram();
                if (null != irmProgram) {
                    irmProgram.restoreIrmDeviceState();
                }
            }
        }
    }

    // Runs the same restore as doSwap on a device the caller supplies, without the station, heap
    // or job checks and without a job context. Any exception from the restore is rethrown as
    // IrmProgramException CANT_FIND_SNAPSHOT. The finally block still resets swapActive and the
    // program's device state.
    @Override
    public void doBatchSwap(BIrmBacnetDevice device) {
        device.setSwapActive(true);
        try {
            device.restoreNanoProgram(".swap.bog");
        } catch (Exception e) {
            throw new IrmProgramException(NanoError.CANT_FIND_SNAPSHOT);
        } finally {
            device.setSwapActive(false);
            BIrmProgram irmProgram = device.getIrmProgram();
            if (null != irmProgram) {
                irmProgram.restoreIrmDeviceState();
            }
        }

    }

    // Does nothing unless running in a station at steady state with a BIrmBacnetDevice parent. It
    // stops early if the brand/model check fails, or if a commission job is already running, which
    // also shows a message box. Failures are handled as in doSwap, and once the ping is attempted
    // the finally block asks the sync-state monitor to update, passing false and 100.
    public void doPing() {

        BIrmBacnetDevice device = getIrmDevice();

        if (!(Sys.isStation() && Sys.atSteadyState() && null != device)) {
            return;
        }

        // Check device brand/model support before running ping
        if (!device.checkAndShowErrorIfBrandOrModelNotSupported()) {
            return;
        }

        if (device.isCommissionJobRunning()) {
            BIrmProgram.messageBox(lex.getText("BIrmConfig.EXCEPTION_TITLE"),
                    LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
            return;
        }

        NanoJobContext pingContext = jobManager.create(
                NanoJobContext.Operation.PING, true, LOG, getDeviceName()
        );

        try {
            // Standalone job for tracking overall progress
            BIrmOperationsMonitorJob irmOperationsMonitorJob = new BIrmOperationsMonitorJob(
                    Thread.currentThread(), device);
            BJobService.getService().submit(irmOperationsMonitorJob, pingContext);
            device.checkJob();

            BIrmControlManager.runPing(device, popupFilter);
            device.checkJob();
            pingContext.success(LexiconUtil.getDisplayText(NanoMessage.PING_OK));
        } catch (IrmProgramException e) {
            pingContext.failed(e);
            messageBox(e);
        } catch (Exception e) {
            pingContext.failed(e);
        } finally {
            device.getIrmSyncStateMonitor().triggerRunUpdateSyncState(false, 100);
        }

    }

    // Falls back to toString when there is no localized message. The title joins the parent and
    // station names, so parent "AHU_1" in station "Main" gives "AHU_1 (Main)". A parent must exist
    // because its name is read directly.
    public void messageBox(Exception ex) {
        String message = ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString();
        String title = getParent().getName() + " (" + Sys.getStation().getStationName() + ")";
        BIrmProgram.messageBox(title, message);
    }

    // Returns null both for no parent and for a parent of another type, since instanceof is false
    // for null.
    private BIrmBacnetDevice getIrmDevice() {
        BComplex device = getParent();
        if (!(device instanceof BIrmBacnetDevice)) {
            return null;
        }
        return (BIrmBacnetDevice) device;
    }

    private BIrmConfig getIrmConfig() {
        BIrmBacnetDevice device = getIrmDevice();
        if (null != device) {
            return device.getIrmConfig();
        }
        return null;
    }

    // Returns the unescaped parent slot name, or an empty string when there is no parent or no
    // name.
    public String getDeviceName() {
        String tmp = null;
        BComplex parent = getParent();
        if (null != parent) {
            tmp = parent.getName();
            if (null != tmp) {
                return SlotPath.unescape(tmp);
            }
        }
        return "";
    }

    // Creates the application type bog file if it is not present
    public void createBogFileIfNotPresent() throws IOException {
        BIrmBacnetDevice device = getIrmDevice();
        if (null != device) {
            String folder1 = device.buildDeviceFolderParent(device);
            // The bog name is "Appl " plus the application type, so type "VAV" gives "Appl VAV".
            // When it is missing, FileHelper.copyFromSourceToTarget gets irmDeviceName, the device
            // folder and that name. Nothing happens without a BIrmBacnetDevice parent.
            boolean isBogFileAvailable = FileHelper.isDeviceBogAvailable(folder1, "Appl " + getApplicationType());
            if (!isBogFileAvailable) {

                FileHelper.copyFromSourceToTarget(this.getIrmDeviceName(), folder1, "Appl " + getApplicationType());
            }
        }
    }

}
