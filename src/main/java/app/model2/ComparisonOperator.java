/*
 * Equality and containment comparisons, plus UNKNOWN for any other operator.
 */
package app.model2;

public enum ComparisonOperator {
    EQUAL,
    NOT_EQUAL,
    CONTAINS,
    NOT_CONTAINS,
    UNKNOWN
}
