/*
 * Looks up each view of MuYuSettingActivity's layout by id and assigns it to the activity's
 * matching field. ButterKnife.bind(this) in the activity's onCreate reaches this constructor, so
 * it runs right after setContentView and before any listener uses the fields.
 */
package com.elvitro.xxmuyu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.xxmuyu.R;
import com.elvitro.xxmuyu.view.SwitchButton;

public class MuYuSettingActivity_ViewBinding implements Unbinder {
  @UiThread
  public MuYuSettingActivity_ViewBinding(MuYuSettingActivity target, View source) {
    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, and the quoted field name appears in that error. The ids and classes must match the
    // @BindView annotations in the activity; a new bound field needs a matching line here.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rvEffect = Utils.findRequiredViewAsType(source, R.id.rv_effect, "field 'rvEffect'", RecyclerView.class);
    target.rvSkin = Utils.findRequiredViewAsType(source, R.id.rv_skin, "field 'rvSkin'", RecyclerView.class);
    target.rvTimbre = Utils.findRequiredViewAsType(source, R.id.rv_timbre, "field 'rvTimbre'", RecyclerView.class);
    target.rvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'rvMode'", RecyclerView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvTimingEnd = Utils.findRequiredViewAsType(source, R.id.tv_timing_end, "field 'tvTimingEnd'", TextView.class);
    target.sbTiming = Utils.findRequiredViewAsType(source, R.id.sb_timing, "field 'sbTiming'", SeekBar.class);
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    target.llTiming = Utils.findRequiredViewAsType(source, R.id.ll_timing, "field 'llTiming'", LinearLayout.class);
    target.sbInterval = Utils.findRequiredViewAsType(source, R.id.sb_interval, "field 'sbInterval'", SeekBar.class);
    target.tvInterval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'tvInterval'", TextView.class);
    target.llAuto = Utils.findRequiredViewAsType(source, R.id.ll_auto, "field 'llAuto'", LinearLayout.class);
    target.etEffect = Utils.findRequiredViewAsType(source, R.id.et_effect, "field 'etEffect'", EditText.class);
    target.swVibration = Utils.findRequiredViewAsType(source, R.id.sw_vibration, "field 'swVibration'", SwitchButton.class);
    target.rvStop = Utils.findRequiredViewAsType(source, R.id.rv_stop, "field 'rvStop'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llPersonality = Utils.findRequiredViewAsType(source, R.id.ll_personality, "field 'llPersonality'", LinearLayout.class);
  }

  /**
   * Releases nothing, so the fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
