/*
 * Empty class with no members; it draws nothing.
 */
package com.selnorex.library.render;

public class PointRender {
}
