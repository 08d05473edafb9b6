// Stand-in for the host's javax.baja.collection.Column (host API not available here).
package javax.baja.collection;

public interface Column
{
  String getName();
}
