/*
 * Shared base for the story adapters, holding the fragment callbacks that subclasses assign plus
 * preconfigured loaders: 400-wide images with focal points and no indicator, white bullets and
 * blue underlined links.
 */
package com.bridenia.sakshipost.Adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;

public abstract class CustomBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    FragmentCallbacks fragmentCallbacks;
    ImageLoader imageLoader = ImageLoader.create().width(400).useFocalPoints(true).enableIndicator(false);
    TextLoader textLoader = TextLoader.create().bulletColor(Color.WHITE).bulletRadius(6).linkColor(Color.BLUE).linkUnderline(true);
}
