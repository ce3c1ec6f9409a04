package au.com.dalrarix.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import au.com.dalrarix.R;

/**
 * Used to display Bold, Semi Bold, Medium, Regular, Light Fonts on EditTexts
 *   fontStyle- 0 for bold, 1 for Semi Bold, 2 for Medium, 3 for Regular, 4 for Light
 */

public class CustomEditText extends EditText {
    private int fontStyle;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The Font attributes are read through the theme, so a style can also supply the font
        // style.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Font, 0, 0);
        try {
            // Without the font_style attribute the default 0 gives bold.
            fontStyle = arr.getInteger(R.styleable.Font_font_style, 0);
        } finally {
            // Recycling in finally returns the array even if reading throws.
            arr.recycle(); // reuse
        }
        // init depends on fontStyle, so it runs only after the attribute is read.
        init();
    }
    public void init(){
        // Check font_style from XML and use corresponding fonts in assets.
        Typeface tf = null;
        if (fontStyle == 0){
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Bold.ttf");
        }else if(fontStyle == 1){
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-SemiBold.ttf");
        }else if(fontStyle == 2){
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");
        }else if(fontStyle == 3){
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Regular.ttf");
        }else if(fontStyle == 4){
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Light.ttf");
        }
        // Any value other than 0 to 4 leaves tf null here.
        this.setTypeface(tf);
    }


}
