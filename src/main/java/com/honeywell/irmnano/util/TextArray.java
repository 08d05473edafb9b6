package com.honeywell.irmnano.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * This enumeration lists all the lexicon keys to be fetched as an array
 */
public enum TextArray {

    // Key used to fetch string array of known model names
    KNOWN_MODEL_NAMES,
    // Key used to fetch string array of visible device table columns
    DEVICETABLE_COLUMNS_SHOW,
    // Key used to fetch string array of hidden device table columns
    DEVICETABLE_COLUMNS_HIDE;

    /**
     * Returns the texts from the Lexicon.
     * @return the list of texts from the Lexicon. 
     */
    public List<String> getTexts(){
        // The lexicon value is a comma separated list, e.g. "A,B" gives two entries.
        String displayText = LexiconUtil.getDisplayText(this);
        // A blank value yields an empty list instead of a single empty string entry.
        if(displayText.trim().isEmpty()){
            return new ArrayList<>();
        }
        // Entries are not trimmed, and the returned list has fixed size, so add or remove throws.
        return Arrays.asList(displayText.split(","));
    }
}
