package work.shaggy.newsnow.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import work.shaggy.newsnow.model.NewsModel;

public final class NewsActivity_MembersInjector implements MembersInjector<NewsActivity> {
  private final Provider<NewsModel> newsModelProvider;

  public NewsActivity_MembersInjector(Provider<NewsModel> newsModelProvider) {
    assert newsModelProvider != null;
    this.newsModelProvider = newsModelProvider;
  }

  public static MembersInjector<NewsActivity> create(Provider<NewsModel> newsModelProvider) {
    return new NewsActivity_MembersInjector(newsModelProvider);
  }

  @Override
  public void injectMembers(NewsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.newsModel = newsModelProvider.get();
  }
}
