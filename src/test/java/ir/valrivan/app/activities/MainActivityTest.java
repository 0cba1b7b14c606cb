package ir.valrivan.app.activities;

import static org.junit.Assert.*;

import android.view.View;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.R;
import ir.valrivan.app.dashboard.DashboardFragment2;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void startShowsActionBarAndDashboard() {
        MainActivity activity = startMain();
        assertTrue(activity.getApplication() instanceof ir.valrivan.app.BaseApplication);
        assertNotNull(activity.titleView);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_layout) instanceof DashboardFragment2);
    }
}
