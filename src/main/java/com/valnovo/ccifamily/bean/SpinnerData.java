package com.valnovo.ccifamily.bean;

/**
 * A value and the text a spinner shows for it.
 */
public class SpinnerData {

	private String text;
	private String value;

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}

	public SpinnerData() {
	}

	public SpinnerData(String value, String text) {
		this.value = value;
		this.text = text;
	}

	/** The spinner shows the text. */
	@Override
	public String toString() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
