// Stand-in for the host's javax.baja.bacnet.io.RangeReference (host API not available here).
package javax.baja.bacnet.io;

/** A ReadRange request: range type -1 = all, 3 = by sequence number. */
public interface RangeReference extends PropertyReference
{
  int getRangeType();
  long getReferenceIndex();
  int getCount();
}
