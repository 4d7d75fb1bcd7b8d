/*
 * Applies an absolute text size to text wrapped in size tags, taking the number from the tag's
 * value attribute. handleTag reacts only to "size" in any letter case. On an opening tag it clears
 * the attribute map, reads attributes and records the output length as the start. On the closing
 * tag it reads attributes again and spans the start to the current length. The start index and the
 * map are shared between the two calls, so a nested size tag overwrites the outer tag's start.
 */
package com.vallaria.taptop.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.blankj.utilcode.util.d1;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class SizeTagHandler implements Html.TagHandler {

    private int startIndex = 0;
    private int endIndex = 0;

    /**
     * The map is keyed by attribute name. The closing tag's read can add entries but never clears
     * them, so the opening tag's value is still present when the span is applied.
     */
    final HashMap<String, String> attributes = new HashMap<>();

    private void readAttributes(final XMLReader xmlReader) {
        try {
            // Attributes are read by reflection on the reader's private fields. Any failure is
            // swallowed, and the map is cleared only when a size tag opens, so its values stay in use.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[])dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer)lengthField.get(atts);

            // Each attribute takes five slots in the flat array, so attribute 2's name and value
            // sit at data[11] and data[14].
            for(int i = 0; i < len; i++)
                // data[i * 5 + 1]：属性名称
                // data[i * 5 + 4]：属性值
                this.attributes.put(data[i * 5 + 1], data[i * 5 + 4]);

        } catch (Exception e) {
            //ignore
        }
    }

    public void applySpan(final String tag, final Editable output, final XMLReader xmlReader) {
        // The end is the output length when the tag closes, so the span covers only text appended
        // since markStart. A value that isn't a plain integer, such as "12px", throws in parseInt,
        // and no span is set.
        endIndex = output.length();
        String value = attributes.get("value");
        if (!TextUtils.isEmpty(value)) {
            try {
                int size = Integer.parseInt(value);
                output.setSpan(new AbsoluteSizeSpan(d1.b(size)),
                                        startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    public void markStart(final String tag, final Editable output, final XMLReader xmlReader) {
        startIndex = output.length();
    }

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("size")) {
            if (opening) {
                attributes.clear();
            }
            readAttributes(xmlReader);
            if (opening) {
                markStart(tag, output, xmlReader);
            } else {
                applySpan(tag, output, xmlReader);
            }
        }
    }
}
