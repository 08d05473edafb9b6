/*
 * Runs as a job that writes the network time server settings held in the IP settings to one BACnet
 * device. performTask stops and fails the job if the NTS configuration or the device's job manager
 * is null. Otherwise it registers a NETWORK_SERVER_TIME context with that manager and then
 * performs the write. On an exception, it marks the configuration as modified and fails the job.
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
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BWriteNTSConfigurationJob
        extends BIPSettingsOperationJob
{
    @Override
    public Type getType()
    {
        return TYPE;
    }
    
    public static final Type TYPE = Sys.loadType(BWriteNTSConfigurationJob.class);
    private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");
    /**
     * Prepends "B" to the registered type name; the result is used only as an argument to the
     * message logged when the device has no job manager.
     */
    private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
    
    /** No arg constructor **/
    public BWriteNTSConfigurationJob()
    {
    }
    
    /**
     * Instantiates a new NTS configuration job.
     *
     * @param ipSettings the BIPSettings
     * @param irmBacnetDevice the BIrmBacnetDevice
     */
    public BWriteNTSConfigurationJob(BIPSettings ipSettings, BIrmBacnetDevice irmBacnetDevice)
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
        
        BNetworkTimeServerConfiguration ntsConfiguration = getIpSettings().getNetworkTimeServer();
        if (null == ntsConfiguration)
        {
            log().failed(LexiconUtil.getLexicon().getText("nts.command.send.failed"));
            log().failed("Please try again.");
            // No exception exists on this path, so the job is failed with null as its cause.
            failed(null);
            setJobState(BJobState.failed);
            return;
        }
        BIrmBacnetDevice device = getIrmDevice();
        NanoJobManager jobManager = device.getNanoJobManager();
        if (null == jobManager)
        {
            log().failed(LexiconUtil.getLexicon().getText("nts.write.jobManager.is.null", new Object[]{device.getName(), LOG_CLASS_PREFIX}));
            failed(null);
            setJobState(BJobState.failed);
            return;
        }
        // The context is created before the try so that the finally block below always has a
        // context to complete.
        NanoJobContext ntsContext = jobManager.create(NanoJobContext.Operation.NETWORK_SERVER_TIME, true, LOG, device.getName());
        try
        {
            // On success this method changes neither the sync status nor the status of the
            // configuration.
            ntsConfiguration.writeNetworkTimeServerConfiguration(getIrmDevice());
        }
        catch (Exception e)
        {
            // Mark the configuration as modified since the write failed.
            ntsConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
            log().failed(LexiconUtil.getLexicon().getText("nts.command.send.failed"));
            failed(e);
            setJobState(BJobState.failed);
        }
        finally
        {
            // Runs after both success and failure, so the job manager is told the context has
            // finished even when the write threw.
            jobManager.setJobComplete(ntsContext);
        }
    }
}
