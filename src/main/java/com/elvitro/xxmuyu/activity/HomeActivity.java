/*
 * Runs the knocking screen: a tap or a handler message starts a knock through playKnockAnimation,
 * which reaches onKnock after a 100 ms scale animation or a 100 ms delayed post. onKnock plays the
 * sound, shows a floating effect, counts merit and, in auto mode, schedules the next message. The
 * shared canKnock flag lets one knock run at a time, and muYuManager holds the settings and
 * counters and is saved after each knock. applySettings runs at creation and whenever EventBus
 * delivers new settings, restarting auto knocking and any countdown when asked. onDestroy cancels
 * timers and handler work, saves the counters and stops the music.
 */
package com.elvitro.xxmuyu.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.adlibrary.AdManager;
import com.elvitro.adlibrary.AdSwitch;
import com.elvitro.adlibrary.SpUtils;
import com.elvitro.common.activity.SettingActivity;
import com.elvitro.common.util.StatusBarUtil;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.xxmuyu.R;
import com.elvitro.xxmuyu.audio.MusicPlayer;
import com.elvitro.xxmuyu.audio.SoundPlayer;
import com.elvitro.xxmuyu.bean.MuYuBean;
import com.elvitro.xxmuyu.bean.MuYuManager;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends AppCompatActivity {
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.ivMusic)
    ImageView ivMusic;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.ivMuyu)
    ImageView ivMuyu;
    @BindView(R.id.ivBag)
    ImageView ivBag;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.flMuyu)
    FrameLayout flMuyu;
    @BindView(R.id.flAddJw)
    FrameLayout flAddJw;
    MuYuManager muYuManager;
    /**
     * Gate that lets only one knock animation run at a time; cleared when a knock starts and set
     * again in onKnock, or when new settings drop the pending onKnock.
     */
    boolean canKnock = true;
    /**
     * Read only in onKnock's timed branch, where true keeps scheduling knocks; it starts true and
     * this class never assigns it again.
     */
    boolean timingActive = true;
    /**
     * Built once on the first deformed knock and reused; its end listener calls onKnock, and
     * applySettings checks isRunning to learn whether an onKnock is still to come.
     */
    AnimatorSet deformAnimator;
    //形变动画结束后传给onKnock的参数
    private boolean autoKnock;
    /**
     * Local copies of the manager's counters, loaded in onCreate, each raised by one per knock and
     * then written back; only homeNum can be cleared, by tvClear.
     */
    private int homeNum;
    private int dayNum;
    private int countNum;
    /**
     * Blessing phrases, split on the first luck-mode effect and kept for later ones.
     */
    String[] blessings;
    CountDownTimer timer;
    /**
     * Knocks since the last applySettings; it is only logged.
     */
    int knockCount;
    /**
     * 声明handler对象
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.e("handler", "执行了" + canKnock);
            // Every message, whatever its what, starts an auto knock with true so that onKnock
            // schedules the next one; if a knock is still running, the gate drops the message.
            if (canKnock) {
                playKnockAnimation(true);
            }
        }
    };
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;

    /**
     * Builds one floating effect per knock from item_jinwen: custom text, a random blessing or a
     * random image, each tinted with the colour at index getJwColor in jwArray. It then adds the
     * view to flAddJw, and animateEffectView removes it later.
     */
    private void showEffect() {
        // Inflated with no parent, so the view is attached only by the addView below.
        View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.item_jinwen, null);
        if (muYuManager.getEffectMode() == MuYuManager.EFFECT_CUSTOMIZE_MODE) {
            TextView tvJinwen = view.findViewById(R.id.tvJinwen);
            tvJinwen.setVisibility(View.VISIBLE);

            tvJinwen.setTextColor(MuYuBean.jwArray[muYuManager.getJwColor()]);
            tvJinwen.setText("" + muYuManager.getEffect());
        } else if (muYuManager.getEffectMode() == MuYuManager.EFFECT_LUCK_MODE) {
            TextView tvJinwen = view.findViewById(R.id.tvJinwen);
            tvJinwen.setVisibility(View.VISIBLE);
            tvJinwen.setTextColor(MuYuBean.jwArray[muYuManager.getJwColor()]);
            if (blessings == null) {
                blessings = MuYuBean.blessingArray.split("、");
            }
            // nextInt over the array length gives every phrase an equal chance; with 5 phrases the
            // index is 0 to 4.
            int index = new Random().nextInt(blessings.length);
            tvJinwen.setText(blessings[index]);
        } else {
            ImageView ivJinwen = view.findViewById(R.id.ivJinwen);
            ivJinwen.setVisibility(View.VISIBLE);
            ivJinwen.setColorFilter(muYuManager.getJwColor());
            //随机一个集合
            int num = new Random().nextInt(MuYuBean.jingwenArray.length);
            ivJinwen.setImageResource(MuYuBean.jingwenArray[num]);
            ivJinwen.setColorFilter(MuYuBean.jwArray[muYuManager.getJwColor()]);
        }
        flAddJw.addView(view);
        animateEffectView(view);
    }

    /**
     * Saves the manager row keyed by its id, cancels the countdown and drops every handler message
     * and posted runnable, so no knock fires after the activity is gone.
     */
    private void releaseResources() {
        //释放操作
        if (null != muYuManager) {
            muYuManager.saveOrUpdate("id = ?", "" + muYuManager.getId());
        }
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);

    }

    private void initListeners() {
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空功德
                homeNum = 0;
                // Only the home counter is cleared; the day and total counters keep their values,
                // and the row is saved at once instead of waiting for the next knock.
                muYuManager.setHomeNum(homeNum);
                muYuManager.saveOrUpdate("id = ?", "" + muYuManager.getId());
                tvNum.setText("功德：" + homeNum);
            }
        });


        ivMuyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击木鱼
                // While a knock is under way the tap is ignored, so its pending onKnock is kept.
                if (canKnock) {
                    // Clearing the queue drops the next scheduled auto knock, and the manual knock
                    // below passes false, so a tap between auto knocks ends the auto chain.
                    handler.removeCallbacksAndMessages(null);
                }
                playKnockAnimation(false);
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, SettingActivity.class));
            }
        });
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, MuYuSettingActivity.class));
            }
        });

        ivMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, MusicActivity.class));
            }
        });
    }

    /**
     * On every call it redraws the skin and bag and reloads the knock sound from the manager's
     * indexes. Only when isNew is true does it reset the countdown and the handler and, in auto
     * mode, start knocking at once with message 0.
     */
    private void applySettings(MuYuManager muYuManager, boolean isNew) {
        knockCount = 0;
        //设置皮肤
        ivMuyu.setImageResource(MuYuBean.skinArray[muYuManager.getSkin()]);
        //设置包装
        ivBag.setImageResource(MuYuBean.bagArray[muYuManager.getBag()]);
        ivBag.setColorFilter(MuYuBean.jwArray[muYuManager.getJwColor()]);
        //设置声音
        SoundPlayer.getInstance().load(this, MuYuBean.timbreFileArray[muYuManager.getTimbre()]);

        if(isNew){
            if (timer != null) {
                timer.cancel();
            }
            handler.removeCallbacksAndMessages(null);
            // A pending onKnock was dropped just above, so the gate opens unless an animation will
            // still end in onKnock.
            canKnock = deformAnimator == null || !deformAnimator.isRunning();
            if (muYuManager.getKnockMode() == MuYuManager.KNOCK_AUTO_MODE) {
                // A countdown runs only in timed stop mode with a finite timing; TIMING_CYCLE
                // means knocking goes on until stopped.
                if (muYuManager.getStoppingMode() == MuYuManager.STOPPING_TIMING_MODE && muYuManager.getTiming() != MuYuManager.TIMING_CYCLE) {
                    // The total length is the timing in seconds plus 500 ms, ticking each second;
                    // timing 10 gives 10500 ms, so the first tick sees about 10.5 s and stores 10.
                    timer = new CountDownTimer(500 + muYuManager.getTiming() * 1000, 1000L) {//总时长,计时的时间间隔
                        @Override
                        public void onTick(long l) {//计时过程显示
                            // Integer division happens before the double conversion, so ceil has
                            // no effect; 9400 ms gives 9, the seconds left that timing keeps.
                            double num = l / 1000;
                            Log.e("CountDownTimer", "" + Math.ceil(num));
                            muYuManager.setTiming((int) Math.ceil(num));
                        }

                        @Override
                        public void onFinish() {//计时完毕时触发
                            // If timing has dropped below 2 by the end, it is reset to
                            // TIMING_CYCLE and the mode is switched to hand, so the knock after
                            // that takes onKnock's manual branch and schedules nothing.
                            if (muYuManager.getTiming() < 2) {
                                muYuManager.setTiming(MuYuManager.TIMING_CYCLE);
                                muYuManager.setKnockMode(MuYuManager.KNOCK_HAND_MODE);
                                muYuManager.saveOrUpdate("id = ?", "" + muYuManager.getId());
                            }
                        }
                    };
                    timer.start();
                }
                // Message 0 starts the first auto knock at once; later ones come from
                // scheduleNextKnock.
                handler.sendEmptyMessage(0);
            } else {
                handler.removeCallbacksAndMessages(null);
            }

        }


    }


    /**
     * Finishes one knock with sound, optional vibration, reopening the gate, the effect and the
     * counters, then uses the stop mode to decide whether to queue the next auto knock. The
     * parameter is true only for knocks that came from the handler, and only then can
     * scheduleNextKnock queue another.
     */
    private void onKnock(boolean canKnock) {
        SoundPlayer.getInstance().play();
        if (muYuManager.isVibration()) {
            MusicPlayer.getInstance().vibrate(HomeActivity.this);
        }
        // The gate reopens before the next knock is queued, so the delayed message finds it open.
        this.canKnock = true;
        showEffect();
        knockCount++;
        Log.e("objectscaleAnim", "木鱼结束动画" + knockCount);
        Log.e("objectscaleAnim", "木鱼剩余执行次数" + muYuManager.getCount());
        homeNum++;
        dayNum++;
        countNum++;
        muYuManager.setHomeNum(homeNum);
        muYuManager.setDayNum(dayNum);
        muYuManager.setCountNum(countNum);
        tvNum.setText("功德：" + homeNum);
        if (muYuManager.getKnockMode() == MuYuManager.KNOCK_AUTO_MODE) {//循环模式
            if (muYuManager.getStoppingMode() == MuYuManager.STOPPING_COUNT_MODE) {//定次模式
                if (muYuManager.getCount() == MuYuManager.COUNT_CYCLE) {//-1=无限次
                    scheduleNextKnock(canKnock);
                } else if (muYuManager.getCount() > 0) {//1+
                    // With count 3, knocks bring it to 2 and then 1 and queue a follow-up each
                    // time; the third makes it 0, which is reset to COUNT_CYCLE before stopping,
                    // so a count of 3 gives three knocks.
                    muYuManager.setCount(muYuManager.getCount() - 1);//减1
                    if (muYuManager.getCount() == 0) {
                        muYuManager.setCount(MuYuManager.COUNT_CYCLE);
                        stopKnocking();
                    } else {
                        scheduleNextKnock(canKnock);
                    }
                } else {
                    // Any other count, zero or below and not COUNT_CYCLE, stops right away.
                    stopKnocking();
                }
            } else {//定时模式
                if (muYuManager.getTiming() == MuYuManager.TIMING_CYCLE) {//无限模式
                    scheduleNextKnock(canKnock);
                } else {//执行定时模式
                    if (timingActive) {
                        scheduleNextKnock(canKnock);
                    } else {
                        stopKnocking();
                    }
                }
            }
        } else {//手动模式
            // In hand mode any queued auto message is dropped, so switching to hand mode ends the
            // chain at the next knock.
            handler.removeCallbacksAndMessages(null);
        }
        // Every knock saves the manager row, so the counters and mode changes are stored each
        // time.
        muYuManager.saveOrUpdate("id = ?", "" + muYuManager.getId());
    }

    /**
     * Entry point for every knock. It returns at once while a knock is in progress; otherwise it
     * closes the gate and reaches onKnock after about 100 ms, through the scale animation when
     * deformation is on or through a delayed post when it is off.
     */
    private void playKnockAnimation(boolean canKnock) {
        if (!this.canKnock){
            return;
        }
        this.canKnock = false;
        if (muYuManager.isDeformation()) {//形变
            if (deformAnimator == null) {
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(ivMuyu, "ScaleX", 0.6f, 1.0f);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(ivMuyu, "ScaleY", 0.6f, 1.0f);
                anim1.setDuration(100);
                anim2.setDuration(100);
                deformAnimator = new AnimatorSet();
                deformAnimator.playTogether(anim1, anim2);
                deformAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onKnock(autoKnock);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        Log.e("objectscaleAnim", "木鱼开始动画");
                    }
                });
            }
            // The reused listener cannot capture this call's argument, so the argument is stored
            // in autoKnock for onAnimationEnd to pass on.
            autoKnock = canKnock;
            deformAnimator.start();
        } else {
            // This runnable is queued on the same handler, which is why the tap listener clears
            // the queue only while the gate is open.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onKnock(canKnock);
                }
            }, 100);
        }
    }

    /**
     * Floats the effect from 200 px below up to its place while fading it from opaque to clear
     * over 600 ms, then removes it from flAddJw so that effects do not pile up.
     */
    private void animateEffectView(View view) {
        // 上移动画
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, "translationY", 200, 0);
        // 渐出动画
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        moveUp.setDuration(600);
        fadeOut.setDuration(600);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveUp, fadeOut);
        animatorSet.start();
        // Adding the listener after start still works, because the end callback comes later on
        // this thread.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flAddJw.removeView(view);
            }
        });
    }

    /**
     * Queues the next auto knock after the interval plus half a second; an interval of 2 gives
     * 2500 ms. Manual knocks pass false and queue nothing.
     */
    private void scheduleNextKnock(boolean canKnock) {
        if (canKnock) {
            handler.sendEmptyMessageDelayed(0, (long) ((muYuManager.getInterval() + 0.5) * 1000));
        }
    }

    /**
     * Switches to hand mode and drops queued knocks; onKnock saves the mode right afterwards.
     */
    private void stopKnocking() {
        muYuManager.setKnockMode(MuYuManager.KNOCK_HAND_MODE);

        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Receives new settings on the main thread, replaces the manager reference with the event's
     * and reapplies them; isResetPlay decides whether knocking restarts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMuYu(MuYuBean muYuBean) {
        muYuManager = muYuBean.getMuYuManager();
        Log.e("MuYuManager", "设置成功了");
        applySettings(muYuManager,muYuBean.isResetPlay());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.color_48c4ff);
        muYuManager = MuYuManager.getMuYuManager();
        // initDayNumKey is called before the day counter is read.
        muYuManager.initDayNumKey(this);
        dayNum = muYuManager.getDayNum();
        homeNum = muYuManager.getHomeNum();
        countNum = muYuManager.getCountNum();
        tvNum.setText("功德：" + homeNum);
        applySettings(muYuManager,true);
        EventBus.getDefault().register(this);
        initListeners();
        // Background music starts only when the setting is on, and PLAY_MUSIC is stored as true;
        // onDestroy sets it back to false.
        if (muYuManager.isPlayMusic()) {
            SpUtils.putBoolean(this, "PLAY_MUSIC", true);
            MusicPlayer musicPlayer = MusicPlayer.getInstance();
            musicPlayer.setContext(this);
            musicPlayer.setAssetPath(MuYuBean.musicArray[muYuManager.getMusicPos()]);
            musicPlayer.play();
        }
        // A full-screen ad is shown only when the stored open-ad count is zero or less.
        if (AdSwitch.getOpenAdCount(this) <= 0) {
            AdManager adManager = new AdManager();
            adManager.showFullScreenAd(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the row and cancels pending work, lowers the open-ad count, clears PLAY_MUSIC,
        // stops the music and unregisters from EventBus.
        releaseResources();
        AdSwitch.decrementOpenAdCount(this);
        SpUtils.putBoolean(this, "PLAY_MUSIC", false);
        MusicPlayer.getInstance().stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms of the toast exits; a slower one shows the toast
            // again and restarts the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtil.showToast(this, ("再按一次退出") + getResources().getString(R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // System.exit(0) ends the process right after finish, so the open-ad count is
                // lowered here because onDestroy may not run before the process ends.
                AdSwitch.decrementOpenAdCount(this);
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
