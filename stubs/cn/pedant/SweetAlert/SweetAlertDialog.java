// Stand-in for SweetAlertDialog (cn.pedant.SweetAlert.SweetAlertDialog): a plain Dialog built in code with a
// title, a content text and cancel/confirm buttons that call their listeners (or dismiss when none is set).
// Types: NORMAL_TYPE (blue confirm button), WARNING_TYPE (red confirm button). Views carry the framework's dialog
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

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final TextView title, content;
    private final Button cancel, confirm;
    private OnSweetClickListener cancelListener, confirmListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    /**
     * The type only sets the confirm colour. No icon is drawn, whereas the library shows a warning
     * mark for WARNING_TYPE.
     */
    public SweetAlertDialog(Context context, int type) {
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
                type == WARNING_TYPE ? 0xFFDD6B55 : 0xFF3A8FD9, Color.WHITE);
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

    private void click(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    private SweetAlertDialog put(TextView view, String s) {
        view.setText(s);
        view.setVisibility(s == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setTitleText(String s) {
        return put(title, s);
    }

    public SweetAlertDialog setContentText(String s) {
        return put(content, s);
    }

    /**
     * Only the label changes, and the button stays hidden until showCancelButton(true). The
     * library's setCancelText also shows the button.
     */
    public SweetAlertDialog setCancelText(String s) {
        cancel.setText(s);
        return this;
    }

    public SweetAlertDialog setConfirmText(String s) {
        confirm.setText(s);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /** No animation here. */
    public void dismissWithAnimation() {
        dismiss();
    }
}
