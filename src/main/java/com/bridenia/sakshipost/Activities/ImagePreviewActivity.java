package com.bridenia.sakshipost.Activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.bridenia.sakshipost.Adapters.GalleryAdapter;
import com.bridenia.sakshipost.Model.StoryElementList;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;

/**
 * Full-screen, zoomable images of a story, one a page, opened at the image tapped. Callers put a
 * StoryElementList under Constants.PHOTOS_LIST ("PHOTOS_LIST"): its mItems are the image elements
 * and mSelectedItem the index of the one to show first. Without images the screen closes at once.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoryElementList photos = getIntent().getParcelableExtra(Constants.PHOTOS_LIST);
        if (photos == null || photos.mItems == null || photos.mItems.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_image_preview);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        pager = (ViewPager) findViewById(R.id.image_preview_pager);
        pager.setAdapter(new GalleryAdapter(photos.mItems));
        // On recreation the pager restores the page the user had reached.
        if (savedInstanceState == null) {
            int selected = Math.max(0, Math.min(photos.mSelectedItem, photos.mItems.size() - 1));
            pager.setCurrentItem(selected, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
