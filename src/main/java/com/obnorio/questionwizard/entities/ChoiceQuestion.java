/*
 * Pairs a question's literal key with its choices and keeps the one choice picked; that selection
 * stays null until setSelectedValue runs and is replaced by each later pick.
 */
package com.obnorio.questionwizard.entities;

import java.util.List;

/** A question answered by picking one of its choices. */
public class ChoiceQuestion {

	private String title;
	private List<Choice> choices;
	private Choice selectedValue;

	public ChoiceQuestion(String title, List<Choice> choices) {
		this.title = title;
		this.choices = choices;
	}

	public String getTitle() {
		return this.title;
	}

	public List<Choice> getChoices() {
		return this.choices;
	}

	public Choice getSelectedValue() {
		return this.selectedValue;
	}

	public void setSelectedValue(Choice selectedValue) {
		this.selectedValue = selectedValue;
	}
}
