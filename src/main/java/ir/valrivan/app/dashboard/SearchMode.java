/*
 * Search scopes. performSearch treats CATEGORY specially and handles every other value as an
 * all-groups search.
 */
package ir.valrivan.app.dashboard;

public enum SearchMode {
    DEFAULT,
    CATEGORY,
    HEADERS;
}
