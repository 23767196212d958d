/*
 * Offers a goods search by a typed or a hot keyword. onCreate asks HotSearchModel for hot
 * keywords, and OnHttpResponse lists their contents in order. Both the search button and a
 * hot-keyword tap go through search, which opens GoodsListActivity with the keyword.
 */
package module.tradecore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import brarilia.model.HotSearchModel;
import brarilia.protocol.KEYWORD;

import com.garvoro.accompany.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;

import uikit.component.BaseActivity;

/**
 * Goods search: a typed keyword, or one of the shop's hot keywords, opens the goods it finds.
 */
public class SearchActivity extends BaseActivity implements HttpApiResponse, View.OnClickListener,
        AdapterView.OnItemClickListener {

    private HotSearchModel mHotSearchModel;
    private EditText mInput;
    private ListView mHotList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        ((TextView) findViewById(R.id.rest_title)).setText(R.string.search_title);
        mInput = (EditText) findViewById(R.id.search_input);
        findViewById(R.id.search_button).setOnClickListener(this);
        mHotList = (ListView) findViewById(R.id.search_hot_list);
        mHotList.setOnItemClickListener(this);
        mHotSearchModel = new HotSearchModel(this);
        mHotSearchModel.getHotSearch(this);
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Built in the model's order, so a tapped position in the list indexes the same KEYWORD in
        // onItemClick.
        ArrayList<String> words = new ArrayList<>();
        for (KEYWORD keyword : mHotSearchModel.keywords) {
            words.add(keyword.content);
        }
        mHotList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, words));
    }

    @Override
    public void onClick(View v) {
        // Trimmed; an empty input still opens the list, with an empty keyword that also becomes
        // its title.
        search(mInput.getText().toString().trim());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        search(mHotSearchModel.keywords.get(position).content);
    }

    private void search(String keyword) {
        Intent intent = new Intent(this, GoodsListActivity.class);
        // Only the keyword is sent, so GoodsListActivity searches goods (its isgoods default)
        // without a category.
        intent.putExtra(GoodsListActivity.KEYWORD, keyword);
        startActivity(intent);
    }
}
