/*
 * Holds one subfolder's layout record: name, id, parent id, position, width, text blocks and
 * execution order. It converts to and from a compact JSON object keyed "1" to "7", and to and from
 * a BIRMSubFolderVirtualData component. The JSON form leaves out execution order, while both
 * component copies carry it. The text block list is copied whenever it is read or set.
 */
package com.honeywell.irmnano.composite;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IRMSubFolderVirtualData {
    private String name;
    private int id;
    private int parentId;
    private int positionX;
    private int positionY;
    private int width;
    /**
     * Starts empty rather than null, so encoding and decoding work on a new instance.
     */
    private List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList=new ArrayList<IrmWsTextBlockClientData>();
    /**
     * Not written by encodedJsonObject or toDebugString and not read by decodedJsonObject. It only
     * travels through the setters and the component copies.
     */
    private int excutionOrder;

    public String getFolderName(){
        return name;
    }

    public void setName(String name){
        this.name=name;
    }

    /**
     * Execution order and text blocks are left out of this listing.
     */
    public String toDebugString(){
        return "id: " + getId()
            + "\n" + "name: " + this.name
            +"\n" + "parentId: " + getParentId()
            + "\n" + "positionX: " + this.positionX
            + "\n" + "positionY: " + this.positionY
            + "\n" + "width: " + this.width
            + "\n";
    }

    public String toEncodedString() {
        return encodedJsonObject().toString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getPositionX() {
        return positionX;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public List<IrmWsTextBlockClientData> getIrmWsTextBlockClientDataList() {
        // Returns a copy; changes to it do not reach this object.
        return new ArrayList<>(irmWsTextBlockClientDataList);
    }

    public void setIrmWsTextBlockClientDataList(List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList) {
        // Stores a copy of the given list; a null list throws NullPointerException.
        this.irmWsTextBlockClientDataList = new ArrayList<>(irmWsTextBlockClientDataList);
    }

    /**
     * Keys: "1" id, "2" name, "3" parent id, "4" x, "5" y, "6" width, "7" encoded text blocks in
     * list order. A null name is written as JSON null.
     */
    public JsonObject encodedJsonObject(){
        JsonObject object = new JsonObject();
        object.addProperty("1", getId());
        object.addProperty("2", getFolderName());
        object.addProperty("3",getParentId());
        object.addProperty("4", getPositionX());
        object.addProperty("5",getPositionY() );
        object.addProperty("6", getWidth());
        JsonArray array = new JsonArray();
        for (int i=0;i<irmWsTextBlockClientDataList.size();i++) {
            // Each block's encoder is given the block itself, and it needs that block's annotation
            // to be non-null.
            array.add(irmWsTextBlockClientDataList.get(i).encodedJsonObject(irmWsTextBlockClientDataList.get(i)));
        }
        object.add("7",array);
        return object;
    }

    /**
     * Keys "1" to "6" must be present, because a missing key makes get return null and the
     * following call throws. Key "7" is optional, and execution order is left unchanged.
     */
    public void decodedJsonObject(JsonObject object){

        setId(object.get("1").getAsInt());
        setName(object.get("2").getAsString());
        setParentId(object.get("3").getAsInt());
        setPositionX(object.get("4").getAsInt());
        setPositionY(object.get("5").getAsInt());
        setWidth(object.get("6").getAsInt());
        if(object.get("7")!=null)
        {
            JsonArray subFOlderJsonObjects = object.get("7").getAsJsonArray();
            for (JsonElement obj : subFOlderJsonObjects) {
                JsonObject object1 = (JsonObject) obj;
                // Decoded blocks are appended after any already held. After each append the field
                // is replaced with a fresh copy, so the next iteration appends to that copy.
                irmWsTextBlockClientDataList.add(IrmWsTextBlockClientData.decodedJsonObject(object1));
                setIrmWsTextBlockClientDataList(irmWsTextBlockClientDataList);

            }
        }
    }

    public int getExcutionOrder() {
        return excutionOrder;
    }

    public void setExcutionOrder(int excutionOrder) {
        this.excutionOrder = excutionOrder;
    }

    /**
     * Compares execution order, id, name, parent id, x, y and width, but not the text block list.
     * hashCodee hashes the same seven fields, so objects equal here hash alike.
     */
    public boolean equalss(Object o) {

        // self check
        if (o == this)
            return true;
        // null check
        if (o == null)
            return false;
        // type check and cast
        if (getClass() != o.getClass())
            return false;
        IRMSubFolderVirtualData irmSubFolderVirtualData = (IRMSubFolderVirtualData) o;

        // field comparison
        return Objects.equals(excutionOrder, irmSubFolderVirtualData.excutionOrder)

                && Objects.equals(id, irmSubFolderVirtualData.id)

                && Objects.equals(name, irmSubFolderVirtualData.name)

                && Objects.equals(parentId, irmSubFolderVirtualData.parentId)

                && Objects.equals(positionX, irmSubFolderVirtualData.positionX)

                && Objects.equals(positionY, irmSubFolderVirtualData.positionY)

                && Objects.equals(width, irmSubFolderVirtualData.width);
    }

    public int hashCodee() {
        return Objects.hash(excutionOrder,
                id,
                name,
                parentId,
                positionX,
                positionY,
                width);
    }
    /**
     * Copies all eight fields into a new component, execution order and text blocks included; the
     * text list comes from this object's copying getter.
     */
    public static BIRMSubFolderVirtualData createComponent(IRMSubFolderVirtualData irmSubFolderVirtualData){
        BIRMSubFolderVirtualData irmSubFolderVirtualDataComponent =  new BIRMSubFolderVirtualData();
        irmSubFolderVirtualDataComponent.setId(irmSubFolderVirtualData.getId());
        irmSubFolderVirtualDataComponent.setName(irmSubFolderVirtualData.getFolderName());
        irmSubFolderVirtualDataComponent.setPositionX(irmSubFolderVirtualData.getPositionX());
        irmSubFolderVirtualDataComponent.setPositionY(irmSubFolderVirtualData.getPositionY());
        irmSubFolderVirtualDataComponent.setWidth(irmSubFolderVirtualData.getWidth());
        irmSubFolderVirtualDataComponent.setParentId(irmSubFolderVirtualData.getParentId());
        irmSubFolderVirtualDataComponent.setIrmWsTextBlockClientDataList(irmSubFolderVirtualData.getIrmWsTextBlockClientDataList());
        irmSubFolderVirtualDataComponent.setExcutionOrder(irmSubFolderVirtualData.getExcutionOrder());
        return irmSubFolderVirtualDataComponent;
    }


    /**
     * Inverse of createComponent, reading the same eight fields back from the component.
     */
    public static IRMSubFolderVirtualData createData(BIRMSubFolderVirtualData irmSubFolderVirtualDataComponent){
        IRMSubFolderVirtualData irmSubFolderVirtualData=new IRMSubFolderVirtualData();
        irmSubFolderVirtualData.setId(irmSubFolderVirtualDataComponent.getId());
        irmSubFolderVirtualData.setName(irmSubFolderVirtualDataComponent.getFolderName());
        irmSubFolderVirtualData.setPositionX(irmSubFolderVirtualDataComponent.getPositionX());
        irmSubFolderVirtualData.setPositionY(irmSubFolderVirtualDataComponent.getPositionY());
        irmSubFolderVirtualData.setWidth(irmSubFolderVirtualDataComponent.getWidth());
        irmSubFolderVirtualData.setParentId(irmSubFolderVirtualDataComponent.getParentId());
        irmSubFolderVirtualData.setIrmWsTextBlockClientDataList(irmSubFolderVirtualDataComponent.getIrmWsTextBlockClientDataList());
        irmSubFolderVirtualData.setExcutionOrder(irmSubFolderVirtualDataComponent.getExcutionOrder());
        return irmSubFolderVirtualData;
    }

}
