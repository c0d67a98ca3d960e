/*
 * Holds one news article as a Realm-stored record. The constructor cleans the incoming feed
 * values: it trims the title and description and caps long descriptions, and the accessors read
 * the values back. Every public getter and state change goes through the realmGet$/realmSet$ pair
 * rather than the field, so a Realm-managed copy reads and writes its stored row instead of these
 * plain fields. Read state, the old flag and the top-story flag are kept as ints where 1 means
 * set, and isRead and isTopStory compare against 1.
 */
package work.shaggy.newsnow.domain;

import android.text.TextUtils;

import io.realm.NewsItemRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;

import java.util.Date;

public class NewsItem extends RealmObject implements NewsItemRealmProxyInterface
{
    /**
     * Indexed so that queries filtering or sorting by category can use the index.
     */
    @Index
    private String category;
    private String title;
    private String descriptionText;
    private String descriptionImage;
    private String imageUrl;
    /**
     * Indexed to speed queries that match on the article link; nothing here makes the link unique.
     */
    @Index
    private String articleLink;
    private Date pubDate;
    private String channelGuid;
    private Date lastReadOn;
    private String source;
    private String channelTitle;
    private String channelImageUrl;
    private String channelLanguage;
    /**
     * 1 means top story. The constructor never sets it, so it stays 0 unless realmSet$topStory is
     * called.
     */
    private int topStory;
    /**
     * 1 after setAsRead, 0 otherwise; no method here resets it to 0.
     */
    private int read;
    private String author;

    /**
     * Set to 0 by the constructor and to 1 by setAsOld; it is readable only through realmGet$old.
     */
    private int old;

    private boolean displayDate;

    /**
     * No-argument constructor that Realm uses to create instances. It leaves every string and date
     * null and every flag at 0 or false.
     */
    public NewsItem()
    {

    }

    /**
     * Copies a parsed item into the fields, normalising text on the way. The channel values, links
     * and dates are stored as given, and topStory, read and lastReadOn are left at their defaults.
     */
    public NewsItem(String category, String title, String descriptionText, String descriptionImage, String imageUrl,
                    String articleLink, String author, Date pubDate, String channelGuid, String source, String channelTitle,
                    String channelImageUrl, String channelLanguage, boolean displayDate)
    {
        realmSet$category(category);

        realmSet$displayDate(displayDate);
        realmSet$old(0);

        // TextUtils.isEmpty is true for null and for an empty string. Null or empty titles are
        // therefore stored unchanged, and only non-empty ones are trimmed.
        realmSet$title(!TextUtils.isEmpty(title) ? title.trim() : title);

        if (!TextUtils.isEmpty(descriptionText)) {
            descriptionText = descriptionText.trim();
        }

        // Caps the stored description. A 300-character text keeps its first 255 characters plus "
        // ....", giving 260 characters. Text of exactly 256 characters is stored whole, since the
        // test is strictly greater than 256.
        if (descriptionText != null && descriptionText.length() > 256) {
            realmSet$descriptionText(descriptionText.substring(0, 255) + " ....");
        } else {
            realmSet$descriptionText(descriptionText);
        }

        realmSet$descriptionImage(descriptionImage);
        realmSet$imageUrl(imageUrl);

        realmSet$articleLink(articleLink);

        realmSet$author(author);

        realmSet$pubDate(pubDate);
        realmSet$channelGuid(channelGuid);
        realmSet$source(source);
        realmSet$channelTitle(channelTitle);
        realmSet$channelImageUrl(channelImageUrl);
        realmSet$channelLanguage(channelLanguage);
    }

    public String getCategory()
    {
        return realmGet$category();
    }

    public String getTitle()
    {
        return realmGet$title();
    }

    public String getDescriptionImage()
    {
        return realmGet$descriptionImage();
    }

    public String getDescriptionText()
    {
        return realmGet$descriptionText();
    }

    public String getImageUrl()
    {
        return realmGet$imageUrl();
    }

    public String getArticleLink()
    {
        return realmGet$articleLink();
    }

    public Date getPubDate()
    {
        return realmGet$pubDate();
    }

    public String getChannelGuid()
    {
        return realmGet$channelGuid();
    }

    public String getSource()
    {
        return realmGet$source();
    }

    public String getChannelTitle()
    {
        return realmGet$channelTitle();
    }

    public String getChannelImageUrl()
    {
        return realmGet$channelImageUrl();
    }

