/*
 * Describes one relation between a function block and a folder slot: direction, target and source
 * slot names, the folder chain path and the source path relative to the program. It serialises to
 * a JSON object keyed "1" to "5", with direction stored as its ordinal. equals and hashCode cover
 * all five fields, so identical relations merge into one entry in a hash set.
 */
package com.honeywell.irmnano.composite;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Objects;

public class IRMVirtualRelationNodeData {
    /**
     * The function block builder uses in for relations taken from links and out for those taken
     * from knobs.
     */
    private BLinkDirection direction;
    private String targetSlotName;
    private String functionBlockCompositePath;
    private String sourceSlotName;
    private String sourceComponentRelativeSlotPath;

    public String getTargetSlotName() {
        return targetSlotName;
    }

    public void setTargetSlotName(String targetSlotName) {
        this.targetSlotName = targetSlotName;
    }

    public String getSourceSlotName() {
        return sourceSlotName;
    }

    public void setSourceSlotName(String sourceSlotName) {
        this.sourceSlotName = sourceSlotName;
    }

    public String getSourceComponentRelativeSlotPath() {
        return sourceComponentRelativeSlotPath;
    }

    public void setSourceComponentRelativeSlotPath(String sourceComponentRelativeSlotPath) {
        this.sourceComponentRelativeSlotPath = sourceComponentRelativeSlotPath;
    }

    public String getFunctionBlockCompositePath() {
        return functionBlockCompositePath;
    }

    public void setFunctionBlockCompositePath(String functionBlockCompositePath) {
        this.functionBlockCompositePath = functionBlockCompositePath;
    }

    public BLinkDirection getDirection(){
        return direction;
    }

    public void setDirection(BLinkDirection direction){
        this.direction=direction;
    }

    public String toEncodedString() {
        return encodedJsonObject().toString();
    }

    public String toString(){
        return "direction:" + direction
            + "\ntargetSlotName: " + targetSlotName
            + "\nfunctionBlockCompositePath: "+ functionBlockCompositePath
            + "\nsourceSlotName: "+ sourceSlotName
            + "\nsourceComponentRelativeSlotPath: "+ sourceComponentRelativeSlotPath
            + "\n";
    }

    /**
     * Direction must be set, since its ordinal is read without a check; null string fields are
     * written as JSON null.
     */
    public JsonObject encodedJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("1", getDirection().getOrdinal());
        object.addProperty("2", getTargetSlotName());
        object.addProperty("3", getFunctionBlockCompositePath());
        object.addProperty("4", getSourceSlotName());
        object.addProperty("5", getSourceComponentRelativeSlotPath());
        return object;
    }

    /**
     * All five keys must be present, because get returns null for a missing key and the isJsonNull
     * call then throws. A key holding JSON null leaves the current field unchanged, which matches
     * how null fields are encoded.
     */
    public void decodeJsonObject(final JsonObject object) {

        // Rebuilds the direction from the ordinal written by encodedJsonObject.
        direction = BLinkDirection.make(object.get("1").getAsInt());

        JsonElement targetSlotName = object.get("2");
        if (!targetSlotName.isJsonNull()) {
            this.targetSlotName = targetSlotName.getAsString();
        }

        JsonElement functionBlockCompositePath = object.get("3");
        if (!functionBlockCompositePath.isJsonNull()) {
            this.functionBlockCompositePath = functionBlockCompositePath.getAsString();
        }

        JsonElement sourceSlotName = object.get("4");
        if (!sourceSlotName.isJsonNull()) {
            this.sourceSlotName = sourceSlotName.getAsString();
        }

        JsonElement sourceComponentRelativeSlotPath = object.get("5");
        if (!sourceComponentRelativeSlotPath.isJsonNull()) {
            this.sourceComponentRelativeSlotPath = sourceComponentRelativeSlotPath.getAsString();
        }

    }

    /**
     * Fields are compared with Objects.equals, so two nulls count as a match.
     */
    public boolean equals(Object o) {

        // self check
        if (o == this)
            return true;
        // null check
        if (o == null)
            return false;
        // type check and cast
        if (getClass() != o.getClass())
            return false;
        IRMVirtualRelationNodeData irmVirtualRelationNodeData = (IRMVirtualRelationNodeData) o;

        // field comparison
        return Objects.equals(direction, irmVirtualRelationNodeData.direction)

                && Objects.equals(targetSlotName, irmVirtualRelationNodeData.targetSlotName)

                && Objects.equals(functionBlockCompositePath, irmVirtualRelationNodeData.functionBlockCompositePath)

                && Objects.equals(sourceSlotName, irmVirtualRelationNodeData.sourceSlotName)

                && Objects.equals(sourceComponentRelativeSlotPath, irmVirtualRelationNodeData.sourceComponentRelativeSlotPath);
    }

    /**
     * Hashes the same five fields that equals compares, so the two agree for HashSet use.
     */
    public int hashCode() {
        return Objects.hash(direction,
                targetSlotName,
                functionBlockCompositePath,
                sourceSlotName,
                sourceComponentRelativeSlotPath);
    }

}
