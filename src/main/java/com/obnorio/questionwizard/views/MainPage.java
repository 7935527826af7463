/*
 * Runs the quiz in one activity by swapping its content view: first a Start button, then one
 * screen per question, then the result view. All state lives in the shared ApplicationController.
 * A subclass must therefore load the literals and questions before onPostCreate, and must set the
 * result class name before the last answer.
 */
package com.obnorio.questionwizard.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnorio.questionwizard.applicationcontroller.ApplicationController;
import com.obnorio.questionwizard.entities.Choice;
import com.obnorio.questionwizard.entities.ChoiceQuestion;
import com.obnorio.questionwizard.interfaces.ScreenViewable;

/**
 * The main page: Start runs the questions one at a time, then shows the result view that the
 * app names through setResultClassName.
 */
public class MainPage extends Activity {

	protected ApplicationController ac = ApplicationController.getInstance();

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Built here, once the subclass's onCreate has loaded the literals.
		Button start = new Button(this);
		start.setText(this.ac.getLiteralsValueByKey("start"));
		start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing first keeps an earlier run's answers off the path; each question's
				// selected value is overwritten when it is answered again.
				MainPage.this.ac.getQuestionIndexPath().clear();
				showQuestion(0);
			}
		});
		LinearLayout page = new LinearLayout(this);
		page.setGravity(Gravity.CENTER);
		page.addView(start);
		this.setContentView(page);
	}

	private void showQuestion(final int index) {
		// Reaching the size means every question is answered; with no questions loaded, Start goes
		// straight to the results.
		if (index == this.ac.getQuestions().size()) {
			showResults();
			return;
		}
		final ChoiceQuestion question = this.ac.getQuestions().get(index);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(this.ac.getLiteralsValueByKey(question.getTitle()));
		layout.addView(title);

		for (final Choice choice : question.getChoices()) {
			Button button = new Button(this);
			button.setText(this.ac.getLiteralsValueByKey(choice.getTitle()));
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					question.setSelectedValue(choice);
					// The index is recorded before moving on: with 4 questions, answering all of
					// them leaves the path [0, 1, 2, 3], and the call with index 4 shows the
					// results.
					MainPage.this.ac.getQuestionIndexPath().add(index);
					showQuestion(index + 1);
				}
			});
			layout.addView(button);
		}
		this.setContentView(layout);
	}

	private void showResults() {
		View result;
		try {
			// The named class needs a public constructor that takes a Context, and it must be a
			// View that implements ScreenViewable, or the casts throw.
			result = (View) Class.forName(this.ac.getResultClassName())
					.getConstructor(Context.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		((ScreenViewable) result).initializeControls();

		// A mid grey keeps both the white and the black text of the result readable.
		ScrollView screen = new ScrollView(this);
		screen.setBackgroundColor(0xFF767676);
		screen.addView(result);
		this.setContentView(screen);
	}
}
