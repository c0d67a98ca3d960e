package work.shaggy.newsnow.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import io.realm.Realm;
import io.realm.Sort;

import work.shaggy.newsnow.R;
import work.shaggy.newsnow.domain.NewsItem;
import work.shaggy.newsnow.model.NewsModelImpl;
import work.shaggy.newsnow.ui.adapters.NewsItemsAdapter;

/**
 * The news items of one source and category, newest first. When the page is shown it asks for the
 * category's news; pulling down forces a new fetch.
 */
public class NewsListFragment extends Fragment implements NewsModelImpl.LoadingListener {

    private static final String ARG_SOURCE = "source";
    private static final String ARG_CATEGORY = "category";

    private String mSource;
    private String mCategory;
    private Realm realm;
    private SwipeRefreshLayout swipeRefresh;
    private OnListFragmentInteractionListener mListener;

    public static NewsListFragment newInstance(String source, String category) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, source);
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnListFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        mSource = getArguments().getString(ARG_SOURCE);
        mCategory = getArguments().getString(ARG_CATEGORY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateNews(true);
            }
        });
        RecyclerView newsList = (RecyclerView) rootView.findViewById(R.id.newsList);
        newsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsList.setAdapter(new NewsItemsAdapter(getActivity(),
                realm.where(NewsItem.class).equalTo("source", mSource).equalTo("category", mCategory).findAllSorted("pubDate", Sort.DESCENDING),
                mListener, Glide.with(this), true));
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            updateNews(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            updateNews(false);
        }
    }

    private void updateNews(boolean forceRefresh) {
        ((NewsActivity) getActivity()).newsModel.updateSelectedNewsCategory(forceRefresh, mCategory, this);
    }

    @Override
    public void onLoadStarted(String category) {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onLoadEnded(String category) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    public interface OnListFragmentInteractionListener {
        void onListItemSelected(NewsItem newsItem);
    }
}
