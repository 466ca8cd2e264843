/*
 * Hosts the forward group list fragment with the select flag set, as user 1001 of the seeded
 * backend. It waits until the list shows two rows, checks they read 家人群 then 同事群 and that the
 * first starts unticked, then taps the first row and waits for it to become ticked.
 */
package com.torvolia.catim.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvolia.catim.Host;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForwardGroupListFragmentTest {

    @Test
    public void listsTheUsersGroupsAndTicksATappedRowInSelectMode() throws Exception {
        Host.start(AppServer.SEED, "1001");
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_select", true);
        ForwardGroupListFragment fragment = new ForwardGroupListFragment();
        Host.host(fragment, arguments);
        RecyclerView list = (RecyclerView) fragment.getView();
        Host.await(() -> list.getChildCount() == 2);
        CheckedTextView first = (CheckedTextView) list.getChildAt(0);
        assertEquals("家人群", first.getText().toString());
        assertEquals("同事群", ((CheckedTextView) list.getChildAt(1)).getText().toString());
        assertFalse(first.isChecked());
        first.performClick();
        // Reads child 0 again inside the condition instead of reusing first, so the check still
        // holds if the row is rebound to another view after the click.
        Host.await(() -> ((CheckedTextView) list.getChildAt(0)).isChecked());
    }
}
