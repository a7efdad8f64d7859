/*
 * Lists the prompt sampling modes; getTitle gives each a display title from the "process-py-ml"
 * bundle for the current locale, while NONE always gets the literal "NONE".
 */
package com.torrerio.iobjects.process.ml.inference._enums;

import com.torrerio.sps.core.Properties;

import java.util.ResourceBundle;

public enum PromptSampleType {
    /**
     * 无样本
     */
    NONE,
    /**
     * 局部特征相似性采样
     */
    LOCALSIMILARITY,
    /**
     * 等间距采样
     */
    EQUALDISTANCE;

    public String getTitle(){
        String strValue = "";

        // The bundle is loaded on every call, even for NONE; a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle resource = ResourceBundle.getBundle("process-py-ml", Properties.getLocale());
        if (this == PromptSampleType.LOCALSIMILARITY) {
            strValue = resource.getString("PromptSampleType.LOCALSIMILARITY");
        }
        if (this == PromptSampleType.EQUALDISTANCE) {
            strValue = resource.getString("PromptSampleType.EQUALDISTANCE");
        }
        if (this == PromptSampleType.NONE) {
            strValue = "NONE";
        }
        return strValue;
    }
}
