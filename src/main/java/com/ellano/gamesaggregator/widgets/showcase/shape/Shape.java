/*
 * Highlight shape contract: reports width and height, draws onto a Canvas at x, y with padding,
 * and takes a Target to update from.
 */
package com.ellano.gamesaggregator.widgets.showcase.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ellano.gamesaggregator.widgets.showcase.target.Target;

public interface Shape
{
    int getWidth();
    int getHeight();
    void draw(Canvas canvas, Paint paint, int x, int y, int padding);
    void updateTarget(Target target);
}
