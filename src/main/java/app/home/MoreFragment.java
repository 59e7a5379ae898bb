/*
 * Lists the stores given to setup through StoreSearchAdapter and shows an empty text when none are
 * left. setup must run before onCreateView, since the adapter is built from its fields. The list
 * is changed by its owner, who then calls notifyStoresChanged and updateStores to refresh the rows
 * and the empty text.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapters.StoreSearchAdapter;
import shopall.compare.onlineshopping.shopping.R;
import shopall.compare.onlineshopping.shopping.module.model.AppConfig;
import shopall.compare.onlineshopping.shopping.module.model.Store;

/**
 * The MORE tab of a search: the stores not yet shown as tabs; picking one adds its tab.
 */
public class MoreFragment extends Fragment {

    /**
     * The same list the adapter shows, so the owner's changes appear after notifyStoresChanged.
     */
    private List<Store> stores;
    private String imagesBaseUrl;
    private AppCompatActivity activity;
    private StoreSearchAdapter adapter;
    private TextView emptyView;

    public void setup(List<Store> stores, AppConfig countryData, AppCompatActivity activity) {
        this.stores = stores;
        // Without country data the adapter gets an empty image base url.
        this.imagesBaseUrl = countryData != null ? countryData.imagesBaseUrl : "";
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        emptyView = view.findViewById(R.id.moreStoresEmpty);
        RecyclerView list = view.findViewById(R.id.moreStoresRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new StoreSearchAdapter(requireContext(), stores, imagesBaseUrl, activity);
        list.setAdapter(adapter);
        updateStores();
        return view;
    }

    // Shows the "all stores added" text once no store is left
    public void updateStores() {
        // Before onCreateView there is no view yet; the call does nothing then, and onCreateView
        // applies the state itself.
        if (emptyView != null) {
            emptyView.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void notifyStoresChanged() {
        // Does nothing until onCreateView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
