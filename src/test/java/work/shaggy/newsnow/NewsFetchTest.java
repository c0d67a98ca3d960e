/*
 * Tests how a category's feed gets into the store. The local server serves generated RSS or Atom
 * XML at a feed path, and NewsModelImpl.updateSelectedNewsCategory is called directly or by
 * starting NewsActivity. The listener writes its start and end events into loading. fetch clears
 * loading, calls the model, polls until the end event has arrived and the stored titles match,
 * then checks the stored count, so each call sees only its own events.
 */
package work.shaggy.newsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;

import work.shaggy.newsnow.domain.NewsItem;
import work.shaggy.newsnow.model.NewsModel;
import work.shaggy.newsnow.model.NewsModelImpl;
import work.shaggy.newsnow.network.ApiClient;
import work.shaggy.newsnow.ui.NewsActivity;
import work.shaggy.newsnow.utils.RssUtils;

/**
 * J5: fetching a category's RSS or Atom feed into the store.
 */
public class NewsFetchTest extends AppTestBase {

    /**
     * The tests serve Daily Globe's "Top Stories" at TOP and Atom Herald's "Headlines" at
     * HEADLINES.
     */
    private static final String TOP = "/feeds/globe-top.xml";
    private static final String HEADLINES = "/feeds/herald-headlines.xml";
    /**
     * Events in the order the model reports them, e.g. "started Top Stories" then "ended Top
     * Stories"; cleared before each fetch.
     */
    private final List<String> loading = new ArrayList<>();
    private final NewsModelImpl.LoadingListener listener = new NewsModelImpl.LoadingListener() {
        @Override
        public void onLoadStarted(String category) {
            loading.add("started " + category);
        }

        @Override
        public void onLoadEnded(String category) {
            loading.add("ended " + category);
        }
    };

