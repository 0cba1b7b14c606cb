/*
 * Supplies the three view-type labels as dialog rows and highlights the one stored in the
 * view-type setting; the label text is itself the saved value, read in the constructor and
 * returned by selectItem for ViewTypeClickListener to store.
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

public class ViewTypeAdapter extends BaseAdapter {

    public static String defaultOption = "\u067e\u06cc\u0634 \u0641\u0631\u0636";
    public static String tableLayout = "\u0628\u0647 \u0635\u0648\u0631\u062a \u062c\u062f\u0648\u0644";
    public static String cardLayout = "\u0628\u0647 \u0635\u0648\u0631\u062a \u06a9\u0627\u0631\u062a";
    /**
     * Position in this array is the dialog row position and the index that selectItem receives.
     */
    public static String[] options = new String[]{defaultOption, tableLayout, cardLayout};

    /**
     * Remains 0, defaultOption, when the stored view type matches none of the labels.
     */
    private int selectedIndex = 0;
    private Context context;

    public ViewTypeAdapter(Context context){
        this.context=context;
        selectValue(SettingsFragment.getViewType(context));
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
        ViewTypeViewHolder holder;
        // Only inflate when nothing is recycled; a reused row keeps its holder in the tag.
        if(convertView==null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_spinner, parent, false);
            holder = new ViewTypeViewHolder();
            holder.title = (PersianTextView) convertView.findViewById(R.id.item_spinner_title);
            convertView.setTag(holder);
        } else {
            holder=(ViewTypeViewHolder)convertView.getTag();
        }
        holder.title.setText(options[position]);
        // Both branches restyle the row, so recycled views lose stale highlighting.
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
     * The index must be 0 to 2 or options[index] throws; the list redraws before the label is
     * returned.
     */
    public String selectItem(int index){
        selectedIndex=index;
        notifyDataSetChanged();
        return options[index];
    }

    public void selectValue(String text){
        // Scans every label without stopping; e.g. a stored value equal to cardLayout selects
        // index 2.
        for(int i=0;i<options.length;i++){
            if(options[i].equals(text)){
                selectItem(i);
            }
        }
    }

}
