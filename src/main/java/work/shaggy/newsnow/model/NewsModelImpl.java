/*
 * Keeps stored news in Realm in step with the selected source's RSS or feed endpoints.
 * updateSelectedNewsCategory reads the selected source, skips the refresh when a recent Updates
 * record exists, finds the RSSNewsItem giving URL and type for that source and category, and
 * enqueues a Retrofit call. The response is turned in the background into new NewsItem rows, while
 * stored rows whose links are gone from the response are marked old and deleted in the same
 * transaction. deleteOldNews separately drops items published three or more days ago.
 */
package work.shaggy.newsnow.model;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action0;

import timber.log.Timber;

import work.shaggy.newsnow.domain.NewsItem;
import work.shaggy.newsnow.domain.RSSNewsItem;
import work.shaggy.newsnow.domain.SelectedValue;
import work.shaggy.newsnow.domain.Updates;
import work.shaggy.newsnow.domain.parser.feed.Feed;
import work.shaggy.newsnow.domain.parser.rss.Channel;
import work.shaggy.newsnow.domain.parser.rss.RSS;
import work.shaggy.newsnow.network.ApiClient;
import work.shaggy.newsnow.utils.RealmUtils;
import work.shaggy.newsnow.utils.RssUtils;
import work.shaggy.newsnow.utils.RxUtil;

public class NewsModelImpl implements NewsModel {

    /**
     * Supplies the Retrofit service whose getRssItem and getFeedItems calls fetch the source URL.
     */
    private final ApiClient apiClient;

