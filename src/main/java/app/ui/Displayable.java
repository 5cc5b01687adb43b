/*
 * Contract for UI elements that can be shown and hidden.
 */
package app.ui;

public interface Displayable {
    void show();
    void hide();
}
