/*
 * Checks property-sheet behaviour of blocks added to Irm1's program through Irm1Program.add, so
 * each block is already started in its folder before it is edited. The tests cover resetting
 * parameters to defaults, clearing overrides, negation flags on an input slot, out-save fields,
 * the type and characteristic pair of a UIO terminal, and schedule date fields that pack into one
 * integer parameter. The out-save test also teaches the program to the controller through the
 * program's control manager and learns it back, removing the block in between so that the block
 * read back is the learnt one.
 */
package com.honeywell.irm.parameter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.Irm1Program;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irm.fbOne.BHystereticRelay;
import com.honeywell.irm.logic.BAnd;
import com.honeywell.irm.modbus.BModbusDevice;
import com.honeywell.irm.physicalpoints.BUioTerminal;
import com.honeywell.irm.util.BConst1Numeric;
import com.honeywell.irm.vav.schedule.BEnumSchedule;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterFields;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.util.BTeachToControllerArguments;

import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The property sheet of blocks in Irm1's program: parameters and their defaults, overrides,
 * negate flags, out-save fields, parameter fields and the type/characteristic of a UIO point.
 */
class PropertySheetTest
{
  /**
   * A new station for each test gives an empty program, so the name C1, which two tests use, is
   * free each time.
   */
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  @Test
  void parametersGoBackToTheirDefaults() throws Exception
  {
    BConst1Numeric c = Irm1Program.add("Periodic program", "C1", new BConst1Numeric());
    c.getValue().setValue(BFloat.make(21.5f));
    assertEquals(BFloat.make(21.5f), c.getValue().getValue());
    // This resets every parameter of the block; 21.5 goes back to 0.
    c.setParametersToDefault();
    assertEquals(BFloat.make(0f), c.getValue().getValue());

    BModbusDevice d = Irm1Program.add("Periodic program", "Mb", new BModbusDevice());
    d.getMaxReadPointCount().setValue(BInteger.make(12));
    // setToDefault acts on this one parameter only; 12 goes back to its default of 5.
    d.getMaxReadPointCount().setToDefault();
    assertEquals(BInteger.make(5), d.getMaxReadPointCount().getValue());
  }

  @Test
  void resetOverridesClearsOverriddenInputs() throws Exception
  {
    BHystereticRelay r = Irm1Program.add("Periodic program", "R1", new BHystereticRelay());
    // Only In carries the overridden status; OnVal is plain, so its value 30 must survive the
    // reset.
    r.setIn(new BStatusNumeric(40, BStatus.overridden));
    r.setOnVal(new BStatusNumeric(30, BStatus.ok));
    r.resetOverrides();
    assertFalse(r.getIn().getStatus().isOverridden());
    assertEquals(30, r.getOnVal().getValue());
  }

  @Test
  void negateFlagMarksTheSlot() throws Exception
  {
    BAnd and = Irm1Program.add("Periodic program", "And1", new BAnd());
    // The negation is keyed by the slot's name; setting it changes both the display name and the
    // slot's flags.
    and.getInOutNegations().set("InB", BBoolean.TRUE);
    assertEquals("(not) In B", and.getDisplayName(BAnd.InB, null));
    assertTrue((and.getFlags(BAnd.InB) & 0x20000000) != 0);
    // There is one flag per input, in slot order, and only the second one (InB) is true.
    assertEquals(List.of(false, true, false, false, false, false), and.getInputNegateFlags());
    and.getInOutNegations().set("InB", BBoolean.FALSE);
    // Clearing the flag gives back the plain display name.
    assertEquals("In B", and.getDisplayName(BAnd.InB, null));
  }

