package work.shaggy.newsnow;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import work.shaggy.newsnow.domain.NewsSource;
import work.shaggy.newsnow.domain.SelectedValue;

/**
 * Starts each test on the app as its start leaves it: the sample database served and synced.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static LocalServer server;
    protected Realm realm;

    @BeforeClass
    public static void serve() throws Exception {
        server = LocalServer.shared();
    }

    @Before
    public void sync() throws Exception {
        realm = LocalServer.syncedRealm();
    }

    @After
    public void resetServer() {
        server.reset();
    }

    protected NewsSource source(String name) {
        return realm.where(NewsSource.class).equalTo("name", name).findFirst();
    }

    /**
     * Follows the source and makes it the source being read.
     */
    protected void read(String name) {
        realm.executeTransaction(r -> {
            source(name).setSelected(true);
            SelectedValue selected = new SelectedValue();
            selected.setName("source");
            selected.setValue(name);
            r.insertOrUpdate(selected);
        });
    }
}
