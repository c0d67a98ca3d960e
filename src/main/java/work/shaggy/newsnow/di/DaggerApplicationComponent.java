package work.shaggy.newsnow.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import work.shaggy.newsnow.model.NewsModel;
import work.shaggy.newsnow.network.ApiClient;
import work.shaggy.newsnow.ui.BaseActivity;
import work.shaggy.newsnow.ui.NewsActivity;
import work.shaggy.newsnow.ui.NewsActivity_MembersInjector;
import work.shaggy.newsnow.ui.NewsArticleActivity;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<ApiClient> provideApiClientProvider;

  private Provider<NewsModel> provideNewsModelProvider;

  private MembersInjector<NewsActivity> newsActivityMembersInjector;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApplicationComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first instance, so the app has one ApiClient and one NewsModel.
    this.provideApiClientProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApiClientFactory.create(builder.applicationModule));

    this.provideNewsModelProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNewsModelFactory.create(
                builder.applicationModule, provideApiClientProvider));

    this.newsActivityMembersInjector =
        NewsActivity_MembersInjector.create(provideNewsModelProvider);
  }

  @Override
  public void inject(BaseActivity target) {
    MembersInjectors.<BaseActivity>noOp().injectMembers(target);
  }

  @Override
  public void inject(NewsActivity target) {
    newsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(NewsArticleActivity target) {
    MembersInjectors.<NewsArticleActivity>noOp().injectMembers(target);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
