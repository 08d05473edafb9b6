/*
 * Parses a JSON string received from beats and copies the two Sylk file sizes into the control
 * manager's Sylk details, only for periodic DDC folders.
 */
package com.honeywell.irmnano.manager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.honeywell.irmnano.sylk.BSylkDetails;

public class BeatsDeviceDataDecoder
{
  // decode incoming data (json format) from beats
  public void decode(BIrmFolder irmFolder, String data)
  {
    // A null folder or null data, or a folder of another type, leaves all state unchanged.
    if (null == irmFolder || null == data)
      return;
    
    if (irmFolder.getFolderType() != NanoFolderType.PERIODIC_DDC)
      return;
    
    Gson gson = new Gson();
    // Gson returns null for empty input, which is handled below; malformed JSON throws
    // JsonSyntaxException.
    JsonObject beatsJsonObject = gson.fromJson(data, JsonObject.class);
    BIrmControlManager ctrlManager = irmFolder.getProgram().getControlManager();
    if(null == ctrlManager || null == beatsJsonObject)
      return;
    
    decodeSylkDetailsProp(ctrlManager, beatsJsonObject);
  }

  private void decodeSylkDetailsProp(BIrmControlManager ctrlManager, JsonObject beatsJsonObject)
  { 
    JsonElement sylkElement = beatsJsonObject.get("sylkDetails");
    // A missing or non-object sylkDetails member leaves the current sizes untouched.
    if(null == sylkElement || !sylkElement.isJsonObject())
      return;
    JsonObject sylkJsonObject = sylkElement.getAsJsonObject();
    
    // Both values are read before either setter runs, so a missing or non-numeric key throws
    // before either size is changed.
    int hostSylkFileSize = sylkJsonObject.get("hostSylkConfigFileSize").getAsInt();
    int sylkProxyFileSize = sylkJsonObject.get("sylkProxyFileSize").getAsInt();
    BSylkDetails sylkDetails = ctrlManager.getSylkDetails();
    sylkDetails.setHostSylkConfigFileSize(hostSylkFileSize);
    sylkDetails.setSylkProxyFileSize(sylkProxyFileSize); 
  }
}
