/*
 * Describes one danmaku item (text, color, size, time, border color and a text-length limit) and
 * offers a Builder that wraps its settings in an anonymous implementation. The interface defaults
 * return null or zero. The built item reads the Builder's fields on every call, so changing the
 * Builder after build also changes items already built. Builder defaults are white text, a
 * transparent border and a 30-character limit.
 */
package com.pelvador.appui.baselib.service.danmaku;

import android.graphics.Color;

public interface IBaseDanmaku {

    default CharSequence getText(){
        return null;
    }

    default int getTextColor(){
        return 0;
    }

    default float getTextSize(){
        return 0F;
    }

    default long getTime(){
        return 0L;
    }

    default int getBorderColor(){
        return 0;
    }

    default int getTextCountLimit(){
        return 0;
    }

    class Builder{
        private CharSequence text;
        private int color = Color.WHITE;
        private float textSize;
        private long time;
        private int borderColor = Color.TRANSPARENT;
        /**
         * Maximum characters getText keeps before truncating; setTextCountLimit is private, so
         * code outside Builder cannot change it from 30.
         */
        private int textCount = 30;

        public Builder addText(CharSequence text){
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color){
            this.color = color;
            return this;
        }

        public Builder setTextSize(float size){
            this.textSize = size;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        private Builder setTextCountLimit(int textCount){
            this.textCount = textCount;
            return this;
        }

        public IBaseDanmaku build() {
            return new IBaseDanmaku() {
                @Override
                public CharSequence getText() {
                    // Null text becomes an empty string, and the result is written back into the
                    // Builder's text field, so later calls start from it.
                    text = null == text ? "" : text;
                    // With the limit 30, a 45-character text returns its first 30 characters plus
                    // "...", 33 in all; a second call sees 33 > 30, cuts back to the same 30
                    // characters and adds "..." again, so the result is stable.
                    if(text.length() > textCount) {
                        text = String.format("%s...", text.subSequence(0, textCount));
                    }
                    return text;
                }

                @Override
                public int getTextColor() {
                    return color;
                }

                @Override
                public float getTextSize() {
                    return textSize;
                }

                @Override
                public long getTime() {
                    return time;
                }

                @Override
                public int getBorderColor() {
                    return borderColor;
                }

                @Override
                public int getTextCountLimit() {
                    return textCount;
                }
            };
        }
    }


}
