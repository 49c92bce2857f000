package projekt.launcher.views.qsb;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.launcher3.allapps.AllAppsAdapter;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.AllAppsRecyclerView;
import com.android.launcher3.allapps.search.SearchRequest;

/** The drawer's local search field: typing filters the drawer's apps by their labels. */
public class FallbackAppsSearchView extends EditText implements TextWatcher {
    public SearchRequest request;
    /** The drawer this field searches; may be set before initialize. */
    public AllAppsContainerView appsView;
    private AllAppsQsbLayout qsbLayout;
    private AllAppsAdapter adapter;

    public FallbackAppsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(AllAppsQsbLayout qsbLayout, AllAppsAdapter adapter, AllAppsRecyclerView recyclerView) {
        this.qsbLayout = qsbLayout;
        this.adapter = adapter;
        request = new SearchRequest(new SearchRequest.Task(adapter.apps), (query, results) -> {
            adapter.setSearchResults(results);
            recyclerView.scrollToPosition(0);
        });
        addTextChangedListener(this);
    }

    /** Shows the field, focuses it and opens the keyboard. */
    public void activate() {
        setVisibility(VISIBLE);
        requestFocus();
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Ends the search: clears the text, shows every app again and closes the keyboard. */
    public void deactivate() {
        request.task.cancel(false);
        setText("");
        clearFocus();
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        request.query = s.toString().trim();
        request.task.cancel(false);
        if (TextUtils.isEmpty(request.query)) {
            adapter.setSearchResults(null);
            // The bar's shadow goes with the list back at its top.
            qsbLayout.setShadowAlpha(0);
        } else {
            request.task.execute(request.query, request.callback);
        }
    }
}
