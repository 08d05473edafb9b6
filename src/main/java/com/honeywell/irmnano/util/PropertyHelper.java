/*
 * Reads, writes and renames entries in a component's "displayNames" slot, which holds a BNameMap.
 * replaceDisplayName reads the map through getDisplayNames and writes the result back through
 * setDisplayNames, which adds, replaces or removes the slot.
 */
package com.honeywell.irmnano.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;

/**
 * This class is a Utility class that helps to read and write display names for a function block.
 *
 */
public final class PropertyHelper
{
  private static final String DISPLAY_NAMES = "displayNames";

  private PropertyHelper()
  {
    throw new IllegalStateException();
  }

  public static BNameMap getDisplayNames (BComponent component)
  {
    BValue displayNames = component.get(DISPLAY_NAMES);
    // Returns null both when the slot is absent and when it holds a value of another type.
    return (displayNames instanceof BNameMap) ? (BNameMap)displayNames : null;
  }

  public static void setDisplayNames (BComponent component, BNameMap displayNamesMap)
  {
    // A null component or null map makes the call do nothing; a map whose isNull is true instead
    // asks for the slot to be removed.
    if ((component != null) && (displayNamesMap != null))
    {
      BValue displayNames = component.get(DISPLAY_NAMES);
      if (displayNames == null)
      {
        // When the slot is absent and the map is null, nothing is added.
        if (!displayNamesMap.isNull())
        {
          component.add(DISPLAY_NAMES, displayNamesMap, 261);
        }
      }
      else if (!displayNamesMap.isNull())
      {
        component.set(DISPLAY_NAMES, displayNamesMap);
      }
      else
      {
        component.remove(DISPLAY_NAMES);
      }
    }
  }

  /**
   * Replace a display name entry with a new name.
   *
   * @param component
   * @param oldName
   * @param newName
   */
  public static void replaceDisplayName(BComponent component, String oldName, String newName)
  {

    BNameMap displayNames = getDisplayNames(component);

    if (displayNames != null)
    {
      BFormat alias = displayNames.get(oldName);
      if (alias != null)
      {
        // Example: renaming "a" to "b" in the map {a -> "X"} gives {b -> "X"}; if oldName has no
        // entry, nothing changes.
        BNameMap reducedMap = BNameMap.remove(displayNames, oldName);
        BNameMap newMap = BNameMap.make(reducedMap, newName, alias.toString());
        PropertyHelper.setDisplayNames(component, newMap);
      }
    }
  }
}