    private static String date() {
        // Gives now in the RSS date style, with Locale.US so day and month names are English
        // whatever the default locale. Fresh dates keep starting NewsActivity from dropping the
        // items as old.
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date());
    }

    private static String rss(String... paths) {
        // Each path becomes one item titled "Title <path>" that links to root/path and has
        // dc:creator "Ann". Its description is HTML in CDATA with a paragraph and an image, which
        // the store is expected to split into text and image.
        StringBuilder xml = new StringBuilder("<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel>"
                + "<title>Top</title><link>" + server.root + "/top</link>");
        for (String path : paths) {
            xml.append("<item><title>Title ").append(path).append("</title><link>").append(server.root).append('/').append(path)
                    .append("</link><description><![CDATA[<p>Text of ").append(path).append("</p><img src=\"")
                    .append(server.root).append("/img.png\"/>]]></description><dc:creator>Ann</dc:creator><pubDate>")
                    .append(date()).append("</pubDate></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    private static String atom(String... paths) {
        // Atom entries mirror the RSS items but have author "Eve", a fixed published timestamp and
        // the summary as escaped HTML rather than CDATA.
        StringBuilder xml = new StringBuilder("<feed xmlns=\"http://www.w3.org/2005/Atom\"><id>urn:headlines</id>");
        for (String path : paths) {
            xml.append("<entry><title>Title ").append(path).append("</title><link href=\"").append(server.root).append('/')
                    .append(path).append("\"/><author><name>Eve</name></author><published>2026-12-17T09:00:00+00:00</published>"
                    + "<summary>&lt;p&gt;Text of ").append(path).append("&lt;/p&gt;</summary></entry>");
        }
        return xml.append("</feed>").toString();
    }

    /**
     * A TreeSet makes the comparison ignore order. It would also hide a duplicate title, which is
     * why fetch then checks the stored count.
     */
    private TreeSet<String> titles(String category) {
        TreeSet<String> titles = new TreeSet<>();
        for (NewsItem item : realm.where(NewsItem.class).equalTo("category", category).findAll()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private void fetch(NewsModel model, boolean force, String category, String... expectedTitles) throws Exception {
        loading.clear();
        model.updateSelectedNewsCategory(force, category, listener);
        LocalServer.waitUntil(() -> loading.contains("ended " + category)
                && titles(category).equals(new TreeSet<>(java.util.Arrays.asList(expectedTitles))));
        assertEquals(expectedTitles.length, realm.where(NewsItem.class).equalTo("category", category).findAll().size());
    }

    /**
     * Starting NewsActivity with Daily Globe being read fetches its shown category without a
     * direct call. The feed dates are now, so pubDate must lie within a minute of the clock.
     */
    @Test
    public void shownCategoryFetchesItsRssFeedIntoTheStore() throws Exception {
        server.put(TOP, rss("bridge", "budget"));
        read("Daily Globe");
        Robolectric.buildActivity(NewsActivity.class).setup();
        LocalServer.waitUntil(() -> titles("Top Stories").size() == 2);
        NewsItem item = realm.where(NewsItem.class).equalTo("articleLink", server.root + "/bridge").findFirst();
        assertEquals("Title bridge", item.getTitle());
        assertEquals("Text of bridge", item.getDescriptionText());
        assertEquals(server.root + "/img.png", item.getDescriptionImage());
        assertEquals("Ann", item.getAuthor());
        assertEquals("Daily Globe", item.getSource());
        assertTrue(Math.abs(item.getPubDate().getTime() - System.currentTimeMillis()) < 60000);
    }

    /**
     * A second unforced call right after a fetch reports start and end before it returns, as the
     * assertion with no waiting shows. The forced fetch that follows adds "c" and removes "a",
     * which the feed no longer lists.
     */
    @Test
    public void recentFetchIsSkippedUnlessForcedAndForcedOneSyncsTheRssItems() throws Exception {
        NewsModel model = new NewsModelImpl(new ApiClient());
        read("Daily Globe");
        server.put(TOP, rss("a", "b"));
        fetch(model, false, "Top Stories", "Title a", "Title b");

        server.put(TOP, rss("b", "c"));
        loading.clear();
        model.updateSelectedNewsCategory(false, "Top Stories", listener);
        assertEquals("[started Top Stories, ended Top Stories]", loading.toString());

        fetch(model, true, "Top Stories", "Title b", "Title c");
    }

    /**
     * Atom entries are read like RSS items, with the published time kept in UTC. The forced second
     * fetch replaces x with z.
     */
    @Test
    public void atomCategorySyncsItsEntries() throws Exception {
        NewsModel model = new NewsModelImpl(new ApiClient());
        read("Atom Herald");
        server.put(HEADLINES, atom("x", "y"));
        fetch(model, false, "Headlines", "Title x", "Title y");
        NewsItem item = realm.where(NewsItem.class).equalTo("articleLink", server.root + "/x").findFirst();
        assertEquals("Eve", item.getAuthor());
        assertEquals("Text of x", item.getDescriptionText());
        assertEquals(new DateTime(2026, 12, 17, 9, 0, DateTimeZone.UTC).toDate(), item.getPubDate());

        server.put(HEADLINES, atom("y", "z"));
        fetch(model, true, "Headlines", "Title y", "Title z");
    }

    /**
     * A path set to null, a truncated RSS document and a body that isn't XML each still end
     * loading and leave the category empty. fetch with no expected titles waits for the end event
     * and an empty set.
     */
    @Test
    public void failedFetchEndsLoadingAndStoresNothing() throws Exception {
        NewsModel model = new NewsModelImpl(new ApiClient());
        read("Daily Globe");
        server.put(TOP, null);
        fetch(model, true, "Top Stories");
        server.put(TOP, "<rss><channel>");
        fetch(model, true, "Top Stories");
        read("Atom Herald");
        server.put(HEADLINES, "not a feed");
        fetch(model, true, "Headlines");
    }

    /**
     * No source is being read, so the model reports start and end at once, without waiting, and
     * stores nothing.
     */
    @Test
    public void withoutASourceNothingIsFetched() {
        NewsModel model = new NewsModelImpl(new ApiClient());
        model.updateSelectedNewsCategory(true, "Top Stories", listener);
        assertEquals("[started Top Stories, ended Top Stories]", loading.toString());
        assertEquals(0, realm.where(NewsItem.class).findAll().size());
    }

    /**
     * A date with a zone is taken as written, and one without is read in Asia/Kolkata time. An
     * empty string gives the start of today in the default zone, and text that parses as neither
     * gives null.
     */
    @Test
    public void rssDatesAreReadWithOrWithoutAZone() {
        assertEquals(new DateTime(2026, 12, 17, 8, 0, DateTimeZone.UTC).toDate(),
                RssUtils.getRssSmartDate("Thu, 17 Dec 2026 08:00:00 +0000", "s", "c"));
        assertEquals(new DateTime(2026, 12, 17, 8, 0, DateTimeZone.forID("Asia/Kolkata")).toDate(),
                RssUtils.getRssSmartDate("2026-12-17 08:00:00", "s", "c"));
        assertEquals(new LocalDate().toDate(), RssUtils.getRssSmartDate("", "s", "c"));
        assertNull(RssUtils.getRssSmartDate("tomorrow, maybe", "s", "c"));
    }
}
