/*
 * Describes one feed entry from the downloaded menu. It records where to fetch the feed (link,
 * type), how the entry is labelled and grouped (source, category, board), and how it is ordered
 * and shown. The record is stored in Realm, so every public accessor goes through the
 * realmGet$/realmSet$ pair that a managed Realm copy overrides. Flags such as locked and
 * displayDate are kept as ints and turned into booleans by comparing with 1. lastUpdatedDate and
 * lastUpdatedVersion are held as a string and an int without being parsed here.
 */
package work.shaggy.newsnow.domain;

import io.realm.RSSNewsItemRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;

/**
 *
 * An item that represents a RSS (json) file to use to obtain news.
 *
 */

public class RSSNewsItem extends RealmObject implements RSSNewsItemRealmProxyInterface
{
    private String type;
    private String link;
    /**
     * source and category are indexed so that queries filtering feed entries by either can use the
     * index. Unlike NewsSource, nothing here is a primary key, so duplicate entries can coexist.
     */
    @Index
    private String source;
    @Index
    private String category;
	private String board;
	/**
	 * Indexed int so that entries can be filtered or sorted by board order.
	 */
	@Index
	private int boardPriority;
	private String boardIconUrl;
    /**
     * categoryOrder and priority are plain ints; this class checks no range and only stores them.
     */
    private int categoryOrder;
    private int priority;
    /**
     * Kept as a raw string; nothing in this class parses it as a date.
     */
    private String lastUpdatedDate;
    private int lastUpdatedVersion;
    private String language;
    /**
     * An int flag, unlike the boolean in NewsItem: only the value 1 makes canDisplayDate return
     * true.
     */
    private int displayDate;

    /**
     * Indexed so that locked and unlocked entries can be queried separately. It is read through
     * isLocked, since there is no plain int getter.
     */
    @Index
    private int locked;

    /**
     * Stored and returned as a raw int; no boolean view is offered for it.
     */
    private int showElapsedTime;

	private String iconUrl;

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

	public String getBoard() {
		return realmGet$board();
	}

	public void setBoard(String board)
	{
		realmSet$board(board);
	}

	public int getBoardPriority() {
		return realmGet$boardPriority();
	}

	public void setBoardPriority(int boardPriority) {
		realmSet$boardPriority(boardPriority);
	}

    public String getIconUrl()
    {
        return realmGet$iconUrl();
    }

    public void setIconUrl(String iconUrl)
    {
        realmSet$iconUrl(iconUrl);
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public String getType()
    {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public int getCategoryOrder() {
        return realmGet$categoryOrder();
    }

    public void setCategoryOrder(int categoryOrder) {
        realmSet$categoryOrder(categoryOrder);
    }

    public int getPriority() {
        return realmGet$priority();
    }

	public void setPriority(int priority) {
        realmSet$priority(priority);
    }

    public String getLastUpdatedDate() {
        return realmGet$lastUpdatedDate();
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        realmSet$lastUpdatedDate(lastUpdatedDate);
    }

    public int getLastUpdatedVersion() {
        return realmGet$lastUpdatedVersion();
    }

    public void setLastUpdatedVersion(int lastUpdatedVersion) {
        realmSet$lastUpdatedVersion(lastUpdatedVersion);
    }

    public String getLanguage() {
        return realmGet$language();
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }

    /**
     * Takes the raw int; only 1 makes isLocked report true.
     */
    public void setLocked(int locked) {
        realmSet$locked(locked);
    }

    public String getBoardIconUrl() {
        return realmGet$boardIconUrl();
    }

    public void setBoardIconUrl(String boardIconUrl) {
        realmSet$boardIconUrl(boardIconUrl);
    }

    /**
     * Returns the raw stored int. Callers that need a yes or no answer should use canDisplayDate,
     * which applies the equals-1 rule.
     */
    public int getDisplayDate() {
        return realmGet$displayDate();
    }

    public void setDisplayDate(int displayDate) {
        realmSet$displayDate(displayDate);
    }

    public boolean isLocked() {
        // Only exactly 1 counts as locked; 0, 2 or -1 all return false.
        return realmGet$locked() == 1 ? true : false;
    }

    public boolean canDisplayDate() {
        // Same rule as isLocked: a displayDate of 1 returns true, and any other value returns
        // false.
        return realmGet$displayDate() == 1 ? true : false;
    }

    public int getShowElapsedTime() {
        return realmGet$showElapsedTime();
    }

    public void setShowElapsedTime(int showElapsedTime) {
        realmSet$showElapsedTime(showElapsedTime);
    }

    /**
     * Raw accessors required by RSSNewsItemRealmProxyInterface. On a managed object Realm's proxy
     * overrides them, and writes through the setters then need an open write transaction.
     */
    @Override
    public String realmGet$board()
    {
        return board;
    }

    @Override
    public String realmGet$boardIconUrl()
    {
        return boardIconUrl;
    }

    @Override
    public int realmGet$boardPriority()
    {
        return boardPriority;
    }

    @Override
    public String realmGet$category()
    {
        return category;
    }

    @Override
    public int realmGet$categoryOrder()
    {
        return categoryOrder;
    }

    @Override
    public int realmGet$displayDate()
    {
        return displayDate;
    }

    @Override
    public String realmGet$iconUrl()
    {
        return iconUrl;
    }

    @Override
    public String realmGet$language()
    {
        return language;
    }

    @Override
    public String realmGet$lastUpdatedDate()
    {
        return lastUpdatedDate;
    }

    @Override
    public int realmGet$lastUpdatedVersion()
    {
        return lastUpdatedVersion;
    }

    @Override
    public String realmGet$link()
    {
        return link;
    }

    @Override
    public int realmGet$locked()
    {
        return locked;
    }

    @Override
    public int realmGet$priority()
    {
        return priority;
    }

    @Override
    public int realmGet$showElapsedTime()
    {
        return showElapsedTime;
    }

    @Override
    public String realmGet$source()
    {
        return source;
    }

    @Override
    public String realmGet$type()
    {
        return type;
    }

    @Override
    public void realmSet$board(String value)
    {
        this.board = value;
    }

    @Override
    public void realmSet$boardIconUrl(String value)
    {
        this.boardIconUrl = value;
    }

    @Override
    public void realmSet$boardPriority(int value)
    {
        this.boardPriority = value;
    }

    @Override
    public void realmSet$category(String value)
    {
        this.category = value;
    }

    @Override
    public void realmSet$categoryOrder(int value)
    {
        this.categoryOrder = value;
    }

    @Override
    public void realmSet$displayDate(int value)
    {
        this.displayDate = value;
    }

    @Override
    public void realmSet$iconUrl(String value)
    {
        this.iconUrl = value;
    }

    @Override
    public void realmSet$language(String value)
    {
        this.language = value;
    }

    @Override
    public void realmSet$lastUpdatedDate(String value)
    {
        this.lastUpdatedDate = value;
    }

    @Override
    public void realmSet$lastUpdatedVersion(int value)
    {
        this.lastUpdatedVersion = value;
    }

    @Override
    public void realmSet$link(String value)
    {
        this.link = value;
    }

    @Override
    public void realmSet$locked(int value)
    {
        this.locked = value;
    }

    @Override
    public void realmSet$priority(int value)
    {
        this.priority = value;
    }

    @Override
    public void realmSet$showElapsedTime(int value)
    {
        this.showElapsedTime = value;
    }

    @Override
    public void realmSet$source(String value)
    {
        this.source = value;
    }

    @Override
    public void realmSet$type(String value)
    {
        this.type = value;
    }
}
