/*
 * Checks TextDrawableHelper against a recording delegate that counts onTextSizeChange calls in
 * notified and keeps the last state passed to onStateChange. The width tests rely on caching:
 * after one measurement, a different text gets the cached width until the helper is marked dirty.
 * Comparing against the paint's own measureText of the expected text therefore shows whether the
 * helper measured again. The style tests check that a text appearance copies its size and the
 * delegate's state onto the paint and notifies once, and that a font delivered later notifies a
 * second time.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextDrawableHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final int[] state = {android.R.attr.state_enabled};
    private int notified;
    private int[] changedTo;
    private final TextDrawableHelper.TextDrawableDelegate delegate = new TextDrawableHelper.TextDrawableDelegate() {
        @Override
        public int[] getState() {
            return state;
        }

        @Override
        public void onTextSizeChange() {
            notified++;
        }

        @Override
        public boolean onStateChange(int[] s) {
            changedTo = s;
            // Returns false; the tests only look at which state arrived.
            return false;
        }
    };
    private final TextDrawableHelper helper = new TextDrawableHelper(delegate);

    /**
     * Measures with the helper's own paint, so the expected value uses the same size and typeface
     * the helper has at that moment.
     */
    private float width(String text) {
        return helper.getTextPaint().measureText(text);
    }

    @Test
    public void measuresAndCachesUntilMarkedDirty() {
        assertEquals(width("ab"), helper.getTextWidth("ab"), 0f);
        // Getting the width of "ab" back for "abcd" proves that the first result was cached, not
        // measured again.
        assertEquals(width("ab"), helper.getTextWidth("abcd"), 0f);
        helper.setTextWidthDirty(true);
        assertEquals(width("abcd"), helper.getTextWidth("abcd"), 0f);
    }

    @Test
    public void textStyleIsAppliedNotifiesAndMarksDirty() {
        helper.getTextWidth("ab");
        TextAppearance style = new TextAppearance(context, android.R.style.TextAppearance_Large);
        helper.setTextAppearance(style, context);
        assertEquals(style.textSize, helper.getTextPaint().getTextSize(), 0f);
        assertArrayEquals(state, helper.getTextPaint().drawableState);
        assertEquals(1, notified);
        assertArrayEquals(state, changedTo);
        // Getting the real width of "abcd" right after setTextAppearance, although "ab" was
        // cached, shows that setting a style marks the width dirty.
        assertEquals(width("abcd"), helper.getTextWidth("abcd"), 0f);
    }

    @Test
    public void fontLoadedLaterNotifiesAgain() {
        LateFont style = new LateFont(context);
        helper.setTextAppearance(style, context);
        helper.getTextWidth("ab");
        // Delivering the font late must update the paint, notify again and mark the width dirty
        // again, even though "ab" was measured in between.
        style.pending.onFontRetrieved(Typeface.SERIF, false);
        assertEquals(2, notified);
        assertEquals(Typeface.SERIF, helper.getTextPaint().getTypeface());
        assertEquals(width("abcd"), helper.getTextWidth("abcd"), 0f);
    }

    /** A real text appearance whose font arrives only when the test delivers it. */
    private static class LateFont extends TextAppearance {
        TextAppearanceFontCallback pending;

        LateFont(Context context) {
            super(context, android.R.style.TextAppearance_Small);
        }

        @Override
        public void getFontAsync(Context context, TextAppearanceFontCallback callback) {
            // Keeps the callback instead of loading a font, so the test decides when the font
            // arrives.
            pending = callback;
        }
    }
}
