/*
 * Shows every slide's image side by side at equal width, loaded by Glide.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.List;

/** Stand-in for com.denzcoskun.imageslider.ImageSlider (not served): shows each slide's image in a row, loaded with Glide. */
public class ImageSlider extends LinearLayout {

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageList(List<SlideModel> imageList) {
        removeAllViews();
        for (SlideModel slide : imageList) {
            ImageView image = new ImageView(getContext());
            addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            Glide.with(getContext()).load(slide.getImageUrl()).into(image);
        }
    }
}
