/*
 * Marks a ListRow as either a header row or an item row.
 */
package ir.valrivan.app.objects;

public enum RowType{
    HEADER, ITEM
}
