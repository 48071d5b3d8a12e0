package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.SortListAdapter;
import com.belrito.theme2.adapter.Theme2ItemListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.shop.base.R;
import app.shop.base.model.SortSelection;
import app.shop.base.model.event.ProductDetailClosedEvent;
import app.shop.base.service.StoreService;
import app.shop.base.util.SortListener;
import e.v.a.k8;
import e.v.a.x7;

/**
 * The product list for the "listName" argument ("ALL_PRODUCT" by default, or a collection handle),
 * in a grid, with the sort list shown from the Sort button. A sort choice reloads the list.
 */
public class BaseListFragment extends Fragment implements SortListener {

    /** The settings' image style, read once by the first list cell. */
    public static String imageStyle;

    public String listName;
    public Theme2ItemListAdapter adapter;
    public RecyclerView sortList;

    /** Makes the cell's image as tall as the cell is wide (half the screen). */
    public static void resizeImage(View image) {
        image.getLayoutParams().height = image.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        listName = getArguments() == null ? "ALL_PRODUCT" : getArguments().getString("listName", "ALL_PRODUCT");
        adapter = new Theme2ItemListAdapter(getActivity(), new ArrayList<>(), listName);
        RecyclerView productList = view.findViewById(R.id.productList);
        productList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        productList.setAdapter(adapter);

        SortListAdapter sortAdapter = new SortListAdapter();
        sortAdapter.sortKey = listName;
        sortAdapter.sortListener = this;
        sortList = view.findViewById(R.id.sortList);
        sortList.setLayoutManager(new LinearLayoutManager(getActivity()));
        sortList.setAdapter(sortAdapter);
        view.findViewById(R.id.sortButton).setOnClickListener(v ->
                sortList.setVisibility(sortList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        onSortSelected("ALL_PRODUCT".equals(listName) ? new SortSelection(k8.RELEVANCE, false)
                : new SortSelection(x7.COLLECTION_DEFAULT, false));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The detail screen closed: the list comes back at the product it showed last. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductDetailClosedEvent event) {
        ((RecyclerView) getView().findViewById(R.id.productList)).scrollToPosition(event.position);
    }

    @Override
    public void onSortSelected(SortSelection selection) {
        sortList.setVisibility(View.GONE);
        StoreService.fetchProducts(listName, selection, (success, values) -> {
            if (success && getActivity() != null) {
                getActivity().runOnUiThread(() -> adapter.setItems((ArrayList) values[0]));
            }
        });
    }
}
