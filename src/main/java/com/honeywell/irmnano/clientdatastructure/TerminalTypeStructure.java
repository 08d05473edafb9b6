/*
 * Holds a terminal type count and a list of integers. The constructor starts the list empty, so
 * the getter returns a usable list before any setter runs.
 */
package com.honeywell.irmnano.clientdatastructure;

import java.util.ArrayList;

public class TerminalTypeStructure {
    /**
     * Not tied to the list size: adding three entries leaves this at 0 until
     * setNumberOfTerminalTypes(3) is called.
     */
    private int numberOfTerminalTypes;

    private ArrayList<Integer> versionStructureTerminalType;

    public TerminalTypeStructure(){
        versionStructureTerminalType = new ArrayList<Integer>();
    }

    public ArrayList<Integer> getVersionStructureTerminalType() {
        return versionStructureTerminalType;
    }

    /**
     * Replaces the constructor's list with the caller's; a null argument makes the getter return
     * null.
     */
    public void setVersionStructureTerminalType(ArrayList<Integer> versionStructureTerminalType) {
        this.versionStructureTerminalType = versionStructureTerminalType;
    }

    public int getNumberOfTerminalTypes() {
        return numberOfTerminalTypes;
    }

    public void setNumberOfTerminalTypes(int numberOfTerminalTypes) {
        this.numberOfTerminalTypes = numberOfTerminalTypes;
    }

}
