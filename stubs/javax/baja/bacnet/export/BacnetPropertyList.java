// Stand-in for the host's javax.baja.bacnet.export.BacnetPropertyList (host API not available here).
package javax.baja.bacnet.export;

import java.util.LinkedHashSet;

/** Builds a Property_List: the given ids in order, without duplicates and without 75, 77, 79 and 371. */
public final class BacnetPropertyList
{
  private BacnetPropertyList() {}

  public static int[] makePropertyList(int[][] groups)
  {
    LinkedHashSet<Integer> s = new LinkedHashSet<>();
    for (int[] g : groups) for (int p : g) if (p != 75 && p != 77 && p != 79 && p != 371) s.add(p);
    return s.stream().mapToInt(Integer::intValue).toArray();
  }
}
