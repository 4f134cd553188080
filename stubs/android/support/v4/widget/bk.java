package android.support.v4.widget;

/**
 * Stand-in for SwipeRefreshLayout.OnRefreshListener under its shrunk name (widget.bk): a() is
 * onRefresh(), so a bk can be handed to the real SwipeRefreshLayout.
 */
public interface bk extends SwipeRefreshLayout.OnRefreshListener {
    void a();

    @Override
    default void onRefresh() {
        a();
    }
}
