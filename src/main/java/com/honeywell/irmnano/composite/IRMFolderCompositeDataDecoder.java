/*
 * Rebuilds a BIRMFolderVirtualData from the JSON text that IRMFolderCompositeDataEncoder produces.
 * Key "1" gives the folder id, key "2" the array of sub folders, and the optional key "3" the
 * folder's own text-block client data. A null folder, null data, or a folder that is a BIrmProgram
 * yields null.
 */
package com.honeywell.irmnano.composite;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public class IRMFolderCompositeDataDecoder {
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

    public BIRMFolderVirtualData decode(BIrmFolder irmFolder, String data) {
        if(null != irmFolder) {
            if(null != data) {
                // Matches the encoder, which writes no JSON object for programs.
                if(irmFolder instanceof BIrmProgram) {
                    return null;
                }

                Gson gson = new Gson();
                // Malformed text makes Gson throw. Keys "1" and "2" must be present, or get
                // returns null and the chained getAs call throws.
                JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                Set<IRMSubFolderVirtualData> subFolderVirtualDatas = new HashSet<>();
                int parentId = jsonObject.get("1").getAsInt();
                JsonArray SubFOlderJsonObjects = jsonObject.get("2").getAsJsonArray();
                for (JsonElement element : SubFOlderJsonObjects) {
                    JsonObject subFolderJsonObject = (JsonObject) element;
                    IRMSubFolderVirtualData irmSubFolderVirtualData = new IRMSubFolderVirtualData();
                    irmSubFolderVirtualData.decodedJsonObject(subFolderJsonObject);
                    // An entry is kept only if no entry kept earlier reports equalss true for it,
                    // so repeated entries collapse to the first one. The scan makes the cost grow
                    // with the square of the array length.
                    boolean exists = false;
                    for (IRMSubFolderVirtualData subFolderVirtualData : subFolderVirtualDatas) {
                        if (subFolderVirtualData.equalss(irmSubFolderVirtualData) || subFolderVirtualData == irmSubFolderVirtualData) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        subFolderVirtualDatas.add(irmSubFolderVirtualData);
                    }
                }
                BIRMFolderVirtualData irmFolderVirtualData = new BIRMFolderVirtualData();
                // The folder object was just created with id -1, so this write-once call always
                // takes effect.
                irmFolderVirtualData.setId(parentId);
                irmFolderVirtualData.setSubFolderVirtualDatas(subFolderVirtualDatas);
                // When key "3" is absent, the folder keeps the empty list its constructor created.
                if(jsonObject.get("3") != null){
                    JsonArray wsTextBlockClientDataArray = jsonObject.get("3").getAsJsonArray();
                    List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList = new ArrayList<>();
                    for (JsonElement element : wsTextBlockClientDataArray) {
                        JsonObject folerJsonObject = (JsonObject) element;
                        irmWsTextBlockClientDataList.add(IrmWsTextBlockClientData.decodedJsonObject(folerJsonObject));

                    }
                    irmFolderVirtualData.setIrmWsTextBlockClientDataList(irmWsTextBlockClientDataList);
                }
                return irmFolderVirtualData;
            }
        }
        return null;
    }
}
