/*
 * Lets the user pick a campus from a radio group. When the choose button is pressed, the fragment
 * removes itself and adds a LibrarySearchFragment in its place, passing the checked button's label
 * as the "campus" argument. The change goes on the back stack, so pressing Back brings the campus
 * selection back.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.liu.app.R;

/**
 * A {@link Fragment} subclass.
 */
public class CampusSelectionFragment extends Fragment {
	private Button chooseButton;
	private RadioGroup campusGroup;
	private RadioButton selectedRadio;

	private String mParam1;
	private String mParam2;

	public CampusSelectionFragment() {
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both param fields are filled only when B() returns non-null.
		if (B() != null) {
			mParam1 = B().getString("param1");
			mParam2 = B().getString("param2");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View root = inflater.inflate(R.layout.fragment_library, container, false);

		// The radio group comes from the fragment_library layout, and its checked child decides
		// which campus is passed on.
		campusGroup = (RadioGroup) root.findViewById(R.id.radiocampus);

		chooseButton = (Button) root.findViewById(R.id.choose);

		// All of the selection work happens at click time, so the chosen campus is whichever
		// button is checked at the moment of the tap.
		chooseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// get selected radio button from radioGroup
				int selectedId = campusGroup.getCheckedRadioButtonId();

				// find the radiobutton by returned id
				selectedRadio = (RadioButton) root.findViewById(selectedId);

                Fragment searchfragment = new LibrarySearchFragment();
                androidx.fragment.app.FragmentTransaction transaction = I().beginTransaction();
                // Removing this fragment and adding the search fragment into R.id.container inside
                // a single transaction swaps the two views in one step.
                transaction.remove(CampusSelectionFragment.this);
                Bundle arg = new Bundle();
                // Concatenating with "" turns the label's CharSequence into a String; for example,
                // a button labelled "North" gives the argument "North".
                arg.putString("campus", "" + selectedRadio.getText());
                searchfragment.setArguments(arg);
                transaction.add(R.id.container, searchfragment);
                // With a null back stack name, a single Back press reverses both the remove and
                // the add.
                transaction.addToBackStack(null);
                transaction.commit();

			}

		});
		return root;
	}
}
