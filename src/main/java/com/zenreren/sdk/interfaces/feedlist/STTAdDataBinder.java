/*
 * Binds ad data using a BindParameter and listener, returning a result of the implementer's type
 * R.
 */
package com.zenreren.sdk.interfaces.feedlist;

public interface STTAdDataBinder<R> {
    public R bindAdData(BindParameter parameter, STTAdDataListener listener);
}
