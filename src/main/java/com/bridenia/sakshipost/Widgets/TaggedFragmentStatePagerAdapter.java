/*
 * Adds and removes page fragments through one FragmentTransaction. instantiateItem or destroyItem
 * opens that transaction on first need, and finishUpdate commits it, so all changes from one pager
 * pass land together. Each instantiation asks getItem for a fragment and starts it with its menu
 * and user-visible hint off. setPrimaryItem turns both on for the current page and off for the
 * page that held them before.
 */
package com.bridenia.sakshipost.Widgets;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter over framework fragments that adds each page's fragment under the tag
 * getTag(position) gives, so a page can be found with FragmentManager.findFragmentByTag. Pages the
 * pager lets go of are removed, and added again when it comes back to them.
 */
public abstract class TaggedFragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Null means no changes are pending; otherwise it holds the adds and removes since the last
     * finishUpdate.
     */
    private FragmentTransaction currentTransaction;
    /**
     * Remembered so its menu and hint can be switched off when another page becomes primary.
     */
    private Fragment currentPrimaryItem;

    public TaggedFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract String getTag(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        // The tag given here is what findFragmentByTag matches later; getTag should give each
        // position its own tag.
        currentTransaction.add(container.getId(), fragment, getTag(position));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // The fragment leaves the manager; returning to this position builds a new one through
        // getItem.
        currentTransaction.remove((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // The pager calls this on every update, so the same object again changes nothing.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Committing now makes the fragments and their views exist before the pager asks
            // isViewFromObject, and the state-loss variant does not throw if state was already
            // saved.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment's view exists only after the commit in finishUpdate has run.
        return ((Fragment) object).getView() == view;
    }
}
