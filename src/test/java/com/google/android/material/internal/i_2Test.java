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
public class i_2Test {
    private final Context context = RuntimeEnvironment.getApplication();
    private final int[] state = {android.R.attr.state_enabled};
    private int notified;
    private int[] changedTo;
    private final i_2.b_2 delegate = new i_2.b_2() {
        @Override
        public int[] getState() {
            return state;
        }

        @Override
        public void a() {
            notified++;
        }

        @Override
        public boolean onStateChange(int[] s) {
            changedTo = s;
            return false;
        }
    };
    private final i_2 helper = new i_2(delegate);

    private float width(String text) {
        return helper.f().measureText(text);
    }

    @Test
    public void measuresAndCachesUntilMarkedDirty() {
        assertEquals(width("ab"), helper.g("ab"), 0f);
        assertEquals(width("ab"), helper.g("abcd"), 0f);
        helper.k(true);
        assertEquals(width("abcd"), helper.g("abcd"), 0f);
    }

    @Test
    public void textStyleIsAppliedNotifiesAndMarksDirty() {
        helper.g("ab");
        TextAppearance style = new TextAppearance(context, android.R.style.TextAppearance_Large);
        helper.j(style, context);
        assertEquals(style.textSize, helper.f().getTextSize(), 0f);
        assertArrayEquals(state, helper.f().drawableState);
        assertEquals(1, notified);
        assertArrayEquals(state, changedTo);
        assertEquals(width("abcd"), helper.g("abcd"), 0f);
    }

    @Test
    public void fontLoadedLaterNotifiesAgain() {
        LateFont style = new LateFont(context);
        helper.j(style, context);
        helper.g("ab");
        style.pending.onFontRetrieved(Typeface.SERIF, false);
        assertEquals(2, notified);
        assertEquals(Typeface.SERIF, helper.f().getTypeface());
        assertEquals(width("abcd"), helper.g("abcd"), 0f);
    }

    /** A real text appearance whose font arrives only when the test delivers it. */
    private static class LateFont extends TextAppearance {
        TextAppearanceFontCallback pending;

        LateFont(Context context) {
            super(context, android.R.style.TextAppearance_Small);
        }

        @Override
        public void getFontAsync(Context context, TextAppearanceFontCallback callback) {
            pending = callback;
        }
    }
}
