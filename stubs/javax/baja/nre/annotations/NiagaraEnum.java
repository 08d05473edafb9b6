// Stand-in for the host's javax.baja.nre.annotations.NiagaraEnum (host API not available here).
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NiagaraEnum
{
  Range[] range() default {};
  String defaultValue() default "";
}
