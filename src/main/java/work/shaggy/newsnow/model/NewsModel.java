/*
 * Refreshes one category's news for the selected source and prunes old news.
 */
package work.shaggy.newsnow.model;

public interface NewsModel {
    void updateSelectedNewsCategory(boolean forceRefresh, String category, NewsModelImpl.LoadingListener loadingListener);

    void deleteOldNews();
}
