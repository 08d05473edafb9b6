/*
 * Holds one configuration field's slot name, boolean default, integer flags and, for two of the
 * three constructors, facets that label the boolean values; every field is set only in a
 * constructor and read through a getter.
 */
package com.honeywell.irmnano.util;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;

/**
 * This is a class to capture the save type and out save attributes in Configuration Page.
 *
 */
public class OutSaveFieldDefinition
{
  public static final int ENABLED = 1;
  public static final int DISABLED = 0;
  private String slotName;
  private BFacets facets;
  private boolean defaultValue;
  private int flags;

  public OutSaveFieldDefinition(String slotName, boolean defaultValue)
  {
    this.slotName = slotName;
    // The facets make a boolean slot show "Enable" for true and "Disable" for false; this
    // constructor also sets flags to DISABLED.
    facets = BFacets.make(BFacets.make("trueText", "Enable"), BFacets.make("falseText", "Disable"));
    this.defaultValue = defaultValue;
    flags = DISABLED;
  }

  public OutSaveFieldDefinition(String slotName, boolean defaultValue, int flags)
  {
    this.slotName = slotName;
    facets = BFacets.make(BFacets.make("trueText", "Enable"), BFacets.make("falseText", "Disable"));
    this.defaultValue = defaultValue;
    this.flags = flags;
  }

  public OutSaveFieldDefinition(String slotName, BBoolean defaultValue)
  {
    this.slotName=slotName;
    // Facets stay null here, so callers of getFacets must handle null; an ordinal of 1 gives true,
    // and any other ordinal gives false.
    facets = null;
    if(defaultValue.getOrdinal()==1) {this.defaultValue=true;}
    else { this.defaultValue=false;}
    this.flags=DISABLED;
  }

  public String getSlotName() { return slotName; }

  public BFacets getFacets() { return facets; }

  public boolean getDefaultValue() { return defaultValue; }

  public int getFlags() { return flags; }
}
