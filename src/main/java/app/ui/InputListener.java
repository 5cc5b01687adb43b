package app.ui;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the text typed in an input widget, once it has passed the widget's checks.
 */
public interface InputListener {
    void submitTextAnswer(@NotNull String userText);
}
