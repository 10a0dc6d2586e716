/*
 * Reports to the adapter, through notifyAnalyticsVisible, which story items stayed on screen for
 * at least the threshold time. Each scroll-state change samples every adapter position as visible
 * or not, with a System.nanoTime timestamp. Only when scrolling goes idle, or on onDestroy, are
 * the samples scanned for a visible sample followed later by an invisible one. Each position is
 * reported at most once until onDataChanged clears all state.
 */
package com.bridenia.sakshipost.Utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.SparseArray;

import com.bridenia.sakshipost.Adapters.StoryDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class StoryElementVisibilityAnalyticsNotifier extends RecyclerView.OnScrollListener {

    /**
     * 5 * 1,000,000 ns is 5,000,000 ns, which is 5 ms.
     */
    private static final long VISIBLE_TIMESPAN_THRESHOLD_IN_NANOSECONDS = 5*1000000;

    /**
     * Per adapter position, a list of (nanoTime, visible) samples in the order they were taken.
     */
    private SparseArray<List<Pair<Long, Boolean>>> mVisibilityTimestamps = new SparseArray<>();
    private SparseArray<Boolean> mVisibilitiesRecorded = new SparseArray<>();
    /**
     * Positions already reported to the adapter, which keeps notifyThresholdTimespent idempotent.
     */
    private SparseArray<Boolean> mPositionsNotified = new SparseArray<>();

    private RecyclerView mRecyclerView;
    private StoryDetailAdapter mAdapter;

    public StoryElementVisibilityAnalyticsNotifier(RecyclerView recyclerView, StoryDetailAdapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        // The notifier registers itself, so constructing it is enough to start sampling.
        mRecyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // With any other layout manager, no samples are taken and nothing is reported.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // For an empty list both return -1, so no index satisfies i <= -1 and every position is
        // sampled as invisible.
        int start = linearLayoutManager.findFirstVisibleItemPosition();
        int end = linearLayoutManager.findLastVisibleItemPosition();

        // Every position gets a sample on each state change, so the lists grow until a counted
        // streak trims them.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            boolean visible = i >= start && i <= end;
            updateVisible(i, visible);
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            calculateVisibleStreaks();
        }
    }

    private void calculateVisibleStreaks() {
        int firstVisibleIndex;
        int firstInvisibleIndex;

        // Loop through positions
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            // Streak markers are reset for each position.
            firstInvisibleIndex = firstVisibleIndex = -1;
            int hasVisibleItemIndex = -1;
            List<Pair<Long, Boolean>> visibilityTimestamps = mVisibilityTimestamps.get(i);
            if (visibilityTimestamps == null) continue;

            // Loop through item visibility bools for current position
            for (int j = 0; j < visibilityTimestamps.size(); j++) {

                if (visibilityTimestamps.get(j).second && firstVisibleIndex == -1) {
                    firstVisibleIndex = j;
                }

                if (!visibilityTimestamps.get(j).second && firstInvisibleIndex == -1) {
                    firstInvisibleIndex = j;
                }

                // For example, samples V@0, V@2ms, I@8ms give visible index 0 and invisible index
                // 2. The span is 8 ms, which meets the 5 ms threshold, so the position is reported
                // and everything up to index 2 is trimmed.
                if (firstVisibleIndex >= 0 && firstInvisibleIndex >= 0) {
                    // When an invisible sample comes first, only it is dropped, so the visible
                    // sample at j starts the next streak.
                    if (firstInvisibleIndex <= firstVisibleIndex) {
                        // Bad point
                        firstInvisibleIndex = -1;
                        continue;
                    } else {
                        long start = visibilityTimestamps.get(firstVisibleIndex).first;
                        long end = visibilityTimestamps.get(firstInvisibleIndex).first;
                        long time = end - start;
                        // A shorter span resets both markers without reporting, and its samples
                        // are kept.
                        if (time >= VISIBLE_TIMESPAN_THRESHOLD_IN_NANOSECONDS) {
                            notifyThresholdTimespent(i);
                            hasVisibleItemIndex = firstInvisibleIndex;
                        }
                    }
                    firstInvisibleIndex = firstVisibleIndex = -1;
                }
            }

            // If no streak counted, nothing is trimmed and all samples are kept for the next scan.
            if (hasVisibleItemIndex >= 0 && hasVisibleItemIndex < visibilityTimestamps.size()) {
                // Keep only the timestamps recorded after the last counted visible streak
                List<Pair<Long, Boolean>> updatedData = new ArrayList<>();
                for (int k = hasVisibleItemIndex + 1; k < visibilityTimestamps.size(); k++) {
                    updatedData.add(visibilityTimestamps.get(k));
                }
                mVisibilityTimestamps.put(i, updatedData);
            }

        }

    }

    /**
     * The list for a position is created on its first sample. nanoTime is monotonic, so the
     * differences between samples are valid durations.
     */
    private void updateVisible(int pos, boolean visible) {
        if (mVisibilityTimestamps.get(pos) == null) {
            mVisibilityTimestamps.put(pos, new ArrayList<>());
        }
        mVisibilityTimestamps.get(pos).add(new Pair<>(System.nanoTime(), visible));
    }

    private void notifyThresholdTimespent(int position) {
        // get with a default of false treats a position never seen as not yet reported.
        if (mPositionsNotified.get(position, false)) {
            Timber.d("Already notified for this position %d, skip", position);
            return;
        } else {
            Timber.d("Threshold time spent on object at position %d", position);
            mPositionsNotified.put(position, true);
        }
        mAdapter.notifyAnalyticsVisible(position);
    }

    /**
     * Samples and reports are keyed by position, so they must be cleared when the adapter's items
     * change, or they would apply to different items.
     */
    public void onDataChanged() {
        mVisibilitiesRecorded.clear();
        mVisibilityTimestamps.clear();
        mPositionsNotified.clear();
    }

    /**
     * Runs one final scan. A position still on screen has no closing invisible sample, so it is
     * not counted.
     */
    public void onDestroy() {
        calculateVisibleStreaks();
    }
}
