package com.obnorio.questionwizard.entities;

/** One answer of a question: the literal key of its text and the value that it scores. */
public class Choice {

	private String title;
	private String value;

	public Choice(String title, String value) {
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return this.title;
	}

	public String getValue() {
		return this.value;
	}
}
