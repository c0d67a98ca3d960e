/*
 * Declares a getter and setter pair for each persisted field of a news article row: its text,
 * link, channel and author fields as strings, lastReadOn and pubDate as dates, read, old and
 * topStory as ints, and displayDate as a boolean.
 */
package io.realm;

import java.util.Date;

public interface NewsItemRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$descriptionText();
    public void realmSet$descriptionText(String value);
    public String realmGet$descriptionImage();
    public void realmSet$descriptionImage(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$source();
    public void realmSet$source(String value);
    public String realmGet$channelTitle();
    public void realmSet$channelTitle(String value);
    public String realmGet$channelImageUrl();
    public void realmSet$channelImageUrl(String value);
    public String realmGet$channelLanguage();
    public void realmSet$channelLanguage(String value);
    public String realmGet$channelGuid();
    public void realmSet$channelGuid(String value);
    public Date realmGet$lastReadOn();
    public void realmSet$lastReadOn(Date value);
    public String realmGet$articleLink();
    public void realmSet$articleLink(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public int realmGet$read();
    public void realmSet$read(int value);
    public int realmGet$old();
    public void realmSet$old(int value);
    public Date realmGet$pubDate();
    public void realmSet$pubDate(Date value);
    public String realmGet$author();
    public void realmSet$author(String value);
    public int realmGet$topStory();
    public void realmSet$topStory(int value);
    /**
     * displayDate is a boolean here but an int in RSSNewsItemRealmProxyInterface, so moving a
     * value between the two kinds of row needs an explicit conversion.
     */
    public boolean realmGet$displayDate();
    public void realmSet$displayDate(boolean value);
}
