// Stand-in for the host's javax.baja.bacnet.io.RangeData (host API not available here).
package javax.baja.bacnet.io;

/** The answer to a ReadRange: items, or an error. */
public interface RangeData
{
  long getItemCount();
  byte[] getItemData();
  ErrorType getError();
}
