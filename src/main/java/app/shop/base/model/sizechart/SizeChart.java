/*
 * Serializable size chart with its rules, match type, URLs and title; SizeChartListType types
 * lists of it.
 */
package app.shop.base.model.sizechart;

import java.io.Serializable;
import java.util.ArrayList;

public class SizeChart implements Serializable {

    public ArrayList<SizeChartRule> rules;
    public String matchType, url, imageUrl, title;

    public String getTitle() {
        return title;
    }
}
