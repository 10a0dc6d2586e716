/*
 * Builds and binds a list row showing one author's name and avatar, where tapping the row opens
 * that author's detail screen through the host callbacks and logs a click event. The static create
 * method inflates the layout and sets the view fields, the image loader and the callbacks, so rows
 * must be made through it before bind is called. bind then sets the name, defers the avatar
 * request until layout has measured the image, and attaches the click listener.
 */
package com.bridenia.sakshipost.Holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.author.Author;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Fragments.AuthorDetailFragment;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.R;

public class StoryAuthorListItemHolder extends RecyclerView.ViewHolder {

    TextView authorName;
    ImageView authorImage;
    private FragmentCallbacks fragmentCallbacks;
    ImageLoader imageLoader;

    /**
     * Leaves every view field, the loader and the callbacks null; create is what fills them.
     */
    public StoryAuthorListItemHolder(View itemView) {
        super(itemView);
    }

    public static StoryAuthorListItemHolder create(ViewGroup parent, ImageLoader imageLoader, FragmentCallbacks fragmentCallbacks){
        View itemView = ViewUtils.inflate(R.layout.item_author_list , parent);
        StoryAuthorListItemHolder holder = new StoryAuthorListItemHolder(itemView);
        holder.authorName = (TextView) itemView.findViewById(R.id.author_name);
        holder.authorImage = (ImageView) itemView.findViewById(R.id.author_image);
        holder.imageLoader = imageLoader;
        holder.fragmentCallbacks=fragmentCallbacks;
        return holder;
    }

    public void bind(final Author author){
        authorName.setText(author.name());
        loadImage(author);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps in the author detail screen under the tag "authorDetailScreen", then
                // reports the click with the author's name as the label.
                fragmentCallbacks.replaceFragment(AuthorDetailFragment.create(author), "authorDetailScreen");
                fragmentCallbacks.clickAnalyticsEvent("STORY_DETAIL_SCREEN", "AUTHOR_CLICKED", author.name(), 0L);
            }
        });
    }

    public void loadImage(final Author author){
        // The image view's width is zero until it has been measured, so the request waits for the
        // first pre-draw pass.
        authorImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so each bind loads the avatar once rather than on
                // every frame.
                authorImage.getViewTreeObserver().removeOnPreDrawListener(this);
                // Requests the avatar at the measured width, using author_default as the fallback
                // drawable.
                imageLoader.width(authorImage.getMeasuredWidth())
                        .using(author.avatarUrl())
                        .glide(authorImage)
                        .fallback(R.drawable.author_default)
                        .into(authorImage);
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });

    }
}
