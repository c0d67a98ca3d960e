package work.shaggy.newsnow.utils;

import rx.Completable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RxUtil {

    /**
     * Runs the action on RxJava's io scheduler, off the calling thread.
     */
    public static void doInBackground(Action0 action) {
        Completable.fromAction(action).subscribeOn(Schedulers.io()).subscribe();
    }
}
