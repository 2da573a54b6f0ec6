/*
 * Binds the home screen's views: the constructor looks up each of the ten ids in the source view
 * and assigns it, cast to the field's type, to the matching HomeActivity field.
 * findRequiredViewAsType throws an exception naming the field when an id is missing or has the
 * wrong type.
 */
package com.elvitro.xxmuyu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.xxmuyu.R;

public class HomeActivity_ViewBinding implements Unbinder {

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity activity, View source) {
        activity.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
        activity.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
        activity.ivMusic = Utils.findRequiredViewAsType(source, R.id.ivMusic, "field 'ivMusic'", ImageView.class);
        activity.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
        activity.ivMuyu = Utils.findRequiredViewAsType(source, R.id.ivMuyu, "field 'ivMuyu'", ImageView.class);
        activity.ivBag = Utils.findRequiredViewAsType(source, R.id.ivBag, "field 'ivBag'", ImageView.class);
        activity.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        activity.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
        activity.flMuyu = Utils.findRequiredViewAsType(source, R.id.flMuyu, "field 'flMuyu'", FrameLayout.class);
        activity.flAddJw = Utils.findRequiredViewAsType(source, R.id.flAddJw, "field 'flAddJw'", FrameLayout.class);
    }

    /**
     * unbind does nothing, so the activity keeps its view references after it is called.
     */
    @Override
    public void unbind() {
    }
}
