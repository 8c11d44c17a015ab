/*
 * Menu screen with three buttons, each given a UserPageClickListener whose index picks its action:
 * 0 opens AddUser, 1 opens MyUser, and 2 closes this screen.
 */
package com.galnolin.topup.screens;

import android.os.Bundle;

import com.galnolin.topup.R;

public class UserPageActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page);

        findViewById(R.id.btnAddUser).setOnClickListener(
                new UserPageClickListener(this, 0)
        );

        findViewById(R.id.btnMyUser).setOnClickListener(
                new UserPageClickListener(this, 1)
        );

        findViewById(R.id.btnBack).setOnClickListener(
                new UserPageClickListener(this, 2)
        );

    }

}
