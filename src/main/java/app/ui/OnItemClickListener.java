package app.ui;

/**
 * Told which adapter item was tapped, by its position in the adapter's current list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
