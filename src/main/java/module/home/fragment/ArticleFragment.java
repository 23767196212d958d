/*
 * Shows a category's article titles in a list. onCreateView reads the title and category, then
 * asks ArticleModel for articles with this fragment as the callback. OnHttpResponse fills the list
 * from the model's articles. A tap takes the article at the same position and opens its url
 * through DeepLinkingUtils. Subclasses change the fallback title and category by overriding
 * titleOf and categoryIds.
 */
package module.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bootstrap.router.deepLinking.DeepLinkingUtils;

import brarilia.model.ArticleModel;
import brarilia.protocol.ARTICLE;

import com.garvoro.accompany.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

/**
 * The articles of the category "article_id" under the title "title" (the fragment's arguments, else
 * its activity's extras); an article opens its page.
 */
public class ArticleFragment extends Fragment implements HttpApiResponse, AdapterView.OnItemClickListener {

    private ArticleModel mArticleModel;
    private ListView mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.article_fragment, container, false);
        // Fragment arguments win even when the activity also has extras. With neither, args is
        // null and both fallbacks apply.
        Bundle args = getArguments() != null ? getArguments() : getActivity().getIntent().getExtras();
        String title = args == null ? null : args.getString("title");
        ((TextView) view.findViewById(R.id.rest_title)).setText(title != null ? title : titleOf());
        mList = (ListView) view.findViewById(R.id.article_list);
        mList.setOnItemClickListener(this);
        mArticleModel = new ArticleModel(getActivity());
        // The default of getString covers a bundle that lacks article_id, so a bundle holding only
        // a title still loads the subclass's category.
        mArticleModel.article(this, args == null ? categoryIds() : args.getString("article_id", categoryIds()), null);
        return view;
    }

    /** The title when none is given. */
    protected String titleOf() {
        return getString(R.string.article_title);
    }

    /** The category when none is given. */
    protected String categoryIds() {
        // The base class returns null, which is then passed as the category when neither the
        // bundle nor a subclass gives one.
        return null;
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Each response builds a fresh adapter in model order. List positions therefore equal
        // indexes in mArticleModel.articles, which onItemClick relies on.
        ArrayList<String> titles = new ArrayList<>();
        for (ARTICLE article : mArticleModel.articles) {
            titles.add(article.title);
        }
        mList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The model's list is read at click time, so it must still match the rows shown.
        DeepLinkingUtils.showDeepLinking(getActivity(), mArticleModel.articles.get(position).url);
    }
}
