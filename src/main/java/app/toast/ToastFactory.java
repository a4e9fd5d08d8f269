/*
 * Builds and shows a custom toast: a horizontal, centered row holding an icon and a message. Both
 * are white TextViewWithFont views. isSuccessful picks both the background drawable and the icon
 * string, success or error. The toast sits at the bottom of the screen, raised 100 pixels.
 */
package app.toast;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.freygo.R;
import com.zenbevio.freygo.Utils.TextViewWithFont;

public final class ToastFactory {
    public static final void show(Context ctx, boolean isSuccessful, String message, int toastDuration) {
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(isSuccessful ? R.drawable.popup_success_background : R.drawable.popup_error_background);
        TextView icon = new TextViewWithFont(ctx, (byte) 2);
        icon.setTextColor(Color.WHITE);
        // setTextSize with no unit takes scaled pixels, the same unit the message size sets
        // explicitly below.
        icon.setTextSize(15);
        icon.setGravity(Gravity.CENTER);
        icon.setText(ctx.getString(isSuccessful ? R.string.check_icon : R.string.error_icon));
        layout.addView(icon);
        TextView text = new TextViewWithFont(ctx, (byte) 3);
        text.setTextColor(Color.WHITE);
        text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The padding is in raw pixels, keeping the message 15 px from the icon and the right
        // edge.
        text.setPadding(15, 0, 15, 0);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        text.setText(message);
        layout.addView(text);
        Toast toast = new Toast(ctx);
        toast.setView(layout);
        // toastDuration is passed on unchanged, so it takes Toast's LENGTH_SHORT or LENGTH_LONG
        // values.
        toast.setDuration(toastDuration);
        // The offsets are in pixels: 0 horizontally and 100 up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.show();
    }
}
