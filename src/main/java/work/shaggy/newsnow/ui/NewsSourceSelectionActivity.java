/*
 * Shows one tab per distinct news source board, with a page for each tab, and refreshes the news
 * database while the screen is open. onCreate builds the tabs from the data already stored, then
 * registers for update callbacks and starts a refresh. When a refresh ends without an error,
 * updating rebuilds the tabs from the fresh data. onDestroy removes the listener again.
 */
package work.shaggy.newsnow.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.realm.RealmResults;

import timber.log.Timber;

import work.shaggy.newsnow.NNApplication;
import work.shaggy.newsnow.R;
import work.shaggy.newsnow.domain.NewsSource;
import work.shaggy.newsnow.ui.adapters.pager.NewsSourcePagerAdapter;
import work.shaggy.newsnow.utils.RealmUtils;

public class NewsSourceSelectionActivity extends BaseActivity implements NNApplication.NewsSourceUpdateListener {

    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private TextView noDataText;
    private ProgressBar pageLoadingIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_source_selection);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pageLoadingIndicator = (ProgressBar) findViewById(R.id.pageLoadingIndicator);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        noDataText = (TextView) findViewById(R.id.noDataText);

        setupTabs();

        // The listener is bound before refreshNewsDb is called so that the start and end of this
        // refresh are reported here.
        NNApplication.getInstance().bindListener(this);

        NNApplication.getInstance().refreshNewsDb();
    }

    @Override
    protected void onDestroy() {
        NNApplication.getInstance().unbindListener(this);
        super.onDestroy();
    }

    private void setupTabs() {
        // distinct("board") returns one NewsSource for each board. Each of these rows becomes one
        // tab.
        RealmResults<NewsSource> nSources = realm.where(NewsSource.class).distinct("board");
        if (RealmUtils.isValidAndHasData(nSources)) {
            // Clears the old adapter before a new one is set, because this method runs again after
            // every successful refresh.
            mViewPager.setAdapter(null);
            // The results are copied out of Realm so the pager works on a fixed, unmanaged list
            // that later database writes do not change.
            NewsSourcePagerAdapter mNewsSourcePagerAdapter = new NewsSourcePagerAdapter(getSupportFragmentManager(), realm.copyFromRealm(nSources));
            mViewPager.setAdapter(mNewsSourcePagerAdapter);
            tabLayout.setupWithViewPager(mViewPager);
            noDataText.setVisibility(View.GONE);
        } else {
            Timber.e("Unable to retrieve any NewsSource Items");
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the progress bar while a refresh runs. The tabs are rebuilt only after a refresh that
     * ends without an error, so a failed refresh keeps the current tabs.
     */
    @Override
    public void updating(boolean updating, boolean error) {
        if (pageLoadingIndicator != null) {
            pageLoadingIndicator.setVisibility(updating ? View.VISIBLE : View.GONE);
            if (!updating && !error) {
                setupTabs();
            }
        }
    }
}
