/*
 * Drives the app through Robolectric: it launches the activity named by the package's launch
 * intent, taps buttons by their visible text and inspects the result view. The shared
 * ApplicationController keeps its state between tests, so the helpers clear the path or the
 * questions first. The band test bypasses the UI. It fills the controller with two made-up
 * questions whose selected values are a gender code and a total, then checks the band that
 * ResultsView.calculateResults returns.
 */
package com.obnorio.underweartest;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorio.questionwizard.applicationcontroller.ApplicationController;
import com.obnorio.questionwizard.entities.Choice;
import com.obnorio.questionwizard.entities.ChoiceQuestion;
import com.obnorio.underweartest.views.ResultsView;

@RunWith(RobolectricTestRunner.class)
public class UnderwearTestTest {

	/**
	 * The same singleton the app uses, so whatever the activity loads and answers is visible here.
	 */
	private ApplicationController ac = ApplicationController.getInstance();

	@Test
	public void launcherShowsStartWithQuestionsAndLiteralsLoaded() throws Exception {
		Activity activity = launch();

		assertEquals(UnderwearTest.class, activity.getClass());
		assertEquals(Button.class,
				find(activity.findViewById(android.R.id.content), "Start").getClass());
		assertEquals(4, this.ac.getQuestions().size());
		assertEquals("Your underwear is...", this.ac.getLiteralsValueByKey("resultsTitle"));
	}

	@Test
	public void answersLeadToTheResultOfTheirBand() throws Exception {
		// 40 + 40 + 40 = 120: band 3.
		ResultsView man = take("Man", "Out dancing", "Style", "Quite");
		assertEquals("Boxer briefs", text(man, 2));
		assertEquals("You care about style without giving up comfort.", text(man, 3));
		assertEquals(0xFFFB8C00, pixel(man));

		// 10 + 25 + 50 = 85: band 2, and band 0 if the man's answers were still on the path.
		ResultsView woman = take("Woman", "Resting at home", "Looking neat", "Very");
		assertEquals("Thong", text(woman, 2));
		assertEquals("You are bold and like to surprise.", text(woman, 3));
		assertEquals(0xFF8E24AA, pixel(woman));
	}

	@Test
	public void totalsMapToBandsAndOnlyHMeansMale() {
		// Loads the texts and questions from the app's resources, so the singleton has them even
		// when this test runs first.
		this.ac.initializeParameters(RuntimeEnvironment.getApplication(), "");
		// Each pair is a total and its expected band, covering both edges of every band, plus 151
		// above the top edge, which is expected to give 0.
		int[][] edges = { { 0, 1 }, { 75, 1 }, { 76, 2 }, { 90, 2 }, { 91, 3 }, { 120, 3 },
				{ 121, 4 }, { 150, 4 }, { 151, 0 } };
		for (int[] edge : edges) {
			assertEquals("total " + edge[0], edge[1], answer("h", edge[0]).calculateResults());
		}
		// At the same total only the gender code differs, so this pair shows that "h" and "m" give
		// different items.
		assertEquals("Boxers", text(answer("h", 80), 2));
		assertEquals("Thong", text(answer("m", 80), 2));
	}

	private Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obnorio.underweartest");
		// Takes whichever activity the manifest marks as the launcher, and the first test checks
		// that it is UnderwearTest.
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so onPostCreate has already
		// placed the Start button.
		return Robolectric.buildActivity(main, intent).setup().get();
	}

	private ResultsView take(String... answers) throws Exception {
		Activity activity = launch();
		// setContentView swaps only the children of this content frame, so one reference serves
		// every screen.
		View screen = activity.findViewById(android.R.id.content);
		find(screen, "Start").performClick();
		for (String answer : answers) {
			find(screen, answer).performClick();
		}
		// The test expects the results title to be a direct child of ResultsView.
		return (ResultsView) find(screen, "Your underwear is...").getParent();
	}

	/**
	 * Depth-first search for the first TextView whose text equals the string, or null if none
	 * does; a Button matches too because it extends TextView.
	 */
	private View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private ResultsView answer(String gender, int total) {
		this.ac.getQuestions().clear();
		this.ac.getQuestionIndexPath().clear();
		for (String value : new String[] { gender, String.valueOf(total) }) {
			ChoiceQuestion question = new ChoiceQuestion("Q", new ArrayList<Choice>());
			question.setSelectedValue(new Choice("A", value));
			// Each question's index is the list size before it is added, so the path becomes [0,
			// 1].
			this.ac.getQuestionIndexPath().add(this.ac.getQuestions().size());
			this.ac.getQuestions().add(question);
		}
		return new ResultsView(RuntimeEnvironment.getApplication());
	}

	private String text(ResultsView view, int child) {
		return ((TextView) view.getChildAt(child)).getText().toString();
	}

	/**
	 * Reads the top-left pixel of the bitmap behind the image at child 1, where the test expects
	 * the band's colour.
	 */
	private int pixel(ResultsView view) {
		return ((BitmapDrawable) ((ImageView) view.getChildAt(1)).getBackground()).getBitmap()
				.getPixel(0, 0);
	}
}
