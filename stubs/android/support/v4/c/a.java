// Stand-in for the preference fragment on the support Fragment (obfuscated android.support.v4.c.a),
// on the platform's PreferenceManager and PreferenceScreen. a(int) = addPreferencesFromResource,
// a(String) = findPreference, B() = getPreferenceManager. Its view is the ListView
// android.R.id.list that shows the preferences.
package android.support.v4.c;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class a extends Fragment {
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

    public void a(int preferencesResId) {
        preferenceScreen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, preferenceScreen);
        if (list != null) {
            preferenceScreen.bind(list);
        }
    }

    public Preference a(String key) {
        return preferenceScreen.findPreference(key);
    }

    public PreferenceManager B() {
        return preferenceManager;
    }
}
