package com.ideal.chatlibrary;

import android.app.Activity;
import android.os.Bundle;

/**
 * STAND-IN for the customer-service chat SDK com.ideal.chatlibrary (a private IM library, not served).
 * The chat screen: it keeps the user and follow data the app hands it in the intent and shows an
 * empty page, since there is no IM server to talk to.
 */
public class ChatActivity extends Activity {
    private String userId;
    private String followData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        followData = getIntent().getStringExtra("followData");
    }

    public String getFollowData() {
        return followData;
    }
}
