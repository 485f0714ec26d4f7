/*
 * Holds the string resource id whose text AppInitializer matches against metadata values.
 */
package app.startup;

public abstract class StartupResources {
    public static int androidx_startup = 2131492864;
}
