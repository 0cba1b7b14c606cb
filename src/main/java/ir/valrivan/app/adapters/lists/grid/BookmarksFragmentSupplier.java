/*
 * Builds the fragment for the menu's bookmarks row by calling ItemsFragment.newFlags each time a
 * fragment is requested.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.support.v4.app.Fragment;

import ir.valrivan.app.dashboard.ItemsFragment;
import ir.valrivan.app.objects.FragmentFactory;

final class BookmarksFragmentSupplier implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return ItemsFragment.newFlags();
	}
}
