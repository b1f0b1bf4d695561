package com.ellano.gamesaggregator.features.gamecircle;

import com.ellano.gamesaggregator.base.BaseActivity;

/**
 * 游戏圈
 */
public class CircleActivity extends BaseActivity {

}
