// Stand-in for Material Dialogs' MaterialDialog (invented names kept): an android.app.AlertDialog,
// or a ProgressDialog when the builder asked for progress. Builder d_2: o = title, c = content,
// j(int)/k(text) = positive text, l = progress(indeterminate, max), a = build, m = show.
package o0;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class f_2 {
    private final Dialog dialog;

    protected f_2(d_2 builder) {
        if (builder.progress) {
            ProgressDialog progressDialog = new ProgressDialog(builder.context);
            progressDialog.setTitle(builder.title);
            progressDialog.setMessage(builder.content);
            progressDialog.setIndeterminate(builder.indeterminate);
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

    public static class d_2 {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        boolean progress;
        boolean indeterminate;
        int max;

        public d_2(Context context) {
            this.context = context;
        }

        public d_2 o(CharSequence title) {
            this.title = title;
            return this;
        }

        public d_2 c(CharSequence content) {
            this.content = content;
            return this;
        }

        public d_2 j(int positiveText) {
            return k(context.getText(positiveText));
        }

        public d_2 k(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public d_2 l(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public f_2 a() {
            return new f_2(this);
        }

        public f_2 m() {
            f_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
