/*
 * An empty AppCompatActivity that adds no behaviour of its own.
 */
package com.dalverix.community.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class CommunityActivity extends AppCompatActivity {
}
