/*
 * Holds the display properties of one text block: text, foreground, background, font, border and
 * selectable flags, name and annotation. make copies these from a BIrmWsTextBlock. The JSON pair
 * writes them under keys "1" to "8", with the annotation flattened to its string form and read
 * back from comma-separated integers.
 */
package com.honeywell.irmnano.composite;

import com.google.gson.JsonObject;
import com.honeywell.irmnano.manager.BIrmWsTextBlock;

import javax.baja.util.BWsAnnotation;

public class IrmWsTextBlockClientData {
    private String name;
    private String text;
    private String foreground;
    private String background;
    private String font;
    private boolean border;
    private boolean selectable;
    private BWsAnnotation wsAnnotation;

    public String getText(){
        return text;
    }

    public void setText(String text){
        this.text=text;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name=name;
    }

    public String getForeground() {
        return foreground;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public boolean getBorder() {
        return border;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }

    public boolean getSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
    public BWsAnnotation getWsAnnotation() {
        return wsAnnotation;
    }

    public void setWsAnnotation(BWsAnnotation wsAnnotation) {
        this.wsAnnotation = wsAnnotation;
    }

    public static IrmWsTextBlockClientData make(final BIrmWsTextBlock irmWsTextBlock) {
        IrmWsTextBlockClientData obj = new IrmWsTextBlockClientData();

        // A null block yields an instance with null strings, false flags and a null annotation,
        // and encodedJsonObject cannot encode that.
        if (null != irmWsTextBlock) {
            obj.setText(irmWsTextBlock.getText());
            obj.setBackground(irmWsTextBlock.getBackground());
            obj.setFont(irmWsTextBlock.getFont());
            obj.setBorder(irmWsTextBlock.getBorder());
            obj.setForeground(irmWsTextBlock.getForeground());
            obj.setName(irmWsTextBlock.getName());
            obj.setSelectable(irmWsTextBlock.getSelectable());
            // Passes the source annotation's p, q, wixelWidth and wixelHeight to
            // BWsAnnotation.make in that order, the same order the decoder uses.
            BWsAnnotation textBlockAnnotation = BWsAnnotation.
                make(irmWsTextBlock.getWsAnnotation().p,
                    irmWsTextBlock.getWsAnnotation().q,
                    irmWsTextBlock.getWsAnnotation().wixelWidth,
                    irmWsTextBlock.getWsAnnotation().wixelHeight);
            obj.setWsAnnotation(textBlockAnnotation);
        }

        return obj;
    }

    /**
     * Encodes the argument rather than this instance. The argument's annotation must be non-null,
     * because its toString is written under key "7".
     */
    public JsonObject encodedJsonObject(IrmWsTextBlockClientData irmWsTextBlockClientData) {
        JsonObject object = new JsonObject();
        object.addProperty("1", irmWsTextBlockClientData.getText());
        object.addProperty("2",irmWsTextBlockClientData.getForeground());
        object.addProperty("3",irmWsTextBlockClientData.getBackground());
        object.addProperty("4", irmWsTextBlockClientData.getBorder());
        object.addProperty("5", irmWsTextBlockClientData.getFont());
        object.addProperty("6", irmWsTextBlockClientData.getSelectable());
        object.addProperty("7", irmWsTextBlockClientData.getWsAnnotation().toString());
        object.addProperty("8", irmWsTextBlockClientData.getName());
        return object;
    }

    /**
     * Keys "1" to "8" must all hold non-null values, since each is read through a getAs call with
     * no null check.
     */
    public static IrmWsTextBlockClientData decodedJsonObject(JsonObject object){
        IrmWsTextBlockClientData irmWsTextBlockClientData = new IrmWsTextBlockClientData();
        irmWsTextBlockClientData.setText(object.get("1").getAsString());
        irmWsTextBlockClientData.setForeground(object.get("2").getAsString());
        irmWsTextBlockClientData.setBackground(object.get("3").getAsString());
        irmWsTextBlockClientData.setBorder(object.get("4").getAsBoolean());
        irmWsTextBlockClientData.setFont(object.get("5").getAsString());
        irmWsTextBlockClientData.setSelectable(object.get("6").getAsBoolean());
        // Key "7" must split on commas into at least four integers, used in order as the four make
        // arguments; e.g. "1,2,30,40" gives make(1, 2, 30, 40). A non-integer part throws
        // NumberFormatException, and fewer than four parts throw ArrayIndexOutOfBoundsException.
        String [] arrSplit = object.get("7").getAsString().split(",");
        BWsAnnotation wsA = BWsAnnotation.make(Integer.parseInt(arrSplit[0]),Integer.parseInt(arrSplit[1]),Integer.parseInt(arrSplit[2]),Integer.parseInt(arrSplit[3]));
        irmWsTextBlockClientData.setWsAnnotation(wsA);
        irmWsTextBlockClientData.setName(object.get("8").getAsString());
        return irmWsTextBlockClientData;
    }
}
