/*
 * Translates an input/output characteristic name from the naming used by one terminal kind (UI,
 * UIO, AO or BI) into the naming used by another, so a setting copied between terminals keeps its
 * meaning. getTheCorrespondingCharacteristicToTarget picks one of eight pairwise mapping methods
 * from the target and source terminal names. Each of those methods is an exact, case-sensitive
 * lookup that returns the input unchanged when no case matches. The class holds only constant
 * strings and a constant list and cannot be instantiated.
 */
package com.honeywell.irmnano.util;

import java.util.Arrays;
import java.util.List;

public final class CharacteristicConversionBetweenIOs {

    private static final String BINARY_REVERSE_DRY_CONTACT = "Binary Reverse_DryContact";
    private static final String BINARY_REVERSE = "BinaryReverse";
    private static final String BINARY_DIRECT = "BinaryDirect";
    private static final String SO_PULSE_EXTERNAL_VOLTAGE = "SO_Pulse_ExternalVoltage";
    private static final String SO_PULSE_DRY_CONTACT = "SO_Pulse_DryContact";
    public static final String UIO_UNUSED = "Unused";
    public static final String UI_UNUSED = "Unused";
    public static final String SO_COUNTER_WITH_POWER="S0 Counter(with power)";
    public static final String SO_COUNTER_WITH_OUT_POWER="S0 Counter(without power)";

    /**
     * These differ from the two constants above only by the space before the parenthesis; the
     * unspaced names appear in UI_CHARACTERISTICS, while the spaced names are what the conversions
     * return for a UI target.
     */
    public static final String SO_COUNTER_WITH_POWER_WITH_SPACE="S0 Counter (with power)";
    public static final String SO_COUNTER_WITH_OUT_POWER_WITH_SPACE="S0 Counter (without power)";
    public static final String SO_COUNTER_WITH_EXTERNAL_VOLTAGE = "S0 Counter with External Voltage";
    public static final String SO_COUNTER_WITH_DRY_CONTACT = "S0 Counter with Dry Contact";


    private static final String ZERO_TO_TEN_VOLT = "0..10 Volt";
    private static final String TWO_TO_TEN_VOLT = "2..10 Volt";
    private static final String NTC_TEN = "NTC10";
    private static final String NTC_TWENTY = "NTC20";
    private static final String ZERO_TO_TEN_MAMP = "0..10 mAmp";
    private static final String FOUR_TO_TEN_MAMP = "4..10 mAmp";

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries throws
     * UnsupportedOperationException, though set can still replace an element.
     */
    public static final List<String> UI_CHARACTERISTICS = Arrays.asList
            (
                    UI_UNUSED, BINARY_REVERSE,	ZERO_TO_TEN_VOLT, TWO_TO_TEN_VOLT, 	BINARY_DIRECT, SO_COUNTER_WITH_EXTERNAL_VOLTAGE,
                    SO_COUNTER_WITH_DRY_CONTACT, ZERO_TO_TEN_MAMP, FOUR_TO_TEN_MAMP, NTC_TEN,	NTC_TWENTY,	"PT1000", "SetPt10KCharacteristic",
                    "Ni1000TK5000",	"NTC10KType3", SO_COUNTER_WITH_POWER, SO_COUNTER_WITH_OUT_POWER
            );

    private CharacteristicConversionBetweenIOs(){
        // Throwing here also stops reflective construction, so the class only ever serves its
        // static members.
        throw new IllegalStateException();
    }

