package app.ui;

/**
 * Receives the index of the answer button chosen in a buttons or score widget.
 */
public interface ButtonListener {
    void submitRatingAnswer(int rating);
}
