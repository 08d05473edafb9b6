// Stand-in for the host's javax.baja.rpc.TransportType (host API not available here).
package javax.baja.rpc;

public enum TransportType
{
  box, web
}
