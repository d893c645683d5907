package cn.selnorex.bluetoothannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method sends the bytes of its one argument (a byte[], or a model's getBytes()/parseBytes())
 * as the payload of the command op.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BluetoothRaw {
    int value();
}
