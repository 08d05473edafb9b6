// Stand-in for the host's com.tridium.sys.schema.NProperty (host API not available here).
package com.tridium.sys.schema;

import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

/** A property: a dynamic one belongs to one instance and holds its value; a frozen one holds its default. */
public class NProperty extends Property
{
  public BValue value;

  public NProperty(String name, int flags, BValue value, BFacets facets)
  {
    super(name, flags, value, facets, false);
    this.value = value;
  }

  public NProperty(int flags, BValue def, BFacets facets)
  {
    super(null, flags, def, facets, true);
    this.value = def;
  }

  public Type getType() { return value == null ? null : value.getType(); }
}
