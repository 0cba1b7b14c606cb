/*
 * Supplies the seven sort labels as dialog rows and highlights the one stored in the items-sort
 * setting. The label strings are themselves the saved values: the constructor reads the setting
 * and matches it against options, and selectItem hands the chosen label back for saving.
 */
package ir.valrivan.app.adapters.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.valrivan.app.R;
import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.widgets.PersianTextView;

public class SortAdapter extends BaseAdapter {

    public static String defaultOption = "\u067e\u06cc\u0634 \u0641\u0631\u0636";
    public static String priceAscending = "\u0642\u06cc\u0645\u062a - \u0635\u0639\u0648\u062f\u06cc";
    public static String priceDescending = "\u0642\u06cc\u0645\u062a - \u0646\u0632\u0648\u0644\u06cc";
    public static String timeAscending = "\u0632\u0645\u0627\u0646 - \u0635\u0639\u0648\u062f\u06cc";
    public static String timeDescending = "\u0632\u0645\u0627\u0646 - \u0646\u0632\u0648\u0644\u06cc";
    public static String popularityAscending = "\u0645\u062d\u0628\u0648\u0628\u06cc\u062a - \u0635\u0639\u0648\u062f\u06cc";
    public static String popularityDescending = "\u0645\u062d\u0628\u0648\u0628\u06cc\u062a - \u0646\u0632\u0648\u0644\u06cc";
    /**
     * Row order; a row's position is its index here, so reordering changes which label each dialog
     * position saves. Static and shared by every instance.
     */
    public static String[] options = new String[]{defaultOption, timeDescending, timeAscending, priceDescending, priceAscending, popularityDescending, popularityAscending};

    /**
     * Stays 0 (defaultOption) when the stored setting matches no label.
     */
    private int selectedIndex = 0;
    private Context context;

    public SortAdapter(Context context){
        this.context=context;
        selectValue(SettingsFragment.getItemsSort(context));
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder holder;
        // Inflate only when there is no recycled row; otherwise reuse the holder kept in the tag,
        // which avoids repeated findViewById calls.
        if(convertView==null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_spinner, parent, false);
            holder = new SortViewHolder();
            holder.title = (PersianTextView) convertView.findViewById(R.id.item_spinner_title);
            convertView.setTag(holder);
        } else {
            holder=(SortViewHolder)convertView.getTag();
        }
        holder.title.setText(options[position]);
        // Each branch sets both the background and the text colour, so a recycled row never keeps
        // the previous row's highlight.
        if(selectedIndex==position){
            convertView.setBackgroundResource(R.drawable.button1_selector);
            holder.title.setTextColor(context.getResources().getColor(R.color.menu_item_text_selected));
        } else {
            convertView.setBackgroundResource(R.drawable.item_menu_background_selector);
            holder.title.setTextColor(context.getResources().getColorStateList(R.color.button_hover_color));
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged makes the list redraw the highlight. The index must lie in 0..6 or
     * options[index] throws.
     */
    public String selectItem(int index){
        selectedIndex=index;
        notifyDataSetChanged();
        return options[index];
    }

    public void selectValue(String value){
        // There is no break, so with duplicate labels the last match wins; e.g. a stored value
        // equal to timeAscending selects index 2.
        for(int i=0;i<options.length;i++){
            if(options[i].equals(value)){
                selectItem(i);
            }
        }
    }

}
