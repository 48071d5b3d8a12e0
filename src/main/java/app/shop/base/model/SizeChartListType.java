package app.shop.base.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.shop.base.model.sizechart.SizeChart;

/** The type of a size chart list, for parsing the size chart setting. */
public class SizeChartListType extends TypeToken<ArrayList<SizeChart>> {
}
