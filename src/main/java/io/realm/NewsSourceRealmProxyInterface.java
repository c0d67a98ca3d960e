/*
 * Declares getter and setter pairs for a news source row: descriptive strings, three boolean view
 * flags, and a board grouping with its own priority and icon.
 */
package io.realm;

public interface NewsSourceRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$iconUrl();
    public void realmSet$iconUrl(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    /**
     * NNApplication.initNewsSources carries currentlyViewing and selected over by name when it
     * rebuilds these rows; it does not set expanded, description, url or priority.
     */
    public boolean realmGet$currentlyViewing();
    public void realmSet$currentlyViewing(boolean value);
    public boolean realmGet$selected();
    public void realmSet$selected(boolean value);
    public boolean realmGet$expanded();
    public void realmSet$expanded(boolean value);
    public String realmGet$board();
    public void realmSet$board(String value);
    public int realmGet$boardPriority();
    public void realmSet$boardPriority(int value);
    public String realmGet$boardIconUrl();
    public void realmSet$boardIconUrl(String value);
    public int realmGet$priority();
    public void realmSet$priority(int value);
}
