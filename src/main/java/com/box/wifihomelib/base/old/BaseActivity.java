package com.box.wifihomelib.base.old;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Older base screen: layout from getLayoutId(), then initPresenter(), initView(), doAfterCreate().
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    /** Reads the screen's input before its views are set up. */
    public void initPresenter() {
    }

    public abstract void initView();

    /** Runs once the subclass has set its views up. */
    public void doAfterCreate() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initPresenter();
        initView();
        doAfterCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
