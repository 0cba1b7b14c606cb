/*
 * Caches the title view of a recycled menu header row for MenuAdapter.
 */
package ir.valrivan.app.adapters.lists.grid;

import ir.valrivan.app.widgets.PersianTextView;

class HeaderViewHolder2
{
	PersianTextView titleView;
}
