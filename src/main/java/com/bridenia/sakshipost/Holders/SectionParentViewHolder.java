/*
 * Parent row of the expandable section drawer. The row type decides whether the section views are
 * looked up; header and footer rows leave them null, so the methods that touch them check for null
 * first. Expansion is driven only by the arrow button. Row taps are disabled, and the button calls
 * the library's expand and collapse. setExpanded sets the arrow's resting rotation, and
 * onExpansionToggled plays a spin animation.
 */
package com.bridenia.sakshipost.Holders;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.bridenia.sakshipost.Adapters.DrawerSectionsAdapter;
import com.bridenia.sakshipost.Model.NavMenuGroup;
import com.bridenia.sakshipost.R;

import rx.subjects.PublishSubject;

public class SectionParentViewHolder extends ParentViewHolder {

    /**
     * Row types passed to the constructor. Only OTHER_VIEW rows get section views and the
     * listener.
     */
    public static final int HEADER_VIEW=0;
    public static final int OTHER_VIEW=1;
    public static final int FOOTER_VIEW=2;

    public ImageButton mExpandBtn;
    public TextView mSectionName;
    public TextView mNotificationCount;
    private boolean isSelected = false;
    PublishSubject<Pair<String, Object>> eventSubject;
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;

    DrawerSectionsAdapter.OnDrawerItemSelectedListener mListener;


    public SectionParentViewHolder(View itemView, DrawerSectionsAdapter.OnDrawerItemSelectedListener listener, int type) {
        super(itemView);
        // For header and footer types, every view field and mListener stays null.
        if (type==HEADER_VIEW || type==FOOTER_VIEW) {
            // header and footer rows have no section views to bind
        } else {
            mExpandBtn = (ImageButton) itemView.findViewById(R.id.section_expand_button);
            mSectionName = (TextView) itemView.findViewById(R.id.section_name);
            mNotificationCount = (TextView) itemView.findViewById(R.id.notification_count);
            this.mListener = listener;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        if (mExpandBtn != null) {
            // View rotation needs API 11 or later. On older devices the arrow keeps its
            // orientation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (expanded) {
                    mExpandBtn.setRotation(ROTATED_POSITION);
                } else {
                    mExpandBtn.setRotation(INITIAL_POSITION);
                }
            }
        }
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        // Returning false stops a tap on the whole row from toggling expansion, so the arrow
        // button is the only trigger.
        return false;
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        if (mExpandBtn != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                RotateAnimation rotateAnimation;
                // Either animation spins about the button's centre, from +180 or -180 degrees back
                // to 0 over 200 ms. Fill-after keeps the end frame. The animation plays on top of
                // the rotation property that setExpanded sets.
                if (expanded) {
                    rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                            INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                            INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                }
                rotateAnimation.setDuration(200);
                rotateAnimation.setFillAfter(true);
                mExpandBtn.startAnimation(rotateAnimation);
            }
        }
    }

    public void bind(final NavMenuGroup navMenu) {
        // mExpandBtn is set in the same branch as mSectionName, so it is non-null whenever this
        // check passes.
        if (mSectionName != null) {
            mSectionName.setText(navMenu.getName(mSectionName.getContext()));
            // A group with no children hides the arrow, so it cannot be expanded from the button.
            if (navMenu.getChildItemList().size() == 0) {
                mExpandBtn.setVisibility(View.GONE);
            } else {
                mExpandBtn.setVisibility(View.VISIBLE);
            }

            mExpandBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button reads the current expansion state and calls the opposite action,
                    // so each tap toggles.
                    if (isExpanded()) {
                        collapseView();
                    } else {
                        expandView();
                    }
                }
            });
        }
    }


}
