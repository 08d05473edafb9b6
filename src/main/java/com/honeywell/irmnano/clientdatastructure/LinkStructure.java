/*
 * One entry in a terminal's listOfStructure. It holds the slot index on the terminal, a target
 * count and a list of LinkTargetStructure targets, all set through plain setters with no checks.
 */
package com.honeywell.irmnano.clientdatastructure;

import java.util.ArrayList;

public class LinkStructure {
    private int linkOrKnob; // 0= link 1=knob
    private int slotIndexOfTerminal;
    /**
     * The capitalised name is used as it stands; the setter assigns it without this because its
     * parameter is spelt with a lower-case n.
     */
    private int NumberOfTargetFb;             // will be zero if it is a knob
    /**
     * Null until set; nothing here keeps NumberOfTargetFb equal to this list's size.
     */
    private ArrayList<LinkTargetStructure> structureOfTargetFbOrSlot; // if it is knob, then this will have only slot index

    public int getLinkOrKnob() {
        return linkOrKnob;
    }

    public void setLinkOrKnob(int linkOrKnob) {
        this.linkOrKnob = linkOrKnob;
    }

    public int getSlotIndexOfTerminal() {
        return slotIndexOfTerminal;
    }

    public void setSlotIndexOfTerminal(int slotIndexOfTerminal) {
        this.slotIndexOfTerminal = slotIndexOfTerminal;
    }

    public int getNumberOfTargetFb() {
        return NumberOfTargetFb;
    }

    public void setNumberOfTargetFb(int numberOfTargetFb) {
        NumberOfTargetFb = numberOfTargetFb;
    }

    public ArrayList<LinkTargetStructure> getStructureOfTargetFbOrSlot() {
        return structureOfTargetFbOrSlot;
    }

    /**
     * Keeps the caller's list reference, so both share one list.
     */
    public void setStructureOfTargetFbOrSlot(ArrayList<LinkTargetStructure> structureOfTargetFbOrSlot) {
        this.structureOfTargetFbOrSlot = structureOfTargetFbOrSlot;
    }
}
