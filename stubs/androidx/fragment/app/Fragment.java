// Stand-in for AndroidX Fragment (invented accessor names kept: w getActivity, B getArguments, C getChildFragmentManager, D getContext, I getFragmentManager): hands the work on to android.app.Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class Fragment extends android.app.Fragment {

    // The app's page containers are stacked in one frame: the container of a page that starts comes to the front.
    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null && getView().getParent() instanceof View) ((View) getView().getParent()).bringToFront();
    }

    public FragmentActivity w() {
        return (FragmentActivity) getActivity();
    }

    public Bundle B() {
        return getArguments();
    }

    public FragmentManager C() {
        return new FragmentManager(getChildFragmentManager());
    }

    public Context D() {
        return getContext();
    }

    public FragmentManager I() {
        return new FragmentManager(getFragmentManager());
    }

    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