    public NewsModelImpl(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void updateSelectedNewsCategory(boolean forceRefresh, final String category, final LoadingListener loadingListener) {
        // Start is signalled first; each early return below signals the end and closes this Realm
        // before leaving.
        loadingListener.onLoadStarted(category);
        Realm realm = Realm.getDefaultInstance();
        // The selected source is the SelectedValue row named source; without it nothing is
        // fetched.
        SelectedValue selectedSource = realm.where(SelectedValue.class).equalTo("name", "source").findFirst();
        if (!RealmUtils.isValid(selectedSource)) {
            Timber.d("No Selected Source found. Ignoring updates");
            loadingListener.onLoadEnded(category);
            realm.close();
            return;
        }
        // copyFromRealm gives an unmanaged copy, so the value stays readable after this Realm is
        // closed.
        final String selectedSourceValue = realm.copyFromRealm(selectedSource).getValue();
        if (TextUtils.isEmpty(selectedSourceValue)) {
            Timber.d("Invalid Selected values. Ignoring Updates");
            loadingListener.onLoadEnded(category);
            realm.close();
            return;
        }
        // Throttle key is the source value and category joined by a dash, e.g. source src1 and
        // category world give src1-world; the same key is written at the end of this method.
        Updates lastSourceUpdate = realm.where(Updates.class).equalTo("name", selectedSourceValue + "-" + category).findFirst();
        // forceRefresh skips this check; otherwise an existing record that isOldAsOf(15) does not
        // report as old stops the refresh.
        if (!forceRefresh && RealmUtils.isValid(lastSourceUpdate) && !lastSourceUpdate.isOldAsOf(15)) {
            Timber.d("Ignoring update as its recently updated");
            loadingListener.onLoadEnded(category);
            realm.close();
            return;
        }

        // Only the first RSSNewsItem matching source and category is used; its link and type
        // decide the request.
        RSSNewsItem rssNewsItemLive = realm.where(RSSNewsItem.class).equalTo("source", selectedSourceValue).equalTo("category", category).findFirst();
        if (!RealmUtils.isValid(rssNewsItemLive)) {
            Timber.d("Ignoring update as no rss news sources found!!");
            loadingListener.onLoadEnded(category);
            realm.close();
            return;
        }
        // Detached copy so its link, category and canDisplayDate can be read in the network and
        // background callbacks after this Realm is closed.
        final RSSNewsItem rssNewsItem = realm.copyFromRealm(rssNewsItemLive);
        // Type is matched ignoring case; a type other than rss or feed sends no request.
        if (rssNewsItem.getType().equalsIgnoreCase("rss")) {
            Call<RSS> rssCall = apiClient.getService().getRssItem(rssNewsItem.getLink());
            rssCall.enqueue(new Callback<RSS>() {
                @Override
                public void onResponse(Call<RSS> call, Response<RSS> response) {
                    // Loading ends as soon as the HTTP response arrives, before any items are
                    // written, so listeners cannot take it as a sign the data is stored.
                    loadingListener.onLoadEnded(category);
                    if (response.isSuccessful()) {
                        final RSS rss = response.body();
                        // Parsing and writing run in the background; Realm instances are tied to
                        // their thread, so a fresh default instance is opened and closed there.
                        RxUtil.doInBackground(new Action0() {
                            @Override
                            public void call() {
                                if (hasItems(rss)) {
                                    Realm realm = null;
                                    try {
                                        realm = Realm.getDefaultInstance();
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                // Inside the transaction makeNewsItems also marks
                                                // and deletes stale rows, then the returned new
                                                // items are inserted or updated.
                                                realm.insertOrUpdate(makeNewsItems(realm, rss, selectedSourceValue, rssNewsItem.getCategory(), rssNewsItem.canDisplayDate()));
                                            }
                                        });
                                    } finally {
                                        if (realm != null) {
                                            realm.close();
                                        }
                                    }
                                } else {
                                    Timber.d("No News Items Found in the rss response!!");
                                }
                            }
                        });
                    } else {
                        // A non-successful response is only logged; stored news stays as it was.
                        Timber.d("Failed to update RSS %s->%s %s", selectedSourceValue, rssNewsItem.getCategory(), response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<RSS> call, Throwable t) {
                    // Network or parse failure also ends loading and leaves stored news unchanged.
                    loadingListener.onLoadEnded(category);
                    Timber.d("Failed to get Rss items. %s %s %s", selectedSourceValue, rssNewsItem.getCategory(), t.getMessage());

                }
            });
        } else if (rssNewsItem.getType().equalsIgnoreCase("feed")) {
            Call<Feed> feedCall = apiClient.getService().getFeedItems(rssNewsItem.getLink());
            feedCall.enqueue(new Callback<Feed>() {
                @Override
                public void onResponse(Call<Feed> call, Response<Feed> response) {
                    loadingListener.onLoadEnded(category);
                    if (response.isSuccessful()) {
                        final Feed feed = response.body();
                        RxUtil.doInBackground(new Action0() {
                            @Override
                            public void call() {
                                if (hasItems(feed)) {
                                    Realm realm = null;
                                    try {
                                        realm = Realm.getDefaultInstance();
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                // Same flow as the RSS branch, using the feed
                                                // overload of makeNewsItems.
                                                realm.insertOrUpdate(makeNewsItems(realm, feed, selectedSourceValue, rssNewsItem.getCategory(), rssNewsItem.canDisplayDate()));
                                            }
                                        });
                                    } finally {
                                        if (realm != null) {
                                            realm.close();
                                        }
                                    }
                                } else {
                                    Timber.d("No News Items Found in the rss response!!");
                                }
                            }
                        });
                    } else {
                        Timber.d("Failed to update RSS %s->%s %s", selectedSourceValue, rssNewsItem.getCategory(), response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<Feed> call, Throwable t) {
                    loadingListener.onLoadEnded(category);
                    Timber.d("Failed to get Feed items. %s %s %s", selectedSourceValue, rssNewsItem.getCategory(), t.getMessage());

                }
            });

        }
        // Written right after the call is enqueued, before its result is known, so a failed fetch
        // still counts as a recent update for the throttle check unless forceRefresh is set.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Updates updates = new Updates();
                updates.setName(selectedSourceValue + "-" + category);
                updates.setDate(new Date());
                realm.insertOrUpdate(updates);
            }
        });
        // Closing here does not affect the callbacks, which use only the detached copies and open
        // their own Realm.
        realm.close();
    }

    @Override
    public void deleteOldNews() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Cutoff is now minus three calendar days at the same time of day, e.g. a call
                    // at 10:00 on a Friday deletes items with pubDate at or before 10:00 the
                    // Tuesday before.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, -3);
                    realm.where(NewsItem.class).lessThanOrEqualTo("pubDate", calendar.getTime()).findAll().deleteAllFromRealm();
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Builds NewsItems for feed entries whose link is not yet stored in this category and prunes
     * stored rows of this source and category that the feed no longer lists. realmTran is the
     * Realm of the enclosing transaction and does the pruning; a second default Realm opened here
     * serves only the existence lookups and is closed before returning. Example: stored links A,
     * B, C and a response with B, C, D give a new item for D, A is marked old and deleted, and B
     * and C are left untouched.
     */
    private List<NewsItem> makeNewsItems(Realm realmTran, Feed feed, String rssSource, String category, boolean displayDate) {
        List<NewsItem> newsItems = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        HashMap<String, Boolean> currentLinks = new HashMap<>();
        for (Feed.FeedEntry feedEntry : feed.getEntries()) {
            // pubDate is derived through RssUtils from the raw published text, the source and the
            // category.
            Date pubDate = RssUtils.getRssSmartDate(feedEntry.getPublished(), rssSource, category);
            // Every link in the response is recorded, new or not, so known articles are not
            // treated as stale below.
            currentLinks.put(feedEntry.getLink(), true);
            // Existing rows are matched by link and category and skipped, not refreshed, so their
            // stored fields keep their first values.
            if (realm.where(NewsItem.class).equalTo("articleLink", feedEntry.getLink()).equalTo("category", category).findFirst() == null) {
                DescriptionItem descriptionItem = getDescriptionItem(feedEntry.getSummary());
                // Positions the feed has no data for are filled with empty strings; a missing
                // summary gives empty text and no description image.
                NewsItem newsItem = new NewsItem(category,
                        feedEntry.getTitle(),
                        descriptionItem != null ? descriptionItem.text : "",
                        descriptionItem != null ? descriptionItem.image : null,
                        "",
                        feedEntry.getLink(),
                        feedEntry.author != null ? feedEntry.author.name : "",
                        pubDate,
                        "",
                        rssSource,
                        "",
                        "", "",
                        displayDate
                );

                newsItems.add(newsItem);
            }
        }
        // Rows of this source and category whose link is absent from the response are flagged
        // through setAsOld.
        RealmResults<NewsItem> newsItemsInCategory = realmTran.where(NewsItem.class).equalTo("category", category).equalTo("source", rssSource).findAll();
        if(RealmUtils.isValidAndHasData(newsItemsInCategory)) {
            for(NewsItem newsItem : newsItemsInCategory) {
                if(!currentLinks.containsKey(newsItem.getArticleLink())) {
                    newsItem.setAsOld();
                }
            }
        }
        // Then every row of this source and category whose old field equals 1 is deleted,
        // including rows flagged before this run.
        RealmResults<NewsItem> oldNewsInCategory = realmTran.where(NewsItem.class).equalTo("category", category).equalTo("source", rssSource).equalTo("old", 1).findAll();
        if(RealmUtils.isValidAndHasData(oldNewsInCategory)) {
            Timber.d("Deleting old news. FeedType. Number of Items: %d", oldNewsInCategory.size());
            oldNewsInCategory.deleteAllFromRealm();
        }
        realm.close();
        return newsItems;
    }

    /**
     * RSS counterpart of the feed overload with the same new-item and pruning steps, run only when
     * RssUtils yields a non-empty channel guid; otherwise it returns an empty list and prunes
     * nothing. New items also carry the channel guid, title and image URL.
     */
    private List<NewsItem> makeNewsItems(Realm realmTran, RSS rss, String rssSource, String category, boolean displayDate) {
        Channel channel = rss.getChannel();
        List<Channel.Item> rssItems = channel.itemList;
        List<NewsItem> newsItems = new ArrayList<>();
        HashMap<String, Boolean> currentLinks = new HashMap<>();
        String channelGuid = RssUtils.getChannelGuid(channel);
        if (!TextUtils.isEmpty(channelGuid)) {
            Realm realm = Realm.getDefaultInstance();
            String channelImageUrl = channel.image != null ? channel.image.getUrl() : null;
            for (Channel.Item rssItem : rssItems) {
                Date pubDate = RssUtils.getRssSmartDate(rssItem.getPubDate(), rssSource, category);
                currentLinks.put(rssItem.getLink(), true);

                if (realm.where(NewsItem.class).equalTo("articleLink", rssItem.getLink()).equalTo("category", category).findFirst() == null) {
                    DescriptionItem descriptionItem = getDescriptionItem(rssItem.getDescription());
                    // The item's own image (story image or enclosure) wins; the media thumbnail is
                    // the fallback and may also be null.
                    String imageUrl = rssItem.getImage() == null ? rssItem.getThumbnail() : rssItem.getImage();
                    NewsItem newsItem = new NewsItem(category,
                            rssItem.getTitle(),
                            descriptionItem != null ? descriptionItem.text : "",
                            descriptionItem != null ? descriptionItem.image : null,
                            imageUrl,
                            rssItem.getLink(),
                            rssItem.getAuthor(),
                            pubDate,
                            channelGuid,
                            rssSource,
                            channel.getTitle(),
                            channelImageUrl, "",
                            displayDate
                    );
                    newsItems.add(newsItem);

                }
            }
            RealmResults<NewsItem> newsItemsInCategory = realmTran.where(NewsItem.class).equalTo("category", category).equalTo("source", rssSource).findAll();
            if(RealmUtils.isValidAndHasData(newsItemsInCategory)) {
                for(NewsItem newsItem : newsItemsInCategory) {
                    if(!currentLinks.containsKey(newsItem.getArticleLink())) {
                        newsItem.setAsOld();
                    }
                }
            }
            RealmResults<NewsItem> oldNewsInCategory = realmTran.where(NewsItem.class).equalTo("category", category).equalTo("source", rssSource).equalTo("old", 1).findAll();
            if(RealmUtils.isValidAndHasData(oldNewsInCategory)) {
                Timber.d("Deleting old news. Rss Type. Number of Items: %d", oldNewsInCategory.size());
                oldNewsInCategory.deleteAllFromRealm();
            }
            realm.close();
        }
        return newsItems;
    }

    /**
     * Turns an HTML description into plain text plus the src of its first img. Literal CDATA
     * markers are removed first; null or empty input or a Jsoup error gives null, which callers
     * turn into empty text and no image. Example: <p>Hi <img src="a.jpg"></p> gives text Hi and
     * image a.jpg.
     */
    private DescriptionItem getDescriptionItem(String description) {
        DescriptionItem descriptionItem = null;
        if (description != null && description.contains("<![CDATA[")) {
            description = description.replace("<![CDATA[", "").replace("]]>", "");
        }
        if (!TextUtils.isEmpty(description)) {
            try {
                Document doc = Jsoup.parse(description);
                String text = doc != null && doc.body() != null ? doc.body().text() : null;
                String image = null;
                if (doc != null) {
                    Element ele = doc.select("img").first();
                    if (ele != null) {
                        image = ele.attr("src");
                    }
                }
                descriptionItem = new DescriptionItem(text, image);
            } catch (Exception e) {
                Timber.d("Error while getting descriptionItem %s", e.getMessage());
            }
        }
        return descriptionItem;
    }

    private boolean hasItems(RSS rss) {
        // True only when the channel exists and holds at least one item.
        return rss.getChannel() != null && rss.getChannel().itemList != null && rss.getChannel().itemList.size() > 0;
    }

    private boolean hasItems(Feed feed) {
        // A feed counts only when its id is non-empty and it holds at least one entry.
        return feed != null && !TextUtils.isEmpty(feed.getId()) && feed.getEntries() != null && feed.getEntries().size() > 0;
    }

    /**
     * Callbacks keyed by category; onLoadStarted fires at the start of updateSelectedNewsCategory,
     * onLoadEnded on an early return or when the request completes or fails.
     */
    public interface LoadingListener {
        void onLoadStarted(String category);
        void onLoadEnded(String category);
    }

    /**
     * Pair returned by getDescriptionItem; either field may be null.
     */
    private class DescriptionItem {
        private String text;
        private String image;

        DescriptionItem(String text, String image) {
            this.text = text;
            this.image = image;
        }
    }
}
