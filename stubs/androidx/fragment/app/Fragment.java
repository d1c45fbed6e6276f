// Stand-in for AndroidX Fragment (invented member names kept): hands the work on to android.app.Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    // Each platform lifecycle method calls its invented hook; the hooks do nothing by themselves.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        p0(context);
    }

    public void p0(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s0(savedInstanceState);
    }

    public void s0(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return w0(inflater, container, savedInstanceState);
    }

    public View w0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        R0(view, savedInstanceState);
    }

    public void R0(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        m0(savedInstanceState);
    }

    public void m0(Bundle savedInstanceState) {
    }

    // The app's page containers are stacked in one frame: the container of a page that starts comes to the front.
    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null && getView().getParent() instanceof View) ((View) getView().getParent()).bringToFront();
    }

    @Override
    public void onPause() {
        super.onPause();
        I0();
    }

    public void I0() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        O0(outState);
    }

    public void O0(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        z0();
    }

    public void z0() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x0();
    }

    public void x0() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        A0();
    }

    public void A0() {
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

    public Resources R() {
        return getResources();
    }

    public String X(int resId) {
        return getString(resId);
    }

    public View Z() {
        return getView();
    }

    public void y1(Bundle args) {
        setArguments(args);
    }

    public void H1(Intent intent) {
        startActivity(intent);
    }

    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
