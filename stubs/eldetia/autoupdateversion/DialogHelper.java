/*
 * Stand-in for the updater's dialog holder. The updater stand-in shows no dialog, so dismiss has none
 * to close.
 */
package eldetia.autoupdateversion;

public class DialogHelper {
    public static void dismiss() {
    }
}
