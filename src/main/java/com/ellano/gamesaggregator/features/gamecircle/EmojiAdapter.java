/*
 * Adapter of emoji strings, each shown as text in a TextView from v2_adapter_emoji. Both
 * constructors set the cell side to one eighth of the screen width in pixels; on a 1080-pixel-wide
 * screen that is 135. convert applies that square size and the text on every bind.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.ellano.gamesaggregator.R;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<String> {
    private int mIconSize;

    public EmojiAdapter(Context context) {
        super(context);
        mIconSize = context.getResources().getDisplayMetrics().widthPixels / 8;
    }

    public EmojiAdapter(Context context, List<String> dataList) {
        super(context, dataList);
        mIconSize = context.getResources().getDisplayMetrics().widthPixels / 8;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.v2_adapter_emoji;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        TextView emojiIcon = holder.getView(R.id.emoji_icon);
        // The size is set on each bind because recycled views are reused. The existing layout
        // params are modified in place, so the inflated view must already have them.
        ViewGroup.LayoutParams params = emojiIcon.getLayoutParams();
        params.width = mIconSize;
        params.height = mIconSize;
        emojiIcon.setLayoutParams(params);
        emojiIcon.setText(s);
    }
}
