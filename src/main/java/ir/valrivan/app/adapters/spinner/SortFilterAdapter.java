/*
 * Backs a sort spinner whose closed state is a single ascending/descending icon and whose
 * drop-down lists nine rows, one of them empty, plus an onlyWithPrice row carrying a checkbox
 * glyph. The selected row starts from the items-sort setting, and getSortKey and getSortOrder turn
 * it into a key and a direction. The checkbox state is kept apart from the selection and changes
 * only through setChecked or toggleChecked.
 */
package ir.valrivan.app.adapters.spinner;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.valrivan.app.R;
import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

public class SortFilterAdapter extends BaseAdapter {

    public static String none = "";
    public static String onlyWithPrice = "\u0641\u0642\u0637 \u0642\u06cc\u0645\u062a \u062f\u0627\u0631";
    public static String defaultOption = "\u067e\u06cc\u0634 \u0641\u0631\u0636";
    public static String priceAscending = "\u0642\u06cc\u0645\u062a - \u0635\u0639\u0648\u062f\u06cc";
    public static String priceDescending = "\u0642\u06cc\u0645\u062a - \u0646\u0632\u0648\u0644\u06cc";
    public static String timeAscending = "\u0632\u0645\u0627\u0646 - \u0635\u0639\u0648\u062f\u06cc";
    public static String timeDescending = "\u0632\u0645\u0627\u0646 - \u0646\u0632\u0648\u0644\u06cc";
    public static String popularityAscending = "\u0645\u062d\u0628\u0648\u0628\u06cc\u062a - \u0635\u0639\u0648\u062f\u06cc";
    public static String popularityDescending = "\u0645\u062d\u0628\u0648\u0628\u06cc\u062a - \u0646\u0632\u0648\u0644\u06cc";
    /**
     * Index 0 is the none entry and index 1 is onlyWithPrice, so the sort labels start at index 2,
     * unlike SortAdapter's array.
     */
    public static String[] options = new String[]{none, onlyWithPrice, defaultOption, timeDescending, timeAscending, priceDescending, priceAscending, popularityDescending, popularityAscending};

    /**
     * Starts at 2, defaultOption, which stays selected when the stored setting matches no label.
     */
    private int selectedIndex = 2;
    /**
     * Checkbox state for the onlyWithPrice row; independent of selectedIndex.
     */
    private boolean checked = false;
    private Context context;

    public SortFilterAdapter(Context context){
        this.context=context;
        // Reads the same setting that SortAdapter writes; the labels are the same literals, so a
        // stored label selects the matching row here.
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
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The none row becomes a bare View with no holder tag, giving an empty row.
        if(options[position].equals(none)) {
            convertView = new View(context);
        } else {
            SortFilterViewHolder holder;
            // The class check is needed because a recycled view may be that bare none View, whose
            // tag is null, rather than an inflated row.
            if (convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == SortFilterViewHolder.class) {
                holder = (SortFilterViewHolder) convertView.getTag();
            } else {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.item_spinner, parent, false);
                holder = new SortFilterViewHolder();
                holder.title = (PersianTextView) convertView.findViewById(R.id.item_spinner_title);
                holder.checkBox = (FontAwesomeTextView) convertView.findViewById(R.id.item_spinner_check_box);
                convertView.setTag(holder);
            }
            holder.title.setText(options[position]);
            // Both colour branches run every time, so a recycled row does not carry over the
            // highlight.
            if (selectedIndex == position) {
                convertView.setBackgroundResource(R.drawable.button1_selector);
                holder.title.setTextColor(context.getResources().getColor(R.color.menu_item_text_selected));
            } else {
                convertView.setBackgroundResource(R.drawable.item_menu_background_selector);
                holder.title.setTextColor(context.getResources().getColorStateList(R.color.button_hover_color));
            }
            // Only the onlyWithPrice row shows the checkbox glyph, chosen by checked; every other
            // row hides it with GONE.
            if (options[position].equals(onlyWithPrice)) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (checked) {
                    holder.checkBox.setText("\uf046");
                } else {
                    holder.checkBox.setText("\uf096");
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new icon view is built on every call and convertView is ignored; the label text is
        // never shown in the closed spinner.
        FontAwesomeTextView icon = new FontAwesomeTextView(context);
        int dimension = (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height);
        icon.setLayoutParams(new ViewGroup.LayoutParams(dimension,ViewGroup.LayoutParams.MATCH_PARENT));
        icon.setBackgroundResource(R.drawable.button_hover_light);
        // Only priceAscending and timeAscending get the first glyph; every other option, including
        // popularityAscending and the none row, gets the second.
        if(options[position].equals(priceAscending) || options[position].equals(timeAscending)) {
            icon.setText("\uf160");
        } else {
            icon.setText("\uf161");
        }
        icon.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        icon.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        icon.setTextColor(context.getResources().getColorStateList(R.color.button_hover_color));
        return icon;
    }

    public void setSelectedIndex(int index){
        selectedIndex=index;
        notifyDataSetChanged();
    }

    public void selectValue(String text){
        for(int i=0;i<options.length;i++){
            if(options[i].equals(text)){
                setSelectedIndex(i);
            }
        }
    }

    /**
     * Maps the selection to a key: index 3 or 4 gives "time", 5 or 6 gives "price", 7 or 8 gives
     * "flag"; none, onlyWithPrice and defaultOption leave sort empty.
     */
    public String getSortKey(){
        String sort="";
        if(options[selectedIndex].equals(timeAscending) || options[selectedIndex].equals(timeDescending)){
            sort="time";
        } else if(options[selectedIndex].equals(priceAscending) || options[selectedIndex].equals(priceDescending)) {
            sort="price";
        } else if(options[selectedIndex].equals(popularityAscending) || options[selectedIndex].equals(popularityDescending)) {
            sort = "flag";
        }
        return sort;
    }

    /**
     * Direction for the same selection: ascending labels give "ASC" and descending ones "DESC",
     * e.g. index 6 (priceAscending) yields price ASC; the first three entries leave order empty.
     */
    public String getSortOrder(){
        String order="";
        if(options[selectedIndex].equals(timeAscending) || options[selectedIndex].equals(priceAscending) || options[selectedIndex].equals(popularityAscending)){
            order="ASC";
        } else if(options[selectedIndex].equals(timeDescending) || options[selectedIndex].equals(priceDescending) || options[selectedIndex].equals(popularityDescending)) {
            order="DESC";
        }
        return order;
    }

    public void setChecked(boolean checked){
        this.checked=checked;
        notifyDataSetChanged();
    }

    /**
     * Flips checked, redraws through setChecked, and returns the new state.
     */
    public boolean toggleChecked(){
        setChecked(!checked);
        return checked;
    }

}
