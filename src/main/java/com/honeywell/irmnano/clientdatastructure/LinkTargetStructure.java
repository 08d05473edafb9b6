/*
 * Describes one target of a link or knob as plain fields: a selector between the two forms noted
 * below, an IRM folder breadcrumb, a list of folder breadcrumbs, an Fb breadcrumb and a slot
 * index. Every field is set through a setter with no checks, and unset fields read as 0 or null.
 */
package com.honeywell.irmnano.clientdatastructure;

import java.util.ArrayList;

public class LinkTargetStructure { // in case of knob, if slot of itself then only 3rd point need to be filled
    private int numberOfBreadCrumbBanoOrd; // 0 = bano or order 1= breadCrumb
    private int irmFolderBreadCrumb;

    /**
     * No constructor creates this list, so it stays null until setBreadCrumbOfFolder is called,
     * unlike the list in TerminalTypeStructure.
     */
    private ArrayList<Integer> breadCrumbOfFolder;
    private int breadCrumbOfFb;
    private int slotIndexOfFb;

    public int getNumberOfBreadCrumbBanoOrd() {
        return numberOfBreadCrumbBanoOrd;
    }

    public void setNumberOfBreadCrumbBanoOrd(int numberOfBreadCrumbBanoOrd) {
        this.numberOfBreadCrumbBanoOrd = numberOfBreadCrumbBanoOrd;
    }

    public int getIrmFolderBreadCrumb() {
        return irmFolderBreadCrumb;
    }

    public void setIrmFolderBreadCrumb(int irmFolderBreadCrumb) {
        this.irmFolderBreadCrumb = irmFolderBreadCrumb;
    }

    public ArrayList<Integer> getBreadCrumbOfFolder() {
        return breadCrumbOfFolder;
    }

    /**
     * Stores the caller's list itself, so later changes to it are seen here.
     */
    public void setBreadCrumbOfFolder(ArrayList<Integer> breadCrumbOfFolder) {
        this.breadCrumbOfFolder = breadCrumbOfFolder;
    }

    public int getBreadCrumbOfFb() {
        return breadCrumbOfFb;
    }

    public void setBreadCrumbOfFb(int breadCrumbOfFb) {
        this.breadCrumbOfFb = breadCrumbOfFb;
    }

    public int getSlotIndexOfFb() {
        return slotIndexOfFb;
    }

    public void setSlotIndexOfFb(int slotIndexOfFb) {
        this.slotIndexOfFb = slotIndexOfFb;
    }
}
