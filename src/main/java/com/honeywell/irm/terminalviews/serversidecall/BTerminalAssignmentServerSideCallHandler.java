/*
 * Answers the server-side calls made by the terminal assignment view on an IrmBacnetDevice. One
 * call reduces the device's job state, model and validation result to a single integer code, and
 * the client picks its layout from that code. Another builds a throwaway component tree listing
 * each terminal of the device model with the function-block types it accepts and its current
 * assignment. The third passes edited terminals to the device, unless a job is running. The
 * handler holds no state, and each call first casts the target component to the device type.
 */
package com.honeywell.irm.terminalviews.serversidecall;

import com.honeywell.irmnano.fbfactory.IOComponentsUpdateUtil;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.box.BIServerSideCallHandler;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BSingleton;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTerminalAssignmentServerSideCallHandler class handles the server side calls of 
 * the terminal assignment view
 */

@NiagaraType(agent = @AgentOn(types = { "honIrmConfig:IrmBacnetDevice" }, requiredPermissions = "ri"))
@NiagaraSingleton
public class BTerminalAssignmentServerSideCallHandler
    extends BSingleton
    implements BIServerSideCallHandler
{

  /**
   * The Constructor
   */
  private BTerminalAssignmentServerSideCallHandler() {}

  /**
   * Singleton support
   */
  public static final BTerminalAssignmentServerSideCallHandler INSTANCE =
      new BTerminalAssignmentServerSideCallHandler();

  /**
   * Get Instancy type
   */
  public Type getType() { return TYPE; }
  // Resolves the registered type when the class loads; getType returns it for the singleton.
  public static final Type TYPE = Sys.loadType(BTerminalAssignmentServerSideCallHandler.class);

  // These codes go back to the client as plain integers, so the view's script must read the same
  // numbers. Values 0 to 5 report a state or an error, and 6 to 15 name model families. The
  // numbering does not follow the order in which the checks run.
  private static final int UNDER_DEVELOPMENT = 0;
  private static final int JOB_IN_PROGRESS = 1;
  private static final int MIGRATION_PENDING = 2;
  private static final int INVALID_MODEL = 3;
  private static final int INVALID_BRAND = 4;
  private static final int NOT_SUPPORTED = 5;
  private static final int BEATS_VAV = 6;
  private static final int BEATS_FCU_16_44_24V = 7;
  private static final int BEATS_FCU_8_44_24V = 8;
  private static final int COMPACT_VAV = 9;
  private static final int IRM_FCU_LARGE = 10;
  private static final int IRM_FCU_RS4N_RS5N = 11;
  private static final int IRM_FCU_RS3N = 12;
  private static final int BEATS_FCU_16_44_230V = 13;
  private static final int BEATS_FCU_08_44_230V = 14;
  private static final int BEATS_FCU_16_84_24V = 15;

  /**
   * Returns a code describing the current device model state for the terminal view
   *
   * @param arg - unused
   * @param cx
   * @return the model details code, or null if the component is not an IRM BACnet device.
   */
  public BInteger getCurrentDeviceModelDetails(BComponent comp, BValue arg, Context cx)
  {
    BIrmBacnetDevice device = null;
    // This stays null when the component is not an IrmBacnetDevice, so such callers get null back.
    BInteger deviceDetails = null;
    if (comp instanceof BIrmBacnetDevice)
    {
      device = (BIrmBacnetDevice) comp;
      BIrmProgram program = device.getIrmProgram();
      // The validation result is computed up front but only read after every model check has
      // failed to match.
      int validateResult = device.validateBrandAndModel();
      String modelName = device.getDeviceModelName().getTag();
      // A running job outranks every other code. Either the device's own job counts, or, when the
      // device is not swapped out and has a program, a commission job in that program's control
      // manager. A swapped-out device only reports its own job.
      if ((device.isJobRunning()) || (
          !(device.getIsSwappedOut()) && ((null != program) && (
          program.getControlManager().isCommissionJobRunning()))))
      {
        return deviceDetails = BInteger.make(JOB_IN_PROGRESS);
      }
      else
      {
        // The model checks run in order, and the first match returns at once. A BEATS VAV with
        // terminals yields 6, while one without terminals yields NOT_SUPPORTED (5).
        if (DeviceModelEnum.isBeatsVAVWithTerminal(modelName))
        {
          return deviceDetails = BInteger.make(BEATS_VAV);
        }
        else if (DeviceModelEnum.isBeatsVAVNoTerminal(modelName))
        {
          return deviceDetails = BInteger.make(NOT_SUPPORTED);
        }
        else
        {
          // The FCU and compact VAV variants are matched next. For example, a 16 UIO, 8 SSR, 4 RO
          // 24V model returns 15 here, before the 8-input check that returns 8.
          if (DeviceModelEnum.isBeatsFCUModel16UIO4SSR4RO24V(modelName))
          {
            return deviceDetails = BInteger.make(BEATS_FCU_16_44_24V);
          }
          else if (DeviceModelEnum.isBeatsFCUModel16UIO8SSR4RO24V(modelName))
          {
            return deviceDetails = BInteger.make(BEATS_FCU_16_84_24V);
          }
          else if (DeviceModelEnum.isBeatsFCUModel8UIO4SSR4RO24V(modelName))
          {
            return deviceDetails = BInteger.make(BEATS_FCU_8_44_24V);
          }
          else if (DeviceModelEnum.isCompactVavDevice(modelName))
          {
            return deviceDetails = BInteger.make(COMPACT_VAV);
          }
          else if (DeviceModelEnum.isIRMFCULarge(modelName))
          {
            return deviceDetails = BInteger.make(IRM_FCU_LARGE);
          }
          else if (DeviceModelEnum.isIRMFCURS4NRS5N(modelName))
          {
            return deviceDetails = BInteger.make(IRM_FCU_RS4N_RS5N);
          }
          else if (DeviceModelEnum.isIRMFCURS3N(modelName))
          {
            return deviceDetails = BInteger.make(IRM_FCU_RS3N);
          }
          else if (DeviceModelEnum.isBeatsFCUModel8UIO4CO4RO230V(modelName))
          {
            return deviceDetails = BInteger.make(BEATS_FCU_08_44_230V);
          }
          else if (DeviceModelEnum.isBeatsFCUModel16UIO4CO4RO230V(modelName))
          {
            return deviceDetails = BInteger.make(BEATS_FCU_16_44_230V);
          }
          else if (validateResult == 0)
          {
            deviceDetails = BInteger.make(INVALID_BRAND);
          }
          else if (validateResult == 1)
          {
            deviceDetails = BInteger.make(INVALID_MODEL);
          }
          else if (device.getIoMigrationPending())
          {
            // For example, an unmatched model whose validation returned 2, with an IO migration
            // pending, reports 2.
            deviceDetails = BInteger.make(MIGRATION_PENDING);
          }
          else
          {
            // An unmatched model that passes validation and has no pending migration reports 0.
            deviceDetails = BInteger.make(UNDER_DEVELOPMENT);
          }
        }
      }
    }
    // The branches that do not return early all end here, as does a component that is not a
    // device.
    return deviceDetails;
  }

  // Builds a fresh parent component with one child per recognised terminal of the device model.
  // Each child's slot name joins the terminal name and the name of its assigned function block
  // with '~'. A component that is not a device gets an empty parent.
  public BComponent getFunctionBlockNameSupportedForEachTerminal(BComponent comp, BValue arg,
      Context cx)
  {
    BComponent parentComponent = new BComponent();
    BIrmBacnetDevice device = null;
    if (comp instanceof BIrmBacnetDevice)
    {
      device = (BIrmBacnetDevice) comp;
    }
    if (null == device)
    {
      return parentComponent;
    }
    // The model tag is unescaped before the lookup of the terminal names that belong to that
    // model.
    List<String> targetTerminals =
        ComponentHelper.getListOfSupportedTerminalTypesInTargetModel(SlotPath.unescape(device
            .getDeviceModelName().getTag()));
    IOComponentsUpdateUtil ioUtil = new IOComponentsUpdateUtil();
    for (String ioTerminal : targetTerminals)
    {
      BComponent newComp = new BComponent();
      // The type is the text before the first hyphen, or the whole name if it has none. For
      // example, "SSR-2" gives "SSR", which the next check turns into "BO".
      String terminalType = ioTerminal.split("-")[0];
      // Relay, triac and SSR outputs are all treated as binary outputs.
      if (terminalType.equals("RO") || terminalType.equals("TO") || terminalType.equals("SSR"))
      {
        terminalType = "BO";
      }
      // A fresh list is made for each terminal, so the accepted types never carry over from the
      // previous pass.
      List<String> supportedTypes = new ArrayList<String>();
      if (terminalType.equals("UIO"))
      {
        supportedTypes.add("BinaryInput");
        supportedTypes.add("BinaryOutput");
        supportedTypes.add("AnalogInput");
        supportedTypes.add("AnalogOutput");
      }
      else if (terminalType.equals("UI"))
      {
        supportedTypes.add("BinaryInput");
        supportedTypes.add("AnalogInput");
      }
      else if (terminalType.equals("BI"))
      {
        supportedTypes.add("BinaryInput");
      }
      else if (terminalType.equals("BO"))
      {
        supportedTypes.add("BinaryOutput");
      }
      else if (terminalType.equals("AO"))
      {
        supportedTypes.add("AnalogOutput");
      }
      else if (terminalType.equals("CO"))
      {
        supportedTypes.add("ChopperOutput");
      }
      else
      {
        // A terminal with an unrecognised prefix gets no child at all.
        continue;
      }
      // This fills newComp and returns the function-block name assigned to the terminal. It
      // receives the mapped type, so it sees "BO" rather than "RO".
      String fbAssignedToTerminal =
          ioUtil.getTheSupportedTerminalsForTarget(newComp, ioTerminal, supportedTypes, terminalType,
              device);
      // The combined name is escaped so it can serve as a slot name. For example, terminal "UIO-1"
      // with block "X" becomes the escaped form of "UIO-1~X".
      parentComponent.add(SlotPath.escape(ioTerminal + '~' + fbAssignedToTerminal), newComp);

    }
    return parentComponent;
  }

  /**
   * @return string message to be displayed on failure and null on success
   */
  public BString saveChangedTerminalAndRespond(BComponent comp, BValue arg, Context cx)
  {
    BIrmBacnetDevice device = null;
    if (comp instanceof BIrmBacnetDevice)
    {
      device = (BIrmBacnetDevice) comp;
    }
    if (null != device)
    {
      // A save happens only when neither a commission job nor a comms operation is active on the
      // device. Otherwise the caller receives the localised text for an operation that is already
      // running.
      if (!device.isCommissionJobRunning() && !device.getNanoJobManager().isCommsOperationActive())
      {
        // The argument must be a BComponent holding the edited terminals; any other value makes
        // this cast throw a ClassCastException.
        BComponent retrievedVal = (BComponent) arg;
        device.doSaveTerminalViewChanges(retrievedVal);
      }
      else
      {
        return BString.make(LexiconUtil.getDisplayText(NanoError.JOB_OPERATION_ALREADY_RUNNING));
      }
    }
    else
    {
      // A component that is not a device gets this fixed message, and nothing is saved.
      return BString.make("Device not found!!! Couldn't save the details");
    }
    // Null tells the caller the save went through; each failure returns a message instead.
    return null;
  }
}
