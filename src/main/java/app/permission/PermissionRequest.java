/*
 * Method annotation holding one int, retained at runtime so reflection can read it.
 */
package app.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionRequest {
    int value();
}
