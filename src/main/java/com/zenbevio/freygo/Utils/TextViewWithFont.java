/*
 * A TextView that picks its typeface from a small font index, set either in XML through the
 * fontIndex attribute or in code. Both constructors and setFont resolve the index through getFont,
 * which loads a bundled asset for 1 to 3 and uses sans serif otherwise.
 */
package com.zenbevio.freygo.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenbevio.freygo.R;

public class TextViewWithFont extends TextView
{
    // Font index 1..3 maps to a bundled asset; anything else falls back to sans serif.
    private Typeface getFont(byte index)
    {
        Typeface typeface;
        if (index != 1)
        {
            if (index != 2)
            {
                if (index != 3)
                {
                    typeface = Typeface.SANS_SERIF;
                }
                else
                {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "font_3.ttf");
                }
            }
            else
            {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "font_2.ttf");
            }
        }
        else
        {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "font_1.ttf");
        }
        return typeface;
    }

    /**
     * Can be called after construction to switch fonts; each call loads the asset again.
     */
    public final void setFont(byte index) { setTypeface(getFont(index)); }

    public TextViewWithFont(Context context, byte index)
    {
        super(context);
        setTypeface(getFont(index));
    }

    public TextViewWithFont(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedAttr = context.obtainStyledAttributes(attrs, R.styleable.appstylesheet);
        // A missing fontIndex yields 0 and so sans serif. The int is cast to byte, so values wrap:
        // 257 becomes 1 and picks font_1.ttf.
        byte index = (byte)typedAttr.getInt(R.styleable.appstylesheet_fontIndex, 0);
        // The TypedArray is recycled as soon as the index is read, before the typeface is set.
        typedAttr.recycle();
        setTypeface(getFont(index));
    }
}
