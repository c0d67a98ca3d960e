/*
 * Stores one selectable news source in Realm, keyed by its unique name and grouped into boards
 * that carry a boardPriority. Besides fixed data such as URLs, icons and language, it carries UI
 * state flags: selected, expanded and currently viewing. The two toggle methods flip these flags
 * in place. Every public accessor routes through the realmGet$/realmSet$ pair, so a Realm-managed
 * copy reads and writes its stored row.
 */
package work.shaggy.newsnow.domain;

import io.realm.NewsSourceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 *
 * Representation of all of the news sources that are available for use.
 *
 */
public class NewsSource extends RealmObject implements NewsSourceRealmProxyInterface
{
	/**
	 * Primary key: two sources in the same Realm cannot share a name, so the name also serves as
	 * the lookup key.
	 */
	@PrimaryKey
	private String name;
	private String iconUrl;
	private String url;
	private String description;
    private int priority;
    /**
     * False for a new source until setSelected or switchSelected changes it.
     */
    private boolean selected;
    /**
     * board and boardPriority are indexed so that queries grouping sources by board or sorting
     * them by board priority can use the index.
     */
    @Index
    private String board;
    @Index
    private int boardPriority;
    private String boardIconUrl;
    /**
     * expanded and currentlyViewing are view-state flags stored in the same row as the source
     * data, so they persist with it. Both default to false.
     */
    private boolean expanded;
    private boolean currentlyViewing;
    private String language;

    public String getName() {
        return realmGet$name();
    }

    public void setName(String value) {
        realmSet$name(value);
    }

    public boolean isSelected() {
        return realmGet$selected();
    }

    public void setSelected(boolean value) {
        realmSet$selected(value);
    }

    public String getIconUrl()
    {
        return realmGet$iconUrl();
    }

    public void setIconUrl(String iconUrl)
    {
        realmSet$iconUrl(iconUrl);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url)
    {
        realmSet$url(url);
    }

    public String getDescription()
    {
        return realmGet$description();
    }

    public void setDescription(String description)
    {
        realmSet$description(description);
    }

    public int getPriority()
    {
        return realmGet$priority();
    }

    public void setPriority(int priority)
    {
        realmSet$priority(priority);
    }

    /**
     * Flips the current selection, so two calls return it to where it started. On a managed object
     * this must run inside a write transaction.
     */
    public void switchSelected()
    {
        realmSet$selected(!realmGet$selected());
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

    public String getBoardIconUrl() {
        return realmGet$boardIconUrl();
    }

    public void setBoardIconUrl(String boardIconUrl) {
        realmSet$boardIconUrl(boardIconUrl);
    }

    public void setExpanded(boolean expanded) {
        realmSet$expanded(expanded);
    }

    public boolean isExpanded() {
        return realmGet$expanded();
    }

    /**
     * Same toggle pattern as switchSelected, applied to the expanded flag; two calls cancel out.
     */
    public void toggleExpanded()
    {
        realmSet$expanded(!realmGet$expanded());
    }

    public boolean isCurrentlyViewing() {
        return realmGet$currentlyViewing();
    }

    public void setCurrentlyViewing(boolean currentlyViewing)
    {
        realmSet$currentlyViewing(currentlyViewing);
    }

    public String getLanguage() {
        return realmGet$language();
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }

    /**
     * Raw accessors required by NewsSourceRealmProxyInterface. The public getters and setters
     * above call these instead of the fields, so the Realm proxy's overrides take effect on
     * managed objects.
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
    public boolean realmGet$currentlyViewing()
    {
        return currentlyViewing;
    }

    @Override
    public String realmGet$description()
    {
        return description;
    }

    @Override
    public boolean realmGet$expanded()
    {
        return expanded;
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
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public int realmGet$priority()
    {
        return priority;
    }

    @Override
    public boolean realmGet$selected()
    {
        return selected;
    }

    @Override
    public String realmGet$url()
    {
        return url;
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
    public void realmSet$currentlyViewing(boolean value)
    {
        this.currentlyViewing = value;
    }

    @Override
    public void realmSet$description(String value)
    {
        this.description = value;
    }

    @Override
    public void realmSet$expanded(boolean value)
    {
        this.expanded = value;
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
    public void realmSet$name(String value)
    {
        this.name = value;
    }

    @Override
    public void realmSet$priority(int value)
    {
        this.priority = value;
    }

    @Override
    public void realmSet$selected(boolean value)
    {
        this.selected = value;
    }

    @Override
    public void realmSet$url(String value)
    {
        this.url = value;
    }
}
