// Stand-in for SectionedRecyclerViewAdapter of io.github.luizgrp.sectionedrecyclerviewadapter (not served here): a
// RecyclerView.Adapter showing its sections one after another, each as a header row followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Section> sections = new ArrayList<>();
    private final List<Integer> sectionKeys = new ArrayList<>();
    /** View types are 2 * key (header) and 2 * key + 1 (item); keys are never reused, so holders made for a
     *  removed section are not handed to another one. */
    private final SparseArray<Section> sectionsByKey = new SparseArray<>();
    private int nextKey;

    /** Appends the section; call notifyDataSetChanged() to show it. */
    public void addSection(Section section) {
        // Unlike the library's addSection, which returns a String tag made for the section, this
        // one returns nothing, so a section cannot later be found or removed by tag.
        int key = nextKey++;
        sections.add(section);
        sectionKeys.add(key);
        sectionsByKey.put(key, section);
    }

    public void removeAllSections() {
        sections.clear();
        sectionKeys.clear();
        sectionsByKey.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) count += section.getRowCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            int rows = section.getRowCount();
            if (position < rows) {
                boolean header = section.hasHeader() && position == 0;
                // Each section gets two view types here, header and item; the library reserves
                // more per section (footer, and loading, failed and empty states), which this stub
                // does not show.
                return 2 * sectionKeys.get(i) + (header ? 0 : 1);
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = sectionsByKey.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (Section section : sections) {
            int rows = section.getRowCount();
            if (position < rows) {
                if (section.hasHeader()) {
                    if (position == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    position--;
                }
                section.onBindItemViewHolder(holder, position);
                return;
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }
}
