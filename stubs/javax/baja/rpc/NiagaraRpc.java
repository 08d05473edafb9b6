// Stand-in for the host's javax.baja.rpc.NiagaraRpc (host API not available here): marks a method callable remotely.
package javax.baja.rpc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NiagaraRpc
{
  String permissions() default "";
  Transport[] transports() default {};
}