  @Test
  void outSaveFieldsGoToTheControllerAndBack() throws Exception
  {
    BConst1Numeric c = Irm1Program.add("Periodic program", "C1", new BConst1Numeric());
    // No output is saved until a field on the sheet is ticked.
    assertEquals(List.of(), c.getOutSave().getOutSaveSlotIndexList());
    c.getOutSave().set("Out", BBoolean.TRUE);   // the sheet's "Out" field: save Out in the controller
    // The Out field maps to slot index 0.
    assertEquals(List.of(0), c.getOutSaveFieldList());

    // taught to the controller and learnt back
    BIrmControlManager cm = TestStation.program("Irm1").getControlManager();
    cm.runTeachToController(new BTeachToControllerArguments(), null);
    // The block is removed before the learn, so the C1 found afterwards was made from the
    // controller's data and is not the taught instance.
    Irm1Program.folder("Periodic program").remove("C1");
    cm.runLearnFromController(null);
    BConst1Numeric learnt = (BConst1Numeric)Irm1Program.folder("Periodic program").get("C1");
    assertEquals(List.of(0), learnt.getOutSaveFieldList());
    assertEquals(BBoolean.TRUE, learnt.getOutSave().get("Out"));
  }

  @Test
  void typeAndCharacteristicOfAUioPoint() throws Exception
  {
    BUioTerminal uio = Irm1Program.add("On board IO", "Temp", new BUioTerminal());
    BTypeCharacteristicPar tc = (BTypeCharacteristicPar)uio.get("InTypeCharacteristicPar");
    // The characteristic range depends on the type: type ordinal 2 (AnalogInput) gives a range in
    // which NTC20K has ordinal 33.
    BEnumRange analogIn = tc.getTypeBasedCharacteristic(BInteger.make(2)).getRange();   // AnalogInput
    assertEquals(33, analogIn.tagToOrdinal("NTC20K"));

    // The field editor sends a plain component carrying only these three properties.
    // updateTypeAndCharacteristicFromUxFE copies their ordinals into the block's InTypePar and
    // InCharacteristicPar parameters.
    BComponent fromEditor = new BComponent();   // what the type/characteristic field editor sends
    fromEditor.add("masterSyncEnabled", BBoolean.TRUE);
    fromEditor.add("inTypePar", BDynamicEnum.make(2, tc.getInTypePar().getRange()));
    fromEditor.add("inCharacteristicPar", BDynamicEnum.make(33, analogIn));
    tc.updateTypeAndCharacteristicFromUxFE(fromEditor);
    assertEquals(2, ((BDynamicEnum)((BIrmParameter)uio.get("InTypePar")).getValue()).getOrdinal());
    assertEquals(33, ((BDynamicEnum)((BIrmParameter)uio.get("InCharacteristicPar")).getValue()).getOrdinal());
    assertEquals("NTC20K", tc.getInCharacteristicPar().getTag());
  }

  @Test
  void parameterFieldsMakeUpTheirParameter() throws Exception
  {
    BEnumSchedule sched = Irm1Program.add("Periodic program", "Office", new BEnumSchedule());
    // The slot name contains spaces, so it is looked up in escaped form.
    BIrmParameterFields start = (BIrmParameterFields)sched.get(SlotPath.escape("Effective Period Start Date"));
    // Each field keeps its own range; only the ordinal changes.
    start.set("Day", BDynamicEnum.make(25, ((BDynamicEnum)start.get("Day")).getRange()));
    start.set("Month", BDynamicEnum.make(12, ((BDynamicEnum)start.get("Month")).getRange()));
    start.set("Year", BDynamicEnum.make(125, ((BDynamicEnum)start.get("Year")).getRange()));
    // one byte each: day, month, year since 1900, weekday (0xff any)
    assertEquals(BInteger.make(0x190c7dff), sched.getEffectivePeriodStartDate().getValue());
    start.setToDefault();
    // -1 has every byte at 0xff, so day, month, year and weekday are all "any", and the Day field
    // shows AnyDay.
    assertEquals(BInteger.make(-1), sched.getEffectivePeriodStartDate().getValue());   // any date
    assertEquals("AnyDay", start.get("Day").toString());
  }
}
