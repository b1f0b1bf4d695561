package com.ellano.gamesaggregator.features.home;

/**
 * One item of the waterfall list with the extra height AutoHeightSupport gave it.
 */
public class AutoItem<T> {

    private final T src;
    private final int height;

    public AutoItem(T src, int height) {
        this.src = src;
        this.height = height;
    }

    public T getSrc() {
        return src;
    }

    public int getHeight() {
        return height;
    }
}
