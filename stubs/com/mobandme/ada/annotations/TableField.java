// Stand-in for the outside Ada ORM, written from this app's callers (not from the library's code).
package com.mobandme.ada.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps an entity field to a column. The column type follows the field's Java type; required,
 * maxLength and unique are accepted but not enforced (the app checks before inserting).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TableField {
    String name();
    int datatype();
    boolean required() default false;
    int maxLength() default 0;
    boolean unique() default false;
}
