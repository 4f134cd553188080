package com.actionbarsherlock.widget;

import android.app.SearchableInfo;
import android.content.Context;
import android.support.v4.widget.CursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ActionBarSherlock's SearchView: a query field (id abs__search_src_text) that
 * reports each change and the submitted query to its OnQueryTextListener, and shows a suggestions
 * adapter whose picks go to its OnSuggestionListener.
 */
public class SearchView extends LinearLayout implements android.view.CollapsibleActionView {
    final SearchAutoComplete queryText;
    OnQueryTextListener queryListener;
    OnSuggestionListener suggestionListener;

    public SearchView(Context context) {
        super(context);
        queryText = new SearchAutoComplete(context);
        queryText.setId(com.zn.imanga.R.id.abs__search_src_text);
        queryText.setSingleLine(true);
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryText.setThreshold(1);
        addView(queryText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        queryText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
        queryText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (suggestionListener != null) {
                    // Only onSuggestionClick is called, and its result is ignored; the real
                    // SearchView calls onSuggestionSelect on selection, and on a false result
                    // launches the suggestion or rewrites the query itself.
                    suggestionListener.onSuggestionClick(position);
                }
            }
        });
    }

    void submit() {
        if (queryListener != null && queryText.getText().length() > 0) {
            // The listener's result is ignored here; in the real SearchView, false lets the view
            // go on with its default search action.
            queryListener.onQueryTextSubmit(queryText.getText().toString());
        }
    }

    public void setQueryHint(CharSequence hint) {
        queryText.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnSuggestionListener(OnSuggestionListener listener) {
        suggestionListener = listener;
    }

    /** Iconified, the field is hidden until the search item is expanded. */
    public void setIconified(boolean iconified) {
        queryText.setVisibility(iconified ? View.GONE : View.VISIBLE);
    }

    /**
     * The searchable info is ignored here, so hint and suggestions must be set by hand; the real
     * SearchView sets up its hint and suggestions from it.
     */
    public void setSearchableInfo(SearchableInfo info) {
    }

    public void setSuggestionsAdapter(CursorAdapter adapter) {
        queryText.setAdapter(adapter);
    }

    public void setQuery(CharSequence query, boolean submit) {
        queryText.setText(query);
        queryText.setSelection(query.length());
        if (submit) {
            submit();
        }
    }

    @Override
    public void onActionViewExpanded() {
        setIconified(false);
        queryText.requestFocus();
    }

    @Override
    public void onActionViewCollapsed() {
        queryText.setText("");
        setIconified(true);
    }

    /** The query field. */
    public static class SearchAutoComplete extends AutoCompleteTextView {
        public SearchAutoComplete(Context context) {
            super(context);
        }
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnSuggestionListener {
        boolean onSuggestionSelect(int position);

        boolean onSuggestionClick(int position);
    }
}
