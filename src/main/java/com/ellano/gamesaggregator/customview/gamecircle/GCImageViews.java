/*
 * Shows up to nine image URLs. A single image fills a wide, GIF-capable view in linOne, while two
 * to nine images go into a three-by-three grid of square cells in linNine, whose visible rows and
 * cells depend on the count. The constructor sizes every cell from the screen width once, and
 * setImages stores the list and picks the layout. onClick maps the tapped cell back to a list
 * index and opens BigPhotoActivity at that index, reading the list that setImages stored, so
 * setImages must run before a tap.
 */
package com.ellano.gamesaggregator.customview.gamecircle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.features.gamecircle.BigPhotoActivity;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 展现图片最多9张
 */
public class GCImageViews extends LinearLayout{
    /**
     * Last list passed to setImages, kept by reference; onClick copies it and uses its size to map
     * cells to indices.
     */
    private List<String> imgs;

    private final int    DEF = R.drawable.img_content_default;
    @Bind(R.id.container_gcimgs)
    RelativeLayout container;

    @Bind(R.id.lin_one)
    LinearLayout linOne;
    @Bind(R.id.iv_one)
    GifImageView ivOne;

    @Bind(R.id.lin_nine)
    LinearLayout linNine;

    @Bind(R.id.lin_0)
    LinearLayout lin0;
    @Bind(R.id.iv_00)
    ImageView    iv00;
    @Bind(R.id.iv_01)
    ImageView    iv01;
    @Bind(R.id.iv_02)
    ImageView    iv02;

    @Bind(R.id.lin_1)
    LinearLayout lin1;
    @Bind(R.id.iv_10)
    ImageView    iv10;
    @Bind(R.id.iv_11)
    ImageView    iv11;
    @Bind(R.id.iv_12)
    ImageView    iv12;

    @Bind(R.id.lin_2)
    LinearLayout lin2;
    @Bind(R.id.iv_20)
    ImageView    iv20;
    @Bind(R.id.iv_21)
    ImageView    iv21;
    @Bind(R.id.iv_22)
    ImageView    iv22;

    /**
     * DEF is declared above, so it is set before these options are built; every load in this view
     * shares them.
     */
    private DisplayImageOptions options= ImageLoaderUtil.createDisplayOptions(DEF);

    public GCImageViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, this view becomes the parent of the inflated layout, and binding
        // must come after it so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.v2_gcimageviews, this, true);
        ButterKnife.bind(this);
        int w = YgApplication.getWidthPixels();
        int gc_other_w= (int) context.getResources().getDimension(R.dimen.gc_other_w);
        int span_w= (int) context.getResources().getDimension(R.dimen.gc_span_w);
        // The frame is the screen width minus gc_other_w, and three cells plus two gaps fill it.
        // With a 1080-pixel screen, a 120-pixel gc_other_w and a 12-pixel gap, frame_w is 960 and
        // unit_w is (960 - 24) / 3 = 312; integer division drops any remainder.
        int frame_w=w-gc_other_w;
        int unit_w=((frame_w-span_w-span_w))/3;
        ImageView[] ivs = {iv00, iv01, iv02, iv10, iv11, iv12, iv20, iv21, iv22};
        for(int i=0;i<ivs.length;i++){
            initWidth(ivs[i],unit_w);
        }

