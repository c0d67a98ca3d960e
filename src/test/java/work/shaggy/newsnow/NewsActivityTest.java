/*
 * Robolectric tests of NewsActivity that seed the shared Realm store, build the activity through
 * its whole lifecycle with setup(), and wait with LocalServer.waitUntil until the lists are laid
 * out. They then check both the views and the stored objects. follow and readDailyGlobeWith write
 * sources, fetch dates and news in transactions, and item builds a news item of a given age.
 * texts, settle and newsList read the screen. In each test all seeding happens before
 * buildActivity, so the activity's first read already sees it.
 */
package work.shaggy.newsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

import work.shaggy.newsnow.domain.NewsItem;
import work.shaggy.newsnow.domain.SelectedValue;
import work.shaggy.newsnow.domain.Updates;
import work.shaggy.newsnow.ui.NewsActivity;
import work.shaggy.newsnow.ui.NewsArticleActivity;
import work.shaggy.newsnow.utils.NNExtras;

/**
 * The main screen: J3 drawer, J4 news by category, J6 opening an article, J7 dropping old news.
 */
public class NewsActivityTest extends AppTestBase {

    /**
     * Sets the selected flag on each named source in one transaction. Tests call it before
     * building the activity, so the first launch already counts these sources as followed.
     */
    private void follow(String... names) {
        realm.executeTransaction(r -> {
            for (String name : names) {
                source(name).setSelected(true);
            }
        });
    }

    /**
     * Follows and reads Daily Globe, with its feeds marked as just fetched, so that only the
     * given items are stored.
     */
    private void readDailyGlobeWith(NewsItem... items) {
        read("Daily Globe");
        realm.executeTransaction(r -> {
            // Stores a fetch date of now for both categories under "Daily Globe-" plus the
            // category, e.g. "Daily Globe-Business". These are the two tabs the category test
            // expects.
            for (String category : new String[]{"Top Stories", "Business"}) {
                Updates updates = new Updates();
                updates.setName("Daily Globe-" + category);
                updates.setDate(new Date());
                // insertOrUpdate overwrites a stored Updates with the same primary key instead of
                // adding another.
                r.insertOrUpdate(updates);
            }
            // Realm.insert takes a Collection, so the varargs array is copied into a list. The
            // store keeps copies of the items, not the given objects.
            List<NewsItem> list = new ArrayList<>();
            for (NewsItem item : items) {
                list.add(item);
            }
            r.insert(list);
        });
    }

