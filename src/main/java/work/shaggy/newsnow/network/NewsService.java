package work.shaggy.newsnow.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import work.shaggy.newsnow.domain.parser.feed.Feed;
import work.shaggy.newsnow.domain.parser.rss.RSS;

/**
 * Fetches a feed from its absolute URL: an RSS 2.0 document or an Atom feed.
 */
public interface NewsService {
    @GET
    Call<RSS> getRssItem(@Url String url);

    @GET
    Call<Feed> getFeedItems(@Url String url);
}
