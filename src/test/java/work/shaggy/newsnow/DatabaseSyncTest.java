package work.shaggy.newsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import work.shaggy.newsnow.domain.NewsSource;
import work.shaggy.newsnow.domain.RSSNewsItem;
import work.shaggy.newsnow.domain.SelectedValue;

/**
 * J1: the app's start brings the database in line with the server's version.
 */
public class DatabaseSyncTest extends AppTestBase {

    private final List<String> heard = new ArrayList<>();

    @Before
    public void listen() {
        NNApplication.getInstance().bindListener((updating, ignored) -> heard.add(updating + "," + ignored));
        heard.clear();
    }

    private String schema() {
        SelectedValue schema = realm.where(SelectedValue.class).equalTo("name", "schema").findFirst();
        return schema == null ? null : schema.getValue();
    }

    @Test
    public void startLoadsUnlockedItemsAndOneSourcePerFirstCategory() {
        assertEquals("1", schema());
        assertEquals(6, realm.where(RSSNewsItem.class).findAll().size());
        assertEquals(0, realm.where(RSSNewsItem.class).equalTo("category", "Sports").findAll().size());
        assertEquals(3, realm.where(NewsSource.class).findAll().size());
        assertEquals("Various Languages", source("Le Quotidien").getBoard());
        assertEquals("French", source("Le Quotidien").getLanguage());
    }

    @Test
    public void newVersionKeepsFollowedAndCurrentlyViewingFlags() throws Exception {
        realm.executeTransaction(r -> {
            source("Daily Globe").setSelected(true);
            source("Atom Herald").setCurrentlyViewing(true);
        });
        server.put("/version.json", "\"2\"");
        NNApplication.getInstance().refreshNewsDb();
        LocalServer.waitUntil(() -> "2".equals(schema()));
        assertEquals("[true,false, false,false]", heard.toString());
        assertTrue(source("Daily Globe").isSelected());
        assertFalse(source("Daily Globe").isCurrentlyViewing());
        assertTrue(source("Atom Herald").isCurrentlyViewing());
        assertFalse(source("Atom Herald").isSelected());
        assertFalse(source("Le Quotidien").isSelected());
    }

    @Test
    public void sameVersionReloadsNothing() throws Exception {
        realm.executeTransaction(r -> r.delete(RSSNewsItem.class));
        NNApplication.getInstance().refreshNewsDb();
        LocalServer.waitUntil(() -> heard.size() == 2);
        assertEquals("[true,false, false,true]", heard.toString());
        assertEquals(0, realm.where(RSSNewsItem.class).findAll().size());
    }

    @Test
    public void absentNodesAndGapsNeitherCrashNorBlockTheNextRefresh() throws Exception {
        server.put("/version.json", "\"2\"");
        server.put("/newsItems.json", "null");
        NNApplication.getInstance().refreshNewsDb();
        LocalServer.waitUntil(() -> heard.size() == 2);
        assertEquals("[true,false, false,true]", heard.toString());
        assertEquals("1", schema());
        assertEquals(6, realm.where(RSSNewsItem.class).findAll().size());

        server.put("/newsItems.json", "[null, {\"source\": \"Morning Post\", \"categoryOrder\": 0, \"board\": \"Local\"}]");
        NNApplication.getInstance().refreshNewsDb();
        LocalServer.waitUntil(() -> "2".equals(schema()));
        assertNotNull(source("Morning Post"));

        heard.clear();
        server.put("/version.json", "null");
        NNApplication.getInstance().refreshNewsDb();
        LocalServer.waitUntil(() -> heard.size() == 2 && schema() == null);
        NNApplication.getInstance().refreshNewsDb();
        LocalServer.waitUntil(() -> heard.size() == 4);
        assertEquals("[true,false, false,false, true,false, false,true]", heard.toString());
    }

    @Test
    public void failedReadEndsTheUpdateAndALaterRefreshRuns() throws Exception {
        LocalServer stopped = new LocalServer();
        stopped.stop();
        NNApplication.getInstance().refreshNewsDb();
        try {
            LocalServer.waitUntil(() -> heard.size() == 2);
        } finally {
            System.setProperty(FirebaseDatabase.URL_PROPERTY, server.root);
        }
        assertEquals("[true,false, false,true]", heard.toString());
        server.put("/version.json", "\"3\"");
        NNApplication.getInstance().refreshNewsDb();
        LocalServer.waitUntil(() -> "3".equals(schema()));
    }
}
