/*
 * Enumerates two trigger modes, BLOCKING and PASSING, with no attached data or behavior.
 */
package app.model;

public enum TriggerMode {
    BLOCKING,
    PASSING,
}
