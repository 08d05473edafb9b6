/*
 * Runs one airflow balancing pass on a VAV device as a background job. The device and one of three
 * setpoint types come from the two-argument constructor or from setVav and setSetpointType. run
 * checks that the device is ready, writes its balancing method, then writes a target and a
 * flow-control mode for max, min or zero flow. It then polls sensed flow and damper position once
 * a second until the device reports ten consecutive in-setpoint readings, the job is canceled, or
 * the timeout plus fifteen seconds runs out. Zero-flow balancing ends by computing and writing a
 * pressure offset and handing control back through restoreAutoControl, and failed turns
 * LocalizableRuntimeException failures into a logged, failed job state.
 */
package com.honeywell.flowbalancer;

import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParam;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.util.UnitConversion;

import java.text.DecimalFormat;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * This job is used to control the flow set point for a VAV device.
 */
public class BAttainSetpointFlowJob extends BSimpleJob
{
  /**
   * Encoded string table, decoded once at class load.
   */
  private static final String[] z;

  /**
   * Builds z once when the class loads. Every later lookup such as z[34] indexes this decoded
   * array, so the order of entries must match each index used below.
   */
  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
    {
      decoded[i] = decode(encoded[i]);
    }
    z = decoded;
  }

  /**
   * Reverses the XOR encoding applied to the string table entries.
   */
  private static String decode(String s)
  {
    // Each character is XORed with one of five key values picked by its position modulo 5, so the
    // key repeats every five characters; applying the same key again restores the input.
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++)
    {
      int k;
      switch (i % 5)
      {
        case 0:
          k = 62;
          break;
        case 1:
          k = 124;
          break;
        case 2:
          k = 64;
          break;
        case 3:
          k = 78;
          break;
        default:
          k = 2;
          break;
      }
      cs[i] = (char) (cs[i] ^ k);
    }
    // Interning makes equal decoded entries share one String instance.
    return new String(cs).intern();
  }

  /**
   * Target flow chosen in run: the device's max or min airflow setpoint, or 0.0 for zero-flow
   * balancing.
   */
  public double getSetPointFlow() { return getDouble(setPointFlow); }

  /**
   * Slot for the <code>setPointFlow</code> property.
   *
   * @see #getSetPointFlow
   * @see #setSetPointFlow
   */
  public void setSetPointFlow(double v) { setDouble(setPointFlow, v, null); }
  /**
   * Each property slot uses flags 0 and the given default, and the job framework stores its value,
   * so the getter and setter go through the slot rather than a field.
   */
  public static final Property setPointFlow =
    newProperty(0, 0.0, null);

  public double getInitialFlow() { return getDouble(initialFlow); }

  /**
   * Slot for the <code>InitialFlow</code> property.
   *
   * @see #getInitialFlow
   * @see #setInitialFlow
   */
  public void setInitialFlow(double v) { setDouble(initialFlow, v, null); }
  /**
   * Holds the raw sensed airflow read once before polling, and run compares it directly with the
   * set point to skip balancing when the two are equal.
   */
  public static final Property initialFlow =
    newProperty(0, 0.0, null);

  public double getCurrentFlow() { return getDouble(currentFlow); }

  /**
   * Slot for the <code>CurrentFlow</code> property.
   *
   * @see #getCurrentFlow
   * @see #setCurrentFlow
   */
  public void setCurrentFlow(double v) { setDouble(currentFlow, v, null); }
  /**
   * Holds the latest reading after conversion to its display unit, so its unit can differ from
   * initialFlow's.
   */
  public static final Property currentFlow =
    newProperty(0, 0.0, null);

  public int getDamperPosition() { return getInt(damperPosition); }

  /**
   * Slot for the <code>DamperPosition</code> property.
   *
   * @see #getDamperPosition
   * @see #setDamperPosition
   */
  public void setDamperPosition(int v) { setInt(damperPosition, v, null); }
  /**
   * Updated on every poll from the cool damper position parameter, truncated by getInt.
   */
  public static final Property damperPosition =
    newProperty(0, 0, null);

  public BRelTime getEstimatedTimeLeft() { return (BRelTime)get(estimatedTimeLeft); }

  /**
   * Slot for the <code>EstimatedTimeLeft</code> property.
   *
   * @see #getEstimatedTimeLeft
   * @see #setEstimatedTimeLeft
   */
  public void setEstimatedTimeLeft(BRelTime v) { set(estimatedTimeLeft, v, null); }
  /**
   * Default is 5*60*1000 ms, which is five minutes.
   */
  public static final Property estimatedTimeLeft =
    newProperty(0, BRelTime.make(5*60*1000), null);

  public long getTimeout() { return getLong(timeout); }

  /**
   * Slot for the <code>Timeout</code> property.
   *
   * @see #getTimeout
   * @see #setTimeout
   */
  public void setTimeout(long v) { setLong(timeout, v, null); }

  /**
   * Timeout in milliseconds, default 90000. run adds 15000, so by default balancing is abandoned
   * after 105000 ms.
   */
  public static final Property timeout =
    newProperty(0, 90000L, null);

  /**
   * Slot for the <code>deviceOrd</code> property.
   *
   * @see #getDeviceOrd
   * @see #setDeviceOrd
   */
  public BOrd getDeviceOrd()          { return (BOrd)get(deviceOrd); }

  /**
   * Slot for the <code>deviceOrd</code> property.
   *
   * @see #getDeviceOrd
   * @see #setDeviceOrd
   */
  public void setDeviceOrd(BOrd v)    { set(deviceOrd, v, null); }
  /**
   * Filled from the device reference's slot path by the two-argument constructor; the default
   * constructor leaves it at BOrd.DEFAULT.
   */
  public static final Property deviceOrd =
                                    newProperty(0, BOrd.DEFAULT, null);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAttainSetpointFlowJob.class);

  /**
   * Default constructor.
   *
   */
  public BAttainSetpointFlowJob()
  {
    // Leaves vavDevice null and setpointType at 0, which is max flow, so setVav must be called
    // before run. flowUnit is replaced when run reads the device's FlowUnit parameter.
    flowUnit = BUnit.getUnit(z[34]);
    format = new DecimalFormat(z[35]);
  }
  /**
   * Constructor.
   * @param vavDevice
   * @param setpointType
   *
   */
  public BAttainSetpointFlowJob(BWsVavDevice vavDevice, int setpointType)
  {
    flowUnit = BUnit.getUnit(z[36]);
    format = new DecimalFormat(z[37]);
    this.vavDevice = vavDevice;
    setDeviceOrd(vavDevice.getDeviceRef().getSlotPathOrd());
    this.setpointType = setpointType;
  }

  /**
   * (non-Javadoc)
   * @see javax.baja.job.BSimpleJob#submit(javax.baja.sys.Context)
   */
  @Override
  public synchronized BOrd submit( Context cx )
  {
     // Only delegates; the synchronized modifier serializes concurrent submit calls on the same
     // job instance.
     return super.submit( cx );
  }
  
  /**
   * Run Method of Job.
   *
   * (non-Javadoc)
   * @see javax.baja.job.BSimpleJob#run(javax.baja.sys.Context)
   */
  @Override
  public void run( Context cx ) throws Exception
  {
    try 
    {
      // Expects a BBoolean back. A device that is not ready fails the job before anything is
      // written to it.
      BBoolean isReady = (BBoolean) vavDevice.getVavParam(BVAVParamEnum.IsReadyForBalancing);
      if (!isReady.getBoolean()) 
      {
        throw new LocalizableRuntimeException(z[19], z[27]);
      }
    } catch (RuntimeException e1) 
    {
      throw e1;
    }
      
      String msgToLog = "";

      // Set the device's balancing method.
      {
        BVAVParam param = new BVAVParam();
        msgToLog = z[6];
        log().message(msgToLog + vavDevice.getBalancingMethod().getTag());
        param.setParamName(BVAVParamEnum.BalancingMethod);
        param.setParamValue(vavDevice.getBalancingMethod());
        // The device's own balancing method is written first; restoreAutoControl later sets it to
        // None.
        vavDevice.setVavParam(param);
      }

      // An unrecognized setpointType matches no case, so no target or flow-control mode is
      // written.
      switch (setpointType)
      {
      case SETPOINT_TYPE_MAX_FLOW:

        setSetPointFlow(vavDevice.getMaxAirFlowSetpoint());

        msgToLog = z[3];
        log().message(msgToLog + vavDevice.getMaxAirFlowSetpoint());

        // Target value to control the flow for balancing.
        {
          BVAVParam param = new BVAVParam();
          param.setParamName(BVAVParamEnum.MaxFlowCoolSetpoint);
          param.setParamValue(BDouble.make(vavDevice.getMaxAirFlowSetpoint()));
          vavDevice.setVavParam(param);
        }

        // Setting Flow Control to ensure balancing.
        {
          BVAVParam param = new BVAVParam();

          msgToLog = z[22];
          log().message(msgToLog);
          param.setParamName(BVAVParamEnum.FlowControl);
          param.setParamValue(BVAVFlowControlEnum.OpenMaximum);
          vavDevice.setVavParam(param);
        }
        break;

      case SETPOINT_TYPE_MIN_FLOW:

        setSetPointFlow(vavDevice.getMinAirFlowSetpoint());

        // Target value to control the flow for balancing.
        {
          BVAVParam param = new BVAVParam();
          msgToLog = z[8];
          log().message(msgToLog + vavDevice.getMinAirFlowSetpoint());
          param.setParamName(BVAVParamEnum.MinFlowCoolSetpoint);
          param.setParamValue(BDouble.make(vavDevice.getMinAirFlowSetpoint()));
          vavDevice.setVavParam(param);
        }

        // Setting Flow Control to ensure balancing.
        {
          BVAVParam param = new BVAVParam();
          msgToLog = z[9];
          log().message(msgToLog);
          param.setParamName(BVAVParamEnum.FlowControl);
          param.setParamValue(BVAVFlowControlEnum.OpenMinimum);
          vavDevice.setVavParam(param);
        }
        break;

      case SETPOINT_TYPE_ZERO_FLOW:

        // Zero flow has no stored target. The damper is fully closed and the existing sensed
        // pressure offset is cleared to 0.0; a new offset is computed after the loop.
        setSetPointFlow(0.0);

        // Setting Flow Control to ensure balancing.
        {
          BVAVParam param = new BVAVParam();
          msgToLog = z[13];
          log().message(msgToLog);
          param.setParamName(BVAVParamEnum.FlowControl);
          param.setParamValue(BVAVFlowControlEnum.FullClose);
          vavDevice.setVavParam(param);
        }

        msgToLog = z[5];
        log().message(msgToLog);

        // Reset the pressure offset to zero.
        {
          BVAVParam param = new BVAVParam();
          param.setParamName(BVAVParamEnum.SensedCoolAirPressureOffset);
          param.setParamValue(BDouble.make(0.0));
          vavDevice.setVavParam(param);
        }
        break;
      }

      try {
        // Fires a topic on the device reference with TRUE, guarded by a non-null topic lookup.
        if (vavDevice.getDeviceRef().getTopic(z[21]) != null) {
          vavDevice.getDeviceRef().fire(vavDevice.getDeviceRef().getTopic(z[28]), BBoolean.TRUE, null);
        }
      } catch (RuntimeException e)
      {
        throw e;
      }

      // checkStabilityCounter counts consecutive in-setpoint readings, timontCount is how many are
      // needed, and sleepTime is the poll interval in seconds.
      int checkStabilityCounter = 0;
      int timontCount =10;
      int sleepTime = 1;
      boolean isMaxApproachForZeroFlow = false;

      try 
      {
        // Replaces the constructor's unit with the device's reported flow unit, which the loop
        // uses to convert readings for display.
        flowUnit = (BUnit) vavDevice.getVavParam(BVAVParamEnum.FlowUnit);
        setInitialFlow(((BDouble) vavDevice.getVavParam(BVAVParamEnum.SensedAirFlow)).getDouble());

        // In case flow is already in equilibrium for min and max balance, logging the same and
        // not computing the offset.
        if (setpointType != SETPOINT_TYPE_ZERO_FLOW
            && getSetPointFlow() - getInitialFlow() == 0.0) {
          // Only an exact difference of 0.0 reaches this line. The job then returns at 100%
          // without polling and without calling restoreAutoControl; zero-flow balancing always
          // goes on to the loop.
          progress(100);
          log().message(z[25]);
          return;
        }
      } catch (RuntimeException e)
      {
        throw e;
      }

      // Allow 15 seconds beyond the configured timeout.
      long timeOutForBalancingInMillis = getTimeout() + 15000;
      // Zero-flow balancing tolerates NaN or infinite sensed flow, while the other types abort on
      // such a reading.
      isMaxApproachForZeroFlow = setpointType == SETPOINT_TYPE_ZERO_FLOW;

      while (true)
      {

        // Measured flow value from Controller
        double currentAirFlow = ((BDouble) vavDevice.getVavParam(BVAVParamEnum.SensedAirFlow)).getDouble();
        BUnit currentFlowUnit;

        try 
        {
          // An invalid sensed flow aborts the job, except when balancing to zero flow.
        if ((!isMaxApproachForZeroFlow) && (Double.isNaN(currentAirFlow) || Double.isInfinite(currentAirFlow))) 
          {
            throw new LocalizableRuntimeException(z[15], z[16]);
          }
        } catch (RuntimeException e)
        {
          throw e;
        }

        setDamperPosition(((BDouble) vavDevice.getVavParam(BVAVParamEnum.CoolDamperPosition)).getInt());
        // Conversion happens after the validity check, so the check sees the raw device value.
        currentAirFlow = UnitConversion.getDisplayValue(currentAirFlow, flowUnit);
        currentFlowUnit = UnitConversion.getDisplayUnit(flowUnit);

        try 
        {
        setCurrentFlow(currentAirFlow);
        msgToLog = z[18];
        log().message(msgToLog + propertyValueToString(currentFlow,
            BFacets.make(z[20], 2)).toString() + " " + currentFlowUnit.getSymbol()
            + z[2] + getDamperPosition() + z[14]);
        } catch (RuntimeException e)
        {
          throw e;
        }
        // Any out-of-window reading resets the count. The loop breaks on the tenth consecutive hit
        // before sleeping, so ten hits in a row take about nine seconds.
        if (vavDevice.isFlowWithinSetpoint()) 
        {
          checkStabilityCounter++;
          if (checkStabilityCounter >= timontCount) 
          {
            break;
          }
        } else 
        {
          checkStabilityCounter = 0;
        }

        // Progress is elapsed time as a share of timeout plus 15 s, not of flow error. With the
        // default 105000 ms, 52500 ms elapsed gives 50.
        int estimatedtimeCompletion = (int) (((double) (BAbsTime.now().getMillis() - getStartTime().getMillis()) / timeOutForBalancingInMillis) * 100.0);
        try {
          progress(estimatedtimeCompletion);

        // Stop the job once the balancing time has run out.
          if (BAbsTime.now().getMillis() - getStartTime().getMillis() >= timeOutForBalancingInMillis) {
          // Marks the device not balanced before raising the error for that setpoint type; only
          // zero flow restores automatic control first.
          vavDevice.setAsNotBalanced();
          switch (setpointType)
          {
            case SETPOINT_TYPE_MAX_FLOW:
              {
                throw new LocalizableRuntimeException(z[12], z[23]);
              }

            case SETPOINT_TYPE_MIN_FLOW:
              {
                throw new LocalizableRuntimeException(z[11], z[24]);
              }

            case SETPOINT_TYPE_ZERO_FLOW:
              {
                restoreAutoControl();
                throw new LocalizableRuntimeException(z[17], z[7]);
              }
          }
        }
          try {
          // An interrupt is swallowed, so the cancel check below is what ends the loop.
          Thread.sleep(sleepTime * 1000);
        } catch (InterruptedException ie) {
          // There is nothing to do here.
        }

          // Cancellation is checked once per iteration, so it takes effect within about one sleep
          // interval. Only zero flow restores automatic control before the JobCancelException.
          if (getJobState().equals(BJobState.canceling) || (!this.isAlive()))
          {
            if (setpointType == SETPOINT_TYPE_ZERO_FLOW)
            {
              restoreAutoControl();
            }
            throw new JobCancelException();
          }

        } catch (RuntimeException e)
        {
          throw e;
        }

      }  // End of while

      try 
      {
        progress(100);

        if (setpointType == SETPOINT_TYPE_ZERO_FLOW) 
        {   
          // The offset is used only if finite. A positive value is formatted with at most two
          // fraction digits and at least one integer digit, so 0.456 logs as 0.46, and is then
          // written to the device. Zero or negative values are only logged, which leaves the
          // offset at the 0.0 written earlier.
          double pressureOffset = vavDevice.calculatePressureOffset();
          if (!Double.isNaN(pressureOffset) && !Double.isInfinite(pressureOffset)) 
          {
            if (pressureOffset > 0) 
            {
              format.setMaximumFractionDigits(2);
              format.setMinimumIntegerDigits(1);
              msgToLog = z[4];
              log().message(msgToLog + format.format(pressureOffset) + z[30]);
              // Setting the offset to Controller.
            BVAVParam param = new BVAVParam();
            param.setParamName(BVAVParamEnum.SensedCoolAirPressureOffset);
            param.setParamValue(BDouble.make(pressureOffset));
            vavDevice.setVavParam(param);
            } else 
            {
              msgToLog = z[10];
              log().message(msgToLog);
            }

            restoreAutoControl();
          } else 
          {
            restoreAutoControl();
            // Automatic control is restored before the throw, so a failed offset calculation does
            // not leave flow control at FullClose.
            throw new LocalizableRuntimeException(z[29], z[26]);
          }
        } else 
        {
          // Max and min balancing end here without restoreAutoControl, so the flow-control mode
          // written before the loop stays in place.
          msgToLog = z[1];      
          log().message(msgToLog);
        }
      } catch (RuntimeException e)
      {
        throw e;
      }
    }

  /**
   * Restore the damper to its normal state.
   */
  private void restoreAutoControl()
  {
    // Setting Flow Control to Auto.
    String msgToLog = z[32];
    // Reached on zero-flow completion, timeout, cancel and offset failure. It sets flow control to
    // Auto, then the balancing method to None, then invokes an action on the device reference when
    // the action lookup returns non-null.
    log().message(msgToLog);
    BVAVParam param = new BVAVParam();
    param.setParamName(BVAVParamEnum.FlowControl);
    param.setParamValue(BVAVFlowControlEnum.Auto);
    vavDevice.setVavParam(param);

    // Setting the VAVBalancingMethod to No Balancing.
    BVAVParam param_NoBalance = new BVAVParam();
    try 
    {
      param_NoBalance.setParamName(BVAVParamEnum.BalancingMethod);
      param_NoBalance.setParamValue(BBalancingMethod.None);
      vavDevice.setVavParam(param_NoBalance);

      if (vavDevice.getDeviceRef().getAction(z[33]) != null) 
      {
        vavDevice.getDeviceRef().invoke(vavDevice.getDeviceRef().getAction(z[31]), null);
      }
    } catch (LocalizableRuntimeException e) 
    {
      throw e;
    }
  }

  @Override
  public void failed(Throwable cause)
  {
      try 
      {
        if (cause instanceof LocalizableRuntimeException)
        {
          LocalizableRuntimeException e = (LocalizableRuntimeException)cause;
          // A localizable failure is logged with its localized message and the job completes as
          // failed directly; any other throwable gets the framework's default handling.
          log().add(new JobLogItem(4,
                      z[0],
                      e.getLocalizedMessage()));
          complete(BJobState.failed);
        }
        else{
          super.failed(cause);
        }
      }catch (LocalizableRuntimeException e) 
      {
        throw e;
      }
  }

  /*************************************************************************
   * Public Method
   *************************************************************************/

  /** Sets VAV.*/
  public void setVav(BWsVavDevice vav)
  {
    // Must be called before run when the default constructor was used, because run dereferences
    // vavDevice straight away.
    vavDevice = vav;
  }

  /** Sets SetPoint Type.*/
  public void setSetpointType(int type)
  {
    this.setpointType = type;
  }

  public BWsVavDevice getVavDevice() {
    return vavDevice;
  }

  /**
   * Private Data members
   */
  private BWsVavDevice vavDevice;
  /**
   * One of the SETPOINT_TYPE constants; in run it selects the target, the flow-control mode and
   * the timeout error.
   */
  private int setpointType;
  private BUnit flowUnit;
  /**
   * Used only to format a positive zero-flow pressure offset for the log.
   */
  private DecimalFormat format;

  /**
   * Setpoint type value enumerations
   */
  public static final int SETPOINT_TYPE_MAX_FLOW = 0;
  public static final int SETPOINT_TYPE_MIN_FLOW = 1;
  public static final int SETPOINT_TYPE_ZERO_FLOW = 2;


}
