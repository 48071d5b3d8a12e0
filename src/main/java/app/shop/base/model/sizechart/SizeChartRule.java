/*
 * One serializable size chart rule: a column, a relation and a condition.
 */
package app.shop.base.model.sizechart;

import java.io.Serializable;

public class SizeChartRule implements Serializable {

    public String column, relation, condition;
}
