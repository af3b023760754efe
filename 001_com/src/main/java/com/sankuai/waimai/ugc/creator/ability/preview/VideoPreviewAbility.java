package com.sankuai.waimai.ugc.creator.ability.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import com.sankuai.waimai.ugc.creator.framework.CreatorAbility;

/**
 * Plays the video that the intent's data names, through the platform's player: the recording and
 * codec engine of the creator is not part of this program.
 */
public class VideoPreviewAbility extends CreatorAbility {
    private VideoView videoView;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        videoView = new VideoView(inflater.getContext());
        videoView.setVideoURI(getActivity().getIntent().getData());
        return videoView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
