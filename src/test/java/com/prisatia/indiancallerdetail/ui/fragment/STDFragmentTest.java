/*
 * Tests the two code lookup screens, the STD list of city codes and the ISD list of country codes,
 * each filtered through the toolbar's search view. open builds a screen and finds its search view
 * and list. type sets a query and renders up to three rows by binding fresh view holders, so tests
 * compare plain text such as 1:Mumbai|Maharashtra|22;. The third test checks the cursor adapter's
 * swap and change rules on the STD list.
 */
package com.prisatia.indiancallerdetail.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ShadowPlayServices;
import com.prisatia.indiancallerdetail.receivers.STDAdapter;
import com.prisatia.indiancallerdetail.ui.ISDActivityNew;
import com.prisatia.indiancallerdetail.ui.STDActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class STDFragmentTest {

    private Activity activity;
    private SearchView search;
    private RecyclerView list;

    private void open(Class<? extends Activity> screen) {
        activity = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The search view is the action view of the toolbar's search item.
        search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        list = (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /** Types the query as a user does and returns the rows listed as "title|subtitle|code". */
    private String type(String query) {
        // submit is false, so only the query text changes, as it does while a user types.
        search.setQuery(query, false);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        // At most three rows are rendered to keep the expected strings short. The count before the
        // colon still covers every row.
        for (int i = 0; i < adapter.getItemCount() && i < 3; i++) {
            // Holders are created and bound directly, so rows are read without layout or
            // scrolling.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows.append(text(holder, R.id.title)).append('|').append(text(holder, R.id.subtitle)).append('|')
                    .append(text(holder, R.id.more_info)).append(';');
        }
        // For example, one match gives 1:Mumbai|Maharashtra|22; and no match gives 0:.
        return adapter.getItemCount() + ":" + rows;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The STD screen lists every code; city letters or code digits filter it; mixed input empties it and toasts. */
    @Test
    public void stdCodesListAndFilter() {
        open(STDActivityNew.class);
        assertEquals(150, list.getAdapter().getItemCount());
        assertEquals("1:Mumbai|Maharashtra|22;", type("mum"));
        assertEquals("1:New Delhi|Delhi|11;", type("new delhi"));
        assertEquals("1:Bengaluru|Karnataka|80;", type("80"));
        // Digits and letters together match nothing and raise a toast.
        assertEquals("0:", type("11 delhi"));
        assertEquals("Please enter correct city/code.", ShadowToast.getTextOfLatestToast());
        // An empty query restores the full list of 150 codes.
        assertTrue(type("").startsWith("150:"));
    }

    /** The ISD screen lists every country; country letters or ISD digits filter it; mixed input empties it and toasts. */
    @Test
    public void isdCodesListAndFilter() {
        open(ISDActivityNew.class);
        assertEquals(194, list.getAdapter().getItemCount());
        // The letters match both India and Indonesia, listed in that order.
        assertEquals("2:India|New Delhi|91;Indonesia|Jakarta|62;", type("ind"));
        assertEquals("1:United Kingdom|London|44;", type("44"));
        assertEquals("0:", type("91a"));
        assertEquals("Please enter correct country/code.", ShadowToast.getTextOfLatestToast());
        // A query of a single space also restores all 194 countries.
        assertTrue(type(" ").startsWith("194:"));
    }

    /** CursorRecyclerViewAdapter under the STD list: swapCursor hands back the old cursor open, changeCursor closes it. */
    @Test
    public void stdListSwapsAndChangesCursors() {
        open(STDActivityNew.class);
        type("mum");
        STDAdapter adapter = (STDAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemId(0));
        // swapCursor hands back the previous cursor without closing it. With a null cursor the
        // count drops to 0.
        Cursor mumbai = adapter.swapCursor(null);
        assertEquals(0, adapter.getItemCount());
        // Swapping null for null returns null, because there is no previous cursor.
        assertNull(adapter.swapCursor(null));
        assertFalse(mumbai.isClosed());
        // Swapping the old cursor back restores its one row.
        adapter.swapCursor(mumbai);
        assertEquals(1, adapter.getItemCount());
        // A new query replaces the adapter's cursor, and the Mumbai cursor it held ends up closed.
        type("80");
        assertTrue(mumbai.isClosed());
        assertEquals(5, adapter.getItemId(0));
    }
}
