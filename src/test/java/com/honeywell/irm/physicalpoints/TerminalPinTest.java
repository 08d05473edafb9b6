/*
 * Checks how terminal blocks in Irm1's On board IO folder take pins, report faults and accept
 * links. The uio helper adds a UIO terminal and selects its pin by tag from that block's own pin
 * range. The tests then read back the assigned pin, the fault cause, the fault status of Out, the
 * control manager's map of used terminals and link checks. The last test shows that a wall
 * module's LED setting fixes the type of the UIO block on that pin. A new station is built for
 * each test, so pins and names start free.
 */
package com.honeywell.irm.physicalpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.Irm1Program;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irm.parameter.BTypeCharacteristicPar;
import com.honeywell.irm.wallmodule.BWmConfigHvacA;
import com.honeywell.irmnano.util.HwCompatibilityValidator;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.LinkCheck;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * UIO terminal blocks in Irm1's on-board IO folder (RL1644MS24NM: UIO-1..UIO-16): pin
 * assignment, two blocks on one pin, links to and from terminal blocks, and pins that a wall module uses.
 */
class TerminalPinTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  /**
   * The pin tags are looked up in escaped form, so "UIO-5" is passed through SlotPath.escape
   * before tagToOrdinal.
   */
  static BUioTerminal uio(String name, String pin) throws Exception
  {
    BUioTerminal t = Irm1Program.add("On board IO", name, new BUioTerminal());
    BEnumRange pins = ((BDynamicEnum)t.get("pin")).getRange();
    // Setting the pin on a started block is what triggers the duplicate, characteristic and
    // wall-module checks seen in the tests below.
    t.set("pin", BDynamicEnum.make(pins.tagToOrdinal(SlotPath.escape(pin)), pins));
    return t;
  }

  @Test
  void pinAssignment() throws Exception
  {
    BUioTerminal temp = Irm1Program.add("On board IO", "Temp", new BUioTerminal());
    BEnumRange pins = ((BDynamicEnum)temp.get("pin")).getRange();
    assertEquals(17, pins.getOrdinals().length);   // Unassigned, UIO-1..UIO-16
    assertTrue(temp.isTerminalUnassigned());
    // Ordinal 0 is Unassigned and ordinal n is UIO-n, so ordinal 3 is UIO-3.
    temp.set("pin", BDynamicEnum.make(3, pins));
    assertEquals("UIO-3", temp.getTerminalPin());
    assertFalse(temp.isTerminalUnassigned());
    // The used-terminal map is keyed by pin and gives the name of the block on it.
    assertEquals("Temp", TestStation.program("Irm1").getControlManager().getUsedTerminals().get("UIO-3"));
  }

  @Test
  void secondBlockOnAPinIsReportedAsDuplicate() throws Exception
  {
    BUioTerminal a = uio("TempA", "UIO-5");
    BUioTerminal b = uio("TempB", "UIO-5");
    BUioTerminal c = uio("TempC", "UIO-6");
    // Both blocks sharing UIO-5 are faulted, not just the one added second.
    for (BUioTerminal dup : new BUioTerminal[] {a, b})
    {
      assertTrue(dup.getFaultCause().startsWith("Duplicate"), dup.getFaultCause());
      assertTrue(dup.getOut().getStatus().isFault(), dup.getName());
    }
    // The block alone on UIO-6 has an empty cause and no fault.
    assertEquals("", c.getFaultCause());
    assertFalse(c.getOut().getStatus().isFault());

    BEnumRange pins = ((BDynamicEnum)b.get("pin")).getRange();
    // Moving B to UIO-7 also clears A, which was never touched, so the duplicate state is
    // recomputed for the pin that was left as well.
    b.set("pin", BDynamicEnum.make(pins.tagToOrdinal(SlotPath.escape("UIO-7")), pins));   // the user moves one to a free pin
    for (BUioTerminal t : new BUioTerminal[] {a, b})
    {
      assertEquals("", t.getFaultCause(), t.getName());
      assertFalse(t.getOut().getStatus().isFault(), t.getName());
    }
  }

  @Test
  void binaryDirectRelayHasNoCharacteristicFault() throws Exception
  {
    BBoTerminal relay = new BBoTerminal();
    // The characteristic is set before the block is added, as a raw ordinal; once the block is in
    // the folder it reads back as the tag BinaryDirect.
    relay.getCharacteristicParameter().setValue(BInteger.make(1));   // BinaryDirect, given as its ordinal
    Irm1Program.add("On board IO", "Relay", relay);
    assertEquals("BinaryDirect", relay.get(SlotPath.escape("P: Characteristic")).toString());
    assertEquals("", relay.getFaultCause());
  }

  @Test
  void relayFaultClearsWhenTheUserSetsItsCharacteristic() throws Exception
  {
    BBoTerminal relay = Irm1Program.add("On board IO", "Relay", new BBoTerminal());
    BEnumRange pins = ((BDynamicEnum)relay.get("pin")).getRange();
    relay.set("pin", BDynamicEnum.make(pins.tagToOrdinal(SlotPath.escape("RO-1")), pins));
    // On relay pin RO-1 the default characteristic is refused; the cause names the current value
    // and the pin kind.
    assertEquals("NanoError.SMB_IO_SUPPORTED_BO_TERMINAL_CHARACTERISTIC (Unused, Relay)", relay.getFaultCause());
    assertTrue(relay.getOut().getStatus().isFault());

    // Changing only the characteristic clears both the cause and the fault status of Out.
    relay.getCharacteristicParameter().setValue(BInteger.make(1));   // BinaryDirect
    assertEquals("", relay.getFaultCause());
    assertFalse(relay.getOut().getStatus().isFault());
  }

  @Test
  void linksToTerminalBlocks() throws Exception
  {
    BUioTerminal a = uio("TempA", "UIO-5");
    BAdd add = Irm1Program.add("Periodic program", "Add", new BAdd());
    // the wire sheet asks the target (host: checkLink -> doCheckLink)
    assertTrue(a.doCheckLink(add, add.getSlot("Out"), a.getSlot("In"), null).isValid());
    assertTrue(add.doCheckLink(a, a.getSlot("Out"), add.getSlot("InA"), null).isValid());
    assertEquals("Link Allowed", a.checkLinkStatus().getString());
    // Add's InB is an input, and an input cannot feed the terminal's In.
    assertFalse(a.doCheckLink(add, add.getSlot("InB"), a.getSlot("In"), null).isValid());   // an input feeds no input

    uio("TempB", "UIO-5");   // a second block on the terminal
    // The same Out-to-In link that was valid above is now refused, because UIO-5 is shared.
    LinkCheck in = a.doCheckLink(add, add.getSlot("Out"), a.getSlot("In"), null);
    assertFalse(in.isValid());
    assertEquals("Terminal already used in other function blocks", in.getInvalidReason());
  }

  /** A wall module's LED output on UIO-3 takes an analog output there: the block on that pin follows, an analog input may not move there. */
  @Test
  void pinUsedByAWallModuleTakesOnlyWhatTheWallModuleNeeds() throws Exception
  {
    BUioTerminal led = uio("Led", "UIO-3");
    BWmConfigHvacA wm = Irm1Program.add("Periodic program", "Wm", new BWmConfigHvacA());
    BEnumRange outputs = (BEnumRange)wm.getLedTerminal().getValueFacets().get("range");
    // The wall module's own range names this pin "UIO3", without the hyphen used by terminal
    // blocks.
    wm.getLedTerminal().setValue(BDynamicEnum.make(outputs.tagToOrdinal("UIO3"), outputs));
    // The block already on UIO-3 takes the type the LED output needs.
    assertEquals("AnalogOutput", HwCompatibilityValidator.getTerminalInTypeParValue(led));

    BUioTerminal temp = uio("Temp", "UIO-5");
    BTypeCharacteristicPar type = temp.getInTypeCharacteristicPar();
    type.setInTypePar(BDynamicEnum.make(type.getInTypePar().getRange().tagToOrdinal("AnalogInput"), type.getInTypePar().getRange()));
    BEnumRange pins = ((BDynamicEnum)temp.get("pin")).getRange();
    temp.set("pin", BDynamicEnum.make(pins.tagToOrdinal(SlotPath.escape("UIO-3")), pins));
    // An AnalogInput block moved onto the wall module's pin is refused, and its pin goes back to
    // UIO-5.
    assertEquals("UIO-5", temp.getTerminalPin());   // refused and put back
    // the block set up as the wall module needs it goes back onto the pin
    led.set("pin", BDynamicEnum.make(pins.tagToOrdinal(SlotPath.escape("UIO-7")), pins));
    // Led already has the AnalogOutput type, so moving it away and back again is accepted.
    led.set("pin", BDynamicEnum.make(pins.tagToOrdinal(SlotPath.escape("UIO-3")), pins));
    assertEquals("UIO-3", led.getTerminalPin());
  }
}
