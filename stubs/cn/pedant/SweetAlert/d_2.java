// Stand-in for SweetAlertDialog (cn.pedant.SweetAlert.SweetAlertDialog): a plain Dialog built in code with a
// title, a content text and cancel/confirm buttons that call their listeners (or dismiss when none is set).
// Types: 0 = NORMAL (blue confirm button), 3 = WARNING (red confirm button). Views carry the framework's dialog
// ids: title, message, button1 (confirm), button2 (cancel).
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class d_2 extends Dialog {
    private final TextView title, content;
    private final Button cancel, confirm;
    private h cancelListener, confirmListener;

    public d_2(Context context) {
        this(context, 0);
    }

    public d_2(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 30);
        root.setBackgroundColor(Color.WHITE);
        title = text(root, 20, android.R.id.title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        content = text(root, 16, android.R.id.message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        root.addView(buttons);
        cancel = button(buttons, android.R.id.button2, android.R.string.cancel, 0xFFD0D0D0, Color.DKGRAY);
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> click(cancelListener));
        confirm = button(buttons, android.R.id.button1, android.R.string.ok,
                type == 3 ? 0xFFDD6B55 : 0xFF3A8FD9, Color.WHITE);
        confirm.setOnClickListener(v -> click(confirmListener));
        setContentView(root);
    }

    private TextView text(LinearLayout root, int size, int id) {
        TextView v = new TextView(getContext());
        v.setId(id);
        v.setTextSize(size);
        v.setTextColor(0xFF575757);
        v.setGravity(Gravity.CENTER);
        v.setPadding(0, 0, 0, 24);
        v.setVisibility(View.GONE);
        root.addView(v);
        return v;
    }

    private Button button(LinearLayout row, int id, int text, int background, int textColor) {
        Button b = new Button(getContext());
        b.setId(id);
        b.setText(text);
        b.setBackgroundColor(background);
        b.setTextColor(textColor);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        p.setMargins(12, 0, 12, 0);
        row.addView(b, p);
        return b;
    }

    private void click(h listener) {
        if (listener != null) {
            listener.a(this);
        } else {
            dismiss();
        }
    }

    private d_2 put(TextView view, String s) {
        view.setText(s);
        view.setVisibility(s == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** setTitleText */
    public d_2 a(String s) {
        return put(title, s);
    }

    /** setContentText */
    public d_2 b(String s) {
        return put(content, s);
    }

    /** setCancelText */
    public d_2 c(String s) {
        cancel.setText(s);
        return this;
    }

    /** setConfirmText */
    public d_2 d(String s) {
        confirm.setText(s);
        return this;
    }

    /** showCancelButton */
    public d_2 a(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** setCancelClickListener */
    public d_2 a(h listener) {
        cancelListener = listener;
        return this;
    }

    /** setConfirmClickListener */
    public d_2 b(h listener) {
        confirmListener = listener;
        return this;
    }

    /** dismissWithAnimation (no animation here) */
    public void a() {
        dismiss();
    }
}
