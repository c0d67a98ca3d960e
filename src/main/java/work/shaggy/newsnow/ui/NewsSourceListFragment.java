/*
 * Shows one board's news sources in an auto-fitting grid and lets the user follow or unfollow a
 * source by tapping it. The board comes from the fragment arguments set by newInstance, and
 * onCreateView queries the sources of that board. A Realm instance is opened in onCreate and
 * closed in onDestroy, so the live results handed to SettingNewsSourceAdapter are only valid
 * between those two calls. Each tap flips the tapped source's selected flag in a transaction and
 * may then clear the stored "source" SelectedValue.
 */
package work.shaggy.newsnow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import io.realm.Realm;

import work.shaggy.newsnow.R;
import work.shaggy.newsnow.domain.NewsSource;
import work.shaggy.newsnow.domain.SelectedValue;
import work.shaggy.newsnow.ui.adapters.SettingNewsSourceAdapter;
import work.shaggy.newsnow.utils.RealmUtils;
import work.shaggy.newsnow.views.DPUtil;
import work.shaggy.newsnow.views.GridAutofitLayoutManager;
import work.shaggy.newsnow.views.GridSpacingItemDecoration;

public class NewsSourceListFragment extends Fragment {

    private static final String ARG_BOARD = "board";
    private String mBoard;

    private Realm realm;

    private int columnWidth;

    /**
     * The adapter stores each NewsSource as the tapped view's tag, which is why the tag can be
     * cast back here. RESULT_OK is set on every tap, even when the tag is not a valid object.
     */
    private View.OnClickListener onUserNewsSourceSelected = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().setResult(Activity.RESULT_OK);
            final NewsSource newsSource = (NewsSource) v.getTag();
            if (RealmUtils.isValid(newsSource)) {
                // The change is written inside a transaction because managed Realm objects can
                // only be modified there. The adapter's live results then redraw the tile.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        newsSource.switchSelected();
                    }
                });

                // Decides whether the remembered "source" SelectedValue must be dropped. For
                // example, if it holds "X" and the user has just unfollowed source "X", the flag
                // becomes true.
                boolean cleanSelectedSource = false;
                SelectedValue selectedValue = realm.where(SelectedValue.class).equalTo("name", "source").findFirst();
                if (RealmUtils.isValid(selectedValue) && selectedValue.getValue().equals(newsSource.getName()) && !newsSource.isSelected()) {
                    cleanSelectedSource = true;
                }

                NewsSource nSelected = realm.where(NewsSource.class)
                        .equalTo("selected", true)
                        .findFirst();

                // The record is deleted in two cases: no source is selected at all after the
                // toggle, or the remembered source was the one just unfollowed.
                if (!RealmUtils.isValid(nSelected) || cleanSelectedSource) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.where(SelectedValue.class)
                                    .equalTo("name", "source")
                                    .findAll()
                                    .deleteAllFromRealm();
                        }
                    });

                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The column width is 160dp converted to pixels for this device. For example, at density
        // 2.0 it gives 320px.
        columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getContext().getResources().getDisplayMetrics());

        // This instance feeds both the adapter query and the click transactions, so it must stay
        // open while the view exists.
        realm = Realm.getDefaultInstance();

        if (getArguments() != null) {
            mBoard = getArguments().getString(ARG_BOARD);
        }
    }

    @Override
    public void onDestroy() {
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    /**
     * The board name is passed through the arguments Bundle so that it is restored when the
     * fragment is recreated. onCreate then reads it into mBoard.
     */
    public static NewsSourceListFragment newInstance(String board) {
        NewsSourceListFragment fragment = new NewsSourceListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BOARD, board);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_news_source, container, false);

        // Set the adapter
        RecyclerView newsSourceView = (RecyclerView) rootView.findViewById(R.id.newsSourceList);

        // This is a second computation in case the value from onCreate was not positive.
        if (columnWidth <= 0) {
            columnWidth = DPUtil.dpToPx(getActivity(), 160);
        }
        GridAutofitLayoutManager layoutManager = new GridAutofitLayoutManager(getActivity(), columnWidth);
        newsSourceView.setLayoutManager(layoutManager);
        newsSourceView.addItemDecoration(new GridSpacingItemDecoration(2, DPUtil.dpToPx(getActivity(), 10), true));
        newsSourceView.setItemAnimator(new DefaultItemAnimator());
        // The query is filtered by mBoard, so each page shows only the sources of its own board.
        newsSourceView.setAdapter(new SettingNewsSourceAdapter(getActivity(), onUserNewsSourceSelected, realm.where(NewsSource.class).equalTo("board", mBoard).findAll(), Glide.with(this)));

        return rootView;
    }
}
