package cn.selnorex.bluetoothannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method works on the records of a kind that the watch keeps: with COUNT it returns how many
 * wait, with GET (one int argument: how many) the records, with DELETE it deletes them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BluetoothRecords {
    String value();

    Operation operation();

    Class<?> type() default Object.class;

    enum Operation {COUNT, GET, DELETE}
}
