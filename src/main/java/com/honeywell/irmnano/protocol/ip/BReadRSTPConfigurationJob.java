package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Job that reads the RSTP settings from the device into the BIPSettings held by this job.
 */
@NiagaraType
public class BReadRSTPConfigurationJob extends BIPSettingsOperationJob {

    /*-
    class BReadRSTPConfigurationJob 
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

    public static final Type TYPE = Sys.loadType(BReadRSTPConfigurationJob.class);

    /* Generated Code End - Do NOT modify or remove this line */

    /**
     * Constructor with Blank IP Settings
     */
    public BReadRSTPConfigurationJob() {
        // Nothing to DO
    }

    /**
     * Constructor with IP Settings
     *
     * @param ipSettings IP Settings
     */
    public BReadRSTPConfigurationJob(BIPSettings ipSettings, BIrmBacnetDevice irmBacnetDevice) {
        setIpSettings(ipSettings);
        setIrmDevice(irmBacnetDevice);
    }

    /**
     * Task For Reading RSTP Setting Values from the Device
     */
    @Override
    public void performTask() {
        BRSTPConfiguration rstpConfiguration = getIpSettings().getRSTP();
        // No configuration object to fill in, so the job fails without contacting the device.
        if (null == rstpConfiguration) {
            log().failed(LexiconUtil.getLexicon()
                    .getText("NanoError.RSTP_READ_FAILED", new Object[]{getIrmDevice().getName()}));
            log().failed("Please try again.");
            failed(null);
            setJobState(BJobState.failed);
            return;
        }
        // Unlike the NTS and syslog reads, no job-manager context is created around this read, so
        // nothing has to be released afterwards.
        try {
            rstpConfiguration.readRSTPConfiguration(getIrmDevice());
            // Sync status and ok status are set only when the read completes without an exception.
            rstpConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationInSync);
            rstpConfiguration.updateStatus(BStatus.ok, "");
        } catch (Exception e) {
            // Any exception during the read marks the configuration out of sync and puts it in
            // fault, then fails the job.
            rstpConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationOutOfSync);
            log().failed(LexiconUtil.getLexicon()
                    .getText("NanoError.RSTP_READ_FAILED1", new Object[]{getIrmDevice().getName(), e.getMessage()}));
            rstpConfiguration.updateStatus(BStatus.fault, LexiconUtil.getLexicon().getText("rstp.config.read.failed"));
            failed(e);
            setJobState(BJobState.failed);
        }
    }
}
