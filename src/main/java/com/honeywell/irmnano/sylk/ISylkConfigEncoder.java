/*
 * Declares an encoder that turns a BIrmProgram into a string, and supplies two helpers. A static
 * one writes the thirteen selected-label flags of a label-display config into a new JSON object. A
 * default one rewrites a component ord so that it is relative to the program's slot path. The
 * label keys match those read by ISylkConfigDecoder.decodeSelectedLabel.
 */
package com.honeywell.irmnano.sylk;

import com.google.gson.JsonObject;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.sylkdevice.configuration.BSylkDeviceLabelDisplayConfig;

import java.io.IOException;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

/**
 * Interface for SylkConfigEncoder
 *
 */
public interface ISylkConfigEncoder
{
    String encode(BIrmProgram program) throws IOException;
    
    
    /**
     * Method to Encode selected labels.
     * 
     * @param selectedLbl
     */
    public static JsonObject encodeSelectedLabel(BSylkDeviceLabelDisplayConfig selectedLbl)
    {
        // The returned object holds only the label flags. decodeSelectedLabel expects them nested
        // under SLabels, so the caller must add this object under
        // IRMSylkConstants.SYLK_SELECT_LABELS for it to be read back.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(IRMSylkConstants.SYLK_ROOM1, selectedLbl.getRoom1());
        jsonObject.addProperty(IRMSylkConstants.SYLK_SET_POINT1, selectedLbl.getSetpoint1());
        jsonObject.addProperty(IRMSylkConstants.SYLK_HUMIDITY, selectedLbl.getHumidity());
        jsonObject.addProperty(IRMSylkConstants.SYLK_OUT_SIDE, selectedLbl.getOutside());
        jsonObject.addProperty(IRMSylkConstants.SYLK_ROOM2, selectedLbl.getRoom2());
        jsonObject.addProperty(IRMSylkConstants.SYLK_SET_POINT2, selectedLbl.getSetpoint2());
        jsonObject.addProperty(IRMSylkConstants.SYLK_TEMP, selectedLbl.getTemperature());
        jsonObject.addProperty(IRMSylkConstants.SYLK_PERCENTAGE2, selectedLbl.getPercentage2());
        jsonObject.addProperty(IRMSylkConstants.SYLK_PPM, selectedLbl.getPpm());
        jsonObject.addProperty(IRMSylkConstants.SYLK_CFM, selectedLbl.getCfm());
        jsonObject.addProperty(IRMSylkConstants.SYLK_LS, selectedLbl.getL_s());
        jsonObject.addProperty(IRMSylkConstants.SYLK_CM, selectedLbl.getCm());
        jsonObject.addProperty(IRMSylkConstants.SYLK_INCH, selectedLbl.getInch());
        return jsonObject;
    }
    
    default public String getRelativeOrdWRTIRMProgram(BIrmProgram irmProgram, BOrd ord)
    {
        // A null ord, a null-valued ord or a missing program all give the encoded null ord rather
        // than an empty string. The empty string is reserved for the program itself.
        if (null == ord || ord.isNull() || null == irmProgram)
        {
            return BOrd.NULL.encodeToString();
        }
        
        String irmProgramSlotPathOrd = irmProgram.getSlotPathOrd().toString();
        // The ord is resolved against the program, so relative ords start from it, and get returns
        // the object it names.
        BObject resolve  = ord.resolve(irmProgram).get();
        String componentRelOrd;
        if(resolve instanceof BComponent)
        {
            BComponent component    = (BComponent)resolve;
            String componentOrd = component.getSlotPathOrd().toString();
            // replace removes every occurrence of the program path followed by a separator, not only
            // a leading one, and a component outside the program keeps its full path.
            componentRelOrd = componentOrd.equals(irmProgramSlotPathOrd) ? ""
                : componentOrd.replace(irmProgramSlotPathOrd + "/", "/");
        }
        else
        {
          // A target that is not a BComponent has no slot path to compare here, so it falls back
          // to the encoded null ord.
          return BOrd.NULL.encodeToString();
        }
        
        // Example: with the program at slot:/Drivers/P, a component at slot:/Drivers/P/A/B gives
        // /A/B, and the program itself gives an empty string.
        return componentRelOrd;
    }
}
