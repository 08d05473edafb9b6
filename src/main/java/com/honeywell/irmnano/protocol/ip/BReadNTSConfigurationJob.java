/*
 * Reads a device's network time server settings into the NTS configuration held by the job's IP
 * settings. performTask first checks that the configuration and the device's job manager exist. It
 * then registers a job context with the manager, reads from the device and records the sync state
 * and status on the configuration. A finally block completes the context whether the read succeeds
 * or throws.
 */
package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.manager.NanoJobManager;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.logging.Logger;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BReadNTSConfigurationJob extends BIPSettingsOperationJob {
    /*-
    class BReadNTSConfigurationJob 
    {
        properties
        {
        }
    }
    -*/

    /* Generated Code Begin - Do NOT modify this line or edit any code below */
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BReadNTSConfigurationJob.class);

    /* Generated Code End - Do NOT modify or remove this line */

    private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");
    /**
     * Built from TYPE, so it must stay declared after TYPE: static fields initialise in textual
     * order, and TYPE would still be null here otherwise.
     */
    private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();


    /**
     * Constructor with Blank IP Settings
     */
    public BReadNTSConfigurationJob() {
        // Nothing to DO
    }

    /**
     * Constructor with IP Settings
     *
     * @param ipSettings IP Settings
     */
    public BReadNTSConfigurationJob(BIPSettings ipSettings, BIrmBacnetDevice irmBacnetDevice) {
        // performTask reads both values back, and the device is the target of the read.
        setIpSettings(ipSettings);
        setIrmDevice(irmBacnetDevice);
    }

    /**
     * Task For Reading NTS ip Setting Values from the Device
     */
    @Override
    public void performTask() {
        // A missing NTS section fails the job before any job context is created, so nothing needs
        // completing on this path.
        BNetworkTimeServerConfiguration ntsConfiguration = getIpSettings().getNetworkTimeServer();
        if (null == ntsConfiguration) {
            log().failed(LexiconUtil.getLexicon()
                    .getText("NanoError.NTS_READ_FAILED", new Object[]{getIrmDevice().getName()}));
            log().failed("Please try again.");
            failed(null);
            setJobState(BJobState.failed);
            return;
        }

        BIrmBacnetDevice device = getIrmDevice();


        // Without the device's job manager no context can be registered, so the job fails with the
        // device name and this type's prefixed name in the message.
        NanoJobManager jobManager = device.getNanoJobManager();
        if (null == jobManager) {
            log().failed(LexiconUtil.getLexicon()
                    .getText("nts.read.jobManager.is.null", new Object[]{device.getName(), LOG_CLASS_PREFIX}));
            failed(null);
            setJobState(BJobState.failed);
            return;
        }

        // Every exit after this point passes through the finally block that completes this
        // context.
        NanoJobContext ntsContext = jobManager.create(NanoJobContext.Operation.NETWORK_SERVER_TIME, true, LOG,
                device.getName());

        try {
            ntsConfiguration.readNetworkTimeServerConfiguration(getIrmDevice());
            ntsConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
            ntsConfiguration.updateStatus(BStatus.ok, "");
        } catch (Exception e) {
            // An exception from the read or from either update lands here: the configuration is
            // flagged out of sync, its status is set to fault, and the job fails with the
            // exception as its cause.
            ntsConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
            log().failed(LexiconUtil.getLexicon()
                    .getText("NanoError.NTS_READ_FAILED1", new Object[]{getIrmDevice().getName(), e.getMessage()}));
            ntsConfiguration.updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText("nts.config.read.failed"));
            failed(e);
            setJobState(BJobState.failed);
        } finally {
            // Runs on success and failure alike, so each create call is paired with one
            // setJobComplete.
            jobManager.setJobComplete(ntsContext);
        }
    }
}
