/*
 * Supplies a fixed list of section fragments to a tagged fragment pager, taking each page title
 * and tag from the fragment's "name" argument. Every fragment must have arguments set, since
 * getPageTitle and getTag call getString on them directly.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.Widgets.TaggedFragmentStatePagerAdapter;

import java.util.List;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class HomePagerAdapter extends TaggedFragmentStatePagerAdapter {

    public static final String TITLE_HOME = "HOME";
    List<Fragment> mSubsectionList;
    Context mContext;

    public HomePagerAdapter(FragmentManager fragmentManager, List<Fragment> subsection, Context context) {
        super(fragmentManager);
        mSubsectionList = subsection;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mSubsectionList.get(position);
    }

    @Override
    public int getCount() {
        return mSubsectionList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Utilities.getStackTitle(mSubsectionList.get(position).getArguments().getString("name"), mContext);
    }

    @Override
    public String getTag(int position) {
        // The tag joins the simple class name of the list object with the fragment's name, so
        // distinct pages need distinct names.
        return mSubsectionList.getClass().getSimpleName() + '-' + mSubsectionList.get(position).getArguments().getString("name");
    }

    @Override
    public int getItemPosition(Object object) {
        Timber.d("Item position for %s", object);
        // Returning POSITION_NONE for every item makes the ViewPager treat all pages as changed on
        // notifyDataSetChanged and rebuild them.
        return POSITION_NONE;
    }

}
