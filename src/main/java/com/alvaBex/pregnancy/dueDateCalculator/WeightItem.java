/*
 * Labels one week's weight for a list, showing only the week when the weight is zero.
 */
package com.alvaBex.pregnancy.dueDateCalculator;

class WeightItem{
	float weight;
	int week;
	@Override
	public String toString(){
		String str;
		if(this.weight == 0)
		{
			str = "Week "+this.week;
		}
		else
		{
			// Example: 12.37 is shown as 12.3.
			int weightInInt = (int) (weight*10)/10;
			int weightInDecimal = (int) (weight*10)%10;
			str = "Week " + this.week + ":  " + weightInInt +
					"."+weightInDecimal + " " + WeightTabFragment.lb_or_kg;
		}
		return str;
	}
}