    public String getChannelLanguage()
    {
        return realmGet$channelLanguage();
    }

    /**
     * Marks the item read and stamps lastReadOn with the current device time. Calling it again
     * moves the stamp forward.
     */
    public void setAsRead()
    {
        realmSet$read(1);
        realmSet$lastReadOn(new Date());
    }

    /**
     * One-way: nothing here clears the flag back to 0.
     */
    public void setAsOld()
    {
        realmSet$old(1);
    }


    public boolean isRead()
    {
        // Only the value 1 counts as read; any other stored number gives false.
        return (realmGet$read() == 1);
    }

    public boolean isTopStory()
    {
        return (realmGet$topStory() == 1);
    }

    public Date getLastReadOn()
    {
        return realmGet$lastReadOn();
    }

    public String getAuthor()
    {
        return realmGet$author();
    }

    /**
     * Reports the displayDate flag copied in at construction.
     */
    public boolean canDisplayDate()
    {
        return realmGet$displayDate();
    }

    /**
     * The realmGet$/realmSet$ methods below are the raw accessors from
     * NewsItemRealmProxyInterface. On a managed object Realm's proxy overrides them, and writes
     * through the setters must then happen inside a write transaction.
     */
    @Override
    public String realmGet$articleLink()
    {
        return articleLink;
    }

    @Override
    public String realmGet$author()
    {
        return author;
    }

    @Override
    public String realmGet$category()
    {
        return category;
    }

    @Override
    public String realmGet$channelGuid()
    {
        return channelGuid;
    }

    @Override
    public String realmGet$channelImageUrl()
    {
        return channelImageUrl;
    }

    @Override
    public String realmGet$channelLanguage()
    {
        return channelLanguage;
    }

    @Override
    public String realmGet$channelTitle()
    {
        return channelTitle;
    }

    @Override
    public String realmGet$descriptionImage()
    {
        return descriptionImage;
    }

    @Override
    public String realmGet$descriptionText()
    {
        return descriptionText;
    }

    @Override
    public boolean realmGet$displayDate()
    {
        return displayDate;
    }

    @Override
    public String realmGet$imageUrl()
    {
        return imageUrl;
    }

    @Override
    public Date realmGet$lastReadOn()
    {
        return lastReadOn;
    }

    @Override
    public int realmGet$old()
    {
        return old;
    }

    @Override
    public Date realmGet$pubDate()
    {
        return pubDate;
    }

    @Override
    public int realmGet$read()
    {
        return read;
    }

    @Override
    public String realmGet$source()
    {
        return source;
    }

    @Override
    public String realmGet$title()
    {
        return title;
    }

    @Override
    public int realmGet$topStory()
    {
        return topStory;
    }

    @Override
    public void realmSet$articleLink(String value)
    {
        this.articleLink = value;
    }

    @Override
    public void realmSet$author(String value)
    {
        this.author = value;
    }

    @Override
    public void realmSet$category(String value)
    {
        this.category = value;
    }

    @Override
    public void realmSet$channelGuid(String value)
    {
        this.channelGuid = value;
    }

    @Override
    public void realmSet$channelImageUrl(String value)
    {
        this.channelImageUrl = value;
    }

    @Override
    public void realmSet$channelLanguage(String value)
    {
        this.channelLanguage = value;
    }

    @Override
    public void realmSet$channelTitle(String value)
    {
        this.channelTitle = value;
    }

    @Override
    public void realmSet$descriptionImage(String value)
    {
        this.descriptionImage = value;
    }

    @Override
    public void realmSet$descriptionText(String value)
    {
        this.descriptionText = value;
    }

    @Override
    public void realmSet$displayDate(boolean value)
    {
        this.displayDate = value;
    }

    @Override
    public void realmSet$imageUrl(String value)
    {
        this.imageUrl = value;
    }

    @Override
    public void realmSet$lastReadOn(Date value)
    {
        this.lastReadOn = value;
    }

    @Override
    public void realmSet$old(int value)
    {
        this.old = value;
    }

    @Override
    public void realmSet$pubDate(Date value)
    {
        this.pubDate = value;
    }

    @Override
    public void realmSet$read(int value)
    {
        this.read = value;
    }

    @Override
    public void realmSet$source(String value)
    {
        this.source = value;
    }

    @Override
    public void realmSet$title(String value)
    {
        this.title = value;
    }

    @Override
    public void realmSet$topStory(int value)
    {
        this.topStory = value;
    }
}
