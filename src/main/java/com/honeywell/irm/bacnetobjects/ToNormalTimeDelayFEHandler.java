/*
 * Converts the To Normal Time Delay parameter between its stored float and the two forms a field
 * editor uses: a display string, and a JSON object holding an enum choice and a value.
 * Float.MAX_VALUE is the stored marker for the UseTimeDelay choice; it is written as enum 1 with
 * the string NaN and read back to MAX_VALUE. Any other float is written as enum 0 with the number
 * itself.
 */
package com.honeywell.irm.bacnetobjects;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.honeywell.irmnano.fbfactory.BIrmParameter;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BFloat;

/**
 * ToNormalTimeDelayFEHandler is used to 
 * perform the functionalities of To Normal Time Delay Field Editors
 */
public class ToNormalTimeDelayFEHandler
{
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private final static String TO_NORMAL_TIME_DELAY_ENUM = "toNormalTimeDelayEnum";
    private final static String TO_NORMAL_TIME_DELAY_VALUE = "toNormalTimeDelayValue";
    private final static String NAN_VALUE = "NaN";
    
    /**
     * Returns an empty string for a null irmParam or when its name differs from the delay
     * parameter's. Only the name of irmParam is compared, and the value shown is read from
     * toNormalTimeDealy.
     */
    public String getIrmParameterToStringValue(BIrmParameter irmParam,BIrmParameter toNormalTimeDealy)
    {
        String displayStrOnWb = "";
        if(null == irmParam){
            return displayStrOnWb;
        }
        if(irmParam.getName().equals(toNormalTimeDealy.getName())){
            BFloat value  =  (BFloat)toNormalTimeDealy.getValue();
            if(Float.compare(value.getFloat(),Float.MAX_VALUE)==0){
                displayStrOnWb =  BToNormalTimeDelayEnum.UseTimeDelay.getDisplayTag(null);
            }else{
                displayStrOnWb =  MessageFormat.format("{0} : {1} s", 
                        BToNormalTimeDelayEnum.EnableToNormalDelay.getDisplayTag(null),
                            toNormalTimeDealy.getValue());
            }
        }
        
        return displayStrOnWb;
    }
    
    public String getJsonObjectFromIrmParameter(BIrmParameter param){
        JsonObject jsonObject = new JsonObject();
        BFloat delay = (BFloat)param.getValue();
        // A stored 30.0 gives {"toNormalTimeDelayEnum":0,"toNormalTimeDelayValue":30.0}.
        if(Float.compare(delay.getFloat(),Float.MAX_VALUE)==0){
            jsonObject.addProperty(TO_NORMAL_TIME_DELAY_ENUM,1);
            jsonObject.addProperty(TO_NORMAL_TIME_DELAY_VALUE, NAN_VALUE);
        }else{
            jsonObject.addProperty(TO_NORMAL_TIME_DELAY_ENUM,0);
            jsonObject.addProperty(TO_NORMAL_TIME_DELAY_VALUE, delay.getFloat());
        }
        
        return jsonObject.toString();
    }
    
    public void setValueToIrmParameter(String value,BIrmParameter param){
        try
        {   
            Gson gson = new Gson();
            // Only toNormalTimeDelayValue is read, and the enum property is ignored. Any failure,
            // such as a missing property or text that is not a number, is logged at FINEST and
            // leaves the parameter unchanged.
            JsonObject jsonObj = gson.fromJson(value, JsonObject.class);
            if(jsonObj.get(TO_NORMAL_TIME_DELAY_VALUE).getAsString().equals(NAN_VALUE)){
                param.setValue(BFloat.make(Float.MAX_VALUE));
            }else{
                param.setValue(BFloat.make(Float.parseFloat(jsonObj.get(TO_NORMAL_TIME_DELAY_VALUE).getAsString()))); 
            }
            
        }
        catch(Exception ex)
        {
            LOG.log(Level.FINEST, ex.getMessage(), ex);
        }
    }
}
