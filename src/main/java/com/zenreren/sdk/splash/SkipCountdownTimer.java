/*
 * Counts down a splash ad's skip period, writing the remaining whole seconds into the skip view
 * when it is a TextView and forwarding each tick and the finish to a callback.
 */
package com.zenreren.sdk.splash;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public final class SkipCountdownTimer extends CountDownTimer {
    public View skipView;
    public Callback2 listener;

    public SkipCountdownTimer(View skipView ,Callback2 listener) {
        // 5200 ms total with a 500 ms tick interval; the label uses integer seconds, e.g. 4700 ms
        // left shows 跳过4s.
        super(5200L, 500L);
        this.skipView = skipView;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (skipView instanceof TextView){
            ((TextView)skipView).setText("跳过" + millisUntilFinished / 1000 + "s");
        }
        if (listener != null) {
            listener.onCountdownTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        listener.onCountdownFinished();
    }

    public interface Callback2 {
        void onCountdownFinished();
        void onCountdownTick(long millisUntilFinished);
    }
}
