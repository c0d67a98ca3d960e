/*
 * Shows news sources as grid tiles, each with a name, an icon and a follow marker. The click
 * listener is supplied from outside. Each bind stores the NewsSource as the tag of the clickable
 * view, so that the shared listener can tell which source was tapped. Selected sources get a done
 * icon and a green name background. Unselected sources get an add icon and the news_title color.
 */
package work.shaggy.newsnow.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import work.shaggy.newsnow.R;
import work.shaggy.newsnow.domain.NewsSource;

public class SettingNewsSourceAdapter extends RealmRecyclerViewAdapter<NewsSource, SettingNewsSourceAdapter.MyViewHolder> {

    private View.OnClickListener onClickListener;
    private RequestManager glide;

    public SettingNewsSourceAdapter(Context context,
                                    View.OnClickListener onClickListener, RealmResults<NewsSource> newsSources, RequestManager requestManager) {
        // The true flag turns on automatic updates, so a change to a source's selected flag
        // redraws its tile.
        super(context, newsSources, true);
        this.onClickListener = onClickListener;
        this.glide = requestManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_user_news_source_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (getData() != null) {
            NewsSource userNewsSource = getData().get(position);
            holder.sourceName.setText(userNewsSource.getName());
            // The listener reads this tag to find the source, so the tag must be set on the same
            // view as the listener.
            holder.sourceView.setTag(userNewsSource);
            holder.sourceView.setOnClickListener(onClickListener);
            holder.followIcon.setImageDrawable(userNewsSource.isSelected() ?
                    ContextCompat.getDrawable(context, R.drawable.ic_done_black_48dp) :
                    ContextCompat.getDrawable(context, R.drawable.ic_add_black_48dp));
            // If the icon fails to load, the business drawable is shown.
            glide.load(userNewsSource.getIconUrl()).error(R.drawable.ic_business_black_24dp).into(holder.sourceIcon);
            holder.sourceName.setBackgroundColor(userNewsSource.isSelected() ? ContextCompat.getColor(context, R.color.colorGreen) : ContextCompat.getColor(context, R.color.news_title));
            // Only sources in the "Various Languages" board show their language, and the
            // comparison ignores case. All other tiles hide the label, so a reused view does not
            // keep an old language.
            if (userNewsSource.getBoard().equalsIgnoreCase("Various Languages")) {
                holder.languageName.setVisibility(View.VISIBLE);
                holder.languageName.setText(userNewsSource.getLanguage());
            } else {
                holder.languageName.setVisibility(View.GONE);
            }

        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView followIcon;
        TextView sourceName;
        TextView languageName;
        ImageView sourceIcon;
        View sourceView;
        View sourceBackgroundView;

        MyViewHolder(View view) {
            super(view);
            followIcon = (ImageView) view.findViewById(R.id.followIcon);
            sourceName = (TextView) view.findViewById(R.id.sourceName);
            languageName = (TextView) view.findViewById(R.id.languageText);
            sourceIcon = (ImageView) view.findViewById(R.id.sourceIcon);
            sourceView = view.findViewById(R.id.sourceView);
            sourceBackgroundView = view.findViewById(R.id.sourceBackgroundView);
        }
    }
}
