package cn.selnorex.bluetoothannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method writes a setting of the watch under key: its one argument is the value, or, with
 * fields, the arguments are the named fields of the value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BluetoothSet {
    String value();

    String[] fields() default {};
}
