/*
 * These Robolectric tests cover the VIP purchase screen, AppContext's VIP rules, and the profile
 * and account-deletion screens. Users are created through the same Bmob SMS login as
 * LoginActivityTest, using the code read back from the log. Payment state is written straight onto
 * the current UserBean and saved with update. PayHelper's static paidTimeEnd is set by reflection
 * where a paid order is wanted, and it is cleared after every test so a payment never carries into
 * the next one. In these tests a user is VIP only with a successful pay state and a pay date plus
 * day count that still lies ahead.
 */
package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.common.view.CustomerServiceDialog;
import com.elvitro.userlibrary.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import pay.PayHelper;

@RunWith(RobolectricTestRunner.class)
public class VipProfileTest {
    /**
     * This one format is used both to write pay dates and to compare them with the dates and
     * expiry strings the app returns.
     */
    private static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Before
    public void logOut() {
        BmobUser.logOut();
    }

    @After
    public void unpaid() {
        // paidTimeEnd is cleared after every test, so later orders are recorded as unpaid unless a
        // test sets it again.
        ReflectionHelpers.setStaticField(PayHelper.class, "paidTimeEnd", null);
    }

    /**
     * Logs a new user in by SMS, as the login screen does.
     */
    private static UserBean newUser() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998 and
        // the phone always has 11 digits; for example, 0 gives 13910000000. Each test gets a new
        // random number, so it almost surely signs up a new user.
        final String phone = "139" + (10000000 + new Random().nextInt(89999999));
        // The listener ignores the result, because lastSmsCode is read right after and the code
        // must already be in the log.
        BmobSMS.requestSMSCode(phone, "通用短信模版", new QueryListener<Integer>() {
            @Override
            public void done(Integer smsId, BmobException e) {
            }
        });
        UserBean user = new UserBean();
        user.setMobilePhoneNumber(phone);
        user.signOrLogin(LoginActivityTest.lastSmsCode(), new SaveListener<UserBean>() {
            @Override
            public void done(UserBean result, BmobException e) {
            }
        });
        // The user is fetched from AppContext after signOrLogin, so the helper returns the bean
        // the app now treats as logged in.
        return AppContext.getInstance().getUser();
    }

    /**
     * This skips the payment screen and marks the current user as paid on payDate for the given
     * number of days, saving with update.
     */
    private static void paidOn(String payDate, int days) {
        UserBean user = AppContext.getInstance().getUser();
        user.setPlaySuccess(true);
        user.setPlayState("SUCCESS");
        user.setPayOrderDate(payDate);
        user.setDayNum(days);
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
    }

    private static View item(RecyclerView list, int position) {
        // The looper is idled first so the RecyclerView has bound its items; for an item not yet
        // bound the holder is null and the call throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void payForTheSecondPlan(VipActivity vip) {
        // Item 1 is the 1-year plan, and the membership agreement is ticked before paying, because
        // the pay button checks it first.
        item((RecyclerView) vip.findViewById(R.id.rv_order), 1).performClick();
        ((CheckBox) vip.findViewById(R.id.cb_vip)).setChecked(true);
        vip.findViewById(R.id.ll_play).performClick();
    }

    @Test
    public void vipListsThePlansAndNeedsTheAgreementAndALogin() {
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        RecyclerView plans = vip.findViewById(R.id.rv_order);
        // There are three plans in the order 3-year, 1-year, 1-month. The first shows its price,
        // and its pre-discount price is struck through with the paint flag.
        assertEquals(3, plans.getAdapter().getItemCount());
        View first = item(plans, 0);
        assertEquals("3年VIP", text(first, R.id.tv_title));
        assertEquals("11.9¥", text(first, R.id.tv_money));
        assertEquals("原价：109.9¥", text(first, R.id.tv_moneyBeforeDiscount));
        assertTrue((((TextView) first.findViewById(R.id.tv_moneyBeforeDiscount)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("1年VIP", text(item(plans, 1), R.id.tv_title));
        assertEquals("1月VIP", text(item(plans, 2), R.id.tv_title));
        // The first plan is selected by default, and clicking another moves the single selection
        // to it.
        assertTrue(first.isSelected());
        item(plans, 2).performClick();
        assertTrue(item(plans, 2).isSelected());
        assertFalse(item(plans, 0).isSelected());
        // The first payment method listed is WeChat Pay.
        assertEquals("微信支付", text(item((RecyclerView) vip.findViewById(R.id.rv_play), 0), R.id.tv_title));

        // The pay button checks the agreement first and then the login, and it opens LoginActivity
        // when nobody is logged in.
        vip.findViewById(R.id.ll_play).performClick();
        assertEquals("请勾选，我已同意并阅读《会员协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) vip.findViewById(R.id.cb_vip)).setChecked(true);
        vip.findViewById(R.id.ll_play).performClick();
        assertEquals("您还未登录，请先登录再进行操作！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        // tv_vip opens the membership agreement page, which is named by the title extra.
        vip.findViewById(R.id.tv_vip).performClick();
        assertEquals("会员协议", shadowOf(vip).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void anUnpaidOrderIsRecordedAndMakesNoVipAfterAnExpiredPaidOne() {
        newUser();
        // The user paid 40 days ago for 31 days, and 40 > 31, so the old order has already
        // expired.
        paidOn(DATE_TIME.format(new Date(System.currentTimeMillis() - 40 * 86400000L)), 31);
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        payForTheSecondPlan(vip);
        UserBean user = AppContext.getInstance().getUser();
        // The 1-year plan writes its price string, its 372 days and its description onto the user.
        assertEquals("990", user.getPrice());
        assertEquals(372, user.getDayNum());
        assertEquals("修心木鱼-1年VIP", user.getDescription());
        // An order id exists, yet the state stays NOTPAY because paidTimeEnd is unset, so neither
        // the new order nor the expired one makes the user VIP.
        assertNotNull(user.getOrderWechatId());
        assertEquals("NOTPAY", user.getPlayState());
        assertFalse(AppContext.getInstance().isVip());
    }

    @Test
    public void aPaidOrderMakesAVipUntilThePayDatePlusItsDays() throws Exception {
        newUser();
        // The time is cut to whole seconds, because the yyyyMMddHHmmss string drops milliseconds;
        // for example, 1234567 ms becomes 1234000, so both sides of the comparison match.
        Date paidAt = new Date(System.currentTimeMillis() / 1000 * 1000);
        // With paidTimeEnd set in compact form, the order becomes SUCCESS and takes this time as
        // its pay date, stored in the yyyy-MM-dd HH:mm:ss form.
        ReflectionHelpers.setStaticField(PayHelper.class, "paidTimeEnd", new SimpleDateFormat("yyyyMMddHHmmss").format(paidAt));
        payForTheSecondPlan(Robolectric.setupActivity(VipActivity.class));
        UserBean user = AppContext.getInstance().getUser();
        assertEquals("SUCCESS", user.getPlayState());
        assertEquals(DATE_TIME.format(paidAt), user.getPayOrderDate());
        assertTrue(AppContext.getInstance().isVip());
        // The expiry is the pay time plus 372 days of 86400000 ms each.
        String expiry = DATE_TIME.format(new Date(paidAt.getTime() + 372 * 86400000L));
        assertEquals(expiry, AppContext.getInstance().getVipExpireDate(user));

        // A VIP user who reopens the purchase screen gets a toast with the expiry, and the screen
        // finishes at once.
        VipActivity again = Robolectric.setupActivity(VipActivity.class);
        assertEquals("您已开通过VIP，到期时间：" + expiry, ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void vipNeedsAPaidOrderWithinItsDays() {
        newUser();
        assertFalse(AppContext.getInstance().isVip());
        UserBean unpaid = AppContext.getInstance().getUser();
        // A pay date and day count without a successful pay state do not make the user VIP.
        unpaid.setPayOrderDate(DATE_TIME.format(new Date()));
        unpaid.setDayNum(31);
        unpaid.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        assertFalse(AppContext.getInstance().isVip());
        // A payment today for 31 days makes the user VIP, and a payment long past does not.
        paidOn(DATE_TIME.format(new Date()), 31);
        assertTrue(AppContext.getInstance().isVip());
        paidOn("2000-01-01 00:00:00", 31);
        assertFalse(AppContext.getInstance().isVip());
        // The expiry is computed even when it has passed: it is the pay date plus 31 days at the
        // same time of day.
        assertEquals("2000-02-01 00:00:00", AppContext.getInstance().getVipExpireDate(AppContext.getInstance().getUser()));
    }

    @Test
    public void theProfileShowsTheUserAndLogsOut() {
        UserBean user = newUser();
        PersonageActivity profile = Robolectric.setupActivity(PersonageActivity.class);
        // The name field shows the user's objectId, and a user without a paid order gets the
        // ordinary user-type label.
        assertEquals(user.getObjectId(), text(profile.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("普通用户", text(profile.getWindow().getDecorView(), R.id.tv_user_type));
        // action_right shows a CustomerServiceDialog.
        profile.findViewById(R.id.action_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerServiceDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // ll_sign_out only opens SignOutActivity, and deletion happens there.
        profile.findViewById(R.id.ll_sign_out).performClick();
        assertEquals(SignOutActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // ll_out_login logs the user out and closes the profile.
        profile.findViewById(R.id.ll_out_login).performClick();
        assertFalse(AppContext.getInstance().isLogin());
        assertTrue(profile.isFinishing());

        newUser();
        // A pay date still ahead counts as VIP, and the label shows the expiry 31 days later.
        paidOn("2030-01-01 08:00:00", 31);
        profile = Robolectric.setupActivity(PersonageActivity.class);
        assertEquals("VIP用户(2030-02-01 08:00:00 到期)", text(profile.getWindow().getDecorView(), R.id.tv_user_type));
    }

    @Test
    public void signingOutDeletesTheAccountAfterTheConfirmation() {
        UserBean user = newUser();
        // The profile is kept open so the test can check that deletion finishes it too.
        Activity profile = Robolectric.setupActivity(PersonageActivity.class);
        SignOutActivity signOut = Robolectric.buildActivity(SignOutActivity.class, new Intent()).setup().get();
        signOut.findViewById(R.id.ll_log_out).performClick();
        // The deletion button asks for confirmation through a TipDialog with the title, confirm
        // and cancel texts checked below.
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals("注销账户", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("确认注销", text(dialog.getWindow().getDecorView(), R.id.tv_confirm));
        assertEquals("我再想想", text(dialog.getWindow().getDecorView(), R.id.tv_cancel));
        // Cancelling closes the dialog and changes nothing: the user stays logged in and the
        // screen stays open.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppContext.getInstance().isLogin());
        assertFalse(signOut.isFinishing());

        signOut.findViewById(R.id.ll_log_out).performClick();
        // Confirming logs the user out and finishes both the sign-out screen and the profile.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(AppContext.getInstance().isLogin());
        assertTrue(signOut.isFinishing());
        assertTrue(profile.isFinishing());
        // The array captures the callback's exception, so assertNotNull relies on the callback
        // running before update returns. A failed update shows that the account is gone from the
        // server.
        final BmobException[] deleted = new BmobException[1];
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                deleted[0] = e;
            }
        });
        assertNotNull(deleted[0]);
        assertNull(AppContext.getInstance().getUser());
    }
}
