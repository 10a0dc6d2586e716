/*
 * Holds the home layout read from JSON: how many stories sit between stacks, the stacks themselves
 * and the navigation menu. Missing keys keep the defaults, and the list getters return read-only
 * views over the same backing lists.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Layout {

    @SerializedName("stories-between-stacks")
    private int storiesBetweenStacks = 3;

    @SerializedName("stacks")
    private List<StorySorter> stacks = new ArrayList<>();

    @SerializedName("menu")
    private List<NavMenu> navigationMenu = new ArrayList(1);

    public int storiesBetweenStacks() {
        return storiesBetweenStacks;
    }

    public List<StorySorter> stacks() {
        return Collections.unmodifiableList(stacks);
    }

    public List<NavMenu> navigationMenu() {
        return Collections.unmodifiableList(navigationMenu);
    }

    @Override
    public String toString() {
        return "Layout{" +
                "storiesBetweenStacks=" + storiesBetweenStacks +
                ", stacks=" + stacks +
                ", navigationMenu=" + navigationMenu +
                '}';
    }
}
