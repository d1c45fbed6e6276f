/*
 * A list row that shows an item title after a bullet. Tapping the label reads the key
 * "majorschool" from default shared preferences and maps it to a short name. It then swaps
 * MajorDetailFragment, carrying the item's details, into R.id.listcontainer on the back stack.
 * bind must run before any tap, because onClick reads item.
 */
package app.courses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import app.admission.MajorDetailFragment;

public class MajorItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView label;
    private final Context context;
    MajorItem item;
    /**
     * This stays false unless code elsewhere in the package sets it, and it picks the level
     * "Graduate" or "UnderGraduate".
     */
    boolean graduate;
    /**
     * These fields are static and shared by every holder, so each click overwrites them with the
     * values of the item clicked last.
     */
    static String credits;
    static String code;
    static String title;
    static String level;
    static String price;

    public MajorItemHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        label = (TextView) itemView.findViewById(R.id.tvText);
        label.setOnClickListener(this);
    }

    public void bind(MajorItem item) {
        label.setText("\u25cf  " + item.getTitle());
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String school = preferences.getString("majorschool", "");

        credits = item.getCredits();
        code = item.getCode();
        title = item.getTitle();
        level = graduate ? "Graduate" : "UnderGraduate";
        price = item.getPrice();

        String sendname = "";

        // "eng" maps to "engi", and the other four keys map to themselves. A missing or unknown
        // key leaves sendname empty.
        if (school.equalsIgnoreCase("eng")) {
            sendname = "engi";
        }
        else if (school.equalsIgnoreCase("arts")) {
            sendname = "arts";
        }
        else if (school.equalsIgnoreCase("business")) {
            sendname = "business";
        }
        else if (school.equalsIgnoreCase("educat")) {
            sendname = "educat";
        }
        else if (school.equalsIgnoreCase("phar")) {
            sendname = "phar";
        }

        Fragment fragment = new MajorDetailFragment();
        Bundle args = new Bundle();
        args.putString("sendname", sendname);
        // This is the row's layout position at the moment of the click.
        args.putInt("tosendpos", getLayoutPosition());
        args.putString("level", level);
        args.putString("credits", credits);
        args.putString("mjrcode", code);
        args.putString("mjr_title", title);
        args.putString("mjrprice", price);
        fragment.setArguments(args);

        // The context must be a FragmentActivity, or the cast throws, and its layout must contain
        // listcontainer.
        FragmentTransaction transaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.listcontainer, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Putting the transaction on the back stack lets Back return to the list.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
