package uikit.component.view;

/**
 * Told when an XListView is pulled to refresh or asked for more; id is the one given with the
 * listener.
 */
public interface IXListViewListener {
    void onRefresh(int id);

    void onLoadMore(int id);
}
