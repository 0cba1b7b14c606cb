// Stand-in for the support library's PreferenceFragment (android.support.v4.preference), on the
// support Fragment and the platform's PreferenceManager and PreferenceScreen. Its view is the
// ListView android.R.id.list that shows the preferences.
package android.support.v4.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class PreferenceFragment extends Fragment {
    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;
    private ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform keeps this constructor out of its public SDK; android-all has it.
        preferenceManager = new PreferenceManager(getActivity(), 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setId(android.R.id.list);
        if (preferenceScreen != null) {
            preferenceScreen.bind(list);
        }
        return list;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        preferenceScreen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, preferenceScreen);
        if (list != null) {
            preferenceScreen.bind(list);
        }
    }

    public Preference findPreference(String key) {
        return preferenceScreen.findPreference(key);
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }
}
