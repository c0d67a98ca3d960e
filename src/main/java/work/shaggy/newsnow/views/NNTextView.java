/*
 * Sets a text view's typeface from its layout attributes: a non-empty nnTypeface name is resolved
 * through TypefaceUtil, otherwise the Playfair default applies unless the layout sets the android
 * typeface attribute. Each constructor runs the superclass first, so this choice overrides the
 * superclass typeface.
 */
package work.shaggy.newsnow.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import work.shaggy.newsnow.R;
import work.shaggy.newsnow.utils.TypefaceUtil;

public class NNTextView extends AppCompatTextView {

    private static final String DEFAULT_TYPEFACE = TypefaceUtil.TYPEFACE_PLAYFAIR;

    public NNTextView(Context context) {
        super(context);

        // With null attributes nothing is set, so a view built in code keeps the superclass
        // typeface.
        applyCustomFont(context, null);
    }

    public NNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyCustomFont(context, attrs);
    }

    public NNTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyCustomFont(context, attrs);
    }

    /**
     * Applies default font or custom font if attribute is given for this view.
     *
     * @param context  Context
     * @param attrs    AttributeSet
     */
    private void applyCustomFont(Context context, AttributeSet attrs) {

        if (attrs != null) {

            // Retrieve attributes as array
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NNTextView);

            Typeface typeface = null;

            String typefaceNameAttribute = typedArray.getString(R.styleable.NNTextView_nnTypeface);
            if (!TextUtils.isEmpty(typefaceNameAttribute)) {
                // Set custom font from specified value
                typeface = TypefaceUtil.getTypeface(getContext(), typefaceNameAttribute);
            } else {
                // Set default font unless a system typeface is given
                int systemTypeFaceAttribute = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "typeface", -1);

                // Values at or above zero mean the layout chose a system typeface, which is then
                // left alone; -1 is the fallback when the attribute is absent.
                if (systemTypeFaceAttribute <= -1) {
                    typeface = TypefaceUtil.getTypeface(context, DEFAULT_TYPEFACE);
                }
            }

            // A null typeface, as when a system typeface was given, leaves the current one
            // unchanged.
            if (typeface != null) {
                setTypeface(typeface);
            }

            // Recycled only after the last attribute read.
            typedArray.recycle();
        }
    }
}
