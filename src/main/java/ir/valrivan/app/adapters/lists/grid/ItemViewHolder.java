/*
 * Caches a menu item row's title and icon views between recycles.
 */
package ir.valrivan.app.adapters.lists.grid;

import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

class ItemViewHolder
{
	PersianTextView titleView;
	FontAwesomeTextView iconView;
}
