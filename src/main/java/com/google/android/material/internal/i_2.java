package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class i_2 {
    private TextAppearance g;
    private float c;
    private float d;
    private final TextPaint a = new TextPaint(1);
    private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            i_2.this.e = true;
            b_2 callback = (b_2) i_2.this.f.get();
            if (callback != null) {
                callback.a();
            }
        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean immediate) {
            if (immediate) {
                return;
            }
            i_2.this.e = true;
            b_2 callback = (b_2) i_2.this.f.get();
            if (callback != null) {
                callback.a();
            }
        }
    };
    // true while the cached width and ascent have to be measured again
    private boolean e = true;
    private WeakReference f = new WeakReference(null);

    public interface b_2 {
        int[] getState();

        void a();

        boolean onStateChange(int[] state);
    }

    public i_2(b_2 callback) {
        i(callback);
    }

    // the text itself is only checked for null; the ascent comes from the current font
    private float c(String str) {
        if (str == null) {
            return 0.0f;
        }
        return Math.abs(this.a.getFontMetrics().ascent);
    }

    private float d(CharSequence charSequence) {
        if (charSequence == null) {
            return 0.0f;
        }
        return this.a.measureText(charSequence, 0, charSequence.length());
    }

    private void h(String str) {
        this.c = d(str);
        this.d = c(str);
        this.e = false;
    }

    public TextAppearance e() {
        return this.g;
    }

    public TextPaint f() {
        return this.a;
    }

    public float g(String str) {
        if (!this.e) {
            return this.c;
        }
        h(str);
        return this.c;
    }

    public void i(b_2 callback) {
        this.f = new WeakReference(callback);
    }

    public void j(TextAppearance style, Context context) {
        if (this.g != style) {
            this.g = style;
            if (style != null) {
                style.updateMeasureState(context, this.a, this.b);
                b_2 callback = (b_2) this.f.get();
                if (callback != null) {
                    this.a.drawableState = callback.getState();
                }
                style.updateDrawState(context, this.a, this.b);
                this.e = true;
            }
            b_2 callback2 = (b_2) this.f.get();
            if (callback2 != null) {
                callback2.a();
                callback2.onStateChange(callback2.getState());
            }
        }
    }

    public void k(boolean dirty) {
        this.e = dirty;
    }

    public void l(Context context) {
        this.g.updateDrawState(context, this.a, this.b);
    }
}
