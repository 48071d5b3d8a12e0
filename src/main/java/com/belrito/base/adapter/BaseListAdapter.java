package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A product list adapter whose items can be replaced, extended and cleared. */
public abstract class BaseListAdapter extends RecyclerView.Adapter {

    public abstract void setItems(ArrayList itemList);

    public abstract void addItems(List itemList);

    public abstract void clearItems();
}
