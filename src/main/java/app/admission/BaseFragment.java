/*
 * Declares an empty abstract Fragment base with no members.
 */
package app.admission;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment
{


}
