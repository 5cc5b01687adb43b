/*
 * Desktop, mobile and tablet device categories, plus UNKNOWN for others.
 */
package app.model2;

public enum DeviceType {
    DESKTOP,
    MOBILE,
    TABLET,
    UNKNOWN
}
