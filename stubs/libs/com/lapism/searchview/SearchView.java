/*
 * Stand-in for the search view library, which Maven Central does not serve: a search field with
 * a menu button; while it has focus it lists the recent and trending searches as tappable tags.
 * Members that the app calls by their short names keep those names, each described below.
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
    private k_2 menuClickListener;
    private m_2 queryTextListener;
    private o_2 searchTagListener;
    private p_2 trendingTagListener;
    private l_2 openCloseListener;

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
                menuClickListener.a();
            }
        });
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            String query = editText.getText().toString();
            if (queryTextListener != null) {
                queryTextListener.b(query);
            }
            return true;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showTags();
                if (openCloseListener != null) {
                    openCloseListener.b();
                }
            }
        });
        editText.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.a(s.toString());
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
            addTag(tag, () -> searchTagListener != null && searchTagListener.a(tag));
        }
        for (String tag : trendingTags) {
            addTag(tag, () -> trendingTagListener != null && trendingTagListener.a(tag));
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
    public void m(boolean animate) {
        tagsPanel.setVisibility(GONE);
        if (shouldClearOnClose) {
            editText.setText("");
        }
        editText.clearFocus();
        r();
        if (openCloseListener != null) {
            openCloseListener.a();
        }
    }

    // Hides the keyboard
    public void r() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // Shows the keyboard
    public void I() {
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
    public void J(List<String> tags) {
        searchTags = new ArrayList<>(tags);
    }

    // The trending searches shown as tags
    public void K(List<String> tags) {
        trendingTags = new ArrayList<>(tags);
    }

    public void setOnMenuClickListener(k_2 listener) {
        menuClickListener = listener;
    }

    public void setOnQueryTextListener(m_2 listener) {
        queryTextListener = listener;
    }

    public void setOnSearchTagListener(o_2 listener) {
        searchTagListener = listener;
    }

    public void setOnTrendingTagListener(p_2 listener) {
        trendingTagListener = listener;
    }

    public void setOnOpenCloseListener(l_2 listener) {
        openCloseListener = listener;
    }

    // The menu button was tapped
    public interface k_2 {
        void a();
    }

    // b: a query was submitted; a: the text changed
    public interface m_2 {
        boolean b(String query);

        boolean a(String newText);
    }

    // A recent search tag was tapped
    public interface o_2 {
        boolean a(String tag);
    }

    // A trending search tag was tapped
    public interface p_2 {
        boolean a(String tag);
    }

    // a: the search closed; b: it opened
    public interface l_2 {
        boolean a();

        boolean b();
    }
}
