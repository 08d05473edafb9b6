/*
 * Maps each automatic property to its display text. Both getText and toString return that text, so
 * code that prints or concatenates a constant gets the text rather than the constant name.
 */
package com.honeywell.irmnano.manager;

/**
 * Names of the automatic properties.
 */
public enum AutomaticProperties {
    PROGRAM("IRM Program"),
    PROTOCOL_SERVICE("Protocol Service"),
    TERMINAL_ID("Index"),
    ANNOTATION("#"),
    TERMINAL_NO("TerminalNo"),
    CHARACTERISTIC("P: Characteristic"),
    IN_CHARACTERISTIC_PAR("InCharacteristicPar"),
    IN_TYPE_PAR("InTypePar"),
    NUMBER_OF_FOLDERS("NumberOfFolders"),
    NUMBER_OF_FUNCTIONBLOCKS("NumberOfFunctionBlocks"),
    NUMBER_OF_LINKS("NumberOfLinks"),
    IS_IRMPROGRAM_ADDED_DURING_SWAPIN("isIrmProgramAddedDuringSwapin"),
    IS_FB_ADDED_DURING_TERMINAL_VIEW_SAVE_OR_IO_MIGRATION("isFbAddedDuringTerminalViewSaveOrIoMigration");
    private final String text;

    private AutomaticProperties(final String text) {
        this.text = text;
    }

    public String getText() { return text; }

    /**
     * For example, TERMINAL_ID prints as "Index" and ANNOTATION prints as "#".
     */
    @java.lang.Override
    public String toString() {
        return text;
    }
}
