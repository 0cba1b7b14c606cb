/*
 * Factory held by MenuAdapter's upgrade row; each request returns the result of
 * UpgradeFragment.newInstance.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.support.v4.app.Fragment;

import ir.valrivan.app.dashboard.UpgradeFragment;
import ir.valrivan.app.objects.FragmentFactory;

final class UpgradeFragmentSupplier implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return UpgradeFragment.newInstance();
	}
}
