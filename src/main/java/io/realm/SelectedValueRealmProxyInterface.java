/*
 * Name and value string accessors; the row named schema holds the server version.
 */
package io.realm;

public interface SelectedValueRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
