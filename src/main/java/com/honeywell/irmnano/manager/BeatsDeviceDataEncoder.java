/*
 * Builds the JSON text sent to beats, the mirror of the decoder: an object whose sylkDetails
 * member holds the two Sylk file sizes.
 */
package com.honeywell.irmnano.manager;

import com.google.gson.JsonObject;
import com.honeywell.irmnano.sylk.BSylkDetails;

public class BeatsDeviceDataEncoder
{
  //encode outgoing data to beats, json representation in String format
  public String encode(BIrmFolder irmFolder )
  {
    // Returns null for a null folder but an empty string for a non-periodic-DDC folder or a
    // missing control manager, so callers must handle both.
    if (null == irmFolder)
      return null;

    if (irmFolder.getFolderType() != NanoFolderType.PERIODIC_DDC)
      return "";

    BIrmControlManager ctrlManager = irmFolder.getProgram().getControlManager();
    if(null == ctrlManager)
      return "";
    
    JsonObject beatsJsonObject = new JsonObject();
    encodeSylkDetailsProp(ctrlManager, beatsJsonObject);

    return beatsJsonObject.toString();
  }

  private void encodeSylkDetailsProp(BIrmControlManager ctrlManager, JsonObject beatsJsonObject)
  {
    BSylkDetails sylkDetails = ctrlManager.getSylkDetails();
    
    JsonObject sylkJsonObject = new JsonObject();
    sylkJsonObject.addProperty("hostSylkConfigFileSize", sylkDetails.getHostSylkConfigFileSize());
    sylkJsonObject.addProperty("sylkProxyFileSize", sylkDetails.getSylkProxyFileSize());
    // With sizes 1024 and 512 the result is
    // {"sylkDetails":{"hostSylkConfigFileSize":1024,"sylkProxyFileSize":512}}.
    beatsJsonObject.add("sylkDetails",sylkJsonObject);  
  }
}
