/*
 * Shows a reminder as a small dialog-themed Activity whose layout is built in code rather than
 * inflated. A vertical layout holds a message and a button, and tapping the button finishes the
 * activity, returning to the screen beneath it.
 */
package com.liu.app.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liu.app.R;

/**
 * The daily reminder ClassesFragment opens when no courses are listed for the student: a small
 * window over the app, closed with its button.
 */
public class pop extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, while the window is created. Set any
        // later, the dialog styling would not apply to the window.
        setTheme(android.R.style.Theme_Material_Light_Dialog_Alert);
        super.onCreate(savedInstanceState);
        setTitle("Reminder");

        // The padding is 16dp converted to pixels; on a screen with density 2.0 that gives 32 px
        // on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setText("Check your registration for this semester: the Register Guide in the menu shows the steps.");
        layout.addView(message);

        Button ok = new Button(this);
        ok.setText(R.string.agree);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes only this activity; whatever started it is shown again.
                finish();
            }
        });
        layout.addView(ok);

        // Setting the layout as content makes the dialog window size itself around the message and
        // the button.
        setContentView(layout);
    }
}