    /**
     * The caller function will query the characteristic of the target network terminal(UI, UIO, etc).
     * It has to determine the corresponding target characteristic based on the source network terminal.
     * (For example, UI BinaryReverse for UIO(Binary Reverse_DryContact))
     *
     * @param srcCharacteristic Source Characteristic
     * @param targetTerminal Target IO Option
     * @param sourceTerminal Source IO Option
     * @return Desired Characteristic
     */
    public static String getTheCorrespondingCharacteristicToTarget(final String srcCharacteristic, final String targetTerminal, final String sourceTerminal){
        // The pair checks run first and return on the first match of target and source, so the
        // UI-target handling below only applies to pairs with no dedicated method; a null target
        // or source throws NullPointerException from equals.
        if(targetTerminal.equals("UI") && sourceTerminal.equals("UIO"))
                return getDesiredCharacteristicForUIConfiguredForUIO(srcCharacteristic);
        if(targetTerminal.equals("UIO") && sourceTerminal.equals("UI"))
                return getDesiredCharacteristicForUIOConfiguredForUI(srcCharacteristic);
        if(targetTerminal.equals("AO") && sourceTerminal.equals("UIO"))
            return getDesiredCharacteristicForAOConfiguredForUIO(srcCharacteristic);
        if(targetTerminal.equals("UIO") && sourceTerminal.equals("AO"))
            return getDesiredCharacteristicForUIOConfiguredForAO(srcCharacteristic);
        if(targetTerminal.equals("UI") && sourceTerminal.equals("BI"))
                return getDesiredCharacteristicForUIConfiguredForBI(srcCharacteristic);
        if(targetTerminal.equals("BI") && sourceTerminal.equals("UI"))
                return getDesiredCharacteristicForBIConfiguredForUI(srcCharacteristic);
        if(targetTerminal.equals("BI") && sourceTerminal.equals("UIO"))
                return getDesiredCharacteristicForBIConfiguredForUIO(srcCharacteristic);
        if(targetTerminal.equals("UIO") && sourceTerminal.equals("BI"))
            return getDesiredCharacteristicForUIOConfiguredForBI(srcCharacteristic);
        if(targetTerminal.equals("UIO") && srcCharacteristic.equals(UIO_UNUSED))
            return UIO_UNUSED;
        // Any UI target that gets here, e.g. with source AO, still has its S0 counter names
        // normalised: "S0 Counter with Dry Contact" or "S0 Counter(without power)" becomes "S0
        // Counter (without power)", and the two powered forms become "S0 Counter (with power)".
        if(targetTerminal.equals("UI")) {
            if (srcCharacteristic.equals(SO_COUNTER_WITH_DRY_CONTACT) || srcCharacteristic.equals(SO_COUNTER_WITH_OUT_POWER))
                return SO_COUNTER_WITH_OUT_POWER_WITH_SPACE;
            if (srcCharacteristic.equals(SO_COUNTER_WITH_EXTERNAL_VOLTAGE) || srcCharacteristic.equals(SO_COUNTER_WITH_POWER))
                return SO_COUNTER_WITH_POWER_WITH_SPACE;
        }
        // Same-kind pairs and unmapped names fall through unchanged, e.g. target AO with source AO
        // returns the input as it is.
        return srcCharacteristic;
    }

    public static String getDesiredCharacteristicForUIConfiguredForUIO(final String srcCharacteristic){
        // A String switch compares with equals, so a null characteristic throws
        // NullPointerException and names are case-sensitive: "milliOhms" maps to "MilliOhms", but
        // "MilliOhms" is returned as given. Trace: target UI, source UIO, "SO_Pulse_DryContact"
        // gives "S0 Counter (without power)".
        switch (srcCharacteristic)
        {
            case BINARY_REVERSE_DRY_CONTACT:
                return BINARY_REVERSE;
            case "Binary Direct_DryContact":
                return  BINARY_DIRECT;
            case "0-10 Volt":
                return  ZERO_TO_TEN_VOLT;
            case "milliOhms":
                return  "MilliOhms";
            case "2-10 Volt":
                return  TWO_TO_TEN_VOLT;
            case "0-10 mAmp":
                return  ZERO_TO_TEN_MAMP;
            case SO_PULSE_EXTERNAL_VOLTAGE:
                return  SO_COUNTER_WITH_POWER_WITH_SPACE;
            case SO_PULSE_DRY_CONTACT:
                return  SO_COUNTER_WITH_OUT_POWER_WITH_SPACE;
            case "4-20 mAmp":
                return  FOUR_TO_TEN_MAMP;
            case "NTC10KType2":
                return  NTC_TEN;
            case "NTC20K":
                return  NTC_TWENTY;
            // UIO_UNUSED and UI_UNUSED hold the same text, so this case returns a string equal to
            // its input.
            case UIO_UNUSED :
                return  UI_UNUSED;
            default:
                return srcCharacteristic;
        }
    }


    public static String getDesiredCharacteristicForUIOConfiguredForUI(final String srcCharacteristic){
        // This is mostly the inverse of the UIO-to-UI map. Both "S0 Counter with External Voltage"
        // and "S0 Counter(with power)" go to SO_Pulse_ExternalVoltage, so a round trip through UIO
        // returns "S0 Counter (with power)" rather than the name first given. The spaced counter
        // names have no case here and pass through unchanged.
        switch (srcCharacteristic)
        {
            case BINARY_REVERSE:
                return BINARY_REVERSE_DRY_CONTACT;
            case BINARY_DIRECT:
                return  "Binary Direct_DryContact";
            case ZERO_TO_TEN_VOLT:
                return  "0-10 Volt";
            case "MilliOhms":
                return  "milliOhms";
            case TWO_TO_TEN_VOLT:
                return  "2-10 Volt";
            case ZERO_TO_TEN_MAMP:
                return  "0-10 mAmp";
            case SO_COUNTER_WITH_EXTERNAL_VOLTAGE:
                return  SO_PULSE_EXTERNAL_VOLTAGE;
            case SO_COUNTER_WITH_POWER:
                return  SO_PULSE_EXTERNAL_VOLTAGE;

            case SO_COUNTER_WITH_DRY_CONTACT:
                return  SO_PULSE_DRY_CONTACT;

            case SO_COUNTER_WITH_OUT_POWER:
                return  SO_PULSE_DRY_CONTACT;
            // "4..10 mAmp" becomes "4-20 mAmp", which is the reverse of the matching UIO-to-UI
            // case.
            case FOUR_TO_TEN_MAMP:
                return  "4-20 mAmp";
            case NTC_TEN:
                return  "NTC10KType2";
            case NTC_TWENTY:
                return  "NTC20K";
            case UI_UNUSED :
                return  UIO_UNUSED;
            default:
                return srcCharacteristic;
        }
    }


