/*
 * Drives the details screen end to end. It lists the mobile category in MainActivity, clicks the
 * first item and builds DetailsActivity from the intent that MainActivity started for result. With
 * the right arrow it pages through four description forms: a JSON table, plain text, none and
 * HTML. It also checks the full-screen image dialog and the source link. Finally it passes the
 * result intent back with receiveResult, because Robolectric only records results between
 * separately built activities. page, rows and collect read what the pager and the description
 * table currently show.
 */
package ir.valrivan.app.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.dashboard.ItemsFragment;
import ir.valrivan.app.objects.Header;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DetailsActivityTest extends AppTest {

    /** Pages, the three description forms and their cache, images full screen, source link, header list. */
    @Test
    public void detailsPagerShowsDescriptionsImagesSourceAndHeaderList() {
        MainActivity main = startMain();
        main.replaceFragment(ItemsFragment.newCategory("موبایل", "21"));
        settle();
        // The items container's first child is the ListView; its adapter fills from the network,
        // so the click waits for a non-empty count.
        ListView items = (ListView) ((ViewGroup) main.findViewById(R.id.items_list_view)).getChildAt(0);
        waitUntil(() -> items.getAdapter().getCount() > 0);
        items.performItemClick(null, 0, 0); // Galaxy S24, the first of 2001 2002 2003 2011 2012
        // The recorded intent is used both to build DetailsActivity and later to match the result
        // handed to MainActivity.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        settle();

        // Page 1: a JSON table, yes/no shown as icons
        View page = page(details);
        // The first page has nothing to its left, so the left arrow is hidden until one move to
        // the right.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.left_arrow).getVisibility());
        // The table rows bind after an asynchronous load, so the test waits for one of the yes/no
        // icon glyphs before reading the rows.
        waitUntil(() -> rows(page).contains("\uf00c"));
        assertTrue(rows(page).containsAll(List.of("صفحه‌نمایش", "اندازه", "6.2 اینچ", "شارژ بی‌سیم", "جک هدفون", "\uf00d")));
        // The description JSON is cached under the key "details" plus item id 2001, and the stored
        // text starts with a header row object.
        assertTrue(new AppDatabase(details).getCategoryContent("details2001").startsWith("[{\"is_header\":true"));

        // the big image (header with big text) and the second gallery image open full screen
        page.findViewById(R.id.details_image).performClick();
        // A click on the big image opens a dialog whose pager holds only that image. A click on
        // the gallery's second child opens a pager of both gallery images, positioned at index 1.
        assertEquals(1, fullScreenPager().getAdapter().getCount());
        ViewGroup gallery = (ViewGroup) ((ViewGroup) page.findViewById(R.id.fragment_details_gallery_images)).getChildAt(0);
        gallery.getChildAt(1).performClick();
        ViewPager images = fullScreenPager();
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(1, images.getCurrentItem());

        page.findViewById(R.id.details_source).performClick();
        assertEquals("https://dealer.example", shadowOf(details).getNextStartedActivity().getDataString());

        // Page 2: plain text; page 3 has none; page 4: HTML
        details.findViewById(R.id.right_arrow).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.left_arrow).getVisibility());
        waitUntil(() -> texts(page(details)).contains("گوشی میان‌رده با دوربین ۵۰ مگاپیکسلی."));
        details.findViewById(R.id.right_arrow).performClick();
        // Page three has no description, so its no-content text is shown in place of a list or a
        // web view.
        waitUntil(() -> page(details).findViewById(R.id.no_content_text).isShown());
        details.findViewById(R.id.right_arrow).performClick();
        WebView web = page(details).findViewById(R.id.description_webview);
        waitUntil(() -> web.isShown());
        // The HTML description goes through loadDataWithBaseURL, and the shadow records the last
        // call, so the check is on the markup passed rather than on rendered text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>پارت‌نامبر <i>CH/A</i> با گارانتی.</p>"));

        // the header name hands the header back; MainActivity lists that header's items
        page(details).findViewById(R.id.details_header_name).performClick();
        // A tap on the header name finishes DetailsActivity with a result that carries a Header
        // parcelable with id 202.
        assertTrue(details.isFinishing());
        Intent result = shadowOf(details).getResultIntent();
        assertEquals("202", ((Header) result.getParcelableExtra("header")).headerId);
        shadowOf(main).receiveResult(open, shadowOf(details).getResultCode(), result);
        // MainActivity must swap in an ItemsFragment for that header and load its items. The
        // absence of Galaxy S24 then shows that the list belongs to the new header, not to the old
        // category.
        waitUntil(() -> main.getFragmentManager().findFragmentById(R.id.main_layout) instanceof ItemsFragment
                && texts(main.getFragmentManager().findFragmentById(R.id.main_layout).getView()).contains("iPhone 15"));
        List<String> shown = texts(main.getFragmentManager().findFragmentById(R.id.main_layout).getView());
        assertFalse(shown.contains("Galaxy S24"));
    }

    /** The page the pager shows. */
    private static View page(DetailsActivity details) {
        ViewGroup pager = details.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Texts of the description table's rows, bound through its adapter. */
    private static List<String> rows(View page) {
        ListView list = page.findViewById(R.id.description_list_view);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        // Header and footer views count in the adapter, so the loop skips both. Each row is built
        // fresh with a null convertView, so rows that are off screen are read too.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            collect(adapter.getView(i, null, list), out);
        }
        return out;
    }

    /**
     * Walks the views depth first and adds each visible TextView's text in child order. A view
     * that is INVISIBLE or GONE is skipped together with its whole subtree, and a TextView is
     * never descended into.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static ViewPager fullScreenPager() {
        // The newest dialog's content frame holds the full-screen pager as its first child;
        // calling this after each click picks up the dialog that click opened.
        View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewPager) ((ViewGroup) content).getChildAt(0);
    }
}
