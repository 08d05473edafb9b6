// Stand-in for the host's javax.baja.rpc.Transport (host API not available here).
package javax.baja.rpc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Transport
{
  TransportType type();
}
