/*
 * Checks that both fields are filled, signs in through FirebaseAuth and stores the account's uid.
 * It then hands over to ProfileUpdate and closes itself. The sign-in runs only from the button's
 * click, which calls signIn.
 */
package com.fenvetra.marathivideostatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Sign-in screen. The account's uid goes into the "newuser" preferences, where ProfileUpdate and
 * UserProfile read it; then ProfileUpdate opens to fill the profile.
 */
public class LoginActivity extends AppCompatActivity {

    public EditText email, password;
    public Button signIn;
    public FirebaseAuth mAuth;
    public SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = (EditText) findViewById(R.id.login_email);
        password = (EditText) findViewById(R.id.login_password);
        signIn = (Button) findViewById(R.id.login_button);
        mAuth = FirebaseAuth.getInstance();
        // The "newuser" file is opened by name, so it must match the name the other screens use to
        // read the uid.
        sp = getSharedPreferences("newuser", Context.MODE_PRIVATE);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    /**
     * An empty field gets the "empty" error and nothing is sent.
     */
    public void signIn() {
        // The email is trimmed but the password is not, so spaces around the password count as
        // part of it.
        String s_email = email.getText().toString().trim();
        String s_password = password.getText().toString();
        // The email is checked first, so at most one field shows an error per tap.
        if (s_email.length() == 0) {
            email.setError(getString(R.string.empty));
        } else if (s_password.length() == 0) {
            password.setError(getString(R.string.empty));
        } else {
            FirebaseUser user = mAuth.signInWithEmailAndPassword(s_email, s_password);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uid", user.getUid());
            // commit writes the uid to disk before returning, so ProfileUpdate can read it as soon
            // as it starts.
            editor.commit();
            // "finish" true: leaving ProfileUpdate opens the main menu.
            Intent intent = new Intent(this, ProfileUpdate.class);
            intent.putExtra("finish", true);
            startActivity(intent);
            // Closing the login screen keeps Back in ProfileUpdate from returning here.
            finish();
        }
    }
}
