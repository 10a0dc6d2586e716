/*
 * Shows a growing list of authors in a RecyclerView, with each row built by
 * StoryAuthorListItemHolder from the shared image loader and fragment callbacks. Callers append
 * pages through add, which keeps the backing list and the insert notification in step. Binding
 * then reads authors by adapter position.
 */
package com.bridenia.sakshipost.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.author.Author;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Holders.StoryAuthorListItemHolder;

import java.util.ArrayList;
import java.util.List;

public class AuthorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private FragmentCallbacks fragmentCallbacks;
    private List<Author> authorList = new ArrayList<>();
    private ImageLoader imageLoader;

    public AuthorListAdapter(FragmentCallbacks fragmentCallbacks, ImageLoader imageLoader) {
        this.fragmentCallbacks = fragmentCallbacks;
        this.imageLoader = imageLoader;
    }

    /**
     * Appends after the current end. With 5 authors held and 3 added, rows 5 to 7 are announced as
     * inserted, so existing rows are not rebound.
     */
    public void add(List<Author> authorList) {
        int iniSize = this.authorList.size();
        this.authorList.addAll(authorList);
        notifyItemRangeInserted(iniSize, authorList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return StoryAuthorListItemHolder.create(viewGroup, imageLoader, fragmentCallbacks);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoryAuthorListItemHolder) {
            ((StoryAuthorListItemHolder) holder).bind(authorList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return authorList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are not shared between positions.
        // onCreateViewHolder ignores the type and builds the same holder kind every time.
        return position;
    }

    @Override
    public void onClick(View v) {

    }
}
