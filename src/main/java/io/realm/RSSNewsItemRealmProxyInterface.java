/*
 * Declares getter and setter pairs for an RSS feed row as read from the server: source, category
 * and its order, link, type, language, board grouping, priorities, icons and update markers.
 */
package io.realm;

public interface RSSNewsItemRealmProxyInterface {
    public String realmGet$source();
    public void realmSet$source(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    /**
     * NNApplication builds one news source from each row whose categoryOrder is 0, in
     * boardPriority order.
     */
    public int realmGet$categoryOrder();
    public void realmSet$categoryOrder(int value);
    public String realmGet$link();
    public void realmSet$link(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public int realmGet$displayDate();
    public void realmSet$displayDate(int value);
    /**
     * NNApplication drops rows whose isLocked() reports true before it stores them.
     */
    public int realmGet$locked();
    public void realmSet$locked(int value);
    public String realmGet$board();
    public void realmSet$board(String value);
    public String realmGet$iconUrl();
    public void realmSet$iconUrl(String value);
    public int realmGet$boardPriority();
    public void realmSet$boardPriority(int value);
    public int realmGet$priority();
    public void realmSet$priority(int value);
    public String realmGet$boardIconUrl();
    public void realmSet$boardIconUrl(String value);
    /**
     * lastUpdatedDate is held as a String, not a Date.
     */
    public String realmGet$lastUpdatedDate();
    public void realmSet$lastUpdatedDate(String value);
    public int realmGet$lastUpdatedVersion();
    public void realmSet$lastUpdatedVersion(int value);
    public int realmGet$showElapsedTime();
    public void realmSet$showElapsedTime(int value);
}
