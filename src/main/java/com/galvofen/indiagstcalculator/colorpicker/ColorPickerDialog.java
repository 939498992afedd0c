package com.galvofen.indiagstcalculator.colorpicker;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvofen.indiagstcalculator.R;

/**
 * Lets the user pick one of the background colours of its layout and whether the background is
 * darkened by it (MULTIPLY) or laid over it (OVERLAY).
 */
public class ColorPickerDialog extends DialogFragment {

    /** Every screen tints its background and status bar with the saved colour while this is on. */
    public static boolean customColorEnabled = true;

    /**
     * Null until setListener is called; every callback is skipped while it is.
     */
    private ColorPickerListener listener;
    private int color;
    private boolean darker;

    public interface ColorPickerListener {
        void onColorSelected(int color, boolean darker);

        void onDismiss();
    }

    public static ColorPickerDialog newInstance() {
        return new ColorPickerDialog();
    }

    public void setListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    /** The colour and darker choice the picker opens on. */
    public void setColor(int color, boolean darker) {
        this.color = color;
        this.darker = darker;
    }

    /** The colour with red, green and blue each scaled by (1 - factor); alpha is kept. */
    public static int darkenColor(int color, float factor) {
        // The casts truncate. Example: 0xFF43A047 with factor 0.2 gives 67, 160, 71 times 0.8,
        // which is 53, 128, 56, so the result is 0xFF358038. Factor 0 keeps the colour and 1 gives
        // black.
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * (1 - factor)),
                (int) (Color.green(color) * (1 - factor)),
                (int) (Color.blue(color) * (1 - factor)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.color_picker_dialog, container, false);
        final CheckBox darkerBox = view.findViewById(R.id.darker);
        darkerBox.setChecked(darker);
        ViewGroup colors = view.findViewById(R.id.colors);
        for (int i = 0; i < colors.getChildCount(); i++) {
            TextView swatch = (TextView) colors.getChildAt(i);
            // Every child of colors must be a TextView with a plain colour background, or this
            // cast throws.
            final int swatchColor = ((ColorDrawable) swatch.getBackground()).getColor();
            // The colour the picker opens on is ticked.
            swatch.setText(swatchColor == color ? "\u2713" : "");
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The box is read at tap time, so the choice made in the dialog is sent,
                        // not the one it opened on.
                        listener.onColorSelected(swatchColor, darkerBox.isChecked());
                    }
                    dismiss();
                }
            });
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, including after a pick, so onDismiss follows
        // onColorSelected.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
