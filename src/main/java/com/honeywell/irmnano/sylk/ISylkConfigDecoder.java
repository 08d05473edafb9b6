/*
 * Declares a decoder whose decode() returns a Niagara component, and supplies two helpers. A
 * static one copies the thirteen selected-label flags from a JSON object into a label-display
 * config, and a default one parses an ord string. decodeSelectedLabel reads the same keys that
 * ISylkConfigEncoder.encodeSelectedLabel writes, so the two must change together.
 */
package com.honeywell.irmnano.sylk;

import com.google.gson.JsonObject;
import com.honeywell.sylkdevice.configuration.BSylkDeviceLabelDisplayConfig;

import java.io.IOException;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

/**
 * Interface for SylkConfigDecoder
 *
 */
public interface ISylkConfigDecoder
{
    
    /**
     * Failures surface as IOException, the same checked exception makeOrd throws, so an
     * implementation can call makeOrd without wrapping it.
     */
    BComponent decode() throws IOException;
    
    /**
     * Method to build selected Label for SylkDeviceLabelDisplayConfig
     * 
     * @param labelCfg Configuration object to set values.
     * @param jsonElem Source element.
     */
    public static void decodeSelectedLabel(BSylkDeviceLabelDisplayConfig labelCfg, JsonObject jsonElem)
    {
        // When SLabels is absent, labelCfg is left unchanged. A JSON null value still passes this
        // check, because Gson returns JsonNull rather than a Java null, and getAsJsonObject then
        // throws.
        if(jsonElem.get(IRMSylkConstants.SYLK_SELECT_LABELS) != null)
        {
            JsonObject jsonObj = jsonElem.get(IRMSylkConstants.SYLK_SELECT_LABELS).getAsJsonObject();
            // Every nested key must be present. A missing one yields null, and getAsBoolean then
            // throws NullPointerException after the earlier setters have already run, leaving
            // labelCfg partly updated.
            labelCfg.setRoom1(jsonObj.get(IRMSylkConstants.SYLK_ROOM1).getAsBoolean());
            labelCfg.setSetpoint1(jsonObj.get(IRMSylkConstants.SYLK_SET_POINT1).getAsBoolean());
            labelCfg.setHumidity(jsonObj.get(IRMSylkConstants.SYLK_HUMIDITY).getAsBoolean());
            labelCfg.setOutside(jsonObj.get(IRMSylkConstants.SYLK_OUT_SIDE).getAsBoolean());
            labelCfg.setRoom2(jsonObj.get(IRMSylkConstants.SYLK_ROOM2).getAsBoolean());
            labelCfg.setSetpoint2(jsonObj.get(IRMSylkConstants.SYLK_SET_POINT2).getAsBoolean());
            labelCfg.setTemperature(jsonObj.get(IRMSylkConstants.SYLK_TEMP).getAsBoolean());
            labelCfg.setPercentage2(jsonObj.get(IRMSylkConstants.SYLK_PERCENTAGE2).getAsBoolean());
            labelCfg.setPpm(jsonObj.get(IRMSylkConstants.SYLK_PPM).getAsBoolean());
            labelCfg.setCfm(jsonObj.get(IRMSylkConstants.SYLK_CFM).getAsBoolean());
            labelCfg.setL_s(jsonObj.get(IRMSylkConstants.SYLK_LS).getAsBoolean());
            labelCfg.setCm(jsonObj.get(IRMSylkConstants.SYLK_CM).getAsBoolean());
            labelCfg.setInch(jsonObj.get(IRMSylkConstants.SYLK_INCH).getAsBoolean());
        }
    }
    
    
    /**
     * get bord from string
     * @param ordStr
     * @return BOrd
     * @throws IOException
     */
    default public BOrd makeOrd(String ordStr) throws IOException
    {
        // DEFAULT serves only as an instance to call decodeFromString on. The cast is needed
        // because that method is declared to return a general object.
        return (BOrd) BOrd.DEFAULT.decodeFromString(ordStr);
    }
}
