/*
 * Holds two resource identifiers, ic_launcher_background and ic_launcher_foreground, as mutable
 * static ints.
 */
package com.ak.filemanage;

public abstract class AppDrawableResources {
    public static int ic_launcher_background = 2131034203;
    public static int ic_launcher_foreground = 2131034204;
}
