/*
 * Supplies a section's prebuilt subsection fragments to a ViewPager, with page titles and tags
 * taken from each SectionFragment's section name. When a section name is given, the first page is
 * titled and tagged with the "latest" string resource instead.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import com.bridenia.sakshipost.Fragments.SectionFragment;
import com.bridenia.sakshipost.Fragments.SectionPagerFragment;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Widgets.TaggedFragmentStatePagerAdapter;

import java.util.List;

import timber.log.Timber;

public class SectionsPagerAdapter extends TaggedFragmentStatePagerAdapter {

    Context context;
    String sectionName;
    List<Fragment> mSubsectionList;

    public SectionsPagerAdapter(SectionPagerFragment sectionPagerFragment, FragmentManager childFragmentManager, List<Fragment> subsectionList, String sectionName) {
        super(childFragmentManager);
        // Requires the parent fragment to be attached, since its activity's application context is
        // read here.
        this.context = sectionPagerFragment.getActivity().getApplicationContext();
        this.mSubsectionList = subsectionList;
        this.sectionName = sectionName;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are the fragments already in the list; none are created here.
        return mSubsectionList.get(position);

    }

    @Override
    public int getCount() {
        return mSubsectionList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            if (!TextUtils.isEmpty(sectionName)) {
                return context.getResources().getString(R.string.sp_latest);
            } else {
                // Every page whose title comes from here must be a SectionFragment, or the cast
                // throws ClassCastException.
                return ((SectionFragment) mSubsectionList.get(position)).getSectionName();
            }

        } else {
            return ((SectionFragment) mSubsectionList.get(position)).getSectionName();
        }

    }

    @Override
    public String getTag(int position) {
        if (position == 0) {
            if (!TextUtils.isEmpty(sectionName)) {
                return context.getResources().getString(R.string.sp_latest);
            }
            // With no section name, the first page gets a null tag.
            return null;
        }
        // A page whose section name is Cricket, for example, is tagged SectionFragment-Cricket.
        return SectionFragment.class.getSimpleName() + "-" + ((SectionFragment) mSubsectionList.get(position)).getSectionName();
    }

    @Override
    public int getItemPosition(Object object) {
        Timber.d("Item position for %s", object);
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
        // all pages are rebuilt from the current list.
        return POSITION_NONE;
    }

}
