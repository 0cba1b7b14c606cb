/*
 * Returns whatever AboutFragment.newInstance gives on each request; MenuAdapter's about row holds
 * this factory.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.support.v4.app.Fragment;

import ir.valrivan.app.dashboard.AboutFragment;
import ir.valrivan.app.objects.FragmentFactory;

final class AboutFragmentSupplier implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return AboutFragment.newInstance();
	}
}
