/*
 * Checks the dashboard, message and details list adapters with an ad after every two entries. Each
 * must lay five entries out as seven positions and map positions back to entry indexes.
 */
package ir.valrivan.app.adapters.lists.grid;

import static org.junit.Assert.*;


import ir.valrivan.app.AppTest;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.objects.TitledValue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

/**
 * Ad-slot position arithmetic: with ads every 2 entries (the grid's 2 columns, or the ad step),
 * 5 entries take 7 positions, the ads at 2 and 5; own ads on odd slots (type 1), Adad on even ones
 * (type 0).
 */
public class AdSlotsTest extends AppTest {

    @Test
    public void dashboardMessageAndDetailsListsPutAnAdAfterEveryGroup() {
        MainActivity a = withAdsEveryTwo();
        // The entries are null; the checks only ask the adapters for view types and index mapping.
        ArrayList five = new ArrayList(Collections.nCopies(5, null));

        DashboardAdapter dashboard = new DashboardAdapter(a, five);
        assertEquals("3313303", types(dashboard));
        assertEquals(2, dashboard.getItemIndex(3));
        assertEquals(4, dashboard.getItemIndex(6));

        MessageListAdapter messages = new MessageListAdapter(a, five);
        assertEquals("3313303", types(messages));
        assertEquals(4, messages.toMessageIndex(6));

        ArrayList entries = new ArrayList();
        // The one-argument TitledValue is a group row, shown as type 4 instead of 3. It still
        // counts as an entry for ad spacing, so the layout stays 4313303 and position 6 maps to
        // entry 4.
        entries.add(new TitledValue("group"));
        for (int i = 0; i < 4; i++) {
            entries.add(new TitledValue("title", "value", false));
        }
        DetailsAdapter details = new DetailsAdapter(a, entries);
        assertEquals("4313303", types(details));
        assertEquals(4, details.getItemIndex(6));
    }
}
