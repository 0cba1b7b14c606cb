/*
 * Builds five items, five header cards and two sections. It checks that the grid, card and item
 * list adapters all lay them out with an ad after every second entry. Each adapter must also map
 * positions back to entry indexes and give every position the header id of the entry at or before
 * it. Filtering the card adapter checks that the layout is worked out again for three entries.
 */
package ir.valrivan.app.adapters.itemlist;

import static org.junit.Assert.*;


import ir.valrivan.app.AppTest;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.objects.Header;
import ir.valrivan.app.objects.Item;
import ir.valrivan.app.objects.ItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Ad-slot position arithmetic: with ads every 2 entries, 5 entries take 7 positions, the ads at 2
 * and 5; own ads on odd slots (type 1), Adad on even ones (type 0); an ad belongs to the entry
 * before it.
 */
public class AdSlotsTest extends AppTest {

    @Test
    public void gridCardAndItemListsPutAnAdAfterEveryGroup() {
        MainActivity a = withAdsEveryTwo();
        ArrayList items = new ArrayList(), cards = new ArrayList(), sections = new ArrayList();
        for (int i = 0; i < 5; i++) {
            Item item = new Item();
            // The first three entries get header id 11 and the last two get 12. Positions run e0
            // e1 ad e2 e3 ad e4, so the ad at 2 follows e1 (id 11) and the ad at 5 follows e3 (id
            // 12).
            item.headerId = i < 3 ? "11" : "12";
            items.add(item);
            Header card = new Header();
            card.sourceId = card.key = item.headerId;
            card.bigStyle = "0"; // table rows (type 3) in the item list
            card.name = i < 2 ? "x" : "y";
            cards.add(card);
        }
        for (String id : List.of("11", "12")) {
            ItemInfo section = new ItemInfo();
            section.categoryId = id;
            section.sortKey = id.substring(1); // the grid's ad frame is its section's date
            sections.add(section);
        }

        ItemGridAdapter grid = new ItemGridAdapter(a, sections, new ArrayList(), items);
        grid.setData(sections, new ArrayList(), items, 2, true);
        // Type 3 marks an entry, and the ads alternate 1 then 0. Position 3 maps to entry 2
        // because one ad comes before it, and position 6 maps to entry 4 after two ads.
        assertEquals("3313303", types(grid));
        assertEquals(2, grid.getItemIndex(3));
        assertEquals(4, grid.getItemIndex(6));
        // Position 5 is the second ad; it belongs to entry 3, whose header id is 12.
        assertEquals(12, grid.getHeaderId(5));

        CardAdapter cardAdapter = new CardAdapter(null, a, cards, true, true);
        assertEquals("3313303", types(cardAdapter));
        assertEquals(4, cardAdapter.getItemIndex(6));
        assertEquals(11, cardAdapter.getHeaderId(2));
        // The upper-case "Y" still matches the cards named y, so matching ignores case. Three
        // entries lay out as e e ad e, which gives 3313.
        cardAdapter.filter("Y"); // three cards left
        assertEquals("3313", types(cardAdapter));

        ItemListAdapter list = new ItemListAdapter(a, cards, items, true);
        assertEquals("3313303", types(list));
        assertEquals(4, list.toItemIndex(6));
        assertEquals(12, list.getHeaderId(5));
    }
}
