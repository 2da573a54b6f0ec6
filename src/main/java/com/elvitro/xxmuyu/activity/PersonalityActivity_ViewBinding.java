/*
 * Looks up each view of PersonalityActivity's layout by id and assigns it to the activity's
 * matching field when ButterKnife.bind(this) runs in onCreate.
 */
package com.elvitro.xxmuyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.xxmuyu.R;
import com.elvitro.xxmuyu.view.SwitchButton;

public class PersonalityActivity_ViewBinding implements Unbinder {
  @UiThread
  public PersonalityActivity_ViewBinding(PersonalityActivity target, View source) {
    // A missing id or a view of another class makes the lookup throw, naming the quoted field.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.swVibration = Utils.findRequiredViewAsType(source, R.id.sw_vibration, "field 'swVibration'", SwitchButton.class);
    target.swDeformation = Utils.findRequiredViewAsType(source, R.id.sw_deformation, "field 'swDeformation'", SwitchButton.class);
    target.sbKnockVolume = Utils.findRequiredViewAsType(source, R.id.sb_knock_volume, "field 'sbKnockVolume'", SeekBar.class);
    target.sbBagVolume = Utils.findRequiredViewAsType(source, R.id.sb_bag_volume, "field 'sbBagVolume'", SeekBar.class);
  }

  @Override
  public void unbind() {
  }
}
