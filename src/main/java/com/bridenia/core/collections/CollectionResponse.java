package com.bridenia.core.collections;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a collection: its name and slug, and the stories and sub-collections it holds.
 */
public class CollectionResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("slug")
    private String slug;

    @SerializedName("items")
    private List<CollectionItem> items = new ArrayList<>();

    public String name() {
        return name;
    }

    public String slug() {
        return slug;
    }

    public List<CollectionItem> items() {
        return items;
    }
}
