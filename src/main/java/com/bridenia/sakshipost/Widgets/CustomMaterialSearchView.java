/*
 * Builds its whole view in code, a white bar with a back button and a single-line text field, and
 * starts hidden. showSearch makes it visible and focuses the field; closeSearch clears the text
 * and hides it again. The back button and a successful submit both go through closeSearch. Every
 * listener call first checks that a listener is set, and the open state is simply whether the view
 * is visible.
 */
package com.bridenia.sakshipost.Widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.sakshipost.R;

/**
 * A search box laid over the toolbar. Hidden until showSearch(); the search key hands the typed
 * term to the listener and closes the box; the back arrow just closes it.
 */
public class CustomMaterialSearchView extends FrameLayout {

    public interface SearchViewListener {
        void onSearchViewShown();

        void onQueryTextSubmit(String query);

        void onSearchViewClosed();
    }

    private final AppCompatEditText searchText;
    private SearchViewListener listener;

    public CustomMaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        AppCompatImageButton back = new AppCompatImageButton(context);
        back.setImageResource(R.drawable.ic_action_navigation_arrow_back_inverted);
        back.setColorFilter(Color.DKGRAY);
        back.setBackground(null);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        searchText = new AppCompatEditText(context);
        searchText.setHint(R.string.search_hint);
        searchText.setSingleLine(true);
        // Gives the keyboard a search key, whose press reaches the editor action listener below.
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is trimmed, so input of only spaces becomes empty and leaves the box
                // open with nothing submitted.
                String query = searchText.getText().toString().trim();
                // With no listener set, nothing is submitted and the box stays open even when text
                // has been typed.
                if (query.length() > 0 && listener != null) {
                    // Closing first clears the field and calls onSearchViewClosed before
                    // onQueryTextSubmit; the query has already been copied out, so clearing does
                    // not lose it.
                    closeSearch();
                    listener.onQueryTextSubmit(query);
                }
                // Returning true consumes every editor action, including ones that submit nothing.
                return true;
            }
        });
        bar.addView(back);
        // Zero width with weight 1 lets the field take all the width the back button leaves.
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (listener != null) {
            listener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        // closeSearch notifies the listener even when the box is already hidden.
        searchText.setText("");
        setVisibility(GONE);
        if (listener != null) {
            listener.onSearchViewClosed();
        }
    }
}
