/*
 * Music screen that lists the tracks from MuYuBean, marks the stored track, and lets the user pick
 * a track and start or stop playback through the MusicPlayer instance. The chosen position and the
 * play flag live in MuYuManager and are saved on each click, so the back arrow only finishes. The
 * play flag is also mirrored under the PLAY_MUSIC preference key. Positions index
 * MuYuBean.musicArray, so the music list and that array must stay in the same order.
 */
package com.elvitro.xxmuyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.adlibrary.SpUtils;
import com.elvitro.common.util.StatusBarUtil;
import com.elvitro.xxmuyu.R;
import com.elvitro.xxmuyu.audio.MusicPlayer;
import com.elvitro.xxmuyu.adapter.MusicAdapter;
import com.elvitro.xxmuyu.bean.MuYuBean;
import com.elvitro.xxmuyu.bean.MuYuManager;

import java.util.List;

/**
 * 音乐播放界面
 */
public class MusicActivity extends AppCompatActivity {
    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_tool)
    RecyclerView rvTool;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.background)
    LinearLayout background;
    MuYuManager manager;

    private MusicAdapter musicAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.background_color);

        manager = MuYuManager.getMuYuManager();
        musicAdapter = new MusicAdapter();
        rvTool.setLayoutManager(new LinearLayoutManager(MusicActivity.this));
        rvTool.setAdapter(musicAdapter);
        musicAdapter.setSelectedPosition(manager.getMusicPos());

        List<MuYuBean> list = new MuYuBean().getMusicList();
        musicAdapter.setNewData(list);

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                manager.setMusicPos(position);
                // Saved on every pick, unlike the settings screen, which saves only on exit.
                manager.save();
                musicAdapter.setSelectedPosition(position);
                // While music is playing, picking a row switches the track at once. Otherwise the
                // choice is only saved.
                if (MuYuManager.getMuYuManager().isPlayMusic()){
                    MusicPlayer musicPlayer = MusicPlayer.getInstance();
                    // The player gets this activity as context, then the asset path, then play;
                    // the play button uses the same order.
                    musicPlayer.setContext(MusicActivity.this);
                    musicPlayer.setAssetPath(MuYuBean.musicArray[manager.getMusicPos()]);
                    musicPlayer.play();
                }
            }
        });

        // Button text and background follow the stored flag: 停止播放 (stop playing) while playing,
        // 开始播放 (start playing) otherwise.
        if (manager.isPlayMusic()) {
            tvPlay.setText("停止播放");
            tvPlay.setBackgroundResource(R.drawable.px_115_bg5);
        } else {
            tvPlay.setText("开始播放");
            tvPlay.setBackgroundResource(R.drawable.px_115_bg6);
        }

        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the manager's flag rather than the player, so this handler
                // keeps the flag, the preference and the player in step.
                if (!manager.isPlayMusic()) {
                    MusicPlayer musicPlayer = MusicPlayer.getInstance();
                    musicPlayer.setContext(MusicActivity.this);
                    musicPlayer.setAssetPath(MuYuBean.musicArray[manager.getMusicPos()]);
                    musicPlayer.play();
                    manager.setPlayMusic(true);
                    tvPlay.setText("停止播放");
                    // Written under PLAY_MUSIC in preferences, separately from the manager save
                    // below.
                    SpUtils.putBoolean(MusicActivity.this, "PLAY_MUSIC", true);
                    tvPlay.setBackgroundResource(R.drawable.px_115_bg5);
                } else {
                    MusicPlayer.getInstance().stop();
                    manager.setPlayMusic(false);
                    tvPlay.setText("开始播放");
                    SpUtils.putBoolean(MusicActivity.this, "PLAY_MUSIC", false);
                    tvPlay.setBackgroundResource(R.drawable.px_115_bg6);
                }
                manager.save();
                // Redraws every row after the play state changes.
                musicAdapter.notifyDataSetChanged();
            }
        });
    }
}
