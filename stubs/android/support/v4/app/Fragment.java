package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment. It is the framework android.app.Fragment, whose
 * members (getActivity, getResources, setHasOptionsMenu, startActivity, onCreate, onCreateView,
 * onResume ...) the app calls and overrides under the same names.
 */
public class Fragment extends android.app.Fragment {
}
