/*
 * Makes one ImageView, scaled to fit inside its bounds with its aspect kept, and loads into it the
 * Uri carried as the launching intent's data.
 */
package com.sankuai.waimai.ugc.creator.ability.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sankuai.waimai.ugc.creator.framework.CreatorAbility;

/**
 * Shows the image that the intent's data names.
 */
public class ImagePreviewAbility extends CreatorAbility {
    @Override
    protected View onCreateView(LayoutInflater inflater) {
        ImageView view = new ImageView(inflater.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageURI(getActivity().getIntent().getData());
        return view;
    }
}
