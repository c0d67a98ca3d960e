package work.shaggy.newsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import work.shaggy.newsnow.utils.TypefaceUtil;
import work.shaggy.newsnow.views.NNTextView;

/**
 * J8: NNTextView takes the font that its layout names, else the default Playfair font.
 */
@RunWith(RobolectricTestRunner.class)
public class NNTextViewTest {

    @Test
    public void layoutsPickTheNamedFontOrTheDefaultOne() {
        Context context = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(context).inflate(R.layout.list_newsitem, null);
        TextView title = (TextView) row.findViewById(R.id.newsTitle);
        TextView text = (TextView) row.findViewById(R.id.newsText);

        assertNotNull(TypefaceUtil.getTypeface(context, TypefaceUtil.TYPEFACE_PLAYFAIR_BOLD));
        assertEquals(TypefaceUtil.getTypeface(context, TypefaceUtil.TYPEFACE_PLAYFAIR_BOLD), title.getTypeface());
        assertEquals(TypefaceUtil.getTypeface(context, TypefaceUtil.TYPEFACE_PLAYFAIR), text.getTypeface());
        assertNotSame(title.getTypeface(), text.getTypeface());
    }

    @Test
    public void anUnknownFontNameKeepsThePlatformTypeface() {
        Context context = RuntimeEnvironment.getApplication();
        NNTextView view = new NNTextView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.nnTypeface, "gothic").build());
        assertEquals(new TextView(context).getTypeface(), view.getTypeface());
    }
}
