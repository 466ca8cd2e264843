/*
 * Keeps the envelope JSON exactly as given and parses it again on every getExtraBean call, so each
 * call returns a new RedPackBean.
 */
package com.torvolia.catim.RedPack.im;

import com.torvolia.catim.RedPack.bean.RedPackBean;
import com.torvolia.catim.RedPack.utils.GsonUtil;

import io.rong.imlib.model.MessageContent;

/**
 * A red envelope sent in a conversation; its extra is the envelope as JSON.
 */
public class RedPackMessage extends MessageContent {
    private final String extra;

    public RedPackMessage(String extra) {
        this.extra = extra;
    }

    public RedPackBean getExtraBean() {
        return GsonUtil.fromJson(extra, RedPackBean.class);
    }
}
