/*
 * Declares an empty class with no fields or methods.
 */
package cn.selnorex.p03a.manager;

public class HeightManager {
}
