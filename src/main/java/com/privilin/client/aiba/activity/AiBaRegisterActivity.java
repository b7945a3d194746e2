/*
 * Hosts the sign-up flow. onCreate inflates the layout and sets the title bar. On a fresh start it
 * adds a RegisterFirstStep fragment into register_layout under the tag "first". A Back key press
 * closes the activity.
 */
package com.privilin.client.aiba.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import com.privilin.client.activity.BaseActivity;
import com.privilin.client.aiba.fragment.RegisterFirstStep;
import com.privilin.moofun.R;

public class AiBaRegisterActivity extends BaseActivity{

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    public String defaultText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiba_activity_register);
        initTitleBar();

            fragmentManager  = getSupportFragmentManager();
            // The fragment is added only on a fresh creation, because after recreation the
            // fragment manager restores it and adding it again would stack a second copy.
            if (savedInstanceState == null) {
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.register_layout, new RegisterFirstStep(), "first");
                transaction.commit();
            }

    }

    public void initTitleBar() {
        findViewById(R.id.ib_title_bar_back).setOnClickListener(new TitleBarBackListener(this));
        TextView view = (TextView) findViewById(R.id.tv_title);
        view.setText("注册");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and just closes the screen. Every other key goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }else {

        return super.onKeyDown(keyCode, event);
        }

    }

}
