/*
 * Defines the display-related settings of a smart sensor device configuration as seven Niagara
 * properties: LED dim brightness, display cycle, turn-off time, dim time, alarm indicator enable,
 * LCD backlight brightness and LCD dim brightness. Each property is built once in a static field,
 * with a default value and a facet set, and the typed getters and setters read and write it
 * through the inherited component accessors. getDisplayName turns six of these slots, and
 * ringEnable, into lexicon text using a table of masked keys. The masked keys and facet strings
 * are restored when the class loads, by passing each text through prepareChars and then
 * decodeChars.
 */
package com.honeywell.sylkdevice.configuration.tr50;

import com.honeywell.sylkdevice.util.SylkDeviceLexicon;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The defaults in these annotations (10, 5, 0, 10, DEFAULT, 80 and 40) match the values passed to
 * newProperty in the static fields below, so a change to a default in one place should be made in
 * the other as well.
 */
@NiagaraType

// Display Parameters
@NiagaraProperty(
  name = "ledDimBrightness",
  type = "int",
  defaultValue = "10",
  facets = {
    @Facet(
      name = "SylkConstants.PROPERTY_ID_FACET",
      value = "BInteger.make(SylkConstants.LED_DIM_BRIGHTNESS_ID)"
    ),
    @Facet(
      name = "BFacets.MIN",
      value = "BInteger.make(SylkConstants.MIN_LED_DIM_BRIGHTNESS)"
    ),
    @Facet(
      name = "BFacets.MAX",
      value = "BInteger.make(SylkConstants.MAX_LED_DIM_BRIGHTNESS)"
    ),
    @Facet(
      name = "BFacets.UNITS",
      value = "BUnit.getUnit(\"percent\")"
    )
  }
)
@NiagaraProperty(
  name = "displayCycle",
  type = "int",
  defaultValue = "5",
  facets = {
    @Facet(
      name = "SylkConstants.PROPERTY_ID_FACET",
      value = "BInteger.make(SylkConstants.CYCLE_TIME_ID)"
    ),
    @Facet(
      name = "BFacets.MIN",
      value = "BInteger.make(SylkConstants.MIN_DISPLAY_CYCLE)"
    ),
    @Facet(
      name = "BFacets.MAX",
      value = "BInteger.make(SylkConstants.MAX_DISPLAY_CYCLE)"
    ),
    @Facet(
      name = "BFacets.UNITS",
      value = "BUnit.getUnit(UnitConstants.SECOND)"
    )
  }
)
@NiagaraProperty(
  name = "turnOffTime",
  type = "int",
  defaultValue = "0",
  facets = {
    @Facet(
      name = "SylkConstants.PROPERTY_ID_FACET",
      value = "BInteger.make(SylkConstants.TIME_OUT_TIME_ID)"
    ),
    @Facet(
      name = "BFacets.MIN",
      value = "BInteger.make(SylkConstants.MIN_TURNOFF_TIME)"
    ),
    @Facet(
      name = "BFacets.MAX",
      value = "BInteger.make(SylkConstants.MAX_TURNOFF_TIME)"
    ),
    @Facet(
        name = "BFacets.UNITS",
        value = "BUnit.getUnit(UnitConstants.SECOND)"
    ),
    @Facet(
        name = "BFacets.FIELD_EDITOR",
        value = "BString.make(\"honeywellSylkDevice:HonTurnOffTimeFE\")"
    )
  }
)
@NiagaraProperty(
  name = "dimTime",
  type = "int",
  defaultValue = "10",
  facets = {
    @Facet(
        name = "SylkConstants.PROPERTY_ID_FACET",
        value = "BInteger.make(SylkConstants.DIM_TIME_ID)"
    ),
    @Facet(
      name = "BFacets.MIN",
      value = "BInteger.make(SylkConstants.MIN_DIM_TIME)"
    ),
    @Facet(
      name = "BFacets.MAX",
      value = "BInteger.make(SylkConstants.MAX_DIM_TIME)"
    ),
    @Facet(
      name = "BFacets.UNITS",
      value = "BUnit.getUnit(UnitConstants.SECOND)"
    )
  }
)
@NiagaraProperty(
  name = "alarmIndicatorEnable",
  type = "BAlarmIndicatorEnum",
  defaultValue = "BAlarmIndicatorEnum.DEFAULT"
)

