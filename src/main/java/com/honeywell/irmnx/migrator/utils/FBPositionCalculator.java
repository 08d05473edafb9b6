package com.honeywell.irmnx.migrator.utils;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

/**
 * Shifts wire sheet positions of migrated blocks so that blocks which grew during migration do not
 * overlap the blocks placed after them. Derived from the migrators: per target folder they take the
 * folder's calculator, adjust a source position with getAdjustedPosition, place the block there and
 * then record with addXTranslationEntry(p, dx) / addYTranslationEntry(q, dy) that everything right of
 * column p (below row q) moves by dx (dy). IrmNxMigrator clears all calculators before each device.
 */
public final class FBPositionCalculator
{
  /**
   * Keyed by folder identity, not equals. The map is static, so calculators live until
   * clearPosTranslations.
   */
  private static final Map<BFolder, FBPositionCalculator> CALCULATORS = new IdentityHashMap<>();

  private final TreeMap<Integer, Integer> xTranslations = new TreeMap<>();
  private final TreeMap<Integer, Integer> yTranslations = new TreeMap<>();

  private FBPositionCalculator()
  {
  }

  /** The calculator of the folder, made on first use. */
  public static synchronized FBPositionCalculator getFolderCalculator(BFolder folder)
  {
    return CALCULATORS.computeIfAbsent(folder, f -> new FBPositionCalculator());
  }

  /** Forgets the translations of all folders. */
  public static synchronized void clearPosTranslations()
  {
    CALCULATORS.clear();
  }

  /** Positions right of column p move right by dx (entries at the same column add up). */
  public synchronized void addXTranslationEntry(int p, int dx)
  {
    // Adding the same column twice sums the shifts, for example 30 and 20 at column 100 give 50.
    xTranslations.merge(p, dx, Integer::sum);
  }

  /** Positions below row q move down by dy (entries at the same row add up). */
  public synchronized void addYTranslationEntry(int q, int dy)
  {
    yTranslations.merge(q, dy, Integer::sum);
  }

  /**
   * The position with all translations applied. The entries are taken in order of their column
   * (row); an entry applies when it lies left of (above) the position as shifted so far, since the
   * entries were recorded at already adjusted positions.
   */
  public synchronized BWsAnnotation getAdjustedPosition(BWsAnnotation a)
  {
    // A null position passes through unchanged.
    if (a == null)
    {
      return null;
    }
    int dp = shift(xTranslations, a.p);
    int dq = shift(yTranslations, a.q);
    // The same annotation comes back when nothing shifts.
    return (dp == 0 && dq == 0) ? a : a.translate(dp, dq);
  }

  private static int shift(TreeMap<Integer, Integer> entries, int pos)
  {
    int shift = 0;
    for (Map.Entry<Integer, Integer> e : entries.entrySet())
    {
      // Strictly left only: an entry at exactly the shifted position does not apply. Worked
      // example with entries {100: 50, 200: 30}: position 120 gives 50 (200 is not left of 170),
      // while position 160 gives 80 (200 is left of 210).
      if (e.getKey() >= pos + shift)
      {
        break;
      }
      shift += e.getValue();
    }
    return shift;
  }
}
