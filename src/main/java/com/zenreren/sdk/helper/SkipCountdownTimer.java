package com.zenreren.sdk.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Ticks once per second and forwards progress and finish to the listener, which must be non-null.
 */
public final class SkipCountdownTimer
  extends CountDownTimer
{
  public TextView countdownLabel;
  public SkipListener listener;
  
  public SkipCountdownTimer(SkipListener paramSkipListener, long paramLong)
  {
    super(paramLong, 1000L);
    this.listener = paramSkipListener;
  }
  
  @Override
  public final void onFinish()
  {
    this.listener.onFinished();
  }
  
  @Override
  public final void onTick(long paramLong)
  {
    this.listener.onProgress(paramLong);
    if (this.countdownLabel != null)
    {
      TextView localTextView = this.countdownLabel;
      StringBuilder localStringBuilder = new StringBuilder("跳过(");
      localStringBuilder.append(paramLong / 1000L);
      localStringBuilder.append(")");
      localTextView.setText(localStringBuilder.toString());
    }
  }
  
  public static abstract interface SkipListener
  {
    public abstract void onFinished();
    
    public abstract void onProgress(long paramLong);
  }
}
