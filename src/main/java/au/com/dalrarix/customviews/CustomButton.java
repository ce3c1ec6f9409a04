package au.com.dalrarix.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import au.com.dalrarix.R;

/**
 * Used to display Bold, Semi Bold, Medium, Regular, Light Fonts on Button
 *   fontStyle- 0 for bold, 1 for Semi Bold, 2 for Medium, 3 for Regular, 4 for Light
 */

public class CustomButton extends AppCompatButton {
    private int fontStyle;
    private int backColor = 0;
    GradientDrawable shape;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The Font attributes are read through the theme, so a style can also supply the font
        // style.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Font, 0, 0);
        try {
            // A missing font_style attribute defaults to 0, which selects the bold font.
            fontStyle = arr.getInteger(R.styleable.Font_font_style, 0);
        } finally {
            // Recycling in finally returns the array even if reading throws.
            arr.recycle(); // reuse
        }
        // init reads fontStyle, so it must run after the attribute is read.
        init();
    }
    public void init() {
        // Check font_style from XML and use corresponding fonts in assets.
        Typeface tf = null;
        if (fontStyle == 0) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Bold.ttf");
        } else if (fontStyle == 1) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-SemiBold.ttf");
        } else if (fontStyle == 2) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");
        } else if (fontStyle == 3) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Regular.ttf");
        } else if (fontStyle == 4) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Light.ttf");
        }
        // Values outside 0 to 4 leave tf null, and null is passed to setTypeface.
        this.setTypeface(tf);
    }


}
