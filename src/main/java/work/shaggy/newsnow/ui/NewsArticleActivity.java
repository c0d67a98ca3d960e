package work.shaggy.newsnow.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import work.shaggy.newsnow.NNApplication;
import work.shaggy.newsnow.R;
import work.shaggy.newsnow.utils.NNExtras;

/**
 * Shows an article's page under its title.
 */
public class NewsArticleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NNApplication.getInstance().getApplicationComponent().inject(this);
        setContentView(R.layout.activity_news_article);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra(NNExtras.EXTRA_ARTICLE_TITLE));

        WebView webView = (WebView) findViewById(R.id.webView);
        // Links followed inside the page stay in this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(NNExtras.EXTRA_ARTICLE_LINK));
    }
}
