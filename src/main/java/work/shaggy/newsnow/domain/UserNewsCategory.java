/*
 * Realm-persisted record of one news category as set up for the user, keyed by a unique string and
 * carrying display data (image URL, colour) and an unread count; apart from its constructors it
 * holds only getters and setters with no logic.
 */
package work.shaggy.newsnow.domain;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class UserNewsCategory extends RealmObject {

    /**
     * Primary key: Realm keeps one object per key value, so an insertOrUpdate with an existing key
     * overwrites that record.
     */
    @PrimaryKey
    private String newsCategoryKey;

    /**
     * Indexed fields speed up Realm queries that filter on category, subcategory or priority.
     */
    @Index
    private String category;
    @Index
    private String subcategory;
    @Index
    private int priority;
    private int unreadItems;
    private String imageUrl;
    private String color;

    /**
     * Realm needs this public no-argument constructor to create managed instances.
     */
    public UserNewsCategory() {

    }

    public UserNewsCategory(String newsCategoryKey, String category, String subcategory, int priority, int unreadItems, String imageUrl, String color) {
        this.newsCategoryKey = newsCategoryKey;
        this.category = category;
        this.priority = priority;
        this.subcategory = subcategory;
        this.unreadItems = unreadItems;
        this.imageUrl = imageUrl;
        this.color = color;
    }

    public String getNewsCategoryKey() {
        return newsCategoryKey;
    }

    public void setNewsCategoryKey(String newsCategoryKey) {
        this.newsCategoryKey = newsCategoryKey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public int getUnreadItems() {
        return unreadItems;
    }

    public void setUnreadItems(int unreadItems) {
        this.unreadItems = unreadItems;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
