/*
 * Declares getter and setter pairs for a user news category: category and subcategory names, image
 * and colour strings, an int priority, an int unread item count and a newsCategoryKey string.
 */
package io.realm;

public interface UserNewsCategoryRealmProxyInterface {
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public int realmGet$priority();
    public void realmSet$priority(int value);
    public int realmGet$unreadItems();
    public void realmSet$unreadItems(int value);
    public String realmGet$subcategory();
    public void realmSet$subcategory(String value);
    public String realmGet$newsCategoryKey();
    public void realmSet$newsCategoryKey(String value);
}
