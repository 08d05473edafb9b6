// Stand-in for the host's javax.baja.sys.Cursor (host API not available here).
package javax.baja.sys;

public interface Cursor<E> extends AutoCloseable
{
  boolean next();
  E get();
  default void close() {}
}
