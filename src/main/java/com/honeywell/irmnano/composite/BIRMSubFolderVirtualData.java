/*
 * Holds a sub folder's layout snapshot (name, parent id, position, width, execution order and
 * text-block client data) beside an integer id property that can be set only once.
 * updateSubFolderVirtualData fills it from a live sub folder. encodedJsonObject writes it to a
 * JSON object keyed "1" to "7", and decodedJsonObject reads the same keys back. equalss compares
 * the scalar fields only and leaves the text-block list out.
 */
package com.honeywell.irmnano.composite;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmWsTextBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWsAnnotation;

@NiagaraType
    public class BIRMSubFolderVirtualData extends BComponent implements IVirtualData {

        /**
         * Defaults to -1; setId writes only while the property still holds -1.
         */
        public static final Property id = newProperty(69, -1, null);

        @Override
        public int getId() {
            return getInt(id);
        }

        /**
         * Write-once: once an id other than -1 is stored, later calls, including those from
         * decodedJsonObject, are ignored.
         */
        public void setId(int v) {
            if (getId() == -1) {
                setInt(id, v, null);
            }
        }

        @Override
        public Type getType() {
            return TYPE;
        }

        public static final Type TYPE = Sys.loadType(BIRMSubFolderVirtualData.class);
            /**
             * These are plain Java fields rather than property slots; updateSubFolderVirtualData,
             * decodedJsonObject and the setters fill them.
             */
            private int excutionOrder;
            private String name;
            private int parentId;
            private int positionX;
            private int positionY;
            private int width;

        private List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList;

        public BIRMSubFolderVirtualData(){
            irmWsTextBlockClientDataList = new ArrayList<>();
        }

        private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

        /**
         * Refreshes this data from the given sub folder and its text blocks.
         */
        public void updateSubFolderVirtualData(BIrmFolder irmFolder, BIrmSubFolder subFolder) {
            // If either argument is null, every field is left unchanged; irmFolder is otherwise
            // not read.
            if(null != irmFolder && null != subFolder) {
                name = subFolder.getName();
                BWsAnnotation wsAnnotation = subFolder.getWsAnnotation();
                // The annotation's p, q and wixelWidth become positionX, positionY and width.
                positionX = wsAnnotation.p;
                positionY = wsAnnotation.q;
                width = wsAnnotation.wixelWidth;
                excutionOrder = this.getExcutionOrder();
                // parentId is taken from the virtual data owned by the parent, whether the parent
                // is a sub folder or a folder. If the parent is neither, parentId keeps its
                // previous value.
                BComponent parent = (BComponent) subFolder.getParent();
                if (parent instanceof BIrmSubFolder) {
                    this.setParentId(((BIrmSubFolder) parent).getSubFolderVirtualData().getId());
                }
                if (parent instanceof BIrmFolder) {
                    this.setParentId(((BIrmFolder) parent).getIrmFolderVirtualData().getId());
                }
                IrmWsTextBlockClientData irmWsTextBlockClientData = new IrmWsTextBlockClientData();
                List<IrmWsTextBlockClientData> clientDataList = new ArrayList<>();
                // The list is rebuilt from the current children on each call, so text blocks that
                // have been removed drop out, and the copying setter stores it.
                BIrmWsTextBlock[] wsArray = subFolder.getChildren(BIrmWsTextBlock.class);
                for(BIrmWsTextBlock irmWsTextBlock:wsArray){
                    clientDataList.add(IrmWsTextBlockClientData.make(irmWsTextBlock));
                }
                this.setIrmWsTextBlockClientDataList(clientDataList);
            }
        }
        public String getFolderName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Leaves out excutionOrder and the text blocks.
         */
        public String toDebugString(){
            return "id: "+getId()+"\n"+
                    "name: "+name+"\n"+
                    "parentId: "+getParentId()+"\n"+
                    "positionX: "+positionX+"\n"+
                    "positionY: "+positionY+"\n"+
                    "width: "+width+"\n";
        }

        public String toEncodedString() {
            JsonObject jsonObject = new JsonObject();
            jsonObject = encodedJsonObject();
            return jsonObject.toString();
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

        public List<IrmWsTextBlockClientData> getIrmWsTextBlockClientDataList(){
            return new ArrayList<>(irmWsTextBlockClientDataList);}

        public void setIrmWsTextBlockClientDataList(List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList){
            this.irmWsTextBlockClientDataList = new ArrayList<>(irmWsTextBlockClientDataList);
        }

        /**
         * Keys "1" to "6" hold id, name, parentId, positionX, positionY and width; "7" holds an
         * array with each text block's own encoding. For example, id 4, name "A", parent 2 at
         * (10,20) with width 80 and no blocks gives
         * {"1":4,"2":"A","3":2,"4":10,"5":20,"6":80,"7":[]}.
         */
        public JsonObject encodedJsonObject(){
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("1", this.getId());
            jsonObject.addProperty("2", this.getFolderName());
            jsonObject.addProperty("3", this.getParentId());
            jsonObject.addProperty("4", this.getPositionX());
            jsonObject.addProperty("5", this.getPositionY());
            jsonObject.addProperty("6", this.getWidth());
            JsonArray array = new JsonArray();
            for(int i=0;i<irmWsTextBlockClientDataList.size();i++){
                array.add(irmWsTextBlockClientDataList.get(i).encodedJsonObject(irmWsTextBlockClientDataList.get(i)));
            }
            jsonObject.add("7", array);
            return jsonObject;
        }

        /**
         * Keys "1" to "6" are required: a missing key makes get return null, and the following
         * getAs call throws NullPointerException. Key "7" is optional. Because setId is
         * write-once, decoding into an object that already has an id keeps the old id.
         */
        public void decodedJsonObject(JsonObject jsonObject) {
            this.setId(jsonObject.get("1").getAsInt());
            this.setName(jsonObject.get("2").getAsString());
            this.setParentId(jsonObject.get("3").getAsInt());
            this.setPositionX(jsonObject.get("4").getAsInt());
            this.setPositionY(jsonObject.get("5").getAsInt());
            this.setWidth(jsonObject.get("6").getAsInt());
            if(jsonObject.get("7") != null){
                JsonArray SubFOlderJsonObjects = jsonObject.get("7").getAsJsonArray();
                // Decoded blocks are appended to the list already held rather than replacing it,
                // so decoding twice into the same object leaves each block in the list twice.
                for (JsonElement element : SubFOlderJsonObjects) {
                    // An array element that is not a JSON object throws ClassCastException here.
                    JsonObject subFolderJsonObject = (JsonObject) element;
                    irmWsTextBlockClientDataList.add(IrmWsTextBlockClientData.decodedJsonObject(subFolderJsonObject));
                    this.setIrmWsTextBlockClientDataList(irmWsTextBlockClientDataList);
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
         * Requires the exact same class, so a subclass instance never matches. The text-block list
         * is not compared.
         */
        public boolean equalss(Object obj) {
            if (obj == this)
                return true;
            if (obj == null || obj.getClass() != this.getClass())
                return false;
            BIRMSubFolderVirtualData that = (BIRMSubFolderVirtualData) obj;
            return Objects.equals(this.excutionOrder, that.excutionOrder) &&
                    Objects.equals(this.getId(), that.getId()) &&
                    Objects.equals(this.name, that.name) &&
                    Objects.equals(this.parentId, that.parentId) &&
                    Objects.equals(this.positionX, that.positionX) &&
                    Objects.equals(this.positionY, that.positionY) &&
                    Objects.equals(this.width, that.width);
        }

        public int hashCodee() {
            return Objects.hash(excutionOrder, id, name, parentId, positionX, positionY, width);
        }
    }
