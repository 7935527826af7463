/*
 * Builds the results screen of the questionnaire. It sums the numeric answers held by the shared
 * ApplicationController, maps the total to a band from 1 to 4, and shows a title, an image, a
 * subtitle and a description chosen by that band and by the gender answer. Text comes from the
 * controller's literals, using keys made of R, the band, H or M, and a suffix. The constructor
 * does all the work and writes the chosen result id back to the controller.
 */
package com.obnorio.underweartest.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorio.questionwizard.applicationcontroller.ApplicationController;
import com.obnorio.questionwizard.entities.ChoiceQuestion;
import com.obnorio.questionwizard.interfaces.ScreenViewable;
import com.obnorio.underweartest.R;

public class ResultsView extends LinearLayout implements OnClickListener,
		ScreenViewable {

	private boolean male;
	/**
	 * Shared singleton; field initializers run before the constructor body, so loadResultView can
	 * already read questions through it.
	 */
	private ApplicationController ac = ApplicationController.getInstance();

	public ResultsView(Context context) {
		super(context);

		loadResultView(context);
	}

	private void loadResultView(Context context) {
		// Must run before this.male is read below, because calculateResults is what sets the
		// gender flag.
		int result = calculateResults();
		String common = "R" + result;

		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// Add Result Label
		TextView resultTitle = new TextView(this.getContext());
		resultTitle.setText(this.ac.getLiteralsValueByKey("resultsTitle"));

		resultTitle.setTextColor(Color.WHITE);
		resultTitle.setGravity(Gravity.CENTER);

		// Add Image
		ImageView image = new ImageView(this.getContext());

		String title;
		String description;
		// Male results use the H key suffix and the male images; for example, band 2 gives keys
		// R2HT and R2HDescription.
		if (this.male) {
			title = common + "HT";
			description = common + "HDescription";

			// A band of 0 matches no case here, so the image keeps no background.
			switch (result) {
			case 1:
				image.setBackgroundResource(R.drawable.regularmen);
				break;
			case 2:
				image.setBackgroundResource(R.drawable.boxer);
				break;
			case 3:
				image.setBackgroundResource(R.drawable.calzoncilloboxer);
				break;
			case 4:
				image.setBackgroundResource(R.drawable.sinhombre);
				break;
			}

		} else {

			title = common + "MT";
			description = common + "MDescription";

			switch (result) {
			case 1:
				image.setBackgroundResource(R.drawable.regular);
				break;
			case 2:
				image.setBackgroundResource(R.drawable.tanga);
				break;
			case 3:
				image.setBackgroundResource(R.drawable.encaje);
				break;
			case 4:
				image.setBackgroundResource(R.drawable.sinmujer);
				break;
			}

		}

		// Add Subtitle
		TextView customTitle = new TextView(this.getContext());
		customTitle.setGravity(Gravity.CENTER);
		customTitle.setText(this.ac.getLiteralsValueByKey(title));
		customTitle.setTextColor(Color.BLACK);

		customTitle.setTextSize(14f);
		customTitle.setTypeface(null, Typeface.BOLD);

		// Add Description
		TextView customDescription = new TextView(this.getContext());
		customDescription.setGravity(Gravity.CENTER);
		customDescription.setText(this.ac.getLiteralsValueByKey(description));
		customDescription.setTextColor(Color.WHITE);

		// Add control dinamically depending of DPI.
		switch (this.ac.getDpi()) {
		case DisplayMetrics.DENSITY_HIGH:
			/* 240 DPI Devices. */
			resultTitle.setPadding(0, 10, 0, 10);
			image.setPadding(0, 10, 0, 20);

			customDescription.setPadding(30, 30, 30, 20);
			break;
		case DisplayMetrics.DENSITY_LOW:
			/* 120 DPI Devices. */
			resultTitle.setPadding(0, 10, 0, 10);
			image.setPadding(0, 0, 0, 0);

			customDescription.setPadding(30, 50, 30, 30);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			/* 160 DPI Devices. */
			resultTitle.setPadding(0, 10, 0, 0);
			image.setPadding(0, 10, 0, 10);

			customDescription.setPadding(30, 30, 30, 20);
			break;
		default:
			break;
		}

		// Add Controls to View
		this.addView(resultTitle, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.addView(image, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.addView(customTitle, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.addView(customDescription, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Records the same R, band and H or M id used for the literal keys, so the controller
		// holds it after this view is built.
		if (this.male) {
			this.ac.setResultId("R" + result + "H");
		} else {
			this.ac.setResultId("R" + result + "M");
		}

		this.ac.setImagePerCategory(true);
	}

	@Override
	public void initializeControls() {
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Walks the questions in the order stored in the index path and adds each selected value
	 * parsed as an int. A non-numeric value adds nothing and sets the gender flag instead, so if
	 * there are several such answers, the last one decides.
	 */
	public int calculateResults() {
		int total = 0;
		ChoiceQuestion currentQuestion = null;
		for (int cont = 0; cont < this.ac.getQuestionIndexPath().size(); cont++) {

			// Every question on the index path must have a selected value, or this throws.
			currentQuestion = this.ac.getQuestions().get(
					this.ac.getQuestionIndexPath().get(cont));
			int points = 0;
			try {
				points = Integer
						.parseInt(currentQuestion.getSelectedValue().getValue());
			} catch (NumberFormatException e) {
				// A non-numeric answer is the gender choice ("h" means male)
				points = 0;
				if (currentQuestion.getSelectedValue().getValue()
						.equalsIgnoreCase("h")) {
					this.male = true;
				} else {
					this.male = false;
				}
			}

			total = total + points;
		}

		int result = 0;

		// Bands are inclusive: a total of 80 gives 2 and a total of 120 gives 3, while a total
		// below 0 or above 150 leaves the result at 0.
		if (total >= 0 && total <= 75) {
			result = 1;
		} else if (total >= 76 && total <= 90) {
			result = 2;
		} else if (total >= 91 && total <= 120) {
			result = 3;
		} else if (total >= 121 && total <= 150) {
			result = 4;
		}

		return result;

	}
}
