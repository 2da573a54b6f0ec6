/*
 * Profile screen showing the current user's object id and membership status. It has buttons for
 * customer service, going back, logging out and opening the account sign-out screen. It joins the
 * app listener list in onCreate and leaves it in onDestroy. Of the three callbacks, only onSignOut
 * acts, closing the screen. The log-out button clears the app's logged-in flag and closes the
 * screen.
 */
package com.elvitro.userlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import common.LoginListener;

import com.elvitro.common.view.CustomerServiceDialog;
import com.google.gson.Gson;
import com.elvitro.userlibrary.bean.UserBean;

public class PersonageActivity extends BaseActivity implements LoginListener {
    private ImageView backButton;
    private LinearLayout logoutButton;
    private LinearLayout signOutButton;

    private TextView userTypeText;
    private TextView nameText;

    private ImageView rightButton;
    UserBean userBean;

    @Override
    public void onStatusChanged(boolean status) {

    }

    @Override
    public void onLogin(String type) {

    }

    @Override
    public void onSignOut() {
       // This screen cannot stay open once a sign-out is announced.
       finish();
    }

    /**
     * The user is stored and logged as JSON before the null check. A null user leaves both labels
     * unchanged. VIP status comes from the app-wide isVip check, while the expiry date shown is
     * computed from the given bean. The text views must already be found, so this only works after
     * the findViewById calls in onCreate.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        Log.e("setUserBean",new Gson().toJson(userBean));
        if (userBean==null) return;
        nameText.setText(userBean.getObjectId());
        if (AppContext.getInstance().isVip()){
            userTypeText.setText("VIP用户("+AppContext.getInstance().getVipExpireDate(userBean)+" 到期)");
        }else{
            userTypeText.setText("普通用户");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personage);
        // Registering here is what lets onSignOut reach this screen. The matching removal is in
        // onDestroy.
        AppContext.getInstance().getListeners().add(this);
        backButton = findViewById(R.id.action_back);
        logoutButton = findViewById(R.id.ll_out_login);
        signOutButton = findViewById(R.id.ll_sign_out);
        userTypeText = findViewById(R.id.tv_user_type);
        nameText = findViewById(R.id.tv_name);
        rightButton = findViewById(R.id.action_right);
        // Read only after the labels are bound, because setUserBean writes to them straight away.
        userBean = AppContext.getInstance().getUser();
        setUserBean(userBean);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CustomerServiceDialog(PersonageActivity.this).show();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppContext.getInstance().setLoggedIn(false);
                finish();
            }
        });

        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the account sign-out screen on top. This screen closes only when onSignOut
                // is delivered.
                startActivity(new Intent(PersonageActivity.this,SignOutActivity.class));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the list pairs with the registration in onCreate, so a destroyed screen is not
        // notified.
        AppContext.getInstance().getListeners().remove(this);
    }
}
