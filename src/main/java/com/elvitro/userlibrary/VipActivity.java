/*
 * Sells VIP membership: onCreate fills a grid with plans from OrderAdapter's static arrays and a
 * list with payment methods, and a tap on the pay row starts a purchase once the agreement box is
 * ticked and the user is logged in. The purchase is a chain of callbacks: submitOrder writes
 * price, day count, description and a new order id onto the user record, payOrder pays through
 * PayHelper with those values, then queries the order and writes its state and time back to the
 * user before closing. onResume closes the screen whenever the user is already VIP.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.VipProduct;

import callback.RequestCallback;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.userlibrary.bean.UserBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pay.PayHelper;

public class VipActivity extends BaseActivity {

    RecyclerView orderRecycler;
    RecyclerView playRecycler;
    OrderAdapter orderAdapter;
    PlayAdapter playAdapter;
    LinearLayout playLayout;
    TextView vipText;
    CheckBox vipCheckBox;
    ImageView backButton;


    /**
     * Reads the app's label resource through PackageManager; on NameNotFoundException it returns
     * an empty string, and the order description then starts with "-".
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void submitOrder() {

        // Uses the plan OrderAdapter reports as selected, which the item click listener in
        // onCreate sets.
        final VipProduct info = orderAdapter.getItem(orderAdapter.getSelectedPosition());

        showCancelableProgress("支付订单正在生成中...", true);
        final UserBean user = AppContext.getInstance().getUser();
        float price = info.getPrice();
        // Going through Float.toString and BigDecimal avoids binary float error when scaling:
        // 19.9f becomes "19.9", times 100 gives exactly 1990, while plain float multiplication
        // need not; intValue drops any fraction finer than hundredths.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(price));
        BigDecimal bigDecimal1 = new BigDecimal("100");
        int num = bigDecimal.multiply(bigDecimal1).intValue();
        user.setPrice(num + "");
        user.setDayNum(info.getDayNum());
        user.setDescription(getAppName(this) + "-" + info.getTitle());
        // The order id is the current millisecond time with the user's objectId appended as text,
        // e.g. 123 and "abc" give "123abc", so one user's orders differ unless made in the same
        // millisecond.
        String orderWechatId = System.currentTimeMillis() + user.getObjectId();
        user.setOrderWechatId(orderWechatId);
        // The user record must save before payment starts, because payOrder reads price, order id
        // and description back from it; on failure the progress is dismissed and no payment is
        // attempted.
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {

                    payOrder(user);
                } else {
                    dismissProgress();
                    Toast.makeText(VipActivity.this, "订单生成失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void payOrder(final UserBean user) {
        AppContext.loginType = 1;
        dismissProgress();
        PayHelper.pay(VipActivity.this
                , user.getPrice(), user.getOrderWechatId(), user.getDescription(), new RequestCallback() {
                    @Override
                    public void onError(String msg) {
                        dismissProgress();
                        Toast.makeText(VipActivity.this, msg, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        //支付后查询订单状态并更新用户信息
                        showCancelableProgress("正在查询订单状态...", true);
                        // A successful payment alone does not mark the user; only the query result
                        // below writes the play state and success flag.
                        PayHelper.queryOrder(VipActivity.this, obj.toString(), new RequestCallback() {
                            @Override
                            public void onError(String msg) {
                                // When the query fails, the stored order id is cleared, and the
                                // progress dialog closes once that save finishes whether it
                                // succeeded or not; the screen stays open.
                                UserBean userBean = AppContext.getInstance().getUser();
                                userBean.setOrderWechatId(null);
                                userBean.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {

                                        dismissProgress();
                                    }
                                });


                            }

                            @Override
                            public void onSuccess(Object obj) {
                                HashMap<String, String> map = (HashMap<String, String>) obj;
                                if (map != null) {

                                    final UserBean userBean = AppContext.getInstance().getUser();
                                    userBean.setPlayState(map.get("trade_state"));
                                    // trade_state is stored whatever it holds, but playSuccess is
                                    // set only for the exact value SUCCESS; other states leave the
                                    // flag as it was.
                                    if ("SUCCESS".equals(map.get("trade_state"))) {
                                        //支付成功的标记
                                        userBean.setPlaySuccess(true);
                                    }

                                    //支付时间格式化为 yyyy-MM-dd HH:mm:ss
                                    if (!TextUtils.isEmpty(map.get("time_end"))) {
                                        String time_end = map.get("time_end");
                                        // time_end is cut at fixed offsets, so it must hold at
                                        // least 14 characters in yyyyMMddHHmmss order; a shorter
                                        // value throws StringIndexOutOfBoundsException.
                                        time_end = time_end.substring(0, 4) + "-" + time_end.substring(4, 6) + "-" + time_end.substring(6, 8) + " " + time_end.substring(8, 10) + ":" + time_end.substring(10, 12) + ":" + time_end.substring(12, 14);
                                        userBean.setPayOrderDate(time_end);
                                    }
                                    userBean.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            dismissProgress();
                                            //如果成功则告诉用户VIP购买成功
                                            if (e == null) {
                                                Toast.makeText(VipActivity.this, "VIP开通成功", Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(VipActivity.this, "VIP开通失败,如果已支付请退出APP刷新会员状态。" + e.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                            // The screen closes after this save whether it
                                            // succeeded or not; the failure text asks the user to
                                            // restart the app to refresh status.
                                            finish();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vip);
        backButton = findViewById(R.id.action_back);

        orderRecycler = findViewById(R.id.rv_order);
        playRecycler = findViewById(R.id.rv_play);
        playLayout = findViewById(R.id.ll_play);
        vipCheckBox = findViewById(R.id.cb_vip);
        orderAdapter = new OrderAdapter();
        orderRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        orderRecycler.setAdapter(orderAdapter);

        playAdapter = new PlayAdapter();
        playRecycler.setLayoutManager(new LinearLayoutManager(this));
        playRecycler.setAdapter(playAdapter);

        List<VipProduct> playList = new ArrayList<>();
        // One payment row per entry in itemNames, each with its index as iconIndex so PlayAdapter
        // picks the matching icon.
        for (int i = 0; i < PlayAdapter.itemNames.length; i++) {
            VipProduct info = new VipProduct();
            info.setTitle("微信支付");
            info.setIconIndex(i);
            playList.add(info);
        }
        playAdapter.setNewData(playList);


        List<VipProduct> purchaseList = new ArrayList<>();
        // The loop length comes from titles, so dayCounts, discountPrices and originalPrices must
        // be at least as long, and entry i of each describes the same plan.
        for (int i = 0; i < OrderAdapter.titles.length; i++) {
            VipProduct info = new VipProduct();
            info.setTitle(OrderAdapter.titles[i]);
            info.setDayNum(OrderAdapter.dayCounts[i]);
            // The discounted price, not the original one, is what submitOrder later charges.
            info.setPrice(OrderAdapter.discountPrices[i]);
            info.setOriginalPrice(OrderAdapter.originalPrices[i]);
            purchaseList.add(info);
        }
        orderAdapter.setNewData(purchaseList);

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                orderAdapter.setSelectedPosition(position);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, agreement first, then login, which also opens
                // LoginActivity; an order is submitted only when both pass.
                if (!vipCheckBox.isChecked()) {
                    Toast.makeText(VipActivity.this, "请勾选，我已同意并阅读《会员协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!AppContext.getInstance().isLogin()) {
                    Toast.makeText(VipActivity.this, "您还未登录，请先登录再进行操作！", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(VipActivity.this, LoginActivity.class));
                    return;
                }
                submitOrder();
            }
        });


        vipText = findViewById(R.id.tv_vip);
        vipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleBrowserActivitys.start(VipActivity.this, "http://www.vendor.example/xieyi/vip.html", "会员协议");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so a user who is already VIP
        // sees the expiry date and is not left on the purchase page.
        if (AppContext.getInstance().isVip()) {
            Toast.makeText(this, "您已开通过VIP，到期时间：" + AppContext.getInstance().getVipExpireDate(AppContext.getInstance().getUser()), Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
