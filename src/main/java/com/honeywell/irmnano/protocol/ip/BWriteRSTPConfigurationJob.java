package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The class that represents the job to write RSTP configuration configured by user.
 */
@NiagaraType
public class BWriteRSTPConfigurationJob
        extends BIPSettingsOperationJob
{
    @Override
    public Type getType()
    {
        return TYPE;
    }
    
    public static final Type TYPE = Sys.loadType(BWriteRSTPConfigurationJob.class);
    
    /** No arg constructor. **/
    public BWriteRSTPConfigurationJob()
    {
    }
    
    /**
     * Instantiates a new write RSTP settings job.
     *
     * @param ipSettings the IP settings
     * @param irmBacnetDevice the BACnet device
     */
    public BWriteRSTPConfigurationJob(BIPSettings ipSettings, BIrmBacnetDevice irmBacnetDevice)
    {
        setIpSettings(ipSettings);
        setIrmDevice(irmBacnetDevice);
    }
    
    /**
     * @see javax.baja.job.BJob#performTask()
     */
    @Override
    public void performTask()
    {
        // ********* Write RSTP configuration
        BRSTPConfiguration rstpConfiguration = getIpSettings().getRSTP();
        // A missing RSTP configuration ends the job before any device communication.
        if (null == rstpConfiguration)
        {
            log().failed(LexiconUtil.getLexicon().getText("rstp.command.send.failed"));
            log().failed("Please try again.");
            failed(null);
            setJobState(BJobState.failed);
            return;
        }
        try
        {
            // On success no sync status or status is set here.
            rstpConfiguration.writeRSTPConfiguration(getIrmDevice());
        }
        catch (Exception e)
        {
            // Mark the configuration as modified since the write failed.
            rstpConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
            log().failed(LexiconUtil.getLexicon().getText("rstp.command.send.failed"));
            failed(e);
            setJobState(BJobState.failed);
        }
    }
    
}
