/*
 * Empty activity with no behavior beyond AppCompatActivity.
 */
package com.dalverix.login.login;

import androidx.appcompat.app.AppCompatActivity;

public class PreLoginActivity extends AppCompatActivity {

}
