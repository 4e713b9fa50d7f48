package pelravex.com.huanzhe.adapter;

/** A click on the item at a position. */
public interface OnItemClick {
    void click(int position);
}
