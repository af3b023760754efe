/*
 * Looks up the two views of a HomeGuessWantedView by id and assigns them to its public fields,
 * with findRequiredViewAsType failing when either view is absent or of the wrong type. The
 * one-argument constructor searches the target view itself.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.kmall.R;

public class HomeGuessWantedView_ViewBinding implements Unbinder {
    private HomeGuessWantedView target;

    public HomeGuessWantedView_ViewBinding(HomeGuessWantedView target){
        this(target, target);
    }

    public HomeGuessWantedView_ViewBinding(HomeGuessWantedView target, View source){
        this.target = target;
        target.titleImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_title_img, "field 'titleImg'", DPImageView.class);
        target.guessWantedContainerLY = butterknife.internal.Utils.findRequiredViewAsType(source,R.id.ly_guess_wanted_container,
                "field 'guessWantedContainerLY'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
