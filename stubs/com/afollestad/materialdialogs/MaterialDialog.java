// Stand-in for Material Dialogs' MaterialDialog: an android.app.AlertDialog, or a ProgressDialog
// when the builder asked for progress. Builder: title, content, positiveText, progress(indeterminate,
// max), build, show.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class MaterialDialog {
    private final Dialog dialog;

    protected MaterialDialog(Builder builder) {
        if (builder.progress) {
            ProgressDialog progressDialog = new ProgressDialog(builder.context);
            progressDialog.setTitle(builder.title);
            progressDialog.setMessage(builder.content);
            progressDialog.setIndeterminate(builder.indeterminate);
            // This stub leaves the ProgressDialog in its default spinner style, so a determinate
            // dialog (indeterminate false) shows no bar for max, unlike Material Dialogs, which
            // draws a horizontal bar up to max.
            progressDialog.setMax(builder.max);
            dialog = progressDialog;
        } else {
            dialog = new AlertDialog.Builder(builder.context)
                    .setTitle(builder.title)
                    .setMessage(builder.content)
                    .setPositiveButton(builder.positiveText, null)
                    .create();
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        boolean progress;
        boolean indeterminate;
        int max;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveText) {
            return positiveText(context.getText(positiveText));
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
