/*
 * Lets a user configure and drive diagnostic logging on the controller. Four boolean properties
 * choose what to log. startDianostics packs them into a binary configuration file, sends it to the
 * device as file 4, then sends the start-logging command. stopDianostics sends the stop-logging
 * command. readDianosticsFile submits a BDiagnosticFileReadJob that reads file 0x30000 back and
 * saves it under the shared user home. The start and stop actions fetch the control manager from
 * the parent BIrmProgram and cache it. The read job depends on that cache, so a start or stop must
 * have run first.
 */
package com.honeywell.irmnano.controllerdiagnostics;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.network.BINanoProtocolService;
import com.honeywell.irmnano.protocol.NanoCmdGetLocalInterfaceInfo;
import com.honeywell.irmnano.protocol.NanoFileReadWriteHelper;
import com.honeywell.irmnano.util.CRCCalculator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
  {
    // Each flag becomes one bit of the first payload byte in formDiagnosticsFile: controlEngine is
    // bit 0, bacnet bit 1, modbusTrace bit 2 and sylkTrace bit 3.
    @NiagaraProperty(
      name = "controlEngine",
      type = "boolean",
      defaultValue = "false"
    ),
    @NiagaraProperty(
      name = "bacnet",
      type = "boolean",
      defaultValue = "false"
    ),
    @NiagaraProperty(
      name = "modbusTrace",
      type = "boolean",
      defaultValue = "false"
    ),
    @NiagaraProperty(
      name = "sylkTrace",
      type = "boolean",
      defaultValue = "false"
    )
  }
)
@NiagaraActions(
  {
    // Each action dispatches to the do-method of the same name below, so renaming an action means
    // renaming its do-method as well.
    @NiagaraAction(
      name = "startDianostics"
    ),
    @NiagaraAction(
      name = "stopDianostics"
    ),
    @NiagaraAction(
      name = "readDianosticsFile"
    )
  }
)
public class BIrmControllerDiagnostics extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "controlEngine"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>controlEngine</code> property.
   * @see #getControlEngine
   * @see #setControlEngine
   */
  public static final Property controlEngine = newProperty(0, false, null);

  /**
   * Get the <code>controlEngine</code> property.
   * @see #controlEngine
   */
  public boolean getControlEngine() { return getBoolean(controlEngine); }

  /**
   * Set the <code>controlEngine</code> property.
   * @see #controlEngine
   */
  public void setControlEngine(boolean v) { setBoolean(controlEngine, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "bacnet"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>bacnet</code> property.
   * @see #getBacnet
   * @see #setBacnet
   */
  public static final Property bacnet = newProperty(0, false, null);

  /**
   * Get the <code>bacnet</code> property.
   * @see #bacnet
   */
  public boolean getBacnet() { return getBoolean(bacnet); }

  /**
   * Set the <code>bacnet</code> property.
   * @see #bacnet
   */
  public void setBacnet(boolean v) { setBoolean(bacnet, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "modbusTrace"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>modbusTrace</code> property.
   * @see #getModbusTrace
   * @see #setModbusTrace
   */
  public static final Property modbusTrace = newProperty(0, false, null);

  /**
   * Get the <code>modbusTrace</code> property.
   * @see #modbusTrace
   */
  public boolean getModbusTrace() { return getBoolean(modbusTrace); }

  /**
   * Set the <code>modbusTrace</code> property.
   * @see #modbusTrace
   */
  public void setModbusTrace(boolean v) { setBoolean(modbusTrace, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sylkTrace"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>sylkTrace</code> property.
   * @see #getSylkTrace
   * @see #setSylkTrace
   */
  public static final Property sylkTrace = newProperty(0, false, null);

  /**
   * Get the <code>sylkTrace</code> property.
   * @see #sylkTrace
   */
  public boolean getSylkTrace() { return getBoolean(sylkTrace); }

  /**
   * Set the <code>sylkTrace</code> property.
   * @see #sylkTrace
   */
  public void setSylkTrace(boolean v) { setBoolean(sylkTrace, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "startDianostics"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>startDianostics</code> action.
   * @see #startDianostics()
   */
  public static final Action startDianostics = newAction(0, null);

  /**
   * Invoke the <code>startDianostics</code> action.
   * @see #startDianostics
   */
  public void startDianostics() { invoke(startDianostics, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "stopDianostics"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>stopDianostics</code> action.
   * @see #stopDianostics()
   */
  public static final Action stopDianostics = newAction(0, null);

  /**
   * Invoke the <code>stopDianostics</code> action.
   * @see #stopDianostics
   */
  public void stopDianostics() { invoke(stopDianostics, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "readDianosticsFile"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>readDianosticsFile</code> action.
   * @see #readDianosticsFile()
   */
  public static final Action readDianosticsFile = newAction(0, null);

  /**
   * Invoke the <code>readDianosticsFile</code> action.
   * @see #readDianosticsFile
   */
  public void readDianosticsFile() { invoke(readDianosticsFile, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIrmControllerDiagnostics.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void subscribed() {
    // Registers this component with the enclosing program while it is subscribed. When no program
    // is found, nothing is registered.
    BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
    if (null != irmProgram) {
      irmProgram.addSubscriptionForIrmProgram(this);
    }
  }
  
  public void unsubscribed() {
    // Undoes the registration made in subscribed, under the same null check.
    BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
    if (null != irmProgram) {
      irmProgram.removeTheSubscriptionOnIrmProgram(this);
    }
  }

  // Works on a new thread, so the action returns at once. Inside, the steps run in this order:
  // cache the control manager, build the file, send it, then start logging. An exception thrown on
  // that thread is not reported to whoever invoked the action.
  public void doStartDianostics() {
    new Thread(() -> {
      initializeControlManager();
      ByteBuffer byteBuffer = formDiagnosticsFile();
      printBytes("Diagnostic data ", byteBuffer);

      try {
        BIrmBacnetDevice device = controlManager.getIrmBacnetDevice();
        // With no BACnet device, the thread ends without sending the file or the start command.
        if (null == device) {
          return;
        }
        new NanoFileReadWriteHelper(device).sendFileData(byteBuffer, DOWNLOAD_DIAGNOSTIC_CONFIG_FILE_ID, true);
      }
      catch (Exception e) {
        // The exception is thrown before the start command, so logging is not started when the
        // configuration file failed to send.
        throw new IrmProgramException(NanoError.FAILED_TO_DOWNLOAD_DIAGNOSTIC_CONFIG_FILE, "", 
            new Object[]{controlManager.getProgram().getDeviceName(), e.getMessage()});
      }
      startOrStopDiagnosticLogging(BDiagnosticMessageTypeEnum.startLogging);
    }).start();
  }

  public void doStopDianostics() {
    new Thread(() -> {
      // Stopping sends only the command; the configuration file already on the device is left as
      // it is.
      initializeControlManager();
      startOrStopDiagnosticLogging(BDiagnosticMessageTypeEnum.stopLogging);
    }).start();
  }

  private void initializeControlManager() {
    // Fetched once and then reused, even if this component is later moved. The cast assumes the
    // parent is a BIrmProgram.
    if (controlManager == null) {
      BIrmProgram irmProgram = (BIrmProgram) getParent();
      controlManager = irmProgram.getControlManager();
    }
  }

  /**
   * 
   * @param diagnosticMessageType
   * BDiagnosticMessageTypeEnum.startLogging or
   * BDiagnosticMessageTypeEnum.stopLogging
   * 
   */
  private void startOrStopDiagnosticLogging(BDiagnosticMessageTypeEnum diagnosticMessageType) {
    // The first argument, 2, is passed as is. The second is the enum ordinal: 1 to start logging,
    // 2 to stop.
    NanoCmdGetLocalInterfaceInfo cmd = new NanoCmdGetLocalInterfaceInfo(2, diagnosticMessageType.getOrdinal());
    BINanoProtocolService nanoProtocolService = controlManager.getNanoProtocolService();
    try {
      nanoProtocolService.runCommandWait(cmd);
    }
    catch (Exception e) {
      throw new IrmProgramException(NanoError.FAILED_TO_SEND_LOGGING_COMMAND);
    }
  }

  private ByteBuffer getLittleEndianByteBuffer() {
    ByteBuffer byteBuffer = new ByteBuffer();
    // The configuration file is little-endian, so the two-byte size, CRC and function block count
    // are written low byte first.
    byteBuffer.setBigEndian(false);
    return byteBuffer;
  }

  private ByteBuffer formDiagnosticsFile() {
    DiagConfigurationFile diagConfigurationFile = new DiagConfigurationFile();
    diagConfigurationFile.setControl(this.getControlEngine() ? 0x01 : 0x00);
    diagConfigurationFile.setBacnet(this.getBacnet() ? 0x01 : 0x00);
    diagConfigurationFile.setModbusTrace(this.getModbusTrace() ? 0x01 : 0x00);
    diagConfigurationFile.setSylkTrace(this.getSylkTrace() ? 0x01 : 0x00);
    diagConfigurationFile.setNumberOfFunctionBlocks(0x00);

    ByteBuffer byteBufferData = getLittleEndianByteBuffer();
    diagConfigurationFile.encodeExceptCRCAndFileSize(byteBufferData);
    // The CRC covers only the six payload bytes, so it is computed before the size and CRC fields
    // are added.
    int headerCRC = CRCCalculator.calculateCRC(byteBufferData.toByteArray(), byteBufferData.getLength());

    // payload length plus the 2-byte CRC
    diagConfigurationFile.setTotalFileSize(byteBufferData.getLength() + 2) ;
    diagConfigurationFile.setCrc(headerCRC);
    ByteBuffer finalByteBuffer = getLittleEndianByteBuffer();
    // Example: with only controlEngine and modbusTrace on, the payload is 05 00 00 00 00 00 and
    // totalFileSize is 8. The final buffer is 10 bytes: 08 00, then the CRC low byte and high
    // byte, then the payload. The size field counts the CRC but not itself.
    diagConfigurationFile.encode(finalByteBuffer, byteBufferData.toByteArray());
    return finalByteBuffer;
  }

  private void printBytes(String s, ByteBuffer byteBuffer) {
    String str = s + TextUtil.bytesToHexString(byteBuffer.toByteArray());
    // The hex string is built before the logger checks the level, so it is built even when FINER
    // is off.
    LOG.log(Level.FINER, str);
  }

  public void doReadDianosticsFile() {
    // Hands the read to a job, so this action returns before any data arrives.
    new BDiagnosticFileReadJob(this).submit(null);
  }
  
  public void writeDiagnosticsDataToFile(byte[] bytes) { 
    // Needs the cached control manager, which only a start or stop action sets; the read job
    // checks for it before calling.
    String deviceName = controlManager.getProgram().getDeviceName();
    // The output goes to the shared user home, into a folder named deviceName + "_Diag", in a file
    // named deviceName. An existing file of that name is overwritten.
    File folder = new File(Sys.getNiagaraSharedUserHome(), deviceName + "_Diag");
    
    if (!folder.exists()) {
      // mkdir creates only the last folder level, so the shared user home must already exist.
      boolean dirCreated = folder.mkdir();
      if (!dirCreated) {
        LOG.severe("Failed to create directory to create binary file for Diagnositc file read");
        return;
      }
    }
    
    File diagnosticsFile = new File(folder.getAbsolutePath(), deviceName);
    try (OutputStream os = new FileOutputStream(diagnosticsFile)) {
      os.write(bytes);
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.finest("Diagnostics File printed to " + diagnosticsFile.getAbsolutePath());
      }
    } catch (IOException e) {
      // Write errors are logged only at FINEST and are not rethrown, so the caller sees a normal
      // return.
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.finest("Failed to create binary file for Diagnostics, " + e.getMessage());
      }
    }
  }
  
  public BIrmControlManager getControlManager() {
    return controlManager;
  }

  // Set only by initializeControlManager; stays null until a start or stop action has run.
  private BIrmControlManager controlManager = null;
  // File ids used with the device: 4 for the configuration that start sends, and 0x30000 (below)
  // for the log that BDiagnosticFileReadJob reads.
  public static final int DOWNLOAD_DIAGNOSTIC_CONFIG_FILE_ID = 4;
  public static final int READ_DIAGNOSTIC_FILE_ID = 0x30000;
  
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
}
