/*
 * Second sign-up step. It takes the email from the incoming "User" extra, asks for a password, and
 * passes a new User holding both to SignUpActivity2 under the same extra key. Only the email is
 * copied over, so anything else the extra carried is dropped. Tapping next stores whatever was
 * typed, empty included, and this screen stays on the back stack beneath the next one.
 */
package com.selritra.kazuwifi2.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.R;

public class SignUpPasswordActivity extends AppCompatActivity {

    @Bind(R.id.input_password)
    EditText mInputPassword;

    @Bind(R.id.btn_next)
    Button mNextButton;

    private User user = new User();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupFullscreen(this, R.layout.activity_sign_up_password);
        ButterKnife.bind(this);

        User extraUser = (User) getIntent().getSerializableExtra("User");
        user.setEmail(extraUser.getEmail());

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSignUp();
            }
        });
    }

    public void goToSignUp() {
        String password = mInputPassword.getText().toString();
        user.setPassword(password);
        Intent intent = new Intent(this, SignUpActivity2.class);
        intent.putExtra("User", user);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
