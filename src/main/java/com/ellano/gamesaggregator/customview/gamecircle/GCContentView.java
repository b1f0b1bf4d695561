/*
 * A post-body view: it inflates its layout into itself, binds the text and image-grid children,
 * and lets callers set the text and the image URLs, hiding each child when it has nothing to show.
 */
package com.ellano.gamesaggregator.customview.gamecircle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.nekocode.emojix.Emojix;

import com.ellano.gamesaggregator.R;

import java.util.List;

public class GCContentView  extends LinearLayout{

    @Bind(R.id.tv_content)
    TextView tvContent;

    @Bind(R.id.lin_container)
    GCImageViews linContainer;

    public  GCContentView (Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.v2_view_circle_content,this,true);
        // Binding must follow inflation, because the bound ids live in the layout just attached to
        // this view.
        ButterKnife.bind(this);
    }

    public void setTvContentVisibility(boolean isv){
        tvContent.setVisibility(isv?VISIBLE:GONE);
    }

    /**
     * 设置文字描述信息。
     */
    public void setContent(String content){
        if(null==content||content.equals("")){
            tvContent.setVisibility(GONE);
        }else{
            tvContent.setVisibility(VISIBLE);
        }
        // The text is set even when it is null or empty, so an earlier value is replaced while the
        // view stays hidden.
        tvContent.setText(content);
        Emojix.wrapView(tvContent);
    }

    public void setImages(List<String> imgs){
        // Only a non-empty list reaches the grid, so GCImageViews.setImages never receives null or
        // an empty list from here.
        if(null==imgs||imgs.isEmpty()){
            linContainer.setVisibility(GONE);
        }else{
            linContainer.setVisibility(VISIBLE);
            linContainer.setImages(imgs);
        }

    }


}
