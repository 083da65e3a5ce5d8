package app.ui.adapter;

/** A click on a list item. */
public interface OnItemClickListener<T> {

    void onItemClick(int position, T item);
}
