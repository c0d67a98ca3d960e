/*
 * Binds stored news items to cards in a list and hands taps on a card back to the list's listener.
 * The item list is given as live Realm results, so changes in the database refresh the cards. For
 * each card, onBindViewHolder decides which parts to show from the item's fields and its read
 * state. A read item shows only its source and its title, which is struck through. ViewHolder
 * looks up the card's child views once, so binding only changes their content and visibility.
 */
package work.shaggy.newsnow.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;

import work.shaggy.newsnow.R;
import work.shaggy.newsnow.domain.NewsItem;
import work.shaggy.newsnow.ui.NewsListFragment;

public class NewsItemsAdapter extends RealmRecyclerViewAdapter<NewsItem, NewsItemsAdapter.ViewHolder> {

    private final NewsListFragment.OnListFragmentInteractionListener mListener;
    private final RequestManager glide;
    private final Context context;
    /**
     * When this is false, no image is loaded for any item.
     */
    private final boolean showImages;

    /**
     * Items whose source equals this text get only half of their description shown.
     */
    private final String samayam = "సమయం";

    public NewsItemsAdapter(Context context, RealmResults<NewsItem> items, NewsListFragment.OnListFragmentInteractionListener listener, RequestManager glide, boolean showImages) {
        // The true flag turns on automatic updates, so changes in the database redraw the list.
        super(context, items, true);
        this.mListener = listener;
        this.glide = glide;
        this.context = context;
        this.showImages = showImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_newsitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Every branch below sets both the shown and the hidden state, because holders are reused
        // and may still carry a previous item's views.
        if (getData() != null) {
            final NewsItem newsItem = getData().get(position);
            if (TextUtils.isEmpty(newsItem.getSource())) {
                holder.mNewsSourceView.setVisibility(View.GONE);
            } else {
                holder.mNewsSourceView.setVisibility(View.VISIBLE);
                holder.mNewsSourceText.setText(newsItem.getSource());
            }

            // The date is hidden when it is missing, when the item has been read, or when the item
            // says it cannot be shown. Otherwise it is shown relative to now.
            if (newsItem.getPubDate() == null || newsItem.isRead() || !newsItem.canDisplayDate()) {
                holder.mNewsPubDateView.setVisibility(View.GONE);
            } else {
                holder.mNewsPubDateView.setVisibility(View.VISIBLE);
                holder.mNewsPubDateText.setText(DateUtils.getRelativeTimeSpanString(newsItem.getPubDate().getTime()));
            }

            // Jsoup first strips any HTML tags from the title, and the remaining entities are then
            // unescaped. A null or empty title becomes an empty string.
            holder.mNewsTitleView.setText(StringUtils.isEmpty(newsItem.getTitle()) ? "" : StringEscapeUtils.unescapeHtml4(Jsoup.parse(newsItem.getTitle()).text()));

            if (newsItem.isRead()) {
                // The strike-through bit is set or cleared with bitwise OR and AND-NOT. This keeps
                // the other paint flags unchanged, which matters on a reused view.
                holder.mNewsTitleView.setPaintFlags(holder.mNewsTitleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mNewsTitleView.setPaintFlags(holder.mNewsTitleView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }

            if (!TextUtils.isEmpty(newsItem.getAuthor()) && !newsItem.isRead()) {
                holder.newsAuthorTopBorderView.setVisibility(View.VISIBLE);
                holder.mNewsAuthorView.setVisibility(View.VISIBLE);
                holder.newsAuthorBottomBorderView.setVisibility(View.VISIBLE);
                // The author name is upper-cased and placed into the news_author string resource.
                holder.mNewsAuthorView.setText(context.getString(R.string.news_author, newsItem.getAuthor().toUpperCase()));
            } else {
                holder.mNewsAuthorView.setVisibility(View.GONE);
                holder.newsAuthorTopBorderView.setVisibility(View.GONE);
                holder.newsAuthorBottomBorderView.setVisibility(View.GONE);
            }

            String imageUrl;
            // The description image is used only when the item has no image URL of its own.
            if (TextUtils.isEmpty(newsItem.getImageUrl())) {
                imageUrl = newsItem.getDescriptionImage();
            } else {
                imageUrl = newsItem.getImageUrl();
            }

            if (!TextUtils.isEmpty(imageUrl) && !newsItem.isRead() && showImages) {
                holder.mNewsImageView.setVisibility(View.VISIBLE);
                // Images are loaded in grayscale.
                glide.load(imageUrl).bitmapTransform(new GrayscaleTransformation(context)).into(holder.mNewsImageView);
            } else {
                // Clearing the drawable keeps a recycled view from showing an earlier item's
                // image.
                holder.mNewsImageView.setImageDrawable(null);
                holder.mNewsImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(newsItem.getDescriptionText()) && !newsItem.isRead()) {
                holder.mNewsTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mNewsTextView.setVisibility(View.GONE);
            }

            // The text is set only when the description view was made visible just above.
            if (holder.mNewsTextView.getVisibility() == View.VISIBLE) {
                if (StringUtils.equals(newsItem.getSource(),samayam)) {
                    String desc = StringEscapeUtils.unescapeHtml4(newsItem.getDescriptionText());
                    // Keeps the first half of the unescaped description. For example, 10
                    // characters give characters 0 to 4.
                    holder.mNewsTextView.setText(StringUtils.substring(desc, 0, (desc.length()/2)));
                } else {
                    holder.mNewsTextView.setText(StringEscapeUtils.unescapeHtml4(newsItem.getDescriptionText()));
                }
            }

            // A new listener is created on each bind so that it refers to the item now in this
            // holder.
            holder.newsItemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListItemSelected(newsItem);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final View newsItemCard;
        final View mNewsSourceView;
        final TextView mNewsSourceText, mNewsPubDateText, mNewsTitleView, mNewsAuthorView;
        final ImageView mNewsImageView;
        final TextView mNewsTextView;

        final View newsAuthorTopBorderView;
        final View newsAuthorBottomBorderView;
        final View mNewsPubDateView;

        ViewHolder(View view) {
            super(view);

            newsItemCard = view.findViewById(R.id.card_view);

            mNewsSourceView = view.findViewById(R.id.sourceView);
            mNewsSourceText = (TextView) view.findViewById(R.id.newsSource);

            mNewsPubDateView = view.findViewById(R.id.pubDateView);
            mNewsPubDateText = (TextView) view.findViewById(R.id.pubDate);

            mNewsTitleView = (TextView) view.findViewById(R.id.newsTitle);
            mNewsAuthorView = (TextView) view.findViewById(R.id.newsAuthor);

            mNewsImageView = (ImageView) view.findViewById(R.id.newsImage);
            mNewsTextView = (TextView) view.findViewById(R.id.newsText);

            newsAuthorTopBorderView = view.findViewById(R.id.newsAuthorTopBorder);
            newsAuthorBottomBorderView = view.findViewById(R.id.newsAuthorBottomBorder);
        }
    }
}
