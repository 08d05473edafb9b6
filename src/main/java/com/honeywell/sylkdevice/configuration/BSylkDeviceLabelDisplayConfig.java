/*
 * Holds thirteen boolean label choices for a TR7X parameter display and turns them into one
 * BBitSet for the compiler. getParameterBitset folds each flag into the set through
 * BSylkParam.makeBitSet at a fixed label index. getBit reads one index back from any set, so the
 * two methods share that index numbering. The flags hold no other state and need no call order.
 * Each flag starts false, so a fresh config passes false for every index.
 */
package com.honeywell.sylkdevice.configuration;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * The labels that a TR7X shows with a parameter (room, setpoint, outside, humidity, units...).
 * Written from its users: the compiler compares and copies the labels as a bit set, label i at the
 * bit that BSylkParam.makeBitSet gives index i (a stride of 4), in the order of the display label
 * flags of BTR7XTable_2_1_Entry; indices 7 and 8 (override, remaining) have no label here.
 */
@NiagaraType
@NiagaraProperties({
  // The annotation list and the slots below declare the same thirteen flags with the same false
  // defaults. A label added to one must be added to the other and given an index in
  // getParameterBitset.
  @NiagaraProperty(name = "room1", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "setpoint1", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "outside", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "humidity", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "room2", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "temperature", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "setpoint2", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "percentage2", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "l_s", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "cfm", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "inch", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "cm", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "ppm", type = "boolean", defaultValue = "false")
})
public class BSylkDeviceLabelDisplayConfig
  extends BComponent
{
  // Each flag is read only through its getter in getParameterBitset. The slot order here is not
  // the bit order, which that method sets by explicit index.
  public static final Property room1 = newProperty(0, false, null);
  public boolean getRoom1() { return getBoolean(room1); }
  public void setRoom1(boolean v) { setBoolean(room1, v, null); }
  public static final Property setpoint1 = newProperty(0, false, null);
  public boolean getSetpoint1() { return getBoolean(setpoint1); }
  public void setSetpoint1(boolean v) { setBoolean(setpoint1, v, null); }
  public static final Property outside = newProperty(0, false, null);
  public boolean getOutside() { return getBoolean(outside); }
  public void setOutside(boolean v) { setBoolean(outside, v, null); }
  public static final Property humidity = newProperty(0, false, null);
  public boolean getHumidity() { return getBoolean(humidity); }
  public void setHumidity(boolean v) { setBoolean(humidity, v, null); }
  public static final Property room2 = newProperty(0, false, null);
  public boolean getRoom2() { return getBoolean(room2); }
  public void setRoom2(boolean v) { setBoolean(room2, v, null); }
  public static final Property temperature = newProperty(0, false, null);
  public boolean getTemperature() { return getBoolean(temperature); }
  public void setTemperature(boolean v) { setBoolean(temperature, v, null); }
  public static final Property setpoint2 = newProperty(0, false, null);
  public boolean getSetpoint2() { return getBoolean(setpoint2); }
  public void setSetpoint2(boolean v) { setBoolean(setpoint2, v, null); }
  // percentage2 is the eighth slot but takes index 9, because indices 7 and 8 are left out of the
  // set.
  public static final Property percentage2 = newProperty(0, false, null);
  public boolean getPercentage2() { return getBoolean(percentage2); }
  public void setPercentage2(boolean v) { setBoolean(percentage2, v, null); }
  public static final Property l_s = newProperty(0, false, null);
  public boolean getL_s() { return getBoolean(l_s); }
  public void setL_s(boolean v) { setBoolean(l_s, v, null); }
  public static final Property cfm = newProperty(0, false, null);
  public boolean getCfm() { return getBoolean(cfm); }
  public void setCfm(boolean v) { setBoolean(cfm, v, null); }
  public static final Property inch = newProperty(0, false, null);
  public boolean getInch() { return getBoolean(inch); }
  public void setInch(boolean v) { setBoolean(inch, v, null); }
  public static final Property cm = newProperty(0, false, null);
  public boolean getCm() { return getBoolean(cm); }
  public void setCm(boolean v) { setBoolean(cm, v, null); }
  public static final Property ppm = newProperty(0, false, null);
  public boolean getPpm() { return getBoolean(ppm); }
  public void setPpm(boolean v) { setBoolean(ppm, v, null); }

  /** The selected labels as a bit set, label i at BSylkParam.makeBitSet's bit for index i. */
  public BBitSet getParameterBitset()
  {
    // Start from the empty set and reassign after each call. BBitSet is immutable, so makeBitSet
    // hands back a new set, and dropping the assignment would lose that label's bit.
    BBitSet bits = BBitSet.EMPTY;
    // Example: with only room1 and humidity true, indices 0 and 3 are passed true and every other
    // index false, so only those two labels are asked to be set in the result.
    bits = BSylkParam.makeBitSet(bits, 0, getRoom1());
    bits = BSylkParam.makeBitSet(bits, 1, getSetpoint1());
    bits = BSylkParam.makeBitSet(bits, 2, getOutside());
    bits = BSylkParam.makeBitSet(bits, 3, getHumidity());
    bits = BSylkParam.makeBitSet(bits, 4, getRoom2());
    bits = BSylkParam.makeBitSet(bits, 5, getTemperature());
    bits = BSylkParam.makeBitSet(bits, 6, getSetpoint2());
    // The jump from 6 to 9 means no flag of this config ever sets index 7 or 8.
    bits = BSylkParam.makeBitSet(bits, 9, getPercentage2());
    bits = BSylkParam.makeBitSet(bits, 10, getL_s());
    bits = BSylkParam.makeBitSet(bits, 11, getCfm());
    bits = BSylkParam.makeBitSet(bits, 12, getInch());
    bits = BSylkParam.makeBitSet(bits, 13, getCm());
    bits = BSylkParam.makeBitSet(bits, 14, getPpm());
    return bits;
  }

  /** Whether label index i is set in the bit set (false for null). */
  public static boolean getBit(BBitSet bits, int i)
  {
    // Asks makeBitSet to set index i and compares the result with the input: an unchanged set
    // means the bit was already present. A null set short-circuits to false before makeBitSet is
    // called.
    return null != bits && bits.equals(BSylkParam.makeBitSet(bits, i, true));
  }

  // Returns the TYPE registered below, which Sys.loadType builds once when the class loads.
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceLabelDisplayConfig.class);
}
