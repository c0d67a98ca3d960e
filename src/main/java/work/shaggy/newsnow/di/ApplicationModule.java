/*
 * Supplies the two app-wide objects: one ApiClient, and a NewsModelImpl built on that same client.
 * Both are held once per component because each provider is singleton-scoped.
 */
package work.shaggy.newsnow.di;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import work.shaggy.newsnow.model.NewsModel;
import work.shaggy.newsnow.model.NewsModelImpl;
import work.shaggy.newsnow.network.ApiClient;

@Module
public class ApplicationModule {

	@Provides
	@Singleton
	ApiClient provideApiClient() {
		return new ApiClient();
	}

	@Provides
	@Singleton
	NewsModel provideNewsModel(ApiClient apiClient) {
		return new NewsModelImpl(apiClient);
	}
}
