/*
 * Gson model for one section entry, with a plain accessor for each of its five fields and no
 * derived values.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the publisher config's "sections": a section and, for a sub-section, its parent.
 */
public class SectionMeta {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("display-name")
    private String displayName;

    @SerializedName("slug")
    private String slug;

    @SerializedName("parent-id")
    private String parentId;

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    /**
     * Unlike NavMenu.displayName, this has no fallback to the name, so it returns null whenever
     * the JSON has no display-name.
     */
    public String displayName() {
        return displayName;
    }

    public String slug() {
        return slug;
    }

    public String parentId() {
        return parentId;
    }

    @Override
    public String toString() {
        // Leaves display name out of the text.
        return "SectionMeta{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", slug='" + slug + '\'' + ", parentId='" + parentId + '\'' + '}';
    }
}
