// Stand-in for Material Dialogs' MaterialDialog under its real name in the invented package o0
// (builder MaterialDialog.Builder with the invented members): the dialog o0.f_2.
package o0;

import android.content.Context;

public class MaterialDialog extends f_2 {
    MaterialDialog(d_2 builder) {
        super(builder);
    }

    public static class Builder extends f_2.d_2 {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder o(CharSequence title) {
            super.o(title);
            return this;
        }

        @Override
        public Builder c(CharSequence content) {
            super.c(content);
            return this;
        }

        @Override
        public Builder l(boolean indeterminate, int max) {
            super.l(indeterminate, max);
            return this;
        }

        @Override
        public MaterialDialog a() {
            return new MaterialDialog(this);
        }

        @Override
        public MaterialDialog m() {
            return (MaterialDialog) super.m();
        }
    }
}
