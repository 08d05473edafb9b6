/*
 * Describes one fixed-layout table entry as a Niagara component with fifteen int slots. Each slot
 * is a static Property paired with a getter and setter that call getInt and setInt. Every slot's
 * facets come from CustomFacetBuilder.makeFacets with element type u8, a second argument that
 * counts up from 0 to 14, and a fourth argument of 1. The class inherits its entry behaviour from
 * BTR4XTableEntry and registers itself as a Niagara Type when loaded.
 */
package com.honeywell.sylkdevice.compiler.stores.tr5x;

import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotation list must stay in step with the hand-written Property fields below: same names,
 * same order, same defaults and the same makeFacets arguments. A slot added to one place and not
 * the other leaves the two descriptions disagreeing.
 */
@NiagaraType
@NiagaraProperties
(
  {
      // The second makeFacets argument rises by exactly the fourth argument, 1, from slot to slot.
      // Fifteen u8 slots therefore cover the values 0 through 14 with no gaps, and inserting a
      // slot means shifting every later second argument up by one.
      @NiagaraProperty(
              name = "outOfRangeSensorFailAlarmIndicatorEn",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,0,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "localDetectionEn",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,1,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "sensorReadingDisplayEn",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,2,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "ledAndLcdEn",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,3,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "lcdBacklightBrightness",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,4,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "lcdDimBrightness",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,5,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "lcdOffTime",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,6,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "lcdDimTime",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,7,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "lcdAutoCycleTime",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,8,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "lcdParameterSwitchAutoEn",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,9,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "ledRingBrightness",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,10,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "ledDimBrightness",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,11,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "ledRingColorOption",
              type = "int",
              defaultValue = "0xFF",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,12,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "temperatureDisplayUnit",
              type = "int",
              defaultValue = "0x00",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,13,0,1,null)")}
      ),
      @NiagaraProperty(
              name = "tvocDisplayUnit",
              type = "int",
              defaultValue = "0x00",
              facets = {@Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,14,0,1,null)")}
      ),
  }
)
public class BTR5XTable_3_1_Entry extends BTR4XTableEntry {

    // Slot flags are 0 and the default is 0xff (255), which is the same for the first thirteen
    // slots; only the last two start at 0x00.
    public final static Property outOfRangeSensorFailAlarmIndicatorEn =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,0,0,1,null));
    public int getOutOfRangeSensorFailAlarmIndicatorEn() { return getInt(outOfRangeSensorFailAlarmIndicatorEn); }
    // Each setter passes null as the context argument of setInt. The setter itself does not limit
    // v, so keeping it within the 0 to 255 span of a u8 element is left to the caller.
    public void setOutOfRangeSensorFailAlarmIndicatorEn(int v) { setInt(outOfRangeSensorFailAlarmIndicatorEn, v, null); }

    public final static Property localDetectionEn =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,1,0,1,null));
    public int getLocalDetectionEn() { return getInt(localDetectionEn); }
    public void setLocalDetectionEn(int v) { setInt(localDetectionEn, v, null); }

    public final static Property sensorReadingDisplayEn =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,2,0,1,null));
    public int getSensorReadingDisplayEn() { return getInt(sensorReadingDisplayEn); }
    public void setSensorReadingDisplayEn(int v) { setInt(sensorReadingDisplayEn, v, null); }

    // ledAndLcdEn sits at 3, after the enable flags at 0 to 2 and before the LCD brightness and
    // timing slots that run from 4 to 9.
    public final static Property ledAndLcdEn =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,3,0,1,null));
    public int getLedAndLcdEn() { return getInt(ledAndLcdEn); }
    public void setLedAndLcdEn(int v) { setInt(ledAndLcdEn, v, null); }

    public final static Property lcdBacklightBrightness =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,4,0,1,null));
    public int getLcdBacklightBrightness() { return getInt(lcdBacklightBrightness); }
    public void setLcdBacklightBrightness(int v) { setInt(lcdBacklightBrightness, v, null); }

    public final static Property lcdDimBrightness =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,5,0,1,null));
    public int getLcdDimBrightness() { return getInt(lcdDimBrightness); }
    public void setLcdDimBrightness(int v) { setInt(lcdDimBrightness, v, null); }

    // lcdOffTime and lcdDimTime each take a single u8. With the default of 0xff they start at 255,
    // the largest value one unsigned byte can hold.
    public final static Property lcdOffTime =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,6,0,1,null));
    public int getLcdOffTime() { return getInt(lcdOffTime); }
    public void setLcdOffTime(int v) { setInt(lcdOffTime, v, null); }

    public final static Property lcdDimTime =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,7,0,1,null));
    public int getLcdDimTime() { return getInt(lcdDimTime); }
    public void setLcdDimTime(int v) { setInt(lcdDimTime, v, null); }

    public final static Property lcdAutoCycleTime =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,8,0,1,null));
    public int getLcdAutoCycleTime() { return getInt(lcdAutoCycleTime); }
    public void setLcdAutoCycleTime(int v) { setInt(lcdAutoCycleTime, v, null); }

    public final static Property lcdParameterSwitchAutoEn =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,9,0,1,null));
    public int getLcdParameterSwitchAutoEn() { return getInt(lcdParameterSwitchAutoEn); }
    public void setLcdParameterSwitchAutoEn(int v) { setInt(lcdParameterSwitchAutoEn, v, null); }

    // The LED group takes 10 to 12, directly after the LCD group, which ends with
    // lcdParameterSwitchAutoEn at 9.
    public final static Property ledRingBrightness =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,10,0,1,null));
    public int getLedRingBrightness() { return getInt(ledRingBrightness); }
    public void setLedRingBrightness(int v) { setInt(ledRingBrightness, v, null); }

    public final static Property ledDimBrightness =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,11,0,1,null));
    public int getLedDimBrightness() { return getInt(ledDimBrightness); }
    public void setLedDimBrightness(int v) { setInt(ledDimBrightness, v, null); }

    public final static Property ledRingColorOption =
            newProperty(0, 0xff, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,12,0,1,null));
    public int getLedRingColorOption() { return getInt(ledRingColorOption); }
    public void setLedRingColorOption(int v) { setInt(ledRingColorOption, v, null); }

    // Unlike the thirteen slots before it, temperatureDisplayUnit defaults to 0x00, so a new entry
    // starts at 0 here rather than at 255.
    public final static Property temperatureDisplayUnit =
            newProperty(0, 0x00, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,13,0,1,null));
    public int getTemperatureDisplayUnit() { return getInt(temperatureDisplayUnit); }
    public void setTemperatureDisplayUnit(int v) { setInt(temperatureDisplayUnit, v, null); }

    // tvocDisplayUnit also defaults to 0x00 and is the last slot. Its second argument of 14 plus a
    // fourth argument of 1 gives 15, which matches the fifteen slots declared.
    public final static Property tvocDisplayUnit =
            newProperty(0, 0x00, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,14,0,1,null));
    public int getTvocDisplayUnit() { return getInt(tvocDisplayUnit); }
    public void setTvocDisplayUnit(int v) { setInt(tvocDisplayUnit, v, null); }

    //region Type
    public Type getType() { return TYPE; }
    // Sys.loadType creates the Niagara Type for this class once, during static initialisation, and
    // getType returns that single instance.
    public final static Type TYPE = Sys.loadType(BTR5XTable_3_1_Entry.class);
    public static int c = 0;

}
