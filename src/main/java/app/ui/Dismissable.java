/*
 * Single-method contract for objects that can be dismissed.
 */
package app.ui;

public interface Dismissable {
    void dismiss();
}
