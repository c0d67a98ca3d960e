/*
 * Dagger factory for NewsModel. Each get first pulls an ApiClient from the supplied provider,
 * hands it to ApplicationModule.provideNewsModel, and fails if the result is null.
 */
package work.shaggy.newsnow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import work.shaggy.newsnow.model.NewsModel;
import work.shaggy.newsnow.network.ApiClient;

public final class ApplicationModule_ProvideNewsModelFactory implements Factory<NewsModel> {
  private final ApplicationModule module;
  private final Provider<ApiClient> apiClientProvider;

  public ApplicationModule_ProvideNewsModelFactory(
      ApplicationModule module, Provider<ApiClient> apiClientProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null module or
    // provider shows up later as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public NewsModel get() {
    // This class holds no instance of its own, so whether the client is shared or fresh depends on
    // the provider passed in.
    return
        Preconditions.checkNotNull(
            module.provideNewsModel(apiClientProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsModel> create(
      ApplicationModule module, Provider<ApiClient> apiClientProvider) {
    return new ApplicationModule_ProvideNewsModelFactory(module, apiClientProvider);
  }
}
