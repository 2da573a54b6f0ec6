/*
 * Personalization screen: two switches and two volume bars are loaded from MuYuManager, and each
 * change is written straight back into it. Back arrow and system back both save the manager row by
 * id and finish; unlike the settings screen, nothing is posted on EventBus. The bag volume bar
 * also pushes each change to the MusicPlayer instance, so the new level is applied while dragging.
 */
package com.elvitro.xxmuyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.common.util.StatusBarUtil;
import com.elvitro.xxmuyu.R;
import com.elvitro.xxmuyu.audio.MusicPlayer;
import com.elvitro.xxmuyu.bean.MuYuManager;
import com.elvitro.xxmuyu.view.SwitchButton;

/**
 * 个性化
 */
public class PersonalityActivity extends AppCompatActivity {
    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.sw_vibration)
    SwitchButton swVibration;
    @BindView(R.id.sw_deformation)
    SwitchButton swDeformation;
    @BindView(R.id.sb_knock_volume)
    SeekBar sbKnockVolume;
    @BindView(R.id.sb_bag_volume)
    SeekBar sbBagVolume;
    MuYuManager manager;

    /**
     * The in-memory manager already holds every change; this only updates its row, matched by id.
     */
    private void saveAndExit() {
        manager.saveOrUpdate("id = ?", manager.getId() + "");
        finish();
    }

    @Override
    public void onBackPressed() {
        saveAndExit();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personality);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.background_color);

        manager = MuYuManager.getMuYuManager();
        swDeformation.setChecked(manager.isDeformation());
        swVibration.setChecked(manager.isVibration());
        // Switch states and progress are set before any listener is attached, so the startup sync
        // writes nothing back and does not touch the player.
        sbBagVolume.setProgress(manager.getBagVolume());
        sbKnockVolume.setProgress(manager.getKnockVolume());
        swDeformation.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                manager.setDeformation(isChecked);
            }
        });

        swVibration.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                manager.setVibration(isChecked);
            }
        });

        sbKnockVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only stored; the player is not called for knock volume.
                manager.setKnockVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbBagVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stored first, then the player is told to update its volume on every progress
                // step, including each step while dragging.
                manager.setBagVolume(progress);
                MusicPlayer musicPlayer = MusicPlayer.getInstance();
                musicPlayer.updateVolume();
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
