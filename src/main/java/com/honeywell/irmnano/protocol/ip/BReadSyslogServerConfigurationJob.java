/*
 * Reads a device's syslog server settings into the syslog configuration held by the job's IP
 * settings. performTask checks the configuration and the device's job manager, then registers a
 * SYSLOG_SERVER_CONFIG context. It reads from the device and records the sync state and status on
 * the configuration. On failure it asks the device whether a model feature is supported online,
 * and reports either an unsupported-feature fault or a plain read failure. A finally block
 * completes the context on every path that created it.
 */
package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.manager.NanoJobManager;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.logging.Logger;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BReadSyslogServerConfigurationJob extends BIPSettingsOperationJob {
    /*-
    class BReadSyslogServerConfigurationJob 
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

    /**
     * LOG_CLASS_PREFIX below is built from TYPE, so this declaration must stay above it to avoid
     * reading TYPE while it is still null.
     */
    public static final Type TYPE = Sys.loadType(BReadSyslogServerConfigurationJob.class);

    /* Generated Code End - Do NOT modify or remove this line */

    private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
    private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");
    /**
     * Used only as an argument to the unsupported-feature fault message.
     */
    private static final Object SUPPORTED_FW_VERSION_FOR_UDP_SYSLOG = "2.1.2.01";

    /**
     * Constructor with Blank IP Settings
     */
    public BReadSyslogServerConfigurationJob() {
        // Nothing to DO
    }

    /**
     * Constructor with IP Settings
     *
     * @param ipSettings IP Settings
     */
    public BReadSyslogServerConfigurationJob(BIPSettings ipSettings, BIrmBacnetDevice irmBacnetDevice) {
        setIpSettings(ipSettings);
        setIrmDevice(irmBacnetDevice);
    }

    /**
     * Task For Reading Syslog IP Setting Values from the Device
     */
    @Override
    public void performTask() throws Exception {
        // A missing syslog section fails the job before the job manager is touched, so no context
        // is left to complete.
        BSyslogServerConfiguration syslogConfiguration = getIpSettings().getSyslogServerConfiguration();
        if (null == syslogConfiguration) {
            log().failed(LexiconUtil.getLexicon()
                    .getText("NanoError.SYSLOG_SERVER_READ_FAILED", new Object[]{getIrmDevice().getName()}));
            log().failed("Please try again.");
            failed(null);
            setJobState(BJobState.failed);
            return;
        }
        BIrmBacnetDevice device = getIrmDevice();


        // The manager is needed both to create the context and to complete it in the finally
        // block, so the job stops here if the manager is absent.
        NanoJobManager jobManager = device.getNanoJobManager();
        if (null == jobManager) {
            log().failed(LexiconUtil.getLexicon()
                    .getText("syslog.read.jobManager.is.null", new Object[]{device.getName(), LOG_CLASS_PREFIX}));
            failed(null);
            setJobState(BJobState.failed);
            return;
        }

        NanoJobContext syslogServerContext = jobManager.create(NanoJobContext.Operation.SYSLOG_SERVER_CONFIG, true, LOG,
                device.getName());


        try {
            // The configuration is marked in sync and its status set to ok only if this read
            // returns without throwing.
            syslogConfiguration.readSyslogServerConfiguration(getIrmDevice());
            syslogConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
            syslogConfiguration.updateStatus(BStatus.ok, "");
        } catch (Exception e) {
            // A failed read is classified by asking the device whether feature 53 is supported
            // while online; a negative answer takes the unsupported-feature branch instead of the
            // out-of-sync one.
            if (!device.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53))) {
                // Sync status becomes notApplicable rather than out of sync, because the feature
                // check failed.
                syslogConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.notApplicable);
                log().failed(LexiconUtil.getLexicon()
                        .getText("NanoError.SYSLOG_SERVER_READ_FAILED1", new Object[]{getIrmDevice().getName(), e.getMessage()}));
                // The fault text carries the udpPortAndSyslogServerConfig tag and the version
                // string from SUPPORTED_FW_VERSION_FOR_UDP_SYSLOG, not the exception message,
                // which goes only to the job log.
                String errorMsg = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED_UDP_SYSLOG, new Object[]{BModelFeaturesEnum.udpPortAndSyslogServerConfig.getTag(), SUPPORTED_FW_VERSION_FOR_UDP_SYSLOG});
                syslogConfiguration.updateStatus(BStatus.fault, errorMsg);
                failed(e);
                setJobState(BJobState.failed);
                // Returning inside the catch still runs the finally block, so the context is
                // completed on this path too.
                return;
            }
            // The feature is supported, so the failure is treated as a read error: the
            // configuration is flagged out of sync with the generic read-failed fault text.
            syslogConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
            log().failed(LexiconUtil.getLexicon()
                    .getText("NanoError.SYSLOG_SERVER_READ_FAILED1", new Object[]{getIrmDevice().getName(), e.getMessage()}));
            syslogConfiguration.updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText("syslog.server.config.read.failed"));
            failed(e);
            setJobState(BJobState.failed);
        } finally {
            // Runs after success, after either failure branch and after the early return above.
            jobManager.setJobComplete(syslogServerContext);
        }
    }
}
