/*
 * Lists stores, each with a name and a checkbox. A store starts checked when selectedItems holds a
 * store with an equal id. The check state lives in checkedStates, which is index-aligned with
 * items, rather than in the recycled CheckBox views, so each bind restores the right state. A
 * click on either the checkbox or the whole row updates that state and reports the store and its
 * new value to FilterCheckListener. The adapter never edits selectedItems; acting on the change is
 * left to the listener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listeners.FilterCheckListener;

import shopall.compare.onlineshopping.shopping.module.model.Store;

import shopall.compare.onlineshopping.shopping.R;

public class CheckableCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private AppCompatActivity activity;
    /**
     * Built only in the constructor, one entry per store. It stays aligned with items only as long
     * as items is not resized afterwards.
     */
    private List<Boolean> checkedStates;
    /**
     * Read only in the constructor to seed checkedStates.
     */
    private List<Store> selectedItems ;
    private List<Store>  items ;
    private FilterCheckListener listener;

    public CheckableCategoryAdapter(Context context, AppCompatActivity activity,
                                    List<Store>  items,
                                    List<Store> selectedItems,
                                    FilterCheckListener listener) {
        this.context = context;
        this.activity = activity;
        this.selectedItems = selectedItems;
        this.items = items;
        this.listener = listener;
        this.checkedStates = new ArrayList<>();

        // Compares ids pairwise, about items times selected steps. For items A, B, C with selected
        // [C], the states become [false, false, true]. A duplicate in selectedItems changes
        // nothing, because break stops at the first match. A null id on an item throws
        // NullPointerException.
        for(Store store : items){
            boolean isSelected = false;

            for(Store selectedStore : selectedItems){
                if(store.id.equals(selectedStore.id)){
                    isSelected = true;
                    break;
                }
            }

            checkedStates.add(isSelected);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CheckableViewHolder) {
            final CheckableViewHolder myHolder = (CheckableViewHolder) holder;
            myHolder.label.setText(items.get(holder.getAdapterPosition()).name);
            // Checkbox views are reused across rows, so the stored state must be applied on every
            // bind, or a recycled box would keep the previous row's check.
            myHolder.checkBox.setChecked(checkedStates.get(holder.getAdapterPosition()));

            myHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the CheckBox has already toggled itself, so this
                    // reads the new state.
                    boolean isChecked = ((CheckBox) v).isChecked();

                    checkedStates.set(holder.getAdapterPosition(),isChecked);

                    myHolder.checkBox.setChecked(isChecked);
                    listener.onFilterChecked(v,items.get(holder.getAdapterPosition()),isChecked);
                }
            });

            myHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap has not toggled the box, so it flips the stored value instead:
                    // stored false becomes true, and then the box is set to match.
                    boolean isChecked = !checkedStates.get(holder.getAdapterPosition());

                    checkedStates.set(holder.getAdapterPosition(),isChecked);

                    myHolder.checkBox.setChecked(isChecked);
                    // Here the listener receives the row layout as the view, whereas a checkbox
                    // tap passes the CheckBox.
                    listener.onFilterChecked(v,items.get(holder.getAdapterPosition()),isChecked);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        layout = inflater.inflate(R.layout.template_filterlist, parent, false);
        return new CheckableCategoryAdapter.CheckableViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        // The row count comes from items, which checkedStates must match in size for binding to
        // work.
        return items.size();
    }

    private class CheckableViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView label;
        CheckBox checkBox;

        CheckableViewHolder (View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.filterListl1);
            label = itemView.findViewById(R.id.filterlistname);
            checkBox = itemView.findViewById(R.id.filterlistCheck);
        }
    }
}
