/*
 * Runs each screen's setup in a fixed order: the layout from getLayoutResId() is set before
 * initView, so initView can already find its views. Every subscription handed to addDisposable is
 * dropped when the screen is destroyed.
 */
package com.box.wifihomelib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Base of the app's screens: sets the layout, then initView; disposes its subscriptions on destroy. */
public abstract class BaseActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutResId();

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView(savedInstanceState);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear() disposes the held subscriptions but leaves the container usable, unlike
        // dispose().
        disposables.clear();
        super.onDestroy();
    }
}
