// Stand-in for the host's javax.baja.nre.annotations.Facet (host API not available here).
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Facet
{
  String name() default "";
  String value();
}
