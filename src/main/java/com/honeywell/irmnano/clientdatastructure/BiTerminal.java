/*
 * Holds one terminal's fields as plain getter and setter pairs: three integer codes, a link count
 * with its list of LinkStructure entries, and three length and string pairs for the Fb name,
 * annotation and Ws annotation. Its fields match AoTerminal's one for one. Nothing is checked or
 * derived, so each count or length must be set by the caller alongside the list or string it
 * describes. Unset fields read as 0 or null.
 */
package com.honeywell.irmnano.clientdatastructure;

import java.util.ArrayList;

public class BiTerminal {
    private int terminalType;
    private int materSync;
    private int characteristicType;
    /**
     * Independent of listOfStructure; nothing here keeps it equal to that list's size.
     */
    private int noOfLink;
    /**
     * Null until setListOfStructure is called; the getter returns this same list, so changes made
     * through it affect this terminal.
     */
    private ArrayList<LinkStructure> listOfStructure;
    /**
     * Stored separately from nameOfFb, as are the two annotation lengths, and no setter here
     * updates one from the other.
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
     * Stores the reference passed in, so the caller and this terminal share one list.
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
