// Replacement of Fragmentation 1.3.x for this app: an activity that loads root fragments into a container, switches between them and steps back through them.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /** Fragments loaded by loadMultipleRootFragment, which showHideFragment switches between. */
    private final List<Fragment> mRootFragments = new ArrayList<>();

    /** Puts the fragment in the container in place of the one there; pop() brings the earlier one back. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Adds every fragment to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        loadMultiple(getSupportFragmentManager(), mRootFragments, containerId, showPosition, toFragments);
    }

    /** Shows the fragment and hides the other ones loaded by loadMultipleRootFragment. */
    public void showHideFragment(SupportFragment showFragment) {
        showHide(getSupportFragmentManager(), mRootFragments, showFragment);
    }

    /** Goes back to the fragment loaded before the current one; the first one stays. */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Back steps through the loaded fragments, then closes the activity. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, Fragment toFragment) {
        String tag = toFragment.getClass().getName();
        fm.beginTransaction().replace(containerId, toFragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    static void loadMultiple(FragmentManager fm, List<Fragment> roots, int containerId, int showPosition, Fragment... toFragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = toFragments[i];
            if (!roots.contains(fragment)) {
                roots.add(fragment);
            }
            // A fragment already there (its host's view was built again) is only shown or hidden.
            if (!fragment.isAdded()) {
                ft.add(containerId, fragment, fragment.getClass().getName());
            }
            if (i == showPosition) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, List<Fragment> roots, Fragment showFragment) {
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        for (Fragment fragment : roots) {
            if (fragment != showFragment) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
