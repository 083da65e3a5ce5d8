/*
 * Collects text in one SpannableStringBuilder and remembers where the latest append began, so each
 * style call covers just that piece; create returns that same builder.
 */
package app.base.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece; a style applies to the piece appended last.
 */
public class SpanBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int lastStart;

    public SpanBuilder append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanBuilder setForegroundColor(int color) {
        // With exclusive-exclusive, text appended later does not take on the colour; after
        // append("ab") and append("cd"), only 2..4 is coloured.
        builder.setSpan(new ForegroundColorSpan(color), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence create() {
        return builder;
    }
}
