package work.shaggy.newsnow.network;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import work.shaggy.newsnow.BuildConfig;

/**
 * Builds the Retrofit service that fetches the news feeds. Feed links are absolute, so the base
 * URL only has to be valid.
 */
public class ApiClient {

    private final NewsService service;

    public ApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(BuildConfig.apiVersionURL).resolve("/"))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();
        service = retrofit.create(NewsService.class);
    }

    public NewsService getService() {
        return service;
    }
}
