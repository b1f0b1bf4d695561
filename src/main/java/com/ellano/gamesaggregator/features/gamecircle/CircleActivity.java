package com.ellano.gamesaggregator.features.gamecircle;

import com.ellano.gamesaggregator.abs.ui.BaseActivity;

/**
 * 游戏圈
 */
public class CircleActivity extends BaseActivity {

}
