/*
 * Shows a help screen from the fragment_needhelp layout and hides its quesid text view before
 * returning the view. Two optional string parameters are read at creation.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.liu.app.R;

public class NeedHelpFragment extends Fragment
{

    /**
     * Set in onCreate from B() when it is non-null; otherwise both stay null.
     */
    private String firstParam, secondParam;

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (B() != null) {
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");

        }
    }

    @Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
{
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_needhelp, container, false);

    TextView qid = rootView.findViewById(R.id.quesid);
    // GONE removes the view from layout entirely, so unlike INVISIBLE it leaves no empty space
    // where the view was.
    qid.setVisibility(View.GONE);
    return rootView;
}

}
