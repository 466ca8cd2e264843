/*
 * Builds one plain text from Intent extras and shows it as the whole screen. The text holds the
 * remark, the user's own share when the flag is set, the total and count, then one line per
 * member.
 */
package com.torvolia.catim.RedPack.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torvolia.catim.RedPack.bean.RedPackBean;
import com.torvolia.catim.ui.BaseActivity;

/**
 * A red envelope's details: the user's own share, the total, the count, the remark and the
 * members with their shares.
 */
public class RedPackInfoActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // String.valueOf turns a missing remark into the text "null" instead of failing.
        StringBuilder text = new StringBuilder(String.valueOf(intent.getStringExtra("remark")));
        if (intent.getBooleanExtra("doesThePackageIncludeItself", false)) {
            text.append("\n我领取了 ¥").append(intent.getStringExtra("money"));
        }
        // A missing count reads as 0, giving for example "共 ¥10，0 个".
        text.append("\n共 ¥").append(intent.getStringExtra("allMoney")).append("，").append(intent.getIntExtra("number", 0)).append(" 个");
        for (RedPackBean.Member member : intent.<RedPackBean.Member>getParcelableArrayListExtra("list")) {
            text.append("\n").append(member.getUserId()).append("  ¥").append(member.getMoney());
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
