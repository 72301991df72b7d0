// Replacement of zakariya stickyheaders 0.7 for this app: a RecyclerView adapter made of sections, each an optional header, its items and an optional footer, which the subclass describes and binds.
package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    /** The view types; every section uses one layout type each for its header, items and footer. */
    private static final int KIND_HEADER = 0;
    private static final int KIND_ITEM = 1;
    private static final int KIND_FOOTER = 2;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        return null;
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    private int getSectionSize(int sectionIndex) {
        // A section's header takes one position here. The library also puts an empty ghost header
        // row after each header, so its positions for items and footers differ from these.
        return (doesSectionHaveHeader(sectionIndex) ? 1 : 0) + getNumberOfItemsInSection(sectionIndex)
                + (doesSectionHaveFooter(sectionIndex) ? 1 : 0);
    }

    /** The adapter position of the section's header, or -1 if it has none. */
    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= getNumberOfSections() || !doesSectionHaveHeader(sectionIndex)) {
            return RecyclerView.NO_POSITION;
        }
        int position = 0;
        for (int s = 0; s < sectionIndex; s++) {
            position += getSectionSize(s);
        }
        return position;
    }

    /** Section, kind and index in the section (the item index, or 0) of an adapter position. */
    private int[] locate(int position) {
        int start = 0;
        for (int s = 0; s < getNumberOfSections(); s++) {
            int size = getSectionSize(s);
            if (position < start + size) {
                int offset = position - start;
                if (doesSectionHaveHeader(s)) {
                    if (offset == 0) {
                        return new int[]{s, KIND_HEADER, 0};
                    }
                    offset--;
                }
                if (offset < getNumberOfItemsInSection(s)) {
                    return new int[]{s, KIND_ITEM, offset};
                }
                return new int[]{s, KIND_FOOTER, 0};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position + " is past the last section");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // This stub asks the subclass for the counts again on every call. The library builds its
        // section index once and needs notifyAllSectionsDataSetChanged after the data changes.
        for (int s = 0; s < getNumberOfSections(); s++) {
            count += getSectionSize(s);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    /** The subclass's user type is always 0. */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case KIND_HEADER:
                return onCreateHeaderViewHolder(parent, 0);
            case KIND_ITEM:
                return onCreateItemViewHolder(parent, 0);
            default:
                return onCreateFooterViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int[] where = locate(position);
        if (where[1] == KIND_HEADER) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, where[0], 0);
        } else if (where[1] == KIND_ITEM) {
            onBindItemViewHolder((ItemViewHolder) holder, where[0], where[2], 0);
        } else {
            onBindFooterViewHolder((FooterViewHolder) holder, where[0], 0);
        }
    }
}
