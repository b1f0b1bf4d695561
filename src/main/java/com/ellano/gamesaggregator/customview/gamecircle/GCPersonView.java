/*
 * Shows an author line: an avatar, the ivVip marker, a name, and a time text built from a stored
 * timestamp that can be followed by a source label. Most setters update their views directly. The
 * time text is rebuilt only by updateTime, which setCreateTimestamp calls.
 */
package com.ellano.gamesaggregator.customview.gamecircle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.utils.DateUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户信息展现
 */

public class GCPersonView extends LinearLayout{

    /**
     * Stays 0 until setCreateTimestamp runs; updateTime formats whatever value is stored.
     */
    private long createTimestamp;

    private boolean isShowFrom=false;
    private String whereFrom="";

    public GCPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.v2_view_circle_person,this,true);
        ButterKnife.bind(this);
    }

    /**
     * The flag and the source take effect only on the next updateTime, so set them before
     * setCreateTimestamp or call updateTime afterwards.
     */
    public void setIsShowFrom(boolean isshow){
        this.isShowFrom=isshow;
    }

    public void setFrom(String from){
        this.whereFrom=from;
    }

    @Bind(R.id.civ_avater)
    CircleImageView civAvater;

    @Bind(R.id.iv_vip)
    ImageView ivVip;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.iv_delete)
    ImageView ivDelete;

    public void setVipVisibility(boolean isshow){
        ivVip.setVisibility(isshow?VISIBLE:GONE);
    }

    public void setName(String name){
        tvName.setText(name);
    }

    public void setCreateTimestamp(long timestamp){
        this.createTimestamp=timestamp;
        updateTime();
    }

    public void setAvater(String avater_url){
        ImageLoaderUtil.loadImage(avater_url,civAvater,R.drawable.img_gamne_defaultimage);
    }

    public void updateTime(){
        // The long is turned into its decimal string for DateUtil. The source is appended only
        // when the flag is on and the source is non-empty; with the flag on and source web, the
        // text is the formatted date followed by " | web".
        String time_str=DateUtil.getStandardDate(createTimestamp+"");
        if(isShowFrom&&(null!=whereFrom&&!whereFrom.equals(""))){
            time_str+=" | "+whereFrom;
        }
        tvTime.setText(time_str);
    }

    /**
     * Exposes the bound views to callers; this class sets no listeners on them.
     */
    public CircleImageView getCivAvater(){
        return civAvater;
    }

    public ImageView getDelete() {
        return ivDelete;
    }

}
