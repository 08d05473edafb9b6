/*
 * Serializes a function block's virtual composite data into the two-key JSON that
 * NanoFBCompositeDataDecoder reads. Key "1" holds the parent id, and key "2" holds an array built
 * from each relation node's encodedJsonObject. Data is written only when the block's parent is a
 * BIrmSubFolder, or a BIrmFolder with at least one relation node. Every other case returns null.
 */
package com.honeywell.irmnano.composite;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmFolder;

import java.util.Set;

import javax.baja.sys.BComponent;

public class NanoFBCompositeDataEncoder {
	
	 public String encode(BNanoFunctionBlock nanoFunctionBlock) {
	 	if (null == nanoFunctionBlock) {
	 		return null;
	 	}
		JsonObject jsonObj = new JsonObject();
		JsonArray irmVirtualRelationNodeArray = new JsonArray();

		IRMFunctionBlockVirtualData irmFunctionBlockVirtualData = nanoFunctionBlock.getIrmFunctionBlockVirtualData();
		if (null == irmFunctionBlockVirtualData) {
			return null;
		}
		int parentId = irmFunctionBlockVirtualData.getParentId();
		Set<IRMVirtualRelationNodeData> virtualRelationNodeDatas = irmFunctionBlockVirtualData.getVirtualRelationNodeDatas();
		
		boolean isEncodeClientData = false;
		
		
		BComponent parentFolder = (BComponent) nanoFunctionBlock.getParent();
		
		// For example, a block in a BIrmFolder with an empty node set gives null, while the same
		// empty set under a BIrmSubFolder encodes as {"1":id,"2":[]}.
		if ((parentFolder instanceof BIrmFolder && !virtualRelationNodeDatas.isEmpty()) || (parentFolder instanceof BIrmSubFolder)) {
			 isEncodeClientData = true;
		}
		
		if (isEncodeClientData != true) {
	 	    return null;
	    }
		
	 	for (IRMVirtualRelationNodeData irmVirtualRelationNodeData : virtualRelationNodeDatas) {
	 		irmVirtualRelationNodeArray.add(irmVirtualRelationNodeData.encodedJsonObject());
	 	}
	 	
	 	jsonObj.addProperty("1", parentId);
	 	jsonObj.add("2", irmVirtualRelationNodeArray);
	 	return jsonObj.toString();
	 }
}
