// Stand-in for the Android Support library v4 FragmentManager (obfuscated android.support.v4.app.z),
// on the platform's android.app.FragmentManager. a() = beginTransaction.
package android.support.v4.app;

public class z {
    final android.app.FragmentManager fragmentManager;

    z(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(fragmentManager.beginTransaction());
    }
}
