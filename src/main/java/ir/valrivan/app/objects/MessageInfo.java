/*
 * A plain public-field holder pairing string data with a Category kind.
 */
package ir.valrivan.app.objects;

public class MessageInfo {

    public String categoryId;
    public String link;
    public String name;
    public Category kind;

}
