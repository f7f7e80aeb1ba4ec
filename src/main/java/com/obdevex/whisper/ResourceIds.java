package com.obdevex.whisper;

/**
 * Resource arrays read by the app's own views, taken from the generated R.
 */
public final class ResourceIds {

    /**
     * The attribute arrays of the custom-font views (res/values/attrs.xml). Each holds the single
     * fontIndex attribute at index 0.
     */
    public static final class Styleables {
        public static final int[] CustomFontText = R.styleable.CustomFontText;
        public static final int[] CustomFontEditText = R.styleable.CustomFontEditText;
    }
}
