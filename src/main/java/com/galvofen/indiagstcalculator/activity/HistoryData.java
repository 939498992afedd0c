package com.galvofen.indiagstcalculator.activity;

/**
 * Holds one public string field, first_oprand, which can be read directly as well as through the
 * getter and setter.
 */
public class HistoryData {



	/**
	 * @return the first_oprand
	 */
	public String getFirst_oprand() {
		return first_oprand;
	}

	/**
	 * @param first_oprand the first_oprand to set
	 */
	public void setFirst_oprand(String first_oprand) {
		this.first_oprand = first_oprand;
	}
	
	public String first_oprand;

	

}
