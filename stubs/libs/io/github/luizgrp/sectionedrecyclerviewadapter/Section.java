// Stand-in for Section of io.github.luizgrp.sectionedrecyclerviewadapter (not served here): one block of a
// SectionedRecyclerViewAdapter, an optional header row then its items, with only the members the app uses.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    final SectionParameters parameters;

    public Section(SectionParameters sectionParameters) {
        parameters = sectionParameters;
    }

    /** Number of item rows, header not counted. */
    public abstract int getContentItemsTotal();

    /** view is inflated from the item layout. */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position counts from the section's first item. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** view is inflated from the header layout; a section with a header layout must override this. */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("getHeaderViewHolder is not overridden");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    boolean hasHeader() {
        return parameters.headerResourceId != 0;
    }

    /** Rows the section takes in the adapter: its header (if any) and items. */
    int getRowCount() {
        // Unlike the library's Section, no footer row, visibility or loading, failed or empty
        // state is counted.
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }
}
