/*
 * Creates the fragment behind the menu's favorites row: a HeadersFragment keyed by the fixed id
 * "favorites", with its access flag always true.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.support.v4.app.Fragment;

import ir.valrivan.app.dashboard.HeadersFragment;
import ir.valrivan.app.objects.FragmentFactory;

final class FavoritesFragmentSupplier implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return HeadersFragment.newInstance("گروه های برگزیده من", "favorites", true);
	}
}
