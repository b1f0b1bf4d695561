/*
 * Assigns each item of a source list a random height offset for a staggered layout, dealing items
 * round-robin into rows lanes (item i goes to lane i % rows) and summing each lane's offsets in
 * totalHeight. randomHeights only randomizes. randomHeightsAlign randomizes all but the last pass
 * and then sizes the remaining items so that each lane they land in ends level with the tallest
 * lane total. Both methods add to totalHeight, so repeated calls on one instance keep
 * accumulating.
 */
package com.ellano.gamesaggregator.features.home;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 用于 瀑布流效果的帮助类，自动生成瀑布流的高度
 * 采用横向分布的方式—— 先横排填充，再竖向填充。例如：若列数为 2 , |0|1|2|3|...
 */
public class AutoHeightSupport<T> {
    /**
     * 生成最大高度可动
     */
    public static final int MAX_RANGE = 100;

    // 源list
    private List<T> srclist;
    // 最终行数
    private int rows;
    // 列数
    private int colNum;
    // 除去满行后的剩余项
    private int surplus;
    // 每行的总高度
    private int[] totalHeight;
    // 是否填满
    private boolean isWhole;

    private Random random = new Random(System.currentTimeMillis());

    public AutoHeightSupport(List<T> list, int rows) {
        isWhole = false;
        if (rows <= 0) {
            throw new RuntimeException("rows 不可以小于等于0");
        }
        srclist = list;
        this.rows = rows;
        // colNum counts full passes over all lanes and surplus counts the items left over; for
        // example, 7 items in 3 lanes give colNum 2 and surplus 1.
        colNum = list.size() / rows;
        surplus = list.size() % rows;
        isWhole = surplus == 0;
        totalHeight = new int[rows];
    }

    public int getMax() {
        int max = 0;
        if (totalHeight == null) return max;
        for (int i = 0; i < totalHeight.length; i++) {
            if (totalHeight[i] > max) {
                max = totalHeight[i];
            }
        }
        return max;
    }

    /**
     * 随机生成适合瀑布流效果的高度
     *
     * @param max 高度的随机范围
     */
    public List<AutoItem<T>> randomHeights(int max) {
        List<AutoItem<T>> list = new ArrayList<>();
        for (int i = 0; i < srclist.size(); i++) {
            T t = srclist.get(i);
            int flag = i % rows;
            // The offset lies strictly between -max and max, and max must be positive because
            // Random.nextInt rejects a zero or negative bound.
            int h = (random.nextBoolean() ? 1 : -1) * random.nextInt(max);
            totalHeight[flag] += h;
            AutoItem<T> item = new AutoItem<>(t, h);
            list.add(item);
        }
        return list;
    }

    /**
     * 随机生成适合瀑布流效果的高度... 把高度等填齐 _
     *
     * @param max 高度的随机范围
     */
    public List<AutoItem<T>> randomHeightsAlign(int max) {
        List<AutoItem<T>> list = new ArrayList<>();
        int whole = rows * colNum;
        // whole is how many items get random offsets. With 7 items in 3 lanes, whole is 6, so only
        // item 6 (lane 0) is aligned. With 6 items the leftover pass would be empty, so whole
        // drops to 3 and items 3 to 5 are aligned instead.
        if (isWhole) whole = (colNum - 1) * rows;
        for (int i = 0; i < srclist.size(); i++) {
            T t = srclist.get(i);
            int flag = i % rows;
            int h;
            if (i < whole) {
                h = (random.nextBoolean() ? 1 : -1) * random.nextInt(max);
                totalHeight[flag] += h;
            } else {
                int tempMax = getMax();
                // totalHeight is not updated here, so lane total plus h equals the current
                // maximum; for example, totals {5, 12, -3} give an item in lane 0 the height 7.
                h = tempMax - totalHeight[flag];
            }
            AutoItem<T> item = new AutoItem<>(t, h);
            list.add(item);
        }
        return list;
    }

}
