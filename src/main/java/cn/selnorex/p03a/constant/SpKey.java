/*
 * Holds shared-preference key names, each equal to its constant's own name.
 */
package cn.selnorex.p03a.constant;

/**
 *
 * SP 所有key放这里
 */

public interface SpKey {
   String key_have_open_auto_start_server="key_have_open_auto_start_server";
}
