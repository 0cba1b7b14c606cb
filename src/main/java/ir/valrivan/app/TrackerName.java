/*
 * Single-value enum used as the key of BaseApplication's tracker map.
 */
package ir.valrivan.app;

/**
 * Key of the analytics trackers that BaseApplication hands out.
 */
public enum TrackerName {
    APP_TRACKER
}