// LCD Display Parameters
@NiagaraProperty(
  name = "lcdBacklightBrightness",
  type = "int",
  defaultValue = "80",
  facets = {
    @Facet(
      name = "SylkConstants.PROPERTY_ID_FACET",
      value = "BInteger.make(SylkConstants.LCD_BRIGHTNESS_ID)"
    ),
    @Facet(
      name = "BFacets.MIN",
      value = "BInteger.make(SylkConstants.MIN_LCD_BRIGHTNESS)"
    ),
    @Facet(
      name = "BFacets.MAX",
      value = "BInteger.make(SylkConstants.MAX_LCD_BRIGHTNESS)"
    ),
    @Facet(
      name = "BFacets.UNITS",
      value = "BUnit.getUnit(\"percent\")"
    )
  }
)
@NiagaraProperty(
  name = "lcdDimBrightness",
  type = "int",
  defaultValue = "40",
  facets = {
    @Facet(
      name = "SylkConstants.PROPERTY_ID_FACET",
      value = "BInteger.make(SylkConstants.LCD_DIM_BRIGHTNESS_ID)"
    ),
    @Facet(
      name = "BFacets.MIN",
      value = "BInteger.make(SylkConstants.MIN_LCD_DIM_BRIGHTNESS)"
    ),
    @Facet(
      name = "BFacets.MAX",
      value = "BInteger.make(SylkConstants.MAX_LCD_DIM_BRIGHTNESS)"
    ),
    @Facet(
      name = "BFacets.UNITS",
      value = "BUnit.getUnit(\"percent\")"
    )
  }
)
public abstract class BSmartSensorDeviceConfigDisplay extends BSmartSensorDeviceConfig {
    // Lexicon keys for the property display names, stored masked
    private static final String[] displayNameKeys = {
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars(""))
    };

    /*
       +============================================================================================+
       |	 								  Components  												|
       +============================================================================================+
     */

    // Display Parameters
    public static final Property ledDimBrightness = newProperty(0, 10,
        BFacets.make(
            BFacets.make(
                BFacets.make(
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(19)),
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(10))),
                BFacets.make(decodeChars(prepareChars("")), BInteger.make(40))),
            BFacets.make(decodeChars(prepareChars("")), BUnit.getUnit(decodeChars(prepareChars(""))))));
    // Each facet set is built by merging single-entry facets with BFacets.make, inner pairs first,
    // so the result holds every key and value listed in the nesting; displayCycle, like
    // ledDimBrightness, gets four entries, the last carrying a unit.
    public static final Property displayCycle = newProperty(0, 5,
        BFacets.make(
            BFacets.make(
                BFacets.make(
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(15)),
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(3))),
                BFacets.make(decodeChars(prepareChars("")), BInteger.make(10))),
            BFacets.make(decodeChars(prepareChars("")), BUnit.getUnit(decodeChars(prepareChars(""))))));
    // turnOffTime nests one level deeper than its siblings because it carries a fifth facet entry,
    // whose value is a BString rather than an integer or unit.
    public static final Property turnOffTime = newProperty(0, 0,
        BFacets.make(
            BFacets.make(
                BFacets.make(
                    BFacets.make(
                        BFacets.make(decodeChars(prepareChars("")), BInteger.make(16)),
                        BFacets.make(decodeChars(prepareChars("")), BInteger.make(10))),
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(30))),
                BFacets.make(decodeChars(prepareChars("")), BUnit.getUnit(decodeChars(prepareChars(""))))),
            BFacets.make(decodeChars(prepareChars("")), BString.make(decodeChars(prepareChars(""))))));
    // dimTime has the same four-entry facet shape as displayCycle: three integer-valued entries
    // followed by a unit entry.
    public static final Property dimTime = newProperty(0, 10,
        BFacets.make(
            BFacets.make(
                BFacets.make(
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(17)),
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(3))),
                BFacets.make(decodeChars(prepareChars("")), BInteger.make(10))),
            BFacets.make(decodeChars(prepareChars("")), BUnit.getUnit(decodeChars(prepareChars(""))))));
    // alarmIndicatorEnable is created with null facets, so it carries no bounds or units; its
    // default is the enum's DEFAULT value.
    public static final Property alarmIndicatorEnable = newProperty(0, BAlarmIndicatorEnum.DEFAULT, null);

    // LCD Display Parameters
    public static final Property lcdBacklightBrightness = newProperty(0, 80,
        BFacets.make(
            BFacets.make(
                BFacets.make(
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(22)),
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(40))),
                BFacets.make(decodeChars(prepareChars("")), BInteger.make(100))),
            BFacets.make(decodeChars(prepareChars("")), BUnit.getUnit(decodeChars(prepareChars(""))))));
    public static final Property lcdDimBrightness = newProperty(0, 40,
        BFacets.make(
            BFacets.make(
                BFacets.make(
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(23)),
                    BFacets.make(decodeChars(prepareChars("")), BInteger.make(10))),
                BFacets.make(decodeChars(prepareChars("")), BInteger.make(40))),
            BFacets.make(decodeChars(prepareChars("")), BUnit.getUnit(decodeChars(prepareChars(""))))));

    //Component Getters and Setters
    public int getLedDimBrightness(){
        // Returns the stored integer for the slot; before any write this is the default given to
        // newProperty, here 10.
        return getInt(ledDimBrightness);
    }

    public void setLedDimBrightness(int brightness) {
        // Writes through the inherited setInt with a null context; the other int setters in this
        // class follow the same pattern.
        setInt(ledDimBrightness, brightness, null);
    }

    public int getDisplayCycle(){
        return getInt(displayCycle);
    }

    public void setDisplayCycle(int cycle){
        setInt(displayCycle, cycle, null);
    }

    public int getTurnOffTime(){
        return getInt(turnOffTime);
    }

    public void setTurnOffTime(int time){
        setInt(turnOffTime, time, null);
    }

    public int getDimTime(){
        return getInt(dimTime);
    }

    public void setDimTime(int time){
        setInt(dimTime, time, null);
    }

    public BAlarmIndicatorEnum getAlarmIndicatorEnable() {
        // The cast holds because the slot was created with a BAlarmIndicatorEnum default and the
        // setter below accepts only that type.
        return (BAlarmIndicatorEnum) get(alarmIndicatorEnable);
    }

    public void setAlarmIndicatorEnable(BAlarmIndicatorEnum val) {
        set(alarmIndicatorEnable, val, null);
    }

    public int getLcdBacklightBrightness(){
        return getInt(lcdBacklightBrightness);
    }

    public void setLcdBacklightBrightness(int brightness){
        setInt(lcdBacklightBrightness, brightness, null);
    }

    public int getLcdDimBrightness(){
        return getInt(lcdDimBrightness);
    }

    public void setLcdDimBrightness(int brightness){
        setInt(lcdDimBrightness, brightness, null);
    }



    //--------------------------------------------------------------------------------
    // Type
    //--------------------------------------------------------------------------------

    @Override
    public Type getType() {
        // Returns the static TYPE, so every instance reports this class's registered type unless a
        // subclass overrides getType.
        return TYPE;
    }
    // TYPE is declared after the property fields, so all seven properties already exist when
    // Sys.loadType registers this class.
    public static final Type TYPE = Sys.loadType(BSmartSensorDeviceConfigDisplay.class);

    //--------------------------------------------------------------------------------
    // Property Display Name
    //--------------------------------------------------------------------------------

    @Override
    public String getDisplayName(Slot slot, Context context){
        // Each known slot maps to a fixed index in displayNameKeys, and that key is looked up in
        // the device lexicon; for example lcdBacklightBrightness uses entry 1 and ledDimBrightness
        // uses entry 0. The slots are distinct, so the order of the checks does not change the
        // result.
        if(slot.equals(ringEnable)){
            return SylkDeviceLexicon.getLexicon().getText(displayNameKeys[4]);
        } else if (slot.equals(displayCycle)) {
            return SylkDeviceLexicon.getLexicon().getText(displayNameKeys[5]);
        } else if (slot.equals(turnOffTime)) {
            return SylkDeviceLexicon.getLexicon().getText(displayNameKeys[6]);
        } else if (slot.equals(dimTime)) {
            return SylkDeviceLexicon.getLexicon().getText(displayNameKeys[2]);
        } else if (slot.equals(lcdBacklightBrightness)) {
            return SylkDeviceLexicon.getLexicon().getText(displayNameKeys[1]);
        } else if (slot.equals(lcdDimBrightness)) {
            return SylkDeviceLexicon.getLexicon().getText(displayNameKeys[3]);
        } else if (slot.equals(ledDimBrightness)) {
            return SylkDeviceLexicon.getLexicon().getText(displayNameKeys[0]);
        }
        // alarmIndicatorEnable and every slot not listed above fall through to the inherited
        // display name.
        return super.getDisplayName(slot, context);
    }

    //--------------------------------------------------------------------------------
    // String unmasking
    //--------------------------------------------------------------------------------

    // First step: a single-character text has its character flipped with 0x3e
    private static char[] prepareChars(String text) {
        // toCharArray returns a new array, so flipping a character here does not alter the
        // caller's string.
        char[] chars = text.toCharArray();
        // Only a one-character text is changed; for any other length, empty included, the array is
        // returned as it is.
        if (chars.length == 1) {
            chars[0] ^= 0x3e;
        }
        return chars;
    }

    // Second step: every character is flipped with a repeating five-value key
    private static String decodeChars(char[] chars) {
        // decodeChars flips the prepared characters in place, so prepareChars must run first for
        // the two steps to combine as intended.
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key is picked by position modulo 5, so it repeats every five characters; for
            // example index 7 gives 7 % 5 = 2 and key 87, and index 10 starts the cycle again with
            // key 63.
            switch (index % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 62;
                    break;
            }
            // XOR with the same key undoes itself, so applying this loop twice to the same
            // characters gives them back. For a one-character text, prepareChars flips with 0x3e
            // and index 0 then flips with 63 (0x3f), so the net change to that character is a flip
            // with 1.
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern returns the shared pooled String, so texts that come out equal, such as repeated
        // facet names across the property fields, end up as one String instance.
        return new String(chars).intern();
    }
}
