// Stand-in for Facebook Audience Network's internal keep annotation (not served): marks classes kept
// by the shrinker.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface KeepAnnotation {
}
