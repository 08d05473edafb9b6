// Stand-in for the host's javax.baja.data.BIDataValue (host API not available here).
package javax.baja.data;

import javax.baja.sys.BIObject;

/** A value that can be held in facets and tables. */
public interface BIDataValue extends BIObject
{
}
