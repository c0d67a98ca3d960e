/*
 * Dagger factory that yields ApiClient instances by calling ApplicationModule.provideApiClient on
 * each get.
 */
package work.shaggy.newsnow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import work.shaggy.newsnow.network.ApiClient;

public final class ApplicationModule_ProvideApiClientFactory implements Factory<ApiClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApiClientFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiClient get() {
    // A null result from the module raises a NullPointerException with this message. This class
    // caches nothing, so each get builds a new client.
    return
        Preconditions.checkNotNull(
            module.provideApiClient(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiClient> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApiClientFactory(module);
  }
}
