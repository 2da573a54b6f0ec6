/*
 * Robolectric tests of the shared screens: the settings and about entries, both article browsers,
 * the privacy dialog and the customer service dialog. The helpers chain a click, the next started
 * intent and the activity built from it, so each test walks the screens as a user would. Each test
 * checks titles, loaded URLs, text zoom and dismissal. Static state is reset before every test.
 */
package com.elvitro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elvitro.FreshStart;
import com.elvitro.common.activity.AboutActivity;
import com.elvitro.common.activity.ArticleBrowserActivity;
import com.elvitro.common.activity.SettingActivity;
import com.elvitro.common.view.CustomerServiceDialog;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.userlibrary.ArticleBrowserActivitys;
import com.elvitro.userlibrary.ProgressWebViews;
import com.elvitro.xxmuyu.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @Before
    public void freshStart() {
        FreshStart.reset();
    }

    /**
     * Takes the next started intent off the application's queue, which removes it, so each call
     * must follow exactly one click that starts an activity.
     */
    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ArticleBrowserActivity browse(Intent intent) {
        // Fails unless the intent targets ArticleBrowserActivity, then runs that activity through
        // setup with the intent.
        assertEquals(ArticleBrowserActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ArticleBrowserActivity.class, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.action_title)).getText().toString();
    }

    private static ProgressWebViews page(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static int zoom(ArticleBrowserActivity browser) {
        // Reads the text zoom of the jiSuWebView page, where 100 is the normal size.
        return page(browser, R.id.jiSuWebView).getWebView().getSettings().getTextZoom();
    }

    @Test
    public void settingsShowsTheVersionAndOpensEachEntry() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Settings is reached from the home menu button, so the intent that home builds is the one
        // under test.
        home.findViewById(com.elvitro.xxmuyu.R.id.ivMenu).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("当前版本：1.0.0", ((TextView) settings.findViewById(R.id.tv_version_name)).getText().toString());

        ArticleBrowserActivity agreement = browse(clickAndGetStarted(settings, R.id.ll_user_xieyi));
        assertEquals("用户协议", title(agreement));
        assertEquals(PrivacyDialog.userAgreementUrl, shadowOf(page(agreement, R.id.jiSuWebView).getWebView()).getLastLoadedUrl());
        // Zoom differs by entry: 300 for the user agreement, 250 for the privacy policy and 100
        // for feedback.
        assertEquals(300, zoom(agreement));
        ArticleBrowserActivity privacy = browse(clickAndGetStarted(settings, R.id.ll_yinsi_xieyi));
        assertEquals("隐私政策", title(privacy));
        assertEquals(PrivacyDialog.privacyPolicyUrl, shadowOf(page(privacy, R.id.jiSuWebView).getWebView()).getLastLoadedUrl());
        assertEquals(250, zoom(privacy));
        ArticleBrowserActivity feedback = browse(clickAndGetStarted(settings, R.id.customer_service));
        assertEquals("意见反馈", title(feedback));
        assertEquals(100, zoom(feedback));
        assertEquals(AboutActivity.class.getName(), clickAndGetStarted(settings, R.id.ll_about).getComponent().getClassName());
        // Nothing has to handle the mqqopensdkapi intent here, because Robolectric's activity
        // check is off by default.
        assertEquals("mqqopensdkapi", clickAndGetStarted(settings, R.id.group_of).getData().getScheme());
        settings.findViewById(R.id.action_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void joiningTheQqGroupIsFalseWhenNothingHandlesIt() {
        // With the check on, starting an intent that nothing resolves fails, and joinQqGroup is
        // expected to answer false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(Robolectric.setupActivity(SettingActivity.class).joinQqGroup("KEY"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        ArticleBrowserActivity browser = browse(clickAndGetStarted(about, R.id.tv_yonghu));
        assertEquals("服务协议与隐私政策", title(browser));
        assertEquals(PrivacyDialog.userAgreementUrl, shadowOf(page(browser, R.id.jiSuWebView).getWebView()).getLastLoadedUrl());
        about.findViewById(R.id.action_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aBrowserWithoutATitleShowsItEmpty() {
        // Only the url extra is given, so the title shows as empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleBrowserActivity.class).putExtra("url", "http://page.example/");
        ArticleBrowserActivity browser = browse(intent);
        assertEquals("", title(browser));
        assertEquals("http://page.example/", shadowOf(page(browser, R.id.jiSuWebView).getWebView()).getLastLoadedUrl());
    }

    /**
     * Starts the user-library browser from a home screen through its start helper. It checks the
     * title and that the URL with the title appended was loaded, then returns the page so callers
     * can read its settings.
     */
    private static ProgressWebViews userBrowserPage(String title) {
        Activity activity = Robolectric.setupActivity(HomeActivity.class);
        ArticleBrowserActivitys.start(activity, "http://page.example/" + title, title);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ArticleBrowserActivitys browser = Robolectric.buildActivity(ArticleBrowserActivitys.class, intent).setup().get();
        assertEquals(title, title(browser));
        ProgressWebViews page = page(browser, com.elvitro.userlibrary.R.id.pr_webview);
        assertEquals("http://page.example/" + title, shadowOf(page.getWebView()).getLastLoadedUrl());
        return page;
    }

    @Test
    public void theUserLibraryBrowserZoomsOnlyItsAgreementTitles() {
        // Of these two titles, only the agreement title gets zoom 250; the feedback title stays at
        // 100.
        assertEquals(250, userBrowserPage("会员协议").getWebView().getSettings().getTextZoom());
        assertEquals(100, userBrowserPage("意见反馈").getWebView().getSettings().getTextZoom());
    }

    @Test
    public void thePrivacyDialogLinksAndAnswersItsListener() {
        Activity activity = Robolectric.setupActivity(AboutActivity.class);
        final List<String> answers = new ArrayList<>();
        PrivacyDialog.PrivacyListener listener = new PrivacyDialog.PrivacyListener() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setPrivacyListener(listener);
        dialog.show();
        TextView links = dialog.findViewById(R.id.tv_content1);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("请你务必审慎阅读"));
        // The content holds two clickable spans, the first opening the privacy policy and the
        // second the user agreement, each checked through the title extra of the intent it starts.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        spans[0].onClick(links);
        assertEquals("隐私政策", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        spans[1].onClick(links);
        assertEquals("用户协议", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        // Back does not dismiss this dialog, so the user has to confirm or cancel.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        // Cancel needs a second dialog because confirm already dismissed the first; the answers
        // list shows that each button reached the listener once, in order.
        PrivacyDialog declined = new PrivacyDialog(activity);
        declined.setPrivacyListener(listener);
        declined.show();
        declined.findViewById(R.id.tv_cancel).performClick();
        assertFalse(declined.isShowing());
        assertEquals("[confirm, cancel]", answers.toString());
    }

    @Test
    public void theCustomerServiceDialogCopiesTheAddress() {
        Activity activity = Robolectric.setupActivity(AboutActivity.class);
        Dialog dialog = new CustomerServiceDialog(activity);
        dialog.show();
        // Confirm copies the service address to the clipboard, shows a toast and dismisses the
        // dialog; cancel only dismisses it.
        dialog.findViewById(R.id.tv_confirm).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        Dialog cancelled = new CustomerServiceDialog(activity);
        cancelled.show();
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertFalse(cancelled.isShowing());
    }
}
