/*
 * Stand-in for the search view library, which Maven Central does not serve: a search field with
 * a menu button; while it has focus it lists the recent and trending searches as tappable tags.
 */
package com.lapism.searchview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends LinearLayout {

    private final EditText editText;
    private final LinearLayout tagsPanel;
    private List<String> searchTags = new ArrayList<>();
    private List<String> trendingTags = new ArrayList<>();
    private boolean shouldClearOnClose;
    private OnMenuClickListener menuClickListener;
    private OnQueryTextListener queryTextListener;
    private OnSearchTagListener searchTagListener;
    private OnTrendingTagListener trendingTagListener;
    private OnOpenCloseListener openCloseListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The view itself takes the screen's first focus, so the search opens only when tapped
        setFocusable(true);
        setFocusableInTouchMode(true);

        LinearLayout bar = new LinearLayout(context);
        TextView menu = new TextView(context);
        menu.setText("\u2630");
        menu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        menu.setPadding(24, 0, 24, 0);
        menu.setOnClickListener(v -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClick();
            }
        });
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            String query = editText.getText().toString();
            if (queryTextListener != null) {
                queryTextListener.onQueryTextSubmit(query);
            }
            return true;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showTags();
                if (openCloseListener != null) {
                    openCloseListener.onOpen();
                }
            }
        });
        editText.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            public void afterTextChanged(android.text.Editable s) {
            }
        });
        bar.addView(menu);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);

        tagsPanel = new LinearLayout(context);
        tagsPanel.setOrientation(VERTICAL);
        tagsPanel.setVisibility(GONE);
        addView(tagsPanel);
    }

    private void showTags() {
        tagsPanel.removeAllViews();
        for (String tag : searchTags) {
            addTag(tag, () -> searchTagListener != null && searchTagListener.onSearchTagClick(tag));
        }
        for (String tag : trendingTags) {
            addTag(tag, () -> trendingTagListener != null && trendingTagListener.onTrendingTagClick(tag));
        }
        tagsPanel.setVisibility(VISIBLE);
    }

    private void addTag(String tag, TagAction action) {
        TextView view = new TextView(getContext());
        view.setText(tag);
        view.setPadding(24, 12, 24, 12);
        view.setOnClickListener(v -> action.run());
        tagsPanel.addView(view);
    }

    private interface TagAction {
        boolean run();
    }

    // Closes the search: hides the tags and the keyboard
    public void close(boolean animate) {
        // The animate argument is never read, so the panel disappears at once, unlike the search
        // view library, which animates the close when animate is true.
        tagsPanel.setVisibility(GONE);
        if (shouldClearOnClose) {
            editText.setText("");
        }
        editText.clearFocus();
        hideKeyboard();
        if (openCloseListener != null) {
            openCloseListener.onClose();
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setTextFont(Typeface font) {
        editText.setTypeface(font);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setTextSize(float size) {
        editText.setTextSize(size);
    }

    public void setShouldClearOnClose(boolean shouldClearOnClose) {
        this.shouldClearOnClose = shouldClearOnClose;
    }

    // The recent searches shown as tags
    public void setSearchTags(List<String> tags) {
        searchTags = new ArrayList<>(tags);
    }

    public void setTrendingTags(List<String> tags) {
        trendingTags = new ArrayList<>(tags);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchTagListener(OnSearchTagListener listener) {
        searchTagListener = listener;
    }

    public void setOnTrendingTagListener(OnTrendingTagListener listener) {
        trendingTagListener = listener;
    }

    public void setOnOpenCloseListener(OnOpenCloseListener listener) {
        openCloseListener = listener;
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    // A recent search tag was tapped
    public interface OnSearchTagListener {
        boolean onSearchTagClick(String tag);
    }

    public interface OnTrendingTagListener {
        boolean onTrendingTagClick(String tag);
    }

    public interface OnOpenCloseListener {
        boolean onClose();

        boolean onOpen();
    }
}
