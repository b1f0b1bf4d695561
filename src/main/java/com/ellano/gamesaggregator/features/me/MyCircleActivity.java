/*
 * Activity that only defers to BaseActivity's onCreate and sets no layout of its own.
 */
package com.ellano.gamesaggregator.features.me;

import android.os.Bundle;

import com.ellano.gamesaggregator.abs.ui.BaseActivity;

/**
 * 我的圈子
 */
public class MyCircleActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
