package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment, called by the app under its shrunk member names.
 * It is the framework android.app.Fragment: each framework lifecycle call is handed to the shrunk
 * hook (onCreate to d(Bundle), onCreateView to a(LayoutInflater, ViewGroup, Bundle) ...), whose
 * default calls the framework's own.
 */
public class Fragment extends android.app.Fragment {

    /** getActivity() */
    public Activity c() {
        return getActivity();
    }

    /** getResources() */
    public Resources d() {
        return getResources();
    }

    /** setHasOptionsMenu(boolean) */
    public void b(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** setArguments(Bundle) */
    public void b(Bundle args) {
        setArguments(args);
    }

    /** startActivity(Intent) */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** onCreate */
    public void d(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        d(savedInstanceState);
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onViewCreated */
    public void a(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    /** onActivityCreated */
    public void e(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        e(savedInstanceState);
    }

    /** onResume */
    public void k() {
        super.onResume();
    }

    @Override
    public final void onResume() {
        k();
    }

    /** onPause */
    public void l() {
        super.onPause();
    }

    @Override
    public final void onPause() {
        l();
    }

    /** onStop */
    public void m() {
        super.onStop();
    }

    @Override
    public final void onStop() {
        m();
    }

    /** onDestroyView */
    public void n() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroyView() {
        n();
    }

    /** onDestroy */
    public void o() {
        super.onDestroy();
    }

    @Override
    public final void onDestroy() {
        o();
    }

    /** onActivityResult */
    public void a(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }
}
