/*
 * Accessors for a named date; NNApplication deletes every such row on each schema update.
 */
package io.realm;

import java.util.Date;

public interface UpdatesRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
}