    public static String getDesiredCharacteristicForAOConfiguredForUIO(final String srcCharacteristic){
        // UIO analog output names use underscores, e.g. "Direct_2_10 Volt", while AO names use
        // spaces and "..", e.g. "Direct 2..10 Volt". The current range "Direct_4-20 mAmps" becomes
        // "4-20mAmp".
        switch (srcCharacteristic)
        {
            case "Direct_0_10 Volt":
                return "Direct 0..10 Volt";
            case "Direct_1_10 Volt":
                return  "Direct 1..10 Volt";
            case "Direct_2_10 Volt":
                return "Direct 2..10 Volt";
            case "Reverse_0_10 Volt":
                return "Reverse 0..10 Volt";
            case "Reverse_1_10 Volt":
                return "Reverse 1..10 Volt";
            case "Reverse_2_10 Volt":
                return "Reverse 2..10 Volt";
            case "Direct_4-20 mAmps":
                return  "4-20mAmp";
            case UIO_UNUSED:
                return  UIO_UNUSED;
            default:
                return srcCharacteristic;
        }
    }




    public static String getDesiredCharacteristicForUIOConfiguredForAO(final String srcCharacteristic){
        // This is the exact inverse of the AO-from-UIO map for its seven named ranges, so
        // converting UIO to AO and back returns the original name.
        switch (srcCharacteristic)
        {
            case "Direct 0..10 Volt":
                return "Direct_0_10 Volt";
            case "Direct 1..10 Volt":
                return "Direct_1_10 Volt";
            case "Direct 2..10 Volt":
                return "Direct_2_10 Volt";
            case "Reverse 0..10 Volt":
                return "Reverse_0_10 Volt";
            case "Reverse 1..10 Volt":
                return "Reverse_1_10 Volt";
            case "Reverse 2..10 Volt":
                return "Reverse_2_10 Volt";
            case "4-20mAmp":
                return  "Direct_4-20 mAmps";
            case UIO_UNUSED:
                return  UIO_UNUSED;
            default:
                return srcCharacteristic;
        }
    }


            /**
             * "Binary Direct_DryContact" is mapped to BinaryDirect here, while BinaryDirect is
             * mapped to "Binary Direct_DryContact".
             */
            public static String getDesiredCharacteristicForUIConfiguredForBI(final String srcCharacteristic) {
        // A BI source name "SO_Pulse_DryContact" becomes "S0 Counter (without power)" and
        // "SO_Pulse_ExternalVoltage" becomes "S0 Counter (with power)", matching the UIO-to-UI
        // counter mapping.
        switch (srcCharacteristic) {
            case "Binary Direct_DryContact":
                return BINARY_DIRECT;
            case BINARY_DIRECT:
                return "Binary Direct_DryContact";
            case SO_PULSE_DRY_CONTACT:
                return SO_COUNTER_WITH_OUT_POWER_WITH_SPACE;
            case SO_PULSE_EXTERNAL_VOLTAGE:
                return SO_COUNTER_WITH_POWER_WITH_SPACE;
            default:
                return srcCharacteristic;
        }
    }

    public static String getDesiredCharacteristicForBIConfiguredForUI(final String srcCharacteristic) {
        // Fall-through groups collapse several UI names into one BI name. BinaryReverse and
        // BinaryDirect both give "Binary Direct_DryContact", so converting BinaryReverse to BI and
        // back to UI yields BinaryDirect.
        switch (srcCharacteristic) {
            case BINARY_REVERSE:
            case BINARY_DIRECT:
                return "Binary Direct_DryContact";
            case SO_COUNTER_WITH_DRY_CONTACT:
            case SO_COUNTER_WITH_OUT_POWER:
                return SO_PULSE_DRY_CONTACT;
            case SO_COUNTER_WITH_EXTERNAL_VOLTAGE:
            case SO_COUNTER_WITH_POWER:
                return SO_PULSE_EXTERNAL_VOLTAGE;
            default:
                return srcCharacteristic;
        }
    }

    public static String getDesiredCharacteristicForBIConfiguredForUIO(final String srcCharacteristic){
        // Only the unused marker is translated and every other name passes through; a null
        // characteristic throws NullPointerException.
        if(srcCharacteristic.equals(UI_UNUSED))
            return UIO_UNUSED;
        else
            return srcCharacteristic;
    }

    public static String getDesiredCharacteristicForUIOConfiguredForBI(final String srcCharacteristic){
        if(srcCharacteristic.equals(UIO_UNUSED))
            return UI_UNUSED;
        else
            return srcCharacteristic;
    }



}
