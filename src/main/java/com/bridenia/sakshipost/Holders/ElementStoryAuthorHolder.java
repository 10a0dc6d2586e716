/*
 * Shows a story's first author in a horizontal RecyclerView. All setup happens in create: it
 * inflates the layout, sets a horizontal layout manager, builds an image loader, and creates an
 * AuthorListAdapter that receives the callbacks and that loader. The adapter is then given a
 * one-item list. bind does nothing, so the author shown is fixed at creation.
 */
package com.bridenia.sakshipost.Holders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.author.Author;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Adapters.AuthorListAdapter;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.R;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

/**
 * Element holder showing the story's first author
 */
public class ElementStoryAuthorHolder extends BaseElementHolder {

    protected TextLoader textLoader = TextLoader.create();
    protected ImageLoader imageLoader;
    private PublishSubject<Pair<String, Object>> eventSubject;
    List<Author> authors;
    FragmentCallbacks fragmentCallbacks;
    RecyclerView authorRecyclerView;
    AuthorListAdapter authorListAdapter;
    public ElementStoryAuthorHolder(View view) {
        super(view);
    }


    public static ElementStoryAuthorHolder create(ViewGroup viewGroup, List<Author> authors, FragmentCallbacks fragmentCallbacks) {
        View view = ViewUtils.inflate(R.layout.story_author_layout, viewGroup);
        ElementStoryAuthorHolder elementStoryAuthorHolder = new ElementStoryAuthorHolder(view);
        elementStoryAuthorHolder.authors = authors;
        elementStoryAuthorHolder.authorRecyclerView = (RecyclerView) view.findViewById(R.id.story_author_rv);
        LinearLayoutManager mLayoutManager= new LinearLayoutManager(view.getContext(),LinearLayoutManager.HORIZONTAL,false);
        elementStoryAuthorHolder.authorRecyclerView.setLayoutManager(mLayoutManager);
        // The loader is built before the adapter, because the adapter constructor on the next line
        // receives it.
        elementStoryAuthorHolder.imageLoader = ImageLoader
            .create()
            .useFocalPoints(true)
            .enableIndicator(false)
            .autoQuality();
        elementStoryAuthorHolder.authorListAdapter = new AuthorListAdapter(fragmentCallbacks,elementStoryAuthorHolder.imageLoader);
        // Only authors.get(0) is added, so the list must be non-empty: an empty list throws
        // IndexOutOfBoundsException here, and a null list throws NullPointerException.
        List<Author> tempAuthor=new ArrayList();
        tempAuthor.add(authors.get(0));
        elementStoryAuthorHolder.authorListAdapter.add(tempAuthor);

        elementStoryAuthorHolder.authorRecyclerView.setAdapter(elementStoryAuthorHolder.authorListAdapter);
        elementStoryAuthorHolder.fragmentCallbacks = fragmentCallbacks;
        return elementStoryAuthorHolder;
    }


    @Override
    public View getView() {
        // Returns null rather than the item view.
        return null;
    }

    @Override
    public void bind(StoryElement storyElement) {

    }

    @Override
    public boolean recreate() {
        // Always returns false from the StoryElementBinder recreate hook.
        return false;
    }

}
