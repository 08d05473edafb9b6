/*
 * Turns a JSON string of the form {"1": parentId, "2": [node objects]} into an
 * IRMFunctionBlockVirtualData. Each array element is passed to
 * IRMVirtualRelationNodeData.decodeJsonObject, and the decoded nodes are collected in a HashSet.
 * The keys are the same two that NanoFBCompositeDataEncoder writes.
 */
package com.honeywell.irmnano.composite;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Decodes the composite data JSON:
 * 
 * 1-ParentId
 * 2-RelationNodes (array of IRMVirtualRelationNodeData)
 *
 */
public class NanoFBCompositeDataDecoder {

	public IRMFunctionBlockVirtualData decode(String data) {
		if (null == data) {
			return null;
		}
		
		Gson gson = new Gson();
		Set<IRMVirtualRelationNodeData> irmVirtualRelationNodeDatas = new HashSet<IRMVirtualRelationNodeData>();
		
		JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
		// Key "1" is read before key "2" is checked, so it must be present and numeric.
		int parentId = jsonObject.get("1").getAsInt();
		JsonElement relationNodesObject = jsonObject.get("2");
	
		// A missing node array makes the whole result null, not an object with an empty set.
		if (null == jsonObject.get("2")) {
			return null;
		}
		 JsonArray relationNodesArray = relationNodesObject.getAsJsonArray();
		 Iterator<JsonElement> cateIterator = relationNodesArray.iterator();
		while (cateIterator.hasNext()) {
			JsonElement e = cateIterator.next();
			JsonObject relationNode = e.getAsJsonObject();
			IRMVirtualRelationNodeData irmVirtualRelationNodeData = new IRMVirtualRelationNodeData();
			irmVirtualRelationNodeData.decodeJsonObject(relationNode);
			
			// Because this is a HashSet, nodes that compare equal are kept once, and the input
			// order of the array is not preserved.
			irmVirtualRelationNodeDatas.add(irmVirtualRelationNodeData);
			
		}
		
		IRMFunctionBlockVirtualData irmFunctionBlockVirtualData = new IRMFunctionBlockVirtualData(parentId, irmVirtualRelationNodeDatas);
		return irmFunctionBlockVirtualData;
	}

}
