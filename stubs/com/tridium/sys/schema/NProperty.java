// Stand-in for the host's com.tridium.sys.schema.NProperty (host API not available here).
package com.tridium.sys.schema;

import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

/** A dynamic property: it belongs to one instance and holds that instance's value. */
public class NProperty extends Property
{
  public BValue value;

  public NProperty(String name, int flags, BValue value, BFacets facets)
  {
    super(name, flags, value, facets, false);
    this.value = value;
  }

  public Type getType() { return value == null ? null : value.getType(); }
}
