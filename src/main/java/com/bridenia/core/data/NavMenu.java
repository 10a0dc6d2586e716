package com.bridenia.core.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bridenia.core.section.Section;

/**
 * One item of the layout's navigation "menu". "item-type" says what it opens: a section, a tag or
 * a link; section-name names that section or tag. An item with a parent-id is listed under that
 * item.
 */
public class NavMenu implements Parcelable {

    private static final String TYPE_SECTION = "section";
    private static final String TYPE_TAG = "tag";

    @SerializedName("id")
    private String id;

    @SerializedName("parent-id")
    private String parentId;

    @SerializedName("title")
    private String title;

    @SerializedName("display-name")
    private String displayName;

    @SerializedName("item-type")
    private String itemType;

    @SerializedName("section-id")
    private String sectionId;

    @SerializedName("section-name")
    private String sectionName;

    @SerializedName("data")
    private NavMenuData data;

    public String id() {
        return id;
    }

    /**
     * The id of the item this one is listed under, or null for a top-level item.
     */
    public String parentId() {
        return parentId;
    }

    public String title() {
        return title;
    }

    /**
     * The display name, or the title when the item has none.
     */
    public String displayName() {
        return displayName != null ? displayName : title;
    }

    public String sectionName() {
        return sectionName;
    }

    public Section section() {
        return new Section(sectionId, sectionName);
    }

    public NavMenuData data() {
        return data;
    }

    public boolean isTypeSection() {
        return TYPE_SECTION.equals(itemType);
    }

    public boolean isTypeTag() {
        return TYPE_TAG.equals(itemType);
    }

    @Override
    public String toString() {
        return "NavMenu{" + "title='" + title + '\'' + ", itemType='" + itemType + '\'' + ", sectionName='" + sectionName + '\'' + ", data=" + data + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.parentId);
        dest.writeString(this.title);
        dest.writeString(this.displayName);
        dest.writeString(this.itemType);
        dest.writeString(this.sectionId);
        dest.writeString(this.sectionName);
        dest.writeParcelable(this.data, flags);
    }

    public NavMenu() {
    }

    protected NavMenu(Parcel in) {
        this.id = in.readString();
        this.parentId = in.readString();
        this.title = in.readString();
        this.displayName = in.readString();
        this.itemType = in.readString();
        this.sectionId = in.readString();
        this.sectionName = in.readString();
        this.data = in.readParcelable(NavMenuData.class.getClassLoader());
    }

    public static final Creator<NavMenu> CREATOR = new Creator<NavMenu>() {
        @Override
        public NavMenu createFromParcel(Parcel source) {
            return new NavMenu(source);
        }

        @Override
        public NavMenu[] newArray(int size) {
            return new NavMenu[size];
        }
    };
}
