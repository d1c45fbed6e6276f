package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.liu.app.R;

/**
 * Help screen built from fragment_needhelp, with the quesid view always hidden.
 */
public class NeedHelpFragment extends Fragment
{

    private String firstParam, secondParam;

    @Override
    public void A0() {
        super.A0();
    }
    @Override
    public void p0(Context context)
    {
        super.p0(context);
    }

    @Override
    public void s0(Bundle savedInstanceState)
    {
        super.s0(savedInstanceState);

        if (B() != null) {
            // Both keys are optional: a missing key leaves the field null.
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");

        }
    }

    @Override
public View w0(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
{
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_needhelp, container, false);

    // quesid must exist in fragment_needhelp, or findViewById returns null and the next line
    // throws.
    TextView qid = rootView.findViewById(R.id.quesid);
    qid.setVisibility(View.GONE);
    return rootView;
}

}
