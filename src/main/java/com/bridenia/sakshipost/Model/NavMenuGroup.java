package com.bridenia.sakshipost.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bridenia.core.data.NavMenu;
import com.bridenia.sakshipost.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level item of the navigation menu with the items listed under it, as one expandable
 * group of the drawer. The position is the child the reader chose (-1 for the group itself).
 */
public class NavMenuGroup implements ParentListItem, Parcelable {
    private NavMenu menuItem;
    private List<NavMenu> childItems = new ArrayList<>();
    private int position;

    public NavMenuGroup(NavMenu menuItem) {
        this.menuItem = menuItem;
    }

    public NavMenu getMenuItem() {
        return menuItem;
    }

    /**
     * The group's title, in the app's language where the app names it.
     */
    public String getName(Context context) {
        return Utilities.getStackTitle(menuItem.title(), context);
    }

    @Override
    public List<NavMenu> getChildItemList() {
        return childItems;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.menuItem, flags);
        dest.writeTypedList(this.childItems);
        dest.writeInt(this.position);
    }

    protected NavMenuGroup(Parcel in) {
        this.menuItem = in.readParcelable(NavMenu.class.getClassLoader());
        this.childItems = in.createTypedArrayList(NavMenu.CREATOR);
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<NavMenuGroup> CREATOR = new Parcelable.Creator<NavMenuGroup>() {
        @Override
        public NavMenuGroup createFromParcel(Parcel source) {
            return new NavMenuGroup(source);
        }

        @Override
        public NavMenuGroup[] newArray(int size) {
            return new NavMenuGroup[size];
        }
    };
}
