// Stand-in for Material Dialogs' MaterialDialog under the name AppDialog (all the AppDialog
// callers import this one): the dialog o0.f_2. Its AppDialogBuilder takes the invented member
// names of o0.f_2.d_2, Material Dialogs' own names (title, content, positiveText, progress,
// build, show) and AlertDialog-like ones (setTitle, setMessage, setPositiveButton,
// setCancelable(indeterminate, max) = progress, create).
package o0;

import android.content.Context;

public class AppDialog extends f_2 {
    AppDialog(d_2 builder) {
        super(builder);
    }

    public static class AppDialogBuilder extends f_2.d_2 {
        public AppDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public AppDialogBuilder o(CharSequence title) {
            super.o(title);
            return this;
        }

        @Override
        public AppDialogBuilder c(CharSequence content) {
            super.c(content);
            return this;
        }

        @Override
        public AppDialogBuilder j(int positiveText) {
            super.j(positiveText);
            return this;
        }

        @Override
        public AppDialogBuilder l(boolean indeterminate, int max) {
            super.l(indeterminate, max);
            return this;
        }

        @Override
        public AppDialog a() {
            return new AppDialog(this);
        }

        @Override
        public AppDialog m() {
            return (AppDialog) super.m();
        }

        public AppDialogBuilder title(CharSequence title) {
            return o(title);
        }

        public AppDialogBuilder content(CharSequence content) {
            return c(content);
        }

        public AppDialogBuilder positiveText(int positiveText) {
            return j(positiveText);
        }

        public AppDialogBuilder progress(boolean indeterminate, int max) {
            return l(indeterminate, max);
        }

        public AppDialog build() {
            return a();
        }

        public AppDialog show() {
            return m();
        }

        public AppDialogBuilder setTitle(CharSequence title) {
            return o(title);
        }

        public AppDialogBuilder setMessage(CharSequence message) {
            return c(message);
        }

        public AppDialogBuilder setPositiveButton(int positiveText) {
            return j(positiveText);
        }

        public AppDialogBuilder setCancelable(boolean indeterminate, int max) {
            return l(indeterminate, max);
        }

        public AppDialog create() {
            return a();
        }
    }
}
