// Stand-in for the host's javax.baja.bacnet.io.PropertyReference (host API not available here).
package javax.baja.bacnet.io;

/** Property id and array index (-1 = whole property). */
public interface PropertyReference
{
  int getPropertyId();
  int getPropertyArrayIndex();
}
