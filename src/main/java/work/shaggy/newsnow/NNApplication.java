/*
 * Starts app-wide services when the process creates the application and keeps a local Realm copy
 * of the news catalogue in step with a Firebase database. refreshNewsDb reads the server's version
 * node; versionValueEventListener compares it with the version stored in a SelectedValue row named
 * schema and, only on a mismatch, reads the newsItems node, whose listener hands the list to
 * updateSchema. That method rewrites RSS items, news sources and the stored version in one Realm
 * transaction. The dbUpdating flag blocks overlapping refreshes, schemaVersion carries the server
 * version between the two callbacks, and each state change is reported to at most one bound
 * NewsSourceUpdateListener.
 */
package work.shaggy.newsnow;

import android.app.Application;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

import work.shaggy.newsnow.di.ApplicationComponent;
import work.shaggy.newsnow.di.DaggerApplicationComponent;
import work.shaggy.newsnow.domain.NewsSource;
import work.shaggy.newsnow.domain.RSSNewsItem;
import work.shaggy.newsnow.domain.SelectedValue;
import work.shaggy.newsnow.domain.Updates;
import work.shaggy.newsnow.utils.RealmUtils;

public class NNApplication extends Application {

    /**
     * Created in onCreate, so it is null before the application has been created.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Set first in onCreate; getInstance returns null before that.
     */
    private static NNApplication sInstance;

    /**
     * Assigned by refreshNewsDb; the version callback reuses it to reach the newsItems node.
     */
    FirebaseDatabase database;

    /**
     * Written by the version callback and read when the news items arrive; the dbUpdating guard
     * keeps a second refresh from overwriting it in between.
     */
    private String schemaVersion;
    /**
     * Only one listener is held; binding another replaces it.
     */
    NewsSourceUpdateListener newsSourceUpdateListener;

