/*
 * Declares the app-wide Dagger component in singleton scope. It is built from ApplicationModule
 * and fills the injected fields of the three activity types.
 */
package work.shaggy.newsnow.di;

import dagger.Component;

import javax.inject.Singleton;

import work.shaggy.newsnow.ui.BaseActivity;
import work.shaggy.newsnow.ui.NewsActivity;
import work.shaggy.newsnow.ui.NewsArticleActivity;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {
	void inject(BaseActivity target);

	void inject(NewsActivity target);

	void inject(NewsArticleActivity target);
}
