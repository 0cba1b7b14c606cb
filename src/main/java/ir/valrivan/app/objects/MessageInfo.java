package ir.valrivan.app.objects;

/**
 * Plain holder; category stays null until it is assigned.
 */
public class MessageInfo {

    public String title;
    public String link;
    public String description;
    public Category category;

}
