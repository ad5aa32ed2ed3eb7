/*
 * Holds one int constant, between the LayoutIds and StringIds ranges.
 */
package app.core;

public final class MenuIds {
    public static final int menu_transfer = 2131492877;
}
