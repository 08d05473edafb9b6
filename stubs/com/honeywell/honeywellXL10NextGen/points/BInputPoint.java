// Stand-in for the maker's com.honeywell.honeywellXL10NextGen.points.BInputPoint (module not available here).
package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;

/** An input point; its IO component (IOComp), NI object ord (BacnetNIFolder0) and pin (Pin1) are dynamic slots. */
public class BInputPoint extends BHoneywellComponent
{
  public static final Property out = newProperty(0, new BStatusNumeric(), null);
  public static final Property pointType = newProperty(0, BXL10NextGenPointType.DEFAULT, null);
  public static final Property facets = newProperty(0, BFacets.NULL, null);

  public BXL10NextGenPointType getPointType() { return (BXL10NextGenPointType)get(pointType); }
  public BFacets getFacets() { return (BFacets)get(facets); }
}
