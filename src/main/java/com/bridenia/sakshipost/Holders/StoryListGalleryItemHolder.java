/*
 * Row holding a nested list of gallery or video stories under a section title. The constructor
 * finds the inner RecyclerView and the title, adds spacing between items once, and records the
 * section type. bind labels the section and hands the stories, the display width and the callbacks
 * to a new GalleryRecyclerAdapter.
 */
package com.bridenia.sakshipost.Holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Adapters.GalleryRecyclerAdapter;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;

import java.util.List;

public class StoryListGalleryItemHolder extends RecyclerView.ViewHolder {

    RecyclerView recyclerView;
    TextView tvSectionName;
    int sectionType;//3 - gallery, 2 - videos

    public StoryListGalleryItemHolder(View itemView, int type) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.videos_gallery_recyclerView);
        // Added in the constructor rather than in bind, so a reused holder does not pile up extra
        // spacing decorations.
        recyclerView.addItemDecoration(new RecyclerItemDecorator(false, 20, 0,20,0));
        tvSectionName = (TextView) itemView.findViewById(R.id.tv_videos_gallery_section_name);
        sectionType = type;
    }

    public void bind(List<Story> storyList, int displayWidth, FragmentCallbacks fragmentCallbacks){
        // Types other than 3 and 2 leave the title text as it was.
        if (sectionType == 3) {
            tvSectionName.setText(R.string.sp_gallery);
        } else if(sectionType == 2) {
            tvSectionName.setText(R.string.sp_videos);
        }

        // A new adapter on every bind replaces the previous list and width.
        recyclerView.setAdapter(new GalleryRecyclerAdapter(storyList, displayWidth, fragmentCallbacks, sectionType));

    }
}
