/*
 * Feeds hand-built XML replies to the ContentHelper parsers and checks which child tag fills which
 * field of Header, Item and ItemInfo. It also checks which replies give no rows, and how canAccess
 * gates gold and silver categories against the LicenseStore flags. row builds elements whose
 * children each hold their own tag name, so each expected array, listed in tag order, spells out
 * the tag-to-field map.
 */
package ir.valrivan.app.helpers;

import static ir.valrivan.app.helpers.ContentHelper.canAccess;
import static org.junit.Assert.*;

import android.content.Context;

import ir.valrivan.app.objects.Header;
import ir.valrivan.app.objects.Item;
import ir.valrivan.app.objects.ItemInfo;
import ir.valrivan.app.license.LicenseStore;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentHelperTest {

    /** Each row child lands in its own field; a missing child reads ""; a reply that is not XML gives no rows. */
    @Test
    public void parsesEachRowChildIntoItsFieldAndNothingFromFailedReplies() {
        String[] headerTags = {"header_id", "header_title", "header_subtitle", "header_description", "header_ticker",
                "header_content", "header_image_url", "header_big_text", "header_type", "header_category",
                "header_category_id", "header_created_time", "header_extra_value_1", "header_extra_value_2",
                "header_extra_value_3", "header_extra_value_4", "header_extra_value_5", "header_extra_value_6",
                "header_extra_one", "header_extra_two", "header_extra_three"};
        String[] itemTags = {"item_id", "item_header_id", "item_value_1", "item_value_2", "item_value_3", "item_value_4",
                "item_value_5", "item_value_6", "item_update_time", "item_image_url", "item_favorites_count", "item_gallery_images"};
        String[] categoryTags = {"category_id", "category1", "category2", "type", "count_favorites", "category_sort"};
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><info><load_items_complete>false</load_items_complete></info>"
                + row("category", categoryTags) + row("header", headerTags) + row("item", itemTags)
                + "<item><item_id>7</item_id><item_value_1>طلا &amp; سکه</item_value_1><item_gallery_images><![CDATA[[\"/a.png\"]]]></item_gallery_images></item></response>";

        Header h = (Header) single(ContentHelper.parseHeaders(xml), 1);
        // The field list is in tag order, so, for example, header_id fills categoryName and
        // header_title fills headerId.
        assertArrayEquals(headerTags, new String[]{h.categoryName, h.headerId, h.key, h.logoUrl, h.name, h.favoritesCount, h.columnCount,
                h.bigStyle, h.mirrored, h.updateTime, h.sourceName, h.sourceUrl, h.columnLabels[0], h.columnLabels[1],
                h.columnLabels[2], h.columnLabels[3], h.columnLabels[4], h.columnLabels[5], h.sourceId, h.sourceLogoUrl, h.categoryId});
        ArrayList items = ContentHelper.parseItems(xml);
        // Two items are expected: the full row and the sparse row that follows it.
        Item i = (Item) single(items, 2);
        assertArrayEquals(itemTags, new String[]{i.id, i.headerId, i.values[0], i.values[1], i.values[2], i.values[3],
                i.values[4], i.values[5], i.updateTime, i.imageUrl, i.favoritesCount, i.galleryImages});
        ItemInfo c = (ItemInfo) single(ContentHelper.parseCategories(xml), 1);
        assertArrayEquals(categoryTags, new String[]{c.categoryId, c.groupName, c.name, c.imageUrl, c.favoritesCount, c.sortKey});

        Item sparse = (Item) items.get(1);
        // The entity is decoded, the CDATA text is kept as written, and children that are missing
        // read as empty strings.
        assertEquals("طلا & سکه", sparse.values[0]);
        assertEquals("[\"/a.png\"]", sparse.galleryImages);
        assertEquals("", sparse.headerId);
        assertEquals("", sparse.values[5]);

        // A null reply, plain text, an empty string and XML cut off mid-row all give empty lists
        // from every parser.
        for (String reply : new String[]{null, "Failed", "", "<?xml version=\"1.0\"?><response><item><item_id>1</item_id>"}) {
            assertTrue(ContentHelper.parseItems(reply).isEmpty());
            assertTrue(ContentHelper.parseHeaders(reply).isEmpty());
            assertTrue(ContentHelper.parseCategories(reply).isEmpty());
        }
    }

    /** A row whose children each hold their own tag name. */
    private static String row(String tag, String[] children) {
        StringBuilder sb = new StringBuilder("<" + tag + ">");
        for (String c : children) {
            sb.append('<').append(c).append('>').append(c).append("</").append(c).append('>');
        }
        return sb.append("</").append(tag).append('>').toString();
    }

    private static Object single(ArrayList list, int size) {
        // Checks the row count before returning the first row, so a missing or extra row fails
        // here rather than as a field mismatch.
        assertEquals(size, list.size());
        return list.get(0);
    }

    @Test
    public void goldNeedsGoldSilverNeedsEitherAndOtherTypesAreOpen() {
        Context c = RuntimeEnvironment.getApplication();
        // Any type other than gold or silver, including empty and null, is open without a license.
        assertTrue(canAccess(c, "open") && canAccess(c, "") && canAccess(c, null));
        assertFalse(canAccess(c, "gold") || canAccess(c, "silver"));
        LicenseStore.setSilver(c, true);
        // A silver license opens silver categories but not gold.
        assertTrue(canAccess(c, "silver"));
        assertFalse(canAccess(c, "gold"));
        LicenseStore.setSilver(c, false);
        LicenseStore.setGold(c, true);
        // A gold license opens both gold and silver.
        assertTrue(canAccess(c, "gold") && canAccess(c, "silver"));
    }
}
