/*
 * Builds the navigation drawer's expandable list from the menu groups. withFixedRows wraps the
 * groups in placeholder rows with null menu items: a header first, the notifications row second to
 * last and the footer last. The first and last flat rows get their own fixed layouts and are not
 * bound. Group and child rows pass through the base adapter to onBindParentViewHolder and
 * onBindChildViewHolder, whose click listeners set the group's chosen position and report the
 * group. The notifications row is found by identity and shows notificationCount.
 */
package com.bridenia.sakshipost.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bridenia.core.data.NavMenu;
import com.bridenia.sakshipost.BuildConfig;
import com.bridenia.sakshipost.Holders.SectionChildViewHolder;
import com.bridenia.sakshipost.Holders.SectionParentViewHolder;
import com.bridenia.sakshipost.Model.NavMenuGroup;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer: a header row, one expandable row per menu group with its sub-sections, the
 * notifications row with the unread count, and a footer row. Choosing a group or a sub-section,
 * or the notifications row, is reported to the listener.
 */
public class DrawerSectionsAdapter extends ExpandableRecyclerAdapter<SectionParentViewHolder, SectionChildViewHolder> {

    public interface OnDrawerItemSelectedListener {
        /**
         * A group was chosen; its position is the chosen sub-section (-1 for the group itself).
         */
        void onDrawerItemSelected(NavMenuGroup navMenuGroup);

        void onNotificationsSelected();
    }

    /**
     * These must differ from the view types the base adapter returns for group and child rows,
     * since onCreateViewHolder and onBindViewHolder tell the fixed rows apart only by these
     * values.
     */
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_FOOTER = 3;

    private final LayoutInflater inflater;
    private final OnDrawerItemSelectedListener listener;
    private final NavMenuGroup notificationsGroup;
    /**
     * Shown as "0" until setNotificationCount is first called.
     */
    private String notificationCount = "0";

    public DrawerSectionsAdapter(Context context, List<NavMenuGroup> groups, OnDrawerItemSelectedListener listener) {
        super(withFixedRows(groups));
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // The notifications placeholder sits at size - 2 of the list from withFixedRows. With 3
        // groups the list holds 6 rows (header 0, groups 1 to 3, notifications 4, footer 5), so
        // this takes index 4. The same object is later matched by identity.
        this.notificationsGroup = (NavMenuGroup) getParentItemList().get(getParentItemList().size() - 2);
    }

    /**
     * The header first, then the groups, the notifications row and the footer.
     */
    private static List<NavMenuGroup> withFixedRows(List<NavMenuGroup> groups) {
        List<NavMenuGroup> rows = new ArrayList<>();
        // Placeholders have a null menu item and an empty child list, so they never expand and
        // never match a child click.
        rows.add(new NavMenuGroup(null));
        rows.addAll(groups);
        rows.add(new NavMenuGroup(null));
        rows.add(new NavMenuGroup(null));
        return rows;
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
        // Refreshes only the notifications row, found by its index among the groups rather than
        // among the flat rows.
        notifyParentItemChanged(getParentItemList().indexOf(notificationsGroup));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // The footer placeholder has no children, so it stays the last flat row however many
        // groups are expanded.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new SectionParentViewHolder(inflater.inflate(R.layout.drawer_header_row, parent, false),
                    listener, SectionParentViewHolder.HEADER_VIEW);
        }
        if (viewType == TYPE_FOOTER) {
            // The footer layout's root must be a TextView or this cast throws. Its app-version
            // text never changes, so it is set once here rather than on bind.
            View footer = inflater.inflate(R.layout.drawer_footer_row, parent, false);
            ((TextView) footer).setText(footer.getContext().getString(R.string.app_version, BuildConfig.VERSION_NAME));
            return new SectionParentViewHolder(footer, listener, SectionParentViewHolder.FOOTER_VIEW);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Header and footer rows get no bind: their content is fixed when they are created, and
        // their groups have no menu item.
        if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public SectionParentViewHolder onCreateParentViewHolder(ViewGroup parent) {
        return new SectionParentViewHolder(inflater.inflate(R.layout.drawer_section_parent_row, parent, false),
                listener, SectionParentViewHolder.OTHER_VIEW);
    }

    @Override
    public SectionChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new SectionChildViewHolder(inflater.inflate(R.layout.drawer_section_child_row, parent, false), listener);
    }

    @Override
    public void onBindParentViewHolder(SectionParentViewHolder holder, int position, ParentListItem parentListItem) {
        final NavMenuGroup group = (NavMenuGroup) parentListItem;
        if (group == notificationsGroup) {
            holder.mSectionName.setText(R.string.sm_notifications);
            holder.mExpandBtn.setVisibility(View.GONE);
            holder.mNotificationCount.setVisibility(View.VISIBLE);
            holder.mNotificationCount.setText(notificationCount);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNotificationsSelected();
                }
            });
        } else {
            holder.bind(group);
            // Hides any count left showing by a holder last used for the notifications row.
            holder.mNotificationCount.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Child clicks share this group object, so its position is reset to the group
                    // value before each report.
                    group.setPosition(Constants.NAVMENU_GROUP_PARENT_POSITION);
                    listener.onDrawerItemSelected(group);
                }
            });
        }
    }

    @Override
    public void onBindChildViewHolder(SectionChildViewHolder holder, int position, Object childListItem) {
        final NavMenu navMenu = (NavMenu) childListItem;
        holder.bind(navMenu);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owning group is searched at click time, through indexOf and so by equals.
                // The first group holding the item wins, and an item in no group reports nothing.
                for (ParentListItem item : getParentItemList()) {
                    NavMenuGroup group = (NavMenuGroup) item;
                    int childPosition = group.getChildItemList().indexOf(navMenu);
                    if (childPosition >= 0) {
                        group.setPosition(childPosition);
                        listener.onDrawerItemSelected(group);
                        return;
                    }
                }
            }
        });
    }
}
