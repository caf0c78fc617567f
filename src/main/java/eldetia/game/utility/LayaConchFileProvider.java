/*
 * Subclasses the support-library FileProvider unchanged, inheriting all its file-sharing
 * behaviour.
 */
package eldetia.game.utility;

import android.support.v4.content.FileProvider;

public class LayaConchFileProvider extends FileProvider {
}
