/*
 * Pages through RSS items, one page per item, each a news-list fragment for that item's source and
 * category, with the category as the page title. As a state pager adapter it may discard
 * off-screen fragments and recreate them through getItem.
 */
package work.shaggy.newsnow.ui.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import work.shaggy.newsnow.domain.RSSNewsItem;
import work.shaggy.newsnow.ui.NewsListFragment;

public class CategoriesPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is kept by reference, so page count and titles follow whatever the caller later
     * puts in it.
     */
    private final List<RSSNewsItem> rssNewsItems;

    public CategoriesPagerAdapter(FragmentManager fm, List<RSSNewsItem> rssNewsItems) {
        super(fm);
        this.rssNewsItems = rssNewsItems;
    }

    @Override
    public Fragment getItem(int position) {
        RSSNewsItem rssNewsItem = rssNewsItems.get(position);

        return NewsListFragment.newInstance(rssNewsItem.getSource(), rssNewsItem.getCategory());
    }

    @Override
    public int getCount() {
        return rssNewsItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rssNewsItems.get(position).getCategory();
    }

}
