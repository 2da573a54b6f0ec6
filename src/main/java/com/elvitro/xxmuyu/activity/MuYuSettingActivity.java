/*
 * Settings screen for the MuYu knocker. It loads MuYuManager, fills five option grids, two text
 * fields, a switch and two seek bars from it, and each control's listener writes its change
 * straight back into that manager. Grid positions are stored directly as the effect mode, skin,
 * timbre, knock mode and stopping mode, so each option list from MuYuBean must be ordered to match
 * MuYuManager's constants. Nothing is persisted until saveAndExit, which both the back arrow and
 * system back call; it saves the manager and posts it on EventBus together with resetPlay.
 */
package com.elvitro.xxmuyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.common.util.StatusBarUtil;
import com.elvitro.xxmuyu.R;
import com.elvitro.xxmuyu.adapter.ToolAdapter;
import com.elvitro.xxmuyu.bean.MuYuBean;
import com.elvitro.xxmuyu.bean.MuYuManager;
import com.elvitro.xxmuyu.view.SwitchButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 木鱼设置
 */
public class MuYuSettingActivity extends AppCompatActivity {
    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rv_effect)
    RecyclerView rvEffect;
    @BindView(R.id.rv_skin)
    RecyclerView rvSkin;
    @BindView(R.id.rv_timbre)
    RecyclerView rvTimbre;
    @BindView(R.id.rv_mode)
    RecyclerView rvMode;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_timing_end)
    TextView tvTimingEnd;
    @BindView(R.id.sb_timing)
    SeekBar sbTiming;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.ll_timing)
    LinearLayout llTiming;
    @BindView(R.id.sb_interval)
    SeekBar sbInterval;
    @BindView(R.id.tv_interval)
    TextView tvInterval;
    @BindView(R.id.ll_auto)
    LinearLayout llAuto;
    @BindView(R.id.et_effect)
    EditText etEffect;
    @BindView(R.id.sw_vibration)
    SwitchButton swVibration;
    @BindView(R.id.rv_stop)
    RecyclerView rvStop;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_personality)
    LinearLayout llPersonality;
    /**
     * Grid adapters whose selected position mirrors the matching manager value; each click handler
     * moves the selection and updates the manager together.
     */
    ToolAdapter skinAdapter;
    ToolAdapter effectAdapter;
    ToolAdapter modeAdapter;
    ToolAdapter stopAdapter;
    /**
     * The same list object handed to timbreAdapter, so updateMusicFile edits the first timbre
     * inside the adapter's data in place.
     */
    List<MuYuBean> timbreList;
    ToolAdapter timbreAdapter;
    /**
     * Used only as the source of the option lists; it is never saved or posted.
     */
    MuYuBean bean;
    MuYuManager manager;
    /**
     * Raised by a knock-mode click and consumed by the global layout listener, which scrolls to
     * the bottom once after the next layout.
     */
    boolean scrollPending = false;
    /**
     * Travels with the saved settings so the receiver can tell that knock mode, stopping mode,
     * count or timing changed; skin, timbre, effect, vibration and interval edits leave it
     * untouched.
     */
    boolean resetPlay = false;

    // 选中最后一个皮肤时，第一个音色使用另一个音频文件
    public void updateMusicFile() {
        // Needs skinAdapter to already hold its data and timbreList to be set, which onCreate
        // ensures by filling the skin grid first. Example: with 5 skins, only position 4 selects
        // muyu_0.wav for timbre 0; positions 0 to 3 select muyu_0_bo.wav.
        int skinPosition = skinAdapter.getSelectedPosition();
        if (skinPosition == skinAdapter.getData().size() - 1) {
            timbreList.get(0).setMusicFile("muyu_0.wav");
        } else {
            timbreList.get(0).setMusicFile("muyu_0_bo.wav");
        }
    }
    /**
     * The manager row is updated by matching its id, then a fresh MuYuBean carries resetPlay and
     * the manager to EventBus subscribers before the activity finishes.
     */
    private void saveAndExit() {
        MuYuBean muYuBean =  new MuYuBean();
        muYuBean.setResetPlay(resetPlay);
        muYuBean.setMuYuManager(manager);
        manager.saveOrUpdate("id = ?", manager.getId() + "");
        EventBus.getDefault().post(muYuBean);
        finish();
    }

    private void updateEffectView() {
        // The custom text field is shown only in EFFECT_CUSTOMIZE_MODE and is refilled from the
        // manager each time; that setText fires the watcher, which writes the same text back.
        if (manager.getEffectMode() == MuYuManager.EFFECT_CUSTOMIZE_MODE) {
            etEffect.setText(manager.getEffect());
            etEffect.setVisibility(View.VISIBLE);
        } else {
            etEffect.setVisibility(View.GONE);
        }
    }

    private void updateAutoView() {
        // The llAuto group is visible only in KNOCK_AUTO_MODE.
        if (manager.getKnockMode() == MuYuManager.KNOCK_AUTO_MODE) {
            llAuto.setVisibility(View.VISIBLE);
        } else {
            llAuto.setVisibility(View.GONE);
        }
    }

    private void updateStoppingView() {
        // Timing mode swaps the count field for the timing bar and its end label; every other
        // stopping mode shows the count field instead.
        if (manager.getStoppingMode() == MuYuManager.STOPPING_TIMING_MODE) {
            etNum.setVisibility(View.GONE);
            tvTimingEnd.setVisibility(View.VISIBLE);
            llTiming.setVisibility(View.VISIBLE);
        } else {
            etNum.setVisibility(View.VISIBLE);
            tvTimingEnd.setVisibility(View.GONE);
            llTiming.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muyu_setting);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.background_color);

        // Showing or hiding the auto group changes the content height; waiting for the layout pass
        // and then posting the scroll lets fullScroll use the new height. Clearing the flag after
        // one scroll keeps ordinary layouts from jumping to the bottom.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (scrollPending) {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                            scrollPending = false;
                        }
                    });
                }
            }
        });

        manager = MuYuManager.getMuYuManager();
        bean = new MuYuBean();
        etEffect.setText(manager.getEffect());
        etEffect.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                manager.setEffect(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rvEffect.setLayoutManager(new GridLayoutManager(MuYuSettingActivity.this, 3));
        effectAdapter = new ToolAdapter();
        rvEffect.setAdapter(effectAdapter);
        // The effect position is the effect mode itself, later compared with EFFECT_CUSTOMIZE_MODE
        // in updateEffectView.
        effectAdapter.setSelectedPosition(manager.getEffectMode());
        effectAdapter.setNewData(bean.getEffectModeList());
        effectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                manager.setEffectMode(position);
                effectAdapter.setSelectedPosition(position);
                updateEffectView();
            }
        });
        // Syncs the field's visibility with the stored mode once at startup; later clicks call it
        // again.
        updateEffectView();

        rvSkin.setLayoutManager(new GridLayoutManager(MuYuSettingActivity.this, 5));
        skinAdapter = new ToolAdapter();
        rvSkin.setAdapter(skinAdapter);
        skinAdapter.setSelectedPosition(manager.getSkin());
        skinAdapter.setNewData(bean.getSkinList());
        skinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                manager.setSkin(position);
                // The skin position is also stored as the color value.
                manager.setJwColor(position);
                skinAdapter.setSelectedPosition(position);
                updateMusicFile();
            }
        });

        rvTimbre.setLayoutManager(new GridLayoutManager(MuYuSettingActivity.this, 5));
        timbreAdapter = new ToolAdapter();
        rvTimbre.setAdapter(timbreAdapter);
        timbreAdapter.setSelectedPosition(manager.getTimbre());
        timbreList = bean.getTimbreList();
        // Runs after timbreList is assigned and the skin grid has its data, and before setNewData,
        // so the adapter receives the already adjusted list.
        updateMusicFile();
        timbreAdapter.setNewData(timbreList);
        timbreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                manager.setTimbre(position);
                timbreAdapter.setSelectedPosition(position);
            }
        });

        rvMode.setLayoutManager(new GridLayoutManager(MuYuSettingActivity.this, 2));
        modeAdapter = new ToolAdapter();
        rvMode.setAdapter(modeAdapter);
        modeAdapter.setSelectedPosition(manager.getKnockMode());
        modeAdapter.setNewData(bean.getKnockModeList());
        modeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Raised before the visibility change so the layout pass that the change triggers
                // scrolls to the bottom.
                scrollPending = true;
                manager.setKnockMode(position);
                modeAdapter.setSelectedPosition(position);
                resetPlay = true;
                updateAutoView();
            }
        });
        updateAutoView();

        rvStop.setLayoutManager(new GridLayoutManager(MuYuSettingActivity.this, 2));
        stopAdapter = new ToolAdapter();
        rvStop.setAdapter(stopAdapter);
        stopAdapter.setSelectedPosition(manager.getStoppingMode());
        stopAdapter.setNewData(bean.getStoppingModeList());
        stopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                manager.setStoppingMode(position);
                stopAdapter.setSelectedPosition(position);
                resetPlay = true;
                updateStoppingView();
            }
        });

        llPersonality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MuYuSettingActivity.this, PersonalityActivity.class));
            }
        });
        // Matches the count field and timing controls to the stored stopping mode at startup.
        updateStoppingView();

        swVibration.setChecked(manager.isVibration());
        swVibration.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                manager.setVibration(isChecked);
            }
        });

        // COUNT_CYCLE is shown as an empty field, and the watcher maps an empty field back to
        // COUNT_CYCLE. The text is set before the watcher is attached, so the initial fill does
        // not set resetPlay.
        if (manager.getCount() != MuYuManager.COUNT_CYCLE) {
            etNum.setText(manager.getCount() + "");
        }
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke: typing 12 stores 1, then 12.
                resetPlay = true;
                if (!TextUtils.isEmpty(s.toString())) {
                    manager.setCount(Integer.valueOf(s.toString()));
                } else {
                    manager.setCount(MuYuManager.COUNT_CYCLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final DecimalFormat format = new DecimalFormat("#.#");
        // The label shows the stored interval plus 0.5 seconds, with at most one decimal: stored
        // 1.5 reads 2 and stored 0.3 reads 0.8.
        tvInterval.setText(format.format(manager.getInterval() + 0.5) + "秒");
        // The bar counts tenths of a second, so stored 1.5 becomes progress 15. Progress is set
        // before the listener is attached, so this startup sync writes nothing back.
        sbInterval.setProgress((int) (manager.getInterval() * 10));
        sbInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Rounds progress / 10 to one decimal, half-up: progress 15 stores 1.5 and the
                // label reads 2.
                BigDecimal bg = new BigDecimal(progress / 10f);
                float interval = bg.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                manager.setInterval(interval);
                Log.e("SeekBar", manager.getInterval() + "");
                tvInterval.setText(format.format(interval + 0.5) + "秒");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The manager stores timing in seconds while the bar counts minutes, rounded up: 90
        // seconds shows 2 minutes. Because the listener is attached afterwards, this sync neither
        // rewrites the stored 90 as 120 nor sets resetPlay.
        sbTiming.setProgress((int) Math.ceil(manager.getTiming() / 60f));
        if (sbTiming.getProgress() != 0) {
            tvTiming.setText(sbTiming.getProgress() + "分钟");
        } else {
            // A value of zero minutes is labelled 永不 (never).
            tvTiming.setText("永不");
        }
        sbTiming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores seconds, so 5 minutes on the bar is saved as 300.
                manager.setTiming(progress * 60);
                resetPlay = true;
                if (progress != 0) {
                    tvTiming.setText(progress + "分钟");
                } else {
                    tvTiming.setText("永不");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndExit();
            }
        });
    }
}
