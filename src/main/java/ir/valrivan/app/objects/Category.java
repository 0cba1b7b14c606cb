/*
 * Two constants, used as the kind of a MessageInfo.
 */
package ir.valrivan.app.objects;

public enum Category {
    Category1, Category2
}
