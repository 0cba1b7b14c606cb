/*
 * Empty final class; it declares no constants or other members.
 */
package ir.valrivan.app;

public final class AppConstants {
}
