/*
 * Lists one card per news board in the drawer and drives a second, shared source list beneath it.
 * Binding a board whose representative source is marked expanded swaps a new child adapter into
 * sourceList, over the selected sources of that board. Tapping a collapsed board runs one Realm
 * write that collapses every other board and toggles the tapped one. Because this adapter
 * auto-updates, that write causes a rebind, which installs the child list for the newly expanded
 * board. The same Realm instance serves both the queries and the write.
 */
package work.shaggy.newsnow.ui.adapters.nav;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import work.shaggy.newsnow.R;
import work.shaggy.newsnow.domain.NewsSource;

public class NavNewsBoardAdapter extends RealmRecyclerViewAdapter<NewsSource, NavNewsBoardAdapter.MyViewHolder> {
    private View.OnClickListener onClickListener;
    private RecyclerView sourceList;
    private Realm realm;

    public NavNewsBoardAdapter(Context context,
                               RecyclerView sourceList,
                               View.OnClickListener onClickListener,
                               RealmResults<NewsSource> data,
                               Realm realm) {
        // Auto-update is on, so writes made in the click handler below come back as a rebind of
        // the affected cards.
        super(context, data, true);
        this.onClickListener = onClickListener;
        this.realm = realm;
        this.sourceList = sourceList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_news_board_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (getData() != null) {
            NewsSource newsSource = getData().get(position);
            final String boardName = newsSource.getBoard();

            holder.boardName.setText(boardName);
            // Card colours come from the expanded flag on every bind, since recycled holders keep
            // the colours of the last board they showed.
            holder.setSelected(newsSource.isExpanded());

            // The child list is replaced only while binding an expanded board. Binding a collapsed
            // one leaves sourceList showing whatever it already had.
            if (newsSource.isExpanded()) {
                // The child query is asynchronous, so the new list starts empty and fills through
                // the child adapter's auto-update once results load.
                sourceList.setAdapter(new NavChildNewsSourcesAdapter(
                        context,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Forwards source-card taps to the listener given by the caller,
                                // which reads the source name from the card's tag.
                                onClickListener.onClick(view);
                            }
                        },
                        realm
                                .where(NewsSource.class)
                                .equalTo("selected", true)
                                .equalTo("board", boardName)
                                .findAllAsync()));
            }

            // The whole NewsSource is stored as the tag so the click handler acts on the object
            // bound to this card at tap time.
            holder.boardView.setTag(newsSource);

            holder.boardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final NewsSource clickedNewsSource = (NewsSource)view.getTag();

                    // Tapping a board that is already expanded does nothing, so there is no
                    // collapse by tapping the open board.
                    if (!clickedNewsSource.isExpanded()) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // This matches the query that feeds the board list (selected
                                // sources, ordered by boardPriority, one row per board), so the
                                // flags changed here are on the same rows the cards show.
                                RealmResults<NewsSource> newsSources = realm
                                        .where(NewsSource.class)
                                        .equalTo("selected", true)
                                        .findAllSorted("boardPriority")
                                        .distinct("board");


                                for (NewsSource newsSourceItem:newsSources) {
                                    // Example: boards A, B, C with B expanded; tapping C sets A
                                    // and B to false, skips C here, then toggles C to expanded.
                                    if (!newsSourceItem.getBoard().equals(clickedNewsSource.getBoard())) {
                                        newsSourceItem.setExpanded(false); // collapse others
                                    }
                                }
                                clickedNewsSource.toggleExpanded();


                            }
                        });
                    }
                }
            });

        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView boardName;
        View boardView;

        MyViewHolder(View view) {
            super(view);
            boardName = (TextView) view.findViewById(R.id.boardName);
            boardView = view.findViewById(R.id.boardView);
        }


        /**
         * Swaps the two paper colours between background and text: news_paper_body fills the
         * background when selected, news_paper_background fills it otherwise.
         */
        void setSelected(boolean isSelected) {
            boardView.setBackgroundColor(isSelected ? ContextCompat.getColor(context, R.color.news_paper_body) : ContextCompat.getColor(context, R.color.news_paper_background));
            boardName.setTextColor(isSelected ? ContextCompat.getColor(context, R.color.news_paper_background) : ContextCompat.getColor(context, R.color.news_paper_body));
        }

    }
}
