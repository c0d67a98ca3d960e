/*
 * Builds one page per given news source: a source-list fragment for its board, titled with the
 * board name. Board names are copied out when the adapter is built, so later changes to the source
 * list are not reflected.
 */
package work.shaggy.newsnow.ui.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import work.shaggy.newsnow.domain.NewsSource;
import work.shaggy.newsnow.ui.NewsSourceListFragment;

public class NewsSourcePagerAdapter extends FragmentStatePagerAdapter {

    private List<String> boards = new ArrayList<>();

    public NewsSourcePagerAdapter(FragmentManager fm, List<NewsSource> newsSources) {
        super(fm);
        // Each source adds one page even when two share a board. Two sources on board X give two
        // identical X pages.
        for (NewsSource newsSource : newsSources) {
            boards.add(newsSource.getBoard());
        }
    }

    @Override
    public Fragment getItem(int position) {

        return NewsSourceListFragment.newInstance(boards.get(position));
    }

    @Override
    public int getCount() {
        return boards.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return boards.get(position);
    }

}
