/*
 * Stand-in for GeoTools's text helper (org.geotools.text): a plain international string that
 * reads the same in every locale.
 */
package org.geotools.text;

import org.opengis.util.InternationalString;

import java.util.Locale;

public final class Text {
    private Text() {
    }

    public static InternationalString text(String text) {
        return new PlainString(text);
    }

    private static final class PlainString implements InternationalString {
        private final String text;

        private PlainString(String text) {
            this.text = text;
        }

        @Override
        public String toString(Locale locale) {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public char charAt(int index) {
            return text.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return text.subSequence(start, end);
        }

        @Override
        public int compareTo(InternationalString other) {
            return text.compareTo(other.toString());
        }
    }
}
