/*
 * Shows the sort options from the sort_titles string array as a list, marks the chosen row with a
 * tick, and reports a tap to sortListener as a SortSelection. The adapter's sortKey decides which
 * mapping a tap uses. "ALL_PRODUCT" and "SEARCH" map the row index to k8 values, and any other key
 * maps it to x7 values. sortKey and sortListener must be set before any row is tapped, and
 * selectedSortKey can be set beforehand to pre-mark a row. Titles and row count are read from the
 * application-wide resources on every call, so they always follow the array.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;

import app.shop.base.R;
import app.shop.base.model.SortSelection;
import app.shop.base.util.SortListener;
import e.v.a.k8;
import e.v.a.x7;

public class SortListAdapter extends RecyclerView.Adapter {

    public SortListener sortListener;
    /**
     * sortKey picks the click mapping. selectedSortKey holds the title of the chosen row, and each
     * bind compares it with the row's title to place the tick.
     */
    public String sortKey, selectedSortKey;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public SortListHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_list, parent, false);
        return new SortListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortListHolder sortListHolder = (SortListHolder) holder;
        // The row position indexes the array directly, so row order equals array order, and the
        // index switch in onClick depends on that order.
        String title = BelritoApplication.instance.getResources().getStringArray(R.array.sort_titles)[position];
        sortListHolder.sortIndex = position;
        sortListHolder.sortKey = title;
        sortListHolder.titleText.setText(title);
        // Matching is by title text, so a null selectedSortKey shows no tick on any row.
        sortListHolder.tickImage.setVisibility(title.equals(selectedSortKey) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return BelritoApplication.instance.getResources().getStringArray(R.array.sort_titles).length;
    }

    public class SortListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BelritoTextView titleText;
        public ImageView tickImage;
        /**
         * This sortKey holds the row's title. It is separate from the adapter's sortKey of the
         * same name, which it shadows inside the holder.
         */
        public String sortKey;
        public int sortIndex;

        public SortListHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.sortTitleTv);
            tickImage = itemView.findViewById(R.id.tickIv);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            x7 sortBy = null;
            k8 sortBySearch = null;
            boolean sortReverse = false;

            // The adapter's field is reached through SortListAdapter.this because the holder's own
            // sortKey hides it. Either of these two keys selects the k8 mapping.
            if (SortListAdapter.this.sortKey.equals("ALL_PRODUCT") || SortListAdapter.this.sortKey.equals("SEARCH")) {
                // Indices come in pairs that use one key unreversed and then reversed. Indices 1
                // and 2 are the exception, with the reversed CREATED_AT first. For example, index
                // 5 gives PRICE with sortReverse true.
                switch (sortIndex) {
                    case 0:
                        sortBySearch = k8.RELEVANCE;
                        sortReverse = false;
                        break;
                    case 1:
                        sortBySearch = k8.CREATED_AT;
                        sortReverse = true;
                        break;
                    case 2:
                        sortBySearch = k8.CREATED_AT;
                        sortReverse = false;
                        break;
                    case 3:
                        sortBySearch = k8.BEST_SELLING;
                        sortReverse = false;
                        break;
                    case 4:
                        sortBySearch = k8.PRICE;
                        sortReverse = false;
                        break;
                    case 5:
                        sortBySearch = k8.PRICE;
                        sortReverse = true;
                        break;
                    case 6:
                        sortBySearch = k8.TITLE;
                        sortReverse = false;
                        break;
                    case 7:
                        sortBySearch = k8.TITLE;
                        sortReverse = true;
                        break;
                }

                // Because the holder's sortKey is the row title, the title becomes the selection.
                // notifyDataSetChanged then rebinds every row, so only the tapped row keeps the
                // tick.
                selectedSortKey = sortKey;
                notifyDataSetChanged();
                // The listener is called after the rebind has been requested, with sortBy left
                // null in this branch.
                sortListener.onSortSelected(new SortSelection(sortBySearch, sortReverse));

            } else {
                // Same index layout as the branch above, but COLLECTION_DEFAULT takes the place of
                // relevance at index 0.
                switch (sortIndex) {
                    case 0:
                        sortBy = x7.COLLECTION_DEFAULT;
                        sortReverse = false;
                        break;
                    case 1:
                        sortBy = x7.CREATED;
                        sortReverse = true;
                        break;
                    case 2:
                        sortBy = x7.CREATED;
                        sortReverse = false;
                        break;
                    case 3:
                        sortBy = x7.BEST_SELLING;
                        sortReverse = false;
                        break;
                    case 4:
                        sortBy = x7.PRICE;
                        sortReverse = false;
                        break;
                    case 5:
                        sortBy = x7.PRICE;
                        sortReverse = true;
                        break;
                    case 6:
                        sortBy = x7.TITLE;
                        sortReverse = false;
                        break;
                    case 7:
                        sortBy = x7.TITLE;
                        sortReverse = true;
                        break;
                }

                selectedSortKey = sortKey;
                notifyDataSetChanged();
                // Here sortBySearch stays null and the x7 value is passed instead.
                sortListener.onSortSelected(new SortSelection(sortBy, sortReverse));
            }
        }
    }
}