    private static NewsItem item(String title, String author, String path, long ageMinutes) {
        // pubDate is now minus ageMinutes: 60 gives an item published an hour ago, and
        // TimeUnit.DAYS.toMinutes(4) gives one published four days ago.
        Date pubDate = new Date(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(ageMinutes));
        // The article link is the test server root plus "/" plus path, and the image link is that
        // with ".png" added. The other constructor arguments are the same for every item, with
        // category "Top Stories" and source "Daily Globe".
        String link = server.root + "/" + path;
        return new NewsItem("Top Stories", title, "Body text", null, link + ".png", link, author,
                pubDate, "", "Daily Globe", "", "", "", true);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the rows currently attached as children of the RecyclerView, not every adapter
     * item, so callers first wait until the rows they need are laid out.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    private static void settle(DrawerLayout drawer) {
        // Advances the main looper by a second of virtual time so the drawer's close, started by
        // the tap, can run its pending steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the drawer's drag helper on toward its resting position, and the
        // second idle runs whatever that step posted.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView newsList(NewsActivity activity) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Asks the pager's adapter for the page at the current position and takes the news list
        // from that page's view.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.newsList);
        // Waits until every adapter item has a laid-out row, so texts sees the whole list.
        LocalServer.waitUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /**
     * With two followed sources on different boards, the drawer lists only those boards. A board
     * tap lists its followed sources, and a source tap closes the drawer and makes that source the
     * one being read.
     */
    @Test
    public void drawerListsFollowedSourcesByBoardAndATapReadsOne() throws Exception {
        follow("Daily Globe", "Le Quotidien");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        RecyclerView boards = (RecyclerView) activity.findViewById(R.id.sourceSelectionList);
        RecyclerView sources = (RecyclerView) activity.findViewById(R.id.sourceList);
        LocalServer.waitUntil(() -> boards.getChildCount() == 2);
        assertEquals("[World News, Various Languages]", texts(boards, R.id.boardName).toString());

        boards.getChildAt(0).performClick();
        LocalServer.waitUntil(() -> sources.getChildCount() > 0);
        assertEquals("[Daily Globe]", texts(sources, R.id.sourceName).toString());
        boards.getChildAt(1).performClick();
        // Waits on the text, not the count. The list already holds one row from the first board,
        // so a count check would pass before it rebinds to Le Quotidien.
        LocalServer.waitUntil(() -> texts(sources, R.id.sourceName).toString().equals("[Le Quotidien]"));
        assertFalse(source("Daily Globe").isExpanded());

        // The tap stores "Le Quotidien" as the SelectedValue named "source" and moves the
        // currently-viewing flag to it. It also rebuilds the tabs from its categories, here two
        // with "A la une" first.
        sources.getChildAt(0).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Le Quotidien", realm.where(SelectedValue.class).equalTo("name", "source").findFirst().getValue());
        assertTrue(source("Le Quotidien").isCurrentlyViewing());
        assertFalse(source("Daily Globe").isCurrentlyViewing());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("A la une", tabs.getTabAt(0).getText());
        assertEquals(2, tabs.getTabCount());
        // The accent colour on the chosen source's name is polled for rather than read at once,
        // since it need not be set when the tap returns.
        LocalServer.waitUntil(() -> ((TextView) sources.getChildAt(0).findViewById(R.id.sourceName)).getCurrentTextColor()
                == ContextCompat.getColor(activity, R.color.colorAccent));
    }

    /**
     * With one followed source, the first launch opens the drawer showing only that source's
     * board. A second launch in the same test leaves the drawer closed.
     */
    @Test
    public void drawerOpensByItselfOnTheFirstLaunchOnlyWithItsFollowedBoards() throws Exception {
        follow("Daily Globe");
        NewsActivity first = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView boards = (RecyclerView) first.findViewById(R.id.sourceSelectionList);
        LocalServer.waitUntil(() -> boards.getChildCount() > 0);
        assertTrue(((DrawerLayout) first.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertEquals("[World News]", texts(boards, R.id.boardName).toString());

        NewsActivity second = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertFalse(((DrawerLayout) second.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // A followed source means no redirect to the sources screen, unlike the next test, where
        // nothing is followed.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void firstLaunchWithNothingFollowedOpensTheSourcesScreen() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals("work.shaggy.newsnow.ui.NewsSourceSelectionActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryTabsListTheStoredNewsByTheAdaptersRules() throws Exception {
        // An item two hours old, marked read before it is stored. The hour-old unread item is
        // expected above it.
        NewsItem read = item("Old story", "bob", "old", 120);
        read.setAsRead();
        // The title's markup is stripped and its entity decoded twice: "&amp;amp;" becomes "&amp;"
        // and then "&", giving "Harbour news & views".
        readDailyGlobeWith(item("<b>Harbour</b> news &amp;amp; views", "ann", "new", 60), read);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Top Stories", tabs.getTabAt(0).getText());
        assertEquals("Business", tabs.getTabAt(1).getText());

        RecyclerView list = newsList(activity);
        assertEquals("[Harbour news & views, Old story]", texts(list, R.id.newsTitle).toString());
        View fresh = list.getChildAt(0);
        // The author is shown in capitals after "By", so "ann" becomes "By ANN".
        assertEquals("By ANN", text(fresh, R.id.newsAuthor));
        assertEquals(0, ((TextView) fresh.findViewById(R.id.newsTitle)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // A read row keeps only its title: author, date, image and text are GONE there but VISIBLE
        // on the unread row, and only the read title is struck through.
        for (int id : new int[]{R.id.newsAuthor, R.id.pubDateView, R.id.newsImage, R.id.newsText}) {
            assertEquals(View.VISIBLE, fresh.findViewById(id).getVisibility());
            assertEquals(View.GONE, list.getChildAt(1).findViewById(id).getVisibility());
        }
        assertTrue((((TextView) list.getChildAt(1).findViewById(R.id.newsTitle)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    /**
     * Tapping the card marks the stored item read and starts NewsArticleActivity with the item's
     * link as an extra. Building that activity from the same intent shows the title in the action
     * bar and loads the link in its WebView.
     */
    @Test
    public void tappingAnItemMarksItReadAndOpensTheArticle() throws Exception {
        readDailyGlobeWith(item("Bridge reopens", "ann", "bridge", 60));
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        newsList(activity).getChildAt(0).findViewById(R.id.card_view).performClick();
        assertTrue(realm.where(NewsItem.class).findFirst().isRead());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsArticleActivity.class.getName(), intent.getComponent().getClassName());
        String link = server.root + "/bridge";
        assertEquals(link, intent.getStringExtra(NNExtras.EXTRA_ARTICLE_LINK));
        NewsArticleActivity article = Robolectric.buildActivity(NewsArticleActivity.class, intent).setup().get();
        assertEquals("Bridge reopens", article.getSupportActionBar().getTitle());
        assertEquals(link, shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Ages in minutes are 5760 for four days, 4321 for three days plus one and 4260 for three days
     * minus an hour. Starting the activity removes the first two, so an item one minute past three
     * days is already dropped.
     */
    @Test
    public void startDropsNewsPublishedThreeDaysAgoOrEarlier() throws Exception {
        readDailyGlobeWith(item("Four days", "", "a", TimeUnit.DAYS.toMinutes(4)),
                item("Just over three days", "", "b", TimeUnit.DAYS.toMinutes(3) + 1),
                item("Just under three days", "", "c", TimeUnit.DAYS.toMinutes(3) - 60));
        Robolectric.buildActivity(NewsActivity.class).setup();
        List<NewsItem> left = realm.where(NewsItem.class).findAll();
        assertEquals(1, left.size());
        assertEquals("Just under three days", left.get(0).getTitle());
    }
}
