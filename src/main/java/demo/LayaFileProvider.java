/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package demo;

import android.support.v4.content.FileProvider;

public class LayaFileProvider extends FileProvider {
}
