// Replacement of Fragmentation 1.3.x for this app: a fragment that knows its activity, tells when it becomes visible to the user, and loads and switches child fragments.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    /** Child fragments loaded by loadMultipleRootFragment, which showHideFragment switches between. */
    private final List<Fragment> mRootFragments = new ArrayList<>();
    private boolean mSupportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    /** Adds every fragment to the container in this fragment's view and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        SupportActivity.loadMultiple(getChildFragmentManager(), mRootFragments, containerId, showPosition, toFragments);
    }

    /** Shows the child fragment and hides the other ones loaded by loadMultipleRootFragment. */
    public void showHideFragment(SupportFragment showFragment) {
        SupportActivity.showHide(getChildFragmentManager(), mRootFragments, showFragment);
    }

    /** Called when the fragment comes into the user's sight: resumed, not hidden, its pager page current, its parent visible. */
    public void onSupportVisible() {
    }

    /** Called when the fragment leaves the user's sight. */
    public void onSupportInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            updateSupportVisible();
        }
    }

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null
                || (parent instanceof SupportFragment ? ((SupportFragment) parent).mSupportVisible : parent.isVisible());
        dispatchSupportVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible);
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }
}
