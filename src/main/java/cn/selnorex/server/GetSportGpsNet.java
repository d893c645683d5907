/*
 * Declares an empty public class that holds no fields or methods.
 */
package cn.selnorex.server;

public class GetSportGpsNet {
}
