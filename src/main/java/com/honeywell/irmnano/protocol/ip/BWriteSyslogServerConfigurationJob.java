/*
 * Runs a job that writes the syslog server configuration held in the job's IP settings to an
 * online device. performTask first checks that a configuration and the device's job manager exist,
 * failing the job if either is missing, then checks the device supports model feature 53, throwing
 * IrmProgramException if not. When supported, it opens a job context with the manager, writes the
 * configuration, and closes the context in a finally block. The two private helpers each turn
 * IPConfigurationHandler.validateDefaultValue's message into a list, empty when the message is
 * empty.
 */
package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.manager.NanoJobManager;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.protocol.ip.enums.BDownloadedStatusEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the job class to write syslog server configuration to nano device
 */
@NiagaraType
public class BWriteSyslogServerConfigurationJob extends BIPSettingsOperationJob {

  public static final Type TYPE = Sys.loadType(BWriteSyslogServerConfigurationJob.class);
  /**
   * Passed with the device name into the lexicon text logged when the job manager is null.
   */
  private static final String LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();
  private static final String SYSLOG_SERVER_COMMAND_FAILED = "syslog.server.command.send.failed";
  private static final Logger LOG = Logger.getLogger("honIrmConfig.deviceConfig");
  /**
   * Passed as the last argument of the IrmProgramException thrown when feature 53 is unsupported.
   */
  private static final Object SUPPORTED_FW_VERSION_FOR_UDP_SYSLOG = "2.1.2.01"; //$NON-NLS-1$

  public BWriteSyslogServerConfigurationJob() {
    super();
  }

  /**
   * Parameterized constructor
   *
   * @param ipSettings      - IP settings
   * @param irmBacnetDevice - IRM BACnet device reference
   */
  public BWriteSyslogServerConfigurationJob(BIPSettings ipSettings, BIrmBacnetDevice irmBacnetDevice) {
    // performTask reads both the IP settings and the device, so a job built with the no-argument
    // constructor needs both set before it runs.
    super();
    setIpSettings(ipSettings);
    setIrmDevice(irmBacnetDevice);
  }

  @Override
  public Type getType() {
    return TYPE;
  }
/**
 * {@inheritDoc}
 */
  @Override
  public void performTask() throws Exception {

    BSyslogServerConfiguration syslogConfiguration = getIpSettings().getSyslogServerConfiguration();
    // A missing configuration fails the job before the device or its job manager is touched.
    if (null == syslogConfiguration) {
      log().failed(LexiconUtil.getLexicon().getText(SYSLOG_SERVER_COMMAND_FAILED));
      log().failed("Please try again.");
      failed(null);
      setJobState(BJobState.failed);
      return;
    }
    BIrmBacnetDevice device = getIrmDevice();
    NanoJobManager jobManager = device.getNanoJobManager();
    // Without a job manager no context can be created, so the job fails here and nothing is
    // written.
    if (null == jobManager) {
      log().failed(LexiconUtil.getLexicon().getText("syslog.read.jobManager.is.null", new Object[] {device.getName(), LOG_CLASS_PREFIX})); //$NON-NLS-1$
      failed(null);
      setJobState(BJobState.failed);
      return;
    }
    // The configuration's status is set to fault with the message before the throw, so the fault
    // stays on the configuration while the exception leaves performTask.
    if (!device.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53))) {//UDP_PORT_AND_SYSLOG_SERVER
      String s = LexiconUtil.getText(NanoError.FEATURE_NOT_SUPPORTED_UDP_SYSLOG,
          new Object[] {BModelFeaturesEnum.udpPortAndSyslogServerConfig.getDisplayTag(null)});
      syslogConfiguration.updateStatus(BStatus.fault, s);
      LOG.log(Level.SEVERE, s);

      // Both branches throw IrmProgramException with the same error code and the same arguments,
      // the feature's display tag and the firmware version string.
      if (validateDefaultPort(syslogConfiguration).isEmpty() &&
          validateDefaultSyslogServerIpAddr(syslogConfiguration).isEmpty()) {
        throw new IrmProgramException(NanoError.FEATURE_NOT_SUPPORTED_UDP_SYSLOG, "",//$NON-NLS-1$
            new Object[] {BModelFeaturesEnum.udpPortAndSyslogServerConfig.getDisplayTag(null),
            SUPPORTED_FW_VERSION_FOR_UDP_SYSLOG});
      }
      throw new IrmProgramException(NanoError.FEATURE_NOT_SUPPORTED_UDP_SYSLOG, "",//$NON-NLS-1$
          new Object[] {BModelFeaturesEnum.udpPortAndSyslogServerConfig.getDisplayTag(null),
          SUPPORTED_FW_VERSION_FOR_UDP_SYSLOG});
    }

    NanoJobContext syslogServerContext = jobManager.create(NanoJobContext.Operation.SYSLOG_SERVER_CONFIG, true,
        LOG, device.getName());
    // Feature 53 is checked again here, after the context has been created.
    if (device.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53))) {
      try {
        syslogConfiguration.writeSyslogServerConfigToDevice(getIrmDevice());
      } catch (Exception e) {
        // Marking the configuration as modified shows that the device no longer matches it after
        // the failed write.
        syslogConfiguration.setConfigurationSyncStatus(BDownloadedStatusEnum.configurationModified);
        log().failed(LexiconUtil.getLexicon().getText(SYSLOG_SERVER_COMMAND_FAILED, new Object[] {getIrmDevice().getDeviceName()}));
        syslogConfiguration.updateStatus(BStatus.fault,
            LexiconUtil.getLexicon().getText(SYSLOG_SERVER_COMMAND_FAILED, new Object[] {getIrmDevice().getDeviceName()}));
        failed(e);
        setJobState(BJobState.failed);
        return;

      } finally {
        // Runs after a successful write and also after the return in the catch block, so the
        // context is completed in both cases.
        jobManager.setJobComplete(syslogServerContext);
      }
    }
  }
/**
 * To validate syslog server port
 * @param syslogConfiguration the syslog server configuration
 * @return the validation error messages, empty if none
 */
  private List<String> validateDefaultPort(BSyslogServerConfiguration syslogConfiguration) {
    List<String> errorMessages = new ArrayList<>();
    // The port number is converted to a string, and the property name is passed so the returned
    // message can name the field.
    String msg = IPConfigurationHandler.validateDefaultValue(String.valueOf(syslogConfiguration.getSyslogServerPortId()),
        BSyslogServerConfiguration.syslogServerPortId.getName());
    // Only a non-empty message is added, so the list holds zero or one entry.
    if (!msg.isEmpty()) {
      errorMessages.add(msg);
    }
    return errorMessages;
  }
/**
 * To validate syslog server IPaddress 
 * @param syslogConfiguration the syslog server configuration
 * @return the validation error messages, empty if none
 */
  private List<String> validateDefaultSyslogServerIpAddr(BSyslogServerConfiguration syslogConfiguration) {
    List<String> errorMessages = new ArrayList<>();
    String msg = IPConfigurationHandler.validateDefaultValue(syslogConfiguration.getSyslogServerIpAddr(),
        BSyslogServerConfiguration.syslogServerIpAddr.getName());
    if (!msg.isEmpty()) {
      errorMessages.add(msg);
    }
    return errorMessages;
  }
}
