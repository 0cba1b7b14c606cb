/*
 * Factory held by MenuAdapter's settings row; each request returns the result of
 * SettingsFragment.newInstance.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.support.v4.app.Fragment;

import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.objects.FragmentFactory;

final class SettingsFragmentSupplier implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return SettingsFragment.newInstance();
	}
}
