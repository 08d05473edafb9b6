package com.honeywell.irmnx.migrator.utils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.baja.file.BIFile;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Slot;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import com.honeywell.irmnano.util.ComponentHelper;

/**
 * Helpers of the migrators. Derived from their callers:
 * <ul>
 * <li>addCompositeSlot exposes a slot of a block on the folder that wraps it, as the tree's
 * ComponentHelper does for folders (a COMPOSITE copy of the slot on the folder), and links the two
 * with a composite link: folder to block for an input, block to folder for an output;</li>
 * <li>makeLink is ComponentHelper.makeLink;</li>
 * <li>makeBooleanDynEnum / makeDynamicEnum make the enum values the migrated parameters hold (the
 * boolean range {false=0,true=1} as in BacnetObjectsConstants, other ranges from their text form);</li>
 * <li>isFileValidLibraryIndexFile checks a library's index.xml the way MigratingJob later reads it.</li>
 * </ul>
 */
public final class MigratorUtil
{
  /**
   * Ordinal 0 is "false" and ordinal 1 is "true", so makeBooleanDynEnum(true) holds ordinal 1.
   */
  private static final BEnumRange BOOLEAN_RANGE = BEnumRange.make(new int[] { 0, 1 }, new String[] { "false", "true" });

  private MigratorUtil()
  {
  }

  public static Slot addCompositeSlot(BComponent composite, BComponent child, Slot slot, String slotName, boolean isOut)
  {
    return addCompositeSlot(composite, child, slot, slotName, isOut, false);
  }

  /**
   * As addCompositeSlot(5); with reuseExisting a slot of that name already on the composite is linked
   * instead of adding a second one (which would fail on the duplicate name).
   */
  public static Slot addCompositeSlot(BComponent composite, BComponent child, Slot slot, String slotName,
      boolean isOut, boolean reuseExisting)
  {
    // The existing slot is looked up only when reuseExisting is set; otherwise ComponentHelper
    // always adds a new slot.
    Slot compositeSlot = reuseExisting ? composite.getSlot(slotName) : null;
    if (compositeSlot == null)
    {
      compositeSlot = ComponentHelper.addCompositeSlot(composite, child, slot, slotName, isOut);
    }
    // Links follow the data flow: an output goes from the block out to the folder, and an input
    // comes from the folder into the block.
    if (isOut)
    {
      ComponentHelper.makeLink(child, slot, composite, compositeSlot, true);
    }
    else
    {
      ComponentHelper.makeLink(composite, compositeSlot, child, slot, true);
    }
    return compositeSlot;
  }

  public static void makeLink(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot, boolean isComposite)
  {
    ComponentHelper.makeLink(source, sourceSlot, target, targetSlot, isComposite);
  }

  public static BDynamicEnum makeBooleanDynEnum(boolean value)
  {
    return BDynamicEnum.make(value ? 1 : 0, BOOLEAN_RANGE);
  }

  /** The ordinal in the range given in its text form, e.g. "{Equal=0,LessThan=1}". */
  public static BDynamicEnum makeDynamicEnum(int ordinal, String range)
  {
    try
    {
      // The NULL range is used only to parse the text form. For example, (1,
      // "{Equal=0,LessThan=1}") gives LessThan.
      return BDynamicEnum.make(ordinal, (BEnumRange) BEnumRange.NULL.decodeFromString(range));
    }
    catch (java.io.IOException e)
    {
      // A range text that does not parse is the caller's error, so it is rethrown unchecked with
      // the text attached.
      throw new IllegalArgumentException("Invalid enum range: " + range, e);
    }
  }

  /**
   * True when the file is an index whose elements MigratingJob can resolve: every element's base
   * element (attribute BaseUUID, else the element itself) exists and lists its versions in a
   * versionUUIDs child, and every version named there (attribute UUID) is an element of the index.
   */
  public static boolean isFileValidLibraryIndexFile(BIFile indexFile)
  {
    // A missing file or a folder is never a valid index.
    if (indexFile == null || indexFile.isDirectory())
    {
      return false;
    }
    try (InputStream in = indexFile.getInputStream())
    {
      XElem root = XParser.make(in).parse(true);
      XElem[] elems = root.elems();
      // Elements are keyed by tag name; if two elements share a name, the last one wins.
      Map<String, XElem> byName = new HashMap<>();
      for (XElem e : elems)
      {
        byName.put(e.name(), e);
      }
      for (XElem e : elems)
      {
        // An element without a BaseUUID attribute is its own base. An empty BaseUUID is treated
        // the same way below.
        String base = e.get("BaseUUID", e.name());
        XElem baseElem = byName.get(base == null || base.isEmpty() ? e.name() : base);
        // A base that is not in the index, or a base without versionUUIDs, fails the whole file.
        XElem versions = baseElem == null ? null : baseElem.elem("versionUUIDs");
        if (versions == null)
        {
          return false;
        }
        for (XElem v : versions.elems())
        {
          // A version entry without a UUID attribute, or one naming no element of the index, fails
          // the file.
          if (v.get("UUID", null) == null || !byName.containsKey(v.get("UUID", null)))
          {
            return false;
          }
        }
      }
      // An index without any elements passes.
      return true;
    }
    catch (Exception e)
    {
      // Read and parse errors do not reach the caller; they are logged and the file counts as
      // invalid.
      MigratorLogger.getLogger().warning("Invalid library index file " + indexFile + ": " + e.getMessage());
      return false;
    }
  }
}
