/*
 * Declares a Niagara function block for an operation on two points in time. Date1 with Time1 and
 * Date2 with Time2 are numeric inputs, Operation picks the operation, and FormatOut1 to FormatOut3
 * pick how Out1 to Out3 are expressed. Every slot is a static Property read and written through
 * typed accessors, and both actions go through invoke. The only logic runs at start: after the
 * base class start, checkAndCreateOutSaveFields builds one out-save definition per output, keyed
 * by its escaped default display name and defaulted to false, and hands all three to the
 * BOutSaveFields in outSave.
 */
package com.honeywell.irm.datetime;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This object calculates the difference between two given date + time. The result will be returned in every format.
 */
@NiagaraType
@NiagaraActions({
  // Two actions are declared; their order matches the Action 0 and Action 1 sections below, and
  // neither takes an argument.
  @NiagaraAction(
    name = "setParametersToDefault"
  ),
  @NiagaraAction(
    name = "resetOverrides"
  )
})
/*
<p>This Function Block takes two points in time and calculates the difference between these two times.</p>

<p>{@link #Date1} and {@link #Time1} are combined to the first points in time and {@link #Date2} and
{@link #Time2} are combined to the second point in time.</p>

<p>Based on this defined points in time operations on these values can be defined.</p>

<p>In order to see the result in every format the outputs can be used: {@link #Out1}, {@link #Out2} and {@link #Out3}</p>
 */
