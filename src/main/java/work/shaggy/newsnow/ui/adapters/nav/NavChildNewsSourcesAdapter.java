/*
 * Shows a live list of news sources as cards, one per source, inside the navigation drawer.
 * Binding styles each card's name as highlighted (accent colour, bold) or plain, based on whether
 * that source is the one currently being viewed. Each card's view carries the source name as its
 * tag. The single click listener passed in reads that tag to learn which source was tapped.
 */
package work.shaggy.newsnow.ui.adapters.nav;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import work.shaggy.newsnow.R;
import work.shaggy.newsnow.domain.NewsSource;

class NavChildNewsSourcesAdapter extends RealmRecyclerViewAdapter<NewsSource, NavChildNewsSourcesAdapter.MyViewHolder> {

    private View.OnClickListener onClickListener;

    NavChildNewsSourcesAdapter(Context context,
                               View.OnClickListener onClickListener,
                               RealmResults<NewsSource> data) {
        // The third argument turns on Realm's auto-update, so the list rebinds by itself when the
        // query results change or finish loading.
        super(context, data, true);
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_news_source_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // With no data collection attached, binding leaves the recycled card as it was.
        if (getData() != null) {
            final NewsSource newsSource = getData().get(position);
            // Both branches set colour and typeface because holders are reused. A card bound bold
            // for the viewed source must be reset when it is rebound to another source.
            if (newsSource.isCurrentlyViewing()) {
                holder.sourceName.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                holder.sourceName.setTypeface(holder.sourceName.getTypeface(), Typeface.BOLD);
            } else {
                holder.sourceName.setTypeface(Typeface.create(holder.sourceName.getTypeface(), Typeface.NORMAL));
                holder.sourceName.setTextColor(ContextCompat.getColor(context, R.color.news_paper_background));
            }

            String newsSourceName = newsSource.getName();
            holder.sourceName.setText(newsSourceName);
            // The tag is read back as a String by the drawer presenter's listener, so it must stay
            // the plain name.
            holder.sourceView.setTag(newsSourceName);
            holder.sourceView.setOnClickListener(onClickListener);
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sourceName;
        View sourceView;
        View sourceBackgroundView;

        MyViewHolder(View view) {
            super(view);
            sourceName = (TextView) view.findViewById(R.id.sourceName);
            sourceView = view.findViewById(R.id.sourceView);
            sourceBackgroundView = view.findViewById(R.id.sourceBackgroundView);
        }

    }
}
