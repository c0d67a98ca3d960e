/*
 * Robolectric tests of NewsSourceSelectionActivity covering its board tabs and tile grids, and
 * following or unfollowing by tapping a tile. They also cover when the stored source being read is
 * cleared, the progress shown while the source database reloads from the local server, and the
 * text shown with no sources. grid, tile and followIcon read the screen, and sourceStored checks
 * for the SelectedValue named "source".
 */
package work.shaggy.newsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import work.shaggy.newsnow.domain.NewsSource;
import work.shaggy.newsnow.domain.SelectedValue;
import work.shaggy.newsnow.ui.NewsSourceSelectionActivity;

/**
 * J2: following news sources on NewsSourceSelectionActivity.
 */
public class NewsSourceSelectionTest extends AppTestBase {

    /**
     * The grid of the given page, laid out.
     */
    private static RecyclerView grid(NewsSourceSelectionActivity activity, int page) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Selects the page first, then takes its fragment from the pager's adapter and waits until
        // its grid has rows.
        pager.setCurrentItem(page);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        RecyclerView grid = (RecyclerView) fragment.getView().findViewById(R.id.newsSourceList);
        LocalServer.waitUntil(() -> grid.getChildCount() > 0);
        return grid;
    }

    private static View tile(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.sourceName)).getText().toString())) {
                return child;
            }
        }
        // Fails the test with the missing name rather than returning null.
        throw new AssertionError(name + " not shown");
    }

    private static int followIcon(View tile) {
        // Robolectric's shadow keeps the resource id a drawable was made from. The tests compare
        // it with ic_add_black_48dp for not followed and ic_done_black_48dp for followed.
        return shadowOf(((ImageView) tile.findViewById(R.id.followIcon)).getDrawable()).getCreatedFromResId();
    }

    private boolean sourceStored() {
        return realm.where(SelectedValue.class).equalTo("name", "source").findFirst() != null;
    }

    /**
     * With the default data there are two boards and two sources on the first. The language label
     * is hidden for Daily Globe but shows "French" for Le Quotidien.
     */
    @Test
    public void tapFollowsAndUnfollowsASourceOnItsBoardTab() throws Exception {
        NewsSourceSelectionActivity activity = Robolectric.buildActivity(NewsSourceSelectionActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("World News", tabs.getTabAt(0).getText());
        assertEquals("Various Languages", tabs.getTabAt(1).getText());

        RecyclerView grid = grid(activity, 0);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_add_black_48dp, followIcon(tile(grid, "Daily Globe")));
        assertEquals(View.GONE, tile(grid, "Daily Globe").findViewById(R.id.languageText).getVisibility());

        tile(grid, "Daily Globe").performClick();
        // Polled, as the icon need not have changed yet when performClick returns.
        LocalServer.waitUntil(() -> followIcon(tile(grid, "Daily Globe")) == R.drawable.ic_done_black_48dp);
        assertTrue(source("Daily Globe").isSelected());
        // Following sets RESULT_OK on the activity for its caller to read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        tile(grid, "Daily Globe").performClick();
        LocalServer.waitUntil(() -> followIcon(tile(grid, "Daily Globe")) == R.drawable.ic_add_black_48dp);
        assertFalse(source("Daily Globe").isSelected());

        TextView language = (TextView) tile(grid(activity, 1), "Le Quotidien").findViewById(R.id.languageText);
        assertEquals(View.VISIBLE, language.getVisibility());
        assertEquals("French", language.getText().toString());
    }

    /**
     * Both sources start followed, with Atom Herald being read. Unfollowing Daily Globe keeps the
     * stored source, but refollowing it and unfollowing Atom Herald, the one being read, clears
     * it. With Le Quotidien saved but not followed, unfollowing Daily Globe, the only followed
     * source left, clears it too.
     */
    @Test
    public void unfollowingTheSourceBeingReadOrTheLastOneClearsIt() throws Exception {
        realm.executeTransaction(r -> {
            source("Daily Globe").setSelected(true);
            source("Atom Herald").setSelected(true);
        });
        NewsSourceSelectionActivity activity = Robolectric.buildActivity(NewsSourceSelectionActivity.class).setup().get();
        activity.saveSelectedSource("Atom Herald");
        RecyclerView grid = grid(activity, 0);

        tile(grid, "Daily Globe").performClick();
        assertTrue(sourceStored());
        tile(grid, "Daily Globe").performClick();
        tile(grid, "Atom Herald").performClick();
        assertFalse(sourceStored());

        activity.saveSelectedSource("Le Quotidien");
        tile(grid, "Daily Globe").performClick();
        assertFalse(sourceStored());
    }

    @Test
    public void progressShowsWhileTheDatabaseSyncsAndTabsAreRebuiltAfter() throws Exception {
        // The server answers with version "2" and one source, Morning Post on board Local, which
        // replaces the default data once read.
        server.put("/version.json", "\"2\"");
        server.put("/newsItems.json", "[{\"source\": \"Morning Post\", \"category\": \"News\", \"categoryOrder\": 0,"
                + " \"type\": \"rss\", \"board\": \"Local\", \"boardPriority\": 1}]");
        // While the latch is held, the progress is still showing after setup and the two old tabs
        // remain.
        server.hold = new CountDownLatch(1);
        ActivityController<NewsSourceSelectionActivity> controller = Robolectric.buildActivity(NewsSourceSelectionActivity.class).setup();
        NewsSourceSelectionActivity activity = controller.get();
        View progress = activity.findViewById(R.id.pageLoadingIndicator);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(2, tabs.getTabCount());

        // Releasing the latch lets the reload finish: the progress goes, the tabs are rebuilt to
        // the one board, and Morning Post is stored.
        server.hold.countDown();
        server.hold = null;
        LocalServer.waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Local", tabs.getTabAt(0).getText());
        assertNotNull(source("Morning Post"));

        // Destroying the activity leaves the application's newsSourceUpdateListener null.
        controller.destroy();
        assertNull(NNApplication.getInstance().newsSourceUpdateListener);
    }

    @Test
    public void noDataTextShowsWithAnEmptyDatabase() {
        // Deleting every NewsSource before launch leaves the grids empty and makes the no-data
        // text visible.
        realm.executeTransaction(r -> r.delete(NewsSource.class));
        NewsSourceSelectionActivity activity = Robolectric.buildActivity(NewsSourceSelectionActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataText).getVisibility());
    }
}
