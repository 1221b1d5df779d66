// Stand-in for MVPArms, which no registry here serves: the members this app calls, written for it.
package com.jess.arms.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;

/**
 * Stand-in for MVPArms' BaseActivity: sets up the component, shows the layout that initView
 * returns (none for 0) and then calls initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(((App) getApplication()).getAppComponent());
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            // There is no ButterKnife binding or injected presenter here, unlike MVPArms'
            // BaseActivity.
            setContentView(layoutResID);
        }
        initData(savedInstanceState);
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);
}
