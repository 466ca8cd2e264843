/*
 * A title-less Dialog configured through a fluent Builder, which creates the dialog up front and
 * changes its window directly. Each Builder call takes effect at once, so create() just hands back
 * that same instance. setView must come before setOnClickListener or getView, because both look
 * inside the inflated layout.
 */
package com.torvolia.catim.RedPack.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
        // Must run before any content is set, because Dialog rejects window features requested
        // after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public <T extends View> T getView(int viewId) {
        return findViewById(viewId);
    }

    public static class Builder {
        private final CommonDialog mDialog;
        private View mView;

        public Builder(Context context) {
            mDialog = new CommonDialog(context);
        }

        public Builder fullWidth() {
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
            mDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return this;
        }

        public Builder fromBottom() {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            return this;
        }

        public Builder center() {
            mDialog.getWindow().setGravity(Gravity.CENTER);
            return this;
        }

        public Builder loadAnimation() {
            mDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            return this;
        }

        public Builder setView(int layoutId) {
            // Inflated with no parent, so the root's own layout params are not applied; the dialog
            // window hosts the view instead.
            mView = LayoutInflater.from(mDialog.getContext()).inflate(layoutId, null);
            mDialog.setContentView(mView);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            mView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public CommonDialog create() {
            return mDialog;
        }

        public View getView(int viewId) {
            return mView.findViewById(viewId);
        }

        public void dismiss() {
            mDialog.dismiss();
        }
    }
}
