/*
 * A FileProvider subclass that adds nothing to the library's behavior.
 */
package com.zenvovel.asdk.box.gamebox.zenvovel;

import androidx.core.content.FileProvider;

public class ABoxFileProvider extends FileProvider {
}
