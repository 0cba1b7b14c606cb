/*
 * Factory held by MenuAdapter's messages row; each request returns the result of
 * MessagesFragment.newInstance.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.support.v4.app.Fragment;

import ir.valrivan.app.dashboard.MessagesFragment;
import ir.valrivan.app.objects.FragmentFactory;

final class MessagesFragmentSupplier implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return MessagesFragment.newInstance();
	}
}
