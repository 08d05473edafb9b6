package com.honeywell.irmnx.migrator.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/**
 * Moves a dynamic property within its parent's slot order. Derived from the migrators, which call
 * moveUp(parent, property[, steps]), moveDown(parent, property) and moveToBottom(parent, property)
 * right after adding blocks to a folder. Only dynamic properties are reordered; a property that is
 * not a dynamic property of the parent is left alone.
 */
public final class SlotOrderUtil
{
  private SlotOrderUtil()
  {
  }

  /** Moves the property one place up. */
  public static void moveUp(BComponent parent, Property property)
  {
    moveUp(parent, property, 1);
  }

  /** Moves the property the given number of places up, at most to the first place. */
  public static void moveUp(BComponent parent, Property property, int steps)
  {
    move(parent, property, -steps);
  }

  /** Moves the property one place down. */
  public static void moveDown(BComponent parent, Property property)
  {
    move(parent, property, 1);
  }

  /** Moves the property to the last place. */
  public static void moveToBottom(BComponent parent, Property property)
  {
    move(parent, property, Integer.MAX_VALUE);
  }

  private static void move(BComponent parent, Property property, int delta)
  {
    if (parent == null || property == null)
    {
      return;
    }
    // Only dynamic properties can be reordered. The array is copied because the list from
    // Arrays.asList cannot grow or shrink.
    List<Property> order = new ArrayList<>(Arrays.asList(parent.getDynamicPropertiesArray()));
    int from = -1;
    for (int i = 0; i < order.size(); i++)
    {
      // Properties are matched by name, not by identity; if a name occurs twice, the last match is
      // the one moved.
      if (order.get(i).getName().equals(property.getName()))
      {
        from = i;
      }
    }
    if (from < 0)
    {
      return;
    }
    // The sum is done in long because moveToBottom passes Integer.MAX_VALUE, and from + MAX_VALUE
    // would overflow an int.
    long target = (long) from + delta;
    // The target is clamped to the list. For example, from 1 with moveUp by 3 goes to 0, and from
    // 3 of 5 with moveToBottom goes to 4.
    int to = (int) Math.max(0, Math.min(order.size() - 1, target));
    if (to == from)
    {
      return;
    }
    Property p = order.remove(from);
    order.add(to, p);
    // reorder gets the whole dynamic list, with only the moved property in a new place.
    parent.reorder(order.toArray(new Property[0]));
  }
}
