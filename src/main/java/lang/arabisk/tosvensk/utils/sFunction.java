/*
 * Puts text on the system clipboard as a plain-text clip, using the same text for both the clip's
 * label and its content.
 */
package lang.arabisk.tosvensk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class sFunction {

    public static void Copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
