/*
 * Lists ISD entries from the app database in a RecyclerView and filters them as the user types in
 * a search field in the options menu. onViewCreated fills the adapter through createCursor with
 * empty text. Each later change of the search text goes through createCursor too, which picks a
 * DBCommunicator query by whether the text is digits, letters or empty, and then replaces the
 * adapter's cursor. The loader callbacks feed the same adapter through swapCursor.
 */
package com.prisatia.indiancallerdetail.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.receivers.DBCommunicator;
import com.prisatia.indiancallerdetail.receivers.ISDAdapter;
import com.prisatia.indiancallerdetail.ui.common.BaseFragment;
import com.prisatia.indiancallerdetail.util.StringUtils;

import in.manish.libutil.AppLog;

public class ISDFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ISDAdapter mAdapter;

    public static ISDFragment newInstance() {
        ISDFragment isdFragment = new ISDFragment();
        return isdFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_std_isd, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search field never appears.
        setHasOptionsMenu(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ISDAdapter(getActivity(), createCursor(""));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        // The list's cursor goes with the view; onViewCreated opens a new one.
        mAdapter.changeCursor(null);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_view, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setQueryHint("Enter country or ISD code");
        searchView.requestFocus();
        // The search field opens as soon as the menu is built, so it is expanded and focused
        // without a tap on the icon.
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every keystroke, so each character triggers a new database query. A null cursor
        // empties the list, shows the toast and returns false, leaving the change to SearchView.
        Cursor cursor = createCursor(newText);
        if (cursor != null) {
            mAdapter.changeCursor(cursor);
            // Back to the top, since the old scroll position may lie past the end of the shorter
            // filtered list.
            mRecyclerView.scrollToPosition(0);
        } else {
            mAdapter.changeCursor(null);
            AppLog.showToast(getActivity(), "Please enter correct country/code.");
            return false;
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default handling; filtering happens
        // only on text changes.
        return false;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Because loadInBackground is overridden, the null URI, projection, selection and sort
        // order given here are not used, and the loader yields createCursor with empty text.
        return new CursorLoader(getActivity(), null, new String[0], "type=?", new String[0], "") {
            @Override
            public Cursor loadInBackground() {
                return createCursor("");
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // mAdapter is set only in onViewCreated, so a reset before then has nothing to clear.
        if (mAdapter != null) {
            mAdapter.swapCursor(null);
        }
    }

    private Cursor createCursor(String query) {
        DBCommunicator dbCommunicator = new DBCommunicator(getActivity());
        Cursor cursor = null;
        // Digits call the contains query with false and letters call it with true. Text that
        // passes none of the three checks returns null, which onQueryTextChange reports to the
        // user.
        if (StringUtils.hasOnlyDigits(query)) {
            cursor = dbCommunicator.getContainsAllISDDetails(false, query);
        } else if (StringUtils.isAlphabet(query)) {
            cursor = dbCommunicator.getContainsAllISDDetails(true, query);
        } else if (StringUtils.isEmpty(query)) {
            cursor = dbCommunicator.getAllISDDetails();
        }
        return cursor;
    }
}
