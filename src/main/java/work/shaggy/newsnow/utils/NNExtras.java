package work.shaggy.newsnow.utils;

/**
 * Holds two string keys, namespaced by package, for an article's link and title.
 */
public class NNExtras {

    public static String EXTRA_ARTICLE_LINK = "work.shaggy.newsnow.EXTRA_ARTICLE_LINK";
    public static String EXTRA_ARTICLE_TITLE = "work.shaggy.newsnow.EXTRA_ARTICLE_TITLE";

}