        // The single image spans the whole frame at half its height, 960 by 480 in the example
        // above; its existing params are edited in place before the first layout.
        ViewGroup.LayoutParams layoutParams= ivOne.getLayoutParams();
        layoutParams.width=frame_w;
        layoutParams.height=frame_w/2;
    }

    @OnClick({R.id.iv_00, R.id.iv_01, R.id.iv_02,
            R.id.iv_10, R.id.iv_11, R.id.iv_12,
            R.id.iv_20, R.id.iv_21, R.id.iv_22,
            R.id.iv_one})
    void onClick(View view) {
        int idx=0;
        // Cells map row-major to list positions, except in the four-image layout. There the 2x2
        // block uses iv00, iv01, iv10 and iv11, so iv_10 is image 2 and iv_11 is image 3 instead
        // of 3 and 4.
        switch (view.getId()) {
            case R.id.iv_00:
                idx=0;
                break;
            case R.id.iv_01:
                idx=1;
                break;
            case R.id.iv_02:
                idx=2;
                break;
            case R.id.iv_10:
                if(imgs.size()==4){
                    idx=2;
                }else{
                    idx=3;
                }
                break;
            case R.id.iv_11:
                if(imgs.size()==4){
                    idx=3;
                }else{
                    idx=4;
                }
                break;
            case R.id.iv_12:
                idx=5;
                break;
            case R.id.iv_20:
                idx=6;
                break;
            case R.id.iv_21:
                idx=7;
                break;
            case R.id.iv_22:
                idx=8;
                break;
            // The single wide image is the first entry.
            case R.id.iv_one:
                idx=0;
                break;
        }
        // The images are copied into a fresh ArrayList, which is empty when no list was set, so
        // the viewer receives a snapshot separate from the stored list.
        ArrayList<String> imgs=new ArrayList<>();
        if(null!=this.imgs){
            imgs.addAll(this.imgs);
        }
        BigPhotoActivity.launch(getContext(),imgs,idx);
    }

    /**
     * Makes a cell square with side w by editing its existing layout params, so the cell must
     * already have params from the inflated layout.
     */
    private void initWidth(ImageView imageView,int w){
        ViewGroup.LayoutParams lp= imageView.getLayoutParams();
        lp.width=w;
        lp.height=w;
    }

    private void show(View v){
        v.setVisibility(VISIBLE);
    }

    private void gone(View v){
        v.setVisibility(GONE);
    }

    /**
     * Loads through ImageLoaderUtil with the shared options built from DEF.
     */
    private void loadImage(String uri, ImageView imageView, int defid){
        ImageLoaderUtil.loadImage(uri,imageView,options);
    }


    /**
     * Null input is stored and changes nothing visible. An empty list hides this whole view, and
     * one image switches to linOne. Two or more images make all nine cells visible, then the count
     * hides the unused rows and cells and loads the images in order.
     */
    public void setImages(List<String> imgs){
        this.imgs=imgs;
        if(null!=imgs){
            if(imgs.size()==0){
                gone(this);
            }else if(imgs.size()==1){
                show(linOne);
                gone(linNine);
                ImageLoaderUtil.loadImageAutoType(imgs.get(0),options,true, ivOne);
            }else{
                // Earlier calls may have hidden cells, so every cell is made visible again before
                // the count decides which ones to hide.
                gone(linOne);
                show(linNine);
                // 所有图片全部展开
                show(iv00);
                show(iv01);
                show(iv02);
                show(iv10);
                show(iv11);
                show(iv12);
                show(iv20);
                show(iv21);
                show(iv22);
                // The break after the switch ends the loop on its first pass, so the switch runs
                // once per call. A count above nine matches no case and loads nothing into the
                // grid.
                for(int i=0;i<imgs.size();i++){
                    switch (imgs.size()){
                        // Two images use only row 0 and hide iv02, leaving iv00 and iv01.
                        case 2:
                            show(lin0);
                            gone(lin1);
                            gone(lin2);
                            gone(iv02);
                            loadImage(imgs.get(0),iv00,DEF);
                            loadImage(imgs.get(1),iv01,DEF);
                            break;
                        case 3:
                            show(lin0);
                            gone(lin1);
                            gone(lin2);
                            loadImage(imgs.get(0),iv00,DEF);
                            loadImage(imgs.get(1),iv01,DEF);
                            loadImage(imgs.get(2),iv02,DEF);
                            break;
                        // Four images form a 2x2 block, with rows 0 and 1 shown and their third
                        // cells hidden, which is why onClick remaps iv_10 and iv_11.
                        case 4:
                            show(lin0);
                            show(lin1);
                            gone(lin2);
                            gone(iv02);
                            gone(iv12);
                            loadImage(imgs.get(0),iv00,DEF);
                            loadImage(imgs.get(1),iv01,DEF);
                            loadImage(imgs.get(2),iv10,DEF);
                            loadImage(imgs.get(3),iv11,DEF);
                            break;
                        case 5:
                            show(lin0);
                            show(lin1);
                            gone(lin2);
                            gone(iv12);
                            loadImage(imgs.get(0),iv00,DEF);
                            loadImage(imgs.get(1),iv01,DEF);
                            loadImage(imgs.get(2),iv02,DEF);
                            loadImage(imgs.get(3),iv10,DEF);
                            loadImage(imgs.get(4),iv11,DEF);
                            break;
                        case 6:
                            show(lin0);
                            show(lin1);
                            gone(lin2);
                            loadImage(imgs.get(0),iv00,DEF);
                            loadImage(imgs.get(1),iv01,DEF);
                            loadImage(imgs.get(2),iv02,DEF);
                            loadImage(imgs.get(3),iv10,DEF);
                            loadImage(imgs.get(4),iv11,DEF);
                            loadImage(imgs.get(5),iv12,DEF);
                            break;
                        // Seven and eight images fill rows 0 and 1 and hide the unused tail of row
                        // 2.
                        case 7:
                            show(lin0);
                            show(lin1);
                            show(lin2);
                            gone(iv21);
                            gone(iv22);
                            loadImage(imgs.get(0),iv00,DEF);
                            loadImage(imgs.get(1),iv01,DEF);
                            loadImage(imgs.get(2),iv02,DEF);
                            loadImage(imgs.get(3),iv10,DEF);
                            loadImage(imgs.get(4),iv11,DEF);
                            loadImage(imgs.get(5),iv12,DEF);
                            loadImage(imgs.get(6),iv20,DEF);
                            break;
                        case 8:
                            show(lin0);
                            show(lin1);
                            show(lin2);
                            gone(iv22);
                            loadImage(imgs.get(0),iv00,DEF);
                            loadImage(imgs.get(1),iv01,DEF);
                            loadImage(imgs.get(2),iv02,DEF);
                            loadImage(imgs.get(3),iv10,DEF);
                            loadImage(imgs.get(4),iv11,DEF);
                            loadImage(imgs.get(5),iv12,DEF);
                            loadImage(imgs.get(6),iv20,DEF);
                            loadImage(imgs.get(7),iv21,DEF);
                            break;
                        case 9:
                            show(lin0);
                            show(lin1);
                            show(lin2);
                            loadImage(imgs.get(0),iv00,DEF);
                            loadImage(imgs.get(1),iv01,DEF);
                            loadImage(imgs.get(2),iv02,DEF);
                            loadImage(imgs.get(3),iv10,DEF);
                            loadImage(imgs.get(4),iv11,DEF);
                            loadImage(imgs.get(5),iv12,DEF);
                            loadImage(imgs.get(6),iv20,DEF);
                            loadImage(imgs.get(7),iv21,DEF);
                            loadImage(imgs.get(8),iv22,DEF);
                            break;
                    }
                    break;
                }
            }
        }

    }

}
