/*
 * Stand-in for Realm's RealmConfiguration (part of the in-memory Realm stand-in, see
 * io.realm.Realm): the name picks the store; nothing is migrated, since nothing is kept on disk.
 */
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
