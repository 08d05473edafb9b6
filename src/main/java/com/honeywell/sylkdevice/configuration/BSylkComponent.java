package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.util.SylkDeviceLexicon;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of the Sylk configuration components (params, additional configs, schedule, time, password,
 * home screen, categories, resource usage). Written from its subclasses: they read their value back
 * from the online device through readAndUpdateParameterValueFromOnlineSylkDevice (nothing by
 * default), and test the switches below, which are off unless a test or a tool sets them, as
 * AbstractSylkDeviceCompiler.breakLoops is.
 */
@NiagaraType
public abstract class BSylkComponent
  extends BComponent
{
  /**
   * These switches are static, so one setting applies to every component in the VM; all are false
   * unless set.
   */
  public static boolean toggleFlag;
  public static boolean stopLoop;
  public static boolean flowGuard;
  public static boolean traceUndo;
  public static boolean isSylkSim;
  public static boolean IS_BUG_7554;
  public static boolean stateFlag;
  public static boolean controlFlowFlag;
  public static boolean componentFlag;
  public static boolean flag;
  public static boolean flowFlag;
  public static boolean keepSlotsWritable;

  /** Reads this component's value back from the online device; nothing to read by default. */
  public void readAndUpdateParameterValueFromOnlineSylkDevice()
  {
  }

  /**
   * Whether a change of this property is bookkeeping that the component does not act on: the
   * status and fault cause that it sets itself from the device's answers.
   */
  protected boolean isIgnoredProperty(Property property)
  {
    // Matched by slot name, so any subclass property named status or faultCause is ignored as
    // well.
    return "status".equals(property.getName()) || "faultCause".equals(property.getName());
  }

  /**
   * Checks the codes by which a values config (fan command, system command or status, occupancy)
   * names its states: the TR7X enum table keeps each in one byte, and the device tells the states
   * apart by them, so each must lie in 0..255 and differ from the others.
   */
  public static List<String> validateValueCodes(BComponent values, Property[] codes)
  {
    List<String> errors = new ArrayList<String>();
    for (int i = 0; i < codes.length; i++)
    {
      int code = values.getInt(codes[i]);
      // The range and duplicate checks are independent; a code of 300 used twice gets both errors.
      if (code < 0 || code > 255)
      {
        errors.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.values.code.out.of.range",
          values.getSlotPath(), codes[i].getName(), code));
      }
      // Each code is compared only with those before it, so each equal pair is reported once;
      // three equal codes give three duplicate errors (pairs 0-1, 0-2, 1-2).
      for (int j = 0; j < i; j++)
      {
        if (code == values.getInt(codes[j]))
        {
          errors.add(SylkDeviceLexicon.getLexicon().getText("SylkDevice.values.code.duplicate",
            values.getSlotPath(), codes[j].getName(), codes[i].getName(), code));
        }
      }
    }
    // Empty when every code is in range and distinct.
    return errors;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkComponent.class);
}
