// Stand-in for the host's javax.baja.bacnet.io.ChangeListError (host API not available here).
package javax.baja.bacnet.io;

/** The error of an Add/RemoveListElement request. */
public interface ChangeListError
{
  ErrorType getErrorType();
  long getFirstFailedElementNumber();
}
