/*
 * Child row of the expandable section drawer. The constructor finds the subsection text view and
 * keeps the drawer listener. bind writes the NavMenu's title into that view each time the row is
 * reused for another entry.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bridenia.core.data.NavMenu;
import com.bridenia.sakshipost.Adapters.DrawerSectionsAdapter;
import com.bridenia.sakshipost.Model.NavMenuGroup;
import com.bridenia.sakshipost.R;

public class SectionChildViewHolder extends ChildViewHolder {

    public TextView mSubsectionTextView;
    NavMenuGroup parent;
    DrawerSectionsAdapter.OnDrawerItemSelectedListener mListener;

    public SectionChildViewHolder(View itemView,DrawerSectionsAdapter.OnDrawerItemSelectedListener listener) {
        super(itemView);
        mSubsectionTextView = (TextView) itemView.findViewById(R.id.child_section_name);
        this.mListener= listener;


    }

    public void bind(NavMenu navMenu) {
        mSubsectionTextView.setText(navMenu.title());
    }
}
