package work.shaggy.newsnow.utils;

import io.realm.OrderedRealmCollection;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * Null-guarded checks for Realm objects and collections. Each returns false for null, for an
 * object or collection that is no longer valid, or for one still loading, such as an unfinished
 * async query. The HasData variants also need at least one element. The && chains stop at null, so
 * isValid is never called on a null reference.
 */
public class RealmUtils {

    public static boolean isValid(RealmObject realmObject) {
        return realmObject != null && realmObject.isValid() && realmObject.isLoaded();
    }

    public static <T extends RealmModel> boolean isValidAndHasData(RealmList<T> realmList) {
        return realmList != null && realmList.isValid() && realmList.isLoaded() && realmList.size() > 0;
    }

    public static <T extends RealmModel> boolean isValidAndHasData(RealmResults<T> realmList) {
        return realmList != null && realmList.isValid() && realmList.isLoaded() && realmList.size() > 0;
    }

    /**
     * Calls with a RealmList or RealmResults static type pick their more specific overload; this
     * one covers other ordered collections.
     */
    public static <T extends RealmModel> boolean isValidAndHasData(OrderedRealmCollection<T> realmList) {
        return realmList != null && realmList.isValid() && realmList.isLoaded() && realmList.size() > 0;
    }

    public static <T extends RealmModel> boolean isValid (RealmResults<T> realmList) {
        return realmList != null && realmList.isValid() && realmList.isLoaded();
    }

    public static <T extends RealmModel> boolean isValid (RealmList<T> realmList) {
        return realmList != null && realmList.isValid() && realmList.isLoaded();
    }
}
