/*
 * Lists router entries in the two-line system row layout. A tap hands the entry's url to
 * UIRouter.process, casting this adapter's context to an Activity.
 */
package module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bootstrap.router.deepLinking.RouterEntry;
import bootstrap.router.deepLinking.UIRouter;

import java.util.ArrayList;

/**
 * The rows of the deep-link test page: each route's link and what it opens; a tap opens the link.
 */
public class DeepLinkTestAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<RouterEntry> mEntries;

    /**
     * The context must be an Activity, because the click handler casts it. The list is kept as
     * given, so changes to it appear after notifyDataSetChanged.
     */
    public DeepLinkTestAdapter(Context context, ArrayList<RouterEntry> entries) {
        mContext = context;
        mEntries = entries;
    }

    @Override
    public int getCount() {
        return mEntries.size();
    }

    @Override
    public RouterEntry getItem(int position) {
        return mEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row offered by the ListView is reused. Every row comes from simple_list_item_2, which
        // is why text1 and text2 are looked up.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        // The second line reads type, simple class name and ".method" when a method is set; type
        // activity, class Foo and method bar give "activity Foo.bar".
        final RouterEntry entry = mEntries.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(entry.url);
        ((TextView) row.findViewById(android.R.id.text2)).setText(entry.type + " " + entry.clazz.getSimpleName()
                + (entry.method == null ? "" : "." + entry.method));
        // A new listener replaces the old one on each bind, so a reused row opens the entry now at
        // its position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIRouter.process((Activity) mContext, entry.url, false);
            }
        });
        return row;
    }
}