    /**
     * True from the start of a refresh until one of the listener callbacks clears it; while true,
     * refreshNewsDb does nothing.
     */
    private boolean dbUpdating;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        JodaTimeAndroid.init(this);
        initLogging();
        injectDependencies();
        // Realm must be configured before refreshNewsDb, because its callbacks open the default
        // Realm instance.
        initRealm();
        refreshNewsDb();
    }

    private void initRealm() {
        Realm.init(getApplicationContext());
        // When the model schema no longer matches the file, the file is deleted rather than
        // migrated, which also drops the stored schema row, so the next refresh reloads
        // everything.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name("newnow.database.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    private void initLogging() {
        // The debug tree is planted in every build type.
        Timber.plant(new Timber.DebugTree());
    }

    private void injectDependencies() {
        applicationComponent = DaggerApplicationComponent.create();
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public void refreshNewsDb() {
        if (dbUpdating) {
            Timber.d("Database is already updating.");
        } else {
            // Set before the request is sent, so a listener bound while the fetch is in flight is
            // told an update is running.
            dbUpdating(true, false);
            database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference("version");
            // A single-value listener fires once and is not called again for later server changes.
            myRef.addListenerForSingleValueEvent(versionValueEventListener);
        }
    }

    // Compares the server schema version with the stored one and fetches news items only when they differ
    ValueEventListener versionValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            String value = dataSnapshot.getValue(String.class);
            schemaVersion = value;
            Timber.d("Version from Server: %s", schemaVersion);

            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                // This row is written only by updateSchema, so on a first run there is none and
                // the code below goes on to fetch the items.
                SelectedValue currentSchema = realm.where(SelectedValue.class).equalTo("name", "schema").findFirst();

                // Example: stored 3 and server 3 ends the run with ignored true; stored 3 and
                // server 4 fetches the news items.
                if (RealmUtils.isValid(currentSchema) && TextUtils.equals(currentSchema.getValue(), schemaVersion)) {
                    Timber.d("Schema is already valid. ignoring initializing DB.");
                    dbUpdating(false, true);
                } else {
                    DatabaseReference dataRef = database.getReference("newsItems");
                    dataRef.addListenerForSingleValueEvent(newsItemsValueEventListener);
                }
            } finally {
                // The managed currentSchema object is used only inside the try, because reading it
                // after close would fail.
                if (realm != null) {
                    realm.close();
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
            // Failed to read value
            Timber.d("Failed to read server value. %s", error.getMessage());
            // A failed read leaves the stored data and version as they were.
            dbUpdating(false, true);
        }
    };

    ValueEventListener newsItemsValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // The anonymous subclass keeps the List element type at run time so Firebase can build
            // RSSNewsItem objects.
            GenericTypeIndicator<List<RSSNewsItem>> rssNewsType = new GenericTypeIndicator<List<RSSNewsItem>>() {
            };
            List<RSSNewsItem> rssNewsItemsRaw = dataSnapshot.getValue(rssNewsType);
            // An absent node writes nothing, so the stored data and version stay and a later
            // refresh tries again.
            if (rssNewsItemsRaw == null) {
                Timber.d("No news items on the server.");
                dbUpdating(false, true);
                return;
            }
            // The transaction runs in this callback; only after it returns is the run reported as
            // finished with ignored false.
            loadSchema(schemaVersion, rssNewsItemsRaw);
            dbUpdating(false, false);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // Failed to read value
            Timber.d("Failed to read server value. %s", databaseError.getMessage());
            dbUpdating(false, true);
        }
    };

    /**
     * Logs the detected change and delegates to updateSchema.
     */
    private void loadSchema(final String schemaVersion, final List<RSSNewsItem> rssNewsItemsRaw) {
        Timber.d("Schema change detected. Proceeding with update");
        updateSchema(schemaVersion, rssNewsItemsRaw);
    }

    /**
     * Every delete and insert below sits in one transaction, so either all of it is committed or
     * none of it is.
     */
    protected void updateSchema(final String schemaVersion, final List<RSSNewsItem> rssNewsItemsRaw) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmTran) {
                    List<RSSNewsItem> unlockedRssNewsItems = new ArrayList<>();
                    for (RSSNewsItem newsItem : rssNewsItemsRaw) {
                        // Gaps in a sparse server list arrive as null entries.
                        if (newsItem != null && !newsItem.isLocked()) {
                            unlockedRssNewsItems.add(newsItem);
                        }
                    }
                    // RSS rows are replaced before news sources are rebuilt, so initNewsSources
                    // reads only the newly inserted items.
                    realmTran.delete(RSSNewsItem.class);
                    realmTran.insert(unlockedRssNewsItems);
                    realmTran.delete(Updates.class);
                    // Clears every SelectedValue row, not just the schema one; the schema row is
                    // written back at the end.
                    realmTran.delete(SelectedValue.class);

                    // Runs in the same transaction, so it sees the rows inserted just above.
                    initNewsSources(realmTran);
                    SelectedValue selectedValue = new SelectedValue();
                    selectedValue.setName("schema");
                    selectedValue.setValue(schemaVersion);
                    realmTran.insertOrUpdate(selectedValue);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Rebuilds the NewsSource table from the RSS rows while keeping each source's selected and
     * currently-viewing flags, matched by source name.
     */
    private void initNewsSources(Realm realmTran) {
        HashMap<String, Boolean> selectedSources = new HashMap<>();
        HashMap<String, Boolean> currentlyViewingSource = new HashMap<>();
        RealmResults<NewsSource> liveNewsSources = realmTran.where(NewsSource.class).findAll();
        if (RealmUtils.isValidAndHasData(liveNewsSources)) {
            // The flags are copied into maps keyed by name so they survive the NewsSource table
            // being deleted below.
            List<NewsSource> newsSources = realmTran.copyFromRealm(liveNewsSources);
            for (NewsSource newsSource : newsSources) {
                if (newsSource.isSelected()) {
                    selectedSources.put(newsSource.getName(), true);
                }
                if (newsSource.isCurrentlyViewing()) {
                    currentlyViewingSource.put(newsSource.getName(), true);
                }
            }
        }

        //Update News Sources
        RealmResults<RSSNewsItem> rssNewsItems = realmTran.where(RSSNewsItem.class).equalTo("categoryOrder", 0).findAllSorted("boardPriority");
        if (RealmUtils.isValidAndHasData(rssNewsItems)) {
            Timber.d("Initializing News Source Items");
            List<NewsSource> newsSourceList = new ArrayList<>();
            for (RSSNewsItem rssNewsItem : rssNewsItems) {
                NewsSource newsSource = new NewsSource();
                newsSource.setName(rssNewsItem.getSource());
                // Example: if source X was selected before, the new X row is selected too; a
                // source whose name changed loses its flags.
                newsSource.setSelected(selectedSources.containsKey(rssNewsItem.getSource()));
                newsSource.setCurrentlyViewing(currentlyViewingSource.containsKey(rssNewsItem.getSource()));
                newsSource.setIconUrl(rssNewsItem.getIconUrl());
                newsSource.setBoard(rssNewsItem.getBoard());
                newsSource.setBoardPriority(rssNewsItem.getBoardPriority());
                newsSource.setBoardIconUrl(rssNewsItem.getBoardIconUrl());
                newsSource.setLanguage(rssNewsItem.getLanguage());
                newsSourceList.add(newsSource);
            }
            // The old sources are deleted only when new ones exist; with no matching RSS rows they
            // stay as they were.
            realmTran.delete(NewsSource.class);
            realmTran.insertOrUpdate(newsSourceList);
        } else {
            Timber.d("Unable to find any RSS News Items!!!");
        }
    }

    public void bindListener(NewsSourceUpdateListener newsSourceUpdateListener) {
        this.newsSourceUpdateListener = newsSourceUpdateListener;
        // Reports the current state at once, with ignored false, so a screen bound mid-refresh
        // shows it.
        this.newsSourceUpdateListener.updating(dbUpdating, false);
    }

    /**
     * Drops the listener if it is still the bound one, so that a destroyed screen is not held.
     */
    public void unbindListener(NewsSourceUpdateListener newsSourceUpdateListener) {
        // Compared by identity, so an old screen unbinding after a newer one bound leaves the
        // newer listener in place.
        if (this.newsSourceUpdateListener == newsSourceUpdateListener) {
            this.newsSourceUpdateListener = null;
        }
    }

    public static NNApplication getInstance() {
        return sInstance;
    }

    /**
     * Sets the flag and forwards it with ignored, which is true when the run ended without writing
     * any data.
     */
    private void dbUpdating(boolean dbUpdating, boolean ignored) {
        this.dbUpdating = dbUpdating;
        if (newsSourceUpdateListener != null) {
            newsSourceUpdateListener.updating(this.dbUpdating, ignored);
        }
    }

    public interface NewsSourceUpdateListener {
        void updating(boolean dbUpdating, boolean ignored);
    }
}
