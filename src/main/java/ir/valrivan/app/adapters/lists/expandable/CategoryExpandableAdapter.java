/*
 * Feeds an Android ExpandableListView from a flat list of MessageInfo entries. setItems splits the
 * list into groups at each Category1 entry and turns every Category2 entry into an ItemInfo child.
 * getGroupView and getChildView draw the current groups, and the accessor methods read child
 * fields by group and child position. filter swaps the shown groups for name matches taken from
 * allGroups, the full grouping kept from the last setItems call, and an empty constraint brings
 * that grouping back. setItems must run before any count or view is asked for, which the
 * constructor ensures.
 */
package ir.valrivan.app.adapters.lists.expandable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import ir.valrivan.app.R;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.objects.Category;
import ir.valrivan.app.objects.ItemInfo;
import ir.valrivan.app.objects.MessageInfo;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

import java.util.ArrayList;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Groups on display, each an ArrayList of ItemInfo children. filter swaps this for a narrowed
     * list, so every position-based method works on whatever filter last left here.
     */
    private ArrayList groups;
    /**
     * Complete grouping from the last setItems call. filter reads from it and never changes it, so
     * clearing the constraint can restore the full list.
     */
    private ArrayList allGroups;
    /**
     * Both selection fields start at -1 and change only through setSelected.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public CategoryExpandableAdapter(Context context, ArrayList items) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds groups and allGroups at once, since getGroupCount and the views read groups
        // without a null check.
        setItems(items);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group is itself an ArrayList, so the child count is that list's size.
        return ((ArrayList) groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh group row is inflated on every call, and convertView is not reused here.
        View view = inflater.inflate(R.layout.item_category1, parent, false);
        PersianTextView category = (PersianTextView) view.findViewById(R.id.name);
        FontAwesomeTextView iconExpand = (FontAwesomeTextView) view.findViewById(R.id.collapse_expand_icon);

        // The group label comes from the first child's groupName, which setItems fills with the
        // Category1 name. An empty group keeps its label as inflated.
        if (groups.size() != 0 && ((ArrayList) groups.get(groupPosition)).size() != 0) {
            category.setText(((ItemInfo) ((ArrayList) groups.get(groupPosition)).get(0)).groupName);
        }
        // The glyph follows the expanded state, so it is redrawn each time the group opens or
        // closes.
        iconExpand.setText(isExpanded ? "\uF078" : "\uF053");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // Child rows are reused, and the holder kept in the tag saves the findViewById lookups on
        // recycled views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category2, parent, false);
            holder = new CategoryViewHolder();
            holder.title = (PersianTextView) convertView.findViewById(R.id.name);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.category_type);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        ItemInfo itemInfo = (ItemInfo) ((ArrayList) groups.get(groupPosition)).get(childPosition);
        holder.title.setText(itemInfo.name);

        // imageUrl carries the entry's link from setItems. "gold" and "silver" pick a badge, and
        // any other value hides it with GONE, which also clears a badge left on a recycled row.
        if (itemInfo.imageUrl.equals("gold")) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.gold);
        } else if (itemInfo.imageUrl.equals("silver")) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.silver);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean isFavorite(int groupPos, int pos) {
        // The child's imageUrl, which setItems copied from the entry's link, is the id passed to
        // ContentHelper.canAccess.
        String id = ((ItemInfo) ((ArrayList) groups.get(groupPos)).get(pos)).imageUrl;
        return ContentHelper.canAccess(context, id);
    }

    // Groups the flat list: each Category1 entry starts a new group of the following Category2 entries
    public void setItems(ArrayList items) {
        // Example: [C1 "A", C2 x, C2 y, C1 "B", C2 z] gives [[x, y], [z]], with group names "A" and
        // "B". Category2 entries that come before any Category1 get the groupName "".
        groups = new ArrayList();
        // Children collect here until the next Category1 entry closes the group.
        ArrayList group = new ArrayList();
        // label holds the name of the latest Category1 entry and is stamped on each child that
        // follows it.
        String label = "";
        for (int i = 0; i < items.size(); i++) {
            MessageInfo messageInfo = (MessageInfo) items.get(i);
            // Entries that are neither Category1 nor Category2 are skipped.
            if (messageInfo.kind == Category.Category1) {
                // A Category1 at index 0 has no group before it to close. At any later index the
                // current group is pushed even if it is empty, so two Category1 entries in a row
                // produce an empty group.
                if (i != 0) {
                    groups.add(group);
                    group = new ArrayList();
                }
                label = messageInfo.name;
            } else if (messageInfo.kind == Category.Category2) {
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.categoryId = messageInfo.categoryId;
                itemInfo.groupName = label;
                itemInfo.name = messageInfo.name;
                // link moves into imageUrl. isFavorite and getChildCategoryId read these fields
                // back.
                itemInfo.imageUrl = messageInfo.link;
                group.add(itemInfo);
            }
        }
        // The last group is pushed after the loop, so an empty items list still yields one empty
        // group and getGroupCount returns 1.
        groups.add(group);
        // allGroups and groups name the same list here. filter assigns new lists to groups instead
        // of editing this one, so allGroups stays whole.
        allGroups = groups;
        notifyDataSetChanged();
    }

    /**
     * Positions index into groups, so after a filter they are positions in the filtered list, not
     * in the full one.
     */
    public String getGroupName(int groupPosition, int childPosition) {
        return ((ItemInfo) ((ArrayList) groups.get(groupPosition)).get(childPosition)).groupName;
    }

    public String getChildName(int groupPosition, int childPosition) {
        return ((ItemInfo) ((ArrayList) groups.get(groupPosition)).get(childPosition)).name;
    }

    public String getChildCategoryId(int groupPosition, int childPosition) {
        return ((ItemInfo) ((ArrayList) groups.get(groupPosition)).get(childPosition)).categoryId;
    }

    public void setSelected(int groupPosition, int childPosition) {
        selectedChild = childPosition;
        selectedGroup = groupPosition;
        notifyDataSetChanged();
    }

    public void filter(CharSequence constraint) {
        ArrayList matchingGroups;
        // A non-empty constraint rebuilds the filtered list from allGroups. An empty one restores
        // allGroups as it is.
        if (!constraint.equals("")) {
            matchingGroups = new ArrayList();
            groups = matchingGroups;
            notifyDataSetChanged();
            for (int i = 0; i < allGroups.size(); i++) {
                ArrayList group = (ArrayList) allGroups.get(i);
                ArrayList matches = new ArrayList();
                for (int j = 0; j < group.size(); j++) {
                    ItemInfo item = (ItemInfo) group.get(j);
                    // Case-insensitive substring match on the child name only. For example "ab"
                    // matches a child named "Cable", and groupName is never searched.
                    if (item.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(item);
                    }
                }
                // Groups with no match are dropped, so group positions shift. With groups [[x],
                // [y], [z]] and a match only in z, z's group becomes position 0.
                if (matches.size() != 0)
                    matchingGroups.add(matches);
            }
            groups = matchingGroups;
        } else {
            groups = allGroups;
        }
        notifyDataSetChanged();
    }
}
