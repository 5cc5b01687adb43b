package app.ui;

/**
 * Told when the "next" action of a card message is tapped.
 */
public interface CardActionListener {
    void submitAnswers();
}
