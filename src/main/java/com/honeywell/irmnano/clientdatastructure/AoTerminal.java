/*
 * Holds one terminal's fields as plain getter and setter pairs: three integer codes, a link count
 * with its list of LinkStructure entries, and three length and string pairs for the Fb name,
 * annotation and Ws annotation. No setter checks or derives anything. Each count or length is
 * stored apart from the list or string beside it, so a caller must set both. Fields stay 0 or null
 * until set.
 */
package com.honeywell.irmnano.clientdatastructure;

import java.util.ArrayList;

public class AoTerminal {
    private int terminalType;
    private int materSync;
    private int characteristicType;
    /**
     * Not derived from listOfStructure; setting one leaves the other unchanged.
     */
    private int noOfLink;
    /**
     * Null until setListOfStructure runs; the getter hands back the stored list itself, so adding
     * to it changes this terminal's links.
     */
    private ArrayList<LinkStructure> listOfStructure;
    /**
     * Kept apart from nameOfFb; setNameOfFb does not update it, and the same holds for the two
     * annotation lengths below.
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
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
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
