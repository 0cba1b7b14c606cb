/*
 * Turns the server's XML replies into lists of Item, Header and ItemInfo rows, decides from the
 * stored licence whether a gold or silver typed entry may be opened, and opens the screens that
 * show those rows. Each parse method makes its own XmlParser and gets a Document, or null, from
 * parseDocument. It then reads each row's child elements with getElementText, so a missing child
 * becomes an empty string rather than null. The lists come back as raw ArrayLists in the order the
 * elements appear in the reply. startDetailsActivity puts them into an Intent as parcelable lists,
 * which needs every element to be Parcelable, as Item is.
 */
package ir.valrivan.app.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import ir.valrivan.app.activities.DetailsActivity;
import ir.valrivan.app.adapters.pager.ImagePagerAdapter;
import ir.valrivan.app.license.LicenseStore;
import ir.valrivan.app.objects.Header;
import ir.valrivan.app.objects.Item;
import ir.valrivan.app.objects.ItemInfo;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the server's item, header and category rows, checks access to gold and silver content and
 * opens the details and image screens.
 */
public class ContentHelper {

    /**
     * Differs from the purchase request code (0), so MainActivity can tell a details result from a
     * purchase result.
     */
    private static final int DETAILS_REQUEST_CODE = 1;

    /**
     * "gold" content needs the gold licence, "silver" content the silver or the gold one; any other
     * type is open to everyone.
     */
    public static boolean canAccess(Context context, String type) {
        // Calling equals on the constant keeps a null type from throwing; null falls through to
        // the open branch.
        if ("gold".equals(type)) {
            return LicenseStore.isGold(context);
        } else if ("silver".equals(type)) {
            // Gold ranks above silver, so a gold holder also opens silver content.
            return LicenseStore.isSilver(context) || LicenseStore.isGold(context);
        } else {
            // Any other value needs no licence, including null and the empty string that a missing
            // type element gives.
            return true;
        }
    }

    /**
     * One Item per item element; null or unparsable XML gives an empty list.
     */
    public static ArrayList parseItems(String xml) {
        ArrayList items = new ArrayList();
        XmlParser xmlParser = new XmlParser();
        // parseDocument returns null for null input or malformed XML, so the list stays empty
        // instead of throwing.
        Document doc = xmlParser.parseDocument(xml);
        if (doc != null) {
            // getElementsByTagName searches the whole tree, so item elements at any depth are
            // taken, in document order.
            NodeList nodes = doc.getElementsByTagName("item");
            for (int i = 0; i < nodes.getLength(); i++) {
                // The cast always holds, because nodes found by tag name are elements.
                Element e = (Element) nodes.item(i);
                Item item = new Item();
                // getElementText gives an empty string for a missing child, so every field gets a
                // non-null string.
                item.id = xmlParser.getElementText(e, "item_id");
                item.headerId = xmlParser.getElementText(e, "item_header_id");
                // item_value_1 to item_value_6 fill values[0] to values[5]; the loop follows the
                // array's length, so resizing values changes which elements are read.
                for (int j = 0; j < item.values.length; j++) {
                    item.values[j] = xmlParser.getElementText(e, "item_value_" + (j + 1));
                }
                item.updateTime = xmlParser.getElementText(e, "item_update_time");
                item.imageUrl = xmlParser.getElementText(e, "item_image_url");
                item.favoritesCount = xmlParser.getElementText(e, "item_favorites_count");
                item.galleryImages = xmlParser.getElementText(e, "item_gallery_images");
                items.add(item);
            }
        }
        return items;
    }

    /**
     * One Header per header element; null or unparsable XML gives an empty list.
     */
    public static ArrayList parseHeaders(String xml) {
        ArrayList headers = new ArrayList();
        XmlParser xmlParser = new XmlParser();
        Document doc = xmlParser.parseDocument(xml);
        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("header");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                Header header = new Header();
                header.categoryName = xmlParser.getElementText(e, "header_id");
                header.headerId = xmlParser.getElementText(e, "header_title");
                header.key = xmlParser.getElementText(e, "header_subtitle");
                header.logoUrl = xmlParser.getElementText(e, "header_description");
                header.name = xmlParser.getElementText(e, "header_ticker");
                header.favoritesCount = xmlParser.getElementText(e, "header_content");
                header.columnCount = xmlParser.getElementText(e, "header_image_url");
                header.bigStyle = xmlParser.getElementText(e, "header_big_text");
                header.mirrored = xmlParser.getElementText(e, "header_type");
                header.updateTime = xmlParser.getElementText(e, "header_category");
                header.sourceName = xmlParser.getElementText(e, "header_category_id");
                header.sourceUrl = xmlParser.getElementText(e, "header_created_time");
                // header_extra_value_1 onward fill columnLabels in order, as many as that array
                // holds.
                for (int j = 0; j < header.columnLabels.length; j++) {
                    header.columnLabels[j] = xmlParser.getElementText(e, "header_extra_value_" + (j + 1));
                }
                header.sourceId = xmlParser.getElementText(e, "header_extra_one");
                header.sourceLogoUrl = xmlParser.getElementText(e, "header_extra_two");
                header.categoryId = xmlParser.getElementText(e, "header_extra_three");
                headers.add(header);
            }
        }
        return headers;
    }

    /**
     * The same category rows as SubcategoryFragment.parseCategories: categoryId, groupName and
     * name, imageUrl the access type, favoritesCount and sortKey.
     */
    public static ArrayList parseCategories(String xml) {
        ArrayList categories = new ArrayList();
        XmlParser xmlParser = new XmlParser();
        Document doc = xmlParser.parseDocument(xml);
        if (doc != null) {
            // Rows keep the order of the reply; nothing here sorts them by sortKey.
            NodeList nodes = doc.getElementsByTagName("category");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                ItemInfo category = new ItemInfo();
                category.categoryId = xmlParser.getElementText(e, "category_id");
                category.groupName = xmlParser.getElementText(e, "category1");
                category.name = xmlParser.getElementText(e, "category2");
                category.imageUrl = xmlParser.getElementText(e, "type");
                category.favoritesCount = xmlParser.getElementText(e, "count_favorites");
                category.sortKey = xmlParser.getElementText(e, "category_sort");
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Started for a result: DetailsActivity may hand back a header, whose items MainActivity then
     * lists.
     */
    public static void startDetailsActivity(Activity activity, ArrayList items, ArrayList headers, int position) {
        Intent intent = new Intent(activity, DetailsActivity.class);
        // Both full lists travel in the Intent with the chosen position, rather than a single row,
        // and every element must be Parcelable.
        intent.putParcelableArrayListExtra("items", items);
        intent.putParcelableArrayListExtra("headers", headers);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, DETAILS_REQUEST_CODE);
    }

    /**
     * Full-screen pager over the images, opened at the given position.
     */
    public static void showImages(Activity activity, ArrayList urls, int position) {
        // The full-screen theme without a title bar lets the pager fill the whole screen.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager viewPager = new ViewPager(activity);
        dialog.setContentView(viewPager);
        // The adapter is set before setCurrentItem, because ViewPager ignores a current-item
        // request while it has no adapter.
        viewPager.setAdapter(new ImagePagerAdapter(activity, urls));
        viewPager.setCurrentItem(position);
        dialog.show();
    }

    /**
     * The dialog cannot be cancelled; the caller's response handler dismisses it.
     */
    public static Dialog showProgressDialog(Activity activity) {
        // The dialog is shown at once and returned, so the caller holds the only handle that can
        // dismiss it.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("لطفا صبر کنید...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
