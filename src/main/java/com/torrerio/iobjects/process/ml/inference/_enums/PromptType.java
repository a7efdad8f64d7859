/*
 * Lists the prompt kinds (polygon, bounding box, none) and maps each to a localized display title.
 */
package com.torrerio.iobjects.process.ml.inference._enums;

import com.torrerio.sps.core.Properties;

import java.util.ResourceBundle;

public enum PromptType {
    /**
     * 面
     */
    Polygon,
    /**
     * bbox
     */
    BBox,
    /**
     * 无提示手段
     */
    NoPrompt;

    public String getTitle(){
        String strValue = "";

        // Each constant reads its title from this bundle under the key "PromptType." plus its
        // name; a missing key throws MissingResourceException instead of returning the empty
        // default.
        ResourceBundle resource = ResourceBundle.getBundle("process-py-ml", Properties.getLocale());
        if (this == PromptType.Polygon) {
            strValue = resource.getString("PromptType.Polygon");
        }
        if (this == PromptType.BBox) {
            strValue = resource.getString("PromptType.BBox");
        }
        if (this == PromptType.NoPrompt) {
            strValue = resource.getString("PromptType.NoPrompt");
        }
        return strValue;
    }
}
