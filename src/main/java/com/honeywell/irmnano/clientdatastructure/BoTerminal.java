/*
 * Holds one terminal's fields as plain getter and setter pairs: two integer codes, a link count
 * with its list of LinkStructure entries, and three length and string pairs for the Fb name,
 * annotation and Ws annotation. Unlike the other terminal classes here, it has no materSync field.
 * No setter validates or derives a value, so counts and lengths must be kept in step with their
 * list and strings by the caller. Fields are 0 or null until set.
 */
package com.honeywell.irmnano.clientdatastructure;

import java.util.ArrayList;

public class BoTerminal {
    private int terminalType;
    private int characteristicType;
    /**
     * Set on its own; it does not follow listOfStructure's size.
     */
    private int noOfLink;
    /**
     * Null until set; the getter exposes the stored list, so edits through it change this
     * terminal.
     */
    private ArrayList<LinkStructure> listOfStructure;
    /**
     * Not computed from nameOfFb; setNameOfFb leaves it untouched, and likewise for both
     * annotation lengths.
     */
    private int lengthFbName;
    private String nameOfFb;
    private int lengthOfAnnotation;
    private String nameOfAnnotation;
    private int lengthOfWsAnnotation;
    private String nameOfWsAnnotation;


    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public int getCharacteristicType() {
        return characteristicType;
    }

    public void setCharacteristicType(int characteristicType) {
        this.characteristicType = characteristicType;
    }

    public int getNoOfLink() {
        return noOfLink;
    }

    public void setNoOfLink(int noOfLink) {
        this.noOfLink = noOfLink;
    }

    public ArrayList<LinkStructure> getListOfStructure() {
        return listOfStructure;
    }

    /**
     * Keeps the caller's reference as is, so both sides see the same list.
     */
    public void setListOfStructure(ArrayList<LinkStructure> listOfStructure) {
        this.listOfStructure = listOfStructure;
    }

    public int getLengthFbName() {
        return lengthFbName;
    }

    public void setLengthFbName(int lengthFbName) {
        this.lengthFbName = lengthFbName;
    }

    public String getNameOfFb() {
        return nameOfFb;
    }

    public void setNameOfFb(String nameOfFb) {
        this.nameOfFb = nameOfFb;
    }

    public int getLengthOfAnnotation() {
        return lengthOfAnnotation;
    }

    public void setLengthOfAnnotation(int lengthOfAnnotation) {
        this.lengthOfAnnotation = lengthOfAnnotation;
    }

    public String getNameOfAnnotation() {
        return nameOfAnnotation;
    }

    public void setNameOfAnnotation(String nameOfAnnotation) {
        this.nameOfAnnotation = nameOfAnnotation;
    }

    public int getLengthOfWsAnnotation() {
        return lengthOfWsAnnotation;
    }

    public void setLengthOfWsAnnotation(int lengthOfWsAnnotation) {
        this.lengthOfWsAnnotation = lengthOfWsAnnotation;
    }

    public String getNameOfWsAnnotation() {
        return nameOfWsAnnotation;
    }

    public void setNameOfWsAnnotation(String nameOfWsAnnotation) {
        this.nameOfWsAnnotation = nameOfWsAnnotation;
    }
}
