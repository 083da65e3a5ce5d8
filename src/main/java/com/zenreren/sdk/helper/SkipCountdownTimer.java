/*
 * Runs a countdown that ticks once a second and reports each tick and the finish to a
 * SkipListener. When a label has been assigned, each tick also shows the whole seconds left on it.
 */
package com.zenreren.sdk.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class SkipCountdownTimer
  extends CountDownTimer
{
  public TextView countdownLabel;
  public SkipListener listener;
  
  public SkipCountdownTimer(SkipListener listener, long millisInFuture)
  {
    super(millisInFuture, 1000L);
    this.listener = listener;
  }
  
  @Override
  public final void onFinish()
  {
    this.listener.onFinished();
  }
  
  @Override
  public final void onTick(long millisUntilFinished)
  {
    this.listener.onProgress(millisUntilFinished);
    if (this.countdownLabel != null)
    {
      TextView label = this.countdownLabel;
      StringBuilder builder = new StringBuilder("跳过(");
      // Integer division rounds down, so 4999 ms is shown as 4.
      builder.append(millisUntilFinished / 1000L);
      builder.append(")");
      label.setText(builder.toString());
    }
  }
  
  public static abstract interface SkipListener
  {
    public abstract void onFinished();
    
    public abstract void onProgress(long millisUntilFinished);
  }
}
