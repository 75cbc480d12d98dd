/*
 * Builds a message dialog in code: Builder collects the title, message, two optional buttons and
 * the outside-touch setting, and create() stacks them in a vertical LinearLayout on a rounded
 * white background. The title is added only when non-empty, the message when non-null, and the
 * button row only when at least one button text was set. The window background is made transparent
 * so the rounded layout gives the dialog its shape. show() is create() followed by Dialog.show().
 */
package com.valnovo.ccifamily.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's message dialog: optional title, a message and up to two buttons. A button without
 * listener just closes the dialog; a listener closes it itself when it wants to.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // Must run before any content is set; create() calls setContentView only later, on this
        // dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true, so a dialog built without setCancelOnOut closes on a touch outside.
         */
        private boolean cancelOnOut = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * A second call replaces text and listener; a null text leaves the button out of create().
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Whether a touch outside the dialog closes it.
         */
        public Builder setCancelOnOut(boolean cancelOnOut) {
            this.cancelOnOut = cancelOnOut;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            // 16 dp in pixels, e.g. 32 at density 2; the bottom gets half of it because the
            // buttons carry their own spacing.
            int padding = (int) (16 * density);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding / 2);
            layout.setMinimumWidth((int) (280 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * density);
            layout.setBackground(background);

            // An empty title is skipped like a null one, whereas an empty message still adds a
            // TextView with its bottom padding.
            if (title != null && title.length() > 0) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 0, 0, padding / 2);
                layout.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(Color.DKGRAY);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setPadding(0, 0, 0, padding);
                layout.addView(messageView);
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The positive button is added first, so it comes before the negative one in the row.
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
            }
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            }
            // With neither button text set, no row is added and the dialog can then only be
            // cancelled, not closed by a button.
            if (buttons.getChildCount() > 0) {
                layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                // Without this the window's default background would show around the rounded
                // corners.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setCanceledOnTouchOutside(cancelOnOut);
            return dialog;
        }

        /**
         * which is handed to the listener as the DialogInterface button constant, so one listener
         * can tell the two buttons apart.
         */
        private Button button(final CustomDialog dialog, CharSequence text,
                              final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally between the buttons; a single button
            // takes the full width.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return button;
        }

        /**
         * Each call builds a new dialog, so calling show twice opens two dialogs.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
