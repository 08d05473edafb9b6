/*
 * Holds one terminal's fields as plain getter and setter pairs: three integer codes, a link count
 * with its list of LinkStructure entries, and three length and string pairs for the Fb name,
 * annotation and Ws annotation. It has the same fields as AoTerminal. Its accessors are ordered
 * differently, which has no effect. Nothing is validated, so each count and length must be set
 * along with the list or string it belongs to. Fields read 0 or null until set.
 */
package com.honeywell.irmnano.clientdatastructure;

import java.util.ArrayList;

public class CoTerminal {
    private int terminalType;
    private int materSync;
    private int characteristicType;
    /**
     * Stored independently; it is not updated when listOfStructure changes.
     */
    private int noOfLink;
    /**
     * Null until setListOfStructure runs; the getter returns the stored list, so callers can alter
     * it in place.
     */
    private ArrayList<LinkStructure> listOfStructure;
    /**
     * Separate from nameOfFb; setting the name leaves this value, and the two annotation lengths,
     * unchanged.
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

    public int getMaterSync() {
        return materSync;
    }

    public void setMaterSync(int materSync) {
        this.materSync = materSync;
    }

    public int getCharacteristicType() {
        return characteristicType;
    }

    public int getNoOfLink() {
        return noOfLink;
    }

    public void setNoOfLink(int noOfLink) {
        this.noOfLink = noOfLink;
    }

    public void setCharacteristicType(int characteristicType) {
        this.characteristicType = characteristicType;
    }

    public ArrayList<LinkStructure> getListOfStructure() {
        return listOfStructure;
    }

    /**
     * Stores the given reference without copying, so the caller's later edits to the list appear
     * here.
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
