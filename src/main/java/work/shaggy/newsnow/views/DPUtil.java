package work.shaggy.newsnow.views;

import android.content.Context;

public class DPUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
