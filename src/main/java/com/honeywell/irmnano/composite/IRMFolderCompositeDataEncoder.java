/*
 * Serializes a folder's BIRMFolderVirtualData to a JSON string. Key "1" holds the folder id, key
 * "2" an array with each sub folder's encoding, and key "3" an array with the folder's text-block
 * client data. IRMFolderCompositeDataDecoder reads the same keys. A null folder or missing virtual
 * data yields null, and a BIrmProgram yields an empty string.
 */
package com.honeywell.irmnano.composite;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;

import java.util.List;

public class IRMFolderCompositeDataEncoder {
    public String encode(BIrmFolder irmFolder) {
        if(null == irmFolder) {
            return null;
        }

        // A program yields an empty string rather than null, which keeps it apart from a folder
        // whose data is missing.
        if(irmFolder instanceof BIrmProgram) {
            return "";
        }

        BIRMFolderVirtualData irmFolderVirtualData = irmFolder.getIrmFolderVirtualData();

        if(null == irmFolderVirtualData) {
            return null;
        }

        JsonObject jsonObject = new JsonObject();
        JsonArray array = new JsonArray();
        JsonArray folderWsTextBlockData = new JsonArray();
        // The getter returns a HashSet copy, so the order of the sub folders in the array is not
        // fixed from one call to the next.
        for(IRMSubFolderVirtualData irmSubFolderVirtualData : irmFolderVirtualData.getSubFolderVirtualDatas()) {
            array.add(irmSubFolderVirtualData.encodedJsonObject());
        }
        IrmWsTextBlockClientData irmWsTextBlockClientData = new IrmWsTextBlockClientData();
        List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList = irmFolderVirtualData.getIrmWsTextBlockClientDataList();
        for(int i=0;i<irmWsTextBlockClientDataList.size();i++){
            folderWsTextBlockData.add(irmWsTextBlockClientData.encodedJsonObject(irmWsTextBlockClientDataList.get(i)));
        }
        // Example: id 3 with no sub folders and no text blocks encodes as {"1":3,"2":[],"3":[]}.
        jsonObject.addProperty("1",irmFolderVirtualData.getId());
        jsonObject.add("2",array);
        jsonObject.add("3",folderWsTextBlockData);
        return jsonObject.toString();
    }
}
