// Stand-in for the host's javax.baja.bacnet.io.PropertyValue (host API not available here).
package javax.baja.bacnet.io;

/** A property reference with its encoded value (or an error) and a write priority. */
public interface PropertyValue extends PropertyReference
{
  /** Encoded value; null when this result is an error. */
  byte[] getPropertyValue();

  /** The error of a failed read, else null. */
  ErrorType getPropertyAccessError();

  /** Write priority 1..16, -1 when none. */
  int getPriority();

  default boolean isError() { return getPropertyAccessError() != null; }
}
