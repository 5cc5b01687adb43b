package app.ui;

/**
 * Follows the drag of the top card: its position while moving, then whether it was left raised.
 */
public interface OnDragListener {
    void setDragOffset(float offset);
    void setCardsRaised(boolean isRaised);
}
