/*
 * Hosts a ConversationExFragment that fills the content area, and exposes the "targetId" extra for
 * that fragment.
 */
package com.torvolia.catim.ui.activity;

import android.os.Bundle;

import com.torvolia.catim.ui.BaseActivity;
import com.torvolia.catim.ui.fragment.ConversationExFragment;

/**
 * A conversation, named by the "targetId" and "ConversationType" extras.
 */
public class ConversationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationExFragment()).commit();
        }
    }

    public String getTargetId() {
        return getIntent().getStringExtra("targetId");
    }
}
