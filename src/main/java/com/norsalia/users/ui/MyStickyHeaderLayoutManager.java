package com.norsalia.users.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * 分组列表的布局管理器：a vertical list over a SectioningAdapter that tells the callback whenever the
 * section at the top of the list changes. The section holding the first visible item has its header
 * STICKY; the section that loses the top goes back to NATURAL while its header is still on screen,
 * otherwise to NONE.
 */
public class MyStickyHeaderLayoutManager extends LinearLayoutManager {

    public enum HeaderPosition {
        NONE,
        NATURAL,
        STICKY,
        TRAILING
    }

    private HeaderPositionChangedCallback headerPositionChangedCallback;
    private RecyclerView recyclerView;
    private int stickySection = -1;

    public MyStickyHeaderLayoutManager() {
        // LinearLayoutManager does not use the context.
        super(null, VERTICAL, false);
    }

    public void setHeaderPositionChangedCallback(HeaderPositionChangedCallback headerPositionChangedCallback) {
        this.headerPositionChangedCallback = headerPositionChangedCallback;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        stickySection = -1;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        updateStickySection();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        updateStickySection();
        return scrolled;
    }

    private void updateStickySection() {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof SectioningAdapter)) {
            return;
        }
        SectioningAdapter adapter = (SectioningAdapter) recyclerView.getAdapter();
        int first = findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        // The top section is the last one whose header position is not below the first visible row.
        int section = -1;
        for (int s = 0; s < adapter.getNumberOfSections(); s++) {
            int headerPos = adapter.getAdapterPositionForSectionHeader(s);
            if (headerPos >= 0 && headerPos <= first) {
                section = s;
            } else if (headerPos > first) {
                break;
            }
        }
        if (section == stickySection) {
            return;
        }
        int oldSection = stickySection;
        stickySection = section;
        if (headerPositionChangedCallback == null) {
            return;
        }
        if (oldSection >= 0 && oldSection < adapter.getNumberOfSections()) {
            View oldHeader = findViewByPosition(adapter.getAdapterPositionForSectionHeader(oldSection));
            headerPositionChangedCallback.onHeaderPositionChanged(oldSection, oldHeader, HeaderPosition.STICKY,
                    oldHeader != null ? HeaderPosition.NATURAL : HeaderPosition.NONE);
        }
        if (section >= 0) {
            View header = findViewByPosition(adapter.getAdapterPositionForSectionHeader(section));
            headerPositionChangedCallback.onHeaderPositionChanged(section, header, HeaderPosition.NATURAL, HeaderPosition.STICKY);
        }
    }

    public interface HeaderPositionChangedCallback {
        void onHeaderPositionChanged(int sectionIndex, View header, HeaderPosition oldPosition, HeaderPosition newPosition);
    }
}
