/*
 * Shows an author's name, bio and avatar as a header row. create inflates the layout and stores
 * its views in a new holder. bind then fills them: the bio is rendered through the inherited text
 * loader, and the avatar is requested only after the image view has been measured. create must run
 * before bind, because bind dereferences the view fields that create assigns.
 */
package com.bridenia.sakshipost.Holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.author.Author;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.sakshipost.R;

public class AuthorProfileHeaderItemHolder extends BaseStoryHolder {

    TextView authorName, authorBio;
    ImageView authorImage;
    Author author;
    LinearLayout llMainLayout;

    /**
     * Hides the base class's 400-wide loader for this class; no width is fixed here, and loadImage
     * supplies the measured width on each request.
     */
    protected ImageLoader imageLoader = ImageLoader
            .create()
            .useFocalPoints(true)
            .enableIndicator(false)
            .autoQuality();

    public AuthorProfileHeaderItemHolder(View itemView) {
        super(itemView);
    }

    public static AuthorProfileHeaderItemHolder create(ViewGroup viewGroup) {

        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.author_detail_layout, viewGroup, false);
        AuthorProfileHeaderItemHolder authorProfileHeaderItemHolder = new AuthorProfileHeaderItemHolder(view);

        authorProfileHeaderItemHolder.authorName = (TextView) view.findViewById(R.id.author_name);
        authorProfileHeaderItemHolder.authorBio = (TextView) view.findViewById(R.id.author_bio);

        authorProfileHeaderItemHolder.authorImage = (ImageView) view.findViewById(R.id.author_image);
        authorProfileHeaderItemHolder.llMainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        return authorProfileHeaderItemHolder;
    }

    public void bind(final Author author) {

        authorName.setText(author.name());
        // An empty bio skips the text loader, so authorBio keeps whatever text it already holds.
        if (!StringUtils.isEmpty(author.bio())) {
            textLoader.text(author.bio()).into(authorBio);
        }
        loadImage(author);
    }

    public void loadImage(final Author author) {
        // Wait for layout so the image can be requested at the measured width
        authorImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the image is requested once per loadImage
                // call rather than on every later frame.
                authorImage.getViewTreeObserver().removeOnPreDrawListener(this);
                imageLoader
                        .width(authorImage.getMeasuredWidth())
                        .using(author.avatarUrl())
                        .glide(authorImage)
                        .fallback(R.drawable.author_default)
                        .into(authorImage);
                // Returning true lets the current draw pass go ahead instead of cancelling it.
                return true;
            }
        });
    }

}
