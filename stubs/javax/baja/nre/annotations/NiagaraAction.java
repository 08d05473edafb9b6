// Stand-in for the host's javax.baja.nre.annotations.NiagaraAction (host API not available here).
package javax.baja.nre.annotations;

import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Repeatable(NiagaraActions.class)
public @interface NiagaraAction
{
  String name();
  int flags() default 0;
  String parameterType() default "";
  String defaultValue() default "";
  String returnType() default "";
  boolean override() default false;
  Facet[] facets() default {};
}
