package module.home.fragment;

import com.garvoro.accompany.R;

/**
 * The shop's notices: the articles of its notice category.
 */
public class NoticeListFragment extends ArticleFragment {

    @Override
    protected String titleOf() {
        return getString(R.string.notice_title);
    }

    @Override
    protected String categoryIds() {
        return getString(R.string.notice_category_ids);
    }
}