@NiagaraProperties({
  // These annotations describe the same slots as the static Property fields below, so defaults,
  // facets and flags must agree in both places. The three FormatOut parameters repeat one
  // identical range string and differ only in the opt facet.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_time.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | NanoFbFactory.NANO_CONTROL_TYPE_ID_DATE_TIME_OPERATION)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "Out1",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Out2",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Out3",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "Date1",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)",
    facets = {
      @Facet(name = "BFacets.PRECISION", value = "0"),
      @Facet(name = "BFacets.MIN", value = "0")
    },
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "Time1",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)",
    facets = {
      @Facet(name = "BFacets.PRECISION", value = "0"),
      @Facet(name = "BFacets.MIN", value = "0")
    },
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "Date2",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)",
    facets = {
      @Facet(name = "BFacets.PRECISION", value = "0"),
      @Facet(name = "BFacets.MIN", value = "0")
    },
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "Time2",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)",
    facets = {
      @Facet(name = "BFacets.PRECISION", value = "0"),
      @Facet(name = "BFacets.MIN", value = "0")
    },
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "Operation",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{\"+SlotPath.escape(\"Always 0\")+\"=1,Subtract=2}|default=e:1\")",
    facets = {
      @Facet(name = "\"opt\"", value = "\"0ds\"")
    }
  ),
  @NiagaraProperty(
    name = "Date2Par",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"min=f:0|precision=i:0|default=f:nan\")",
    facets = {
      @Facet(name = "\"opt\"", value = "\"1ds\"")
    }
  ),
  @NiagaraProperty(
    name = "Time2Par",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"min=f:0|precision=i:0|default=f:nan\")",
    facets = {
      @Facet(name = "\"opt\"", value = "\"2ds\"")
    }
  ),
  @NiagaraProperty(
    name = "FormatOut1",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{\"+SlotPath.escape(\"Always 0\")+\"=0,\"+SlotPath.escape(\"Seconds as integer value\")+\"=1,\"+SlotPath.escape(\"Minutes as integer value\")+\"=2,\"+SlotPath.escape(\"Hours as integer value\")+\"=4,\"+SlotPath.escape(\"Days as integer value\")+\"=8,\"+SlotPath.escape(\"Month as integer value\")+\"=16,\"+SlotPath.escape(\"Year as integer value\")+\"=32,\"+SlotPath.escape(\"Seconds as floating value\")+\"=65,\"+SlotPath.escape(\"Minutes as floating value\")+\"=66,\"+SlotPath.escape(\"Hours as floating value\")+\"=68,\"+SlotPath.escape(\"Days as floating value\")+\"=72,\"+SlotPath.escape(\"Month as floating value\")+\"=80,\"+SlotPath.escape(\"Year as floating value\")+\"=96}|default=e:0\")",
    facets = {
      @Facet(name = "\"opt\"", value = "\"3ds\"")
    }
  ),
  @NiagaraProperty(
    name = "FormatOut2",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{\"+SlotPath.escape(\"Always 0\")+\"=0,\"+SlotPath.escape(\"Seconds as integer value\")+\"=1,\"+SlotPath.escape(\"Minutes as integer value\")+\"=2,\"+SlotPath.escape(\"Hours as integer value\")+\"=4,\"+SlotPath.escape(\"Days as integer value\")+\"=8,\"+SlotPath.escape(\"Month as integer value\")+\"=16,\"+SlotPath.escape(\"Year as integer value\")+\"=32,\"+SlotPath.escape(\"Seconds as floating value\")+\"=65,\"+SlotPath.escape(\"Minutes as floating value\")+\"=66,\"+SlotPath.escape(\"Hours as floating value\")+\"=68,\"+SlotPath.escape(\"Days as floating value\")+\"=72,\"+SlotPath.escape(\"Month as floating value\")+\"=80,\"+SlotPath.escape(\"Year as floating value\")+\"=96}|default=e:0\")",
    facets = {
      @Facet(name = "\"opt\"", value = "\"4ds\"")
    }
  ),
  @NiagaraProperty(
    name = "FormatOut3",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{\"+SlotPath.escape(\"Always 0\")+\"=0,\"+SlotPath.escape(\"Seconds as integer value\")+\"=1,\"+SlotPath.escape(\"Minutes as integer value\")+\"=2,\"+SlotPath.escape(\"Hours as integer value\")+\"=4,\"+SlotPath.escape(\"Days as integer value\")+\"=8,\"+SlotPath.escape(\"Month as integer value\")+\"=16,\"+SlotPath.escape(\"Year as integer value\")+\"=32,\"+SlotPath.escape(\"Seconds as floating value\")+\"=65,\"+SlotPath.escape(\"Minutes as floating value\")+\"=66,\"+SlotPath.escape(\"Hours as floating value\")+\"=68,\"+SlotPath.escape(\"Days as floating value\")+\"=72,\"+SlotPath.escape(\"Month as floating value\")+\"=80,\"+SlotPath.escape(\"Year as floating value\")+\"=96}|default=e:0\")",
    facets = {
      @Facet(name = "\"opt\"", value = "\"5ds\"")
    }
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})
public class BDateAndTimeOperation
  extends BNanoFunctionBlock
{
  ////////////////////////////////////////////////////////////////
  // Slot : icon
  ////////////////////////////////////////////////////////////////

  public BIcon getIcon()
  {
    return (BIcon) get(icon);
  }

  public void setIcon(BIcon v)
  {
    set(icon, v, null);
  }

  // Same icon file as the date block, given as a literal module path while the annotation builds
  // it from BFbFactory.ICONS.
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_time.png"), null);

  ////////////////////////////////////////////////////////////////
  // Slot : fbType
  ////////////////////////////////////////////////////////////////

  public int getFbType()
  {
    // fbType and fperm are stored as plain ints through getInt and setInt, while the other slots
    // hold value objects read with get and a cast.
    return getInt(fbType);
  }

  public void setFbType(int v)
  {
    setInt(fbType, v, null);
  }

  // 13107312 is 200 << 16 | 112: the same high 16 bits as the date block's code, with 112 in the
  // low 16 bits where the annotation names NanoFbFactory.NANO_CONTROL_TYPE_ID_DATE_TIME_OPERATION.
  // Changing either half changes the code the block reports.
  public static final Property fbType = newProperty(5, BInteger.make(13107312).getInt(), null);

  ////////////////////////////////////////////////////////////////
  // Slot : fperm
  ////////////////////////////////////////////////////////////////

  public int getFperm()
  {
    return getInt(fperm);
  }

  public void setFperm(int v)
  {
    setInt(fperm, v, null);
  }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  ////////////////////////////////////////////////////////////////
  // Slot : Out1
  ////////////////////////////////////////////////////////////////

  public BStatusNumeric getOut1()
  {
    return (BStatusNumeric) get(Out1);
  }

  public void setOut1(BStatusNumeric v)
  {
    set(Out1, v, null);
  }

  // No facets are attached to the outputs, so no unit is shown with their values; units are named
  // only in the labels of the FormatOut parameters. All three outputs share one flags value and
  // start at 0.0 with null status.
  public static final Property Out1 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  ////////////////////////////////////////////////////////////////
  // Slot : Out2
  ////////////////////////////////////////////////////////////////

  public BStatusNumeric getOut2()
  {
    return (BStatusNumeric) get(Out2);
  }

  public void setOut2(BStatusNumeric v)
  {
    set(Out2, v, null);
  }

  public static final Property Out2 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  ////////////////////////////////////////////////////////////////
  // Slot : Out3
  ////////////////////////////////////////////////////////////////

  public BStatusNumeric getOut3()
  {
    return (BStatusNumeric) get(Out3);
  }

  public void setOut3(BStatusNumeric v)
  {
    set(Out3, v, null);
  }

  public static final Property Out3 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  ////////////////////////////////////////////////////////////////
  // Slot : Date1
  ////////////////////////////////////////////////////////////////

  public BStatusNumeric getDate1()
  {
    return (BStatusNumeric) get(Date1);
  }

  public void setDate1(BStatusNumeric v)
  {
    set(Date1, v, null);
  }

  // BFacets.make(a, b) merges the two facet sets, giving precision 0 and min 0, so the value
  // displays without decimals and has 0 as its lower bound. The four date and time inputs share
  // these facets and one flags value.
  public static final Property Date1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("precision", 0), BFacets.make("min", 0)));

  ////////////////////////////////////////////////////////////////
  // Slot : Time1
  ////////////////////////////////////////////////////////////////

  public BStatusNumeric getTime1()
  {
    return (BStatusNumeric) get(Time1);
  }

  public void setTime1(BStatusNumeric v)
  {
    set(Time1, v, null);
  }

  // Time1 shares Date1's facets, so times are shown as whole numbers no lower than 0; no facet
  // here fixes what unit those numbers are in.
  public static final Property Time1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("precision", 0), BFacets.make("min", 0)));

  ////////////////////////////////////////////////////////////////
  // Slot : Date2
  ////////////////////////////////////////////////////////////////

  public BStatusNumeric getDate2()
  {
    return (BStatusNumeric) get(Date2);
  }

  public void setDate2(BStatusNumeric v)
  {
    set(Date2, v, null);
  }

  // Date2 and Time2 each have a companion parameter below, Date2Par and Time2Par, whose min and
  // precision entries mirror these facets.
  public static final Property Date2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("precision", 0), BFacets.make("min", 0)));

  ////////////////////////////////////////////////////////////////
  // Slot : Time2
  ////////////////////////////////////////////////////////////////

  public BStatusNumeric getTime2()
  {
    return (BStatusNumeric) get(Time2);
  }

  public void setTime2(BStatusNumeric v)
  {
    set(Time2, v, null);
  }

  // Time2 defaults to 0.0 with null status, like every other input.
  public static final Property Time2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("precision", 0), BFacets.make("min", 0)));

  ////////////////////////////////////////////////////////////////
  // Slot : Operation
  ////////////////////////////////////////////////////////////////

  public BIrmParameter getOperation()
  {
    return (BIrmParameter) get(Operation);
  }

  public void setOperation(BIrmParameter v)
  {
    set(Operation, v, null);
  }

  // Tag values are 1 for Always 0 and 2 for Subtract, and default=e:1 makes Always 0 the starting
  // choice. The label containing a space goes through SlotPath.escape so it becomes a legal tag
  // name; Subtract has no space and is used as is.
  public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{" + SlotPath.escape("Always 0") + "=1,Subtract=2}|default=e:1"), BFacets.make("opt", "0ds"));

  ////////////////////////////////////////////////////////////////
  // Slot : Date2Par
  ////////////////////////////////////////////////////////////////

  public BIrmParameter getDate2Par()
  {
    return (BIrmParameter) get(Date2Par);
  }

  public void setDate2Par(BIrmParameter v)
  {
    set(Date2Par, v, null);
  }

  // Same min 0 and precision 0 as the Date2 facets, with NaN as the default value.
  public static final Property Date2Par = newProperty(0, BIrmParameter.tryMake("min=f:0|precision=i:0|default=f:nan"), BFacets.make("opt", "1ds"));

  ////////////////////////////////////////////////////////////////
  // Slot : Time2Par
  ////////////////////////////////////////////////////////////////

  public BIrmParameter getTime2Par()
  {
    return (BIrmParameter) get(Time2Par);
  }

  public void setTime2Par(BIrmParameter v)
  {
    set(Time2Par, v, null);
  }

  // Same entries as Date2Par; only the opt facet value differs.
  public static final Property Time2Par = newProperty(0, BIrmParameter.tryMake("min=f:0|precision=i:0|default=f:nan"), BFacets.make("opt", "2ds"));

  ////////////////////////////////////////////////////////////////
  // Slot : FormatOut1
  ////////////////////////////////////////////////////////////////

  public BIrmParameter getFormatOut1()
  {
    return (BIrmParameter) get(FormatOut1);
  }

  public void setFormatOut1(BIrmParameter v)
  {
    set(FormatOut1, v, null);
  }

  // Integer formats use one bit per unit, from 1 for seconds up to 32 for years, and each floating
  // format adds 64 to its integer code: Hours as floating value is 64 + 4 = 68, and Year as
  // floating value is 64 + 32 = 96. Always 0 has code 0 and is the default through default=e:0.
  public static final Property FormatOut1 = newProperty(0, BIrmParameter.tryMake("range=E:{" + SlotPath.escape("Always 0") + "=0," + SlotPath.escape("Seconds as integer value") + "=1," + SlotPath.escape("Minutes as integer value") + "=2," + SlotPath.escape("Hours as integer value") + "=4," + SlotPath.escape("Days as integer value") + "=8," + SlotPath.escape("Month as integer value") + "=16," + SlotPath.escape("Year as integer value") + "=32," + SlotPath.escape("Seconds as floating value") + "=65," + SlotPath.escape("Minutes as floating value") + "=66," + SlotPath.escape("Hours as floating value") + "=68," + SlotPath.escape("Days as floating value") + "=72," + SlotPath.escape("Month as floating value") + "=80," + SlotPath.escape("Year as floating value") + "=96}|default=e:0"), BFacets.make("opt", "3ds"));

  ////////////////////////////////////////////////////////////////
  // Slot : FormatOut2
  ////////////////////////////////////////////////////////////////

  public BIrmParameter getFormatOut2()
  {
    return (BIrmParameter) get(FormatOut2);
  }

  public void setFormatOut2(BIrmParameter v)
  {
    set(FormatOut2, v, null);
  }

  // The range string is identical to FormatOut1's, so a change to a label or code has to be
  // repeated in all three format parameters and in the annotations.
  public static final Property FormatOut2 = newProperty(0, BIrmParameter.tryMake("range=E:{" + SlotPath.escape("Always 0") + "=0," + SlotPath.escape("Seconds as integer value") + "=1," + SlotPath.escape("Minutes as integer value") + "=2," + SlotPath.escape("Hours as integer value") + "=4," + SlotPath.escape("Days as integer value") + "=8," + SlotPath.escape("Month as integer value") + "=16," + SlotPath.escape("Year as integer value") + "=32," + SlotPath.escape("Seconds as floating value") + "=65," + SlotPath.escape("Minutes as floating value") + "=66," + SlotPath.escape("Hours as floating value") + "=68," + SlotPath.escape("Days as floating value") + "=72," + SlotPath.escape("Month as floating value") + "=80," + SlotPath.escape("Year as floating value") + "=96}|default=e:0"), BFacets.make("opt", "4ds"));

  ////////////////////////////////////////////////////////////////
  // Slot : FormatOut3
  ////////////////////////////////////////////////////////////////

  public BIrmParameter getFormatOut3()
  {
    return (BIrmParameter) get(FormatOut3);
  }

  public void setFormatOut3(BIrmParameter v)
  {
    set(FormatOut3, v, null);
  }

  // Third copy of the shared format range, paired with Out3; only the opt facet differs from the
  // other two.
  public static final Property FormatOut3 = newProperty(0, BIrmParameter.tryMake("range=E:{" + SlotPath.escape("Always 0") + "=0," + SlotPath.escape("Seconds as integer value") + "=1," + SlotPath.escape("Minutes as integer value") + "=2," + SlotPath.escape("Hours as integer value") + "=4," + SlotPath.escape("Days as integer value") + "=8," + SlotPath.escape("Month as integer value") + "=16," + SlotPath.escape("Year as integer value") + "=32," + SlotPath.escape("Seconds as floating value") + "=65," + SlotPath.escape("Minutes as floating value") + "=66," + SlotPath.escape("Hours as floating value") + "=68," + SlotPath.escape("Days as floating value") + "=72," + SlotPath.escape("Month as floating value") + "=80," + SlotPath.escape("Year as floating value") + "=96}|default=e:0"), BFacets.make("opt", "5ds"));

  ////////////////////////////////////////////////////////////////
  // Slot : outSave
  ////////////////////////////////////////////////////////////////

  public BOutSaveFields getOutSave()
  {
    return (BOutSaveFields) get(outSave);
  }

  public void setOutSave(BOutSaveFields v)
  {
    set(outSave, v, null);
  }

  // Starts as a new BOutSaveFields; checkAndCreateOutSaveFields passes it the three output
  // definitions on each start.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  //////////////
  // Action 0 //
  //////////////

  public void setParametersToDefault()
  {

    // Invoked as a framework action with no argument and no context, like resetOverrides.
    invoke(setParametersToDefault, null, null);

  }

  public static final Action setParametersToDefault = newAction(0, null);

  //////////////
  // Action 1 //
  //////////////

  public void resetOverrides()
  {

    // Dispatched through invoke like setParametersToDefault; this class itself defines no handler
    // method for either action.
    invoke(resetOverrides, null, null);

  }

  // Both actions are created with flags 0 and no default argument.
  public static final Action resetOverrides = newAction(0, null);

  @Override
  public Type getType()
  {
    return TYPE;
  }

  // Placed after every slot field so static initialisation has created all Property and Action
  // objects before the type is loaded.
  public static final Type TYPE = Sys.loadType(BDateAndTimeOperation.class);

  ////////////////////////////////////////////////////////////////
  // Property Manipulation
  ////////////////////////////////////////////////////////////////

  @Override
  public void started()
    throws
    Exception
  {
    // The base class start runs first, so whatever it sets up on the block is in place before the
    // out-save fields are created.
    super.started();

    // Runs on every start, not only the first, so createOutSaveFields receives the same three
    // definitions each time.
    checkAndCreateOutSaveFields();
  }

  // Describes Out1, Out2 and Out3 to the outSave container, in that order, and does nothing if
  // outSave does not hold a BOutSaveFields.
  private void checkAndCreateOutSaveFields()
  {
    // Each name comes from the Property's default display name with a null context, passed through
    // SlotPath.escape, which turns characters not allowed in slot names, such as spaces, into
    // escape sequences. Renaming an output changes the name passed here.
    String out1SlotName = SlotPath.escape(BDateAndTimeOperation.Out1.getDefaultDisplayName(null));
    String out2SlotName = SlotPath.escape(BDateAndTimeOperation.Out2.getDefaultDisplayName(null));
    String out3SlotName = SlotPath.escape(BDateAndTimeOperation.Out3.getDefaultDisplayName(null));
    // All three definitions share this false default.
    boolean defaultValue = false;
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{new OutSaveFieldDefinition(out1SlotName, defaultValue),
      new OutSaveFieldDefinition(out2SlotName, defaultValue),
      new OutSaveFieldDefinition(out3SlotName, defaultValue)};

    // Always true here, so createOutSaveFields is asked to create slots on each start.
    boolean createSlot = true;
    BValue outSaveValue = get(outSave);
    // instanceof is false for null and for any other value type, so in those cases no out-save
    // fields are created and start continues without error.
    if (outSaveValue instanceof BOutSaveFields)
    {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      // The definitions array is passed in Out1, Out2, Out3 order.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
}
