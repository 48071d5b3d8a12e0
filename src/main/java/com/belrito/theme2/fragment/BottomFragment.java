/*
 * Supplies the bottom sheet's content by inflating one fixed layout; it keeps no state and has no
 * logic.
 */
package com.belrito.theme2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.shop.theme.R;

/** The bottom sheet's content. */
public class BottomFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bottom, container, false);
    }
}
