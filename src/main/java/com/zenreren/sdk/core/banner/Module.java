/*
 * Declares the single setup hook each registered service receives with a Context.
 */
package com.zenreren.sdk.core.banner;

import android.content.Context;

public interface Module {

    void initialize(Context context);

}
