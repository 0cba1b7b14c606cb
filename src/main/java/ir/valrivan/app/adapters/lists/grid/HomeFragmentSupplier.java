/*
 * Factory held by MenuAdapter's home row; each request returns the result of
 * DashboardFragment2.newInstance.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.support.v4.app.Fragment;

import ir.valrivan.app.dashboard.DashboardFragment2;
import ir.valrivan.app.objects.FragmentFactory;

final class HomeFragmentSupplier implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return DashboardFragment2.newInstance();
	}
}
